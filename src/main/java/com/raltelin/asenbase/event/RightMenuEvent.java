/*
 * Event with a boxed open flag and a skin flag; the one-argument constructor leaves open null,
 * which differs from false.
 */
package com.raltelin.asenbase.event;

/**
 * 打开右边的菜单
 */

public class RightMenuEvent {

    //是否打开
    public Boolean open;
    //是否展示分发的皮肤布局
    public boolean showSkin;

    public RightMenuEvent(boolean open,boolean showSkin) {
        this.open = open;
        this.showSkin = showSkin;
    }

    public RightMenuEvent(boolean showSkin) {
        this.showSkin = showSkin;
    }
}
