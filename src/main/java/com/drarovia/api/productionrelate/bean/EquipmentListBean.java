/*
 * Holds one batch of Equipment records with a separate total count; total is set on its own, so it
 * need not equal the size of the list.
 */
package com.drarovia.api.productionrelate.bean;

import com.drarovia.api.productionrelate.out.Equipment;

import java.util.List;

public class EquipmentListBean {
    private List<Equipment> equipments;
    private int total;

    public List<Equipment> getEquipments() {
        return equipments;
    }

    public void setEquipments(List<Equipment> equipments) {
        this.equipments = equipments;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
