/*
 * Simple id and name pair with plain accessors; there is no validation, and either field may stay
 * null.
 */
package com.drarovia.api.system.out;

public class Dictionary {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
