/*
 * Leaf of the organization tree, holding a user id and name with a checked flag.
 */
package com.drarovia.api.produce.compound.out;

import java.io.Serializable;

public class GetAllCompanyOrganizationUserRoleByConfectInfoIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long userId;
    private String name;
    /**
     * A primitive boolean defaults to false and cannot be null, so there is no unknown state,
     * unlike the Boolean wrapper fields in other classes here.
     */
    private boolean checked;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
