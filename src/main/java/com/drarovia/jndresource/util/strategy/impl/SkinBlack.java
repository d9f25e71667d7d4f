/*
 * Dark-skin strategy: an empty suffix, so base resource names are used unchanged.
 */
package com.drarovia.jndresource.util.strategy.impl;

import com.drarovia.jndresource.util.strategy.ISkin;

/**
 * Description :SkinBlack
 */
public class SkinBlack implements ISkin {
    @Override
    public String getSuffixString() {
        return "";
    }
}
