// Stand-in for the MiLink SDK channel session type; only named by the in-tree MiLinkContext/PacketHandler interfaces.
package com.mi.milink.sdk.channel;

public class ChannelSession {
}
