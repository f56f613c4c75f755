/*
 * Keeps one lazily built loading dialog. showProgress builds and configures the AlertDialog on its
 * first call and keeps it in progressDialog for every later call.
 */
package my.elrania.lib1.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.elrania.adtigergame.R;

public class ProgressDialogHelper {

    public static volatile ProgressDialogHelper instance = null;

    /**
     * Built once and reused, so it stays tied to the activity that was current on the first
     * showProgress call.
     */
    public AlertDialog progressDialog = null;

    public static ProgressDialogHelper getInstance() {
        if (instance == null) {
            synchronized (ProgressDialogHelper.class) {
                if (instance == null) {
                    instance = new ProgressDialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 仅输出日志，不关闭对话框
     */
    public void hideProgress() {
        Log.i("ElraNia", "hideProgress..........");
        return;
    }

    /**
     * 首次调用时创建加载对话框，但不显示
     */
    public void showProgress() {
        Log.i("ElraNia", "showProgress..........");
        // On the first call this activity must be non-null, since it supplies the layout inflater
        // and the dialog context; later calls skip the build entirely.
        Activity activity = DeviceInfoManager.getInstance().getCurrentActivity();
        if (null == progressDialog) {
            View dialogView = activity.getLayoutInflater().inflate(R.layout.dialogprogress, null);
            progressDialog = new AlertDialog.Builder(activity, R.style.CustomDialogTheme).setView(dialogView).setCancelable(false).create();
            Window window = progressDialog.getWindow();
            // The transparent background plus the centred WRAP_CONTENT size make the window only
            // as big as the dialogprogress layout.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
