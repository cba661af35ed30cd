/*
 * Chains a background-music mix onto an earlier step. When that step succeeds, it mixes srcPath
 * into the current work's transfer video and writes dstPath, then hands over to the generator's
 * applySubtitleAndBgm. A failure at either stage ends in onTaskFailed.
 */
package com.bl.twd.settings;

import com.bl.twd.ffmpeg.AudioRemover;
import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.PipelineReporter;

/**
 * 混音
 */
class BgmMixCallback implements AudioRemoveCallback {

    final WorkVideoGenerator generator;
    final String srcPath;
    final String dstPath;
    final DBWorkInfo info;
    final AudioRemoveCallback callback;

    BgmMixCallback(WorkVideoGenerator generator, String srcPath, String dstPath, DBWorkInfo info, AudioRemoveCallback callback) {
        this.generator = generator;
        this.srcPath = srcPath;
        this.dstPath = dstPath;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, String message) {
        PipelineReporter.report("compositeVideoAddMP3");
        // The video input is taken from generator.currentWork, not from info.
        AudioRemover.mixBgm(generator.currentWork.getWorksCacheTransferPath(), srcPath, dstPath, 2, new AudioRemoveCallback() {
            @Override
            public void onSuccess(int code, String message) {
                PipelineReporter.report("addSrt");
                // The mix result code is passed on, not the outer one.
                generator.applySubtitleAndBgm(info, callback, code);
            }

            @Override
            public void onError(int code, String message) {
                EventReporter.getInstance().report("视频合成", "视频合成失败", generator.currentWork);
                generator.onTaskFailed(info, callback, code, message);
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        // Unlike the inner failure, this path reports no composition event before it fails the
        // task.
        generator.onTaskFailed(info, callback, code, message);
    }

}
