/*
 * Runs once per recording. The loop writes each buffer read from the AudioRecord to the file until
 * a flag is cleared from another thread. In every case the AudioRecord is then stopped and
 * released. Only when nothing failed and close() was not called is the PCM converted and the mp3
 * path posted to the listener on the main thread.
 */
package com.fenvero.record.core;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import com.fenvero.record.cmd.OnSimpleExecuteCallback;
import com.fenvero.record.cmd.PcmConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the raw PCM of an AudioRecord (16 bit, 44.1 kHz, stereo) to filePath until stopRecording(), then converts
 * it to an mp3 beside it and reports the mp3's path. close() ends without a result.
 */
public class RecordingThread extends Thread {
    private final AudioRecord audioRecord;
    private final String filePath;
    private final int bufferSize;
    /**
     * Both flags are volatile because the caller's thread writes them while the loop reads them.
     */
    private volatile boolean recording = true;
    private volatile boolean keep = true;
    private OnRecordListener listener;

    public RecordingThread(AudioRecord audioRecord, String filePath, int bufferSize) {
        this.audioRecord = audioRecord;
        this.filePath = filePath;
        this.bufferSize = bufferSize;
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[bufferSize];
        // The target directory is made before the stream opens, so a fresh record folder works.
        new File(filePath).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            audioRecord.startRecording();
            // The flag is checked once per read, so a stop takes effect only after the current
            // read returns.
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                // Negative values are error codes from read; they are skipped and the loop keeps
                // going.
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure drops the result: nothing is converted and the listener is never
            // told.
            keep = false;
        } finally {
            // Runs whether the loop ended or threw, and the AudioRecord cannot be used after
            // release.
            audioRecord.stop();
            audioRecord.release();
        }
        if (keep) {
            // Only the extension is swapped: dir/record_5.pcm gives dir/record_5.mp3.
            String mp3Path = filePath.substring(0, filePath.lastIndexOf('.')) + ".mp3";
            PcmConverter converter = new PcmConverter();
            converter.setInputPath(filePath);
            converter.convertMp3(mp3Path, new OnSimpleExecuteCallback() {
                @Override
                public void onExecuteSuccess(long executionId) {
                    if (listener != null) {
                        // Only success is reported; a failed conversion is silently ignored,
                        // because OnSimpleExecuteCallback does nothing.
                        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(mp3Path));
                    }
                }
            });
        }
    }

    public void stopRecording() {
        recording = false;
    }

    public void close() {
        // keep is cleared before the loop can end, so the code after the loop already sees false.
        keep = false;
        recording = false;
    }
}
