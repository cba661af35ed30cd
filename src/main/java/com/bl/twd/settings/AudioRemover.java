package com.bl.twd.settings;

/**
 * Length of the current work's voice track, which sets how long a still chat-tweet frame is
 * shown.
 */
class AudioRemover {
    private final long durationMs;

    private AudioRemover(long durationMs) {
        this.durationMs = durationMs;
    }

    static AudioRemover getFrameCounter() {
        return new AudioRemover(MediaPlayerUtil.getDuration(WorkVideoGenerator.getInstance().currentWork.getSaveTtsMp3Path()));
    }

    // Whole seconds, rounded up so the last words are not cut off.
    int getCount() {
        return (int) ((durationMs + 999) / 1000);
    }
}
