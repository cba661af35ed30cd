package com.bl.twd.network.bean;

import java.util.List;

/**
 * Anchor catalogue reply of 1178: {"anchors":[{"anchor":{…}}, …]}.
 */
public class AnchorDetails {
    private List<AnchorsBean> anchors;

    public List<AnchorsBean> getAnchors() {
        return anchors;
    }

    /** Same shape as AnchorDetail; the reader re-parses each one as AnchorDetail. */
    public static class AnchorsBean extends AnchorDetail {
    }
}
