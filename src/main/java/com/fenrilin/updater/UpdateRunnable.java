/*
 * Polls an update server on the given Handler's thread and offers a download when a newer build
 * exists. start posts the runnable at once, and each run reschedules itself after period before it
 * fires an asynchronous OkHttp request, so checks go on after one fails. The response callback
 * runs on OkHttp's thread. It compares the JSON "version" with the installed versionCode and
 * passes the dialog back to the handler's thread. The dialog locks the screen orientation while it
 * shows and unlocks it on dismiss, and a dialog that is already showing blocks a second one.
 */
package com.fenrilin.updater;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.fenrilin.Constants;
import com.fenrilin.updater.utils.orientation.OrientationUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 定时检查更新：启动时和之后每个周期向服务器查询最新版本，有新版本时弹出对话框提示下载
 */
public class UpdateRunnable implements Runnable {
    private static final String TAG = "UpdateRunnable";

    private final Activity activity;
    private final Handler handler;
    private final long period;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Last dialog shown. It is set and read only inside showUpdateDialog, which runs on the
     * handler's thread, and it keeps the prompts to one at a time.
     */
    private AlertDialog dialog;

    public UpdateRunnable(Activity activity, Handler handler, long period) {
        this.activity = activity;
        this.handler = handler;
        this.period = period;
    }

    public void start() {
        handler.post(this);
    }

    @Override
    public void run() {
        // Rescheduled first, so a failed request, bad JSON or an exception thrown further down
        // still leaves the next check queued.
        handler.postDelayed(this, period);
        Request request = new Request.Builder().url(Constants.Server_Url).build();
        // enqueue returns at once, and its callbacks arrive on OkHttp's worker thread, not on the
        // handler's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                //检查失败，等下一个周期
                Log.w(TAG, "update check failed", e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    // string() reads the whole body. A body that is not JSON throws JSONException,
                    // which is only logged.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // The URL is read before the version is compared, so a reply without the
                    // download key fails even when no update is due.
                    final String url = jsonObject.getString(Constants.APK_DOWNLOAD_URL);
                    // The comparison is strictly greater: server version 2 against installed
                    // versionCode 1 shows the dialog, while 1 against 1 shows nothing. A missing
                    // "version" throws JSONException.
                    if (jsonObject.getInt("version") > activity.getPackageManager()
                            .getPackageInfo(activity.getPackageName(), 0).versionCode) {
                        // Posted back because this callback runs on OkHttp's thread, while the
                        // dialog and its field are handled on the handler's thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showUpdateDialog(url);
                            }
                        });
                    }
                } catch (JSONException | PackageManager.NameNotFoundException e) {
                    Log.w(TAG, "update check failed", e);
                }
            }
        });
    }

    private void showUpdateDialog(final String url) {
        // Each period can find the same update again, so while a prompt is still up, further ones
        // are dropped instead of stacking.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        //对话框显示期间锁定屏幕方向
        OrientationUtils.lockOrientation(activity);
        // Both buttons and a cancel dismiss an AlertDialog, so the dismiss listener lifts the lock
        // on every way out.
        dialog = new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage("是否下载新版本？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Hands the URL to an ACTION_VIEW activity; the app does not download the
                        // file itself.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        OrientationUtils.unlockOrientation(activity);
                    }
                })
                .show();
    }
}
