/*
 * Serializable wrapper that carries a list of disinfection detail rows
 * (GetAllPackDisinfectDetailByPackReceiveIdEntityOut) as one response object.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetAllPackDisinfectDetailByPackReceiveIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<GetAllPackDisinfectDetailByPackReceiveIdEntityOut> packDisinfectDetails;

    public List<GetAllPackDisinfectDetailByPackReceiveIdEntityOut> getPackDisinfectDetails() {
        return packDisinfectDetails;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through the
     * getter; null is accepted.
     */
    public void setPackDisinfectDetails(List<GetAllPackDisinfectDetailByPackReceiveIdEntityOut> packDisinfectDetails) {
        this.packDisinfectDetails = packDisinfectDetails;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
