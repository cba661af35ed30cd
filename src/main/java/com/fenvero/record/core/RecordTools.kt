/*
 * Keeps one shared RecordPoxy and forwards start, stop, status, listener and release calls to it.
 * Each call does nothing while no recorder exists, so init must come first; close drops the
 * recorder so a later init builds a new one.
 */
package com.fenvero.record.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object RecordTools {

    private var recordPoxy: RecordPoxy? = null


    // Only the first call creates the recorder; later calls keep the existing one
    @JvmStatic
    @JvmOverloads
    fun init(fragmentActivity: FragmentActivity?, internalRecording: Boolean = false): RecordTools {
        if (recordPoxy == null) {
            recordPoxy = RecordPoxy(fragmentActivity, null, internalRecording)
        }
        return this
    }

    @JvmStatic
    @JvmOverloads
    fun init(fragment: Fragment?, internalRecording: Boolean = false): RecordTools {
        if (recordPoxy == null) {
            // The fragment goes in the second argument with a null activity; any existing
            // recorder, activity-based or not, is kept and this fragment is ignored.
            recordPoxy = RecordPoxy(null, fragment, internalRecording)
        }
        return this
    }


    @JvmStatic
    fun stopRecording() {
        recordPoxy?.stop()
    }


    @JvmStatic
    fun isRecording(): Boolean {
        // Before init or after close, this reports false.
        return recordPoxy?.isRecording() ?: false
    }


    @JvmStatic
    fun close() {
        recordPoxy?.release()
        recordPoxy = null
    }

    fun startRecording(recordPath: String): RecordTools {
        recordPoxy?.startRecording(recordPath)
        return this
    }

    fun recordListener(recordListener: OnRecordListener): RecordTools {
        recordPoxy?.setRecordListener(recordListener)
        return this
    }
}
