package com.bl.twd.service;

import android.os.Binder;

/**
 * What a component bound to MyForegroundService gets: the progress shown in its notification.
 */
public class ForegroundServiceBinder extends Binder {
    private final MyForegroundService service;

    ForegroundServiceBinder(MyForegroundService service) {
        this.service = service;
    }

    public void updateProgress(String message, int progress) {
        service.showProgress(message, progress);
    }
}
