/*
 * Fixed set of four judgement outcomes, each carrying a Chinese display label that getName
 * returns.
 */
package com.drarovia.api.productstandard.cell;

public enum JudgeResult {

    UNDEFINED("未定义"),
    PASS("符合"),
    NOT_PASS("不符合"),
    NOT_APPLICABLE("不适用");

    private String name;

    JudgeResult(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
