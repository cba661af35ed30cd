/*
 * Static file helpers: name and extension parsing of path strings, size and duration lookups,
 * stream copies that all end in the private copy, deletion, and publishing to MediaStore.
 * Publishing resolves a MIME type with guessMime when needed, asks insert for a row in the
 * matching shared collection, then streams the bytes into it. Many methods report IO errors only
 * by printing a stack trace or returning 0 or ""; readfile throws, and the callback variant of
 * copyFile reports onFailed.
 */
package com.bl.twd.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.baseutils.utils.ToastUtils;
import com.bl.twd.net.ApiCallbacks.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File names, file IO, and publishing files to the shared media collections.
 */
public class FileUtil {

    public static boolean isExist(String path) {
        // Null-safe, unlike the other path helpers; true for files and directories alike.
        return path != null && new File(path).exists();
    }

    public static boolean isExistFolder(String path) {
        return new File(path).isDirectory();
    }

    /** Last path segment with its extension: "/a/b.mp4" gives "b.mp4". */
    public static String extractFileName(String path) {
        return new File(path).getName();
    }

    /** Last path segment without its extension: "/a/b.mp4" gives "b". */
    public static String extractFileNameByPath(String path) {
        return getFileNameNoEx(extractFileName(path));
    }

    /** "b.mp4" gives "b"; a name without a dot stays as it is. */
    public static String getFileNameNoEx(String name) {
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps hidden names whole, so ".nomedia" stays as it is, while "a.tar.gz" gives
        // "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Extension without the dot, "" when the file name has none. */
    public static String getExtensionName(String path) {
        String name = extractFileName(path);
        int dot = name.lastIndexOf('.');
        // Same rule as getFileNameNoEx: "a.tar.gz" gives "gz" and ".nomedia" gives "".
        return dot > 0 ? name.substring(dot + 1) : "";
    }

    /** As getExtensionName, ignoring a URL's query and fragment. */
    public static String getExtensionNameFromUrl(String url) {
        return getExtensionName(url.replaceAll("[?#].*$", ""));
    }

    /** Size in bytes of a file path or content:// Uri. */
    public static long getFileSize(Context context, String path) {
        if (path.startsWith("content://")) {
            try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(Uri.parse(path), "r")) {
                return fd.getLength();
            } catch (IOException e) {
                return 0;
            }
        }
        // File.length is 0 for a missing file.
        return new File(path).length();
    }

