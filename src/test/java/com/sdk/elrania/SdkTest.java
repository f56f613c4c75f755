/*
 * Base class for the feature tests: every subclass gets a started activity and a cleared state
 * afterwards, and because JUnit builds a new instance per test, heard starts empty each time.
 */
package com.sdk.elrania;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test starts the app with the SDK built on its activity, and puts every singleton back after. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    protected UnityPlayerActivity activity;
    protected final Heard heard = new Heard();

    @Before
    public void startApp() {
        activity = App.startWithSdk();
    }

    @After
    public void resetApp() throws Exception {
        App.reset();
    }
}
