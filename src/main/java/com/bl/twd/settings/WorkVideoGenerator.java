/*
 * Drives one work item at a time from remote generation through to a finished video, writing a
 * status code to the database at each stage. setWorkInfo dispatches on the status string: "1"
 * starts polling through requestWorkTask, "2" downloads images, "3" and "4" download voice and
 * subtitles, "5" composes a video chosen by work type, and "8" and "9" clear the current work. The
 * stages chain through callbacks: downloadImages, then downloadTts, then composeVideo or
 * composeEmojiVideo, then audio mixing, subtitle burning or a backdrop overlay, ending in
 * finishTask or onTaskFailed. State is shared through currentWork, the static progress, statusText
 * and busy fields, and a bound foreground-service binder that shows progress; a timer thread
 * advances progress once a minute while a work is active.
 */
package com.bl.twd.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bl.twd.utils.Logger;

import com.bl.twd.BaseApplication;
import com.bl.twd.R;
import com.bl.twd.chat.ErrorToaster;
import com.bl.twd.db.DBManager;
import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;
import com.bl.twd.ffmpeg.FfmpegTuWen;
import com.bl.twd.net.ChatApi;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.network.bean.BaseNetBean;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.network.bean.VideoBackdropBean;
import com.bl.twd.network.bean.WorkTaskBean;
import com.bl.twd.network.bean.WorkTaskBean2;
import com.bl.twd.service.ForegroundServiceBinder;
import com.bl.twd.service.MyForegroundService;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.LogUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.google.common.base.Stopwatch;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

/**
 * 自动合成
 */
public class WorkVideoGenerator implements ErrorToaster {
    //步长
    int startDelayStep = 0;
    /**
     * With startDelayStep above, each step is added to its matching base delay in mixBgm to give
     * startDelaySecond, gapDelaySecond and tailDelaySecond; with all six at zero, the voice track
     * gets no leading, gap or trailing silence.
     */
    int tailDelayStep = 0;
    int gapDelayStep = 0;
    float startDelay = 0;
    float tailDelay = 0;
    float gapDelay = 0;
    /**
     * Seconds of silence before the first voice copy in mixBgm; a value above zero adds a
     * ".delay/" file named by tenths of a second and a music-volume interval from 0 to this value.
     */
    private float startDelaySecond = 0;
    /**
     * Held as an int, so mixBgm truncates gapDelay: a gapDelay of 2.7 with a step of 0 gives 2
     * seconds, and the gap file is named "20.mp3".
     */
    private int gapDelaySecond = 0;
    //最后尾巴时间
    private float tailDelaySecond = 2;
    /**
     * When true, mixBgm asks Utils.getLoopTimes how often the voice must repeat to fill the music;
     * when false, loopCount keeps whatever value it already holds.
     */
    private boolean bgmLoop = false;
    /**
     * Number of voice copies mixBgm concatenates. It is a field, so a value computed for one work
     * carries into the next unless bgmLoop recomputes it; mixBgm raises anything below 1 to 1.
     */
    private int loopCount = 1;
    /**
     * When true, the music plays at the full volume inside the silence intervals and at 0.28 of it
     * elsewhere; when false both values in the volume expression are the same.
     */
    private boolean adjustBgmVolume = true;
    /**
     * Volatile because it is read and cleared from the main-looper poll, the timer thread and pool
     * threads. Null means no work is in progress, and both onTaskFailed and finishTask set it to
     * null.
     */
    volatile DBWorkInfo currentWork;
    /**
     * Milliseconds of polling waited so far for the current work, starting with the initial delay
     * and growing by interval per retry; compared against timeOut.
     */
    private long mTotalDuration = 0;
    /**
     * Once mTotalDuration exceeds 600,000 ms, an in-progress poll answer fails the work with a
     * timeout message.
     */
    private long timeOut = 10 * 60 * 1000; // 10分钟
    /**
     * Delay in milliseconds between repeated polls while the remote side reports the task as still
     * running.
     */
    private int interval = 1000 * 3;      // 3秒
    /**
     * Counts how often composeVideoFromList or cropImages restarted the image download because the
     * first image file was missing; after 3 restarts they proceed regardless. requestWorkTask
     * resets it only when an earlier poll runnable exists.
     */
    private int checkCount = 0;

    /**
     * Main-looper handler, so the poll runnable and its network request are started on the main
     * thread.
     */
    static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Simulated percentage shared by the timer, setWorkInfo and finishTask; finishTask and the
     * "8"/"9" branches of setWorkInfo set it to 100.
     */
    public static int progress = 0;
    /**
     * Last progress message; updateProgress stores it and the timer resends it with each tick.
     */
    public static String statusText="生成中";
    /**
     * Set when a download or composition starts and cleared only by setWorkInfo with null, "8" or
     * "9"; finishTask and onTaskFailed leave it set. setWorkInfo reads it to decide whether a new
     * work may replace the current one.
     */
    public static boolean busy = false;
    /**
     * Each construction starts a new repeating timer; getInstance creates at most one instance.
     */
    public WorkVideoGenerator() {
        startStatusTimer();
    }

    Stopwatch stopwatch = Stopwatch.createStarted();

    /**
     * Filled in onServiceConnected and cleared in onServiceDisconnected; null until the
     * asynchronous bind completes.
     */
    private ForegroundServiceBinder mBinder;

    /**
     * Non-null once setWorkInfo has requested the bind, which keeps later calls from binding a
     * second time.
     */
    private ServiceConnection mConnection;


