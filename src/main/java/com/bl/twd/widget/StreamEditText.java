package com.bl.twd.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input that shows streamed text with a typewriter effect: setTypingText queues text, which is
 * appended one character at a time. Once the queue is typed out while no request is sending, the
 * stream listener is told once and then dropped.
 */
public class StreamEditText extends AppCompatEditText {

    public interface OnStreamListener {
        void onStreamEnd();
    }

    private static final long TYPING_DELAY_MS = 30;
    private final StringBuilder pendingText = new StringBuilder();
    private boolean sending;
    private boolean typing;
    private OnStreamListener onStreamListener;

    private final Runnable typeNextChar = new Runnable() {
        @Override
        public void run() {
            if (pendingText.length() == 0) {
                typing = false;
                notifyStreamEnd();
                return;
            }
            append(pendingText.subSequence(0, 1));
            pendingText.deleteCharAt(0);
            setSelection(length());
            postDelayed(this, TYPING_DELAY_MS);
        }
    };

    public StreamEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTypingText(String text) {
        pendingText.append(text);
        if (!typing) {
            typing = true;
            post(typeNextChar);
        }
    }

    public boolean isTypingAnimating() {
        return typing;
    }

    public void setSend(boolean sending) {
        this.sending = sending;
        if (!typing) {
            notifyStreamEnd();
        }
    }

    public boolean isSending() {
        return sending;
    }

    /**
     * Stops typing, drops the queued text and empties the input.
     */
    public void clearText() {
        removeCallbacks(typeNextChar);
        pendingText.setLength(0);
        typing = false;
        setText("");
    }

    public void setOnStreamListener(OnStreamListener listener) {
        onStreamListener = listener;
    }

    private void notifyStreamEnd() {
        if (!sending && onStreamListener != null) {
            OnStreamListener listener = onStreamListener;
            onStreamListener = null;
            listener.onStreamEnd();
        }
    }
}
