/*
 * Wraps a list of GetAllResponsibleCompanyOrganizationDetailOut items in one field. The accessors
 * repeat "get" in their names because the field name itself starts with get, so a bean mapper sees
 * a property named getAllResponsibleCompanyOrganizationDetailOuts.
 */
package com.drarovia.api.system.out;

import java.util.List;

public class GetAllResponsibleCompanyOrganizationOut {
    public List<GetAllResponsibleCompanyOrganizationDetailOut> getGetAllResponsibleCompanyOrganizationDetailOuts() {
        return getAllResponsibleCompanyOrganizationDetailOuts;
    }

    public void setGetAllResponsibleCompanyOrganizationDetailOuts(List<GetAllResponsibleCompanyOrganizationDetailOut> getAllResponsibleCompanyOrganizationDetailOuts) {
        this.getAllResponsibleCompanyOrganizationDetailOuts = getAllResponsibleCompanyOrganizationDetailOuts;
    }

    private List<GetAllResponsibleCompanyOrganizationDetailOut> getAllResponsibleCompanyOrganizationDetailOuts;
}
