// Stand-in for the Qiyu SDK event handler interface that the app's CustomEvent implements.
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {
    void onEvent(T event, Context context);
}
