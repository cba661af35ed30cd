/*
 * Holds the parsed reply that lists drawing styles, picture sizes and sample prompts, each read
 * through its own getter. Each sample names a style and a size by their ids. Only the selection
 * flag on a size can be changed after parsing.
 */
package com.bl.twd.network.bean;

import java.util.List;

/**
 * Styles, picture sizes and sample texts for AI drawing (1197).
 */
public class AICopyWritingStyleScaleExample {
    private List<PaintingStyleBean> styles;
    private List<ResolutionsBean> resolutions;
    private List<TextSamplesBean> textSamples;

    public List<PaintingStyleBean> getStyles() {
        return styles;
    }

    public List<ResolutionsBean> getResolutions() {
        return resolutions;
    }

    public List<TextSamplesBean> getTextSamples() {
        return textSamples;
    }

    /**
     * One picture size. Every field is a string except selected, and only selected has a setter.
     */
    public static class ResolutionsBean {
        private String id;
        private String resolution;
        private String pixel;
        private String icon;
        /**
         * This is the only field with a setter, so it can mark which size is chosen after the list
         * is parsed.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getResolution() {
            return resolution;
        }

        public String getPixel() {
            return pixel;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * One sample prompt, where styleId and resolutionId carry the ids of a style and a size.
     */
    public static class TextSamplesBean {
        private String desc;
        private String styleId;
        private String resolutionId;

        public String getDesc() {
            return desc;
        }

        public String getStyleId() {
            return styleId;
        }

        public String getResolutionId() {
            return resolutionId;
        }
    }
}
