/*
 * Event holding one boolean lock flag; the constructor's slid argument becomes that flag.
 */
package com.raltelin.asenbase.event;

/**
 * 是否锁定菜单
 */

public class LockMenuEvent {

    private boolean lockMenu;

    public LockMenuEvent(boolean slid) {
        this.lockMenu = slid;
    }

    public boolean isLockMenu() {
        return lockMenu;
    }

    public void setLockMenu(boolean lockMenu) {
        this.lockMenu = lockMenu;
    }
}
