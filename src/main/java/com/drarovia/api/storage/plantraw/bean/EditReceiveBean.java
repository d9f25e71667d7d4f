/*
 * Wraps one row for a multi-type list, holding grants, a receive detail or both, tagged with an
 * int type and an optional position. Through MultiItemEntity, getItemType returns that same type,
 * which BaseMultiItemQuickAdapter uses to choose the row layout.
 */
package com.drarovia.api.storage.plantraw.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drarovia.api.storage.plantraw.out.PlantrawGrant;
import com.drarovia.api.storage.plantraw.out.PlantrawReceiveDetail;
import java.io.Serializable;
import java.util.List;

public class EditReceiveBean implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = 1L;

    private List<PlantrawGrant> plantrawGrants;
    private PlantrawReceiveDetail plantrawReceiveDetails;
    /**
     * type is a primitive int, so a bean whose type was never set reports 0 as its item type.
     */
    private int type;
    /**
     * position is an Integer and may stay null.
     */
    private Integer position;

    public List<PlantrawGrant> getPlantrawGrants() {
        return plantrawGrants;
    }

    public void setPlantrawGrants(List<PlantrawGrant> plantrawGrants) {
        this.plantrawGrants = plantrawGrants;
    }

    public PlantrawReceiveDetail getPlantrawReceiveDetails() {
        return plantrawReceiveDetails;
    }

    public void setPlantrawReceiveDetails(PlantrawReceiveDetail plantrawReceiveDetails) {
        this.plantrawReceiveDetails = plantrawReceiveDetails;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
