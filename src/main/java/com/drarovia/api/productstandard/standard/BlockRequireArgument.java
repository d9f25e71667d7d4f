/*
 * Names one argument by Chinese name and English name with a Long id, held as serializable
 * properties; RequestBean repeats these three fields and adds a value and a negative flag.
 */
package com.drarovia.api.productstandard.standard;

import java.io.Serializable;

public class BlockRequireArgument implements Serializable {
    private static final long serialVersionUID = 1L;

    private String chineseName;
    private String englishName;
    private Long id;

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
