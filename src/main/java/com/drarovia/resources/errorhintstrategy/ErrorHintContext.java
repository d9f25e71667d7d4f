/*
 * Chooses one IErrorHintStrategy, either from an ErrorHintAnnotation tag or from a direct
 * instance, and keeps a title and an input string for it. getErrorHint passes the current title
 * and input to that strategy. The strategy never changes after construction, but the setters let
 * one context check new input or a new title again.
 */
package com.drarovia.resources.errorhintstrategy;

import com.drarovia.resources.errorhintstrategy.impl.EmptyHintStrategy;
import com.drarovia.resources.errorhintstrategy.impl.IDHintStrategy;
import com.drarovia.resources.errorhintstrategy.impl.PhoneHintSrtategy;
import com.drarovia.resources.errorhintstrategy.impl.ZeroHintStrategy;

/**
 * Description : 错误提示上下文
 */
public class ErrorHintContext {

    /**
     * Stays null when the int constructor gets a tag outside the four constants, and getErrorHint
     * then throws NullPointerException.
     */
    private IErrorHintStrategy mErrorHintStrategy;
    private String mTitle;

    public void setInputStr(String inputStr) {
        mInputStr = inputStr;
    }

    private String mInputStr;


    public void setTitle(String title) {
        this.mTitle = title;
    }

    public ErrorHintContext(String title, String inputStr, int errorHintTag) {
        this.mTitle = title;
        this.mInputStr = inputStr;
        // Tags 0 to 3 pick the zero, empty, phone and ID strategies in that order, and any other
        // value falls through with no default.
        switch (errorHintTag) {
            case ErrorHintAnnotation.ERROR_ZERO_EMPTY:
                mErrorHintStrategy = new ZeroHintStrategy();
                break;
            case ErrorHintAnnotation.ERROR_EMPTY:
                mErrorHintStrategy = new EmptyHintStrategy();
                break;
            case ErrorHintAnnotation.ERROR_PHONE:
                mErrorHintStrategy = new PhoneHintSrtategy();
                break;
            case ErrorHintAnnotation.ERROR_ID:
                mErrorHintStrategy = new IDHintStrategy();
                break;
        }
    }

    /**
     * Lets callers supply a custom strategy without adding a new tag.
     */
    public ErrorHintContext(String title, String inputStr, IErrorHintStrategy errorHintStrategy) {
        this.mTitle = title;
        this.mInputStr = inputStr;
        this.mErrorHintStrategy = errorHintStrategy;
    }

    /**
     * Returns an empty string when the input is valid, and a message otherwise.
     */
    public String getErrorHint() {
        return mErrorHintStrategy.getErrorHint(mTitle, mInputStr);
    }


}
