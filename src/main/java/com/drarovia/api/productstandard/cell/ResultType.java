package com.drarovia.api.productstandard.cell;

/**
 * Result type of a standard's option; ordinal() equals the stored resultType
 * (ResultTypeAnnotation: 0 不合格, 1 合格).
 */
public enum ResultType {

    NOT_PASS("不合格"),
    PASS("合格");

    private final String name;

    ResultType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
