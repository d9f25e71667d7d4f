/*
 * Light-skin strategy: appends "_white", so each lookup selects the resource's "_white" variant.
 */
package com.drarovia.jndresource.util.strategy.impl;

import com.drarovia.jndresource.util.strategy.ISkin;

/**
 * Description :换肤策略之SkinWhite
 */
public class SkinWhite implements ISkin {
    @Override
    public String getSuffixString() {
        return "_white";
    }
}
