/*
 * Single-method callback that takes a non-null packet and a session that callers may pass as null.
 */
package com.mi.milink.sdk.context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.channel.ChannelSession;

public interface PacketHandler {
    void handlePacket(@NonNull PacketData packetData,
            @Nullable ChannelSession channelSession);
}
