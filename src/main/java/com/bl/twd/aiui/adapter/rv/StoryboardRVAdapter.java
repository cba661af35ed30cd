package com.bl.twd.aiui.adapter.rv;

/**
 * The storyboard list of the emoji storyboard screen, where tapping the selected row's check
 * icon clears the selection.
 */
public class StoryboardRVAdapter extends EmojiStoryboardRVAdapter {

    public void toggleItem(int position) {
        selectPosition(getSelectedPosition() == position ? -1 : position);
    }
}
