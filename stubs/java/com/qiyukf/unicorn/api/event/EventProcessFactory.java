// Stand-in for the Qiyu SDK factory that maps an event type to the app's handler.
package com.qiyukf.unicorn.api.event;

public interface EventProcessFactory {
    UnicornEventBase eventOf(int eventType);
}
