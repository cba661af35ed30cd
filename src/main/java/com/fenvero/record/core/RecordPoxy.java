/*
 * Owns one headless RecordFragment, added as soon as it is constructed, and forwards start, stop,
 * state and listener calls to it. release unbinds the fragment's service and then removes the
 * fragment.
 */
package com.fenvero.record.core;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Records through a headless RecordFragment fragment, added to the activity (or the fragment) it is made for.
 */
class RecordPoxy {
    private final RecordFragment recorder;

    RecordPoxy(FragmentActivity activity, Fragment fragment, boolean internalRecording) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(RecordFragment.KEY_INTERNAL_RECORDING, internalRecording);
        recorder = RecordFragment.Companion.newInstance(arguments);
        // The activity wins when both are given; with only a fragment, the recorder is tied to
        // that fragment's child lifecycle.
        FragmentManager manager = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        // commitNow attaches the fragment at once, which startRecording needs: it calls
        // requireActivity and requireContext.
        manager.beginTransaction().add(recorder, "RecordPoxy").commitNow();
    }

    void startRecording(String recordPath) {
        recorder.startRecording(recordPath);
    }

    void stop() {
        recorder.stopRecording();
    }

    boolean isRecording() {
        return recorder.isRecording();
    }

    void setRecordListener(OnRecordListener listener) {
        // RecordListener has onResult as its only abstract method, so a plain OnRecordListener is
        // wrapped by a lambda and gets the no-op start and cancel defaults.
        recorder.setRecordListener(listener instanceof RecordListener ? (RecordListener) listener : listener::onResult);
    }

    void release() {
        recorder.unbindRecordingService();
        // after the host's onDestroy the fragment is already gone
        if (recorder.isAdded()) {
            // State loss is allowed so release still works after the host has saved its state.
            recorder.getParentFragmentManager().beginTransaction().remove(recorder).commitAllowingStateLoss();
        }
    }
}
