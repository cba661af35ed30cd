/*
 * Mutable pair of a picture resource id and a title for one shortcut button.
 */
package com.bl.twd.network.bean;

/**
 * A shortcut button under the chat input.
 */
public class SendBottomBean {
    /**
     * Drawable resource id; zero until set.
     */
    private int sendBottomPic;
    /**
     * Label shown together with the picture.
     */
    private String sendBottomTitle;

    public int getSendBottomPic() {
        return sendBottomPic;
    }

    public void setSendBottomPic(int sendBottomPic) {
        this.sendBottomPic = sendBottomPic;
    }

    public String getSendBottomTitle() {
        return sendBottomTitle;
    }

    public void setSendBottomTitle(String sendBottomTitle) {
        this.sendBottomTitle = sendBottomTitle;
    }
}
