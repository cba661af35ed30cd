/*
 * Identifies a background video by uniqueNo and url, and derives from them the file names and the
 * cache path its download uses. localPath is only stored, never derived. Equality and hash use
 * uniqueNo and url only.
 */
package com.bl.twd.network.bean;

import com.bl.twd.utils.CommonConfig;

import java.util.Objects;

/**
 * A background video (1076). It is downloaded as "<uniqueNo>_<name>" into the backdrop cache.
 */
public class VideoBackdropBean {
    private String uniqueNo;
    private String name;
    private String url;
    private String localPath;

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Prefers name. When name is null or empty, it takes the url's last path segment; for example,
     * "a/b/clip.mp4" gives "clip.mp4".
     */
    private String fileName() {
        return name != null && !name.isEmpty() ? name : url.substring(url.lastIndexOf('/') + 1);
    }

    public String getNameNoExtension() {
        String fileName = fileName();
        // dot > 0 keeps a name that starts with a dot whole, so ".mp4" stays ".mp4", while
        // "clip.v2.mp4" becomes "clip.v2".
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public String getUniqueNoAndNameNoExtension() {
        return uniqueNo + "_" + getNameNoExtension();
    }

    /** Where the download lands: the downloader adds the url's extension to the name. */
    public String getUniqueNoAndNameExtensionPath() {
        // Strips the query first so its dots don't count. An extension is taken only when the last
        // dot comes after the last slash; for example, "x/y.z/clip" gives no extension.
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        int dot = path.lastIndexOf('.');
        String extension = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        return CommonConfig.getCacheTempImageBackgroundVideoPath() + getUniqueNoAndNameNoExtension() + extension;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoBackdropBean)) return false;
        VideoBackdropBean b = (VideoBackdropBean) o;
        return Objects.equals(uniqueNo, b.uniqueNo) && Objects.equals(url, b.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uniqueNo, url);
    }
}
