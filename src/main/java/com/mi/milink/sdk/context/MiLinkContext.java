/*
 * Exposes a link's shared state and settings to callers: an int state, options, service config, a
 * device info string and two sessions, one for auth.
 */
package com.mi.milink.sdk.context;

import androidx.annotation.NonNull;

import com.mi.milink.sdk.data.MiLinkOptions;
import com.mi.milink.sdk.channel.ChannelSession;
import com.mi.milink.sdk.channel.ServiceConfig;

public interface MiLinkContext {
    int getState();

    @NonNull
    ChannelSession getSession();

    @NonNull
    MiLinkOptions getOptions();

    @NonNull
    ChannelSession getAuthSession();

    @NonNull
    ServiceConfig getConfig();

    @NonNull
    String getDeviceInfo();
}
