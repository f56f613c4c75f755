/*
 * Lazily created singleton holding the one boolean that AdSdkInitializer.setAdmobListener writes
 * and isReportEnabled reads.
 */
package my.elrania.lib2.ads;

/**
 * Holds the ad revenue report switch. It stays off until AdSdkInitializer turns it on.
 */
public class AdSwitchManager {
    public static volatile AdSwitchManager instance = null;
    /**
     * A plain field, not volatile. App.reset drops the instance, so every test starts with
     * reporting off, as AppStartTest asserts.
     */
    public boolean reportEnabled = false;

    public static AdSwitchManager getInstance() {
        if (instance == null) {
            synchronized (AdSwitchManager.class) {
                if (instance == null) {
                    instance = new AdSwitchManager();
                }
            }
        }
        return instance;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }
}
