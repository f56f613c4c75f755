package com.sdk.elrania;

import android.app.Application;

import com.elrania.adtigeradsdk.ElraNiaAd;
import com.elrania.adtigeradsdk.ElraNiaApplication;
import com.elrania.adtigeradsdk.AppOpenManager;

/**
 * Runs before any activity. Ad and app-open initialization is therefore done before ElraniaGameSdk
 * is constructed.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ElraNiaApplication.getInstance().init(this);
        AppOpenManager.getInstance().init(this,"ca-app-pub-3940256099942544/3419835294");
        ElraNiaAd.getInstance().initAdmobListener(this, false);
    }

}
