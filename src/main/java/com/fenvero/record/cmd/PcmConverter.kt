/*
 * Converts a raw PCM recording at a stored input path into another audio file with FFmpeg, run
 * asynchronously, then deletes the source on success. setInputPath must be called before
 * convertMp3; a missing path or file fails at once with -1 codes.
 */
package com.fenvero.record.cmd

import java.io.File
import java.nio.ByteOrder

class PcmConverter : FFmpegCommand() {
    private var inputPath: String? = null


    private fun isLittleEndian(): Boolean {
        return ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN
    }

    fun convertMp3(targetPath: String, executeCallback: OnExecuteCallback?) {
        inputPath?.let { input ->
            val inputFile = File(input)
            if (inputFile.exists()) {
                // Example: input /a/rec.pcm and target /a/rec.mp3 give -f s16le -ar 44100 -ac 2 -i
                // "/a/rec.pcm" "/a/rec.mp3".
                val cmd = String.format(
                    CONVERT_CMD,
                    input,
                    targetPath
                )
                executeCommand(cmd)
                executeAsync(object : OnSimpleExecuteCallback() {
                    override fun onExecuteFailure(executionId: Long, errorCode: Int) {
                        super.onExecuteFailure(executionId, errorCode)
                        // The caller gets -1, -1, not FFmpeg's execution id and error code.
                        executeCallback?.onExecuteFailure(-1,-1)
                    }

                    override fun onExecuteSuccess(executionId: Long) {
                        super.onExecuteSuccess(executionId)
                        // The raw input is removed only after success, so a failed conversion
                        // leaves it on disk.
                        inputFile.delete()
                        executeCallback?.onExecuteSuccess(executionId)
                    }
                })
            }else {
                executeCallback?.onExecuteFailure(-1,-1)
            }
        } ?: executeCallback?.onExecuteFailure(-1,-1)
    }

    fun setInputPath(inputPath: String) {
        this.inputPath = inputPath
    }

    companion object {
        // input: raw signed 16-bit little-endian PCM, 44100 Hz, 2 channels
        private const val CONVERT_CMD = "-f s16le -ar 44100 -ac 2 -i \"%s\" \"%s\""
    }
}
