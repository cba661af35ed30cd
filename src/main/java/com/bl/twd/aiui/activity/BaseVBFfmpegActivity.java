package com.bl.twd.aiui.activity;

import androidx.viewbinding.ViewBinding;

import com.bl.twd.ffmpeg.BaseFfmpegTask;

/**
 * Binding-based screen that runs an ffmpeg job; the running job is kept in ffmpegTask.
 */
public abstract class BaseVBFfmpegActivity<VB extends ViewBinding> extends BaseVBActivity<VB> {

    protected BaseFfmpegTask ffmpegTask;
}
