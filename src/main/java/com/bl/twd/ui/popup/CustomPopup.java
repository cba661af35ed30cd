/*
 * Builds and shows the chat item menu: the Builder creates the popup from its layout right away,
 * then wires click handlers and an animation onto it, and showAsDropDown shows it under an anchor
 * view.
 */
package com.bl.twd.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.bl.twd.R;

/**
 * The chat item menu (delete, copy, clear all, collect), set up through its Builder.
 */
public class CustomPopup extends PopupWrapper {

    public interface ClickListener {
        void onClick(PopupWrapper popup, View view);
    }

    private CustomPopup(Context context) {
        super(context, R.layout.popup_copy_clear);
    }

    public static class Builder {
        private final CustomPopup popup;
        private int gravity = Gravity.NO_GRAVITY;

        public Builder(Context context) {
            popup = new CustomPopup(context);
        }

        public Builder setAnimStyle(int animStyle) {
            popup.setAnimationStyle(animStyle);
            return this;
        }

        public Builder addClickListener(int viewId, ClickListener listener) {
            // The view id must exist in the popup's layout; the listener gets the popup so it can
            // dismiss it after acting.
            popup.getContentView().findViewById(viewId).setOnClickListener(v -> listener.onClick(popup, v));
            return this;
        }

        /** Gravity of the popup against its anchor. */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public void showAsDropDown(View anchor) {
            // Gravity is read only here, so setGravity must come before showing; both offsets are
            // zero.
            popup.showAsDropDown(anchor, 0, 0, gravity);
        }
    }
}
