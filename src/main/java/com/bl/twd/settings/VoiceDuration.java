package com.bl.twd.settings;

/**
 * Length of the current work's voice track, which sets how long a still chat-tweet frame is
 * shown.
 */
class VoiceDuration {
    private final long durationMs;

    private VoiceDuration(long durationMs) {
        this.durationMs = durationMs;
    }

    static VoiceDuration getFrameCounter() {
        return new VoiceDuration(MediaPlayerUtil.getDuration(WorkVideoGenerator.getInstance().currentWork.getSaveTtsMp3Path()));
    }

    // Whole seconds, rounded up so the last words are not cut off.
    int getCount() {
        return (int) ((durationMs + 999) / 1000);
    }
}
