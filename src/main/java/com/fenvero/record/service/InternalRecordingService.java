/*
 * Commands arrive as intents through onStartCommand. Start turns the capture answer into a
 * MediaProjection and builds a stereo 16-bit AudioRecord on the playback of other apps. It then
 * hands that AudioRecord to a new RecordingThread carrying the current listener. Stop lets that
 * thread finish, convert and report. Close only stops the service, and onDestroy then ends the
 * thread without a result and stops the projection. RecordFragment binds first, to pass its
 * listener in through the binder, and sends the start intent once connected.
 */
package com.fenvero.record.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.fenvero.record.R;
import com.fenvero.record.core.OnRecordListener;
import com.fenvero.record.core.RecordingThread;

import java.io.File;

/**
 * Records what other apps play (audio playback capture through MediaProjection, Android 10 and later) the way
 * RecordingService records the microphone: same commands, same PCM format, same result.
 */
public class InternalRecordingService extends Service {
    private static final int SAMPLE_RATE = 44100;
    private static final String EXTRA_RECORD_PATH = "EXTRA_RECORD_PATH";
    private static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";
    private static final String EXTRA_RESULT_DATA = "EXTRA_RESULT_DATA";
    /**
     * Actions are matched with equals in onStartCommand, and each intent carries one of them.
     */
    private static final String COMMAND_START = "COMMAND_START_INTERNAL_RECORDING";
    private static final String COMMAND_STOP = "COMMAND_STOP_INTERNAL_RECORDING";
    private static final String COMMAND_CLOSE = "COMMAND_CLOSE_INTERNAL_RECORDING";
    private static final String CHANNEL_ID = "Capturing System Audio";
    private static final int NOTIFICATION_ID = 1025;

    /**
     * One binder per service instance, returning the service itself, so a client in the same
     * process calls its methods directly.
     */
    private final InternalRecordingBinder binder = new InternalRecordingBinder();
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private MediaProjection mediaProjection;
    private RecordingThread recordingThread;
    private OnRecordListener recordListener;

    public static Intent getBinderIntent(Context context) {
        return new Intent(context, InternalRecordingService.class);
    }

    public static Intent getCloseIntent(Context context) {
        return getBinderIntent(context).setAction(COMMAND_CLOSE);
    }

    public static Intent getStopIntent(Context context) {
        return getBinderIntent(context).setAction(COMMAND_STOP);
    }

    /** resultCode and data are the answer to the screen-capture prompt. */
    public static Intent getStartIntent(Context context, int resultCode, Intent data, String recordPath) {
        return getBinderIntent(context).setAction(COMMAND_START).putExtra(EXTRA_RESULT_CODE, resultCode)
                .putExtra(EXTRA_RESULT_DATA, data).putExtra(EXTRA_RECORD_PATH, recordPath);
    }

    public class InternalRecordingBinder extends Binder {
        public InternalRecordingService getRecordingService() {
            return InternalRecordingService.this;
        }
    }

    /**
     * Passed only to threads started after this call; a running thread keeps the listener it was
     * given.
     */
    public void setOnRecordListener(OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist from Android 8; below that, the builder's low priority
            // applies instead.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getClass().getSimpleName(),
                    NotificationManager.IMPORTANCE_HIGH));
        }
        builder = new NotificationCompat.Builder(this, CHANNEL_ID).setOngoing(true).setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("录音服务").setContentText("录音中").setPriority(NotificationCompat.PRIORITY_LOW).setOnlyAlertOnce(true);
        // Going foreground in onCreate makes the service foreground even when it is only bound.
        // From Android 10 on, the media projection type is declared, which projection capture
        // needs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, builder.build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action matches no branch, and nothing happens.
        String action = intent == null ? null : intent.getAction();
        if (COMMAND_START.equals(action)) {
            startRecording(intent);
        } else if (COMMAND_STOP.equals(action)) {
            terminateRecording(false);
        } else if (COMMAND_CLOSE.equals(action)) {
            // Cleanup is left to onDestroy. stopSelf destroys the service only once no client is
            // bound, which is why RecordFragment unbinds before sending close.
            stopSelf();
        }
        // The system does not recreate the service after killing it, so an interrupted recording
        // is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying takes the close branch: the thread ends without a result and the projection
        // is stopped.
        terminateRecording(true);
    }

    /** As in RecordingService, a missing path ignores the command; playback capture needs Android 10. */
    @SuppressLint("MissingPermission")
    private void startRecording(Intent intent) {
        String recordPath = intent.getStringExtra(EXTRA_RECORD_PATH);
        if (recordPath == null || recordPath.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // A missing result code reads as 0, and the data intent comes back as the Parcelable the
        // fragment put in.
        mediaProjection = manager.getMediaProjection(intent.getIntExtra(EXTRA_RESULT_CODE, 0), intent.getParcelableExtra(EXTRA_RESULT_DATA));
        // Only playback tagged with these three usages is captured; audio of any other usage is
        // left out.
        AudioPlaybackCaptureConfiguration capture = new AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
                .addMatchingUsage(AudioAttributes.USAGE_MEDIA).addMatchingUsage(AudioAttributes.USAGE_GAME)
                .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN).build();
        // Twice the minimum, but at least 2048 bytes: a minimum of 3840 gives 7680 and one of 800
        // gives 2048. RecordingThread reads chunks of this size.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT) * 2, 2048);
        AudioRecord audioRecord = new AudioRecord.Builder()
                .setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_IN_STEREO).build())
                .setBufferSizeInBytes(bufferSize).setAudioPlaybackCaptureConfig(capture).build();
        // A second start closes the previous thread without a result, so two threads never write
        // at once.
        if (recordingThread != null) {
            recordingThread.close();
        }
        // A new file in the recordPath directory, named by the current time in ms; the thread
        // later writes the mp3 beside it under the same base name.
        recordingThread = new RecordingThread(audioRecord, new File(recordPath, "record_" + System.currentTimeMillis() + ".pcm").getAbsolutePath(), bufferSize);
        if (recordListener != null) {
            recordingThread.setOnRecordListener(recordListener);
        }
        recordingThread.start();
        updateNotify("录音中");
    }

    private void updateNotify(String text) {
        notificationManager.notify(NOTIFICATION_ID, builder.setContentText(text).build());
    }

    /** Stopping keeps the notification and delivers the recording; closing drops both and ends the capture. */
    private void terminateRecording(boolean close) {
        if (close) {
            notificationManager.cancel(NOTIFICATION_ID);
            if (recordingThread != null) {
                recordingThread.close();
            }
            if (mediaProjection != null) {
                mediaProjection.stop();
            }
        } else {
            updateNotify("停止录音");
            if (recordingThread != null) {
                recordingThread.stopRecording();
            }
        }
        // Cleared in both branches. A stopped thread keeps running on its own until its conversion
        // reports, and the next start makes a fresh one.
        recordingThread = null;
    }
}
