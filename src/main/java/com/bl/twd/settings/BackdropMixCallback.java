/*
 * Runs after an earlier processing step and either ends the task at once or first overlays a video
 * backdrop. When bgmTemplate holds JSON naming a backdrop file that exists,
 * AudioRemover.addBackdrop combines the subtitled MP4 with it into the backdrop MP4 path. Every
 * branch reports a composition event and then ends in the generator's finishTask or onTaskFailed.
 */
package com.bl.twd.settings;

import com.bl.twd.ffmpeg.AudioRemover;
import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.network.bean.VideoBackdropBean;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.StringUtil;

/**
 * 合成背景
 */
class BackdropMixCallback implements AudioRemoveCallback {

    /**
     * Generator that holds the current work and the finish and failure handling used by every
     * branch.
     */
    final WorkVideoGenerator generator;
    final DBWorkInfo info;
    /**
     * Outer callback, passed on unchanged to finishTask and onTaskFailed.
     */
    final AudioRemoveCallback callback;

    BackdropMixCallback(WorkVideoGenerator generator, DBWorkInfo info, AudioRemoveCallback callback) {
        this.generator = generator;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        EventReporter.getInstance().report("视频合成", "视频合成失败", generator.currentWork);
        generator.onTaskFailed(info, callback, code, message);
    }

    @Override
    public void onSuccess(int code, String message) {
        // A blank template skips the backdrop step, and the task finishes at once with the
        // incoming code.
        if (StringUtil.isNotBlank(info.bgmTemplate)) {
            // The template is JSON, decoded into a bean that carries the backdrop's local file
            // path.
            VideoBackdropBean videoBackdropBean = GsonUtils.jsonToBean(info.bgmTemplate, VideoBackdropBean.class);
            // The decoded path must be non-blank and must exist on disk, or else the backdrop step
            // is skipped.
            if (StringUtil.isNotBlank(videoBackdropBean.getLocalPath()) && FileUtil.isExist(videoBackdropBean.getLocalPath())) {
                AudioRemover.addBackdrop(
                        info.getWorksCacheSrtMp4Path(),
                        videoBackdropBean.getLocalPath(),
                        info.getWorksCacheVideoBackdropMp4Path(),
                        0,
                        new AudioRemoveCallback() {
                            @Override
                            public void onError(int code, String message) {
                                EventReporter.getInstance().report("视频合成", "视频合成失败", generator.currentWork);
                                generator.onTaskFailed(info, callback, code, message);
                            }

                            @Override
                            public void onSuccess(int code, String message) {
                                EventReporter.getInstance().report("视频合成", "", generator.currentWork);
                                // Here code is the addBackdrop result, which shadows the outer
                                // parameter.
                                generator.finishTask(info, callback, code);
                            }
                        });
            } else {
                // A missing backdrop file only shows an error, and the task still finishes with
                // the code from the earlier step.
                generator.showError("视频背景丢失");
                EventReporter.getInstance().report("视频合成", "", generator.currentWork);
                generator.finishTask(info, callback, code);
            }
        } else {
            EventReporter.getInstance().report("视频合成", "", generator.currentWork);
            generator.finishTask(info, callback, code);
        }
    }
}
