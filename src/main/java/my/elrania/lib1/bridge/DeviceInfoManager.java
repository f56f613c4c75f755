/*
 * Lazily created singleton that keeps the Activity handed to init for later callers and passes
 * country and device id lookups straight to CommonUtility. Each result is logged under the tag
 * ElraNia only while setLog(true) is in effect.
 */
package my.elrania.lib1.bridge;

import android.app.Activity;
import android.util.Log;

import com.Common.Utility.CommonUtility;

/**
 * Keeps the activity the SDK was initialised on, and hands country and device id requests on to
 * CommonUtility.
 */
public class DeviceInfoManager {
    public static volatile DeviceInfoManager instance;
    public Activity currentActivity;
    public boolean isLog = false;

    /**
     * Double-checked creation: the volatile field is read without the lock, and the lock is taken
     * only while it is still null, so concurrent first callers get one instance. App.reset sets
     * the field back to null between tests, so the next call builds a fresh one with isLog false.
     */
    public static DeviceInfoManager getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                if (instance == null) {
                    instance = new DeviceInfoManager();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * The SIM's country upper-cased, else the default locale's.
     */
    public String getCountryInfo() {
        String country = CommonUtility.GetCountry();
        if (isLog) {
            Log.i("ElraNia", "country = " + country);
        }
        return country;
    }

    /**
     * The same id on every call and launch; CommonUtility keeps it in its prefs file.
     */
    public String getDeviceId(Activity activity) {
        String deviceId = CommonUtility.DeviceUuidFactory();
        if (isLog) {
            Log.i("ElraNia", "deviceId = " + deviceId);
        }
        return deviceId;
    }

    public void setLog(boolean isLog) {
        this.isLog = isLog;
    }
}
