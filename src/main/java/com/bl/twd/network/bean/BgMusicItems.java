package com.bl.twd.network.bean;

/**
 * An online music category.
 */
public class BgMusicItems {
    public String typeid;
    public String typename;
}
