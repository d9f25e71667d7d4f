/*
 * Describes one node of a tree with an id, a type string, a name and a list of child nodes of this
 * same class, so the structure can nest to any depth.
 */
package com.drarovia.api.system.out;

import java.util.List;

public class DocumentOrganization {
    /**
     * Not initialized here, so it is null until set; any recursive walk must check for null as
     * well as for an empty list.
     */
    private List<DocumentOrganization> documentOrganizations;
    private Long id;
    private String type;
    private String name;

    public List<DocumentOrganization> getDocumentOrganizations() {
        return documentOrganizations;
    }

    public void setDocumentOrganizations(List<DocumentOrganization> documentOrganizations) {
        this.documentOrganizations = documentOrganizations;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
