/*
 * Runs as a foreground service from creation and holds one ongoing notification. Bound components
 * get a ForegroundServiceBinder that forwards progress to showProgress. showProgress reposts under
 * the same id, so the single notification updates in place.
 */
package com.bl.twd.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.bl.twd.R;

/**
 * Keeps the app in the foreground while a work is being generated and shows its progress in a
 * notification. WorkVideoGenerator binds to it.
 */
public class MyForegroundService extends Service {
    private static final String CHANNEL = "work_progress";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 8 and later the channel must exist before startForeground posts to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL, "作品生成", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, build("作品正在生成中", 0), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(NOTIFICATION_ID, build("作品正在生成中", 0));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ForegroundServiceBinder(this);
    }

    void showProgress(String message, int progress) {
        // Below 100 the percentage is appended; for example, message "x" with progress 40 shows
        // "x40%". At 100 only the message is shown.
        getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, build(progress < 100 ? message + progress + "%" : message, progress));
    }

    private Notification build(String text, int progress) {
        // At progress 100 the notification stops being ongoing, so the user can swipe it away.
        // setOnlyAlertOnce keeps repeated updates silent.
        return new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setProgress(100, progress, false)
                .setOngoing(progress < 100)
                .setOnlyAlertOnce(true)
                .build();
    }
}
