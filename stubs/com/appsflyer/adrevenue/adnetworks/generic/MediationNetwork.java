// Stand-in for AppsFlyer ad revenue's mediation networks (not served here).
package com.appsflyer.adrevenue.adnetworks.generic;

/**
 * Only googleadmob here; the AppsFlyer ad revenue enum lists many more mediation networks.
 */
public enum MediationNetwork {
    googleadmob
}
