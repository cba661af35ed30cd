package com.bl.twd.net;

import android.app.Dialog;

import java.util.List;

import okhttp3.sse.EventSource;

/**
 * The callback types handed to the network layer, the dialogs and the adapters.
 */
public class ApiCallbacks {

    public interface HttpCallback {
        void onSuccess(String result);

        default void onFailed(String msg) {
        }

        // A failure with a code reaches the one-argument form unless that overload is overridden.
        default void onFailed(String code, String msg) {
            onFailed(msg);
        }

        // Server-flagged texts; ChatApi reports the reply itself separately.
        default void onFailed(String code, List<String> illegalTexts) {
        }
    }

    public interface DataCallback<T> {
        void onSuccess(T data);

        default void onError(String msg) {
        }
    }

    public interface ItemClickListener {
        void onItemsClick(int position);
    }

    /**
     * Runs the tool once the login/permission/quota gate lets it through.
     */
    public interface UserToolsCallback {
        void onAllowed();

        // Result of Utils.splitTextForTextViews2.
        default void onSplitFinished(List<String> texts) {
        }
    }

    public interface RequestCallback {
        void onSuccess(int code);

        void onFailure(int code);
    }

    /**
     * Streamed (SSE) chat reply.
     */
    public interface SocketListener {
        default void onOpen() {
        }

        default void onMessage(EventSource source, String content, String id, String data) {
        }

        // The stream ended.
        default void onComplete() {
        }

        // The server flagged the request: code, flagged texts and the message to show.
        default void onComplete(String code, List<String> illegalTexts, String message) {
        }

        default void onFailure() {
        }
    }

    public interface RecordTransCallback {
        void onResult(int status, String text);
    }

    public interface CheckTextListener {
        void checkText(int isPass, List<String> msgs, String filtered);
    }

    public interface PreviewDownloadListener {
        void onAction();
    }

    public interface ModeSelectListener {
        void onModeSelected(Dialog dialog, int mode);
    }

    public interface IntensityListener {
        void onReset();

        void onChanged(int value);
    }

    public interface Player {
        void onPlay(String url, boolean play);

        void onUse(int position);
    }
}
