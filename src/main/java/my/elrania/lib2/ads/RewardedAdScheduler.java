/*
 * A singleton that builds one RewardedAdController for each ID in the config's "ads" array and
 * holds the base request interval, in seconds, that every controller reads. setConfig must be
 * called before createAds; with a null config the exception is caught and only logged. The first
 * loads are spread out: a Timer posts a message whose what field is the controller index, and the
 * handler passes it to loadAd, which calls that controller's load(). showLoadedAd shows the first
 * controller whose ad is loaded.
 */
package my.elrania.lib2.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.elrania.adtigeradsdk.ElraNiaAd;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardedAdScheduler {
    // 静态实例
    public static volatile RewardedAdScheduler instance;
    // 请求间隔
    public int intervalSeconds = 0;
    // 激励广告控制器集合
    public ArrayList<RewardedAdController> controllers;
    // 配置信息
    public JSONObject config;

    /**
     * For example 30 s gives 30000; RewardedAdController.setRequestInterval then keeps the result
     * between 5000 ms and one hour.
     */
    public int getIntervalMillis(){
        return intervalSeconds * 1000;
    }

    /**
     * True as soon as any controller reports a loaded ad.
     */
    public Boolean hasLoadedAd(){
        for (int i=0;i<controllers.size();i++){
            if (controllers.get(i).loaded){
                return true;
            }
        }
        return false;
    }

    public void createAds() {
        // When controllers already exist the method returns, so calling it again creates no
        // duplicates and no extra loads.
        if (controllers.size() > 0){
            return;
        }

        try {
            Log.i("ElraNiaAdSDK", "创建激励广告并开始加载广告");

            JSONArray adIds = config.getJSONArray("ads");
            int listSize = adIds.length();
            Log.i("ElraNiaAdSDK", "激励广告列表长度 = " + listSize);

            // The first loads start at 100 ms, 15100 ms, 30100 ms and so on, one per index, 15 s
            // apart.
            int delayMs = 100;
            for (int i=0;i<listSize;i++){
                String adId = adIds.getString(i);
                RewardedAdController controller = new RewardedAdController();
                controller.adUnitId = adId;
                // Every controller gets the activity held by ElraNiaAd when it is created.
                controller.activity = ElraNiaAd.getInstance().mActivity;
                controllers.add(controller);

                scheduleLoad(i, delayMs);

                delayMs = delayMs + 15000;
            }
        } catch (Exception e) {
            Log.i("ElraNiaAdSDK", "获取广告ID/创建广告对象 失败 = " + e.getMessage());
        }
    }

    /**
     * Picks the first loaded controller in list order; if none is loaded, nothing happens and no
     * listener is told.
     */
    public void showLoadedAd() {
        for (int i=0;i< controllers.size();i++){
            if (controllers.get(i).loaded == true){
                controllers.get(i).show();
                return;
            }
        }
    }

    /**
     * 新建激励广告对象
     */
    public static RewardedAdScheduler getInstance() {
        if (instance == null) {
            synchronized (RewardedAdScheduler.class) {
                if (instance == null) {
                    instance = new RewardedAdScheduler();
                }
            }
        }
        return instance;
    }

    public RewardedAdScheduler() {
        this.controllers = new ArrayList<RewardedAdController>();
        this.config = null;
    }

    public void setIntervalSeconds(int seconds){
        intervalSeconds = seconds;

        Log.i("ElraNiaAdSDK", "设置请求间隔为 " + seconds + " 秒");
    }

    public void setConfig(JSONObject json){
        config = json;

        Log.i("ElraNiaAdSDK", "配置激励广告");
    }

    /**
     * The index comes from message.what; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void loadAd(int index) {
        controllers.get(index).load();
    }

    /**
     * 定时加载广告
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadAd(msg.what);
        }
    };

    public static Handler getHandler(RewardedAdScheduler scheduler) {
        return scheduler.handler;
    }

    /**
     * 定时加载广告
     */
    public Timer scheduleLoad(int index, int interval){
        Timer timer = new Timer();
        TimerTask task = new TimerTask(){
            public void run() {
                Log.i("ElraNiaAdSDK", "延迟加载广告");
                Message message = new Message();
                message.what = index;
                handler.sendMessage(message);
                timer.cancel();
            }
        };

        timer.schedule(task,interval);
        return timer;
    }
}
