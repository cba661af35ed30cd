/*
 * Describes one form input through public fields: its title, hint, length and number limits,
 * height, and the preset choices in infos.
 */
package com.bl.twd.network.bean;

import java.io.Serializable;

/**
 * One input field of a creation form.
 */
public class CreaterInfo implements Serializable {
    public int type;
    public String title;
    public String hintStr;
    public boolean isShowStar;
    public boolean isLimitNumber;
    public boolean isNumber;
    public int limit;
    public int inputHeight;
    public int promptIndex;
    public String[] infos;
}
