package com.drarovia.api.callback;

import com.drarovia.jndhttp.callback.JndHttpCodeExceptionHelper;

/**
 * 异常处理的配置类
 */
public class JndCodeExceptionImpl implements JndHttpCodeExceptionHelper {
    @Override
    public boolean isShowToastCode(int code) {
        // Every code counts as a toast code.
        return true;
    }

    @Override
    public boolean isReplaceTokenCode(int code) {
        // Codes 101 and 102 are the replace-token codes.
        return code == 102 || code == 101;
    }

    @Override
    public boolean isLoginFailCode(int code) {
        return code == 103
                || code == 104
                || code == 10023
                || code == 12130
                || code == 12131;
    }
}
