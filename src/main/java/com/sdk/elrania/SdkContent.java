package com.sdk.elrania;

import java.util.ArrayList;
import java.util.List;

/**
 * Play product IDs that queryProducts looks up. Each instance builds a fresh list, so changes to
 * one instance never reach another.
 */
public class SdkContent {
    public List<String> protectIDs;

    public SdkContent() {
        // Blank lines group the IDs by numeric block. Order is kept, but the query result does not
        // depend on it.
        protectIDs = new ArrayList<>();

        // Play Billing returns details only for IDs it recognises, so an unlisted or unknown ID is
        // simply missing from the price map. Adding a product here is enough for queryProducts to
        // price it. A repeated ID would keep only its first price.
        protectIDs.add("com.doomsdaysurvival.gp2.1001");
        protectIDs.add("com.doomsdaysurvival.gp2.1002");
        protectIDs.add("com.doomsdaysurvival.gp2.1003");
        protectIDs.add("com.doomsdaysurvival.gp2.1004");
        protectIDs.add("com.doomsdaysurvival.gp2.1005");
        protectIDs.add("com.doomsdaysurvival.gp2.1006");

        protectIDs.add("com.doomsdaysurvival.gp2.2001");

        protectIDs.add("com.doomsdaysurvival.gp2.4001");
        protectIDs.add("com.doomsdaysurvival.gp2.4003");

        protectIDs.add("com.doomsdaysurvival.gp2.5001");
        protectIDs.add("com.doomsdaysurvival.gp2.5002");
        protectIDs.add("com.doomsdaysurvival.gp2.5003");
        protectIDs.add("com.doomsdaysurvival.gp2.5004");
        protectIDs.add("com.doomsdaysurvival.gp2.5005");
        protectIDs.add("com.doomsdaysurvival.gp2.5101");
        protectIDs.add("com.doomsdaysurvival.gp2.5102");
        protectIDs.add("com.doomsdaysurvival.gp2.5201");
        protectIDs.add("com.doomsdaysurvival.gp2.5202");
        protectIDs.add("com.doomsdaysurvival.gp2.5203");

        protectIDs.add("com.doomsdaysurvival.gp2.6001");
        protectIDs.add("com.doomsdaysurvival.gp2.6002");
        protectIDs.add("com.doomsdaysurvival.gp2.6003");
        protectIDs.add("com.doomsdaysurvival.gp2.6004");
        protectIDs.add("com.doomsdaysurvival.gp2.6005");

        protectIDs.add("com.doomsdaysurvival.gp2.10001");
        protectIDs.add("com.doomsdaysurvival.gp2.10002");
        protectIDs.add("com.doomsdaysurvival.gp2.10003");
        protectIDs.add("com.doomsdaysurvival.gp2.10004");

        protectIDs.add("com.doomsdaysurvival.gp2.20001");
        protectIDs.add("com.doomsdaysurvival.gp2.20002");
        protectIDs.add("com.doomsdaysurvival.gp2.20003");
        protectIDs.add("com.doomsdaysurvival.gp2.20004");

        protectIDs.add("com.doomsdaysurvival.gp2.30001");
        protectIDs.add("com.doomsdaysurvival.gp2.30002");
        protectIDs.add("com.doomsdaysurvival.gp2.30003");
        protectIDs.add("com.doomsdaysurvival.gp2.30004");
        protectIDs.add("com.doomsdaysurvival.gp2.30005");
        protectIDs.add("com.doomsdaysurvival.gp2.30006");
        protectIDs.add("com.doomsdaysurvival.gp2.30007");
        protectIDs.add("com.doomsdaysurvival.gp2.30008");
        protectIDs.add("com.doomsdaysurvival.gp2.30009");
        protectIDs.add("com.doomsdaysurvival.gp2.30010");
        protectIDs.add("com.doomsdaysurvival.gp2.30011");
        protectIDs.add("com.doomsdaysurvival.gp2.30012");
        protectIDs.add("com.doomsdaysurvival.gp2.30013");

        protectIDs.add("com.doomsdaysurvival.gp2.31001");
        protectIDs.add("com.doomsdaysurvival.gp2.31002");
        protectIDs.add("com.doomsdaysurvival.gp2.31003");
        protectIDs.add("com.doomsdaysurvival.gp2.31004");
    }
}
