/*
 * Decides whether to show the authentication dialog from a remote country lookup and a locally
 * stored birth timestamp. On success with the "cn" flag set it reads the saved value, computes an
 * age through AgeCalculator and shows AuthDialog when under 18; on request failure it shows the
 * dialog with age 0.
 */
package com.mitanor.authentication.util;

import android.app.Activity;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

import com.mitanor.authentication.net.HttpRequester;
import com.mitanor.authentication.callback.RequestCallBack;

public class CountryChecker {
    /**
     * 查询所在国家，境内未满18岁或请求失败时显示认证界面
     */
    public static void checkCountry(final Activity hostActivity) {
        HttpRequester.request(new HashMap<>(), "https://app2.example/get_country", new RequestCallBack() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(JSONObject json) {
                // A missing "cn" field reads as false, so no dialog is shown.
                final boolean optBoolean = json.optBoolean("cn");
                // Posted to the UI thread so file reading and dialog creation happen there,
                // whichever thread delivers the callback.
                hostActivity.runOnUiThread(() -> {
                    if (optBoolean) {
                        String timeStr = "";
                        try {
                            timeStr = FileHelper.readString(hostActivity, "/mitanor_authentication.t");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Stays 0 when the file is empty or unreadable, which leads to the dialog
                        // below.
                        int age = 0;
                        if (!TextUtils.isEmpty(timeStr)) {
                            // The stored value is in seconds and is multiplied by 1000 to give the
                            // milliseconds AgeCalculator expects.
                            age = AgeCalculator.calculateAge(Long.parseLong(timeStr) * 1000L);
                        }

                        if (age >= 18) {
                            return;
                        }

                        if (hostActivity != null && !hostActivity.isFinishing()) {
                            try {
                                AuthDialog.show(hostActivity, age);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String content) {
                // 检查Activity是否已销毁，如果已销毁则不显示对话框
                hostActivity.runOnUiThread(() -> {
                    // 请求失败时默认进入
                    if (hostActivity != null && !hostActivity.isFinishing()) {
                        try {
                            // Age 0 is passed because no birth date is consulted on this path.
                            AuthDialog.show(hostActivity, 0);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }
}