    /**
     * On success, the file list of imageSavePath decides the path: any entry ending in gif sends
     * the work to the GIF composition, otherwise the returned path is stored as ttsSavePath and
     * the normal composition runs. Download failure fails the task with code 400.
     */
    private void downloadTts(DBWorkInfo info) {
        Logger.log("开始下载TTS");
        busy = true;
        DownloadManager.getInstance().downloadTts(info, new DownloadCallback() {
            @Override
            public void onError(String errorMsg) {
                EventReporter.getInstance().report("下载资源", "音频和字幕下载失败", currentWork);
                onTaskFailed(info, null, 400, "音频和字幕下载失败" + errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                EventReporter.getInstance().report("下载资源", "", currentWork);
                File file = new File(info.imageSavePath);
                // list returns null when imageSavePath is not a directory, which the check below
                // treats the same as no GIFs.
                String[] list = file.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File file, String s) {
                        String extensionNameFromUrl = FileUtil.getExtensionNameFromUrl(s);
                        if ("gif".equals(extensionNameFromUrl)) {
                            return true;
                        }
                        return false;
                    }
                });
                // Status "5" is set before composition starts, so setWorkInfo on a reloaded work
                // resumes at composition; it is saved after the compose call returns, which for
                // the GIF path is before the pooled work finishes.
                info.status = "5";
                if (list != null && list.length > 0) {
                    composeEmojiVideo(info);
                } else {
                    info.ttsSavePath = result;
                    composeVideo(info);
                }
                DBManager.getInstance().saveWork(info);
            }
        });
    }

    /**
     * Both outcomes pass a null callback, so results reach the outside only through the database
     * status, the progress binder and currentWork.
     */
    private void composeEmojiVideo(DBWorkInfo info) {
        busy = true;
        EventReporter.getInstance().reportStart("视频合成", "");
        overlayGifFrames(info, new AudioRemoveCallback() {
            @Override
            public void onError(int code, String errorMessage) {
                EventReporter.getInstance().report("视频合成", "表情包推文失败", currentWork);
                onTaskFailed(info, null, code, errorMessage);
            }

            @Override
            public void onSuccess(int code, String outputFilePath) {
                EventReporter.getInstance().report("视频合成", "表情包推文成功", currentWork);
                finishTask(info, null, code);
            }
        });
    }

    /**
     * Turns one still image into a clip of duration seconds at a fixed 25 fps: a duration of 4
     * gives 100 frames named 0.jpg to 99.jpg in cachePath/img/, which are then composed with
     * currentWork's resolution. The frame folder is deleted and recreated first so frames from an
     * earlier image are not included. No callback is passed, so a failure is not reported here.
     */
    private void composeGifFrames(String imagePath, String cachePath, String outputVideo, long duration, int ratioId) {
        String cropDir = cachePath + "img/";
        FileUtil.deleteDir(cropDir);
        FileUtil.createDir(cropDir);
        int frameCount = Math.round(duration * 25);
        cropBitmapSquares(imagePath, frameCount, 0, cropDir, ratioId, null);
        FfmpegTuWen.composeVideoFromImages(25, cropDir, duration, currentWork.resolution, outputVideo, null);
    }

    /**
     * Splits duration evenly across the images and keeps frame file names contiguous: for 10.0
     * seconds, 3 images and 25 fps, each image gets round(10 / 3 * 25) = 83 frames starting at
     * indices 0, 83 and 166. The crops run in parallel; await blocks until all are done, so this
     * must not run on the main thread. The frames are composed into getWorksCachePath and then
     * passed to applySubtitleAndBgm.
     */
    private void composeFramesFromList(DBWorkInfo info, List<String> imageList, String cachePath,
                                       Double duration,Integer ratioId,
                                       AudioRemoveCallback callback) {
        try {
            int FRAME_RATE = info.frameRate;
            // One count per image; cropBitmapSquares counts it down in its finally block, so a
            // crop that fails still releases the wait.
            CountDownLatch mCountDownLatch = new CountDownLatch(imageList.size());
            final String cropDir = cachePath + "img/";
            FileUtil.deleteDir(cropDir);
            FileUtil.createDir(cropDir);
            int index = 0;
            for (int i = 0; i < imageList.size(); i++) {
                String imagePath = imageList.get(i);
                int imgFrames = (int) Math.round(duration / imageList.size() * FRAME_RATE);
                ThreadPoolHelper.getInstance().execute(new CropFrameTask(this,imagePath, imgFrames, index, cropDir,ratioId, mCountDownLatch));
                index = index + imgFrames;
            }
            mCountDownLatch.await();
            FfmpegTuWen.composeVideoFromImages(FRAME_RATE, cachePath + "img/", duration, info.resolution, info.getWorksCachePath(), new AudioRemoveCallback() {
                @Override
                public void onError(int code, String errorMessage) {
                    onTaskFailed(info, callback, code, errorMessage);
                }
                @Override
                public void onSuccess(int code, String outputFilePath) {
                    applySubtitleAndBgm(info, callback, code);
                }
            });
        } catch (InterruptedException e) {
            // An interrupted wait is rethrown unchecked, which ends the pool task without calling
            // onTaskFailed.
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the crop on the calling thread; the latch, when given, is counted down by
     * cropBitmapSquares.
     */
    private void cropImageAsync(String sourcefilePath, int frames, int startIndex, String cropDir,Integer ratioId,
                                CountDownLatch mCountDownLatch) {
        cropBitmapSquares(sourcefilePath, frames, startIndex, cropDir,ratioId, mCountDownLatch);
    }

    /**
     * Runs the crop on the calling thread, the same way as cropImageAsync above.
     */
    private void cropImageSync(String sourcefilePath, int frames, int startIndex, String cropDir,Integer ratio,
                               CountDownLatch mCountDownLatch) {
        cropBitmapSquares(sourcefilePath, frames, startIndex, cropDir,ratio, mCountDownLatch);
    }


    /**
     * A missing image logs and fails the task.
     */
    private void startChatTweet(DBWorkInfo info, float ratioCount) {
        // The source image comes from CommonConfig, not from the work itself, so every chat or
        // scroll work uses the image stored at that shared path.
        String bgPath = CommonConfig.getChatTweetImagePath();
        if (!FileUtil.isExist(bgPath)) {
            Logger.log("图片不可为空");
            onTaskFailed(info, null, -1, "图片不可为空");
            return;
        }
        Logger.log("聊天推文图片：" + bgPath);
        // Frames go under the work's temporary image folder, which composeChatTweetVideo clears
        // before writing.
        String cachePath = info.getSaveImageTempPath();
        // Frame generation decodes and draws bitmaps for every frame, so it runs on the pool
        // instead of the calling thread.
        ThreadPoolHelper.getInstance().execute(() -> {
            composeChatTweetVideo(info, cachePath, bgPath, ratioCount);
        });
    }


    /**
     * Stores the message even while no binder is connected, so the timer keeps resending it; the
     * static progress field is not changed here.
     */
    private void updateProgress(String message, int progress) {
        statusText = message;
        if (mBinder != null) {
            mBinder.updateProgress(message, progress);
        }
    }

    /**
     * Marks the work "8", keeps the cache path and error text, and saves before calling the
     * callback, so a callback that reads the database sees the failure. currentWork is cleared
     * last, after the callback, so code in the callback still sees the work.
     */
    final void onTaskFailed(DBWorkInfo info, AudioRemoveCallback callback, int code, String errorMessage) {
        info.status = "8";
        info.mp4CachePath = info.getWorksCachePath();
        info.error = errorMessage;
        EventReporter.getInstance().report("任务总耗时", "失败", info);
        DBManager.getInstance().saveWork(info);
        if (callback != null) {
            callback.onError(code, errorMessage);
        }
        updateProgress("生成失败", 100);
        LogUtils.saveLogFile2("生成失败 errorMessage::" + errorMessage);
        LogUtils.saveLogFile2("生成失败 workTaskBean::" + GsonUtils.beanToJson(info));
        currentWork = null;
    }

    /**
     * The report is made before currentWork is cleared, because it reads currentWork instead of
     * info. Status "9", the cache path and the cover are saved before the callback receives
     * mp4CachePath.
     */
    final void finishTask(DBWorkInfo info, AudioRemoveCallback callback, int code) {
        EventReporter.getInstance().report("任务总耗时", "成功", currentWork);
        info.status = "9";
        info.mp4CachePath = info.getWorksCachePath();
        info.getCoverUrlAndSave();
        DBManager.getInstance().saveWork(info);
        if (callback != null) {
            callback.onSuccess(code, info.mp4CachePath);
        }
        progress = 100;
        updateProgress("生成成功", 100);
        currentWork = null;
    }

    /**
     * Chooses one finishing step: burning subtitles when a subtitle URL exists and the setting
     * allows it, otherwise overlaying a backdrop described by bgmTemplate, otherwise finishing
     * directly. When both subtitles and a backdrop exist, only the subtitles are applied.
     */
    final void applySubtitleAndBgm(DBWorkInfo info, AudioRemoveCallback callback, int code) {
        if (StringUtil.isNotBlank(info.srtUrl) && CommonSetting.instance().getIsSrt()) {
            // The burn output is deleted first so a file from an earlier run is not taken for this
            // result.
            FileUtil.delFile(info.getWorksCacheSrtMp4Path());
            int ratioId = DataManager.getInstance().findRatioByResolution(info.resolution).id;
            int ttsTxtFontSize = 80;
            // The subtitle size scales with the aspect id. Ratio 1 takes 9/16 (30 becomes 16 by
            // integer division) and ratio 3 takes 3/4 (30 becomes 22); other ids keep the
            // value. The font size is 80 unless one of these ids overrides it. videoSubtitleSize
            // must parse as an int.
            int videoWidth = Integer.parseInt(info.videoSubtitleSize);
            if (ratioId == 1) {
                videoWidth = videoWidth * 9 / 16;
                ttsTxtFontSize = 70;
            } else if (ratioId == 2) {
                ttsTxtFontSize = 45;
            } else if (ratioId == 3) {
                videoWidth = videoWidth * 3 / 4;
                ttsTxtFontSize = 50;
            }
            Logger.log("compositeVideoAddSrt");
            // The burn writes to the srt mp4 path, while finishTask records getWorksCachePath as
            // mp4CachePath.
            FfmpegTuWen.burnSubtitle(info.getWorksCachePath(),
                    info.getSaveTtsSrtPath(),
                    info.videoSubtitle,
                    info.videoSubtitleColor,
                    "" + videoWidth,
                    "" + ttsTxtFontSize,
                    info.getWorksCacheSrtMp4Path(), new AudioRemoveCallback() {
                        @Override
                        public void onError(int code, String errorMessage) {
                            EventReporter.getInstance().report("视频合成", "视频合成失败", currentWork);
                            onTaskFailed(info, callback, code, errorMessage);
                        }

                        @Override
                        public void onSuccess(int code, String outputFilePath) {
                            EventReporter.getInstance().report("视频合成", "", currentWork);
                            finishTask(info, callback, code);
                        }
                    });
        } else if (StringUtil.isNotBlank(info.bgmTemplate)) {
            // bgmTemplate is JSON for a VideoBackdropBean; only its local path is used, and it
            // must name an existing file for the overlay to run.
            VideoBackdropBean backdropBean = GsonUtils.jsonToBean(info.bgmTemplate, VideoBackdropBean.class);
            if (StringUtil.isNotBlank(backdropBean.getLocalPath()) && FileUtil.isExist(backdropBean.getLocalPath())) {
                FfmpegTuWen.overlayBackdrop(info.getWorksCacheMp4Path(),
                        backdropBean.getLocalPath(),
                        info.getWorksCacheVideoBackdropMp4Path(),0, new AudioRemoveCallback() {
                            @Override
                            public void onSuccess(int code, String outputFilePath) {
                                EventReporter.getInstance().report("视频合成", "", currentWork);
                                finishTask(info, callback, code);
                            }

                            @Override
                            public void onError(int code, String errorMessage) {
                                EventReporter.getInstance().report("视频合成", "视频合成失败", currentWork);
                                onTaskFailed(info, callback, code, errorMessage);
                            }
                        });
            } else {
                // A missing backdrop file shows an error toast but still ends the work as a
                // success without the backdrop.
                showError("视频背景丢失");
                EventReporter.getInstance().report("视频合成", "", currentWork);
                finishTask(info, callback, code);
            }
        } else {
            EventReporter.getInstance().report("视频合成", "", currentWork);
            finishTask(info, callback, code);
        }
    }

    /**
     * Joins every clip in the work's video folder in numeric name order and adds voice, optional
     * music and subtitles. Names are compared as integers, so "2.mp4" comes before "10.mp4"; a
     * name that does not parse counts as 0 and sorts with "0.mp4". Empty or missing files are left
     * out of the join.
     */
    private void concatVideos(DBWorkInfo info, AudioRemoveCallback callback) {
        File videoDir = new File(info.getSaveVideoPath());
        File outputFile = new File(info.getWorksCacheConcat());
        File[] videoList = videoDir.listFiles();
        // listFiles returns null for a missing folder, which fails the same way as an empty one.
        if (videoList == null || videoList.length <= 0) {
            callback.onError(-1, "拼接需要的资源不存在, 或者被损坏!");
            return;
        }
        List<String> toConcatFileList = new ArrayList<>();
        Arrays.sort(videoList, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                String fileNameNoEx1 = FileUtil.getFileNameNoEx(o1.getName());
                String fileNameNoEx2 = FileUtil.getFileNameNoEx(o2.getName());
                int index1 = 0, index2 = 0;
                try {
                    index1 = Integer.parseInt(fileNameNoEx1);
                } catch (NumberFormatException ignored) {
                }

                try {
                    index2 = Integer.parseInt(fileNameNoEx2);
                } catch (NumberFormatException ignored) {
                }
                return index1 - index2;
            }
        });
        for (File videoFile : videoList) {
            if (videoFile.exists() && videoFile.length() > 0) {
                toConcatFileList.add(videoFile.getAbsolutePath());
            }
        }
        // No callback is given; success is judged by whether the joined file exists and is
        // non-empty afterwards.
        FfmpegTuWen.concatFiles(toConcatFileList, info.getWorksCacheConcat(),null);
        if (outputFile.exists() && outputFile.length() > 0) {
            // With music set, the voice is first mixed with it and the mixed track replaces the
            // plain voice for the TTS step.
            if (StringUtil.isNotBlank(info.bgmPath)) {
                mixBgm(info, new AudioRemoveCallback() {
                    @Override
                    public void onError(int code, String errorMessage) {
                        callback.onError(code, errorMessage);
                    }

                    @Override
                    public void onSuccess(int code, String outputFilePath) {
                        composeTtsVideo(info, info.getWorksCacheConcat(), info.getMixPath(), info.getWorksCacheTTS(), callback);
                    }
                });
            } else {
                composeTtsVideo(info, info.getWorksCacheConcat(), info.getSaveTtsMp3Path(), info.getWorksCacheTTS(), callback);
            }
        } else {
            callback.onError(-1, "拼接视频不存在, 或者被损坏!");
        }
    }

    /**
     * Runs on the pool. Every file in the image folder becomes a clip of equal length so the clips
     * together match the voice: 30,000 ms of voice over 4 files gives round(30 / 4) = 8 seconds
     * each. GIFs are resized into mp4 and then sped up or cut to that length; stills are turned
     * into frame clips; concatVideos joins the results.
     */
    private void overlayGifFrames(DBWorkInfo info, AudioRemoveCallback callback) {
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File imageFile = new File(info.imageSavePath);
                String[] imgFileList0 = imageFile.list();
                // Stills and GIFs both count here; an empty or unreadable folder counts as 1 so
                // the division below stays defined.
                int videoCount = imgFileList0 != null && imgFileList0.length > 0 ? imgFileList0.length : 1;
                // 每个素材平均分到的配音时长(秒)
                long circleCount = Math.round(MediaPlayerUtil.getDuration(info.getSaveTtsMp3Path()) / 1000 / (videoCount * 1f));
                File[] gifFileList = imageFile.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        String extensionNameFromUrl = FileUtil.getExtensionNameFromUrl(pathname.getAbsolutePath());
                        if (("gif").equals(extensionNameFromUrl)) {
                            return true;
                        }
                        return false;
                    }
                });
                if (gifFileList != null && gifFileList.length > 0) {
                    //保持gif播放时长和音频时长一致
                    // 如果gif过长需要裁剪, 如果不够更改播放速度
                    for (File gifFile : gifFileList) {
                        String gifFilePath = gifFile.getAbsolutePath();
                        String fileNameNoEx = FileUtil.getFileNameNoEx(gifFile.getName()) + ".mp4";
                        String videoSavePath = info.getSaveVideoPath();
                        File videoFile = new File(videoSavePath, fileNameNoEx);
                        int[] pictureSize = readImageSize(gifFilePath);
                        FfmpegTuWen.resizeVideo(gifFilePath, videoFile.getAbsolutePath(), pictureSize[0], pictureSize[1], info.videoRatio, null);
                        // Length is measured in whole seconds; 0 or less is raised to 1 so the
                        // comparison below still picks the speed change.
                        long videoDuration = MediaPlayerUtil.getDuration(videoFile.getAbsolutePath()) / 1000;
                        if (videoDuration <= 0) {
                            videoDuration = 1;//异常情况
                        }
                        if (videoDuration < circleCount) {
                            // The resized clip is renamed to an "old_" name so the speed change
                            // can write to the original name; the renamed copy is deleted once
                            // that succeeds. If the rename fails, the clip keeps its resized
                            // length.
                            File oldVideoFile = new File(videoSavePath, "old_" + fileNameNoEx);
                            boolean renameTo = videoFile.renameTo(oldVideoFile);
                            if (renameTo) {
                                FfmpegTuWen.changeSpeed(oldVideoFile.getAbsolutePath(), videoFile.getAbsolutePath(), circleCount * 1f,false,
                                        new AudioRemoveCallback() {
                                            @Override
                                            public void onSuccess(int code, String outputFilePath) {
                                                oldVideoFile.delete();
                                            }
                                        });
                            }
                        } else if (videoDuration > circleCount) {
                            File oldVideoFile = new File(videoSavePath, "old_" + fileNameNoEx);
                            boolean renameTo = videoFile.renameTo(oldVideoFile);
                            if (renameTo) {
                                FfmpegTuWen.cutVideo(oldVideoFile.getAbsolutePath(), "0", circleCount * 1f, videoFile.getAbsolutePath(), new AudioRemoveCallback() {
                                    @Override
                                    public void onSuccess(int code, String outputFilePath) {
                                        oldVideoFile.delete();
                                    }

                                    @Override
                                    public void onError(int code, String errorMessage) {
                                        showError("裁剪失败");
                                    }
                                });
                            }
                        }
                    }
                }
                // Every entry that does not end in gif counts as a still here, whatever its actual
                // type.
                File[] pictureFileList = imageFile.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        String extensionNameFromUrl = FileUtil.getExtensionNameFromUrl(pathname.getAbsolutePath());
                        if (("gif").equals(extensionNameFromUrl)) {
                            return false;
                        }
                        return true;
                    }
                });
                if (pictureFileList != null && pictureFileList.length > 0) {
                    for (File pictureFile : pictureFileList) {
                        String pictureFilePath = pictureFile.getAbsolutePath();
                        String fileNameNoEx = FileUtil.getFileNameNoEx(pictureFile.getName()) + ".mp4";
                        String outputVideo = info.getSaveVideoPath();
                        File videoFile = new File(outputVideo, fileNameNoEx);
                        // Each still gets circleCount seconds at 25 fps, matching the length the
                        // GIF clips were brought to.
                        composeGifFrames(pictureFilePath, info.getSaveImageTempPath(), videoFile.getAbsolutePath(), circleCount,DataManager.getInstance().findRatioByResolution(info.resolution).id);
                    }
                }
                concatVideos(info, callback);
            }
        });
    }

    /// 合成tts的视频
    private void composeTtsVideo(DBWorkInfo info, String inputVideo, String audioPath, String outputVideo, AudioRemoveCallback callback) {
        File outputFile = new File(outputVideo);
        Logger.log("compositeVideoAddMP3");
        FfmpegTuWen.mixAudio(inputVideo, audioPath, outputVideo, 2, new AudioRemoveCallback() {
            @Override
            public void onError(int code, String errorMessage) {
                callback.onError(code, errorMessage);
            }
            @Override
            public void onSuccess(int code, String outputFilePath) {
                if (outputFile.exists() && outputFile.length() > 0) {
                    addSrtSubtitle(info, info.getWorksCacheTTS(), info.getWorksCachePath(), callback, code);
                } else {
                    callback.onError(-1, "srt文件不存在或者损坏!");
                }
            }
        });
    }

    /// 合成tts的视频
    private void mixAudioAndVideo(DBWorkInfo info, List<String> imageList, String audioPath, float ratio,String ratioId, String outputVideo, AudioRemoveCallback callback) {
        if (imageList == null || imageList.isEmpty()) {
            Logger.log("compositeVideoAddMP3");
            EventReporter.getInstance().reportStart("视频合成", "");
            FfmpegTuWen.mixAudio(info.videoLocal, audioPath, outputVideo, 2,
                    new AudioRemoveCallback() {
                        @Override
                        public void onError(int code, String errorMessage) {
                            EventReporter.getInstance().report("视频合成", "视频合成失败", currentWork);
                            onTaskFailed(info, callback, code, errorMessage);
                        }

                        @Override
                        public void onSuccess(int code, String outputFilePath) {
                            Logger.log("addSrt");
                            applySubtitleAndBgm(info, callback, code);
                        }
                    });
        } else {
            EventReporter.getInstance().reportStart("视频合成", "");
            // Whole seconds of audio plus 1.5, truncated: 12,340 ms gives 12 + 1.5 = 13.5, so 13
            // seconds, which keeps the slideshow between 0.5 and 1.5 seconds longer than the
            // audio.
            Double circleCount = Long.valueOf((long) (FfmpegTuWen.getDuration(audioPath) / 1000 + 1.5)).doubleValue();
            cropImages(imageList, circleCount, info.getSaveImageTempPath(), DataManager.getInstance().findRatioByResolution(ratioId).id,
                    new AudioRemoveCallback() {
                        @Override
                        public void onError(int code, String errorMessage) {
                            EventReporter.getInstance().report("视频合成", "视频合成失败", currentWork);
                            onTaskFailed(info, callback, code, errorMessage);
                        }

                        @Override
                        public void onSuccess(int code, String outputFilePath) {
                            FfmpegTuWen.mixAudio(info.getWorksCacheTransferPath(), audioPath, outputVideo, 2,
                                    new AudioRemoveCallback() {
                                        @Override
                                        public void onError(int code, String errorMessage) {
                                            EventReporter.getInstance().report("视频合成", "视频合成失败", currentWork);
                                            onTaskFailed(info, callback, code, errorMessage);
                                        }

                                        @Override
                                        public void onSuccess(int code, String outputFilePath) {
                                            applySubtitleAndBgm(info, callback, code);
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Builds the voice track from silence and voice files and mixes it with the music under a
     * volume expression. bgmVolume must parse as a float and has no default; a blank anchorVolume
     * becomes "50". Worked values: bgmVolume "50" gives 50 * 0.63 / 10 = 3.15; anchorVolume "50"
     * gives 5.0, above 1, so 5 * 1.3 + 9 = 15.5; "5" gives 0.5, so 0.5 * 9 + 1 = 5.5; "0" stays 0
     * and later becomes the plain "0" volume.
     */
    private void mixBgm(DBWorkInfo info,
                        AudioRemoveCallback callback) {
        String bvStr = info.bgmVolume;
        String anchorStr = info.anchorVolume;

        if (StringUtil.isEmpty(anchorStr)) {
            anchorStr = "50";            // 防止为空
        }

        float realBgmVolume = (float) (Float.parseFloat(bvStr) * 0.63) / 10;
        float realAnchorVolume = Float.parseFloat(anchorStr) / 10f;
        if (realAnchorVolume > 1) {
            realAnchorVolume = realAnchorVolume * 1.3f + 9;
        } else if (realAnchorVolume > 0) {
            realAnchorVolume = realAnchorVolume * 9 + 1;
        }

        // The delay fields are recomputed on each call, so changing their step or base values
        // affects only the next mix.
        startDelaySecond = startDelay + startDelayStep;
        gapDelaySecond = (int) gapDelay + gapDelayStep;
        tailDelaySecond = tailDelay + tailDelayStep;
        //背景音乐

        String bgmPath = info.bgmPath;
        // A blank music path, or one naming the bundled track, uses the bundled track in the music
        // folder, copied there from the raw resource on first use.
        if (StringUtil.isEmpty(bgmPath) || bgmPath.contains("diamond.mp3") || bgmPath.contains("diamond.wav")) {
            bgmPath = CommonConfig.getMusicPath() + "diamond.mp3";
            File file = new File(bgmPath);
            if (!file.exists()) {
                FileUtil.copyFilesFromRaw(BaseApplication.getInstance(), R.raw.diamond, "diamond.mp3", CommonConfig.getMusicPath());
            }
        }
        // Non-mp3 music is converted once to the same path plus ".mp3" (for example "song.wav"
        // becomes "song.wav.mp3") and the converted file is reused afterwards.
        if (!bgmPath.endsWith("mp3")) {
            File mp3File = new File(bgmPath + ".mp3");
            if (!mp3File.exists()) {
                FfmpegTuWen.convertToMp3(bgmPath, bgmPath + ".mp3", null);
            }
            bgmPath = bgmPath + ".mp3";
        }
        // audioDuration is the music length in seconds, while dur stays in milliseconds for the
        // loop calculation below.
        long audioDuration = MediaPlayerUtil.getDuration(bgmPath) / 1000;
        long dur = MediaPlayerUtil.getDuration(info.getSaveTtsMp3Path());
        // The message treats a zero length as an unreadable file. The method reports the error to
        // the callback and returns here.
        if (audioDuration == 0) {
            showError("音乐损坏或该格式不支持，请重新导入或换首歌");
            callback.onError(-1, "音乐损坏或该格式不支持，请重新导入或换首歌");
            return;
        }
        //配音延迟
        if (bgmLoop) {
            try {
                // An IOException leaves loopCount at its previous value.
                loopCount = Utils.getLoopTimes(dur, MediaPlayerUtil.getDuration(bgmPath), startDelaySecond, gapDelaySecond, tailDelaySecond);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (loopCount < 1) {
            loopCount = 1;
        }

        // Voice length in whole seconds; the fractional part is dropped from every interval
        // boundary below.
        final long tts = dur / 1000;
        // 拼接的配音/静音文件列表, 以及背景音量的分段表达式
        String ttsMp3DelayStrs;
        // The expression starts as "'if(" (4 characters), so a length above 4 below means at least
        // one silence interval has been added and the next needs a "+" before it.
        StringBuilder filterStringBuilder = new StringBuilder("'if(");
        long lastTime;
        long time;
        if (startDelaySecond > 0) {
            lastTime = (long) (startDelaySecond);
            ttsMp3DelayStrs = CommonConfig.getSignPath() + ".delay/" + ((int) (startDelaySecond * 10)) + ".mp3";
            filterStringBuilder.append("between(t\\,0\\," + lastTime + "\\)");
            time = lastTime;
        } else {
            ttsMp3DelayStrs = "";
            lastTime = 0;
            time = 0;
        }
        // Worked trace for 10 s of voice, no start delay, a 2 s gap, a 2 s tail and loopCount 2:
        // pass 0 adds "voice|gap file", with temp 1 the interval is 11 to 13 and time becomes 13;
        // pass 1 appends the last voice and time becomes 23; the tail adds its file and the
        // interval 23 to 25. Even-numbered passes add 1 second to the interval start.
        for (int i = 0; i < loopCount; i++) {
            if (i == loopCount - 1) {
                if (StringUtil.isEmpty(ttsMp3DelayStrs)) {
                    ttsMp3DelayStrs = info.getSaveTtsMp3Path();
                    time = lastTime + tts;
                } else {
                    time = lastTime + tts;
                    ttsMp3DelayStrs += "|" + info.getSaveTtsMp3Path();
                }
            } else {
                if (gapDelaySecond > 0) {
                    ttsMp3DelayStrs = StringUtil.isEmpty(ttsMp3DelayStrs) ? "" : ttsMp3DelayStrs + "|";
                    ttsMp3DelayStrs += info.getSaveTtsMp3Path() + "|" +
                            CommonConfig.getSignPath() + ".delay/" + (gapDelaySecond * 10) + ".mp3";
                    int temp = 0;
                    if (i % 2 == 0) {
                        temp = 1;
                    }
                    long timeLeft = time + tts + temp;
                    lastTime = gapDelaySecond + timeLeft;
                    if (filterStringBuilder.length() > 4) {
                        filterStringBuilder.append("+");
                    }
                    filterStringBuilder.append("between(t\\," + timeLeft + "\\," + lastTime + "\\)");
                    time = lastTime;
                } else {
                    time += tts;
                    if (StringUtil.isEmpty(ttsMp3DelayStrs)) {
                        // Without a gap, the first voice copy is preceded by a fixed
                        // ".delay/1.mp3" file and later copies are appended directly.
                        ttsMp3DelayStrs = CommonConfig.getSignPath() + ".delay/1.mp3" + "|" + info.getSaveTtsMp3Path();
                    } else {
                        ttsMp3DelayStrs += "|" + info.getSaveTtsMp3Path();
                    }
                }
            }
        }
        if (tailDelaySecond > 0) {
            ttsMp3DelayStrs += "|" + CommonConfig.getSignPath() + ".delay/" + (int) (tailDelaySecond * 10) + ".mp3";
            long timeEnd = (long) (time + tailDelaySecond);
            if (filterStringBuilder.length() > 4) {
                filterStringBuilder.append("+");
            }
            filterStringBuilder.append("between(t\\," + time + "\\," + timeEnd + "\\)");
        }

        FfmpegTuWen.concatAudio(ttsMp3DelayStrs, info.getSaveTtsMp3CombineStrPath(), null);

        // Length of the joined voice track rounded to the nearest second: 23,600 ms gives (23,600
        // + 500) / 1000 = 24.
        long realTtds = (MediaPlayerUtil.getDuration(info.getSaveTtsMp3CombineStrPath()) + 500) / 1000;
        String mixAfterVolumeStr = "";
        if (adjustBgmVolume) {
            // The second value is the ducked volume, formatted with the "#.##" pattern: 3.15 *
            // 0.28 = 0.882 is written as 0.88.
            mixAfterVolumeStr = "\\," + realBgmVolume + "\\," + Utils.setFormat("#.##", realBgmVolume * 0.28 + "") + ")'";
        } else {
            mixAfterVolumeStr = "\\," + realBgmVolume + "\\," + realBgmVolume + ")'";
        }
        if (filterStringBuilder.length() > 4) {
            filterStringBuilder.append(mixAfterVolumeStr);
        } else {
            // With no silence intervals, the first volume applies from 0 to the full voice length.
            filterStringBuilder = new StringBuilder("'if(between(t\\,0\\," + realTtds + "\\)" + mixAfterVolumeStr);
        }
        // When the voice outlasts the music, the mix runs for the voice length with the final flag
        // false; otherwise it runs for the music length when looping, or for the voice length when
        // not, with the flag true.
        if (realTtds > audioDuration) {
            String ttsDuration = realTtds + "";
            String volume0;
            if (realAnchorVolume == 0) {
                volume0 = "0";
            } else {
                volume0 = realAnchorVolume + "dB";
            }
            FfmpegTuWen.mixAudioTracks(bgmPath, info.getSaveTtsMp3CombineStrPath(), ttsDuration, filterStringBuilder.toString(), volume0, info.getMixPath(), false, callback);
        } else {
            String ttsDuration = bgmLoop ? audioDuration + "" : realTtds + "";
            String volume0;
            if (realAnchorVolume == 0) {
                volume0 = "0";
            } else {
                volume0 = realAnchorVolume + "dB";
            }
            FfmpegTuWen.mixAudioTracks(bgmPath, info.getSaveTtsMp3CombineStrPath(), ttsDuration, filterStringBuilder.toString(), volume0, info.getMixPath(), true, callback);
        }
    }


    /**
     * An empty list only logs and returns without calling the callback. A missing first image
     * restarts the image download, which reruns the download and compose chain, at most three
     * times; after that the frames are built even if the file is still missing.
     */
    public void composeVideoFromList(DBWorkInfo info, List<String> singerImageList, final Double duration,
                                     String cachePath,Integer ratioId,
                                     AudioRemoveCallback callback) {
        if (singerImageList == null || singerImageList.isEmpty()) {
            Logger.log("图片不可为空");
            return;
        }
        if (checkCount < 3 && !FileUtil.isExist(singerImageList.get(0))) {
            downloadImages(info);
            checkCount++;
            return;
        }
        Logger.log("图片列表：" + GsonUtils.beanToJson(singerImageList));

        ThreadPoolHelper.getInstance().execute(() -> {
            composeFramesFromList(info, singerImageList, cachePath, duration, ratioId, callback);
        });
    }


    /**
     * The same aspect scaling as applySubtitleAndBgm, but the default font size is 70, and ratio 1
     * keeps it. Without subtitles, the callback gets the current mp4CachePath, which is only set
     * by finishTask or onTaskFailed.
     */
    private void addSrtSubtitle(DBWorkInfo info, String inputTtsVideo, String outputVideo, AudioRemoveCallback callback, int code) {
        if (StringUtil.isNotBlank(info.srtUrl) && CommonSetting.instance().getIsSrt()) {
            FileUtil.delFile(outputVideo);
            int ratioId = DataManager.getInstance().findRatioByResolution(info.resolution).id;
            int videoWidth = Integer.parseInt(info.videoSubtitleSize);
            int ttsTxtFontSize = 70;
            if (ratioId == 1) {
                videoWidth = videoWidth * 9 / 16;
            } else if (ratioId == 2) {
                ttsTxtFontSize = 45;
            } else if (ratioId == 3) {
                videoWidth = videoWidth * 3 / 4;
                ttsTxtFontSize = 50;
            }

            Logger.log("compositeVideoAddSrt");
            FfmpegTuWen.burnSubtitle(inputTtsVideo,
                    info.getSaveTtsSrtPath(),
                    info.videoSubtitle,
                    info.videoSubtitleColor,
                    "" + videoWidth,
                    "" + ttsTxtFontSize, outputVideo, callback);
        } else {
            if (callback != null) {
                callback.onSuccess(code, info.mp4CachePath);
            }
        }
    }

    public boolean hasWork() {
        return currentWork != null;
    }

    /**
     * Polls the remote task until its images and audio are ready, then starts downloadImages. The
     * first poll waits 3 seconds per full 100 characters of the text, at least 10 seconds: 450
     * characters gives 4 * 3 = 12,000 ms, while 250 characters gives 6,000 ms, which is raised to
     * 10,000. txt must not be null.
     */
    public void requestWorkTask() {
        ////请求任务
        Logger.log("requestTask");
        if (currentWork == null) {
            Logger.log("暂无任务");
            return;
        }
        if (!"1".equals(currentWork.status)) {
            Logger.log("任务不在生产中：：" + currentWork.status);
            return;
        }
        // Cancels a poll still pending from an earlier start so only one runnable is scheduled;
        // the counters are reset only on this path.
        if (mRunnerable != null) {
            mTotalDuration = 0;
            checkCount = 0;
            mHandler.removeCallbacks(mRunnerable);
        }
        EventReporter.getInstance().reportStart("任务总耗时", "");
        EventReporter.getInstance().reportStart("图片生成中", "");
        int delayTime = (currentWork.txt.length() / 100 * 3) * 1000;
        if (delayTime < 10000) {
            delayTime = 10000;
        }

        Logger.log("开始请求：：" + delayTime);
        mTotalDuration += delayTime;
        mRunnerable = new Runnable() {
            @Override
            public void run() {
                // The request carries the work's field and key with type "2"; each answer decides
                // whether to finish, fail or post the same runnable again.
                Map<String, String> params = new HashMap<>();
                params.put("filed", currentWork.field);
                params.put("key", currentWork.key);
                params.put("type","2");
                ChatApi.postTuiwenObject(BaseApplication.getInstance(), "1028", params, new HttpCallback() {
                    @Override
                    public void onFailed(String error) {
                        onTaskFailed(currentWork, null, 200, "生成失败");
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            WorkTaskBean workTaskBean;
                            try {
                                // The answer is first read as WorkTaskBean; if that throws, it is
                                // read again as WorkTaskBean2 and converted, and a second failure
                                // reaches the outer catch and onTaskFailed.
                                BaseNetBean<WorkTaskBean> baseNetBean = GsonUtils.buildGson().
                                        fromJson(result, new TypeToken<BaseNetBean<WorkTaskBean>>() {
                                        }.getType());
                                workTaskBean = baseNetBean.getData();
                            } catch (Exception e1) {
                                BaseNetBean<WorkTaskBean2> baseNetBean = GsonUtils.buildGson().
                                        fromJson(result, new TypeToken<BaseNetBean<WorkTaskBean2>>() {
                                        }.getType());
                                workTaskBean = baseNetBean.getData().toWorkTaskBean();
                            }

                            if (workTaskBean.getCode() == 200) {
                                if ("已完成".equals(workTaskBean.getMessage()) || "生成成功".equals(workTaskBean.getMessage())) {
                                    Logger.log("任务完成");
                                    EventReporter.getInstance().report("图片生成中", "图片生成完成", currentWork);
                                    currentWork.status = "4";
                                    // The picture URL is replaced only when the answer has one,
                                    // while the mp3 and srt URLs are always overwritten, even with
                                    // empty values.
                                    if (StringUtil.isNotEmpty(workTaskBean.getData().getPicUrl())) {
                                        currentWork.imagesUrl = workTaskBean.getData().getPicUrl();
                                    }
                                    currentWork.mp3Url = workTaskBean.getData().getMp3Url();
                                    currentWork.srtUrl = workTaskBean.getData().getSrtUrl();
                                    DBManager.getInstance().saveWork(currentWork);
                                    downloadImages(currentWork);
                                } else if ("生成失败".equals(workTaskBean.getMessage())) {
                                    Logger.log("任务失败：：" + workTaskBean.getMessage());
                                    EventReporter.getInstance().report("图片生成中", "图片生成失败", currentWork);
                                    // These failure branches save status "8" and clear the work
                                    // directly instead of calling onTaskFailed, so no error text
                                    // or total-time report is recorded.
                                    currentWork.status = "8";
                                    DBManager.getInstance().saveWork(currentWork);
                                    currentWork = null;
                                    updateProgress("生成失败", 100);
                                } else {
                                    Logger.log("任务进行中 mTotalDuration = " + mTotalDuration);
                                    // Starting from a 10,000 ms first delay, each retry adds 3,000
                                    // ms, so the 197th re-poll brings the total to 601,000 ms and
                                    // the next in-progress answer fails the work.
                                    if (timeOut < mTotalDuration) {
                                        Logger.log("任务失败：：" + workTaskBean.getMessage());
                                        currentWork.status = "8";
                                        DBManager.getInstance().saveWork(currentWork);
                                        currentWork = null;
                                        updateProgress("生成失败:超时", 100);
                                    } else {
                                        mTotalDuration += interval;
                                        mHandler.postDelayed(mRunnerable, interval);
                                    }
                                }
                            } else if (workTaskBean.getCode() == 400) {
                                Logger.log("任务不在生产中：：" + workTaskBean.getCode());
                                EventReporter.getInstance().report("图片生成中", "图片生成失败", currentWork);
                                currentWork.status = "8";
                                DBManager.getInstance().saveWork(currentWork);
                                currentWork = null;
                                updateProgress("生成失败", 100);
                            } else {
                                Logger.log("任务失败：：" + workTaskBean.getMessage());
                                EventReporter.getInstance().report("图片生成中", "图片生成失败", currentWork);
                                currentWork.status = "8";
                                DBManager.getInstance().saveWork(currentWork);
                                currentWork = null;
                                updateProgress("生成失败", 100);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onTaskFailed(currentWork, null, 200, "生成失败");
                            LogUtils.saveLogFile2("1028异常e::" + e.getMessage());
                            LogUtils.saveLogFile2("1028异常result::" + result);
                        }
                    }
                });
            }
        };
        mHandler.postDelayed(mRunnerable, delayTime);
    }

    /**
     * Draws the text image onto the background for every frame and saves the results as numbered
     * JPEGs, returning how many were written. Output height is width / ratioCount: a 1080-wide
     * background with 16/9 gives 607, with 9/16 gives 1920. The text image is inset by half the
     * width difference on the left and top, and the visible window shrinks by the full difference:
     * widths 1080 and 1000 give an inset of 40 and, at 1920 high, a 1840-pixel window.
     */
    public int cropChatTweetFrames(String sourcefilePath, int startIndex, String cropDir, int interval, float ratioCount, CountDownLatch mCountDownLatch) {
        int fileIndex = 0;
        //背景图
        Bitmap bitmap = BitmapFactory.decodeFile(CommonConfig.getChatTweetImageBgPath());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int heightBg2 = (int) (width / ratioCount);
        try {
            Logger.log("开始裁剪图片：" + sourcefilePath);
            Logger.log("开始裁剪图片：isExist = " + FileUtil.isExist(sourcefilePath));
            Bitmap bitmap1 = BitmapFactory.decodeFile(sourcefilePath);
            int width1 = bitmap1.getWidth();
            int height1 = bitmap1.getHeight();
            int offset = 0;
            int height2 = heightBg2;
            int widthDiff = width - width1;
            int interval2 = widthDiff / 2;
            if (width1 != width) {
                height2 = heightBg2 - widthDiff;
            }
            Logger.log("图片裁剪宽高：" + "width = " + width1 + ":" + "height = " + height1 + ":" + "height2 = " + height2);
            Logger.log("背景图片裁剪宽高：" + width + ":" + height + ":" + "heightBg2 = " + heightBg2);
            Logger.log("背景图与字图宽度差 widthDiff：" + widthDiff);
            Logger.log("背景图与字图宽度差 interval ：" + interval2);
            // A text image taller than the frame scrolls by interval pixels per frame: 3000 pixels
            // high, a 1840-pixel window and a step of 2 give offsets 2 to 1160, 580 frames. A
            // non-zero startIndex also forces this path.
            if (heightBg2 + offset < height1 || startIndex != 0) {
                // 文字图比背景高, 逐帧向下滚动截取
                while (offset + height2 < height1) {
                    offset = offset + interval;
                    Bitmap bitmap2 = Bitmap.createBitmap(bitmap1, 0, offset, width1, height2);
                    Bitmap bitmap23 = Bitmap.createBitmap(width, heightBg2, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap23);
                    //画出背景图片
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    canvas.drawBitmap(bitmap2, (interval2), (interval2), null);
                    int picIndex = startIndex + fileIndex;
                    fileIndex++;
                    FileUtil.saveBitmapToFile(bitmap23, cropDir + picIndex + ".jpg");
                    bitmap2.recycle();
                }
                bitmap1.recycle();
            } else {
                // 文字图不需滚动, 按时长重复输出同一帧
                int frames = VoiceDuration.getFrameCounter().getCount() * currentWork.frameRate;
                for (int i = 0; i < frames; i++) {
                    Bitmap bitmap23 = Bitmap.createBitmap(width, heightBg2, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap23);
                    //画出背景图片
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    canvas.drawBitmap(bitmap1, (interval2), (interval2), null);
                    int picIndex = startIndex + fileIndex;
                    fileIndex++;
                    FileUtil.saveBitmapToFile(bitmap23, cropDir + picIndex + ".jpg");
                }
                bitmap1.recycle();
            }
            return fileIndex;
        } catch (Exception e) {
            Logger.log("图片切割失败，不平移图片，错误信息为:" + e);
            return fileIndex;
        } finally {
            if (mCountDownLatch != null) {
                mCountDownLatch.countDown();
            }
            bitmap.recycle();
        }
    }

    /**
     * Decodes only the bounds, so no pixel memory is allocated; the pair is width then height.
     */
    private int[] readImageSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Scrolls the text image 2 pixels per frame, turns the frames into a silent video whose length
     * is frames / frame rate (580 frames at 25 fps gives 23.2 seconds), then mixes in the voice
     * and hands off to applySubtitleAndBgm. Resolution and transfer path are read from
     * currentWork, so it must still be set.
     */
    private void composeChatTweetVideo(DBWorkInfo info, String cachePath, String bgPath, float ratio) {
        try {
            EventReporter.getInstance().reportStart("视频合成", "聊天/滚动推文");
            int FRAME_RATE = info.frameRate;
            final String cropDir = cachePath + "img/";
            FileUtil.deleteDir(cropDir);
            FileUtil.createDir(cropDir);
            int picCounts = cropChatTweetFrames(bgPath, 0, cropDir, 2, ratio, null);
            FfmpegTuWen.composeVideoFromImages(FRAME_RATE, cachePath + "img/", (double) picCounts / FRAME_RATE, currentWork.resolution, currentWork.getWorksCacheTransferPath(), new AudioRemoveCallback() {
                @Override
                public void onError(int code, String errorMessage) {
                    EventReporter.getInstance().report("视频合成", "视频合成失败", currentWork);
                    onTaskFailed(info, null, code, errorMessage);
                }

                @Override
                public void onSuccess(int code, String outputFilePath) {
                    FfmpegTuWen.mixAudio(info.getWorksCacheTransferPath(), info.getSaveTtsMp3Path(), info.getWorksCachePath(), 2,
                            new AudioRemoveCallback() {
                                @Override
                                public void onError(int code, String errorMessage) {
                                    EventReporter.getInstance().report("视频合成", "视频合成失败", currentWork);
                                    onTaskFailed(info, null, code, errorMessage);
                                }

                                @Override
                                public void onSuccess(int code, String outputFilePath) {
                                    applySubtitleAndBgm(info, null, code);
                                }
                            });
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same entry checks as composeVideoFromList, but the download retry uses currentWork instead
     * of a passed work.
     */
    public void cropImages(List<String> singerImageList, final Double duration, String cachePath,Integer ratioId,
                           AudioRemoveCallback callback) {
        if (singerImageList == null || singerImageList.isEmpty()) {
            Logger.log("图片不可为空");
            return;
        }
        if (checkCount < 3 && !FileUtil.isExist(singerImageList.get(0))) {
            downloadImages(currentWork);
            checkCount++;
            return;
        }
        Logger.log("图片列表：" + GsonUtils.beanToJson(singerImageList));

        ThreadPoolHelper.getInstance().execute(() -> {
            cropImagesInBackground(singerImageList, cachePath, duration,ratioId, callback);
        });
    }

    /**
     * Same even frame split as composeFramesFromList, but the frames go to the transfer path and
     * the callback is handed to composeVideoFromImages, so the caller decides what follows.
     */
    private void cropImagesInBackground(List<String> imageList, String cachePath, Double duration, Integer ratioId,
                                        AudioRemoveCallback callback) {
        try {
            int FRAME_RATE = currentWork.frameRate;
            CountDownLatch mCountDownLatch = new CountDownLatch(imageList.size());
            final String cropDir = cachePath + "img/";
            FileUtil.deleteDir(cropDir);
            FileUtil.createDir(cropDir);
            EventReporter.getInstance().reportStart("图片裁剪", "");
            int index = 0;
            for (int i = 0; i < imageList.size(); i++) {
                String imagePath = imageList.get(i);
                int imgFrames = (int) Math.round(duration / imageList.size() * FRAME_RATE);
                ThreadPoolHelper.getInstance().execute(new CropFrameTask(this, imagePath, imgFrames, index, cropDir, ratioId, mCountDownLatch));
                index = index + imgFrames;
            }
            mCountDownLatch.await();
            EventReporter.getInstance().report("图片裁剪", "", currentWork);
            EventReporter.getInstance().reportStart("视频合成", "");
            FfmpegTuWen.composeVideoFromImages(FRAME_RATE, cachePath + "img/", duration, currentWork.resolution, currentWork.getWorksCacheTransferPath(), callback);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A portrait image cannot pan, so it is copied whole into every frame. A landscape image
     * yields a square of its height that pans 1 pixel per frame and reverses at each edge: 1200 by
     * 1000 gives x positions 1 to 200 and then 199 down to 0. The offset grows before the first
     * crop, so the first frame starts at x 1. Any failure, such as a decode returning null, falls
     * back to copying whole frames.
     */
    public void cropBitmapSquares(String filePath, int frames, int initalCount, String cropDir,int ratioId,
                                  CountDownLatch mCountDownLatch) {
        try {
            Logger.log("开始裁剪图片：" + filePath);
            Logger.log("开始裁剪图片：isExist = " + FileUtil.isExist(filePath));
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            int initWidth = bitmap.getWidth();
            int initHeight = bitmap.getHeight();
            if (initWidth < initHeight) {
                Logger.log("图片宽度小于高度，无法移动");
                copyImageFrames(filePath, frames, initalCount, cropDir);
                return;
            }

            // 横图, 截取正方形并左右往返平移
            int initOffset = 0;
            boolean moveRight = true;
            for (int i = 0; i < frames; i++) {
                if (initOffset == 0) {
                    moveRight = true;
                } else if (initOffset + initHeight >= initWidth) {
                    moveRight = false;
                }

                if (moveRight) {
                    initOffset++;
                    FileUtil.saveBitmapToFile(Bitmap.createBitmap(bitmap, initOffset, 0, initHeight, initHeight),
                            cropDir + (initalCount + i) + ".jpg");
                } else if (--initOffset >= 0) {
                    FileUtil.saveBitmapToFile(Bitmap.createBitmap(bitmap, initOffset, 0, initHeight, initHeight),
                            cropDir + (initalCount + i) + ".jpg");
                }
            }
        } catch (Exception e) {
            Logger.log("图片切割失败，不平移图片，错误信息为:" + e);
            copyImageFrames(filePath, frames, initalCount, cropDir);
        } finally {
            if (mCountDownLatch != null) {
                mCountDownLatch.countDown();
            }
        }
    }

    /**
     * Writes the whole source image as each frame, replacing files a failed crop may have left
     * under the same names; the first failure stops the loop, so later frames stay missing.
     */
    private void copyImageFrames(String filePath, int frames, int initalCount, String cropDir) {
        int index = initalCount;
        for (int i = 0; i < frames; i++) {
            try {
                String currPicPath = cropDir + (index + i) + ".jpg";
                Bitmap bitmap1 = BitmapFactory.decodeFile(filePath);
                File picFile = new File(currPicPath);
                if (picFile.exists()) {
                    picFile.delete();
                }
                FileUtil.saveBitmapToFile(bitmap1, currPicPath);
            } catch (Exception e) {
                Logger.error(String.format("复制图片失败，图片地址：%s，错误信息：%s",
                        filePath, e.getMessage()));
                break;
            }
        }
    }

    /**
     * A work without images moves straight to status "3" and the voice download; otherwise the
     * downloaded folder becomes imageSavePath before the voice download starts. Failure fails the
     * task with code 400.
     */
    private void downloadImages(DBWorkInfo info) {
        Logger.log("开始下载image");
        busy = true;
        Logger.log(GsonUtils.beanToJson(info.getImages()));
        if (info.getImages() == null || info.getImages().isEmpty()) {
            info.status = "3";
            DBManager.getInstance().saveWork(info);
            currentWork = info;
            downloadTts(info);
            return;
        }

        EventReporter.getInstance().reportStart("下载资源", "");
        DownloadManager.getInstance().downloadImages(info, new DownloadCallback() {
            @Override
            public void onError(String errorMsg) {
                EventReporter.getInstance().report("下载资源", "图片下载失败", currentWork);
                onTaskFailed(info, null, 400, "图片下载失败");
            }

            @Override
            public void onSuccess(String result) {
                info.status = "3";
                info.imageSavePath = result;
                DBManager.getInstance().saveWork(info);
                currentWork = info;
                downloadTts(info);
            }
        });
    }


    /**
     * The pending poll; requestWorkTask and setWorkInfo(null) remove it from the handler before
     * anything else can run it.
     */
    private Runnable mRunnerable;


    /**
     * Uses no callback, so the result is seen only through the database status and progress.
     */
    public void composeVideo(DBWorkInfo info) {
        composeVideo(info, null);
    }

    /**
     * With a music path, the voice is mixed with the music first and the mixed file feeds the
     * video step. onError there reports and fails the task, and the video step does not run.
     */
    public void composeVideo(DBWorkInfo info, AudioRemoveCallback callback) {
        busy = true;
        //加背景音乐
        if (StringUtil.isNotBlank(info.bgmPath)) {
            EventReporter.getInstance().reportStart("音频处理", "");
            mixBgm(info, new AudioRemoveCallback() {
                @Override
                public void onError(int code, String errorMessage) {
                    EventReporter.getInstance().report("音频处理", "添加背景音乐失败", currentWork);
                    onTaskFailed(info, callback, code, errorMessage);
                }

                @Override
                public void onSuccess(int code, String result) {
                    EventReporter.getInstance().report("音频处理", "", currentWork);
                    // The timestamp is recorded only after the music mix succeeds; the path
                    // without music leaves it unchanged.
                    info.timeStamp = System.currentTimeMillis();
                    DBManager.getInstance().saveWork(info);
                    Logger.log("compositeVideo");
                    mixAudioAndVideo(info, info.getSaveImagePathAsList(), info.getMixPath(), info.videoRatio, info.resolution
                            , info.getWorksCachePath(), callback);
                }
            });
        } else {
            Logger.log("compositeVideo");
            mixAudioAndVideo(info, info.getSaveImagePathAsList(), info.getSaveTtsMp3Path(), info.videoRatio,info.resolution
                    , info.getWorksCachePath(), callback);
        }
    }

    /**
     * 定时刷新生成进度
     */
    public void startStatusTimer() {
        // The timer is not stored, so this class cannot cancel it; each constructed instance keeps
        // its own timer running.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Progress is simulated. Every minute it adds 5, wraps from 100 back to 5, and is
                // held at 95 when isGenerating() is false. Statuses "8" and "9" stop the
                // ticking. This runs on the Timer thread, not the main looper.
                DBWorkInfo work = currentWork;
                if (work != null && !"8".equals(work.status) && !"9".equals(work.status)) {
                    if (progress >= 100) {
                        progress = 0;
                    }
                    progress += 5;
                    if (!work.isGenerating() && progress >= 100) {
                        progress = 95;
                    }
                    updateProgress(statusText, progress);
                }
            }
        };
        // The first tick runs immediately, then every 60,000 ms.
        timer.schedule(task, 0, 1000 * 60); // 每1分钟执行一次
    }

    private static volatile WorkVideoGenerator instance;

    /**
     * Double-checked locking on the volatile field keeps concurrent first calls from creating two
     * instances.
     */
    public static WorkVideoGenerator getInstance() {
        if (instance == null) {
            synchronized (WorkVideoGenerator.class) {
                if (instance == null) {
                    instance = new WorkVideoGenerator();
                }
            }
        }
        return instance;
    }

    public void setWorkInfo(DBWorkInfo info) {
        Logger.log("setLoopWorkInfo");
        if (info == null) {
            currentWork = null;
            busy = false;
            // a pending poll would read the cleared work
            if (mRunnerable != null) {
                mHandler.removeCallbacks(mRunnerable);
            }
            Logger.log("暂无任务");
            return;
        }
        // A new info is rejected only when busy is set, a current work exists whose
        // isGenerating() is true, and the new status is not "1". A status "1" info is never
        // rejected here.
        if (busy) {
            if (currentWork != null && currentWork.isGenerating()) {
                if (!"1".equals(info.status)) {
                    Logger.log("有正在执行的任务 ::" + GsonUtils.beanToJson(currentWork));
                    return;
                }
            }
        }
        // The foreground service is bound only once, while no connection exists. mBinder is filled
        // asynchronously, so updateProgress skips the binder until the connection arrives.
        if (mConnection == null) {
            Intent intent = new Intent(BaseApplication.getInstance(), MyForegroundService.class);
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The binder gets the current progress as soon as it connects, since updates
                    // made before the bind arrived skipped it.
                    mBinder = (ForegroundServiceBinder) service;
                    mBinder.updateProgress("作品正在生成中，当前进度 ", progress);

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Logger.log("mBinder = null");
                    mBinder = null;
                }
            };
            // BIND_AUTO_CREATE starts the service if it is not running; the connection stays bound
            // for the life of the application.
            BaseApplication.getInstance().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
        if (hasWork()) {
            Logger.log("已有任务：：" + info.status);
        }
        // Each branch replaces currentWork before starting its stage; "1" polls, "2" downloads
        // images, and "3" or "4" downloads the voice and subtitles.
        if ("1".equals(info.status)) {
            currentWork = info;
            //开始任务
            if (!"1".equals(currentWork.status)) {
                Logger.log("任务不在生产中：：" + currentWork.status);
                return;
            }
            requestWorkTask();
            updateProgress("生成中", progress);
        } else if ("2".equals(info.status)) {
            currentWork = info;
            Logger.log("下载图片");
            downloadImages(info);
            updateProgress("下载图片", progress);
        } else if ("3".equals(info.status) || "4".equals(info.status)) {
            currentWork = info;
            Logger.log("下载语音和字幕");
            downloadTts(info);
            updateProgress("配音", progress);
        } else if ("5".equals(info.status)) {
            busy = true;
            currentWork = info;
            updateProgress("生成视频", progress);
            switch (currentWork.type) {
                case 1:
                case 2:
                case 6:
                case 7:
                    Logger.log("合并语音和字幕");
                    composeVideo(currentWork);
                    break;
                case 3:
                    Logger.log("Emoji图片资源转成视频");
                    composeEmojiVideo(info);
                    break;
                case 4:
                    Logger.log("聊天推文");
                    startChatTweet(currentWork, 16 / 9f);
                    break;
                case 5:
                    Logger.log("滚动推文");
                    startChatTweet(currentWork, 9 / 16f);
                    break;
                default:
                    Logger.log("合并语音和字幕");
                    composeVideo(currentWork);
                    break;
            }
        } else if ("8".equals(info.status)) {
            Logger.log("生成失败");
            currentWork = null;
            busy = false;
            progress = 100;
            updateProgress("生成失败", 100);
        } else if ("9".equals(info.status)) {
            Logger.log("生成成功");
            currentWork = null;
            progress = 100;
            updateProgress("生成成功", 100);
            busy = false;
        }
    }

    public void readFileDigits(String filePath) {
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int bytesRead;
            StringBuilder sb = new StringBuilder();

            while ((bytesRead = fis.read(buffer)) != -1) {
                sb.append(new String(buffer, 0, bytesRead));
            }

            fis.close();

            String content = sb.toString();
            content.replaceAll("\\d+", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry that runs the crop on the calling thread and counts down the latch when one is
     * given.
     */
    public void cropImageNow(String sourcefilePath, int frames, int startIndex, String cropDir,Integer ratio,
                             CountDownLatch mCountDownLatch) {

        cropImageSync(sourcefilePath, frames, startIndex, cropDir,ratio, mCountDownLatch);
    }

    /**
     * Public entry that behaves like cropImageNow; the crop runs on the calling thread.
     */
    public void cropImageLater(String sourcefilePath, int frames, int startIndex, String cropDir,Integer ratio,
                               CountDownLatch mCountDownLatch) {
        cropImageAsync(sourcefilePath, frames, startIndex, cropDir,ratio, mCountDownLatch);
    }

}
