/*
 * Describes one selectable option: its label, icon resource and change type are final, while the
 * selection flag is the only mutable state.
 */
package com.bl.twd.network.bean;

/**
 * An extra option (rewrite, expand …) of the original-writing screen.
 */
public class OriginalExtraInfo {
    private final String extraText;
    private final int iconRes;
    private final int changeType;
    private boolean select;

    /**
     * Starts unselected; use the four-argument constructor to preselect an option.
     */
    public OriginalExtraInfo(String extraText, int iconRes, int changeType) {
        this(extraText, iconRes, changeType, false);
    }

    public OriginalExtraInfo(String extraText, int iconRes, int changeType, boolean select) {
        this.extraText = extraText;
        this.iconRes = iconRes;
        this.changeType = changeType;
        this.select = select;
    }

    public String getExtraText() {
        return extraText;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getChangeType() {
        return changeType;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Changes only this item; keeping a single option selected across a list is up to the caller.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
