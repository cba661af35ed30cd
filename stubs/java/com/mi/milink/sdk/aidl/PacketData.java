// Stand-in for the MiLink SDK packet type; only named by the in-tree MiLinkContext/PacketHandler interfaces.
package com.mi.milink.sdk.aidl;

public class PacketData {
}
