/*
 * Builds a focusable popup from a layout, and each setter returns the popup itself so calls can be
 * chained before showing. The gravity stored by setGravity is applied when showAsDropDown(anchor)
 * is called without offsets.
 */
package com.bl.twd.popup.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow built from a layout, with chainable animation, gravity and per-view click setters.
 */
public class BasePopup extends PopupWindow {

    public interface ClickListener {
        void onClick(BasePopup popup, View view);
    }

    private int gravity = Gravity.NO_GRAVITY;

    public BasePopup(Context context, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Sets a transparent background; together with outside touches being enabled, taps outside
        // the popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public BasePopup setAnimStyle(int animStyle) {
        setAnimationStyle(animStyle);
        return this;
    }

    public BasePopup setClickListener(int viewId, ClickListener listener) {
        // findViewById returns null when the id is not in the inflated layout, and this line then
        // throws at once.
        getContentView().findViewById(viewId).setOnClickListener(v -> listener.onClick(this, v));
        return this;
    }

    /** Gravity of the popup against its anchor in showAsDropDown. */
    public BasePopup setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0, gravity);
    }
}
