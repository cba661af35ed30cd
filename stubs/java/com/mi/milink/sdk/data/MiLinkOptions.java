// Stand-in for the MiLink SDK options type; only named by the in-tree MiLinkContext interface.
package com.mi.milink.sdk.data;

public class MiLinkOptions {
}
