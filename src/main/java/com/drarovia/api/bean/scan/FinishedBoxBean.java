/*
 * Bare scan bean with a single public Long field and no accessors.
 */
package com.drarovia.api.bean.scan;

public class FinishedBoxBean {
    public Long i; //箱子id
}
