/*
 * Holds a test title and test content as two serializable strings. The same simple name is also
 * used in the entity package, so the import decides which of the two classes a file gets.
 */
package com.drarovia.api.productstandard.standard;

import java.io.Serializable;

public class CompanyItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String testContent;
    private String testTitle;

    public String getTestContent() {
        return testContent;
    }

    public void setTestContent(String testContent) {
        this.testContent = testContent;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }
}