    /** Duration of a media file in milliseconds, 0 when it cannot be read. */
    public static long getMp4Duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // A missing duration tag makes parseLong throw, and a bad source makes setDataSource
            // throw; both land in the catch and give 0.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // The retriever is released on every path, and a failure to release is ignored
                // because the result is already decided.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    public static void copyFile(String src, String dst) {
        try (InputStream in = new FileInputStream(src)) {
            // On failure the trace is printed and the caller gets no signal.
            copy(in, dst);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Copies and reports onSuccess(dst) or onFailed(reason). */
    public static void copyFile(String src, String dst, HttpCallback callback) {
        try (InputStream in = new FileInputStream(src)) {
            copy(in, dst);
            // onSuccess fires only after every byte is written.
            callback.onSuccess(dst);
        } catch (IOException e) {
            callback.onFailed(e.getMessage());
        }
    }

    public static void copyFilesFromRaw(Context context, int rawId, String fileName, String dir) {
        // Both raw-resource copies go through rawResourceToFile; this one takes a folder and a
        // name, copyResourceToPath a full path.
        rawResourceToFile(context.getResources(), rawId, new File(dir, fileName));
    }

    public static void copyResourceToPath(Context context, int resId, String path) {
        rawResourceToFile(context.getResources(), resId, new File(path));
    }

    public static void rawResourceToFile(Resources resources, int resId, File file) {
        try (InputStream in = resources.openRawResource(resId)) {
            copy(in, file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Text of an asset file. */
    public static String readJson(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The bytes are gathered first and decoded once, so a UTF-8 character split across two
            // reads is not garbled.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The files and folders directly in a directory (none when it does not exist). */
    public static List<File> readfile(String dir) throws IOException {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        // A fresh ArrayList, so callers may change it; listFiles gives no fixed order.
        return new ArrayList<>(Arrays.asList(files));
    }

    public static void saveFile(String path, String text, boolean append) {
        // Missing parent folders are created first; append false replaces the file.
        new File(path).getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(path, append)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Saves as JPEG (quality 100). */
    public static void saveBitmapToFile(Bitmap bitmap, String path) {
        saveBitmapToFile(bitmap, Bitmap.CompressFormat.JPEG, path);
    }

    public static void saveBitmapToFile(Bitmap bitmap, Bitmap.CompressFormat format, String path) {
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Adds the picture to the gallery (Pictures/) as a JPEG. */
    public static void saveImageToGallery2(Context context, Bitmap bitmap) {
        // Named from DateTimeUtils.getTimestamp(); insert returns null when the store refuses the
        // row, and then nothing is written.
        Uri uri = insert(context, DateTimeUtils.getTimestamp() + ".jpg", "image/jpeg");
        if (uri == null) {
            return;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveToMediaStore(File file, Context context) {
        String mime = guessMime(file.getName());
        // An unknown extension falls back to a generic type, which insert files under Downloads.
        saveToMediaStore(context, file.getAbsolutePath(), mime == null ? "application/octet-stream" : mime);
    }

    // Android's table of types, which the media store checks against (the JVM's URLConnection one differs, e.g. for .avi)
    private static String guessMime(String name) {
        // Lowercasing makes "CLIP.MP4" map to "video/mp4"; a name with no dot is looked up whole,
        // which gives null unless the name is itself a known extension.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
    }

    /** Publishes a copy of the file in the shared collection that fits its type. */
    public static void saveToMediaStore(Context context, String path, String mimeType) {
        // a wildcard type ("image/*") is told by the file's name
        String mime = mimeType.endsWith("/*") ? guessMime(path) : mimeType;
        Uri uri = insert(context, extractFileName(path), mime == null ? "application/octet-stream" : mime);
        if (uri == null) {
            return;
        }
        // The row already exists before the bytes are copied; both streams close when the copy
        // ends or fails.
        try (InputStream in = new FileInputStream(path);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes the text to a .txt file among the works and publishes it under Downloads. */
    public static void exportTxt(String content, Activity activity) {
        // text/plain matches no media prefix in insert, so the copy goes to Downloads, while the
        // toast shows the private path.
        String path = CommonConfig.getWorksPath() + DateTimeUtils.getFileName() + ".txt";
        saveFile(path, content, false);
        saveToMediaStore(activity, path, "text/plain");
        ToastUtils.show(activity, "已导出到：" + path);
    }

    public static void delFile(String path) {
        new File(path).delete();
    }

    /** Deletes everything inside the directory, keeping the directory. */
    public static void delAllFile(String dir) {
        File[] files = new File(dir).listFiles();
        // A missing directory lists as null and is treated as empty; subfolders go through
        // deleteDir, which recurses back here.
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                deleteDir(file.getAbsolutePath());
            } else {
                file.delete();
            }
        }
    }

    /** Deletes the directory with everything inside. */
    public static void deleteDir(String dir) {
        delAllFile(dir);
        // Contents go first because File.delete only removes an empty directory.
        new File(dir).delete();
    }

    public static void createDir(String dir) {
        new File(dir).mkdirs();
    }

    private static void copy(InputStream in, String dst) throws IOException {
        // getAbsoluteFile gives a bare relative name like "x.txt" a parent to create;
        // FileOutputStream then truncates any existing dst.
        new File(dst).getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static Uri insert(Context context, String displayName, String mimeType) {
        Uri collection;
        String dir;
        // The MIME prefix picks both the collection and its standard top-level folder; anything
        // that is not image, video or audio goes to Downloads.
        if (mimeType.startsWith("image/")) {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            dir = Environment.DIRECTORY_PICTURES;
        } else if (mimeType.startsWith("video/")) {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            dir = Environment.DIRECTORY_MOVIES;
        } else if (mimeType.startsWith("audio/")) {
            collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            dir = Environment.DIRECTORY_MUSIC;
        } else {
            collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            dir = Environment.DIRECTORY_DOWNLOADS;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // RELATIVE_PATH places the row in that folder of shared storage.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
        ContentResolver resolver = context.getContentResolver();
        // Null when the insert fails; both callers check for this before writing.
        return resolver.insert(collection, values);
    }
}
