// Stands in for the device's media framework under Robolectric (test scope; robolectric.properties registers it for
// the start and the tests): MediaMetadataRetriever reads the length and picture size of a file that nothing has
// registered with Robolectric the way a device's decoder would, here with Debian's ffprobe run as a process.
package com.bl.twd.host;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@Implements(MediaMetadataRetriever.class)
public class ProbedMetadataRetriever extends ShadowMediaMetadataRetriever {
    private String path;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        this.path = path;
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        String registered = super.extractMetadata(keyCode);
        String entry = keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION ? "format=duration"
                : keyCode == MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH ? "stream=width"
                : keyCode == MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT ? "stream=height" : null;
        if (registered != null || path == null || entry == null) {
            return registered;
        }
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entry,
                    "-of", "csv=p=0", path).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (p.waitFor() != 0 || out.isEmpty()) {
                return null;
            }
            // the duration in ms, as the platform gives it
            return entry.startsWith("format") ? String.valueOf(Math.round(Double.parseDouble(out) * 1000)) : out;
        } catch (IOException | InterruptedException | NumberFormatException e) {
            return null;
        }
    }
}
