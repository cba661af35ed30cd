/*
 * Plays audio through one static MediaPlayer shared by the whole app, with a paused flag kept
 * beside it. startPlayback creates or resets the player and prepares the path asynchronously.
 * Nothing here starts playback after preparing, so starting falls to the prepared listener or a
 * later play call. pause, resume, seekTo and play then act on the same object. release drops the
 * player so that the next startPlayback builds a new one.
 */
package com.bl.twd.settings;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

/**
 * 用于播放音乐相关的静态类
 * setOnPreparedListener:prepareAsync 之后的异步准备完成
 */
public class MediaPlayerUtil {

    private static MediaPlayer player;
    /**
     * Set only by pause and cleared by resume and startPlayback; release leaves it unchanged.
     */
    private static boolean paused;

    /**
     * Needs a player created by startPlayback. A position of 0 or less skips the seek and starts
     * from wherever the player already is.
     */
    public static void play(int currentDuration) {
        if (currentDuration > 0) {
            player.seekTo(currentDuration);
        }
        player.start();
    }

    public static boolean isReleased() {
        return null == player;
    }

    public static void release() {
        if (null != player) {
            player.release();
            player = null;
        }
    }

    public static int getCurrentPosition() {
        if (null == player) {
            return 0;
        } else {
            return player.getCurrentPosition();
        }
    }

    public static boolean isPlaying() {
        if (null != player) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Reads the file's length in milliseconds from its metadata without playing it. A null or
     * empty path, or any failure in reading or parsing, gives 0.
     */
    public static Long getDuration(String path) {
        if (null == path || path.isEmpty()) return 0L;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        long durationInMilliseconds = 0;
        try {
            mediaMetadataRetriever.setDataSource(path);
            durationInMilliseconds = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception ignored) {
        } finally {
            try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }
        }
        return durationInMilliseconds;
    }

    public static boolean isPaused() {
        return paused;
    }

    static String currentPath;
    /**
     * Gives the total length of the last path passed to startPlayback, not the playback position,
     * narrowed to int.
     */
    public static int getCurrentDuration(){
        return (int) getDuration(currentPath).longValue();
    }

    /**
     * 继续播放
     */
    public static void resume() {
        if (null != player && paused) {
            player.start();
            paused = false;
        }
    }

    /**
     * One player is shared. The first call creates it and installs the error handler. Later calls
     * reset it so that setDataSource runs from the idle state. An exception during setup calls
     * completion.
     */
    public static void startPlayback(String path, MediaPlayer.OnPreparedListener ready, MediaPlayer.OnCompletionListener completion) {
        currentPath = path;
        paused = false;
        if (null == player) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // Returning false makes MediaPlayer call the completion listener after this
                    // reset.
                    player.reset();
                    return false;
                }
            });
        } else {
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(completion);
            player.setDataSource(path);
            player.prepareAsync();
            player.setVolume(1f,1f);
            player.setOnPreparedListener(ready);
        }catch (Exception e){
            // Reported as the end of playback, as MediaPlayer does after an error that no listener handles.
            completion.onCompletion(player);
        }
    }

    public static void pause() {
        if (null != player && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /**
     * Seeking also starts playback, even from a paused state, but the paused flag stays set.
     */
    public static void seekTo(int audioPlaybackPosition) {
        if (null != player) {
            player.seekTo(audioPlaybackPosition);
            player.start();
        }
    }

    public static void startPlayer() {
        player.start();
    }
}
