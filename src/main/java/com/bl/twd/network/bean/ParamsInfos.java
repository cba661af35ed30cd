/*
 * One class serves three levels of the request. The outer object fills cmd, base and param. The
 * nested base and param objects each fill their own field group below and leave the rest null,
 * false or zero.
 */
package com.bl.twd.network.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Body of the stream requests: {cmd, base{device and session}, param{the request}}; base and param are ParamsInfos too.
 */
public class ParamsInfos implements Serializable {
    public String cmd;
    public ParamsInfos base;
    public ParamsInfos param;
    // base
    public String sha1;
    public String userid;
    public String deviceid;
    public String timestamp;
    public String sid;
    public String osid;
    public String lg;
    public String df;
    public String version;
    public String ua;
    public String ap;
    public String apiVersion;
    public String appId;
    public boolean newFormat;
    // param
    public String content;
    public String system;
    /**
     * A field separate from newFormat in the base group; each group carries its own flag.
     */
    public boolean isNewFormat;
    public String appid;
    public String promptId;
    public List<String> conditions;
    public Map<String, Object> conditionsMap;
    public String changeType;
    public boolean isSecProduce;
    public int intensity;
}
