/*
 * Builds a fixed, ordered list of 49 product identifier strings each time an instance is
 * constructed. The list sits in a public, mutable field, so any code holding the instance can read
 * or change it after construction. Nothing in this class reads the list back.
 */
package com.sdk.elrania;

import java.util.ArrayList;
import java.util.List;

public class SdkContent {
    /**
     * Insertion order follows the add calls below. It is the same for every new instance until a
     * caller changes the list.
     */
    public List<String> productIDs;

    /**
     * Each call makes a fresh ArrayList, so changes made to one instance's list never affect
     * another instance.
     */
    public SdkContent() {
        productIDs = new ArrayList<>();

        // Entries share one prefix and differ only in the trailing number; blank lines group them
        // by that number's leading digits.
        productIDs.add("com.doomsdaysurvival.gp2.1001");
        productIDs.add("com.doomsdaysurvival.gp2.1002");
        productIDs.add("com.doomsdaysurvival.gp2.1003");
        productIDs.add("com.doomsdaysurvival.gp2.1004");
        productIDs.add("com.doomsdaysurvival.gp2.1005");
        productIDs.add("com.doomsdaysurvival.gp2.1006");

        productIDs.add("com.doomsdaysurvival.gp2.2001");

        // Only 4001 and 4003 are added in this group, so a lookup for any other suffix in this
        // range finds nothing.
        productIDs.add("com.doomsdaysurvival.gp2.4001");
        productIDs.add("com.doomsdaysurvival.gp2.4003");

        productIDs.add("com.doomsdaysurvival.gp2.5001");
        productIDs.add("com.doomsdaysurvival.gp2.5002");
        productIDs.add("com.doomsdaysurvival.gp2.5003");
        productIDs.add("com.doomsdaysurvival.gp2.5004");
        productIDs.add("com.doomsdaysurvival.gp2.5005");
        productIDs.add("com.doomsdaysurvival.gp2.5101");
        productIDs.add("com.doomsdaysurvival.gp2.5102");
        productIDs.add("com.doomsdaysurvival.gp2.5201");
        productIDs.add("com.doomsdaysurvival.gp2.5202");
        productIDs.add("com.doomsdaysurvival.gp2.5203");

        productIDs.add("com.doomsdaysurvival.gp2.6001");
        productIDs.add("com.doomsdaysurvival.gp2.6002");
        productIDs.add("com.doomsdaysurvival.gp2.6003");
        productIDs.add("com.doomsdaysurvival.gp2.6004");
        productIDs.add("com.doomsdaysurvival.gp2.6005");

        // From here on the suffixes have five digits, but entries stay in insertion order rather
        // than string order.
        productIDs.add("com.doomsdaysurvival.gp2.10001");
        productIDs.add("com.doomsdaysurvival.gp2.10002");
        productIDs.add("com.doomsdaysurvival.gp2.10003");
        productIDs.add("com.doomsdaysurvival.gp2.10004");

        productIDs.add("com.doomsdaysurvival.gp2.20001");
        productIDs.add("com.doomsdaysurvival.gp2.20002");
        productIDs.add("com.doomsdaysurvival.gp2.20003");
        productIDs.add("com.doomsdaysurvival.gp2.20004");

        productIDs.add("com.doomsdaysurvival.gp2.30001");
        productIDs.add("com.doomsdaysurvival.gp2.30002");
        productIDs.add("com.doomsdaysurvival.gp2.30003");
        productIDs.add("com.doomsdaysurvival.gp2.30004");
        productIDs.add("com.doomsdaysurvival.gp2.30005");
        productIDs.add("com.doomsdaysurvival.gp2.30006");
        productIDs.add("com.doomsdaysurvival.gp2.30007");
        productIDs.add("com.doomsdaysurvival.gp2.30008");
        productIDs.add("com.doomsdaysurvival.gp2.30009");
        productIDs.add("com.doomsdaysurvival.gp2.30010");
        productIDs.add("com.doomsdaysurvival.gp2.30011");
        productIDs.add("com.doomsdaysurvival.gp2.30012");
        productIDs.add("com.doomsdaysurvival.gp2.30013");

        // This is the last group, so 31004 is the final list element at index 48.
        productIDs.add("com.doomsdaysurvival.gp2.31001");
        productIDs.add("com.doomsdaysurvival.gp2.31002");
        productIDs.add("com.doomsdaysurvival.gp2.31003");
        productIDs.add("com.doomsdaysurvival.gp2.31004");
    }
}
