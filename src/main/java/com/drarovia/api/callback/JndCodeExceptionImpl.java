/*
 * Tells the HTTP layer how to classify server codes. Every code may show a toast, the two token
 * codes trigger a token refresh, and 103 plus four named login codes count as login failures.
 */
package com.drarovia.api.callback;

import com.drarovia.api.Api;
import com.drarovia.jndhttp.callback.JndHttpCodeExceptionHelper;

/**
 * 异常处理的配置类
 */
public class JndCodeExceptionImpl implements JndHttpCodeExceptionHelper {
    @Override
    public boolean isShowToastCode(int code) {
        return true;
    }

    @Override
    public boolean isReplaceTokenCode(int code) {
        return code == Api.TOKEN_INVALID || code == Api.TOKEN_NULL;
    }

    @Override
    public boolean isLoginFailCode(int code) {
        return code == 103
                || code == Api.LOGIN_INVALID
                || code == Api.NOT_APPROVED_UNABLE_LOG
                || code == Api.UNABLE_TO_FIND_ACTIVE_USERS
                || code == Api.PASS_CHANGE;
    }
}
