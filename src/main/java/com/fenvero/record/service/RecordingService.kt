/*
 * Runs a foreground service that records stereo 16-bit microphone audio into a timestamped PCM
 * file through a RecordingThread, driven by intent actions. onCreate posts the ongoing
 * notification and enters the foreground before any command arrives. The start action closes any
 * earlier thread, then sizes the buffer, builds an AudioRecord, starts a new thread and re-posts
 * the notification. The stop action stops the thread, and the close action stops the service so
 * that onDestroy does the cleanup. Bound clients reach the instance through the binder and must
 * set the listener before sending a start command for it to take effect.
 */
package com.fenvero.record.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.fenvero.record.R
import com.fenvero.record.core.OnRecordListener
import com.fenvero.record.core.RecordingThread
import java.io.File
import kotlin.math.max

class RecordingService : Service() {

    companion object {
        private const val RECORDER_SAMPLE_RATE = 44100

        private const val BYTES_PER_ELEMENT = 2 // 2 bytes in 16bit format
        private const val DEFAULT_BUFFER_SIZE = 2048

        private const val BUFFER_ELEMENTS_2REC = 1024
        private const val RECORDER_CHANNEL_MASK = AudioFormat.CHANNEL_IN_STEREO
        private const val RECORDER_ENCODING = AudioFormat.ENCODING_PCM_16BIT

        /**
         * These keys and actions are written by the intent factories below and matched in
         * onStartCommand.
         */
        private const val EXTRA_RECORD_PATH = "EXTRA_RECORD_PATH"
        private const val COMMAND_START_RECORDING_SERVICE  = "COMMAND_START_RECORDING_SERVICE"
        private const val COMMAND_STOP_RECORDING_SERVICE  = "COMMAND_STOP_RECORDING_SERVICE"
        private const val COMMAND_CLOSE_RECORDING_SERVICE  = "COMMAND_CLOSE_RECORDING_SERVICE"
        private const val COMMAND_UNKNOWN  = "COMMAND_UNKNOWN"

        fun getCloseIntent(context: Context?): Intent {
            val intent = Intent(context, RecordingService::class.java)
            intent.action = COMMAND_CLOSE_RECORDING_SERVICE
            return intent
        }

        fun getStopIntent(context: Context?): Intent {
            val intent = Intent(context, RecordingService::class.java)
            intent.action = COMMAND_STOP_RECORDING_SERVICE
            return intent
        }

        /**
         * recordPath names a directory; onStartCommand skips recording when this extra is missing
         * or empty.
         */
        fun getStartIntent(context: Context?, recordPath: String) : Intent {
            val intent = Intent(context, RecordingService::class.java)
            intent.action = COMMAND_START_RECORDING_SERVICE
            intent.putExtra(EXTRA_RECORD_PATH, recordPath)
            return intent
        }

        /**
         * This intent has no action: used with bindService it reaches onBind, and passed to
         * startService it is ignored by onStartCommand.
         */
        fun getBinderIntent(context: Context?) : Intent {
            return Intent(context, RecordingService::class.java)
        }
    }

    private val recordingBinder = RecordingBinder()
    private var notificationManager: NotificationManager? = null
    private var recordingThread: RecordingThread? = null
    private var recordListener: OnRecordListener? = null
    /**
     * The builder is kept so updateNotify can change the text and re-post it; it stays null until
     * createNotification runs, so updates before then do nothing.
     */
    private var currentBuilder: NotificationCompat.Builder?  = null

    inner class RecordingBinder : Binder() {
        fun getRecordingService(): RecordingService = this@RecordingService
    }
    /**
     * A fixed id is shared by startForeground and every notify call, so each update replaces the
     * same notification.
     */
    private fun createNotificationID() : Int { return 1024 }
    /**
     * On API 26 and above the channel with this id must exist before posting, which is why
     * onCreate creates it before startForeground.
     */
    private fun createChannelID() : String { return "Capturing System Audio" }

