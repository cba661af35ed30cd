package com.bl.twd.event;

import com.bl.twd.network.bean.Mp3Info;

/**
 * Event of the RxBus tag "refresh": its action, an optional text (content) and the values some actions carry.
 */
public class RefreshEvent {
    public String action;
    public int tab;
    public int position;
    private String content;
    private Mp3Info mp3Info;

    public RefreshEvent(String action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Mp3Info getMp3Info() {
        return mp3Info;
    }

    public void setMp3Info(Mp3Info mp3Info) {
        this.mp3Info = mp3Info;
    }
}
