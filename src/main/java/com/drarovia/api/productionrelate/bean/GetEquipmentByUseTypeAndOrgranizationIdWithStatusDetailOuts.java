/*
 * Wraps a list of Equipment objects as one bean property. Because the accessors are getGet... and
 * setGet..., the bean property name derived from them begins with "getEquipment", matching the
 * field name.
 */
package com.drarovia.api.productionrelate.bean;

import com.drarovia.api.productionrelate.out.Equipment;

import java.util.List;

public class GetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts {
    /**
     * Null until the setter runs.
     */
    private List<Equipment> getEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts;

    public List<Equipment> getGetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts() {
        return getEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts;
    }

    public void setGetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts(List<Equipment> getEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts) {
        this.getEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts = getEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts;
    }
}
