/*
 * An input bean for one family-member entry linked to a user through userId. It holds the member's
 * name, relation, company name and position as free strings. Nothing here limits relation to a
 * fixed set of values, and any field may be null.
 */
package com.drarovia.api.system.in;

public class AddUserFamilyJoin {
    private String companyName;
    private String name;
    private String position;
    private String relation;
    private Long userId;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
