package com.bl.twd.aiui.adapter.rv;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Private assistants: tools shown and filtered like ToolsAdapter's.
 */
public class PrivateAssistantAdapter extends ToolsAdapter {

    public PrivateAssistantAdapter(@NonNull Context context) {
        super(context);
    }
}
