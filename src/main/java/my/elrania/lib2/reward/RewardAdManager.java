/*
 * Builds one rewarded-ad controller for each unit ID in the configured "ads" array, loads them on
 * a staggered schedule, and lets callers check for or show a loaded ad. setConfig must run before
 * createAds. The shared singleton's handler is bound to the looper of the thread that first calls
 * getInstance. Timer threads post each item's index as a message, and the handler turns it back
 * into a loadAd call on that looper thread.
 */
package my.elrania.lib2.reward;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import my.elrania.lib2.ads.RewardedAdController;

import com.elrania.adtigeradsdk.ElraNiaAd;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardAdManager {
    public ArrayList<RewardedAdController> adItems = new ArrayList<>();
    public JSONObject config = null;
    public Handler handler;

    public static volatile RewardAdManager instance = null;

    public RewardAdManager() {
        // Looper.myLooper() is null on a thread without a looper, so requireNonNull throws there
        // and the first getInstance call must come from a looper thread.
        this.handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // The message's what field is the index into adItems set by scheduleDelayedLoad.
                loadAd(msg.what);
            }
        };
    }

    public static RewardAdManager getInstance() {
        // The volatile field lets this unlocked check skip the lock once the instance has been
        // published.
        if (instance == null) {
            synchronized (RewardAdManager.class) {
                if (instance == null) {
                    instance = new RewardAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call starts its own Timer thread, which ends after the task. The task only posts a
     * message, so the load itself runs on the handler's thread.
     */
    public Timer scheduleDelayedLoad(final int index, int delay) {
        Timer timer = new Timer();
        TimerTask task = new TimerTask()
        {
            @Override
            public void run()
            {
                Log.i("ElraNiaAdSDK", "延迟加载广告");
                Message message = new Message();
                message.what = index;
                handler.sendMessage(message);
                timer.cancel();
            }
        };
        timer.schedule(task, delay);
        return timer;
    }

    public void loadAd(int index) {
        // The index must be within adItems, or ArrayList.get throws.
        RewardedAdController adItem = this.adItems.get(index);
        adItem.load();
    }

    public void setConfig(JSONObject config) {
        this.config = config;
        Log.i("ElraNiaAdSDK", "配置激励广告");
    }

    public Boolean hasReadyAd() {
        for (int i = 0; i < this.adItems.size(); i ++) {
            RewardedAdController adItem = this.adItems.get(i);
            if (adItem.loaded == true) {
                return true;
            }
        }

        return false;
    }

    public void createAds() {

        // Once any item exists, repeated calls do nothing. A null config throws before any item is
        // added, so a later call can still retry.
        if (this.adItems.size() > 0) {
            return;
        }

        try {
            Log.i("ElraNiaAdSDK", "创建激励广告并开始加载广告");

            int delay = 100; // 100毫秒后加载第1个激励广告
            JSONArray ads = this.config.getJSONArray("ads");
            int length = ads.length();
            for (int i = 0; i < length; i ++) {
                String adId = ads.getString(i);
                RewardedAdController adItem = new RewardedAdController();
                adItem.adUnitId = adId;
                adItem.activity = ElraNiaAd.getInstance().mActivity;
                this.adItems.add(adItem);

                // For three IDs, loads start at 100, 15100 and 30100 ms.
                scheduleDelayedLoad(i, delay);
                delay += 15000; // 往后每15秒加载1个
            }
        } catch (Exception e) {
            Log.i("ElraNiaAdSDK", "获取广告ID/创建广告对象 失败 = " + e.getMessage());
        }
    }

    public void showReadyAd() {

        for (int i = 0; i < this.adItems.size(); i ++) {
            RewardedAdController adItem = this.adItems.get(i);
            // The first loaded item in list order is shown, and nothing happens when none has
            // loaded.
            if (adItem.loaded == true) {
                adItem.show();
                return;
            }
        }
    }
}
