/*
 * A serializable bundle of a string value with English and Chinese names, an id and a negative
 * flag, exposed through plain getters and setters; the value is kept as text, so any parsing into
 * a number happens elsewhere.
 */
package com.drarovia.api.productstandard.enterprise_standard.bean;

import java.io.Serializable;

public class RequestBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String value;
    private String englishName;
    private String chineseName;
    private Long id;
    /**
     * Primitive, so it reads false until set and is never null, unlike the other fields.
     */
    private boolean negativeValue;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isNegativeValue() {
        return negativeValue;
    }

    public void setNegativeValue(boolean negativeValue) {
        this.negativeValue = negativeValue;
    }
}
