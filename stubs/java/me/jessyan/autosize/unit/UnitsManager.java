// Replaces AndroidAutoSize's UnitsManager: the design size in dp and whether dp and sp are adapted to it.
package me.jessyan.autosize.unit;

public class UnitsManager {
    private int designWidth = 360;
    // Adaptation follows the width; the height is kept as set
    private int designHeight = 640;
    private boolean supportDP = true;
    private boolean supportSP = true;

    public UnitsManager setDesignWidth(int designWidth) {
        this.designWidth = designWidth;
        return this;
    }

    public UnitsManager setDesignHeight(int designHeight) {
        this.designHeight = designHeight;
        return this;
    }

    public UnitsManager setDesignSize(int designWidth, int designHeight) {
        return setDesignWidth(designWidth).setDesignHeight(designHeight);
    }

    public UnitsManager setSupportDP(boolean supportDP) {
        this.supportDP = supportDP;
        return this;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        this.supportSP = supportSP;
        return this;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public boolean isSupportDP() {
        return supportDP;
    }

    public boolean isSupportSP() {
        return supportSP;
    }
}
