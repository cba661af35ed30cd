/*
 * Contract for running an FFmpeg session and cancelling work, whole or by execution id.
 */
package com.fenvero.record.cmd

import com.arthenica.ffmpegkit.FFmpegSession

interface ICommand {

    fun execute(): FFmpegSession

    fun cancel()

    fun cancelSession(executionId: Long)
}
