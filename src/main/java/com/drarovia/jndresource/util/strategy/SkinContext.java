/*
 * Holds the current skin strategy: SkinWhite when JndResource.SKIN_MODE equals the WHITE status,
 * and SkinBlack for any other value. It registers itself with SkinCompatManager when constructed,
 * and each updateSkin callback makes the same choice again. So SKIN_MODE must already hold the new
 * mode when the skin change is notified.
 */
package com.drarovia.jndresource.util.strategy;

import com.drarovia.jndresource.JndResource;
import com.drarovia.jndresource.annotation.SkinMode;
import com.drarovia.jndresource.util.strategy.impl.SkinBlack;
import com.drarovia.jndresource.util.strategy.impl.SkinWhite;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

/**
 * Description :换肤管理类
 */
public class SkinContext implements SkinObserver {
    private ISkin mSkin;

    public SkinContext() {
        if (JndResource.SKIN_MODE == SkinMode.WHITE.status) {
            mSkin = new SkinWhite();
        } else
            mSkin = new SkinBlack();
        SkinCompatManager.getInstance().addObserver(this);
    }

    public String getSuffixString() {
        return this.mSkin.getSuffixString();
    }


    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        if (JndResource.SKIN_MODE == SkinMode.WHITE.status) {
            mSkin = new SkinWhite();
        } else
            mSkin = new SkinBlack();
    }
}
