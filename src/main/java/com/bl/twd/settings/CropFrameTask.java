package com.bl.twd.settings;

import java.util.concurrent.CountDownLatch;

/**
 * Cuts one image into its run of video frames on the pool; the latch is counted down by
 * cropBitmapSquares.
 */
class CropFrameTask implements Runnable {
    private final WorkVideoGenerator generator;
    private final String imagePath;
    private final int frames;
    private final int startIndex;
    private final String cropDir;
    private final Integer ratioId;
    private final CountDownLatch latch;

    CropFrameTask(WorkVideoGenerator generator, String imagePath, int frames, int startIndex, String cropDir,
                  Integer ratioId, CountDownLatch latch) {
        this.generator = generator;
        this.imagePath = imagePath;
        this.frames = frames;
        this.startIndex = startIndex;
        this.cropDir = cropDir;
        this.ratioId = ratioId;
        this.latch = latch;
    }

    @Override
    public void run() {
        generator.cropBitmapSquares(imagePath, frames, startIndex, cropDir, ratioId, latch);
    }
}
