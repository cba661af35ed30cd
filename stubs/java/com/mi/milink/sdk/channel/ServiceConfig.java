// Stand-in for the MiLink SDK service config type; only named by the in-tree MiLinkContext interface.
package com.mi.milink.sdk.channel;

public class ServiceConfig {
}
