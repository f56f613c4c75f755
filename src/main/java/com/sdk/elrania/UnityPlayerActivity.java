/*
 * Builds the launcher screen: on creation its whole content view becomes one NewUnityPlayer tied
 * to this activity, which App.start launches for every test.
 */
package com.sdk.elrania;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity: it shows the Unity player, which makes itself UnityPlayer.currentActivity.
 */
public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new NewUnityPlayer(this));
    }
}
