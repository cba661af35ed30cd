package com.bl.twd.aiui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bl.twd.R;

/**
 * A dialog put together by its Builder: content layout, gravity, animation, cancel flags and a click
 * listener per view id. Views can be looked up through the builder before show().
 */
public class CommonDialog extends android.app.Dialog {

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    /** Click on a view of the dialog; receives the dialog so the handler can dismiss it. */
    public interface ClickListener<V extends View> {
        void onClick(CommonDialog dialog, V view);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        private final CommonDialog dialog;
        private View contentView;
        private int gravity = Gravity.CENTER;
        private int animationStyle;

        public Builder(Context context) {
            dialog = new CommonDialog(context);
        }

        /** Inflates the layout at once, so findViewById works before show(). */
        public B setContentView(int layoutId) {
            contentView = LayoutInflater.from(dialog.getContext()).inflate(layoutId, null);
            dialog.setContentView(contentView);
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return (B) this;
        }

        public B setOnClickListener(int viewId, ClickListener<View> listener) {
            contentView.findViewById(viewId).setOnClickListener(v -> listener.onClick(dialog, v));
            return (B) this;
        }

        public <V extends View> V findViewById(int viewId) {
            return contentView.findViewById(viewId);
        }

        public void show() {
            Window window = dialog.getWindow();
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
            dialog.show();
            // Bottom sheets span the width; centred dialogs keep their content size.
            window.setLayout(gravity == Gravity.BOTTOM ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(gravity);
        }

        public void dismiss() {
            dialog.dismiss();
        }

        public boolean isShowing() {
            return dialog.isShowing();
        }
    }

    /** A Builder that opens at the bottom with the bottom slide animation unless told otherwise. */
    public static class BottomDialogBuilder<B extends BottomDialogBuilder<?>> extends Builder<B> {

        public BottomDialogBuilder(Context context) {
            super(context);
            setGravity(Gravity.BOTTOM);
            setAnimationStyle(R.style.BottomAnimStyle);
        }
    }
}
