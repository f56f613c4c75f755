package com.Common.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.UUID;

public class CommonUtility {

	private static Activity m_Activity;

	/**
	 * Only the first non-null activity is kept; later calls are ignored. getActivity() does not
	 * read this field.
	 */
	public static void setActivity(Activity activity)
	{
		if(m_Activity == null)
			m_Activity = activity;
	}

	/**
	 * Reads the Unity player's static currentActivity by reflection. Any exception is swallowed,
	 * so the result is null when that class or field is absent or unreadable.
	 */
	public static Activity getActivity()
	{
		Activity activity = null;

		try
		{
			Class<?> activityUnityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
			Field currentActivity = activityUnityPlayer.getDeclaredField("currentActivity");
			activity = (Activity)currentActivity.get(activityUnityPlayer);
		}
		catch(Exception e){}
		
		return activity;
	}

	/**
	 * Prefers the SIM country, upper-cased (for example "us" becomes "US"), and falls back to the
	 * default locale's country code.
	 */
	public static String GetCountry(){
		TelephonyManager tm = (TelephonyManager) CommonUtility.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		String countryCode = tm.getSimCountryIso();
		if (countryCode != null && !countryCode.isEmpty()) {
			countryCode = countryCode.toUpperCase();
		}
		else
		{
			countryCode = Locale.getDefault().getCountry();
		}
		return countryCode;
	}

	protected static final String PREFS_FILE = "device_id";
	protected static final String PREFS_DEVICE_ID = "device_id";
	protected static UUID uuid;
	private static final String TYPE_ANDROID_ID = "1";
	private static final String TYPE_DEVICE_ID = "2";
	private static final String TYPE_RANDOM_UUID = "3";
	private static String deviceType = "0";

	/**
	 * Double-checked lazy init: once uuid is set, calls return the cached value without locking. A
	 * stored ID is reused so the value stays the same across launches.
	 */
	public static String DeviceUuidFactory() {
		if (uuid == null) {
			synchronized (CommonUtility.class) {
				if (uuid == null) {

					final SharedPreferences prefs = CommonUtility.getActivity().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);

					final String id = prefs.getString(PREFS_DEVICE_ID, null);

					if (id != null) {
						// Use the ids previously computed and stored in the
						// prefs file
						uuid = UUID.fromString(id);

					} else {

						final String androidId = Settings.Secure.getString(CommonUtility.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

						// Use the Android ID unless it's the known broken value,
						// otherwise a random UUID; the type digit is put in afterwards
						try {
							if (!"9774d56d682e549c".equals(androidId)) {
								deviceType = TYPE_ANDROID_ID;
								uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
							} else {
								deviceType = TYPE_RANDOM_UUID;
								uuid = UUID.randomUUID();
							}
						} catch (UnsupportedEncodingException e) {
							deviceType = TYPE_RANDOM_UUID;
							uuid = UUID.randomUUID();
						}finally {
							// This finally runs after both branches and after the encoding
							// fallback, so every freshly computed value gets the type digit in
							// place of its first character, keeping a well-formed UUID.
							uuid = UUID.fromString(deviceType + uuid.toString().substring(1));
						}
						// Write the value out to the prefs file
						prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
					}
				}
			}
		}
		// Logs on every call, including cached returns.
		Log.d("DeviceUuidFactory","------>获取的设备ID号为："+uuid.toString());
		return uuid.toString();
	}
}
