package com.bl.twd.event;

import android.content.Context;

import com.bl.twd.BaseApplication;
import com.bl.twd.utils.Logger;
import com.qiyukf.unicorn.api.event.UnicornEventBase;

/**
 * The handler the customer-service SDK asks for its event type 5; no such service is part of the
 * app, so the event is logged.
 */
public class CustomEvent implements UnicornEventBase<Object> {
    private final BaseApplication application;

    public CustomEvent(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onEvent(Object event, Context context) {
        Logger.log("customer-service event " + event + " in " + application.getPackageName());
    }
}
