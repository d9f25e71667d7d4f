/*
 * Represents a node in an organization tree built for a confect info. Each node carries an id, a
 * code and a name, a list of child nodes of this same type, and its company roles, which in turn
 * list user-role entries. Nothing here initializes the lists, so code walking the tree must
 * recurse through childs and handle null lists at every level.
 */
package com.drarovia.api.produce.compound.out;

import java.io.Serializable;
import java.util.List;

public class GetAllCompanyOrganizationByConfectInfoIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private String organizationCode;
    /**
     * Recursive list of the same type. A node whose childs is null or empty is a leaf, and
     * recursion depth equals tree depth.
     */
    private List<GetAllCompanyOrganizationByConfectInfoIdOut> childs;
    /**
     * Second level of the nesting: each role lists its user-role entries.
     */
    private List<GetAllCompanyOrganizationCompanyRoleByConfectInfoIdOut> companyRoles;
    private Long id;
    private String name;

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public List<GetAllCompanyOrganizationByConfectInfoIdOut> getChilds() {
        return childs;
    }

    public void setChilds(List<GetAllCompanyOrganizationByConfectInfoIdOut> childs) {
        this.childs = childs;
    }

    public List<GetAllCompanyOrganizationCompanyRoleByConfectInfoIdOut> getCompanyRoles() {
        return companyRoles;
    }

    public void setCompanyRoles(List<GetAllCompanyOrganizationCompanyRoleByConfectInfoIdOut> companyRoles) {
        this.companyRoles = companyRoles;
    }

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
