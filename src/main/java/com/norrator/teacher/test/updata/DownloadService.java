/*
 * Downloads an update package from the URL in the start intent, shows its progress in a
 * notification, and then opens the system installer on the saved file. onStartCommand reads the
 * "apkUrl" extra and starts an OkHttpUtils GET whose FileDownloadCallback saves into the app's
 * private files directory under a fixed name. onBefore posts a "connecting" notification and
 * creates the builder that inProgress then reuses, all under notification id 0. Success and error
 * both remove that notification and clear MyAppLication.appReady, which inProgress sets to true
 * while data arrives.
 */
package com.norrator.teacher.test.updata;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.callback.FileDownloadCallback;
import com.norrator.teacher.ebabyteacher.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class DownloadService extends Service {

    private String apkUrl;
    /**
     * Stays null until onBefore runs showConnectingNotification; inProgress skips its update while
     * it is null.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * This is the user-visible channel name; the channel id is the separate "app_update_id"
     * literal used everywhere else.
     */
    private static final CharSequence channelName = "app_update_channel";

    /**
     * Returning null means the service can only be started, never bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager is fetched here, before any start command, so every download callback can
        // use it.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart the service with a null intent; with no URL to fetch, the service
        // stops itself.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // Every start command launches its own request; nothing here cancels an earlier one.
        apkUrl = intent.getStringExtra("apkUrl");
        startDownload(apkUrl);
        return super.onStartCommand(intent, flags, startId);
    }

    public void startDownload(String apkUrl) {
        OkHttpUtils.get()
                .url(apkUrl)
                .build()
                .execute(new FileDownloadCallback(getFilesDir().getAbsolutePath(), "gson-2.2.1.jar") {
                    @RequiresApi(api = 26)
                    @Override
                    public void onResponse(Object response, int id) {
                        // The callback's response object is treated as the saved File.
                        onDownloaded((File) response, id);
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On API 26+ deleting the channel also removes its notifications; older
                        // versions cancel id 0 directly.
                        if (Build.VERSION.SDK_INT >= 26) {
                            notificationManager.deleteNotificationChannel("app_update_id");
                        } else {
                            notificationManager.cancel(0);
                        }
                        MyAppLication.appReady = false;
                    }

                    @RequiresApi(api = Build.VERSION_CODES.O)
                    public void onDownloaded(File file, int id) {
                        MyAppLication.appReady = false;
                        if (Build.VERSION.SDK_INT >= 26) {
                            notificationManager.deleteNotificationChannel("app_update_id");
                        } else {
                            notificationManager.cancel(0);
                        }
                        // The request id is passed on as requestCode, which installApk does not
                        // read.
                        installApk(DownloadService.this, id, file);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress is a fraction from 0 to 1, e.g. 0.456 becomes 45.6 and rounds
                        // to 46.
                        int percent = Math.round(progress * 100.0f);
                        MyAppLication.appReady = true;

                        if (notificationBuilder != null) {
                            notificationBuilder
                                    .setContentTitle("正在下载：")
                                    .setContentText(percent + "%")
                                    .setProgress(100, percent, false)
                                    .setWhen(System.currentTimeMillis());
                            Notification notification = notificationBuilder.build();
                            // Plain assignment replaces every flag the builder set, including the
                            // ongoing flag from setOngoing(true). FLAG_ONLY_ALERT_ONCE keeps each
                            // repeated notify from alerting again.
                            notification.flags = Notification.FLAG_AUTO_CANCEL |
                                    Notification.FLAG_ONLY_ALERT_ONCE;
                            // Reusing id 0 replaces the connecting notification instead of adding
                            // a new one.
                            notificationManager.notify(0, notification);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showConnectingNotification();
                    }
                });
    }

    private void showConnectingNotification() {
        // On API 26+ a notification must name an existing channel, so the channel is created
        // before the first notify. Vibration and lights are off so frequent progress updates stay
        // quiet.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel =
                    new NotificationChannel("app_update_id", channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationManager.createNotificationChannel(notificationChannel);

        }
        notificationBuilder = new NotificationCompat.Builder(this, "app_update_id");
        notificationBuilder.setContentTitle("开始下载")
                .setContentText("正在连接服务器")
                .setSmallIcon(R.drawable.launcher)
                .setOngoing(true)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        notificationManager.notify(0, notificationBuilder.build());
    }

    // 下载完成以后通过隐式意图调用系统的安装功能
    public static void installApk(Context context, int requestCode, File file) {
        // The URI has to be readable by the installer app, which is another process.
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This grants the installer read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // NEW_TASK is needed because the activity is started from a service, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