    private fun updateNotify(text: String) {
        currentBuilder?.apply {
            setContentText(text)
            val notification = build()
            notificationManager?.notify(createNotificationID(), notification)
        }
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() : NotificationChannel {
        return NotificationChannel(  createChannelID(), RecordingService::class.java.simpleName,
            NotificationManager.IMPORTANCE_HIGH )
    }

    @SuppressLint("MissingPermission")
    private fun prepareRecord(bufferSizeInBytes : Int) : AudioRecord {
        return AudioRecord(
            MediaRecorder.AudioSource.MIC,
            RECORDER_SAMPLE_RATE, RECORDER_CHANNEL_MASK,
            RECORDER_ENCODING, bufferSizeInBytes
        )
    }


    private fun createNotification() : Notification? {
        currentBuilder = NotificationCompat.Builder(this, createChannelID()).apply {
            setOngoing(true)
            setSmallIcon(R.mipmap.ic_launcher )
            setContentTitle("录音服务")
            setContentText("录音中")
            setPriority(NotificationCompat.PRIORITY_LOW)
            setOnlyAlertOnce(true)
        }
        return currentBuilder?.build()?.also { notification ->
            notificationManager?.notify( createNotificationID(), notification )
        }
    }

    /**
     * Either branch drops the thread reference, so a second stop or close finds null and does
     * nothing to any thread.
     */
    private fun terminateRecording(close : Boolean) {
        if(close) {
            notificationManager?.cancelAll()
            recordingThread?.close()
        }else {
            updateNotify("停止录音")
            recordingThread?.stopRecording()
        }
        recordingThread = null
    }

    private fun stopRecording() { terminateRecording(false) }
    private fun closeRecording() { terminateRecording(true) }

    override fun onBind(intent: Intent?): IBinder {
        return recordingBinder
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notificationManager?.createNotificationChannel(createNotificationChannel())
        // createNotification also stores currentBuilder, which later updateNotify calls depend on.
        startForeground(createNotificationID(), createNotification() )
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after the close action's stopSelf, closing any running thread and clearing the
        // notification.
        closeRecording()
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.action?.let { action ->
            when(action) {
                COMMAND_START_RECORDING_SERVICE -> {
                    // A missing extra becomes an empty string, which fails the check below and
                    // skips the start.
                    val recordPath = intent.getStringExtra(EXTRA_RECORD_PATH) ?: ""
                    if(recordPath.isNotEmpty()) {
                        // The current time in milliseconds makes the file name, such as
                        // record_<millis>.pcm, inside recordPath.
                        val bufferIndex = System.currentTimeMillis()
                        val audioFilePath = File(recordPath, "record_${bufferIndex}.pcm").absolutePath
                        // at least twice the minimum buffer, never below 2048 bytes
                        val bufferSize = max(AudioRecord.getMinBufferSize(RECORDER_SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO,
                            AudioFormat.ENCODING_PCM_16BIT) * 2, BUFFER_ELEMENTS_2REC * BYTES_PER_ELEMENT )
                        // If the minimum buffer is 3584 bytes, bufferSize is 7168; if
                        // getMinBufferSize returns a negative error code, doubling keeps it
                        // negative and 2048 is used. Any thread from an earlier start is closed
                        // first so the new AudioRecord does not run alongside it.
                        recordingThread?.close()
                        recordingThread = null
                        val audioRecord = prepareRecord( bufferSize )

                        // The same bufferSize sizes both the AudioRecord and the thread's reads.
                        recordingThread = RecordingThread(audioRecord, audioFilePath, bufferSize )
                        recordingThread?.let { thread ->
                            recordListener?.let {
                                thread.setOnRecordListener(it)
                            }

                            thread.start()
                            updateNotify("录音中")
                        }
                    }
                }
                COMMAND_STOP_RECORDING_SERVICE -> stopRecording()
                // The thread is not closed here; that happens in onDestroy.
                COMMAND_CLOSE_RECORDING_SERVICE -> stopSelf()
                else -> {}
            }

        }



        // With this return value, the system does not restart the service with a null intent after
        // killing it.
        return START_NOT_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    /**
     * The stored listener is handed to the thread created by the next start command.
     */
    fun setOnRecordListener(recordListener: OnRecordListener) { this.recordListener = recordListener }
}
