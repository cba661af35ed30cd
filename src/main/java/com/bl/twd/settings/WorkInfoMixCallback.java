/*
 * Finishes a chat or scrolling-text work once its transfer video is ready. If the work has a
 * background-music path, that music is mixed into the transfer video and written to the work's
 * cache path; otherwise the transfer file is copied there unchanged. Both branches report a
 * composition event and end in the generator's finishTask, and the failures handled here end in
 * onTaskFailed.
 */
package com.bl.twd.settings;

import com.bl.twd.ffmpeg.AudioRemover;
import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.PipelineReporter;

/**
 * 有背景音乐时混音，否则直接复制转出文件。
 */
class WorkInfoMixCallback implements AudioRemoveCallback {

    final WorkVideoGenerator generator;
    final DBWorkInfo info;

    WorkInfoMixCallback(WorkVideoGenerator generator, DBWorkInfo info) {
        this.generator = generator;
        this.info = info;
    }

    @Override
    public void onError(int code, String message) {
        EventReporter.getInstance().report("视频合成", "聊天/滚动推文失败", generator.currentWork);
        // This flow has no outer callback, so null is passed to both finishTask and onTaskFailed.
        generator.onTaskFailed(info, null, code, message);
    }

    @Override
    public void onSuccess(int code, String message) {
        PipelineReporter.report("compositeVideoAddMP3");
        // An empty bgmPath selects the plain copy branch.
        if (StringUtil.isNotEmpty(info.bgmPath)) {
            // The mix reads generator.currentWork's transfer path, while the copy branch reads
            // info's own.
            AudioRemover.mixBgm(generator.currentWork.getWorksCacheTransferPath(), info.bgmPath, info.getWorksCachePath(), 1, new AudioRemoveCallback() {
                @Override
                public void onSuccess(int code, String message) {
                    EventReporter.getInstance().report("视频合成", "聊天/滚动推文", generator.currentWork);
                    generator.finishTask(info, null, code);
                }

                @Override
                public void onError(int code, String message) {
                    EventReporter.getInstance().report("视频合成", "聊天/滚动推文失败", generator.currentWork);
                    generator.onTaskFailed(info, null, code, message);
                }
            });
        } else {
            // Only success is handled here, and finishTask gets the code from the earlier step.
            FileUtil.copyFile(info.getWorksCacheTransferPath(), info.getWorksCachePath(), new HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    EventReporter.getInstance().report("视频合成", "聊天/滚动推文", generator.currentWork);
                    generator.finishTask(info, null, code);
                }
            });
        }
    }
}
