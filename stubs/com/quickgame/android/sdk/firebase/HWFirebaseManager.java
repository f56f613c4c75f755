// Stand-in for the QuickGame game SDK (sign-in, pay, user centre, analytics; not served here).
// It sends nothing: each event goes into the list that the game SDK stand-in keeps.
package com.quickgame.android.sdk.firebase;

import android.os.Bundle;

import java.util.List;

public class HWFirebaseManager {
    private final List<Object[]> kept;

    public HWFirebaseManager(List<Object[]> kept) {
        this.kept = kept;
    }

    public void logBeginTutorialEvent() {
        kept.add(new Object[]{"logBeginTutorialEvent"});
    }

    public void logCompleteTutorialEvent() {
        kept.add(new Object[]{"logCompleteTutorialEvent"});
    }

    public void logUnlockAchievement(String achievementId) {
        kept.add(new Object[]{"logUnlockAchievement", achievementId});
    }

    public void logJoinGroupEvent(String groupId) {
        kept.add(new Object[]{"logJoinGroupEvent", groupId});
    }

    public void logEarnEvent(double value, String virtualCurrencyName) {
        kept.add(new Object[]{"logEarnEvent", value, virtualCurrencyName});
    }

    public void logSpendEvent(String itemName, double value, String virtualCurrencyName) {
        kept.add(new Object[]{"logSpendEvent", itemName, value, virtualCurrencyName});
    }

    public void logLevelEvent(String characterId, long level) {
        kept.add(new Object[]{"logLevelEvent", characterId, level});
    }

    public void logCustomEvent(String name, Bundle params) {
        kept.add(new Object[]{"logCustomEvent", name, params});
    }
}
