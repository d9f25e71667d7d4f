/*
 * Lets one adapter list mix two kinds of material rows by exposing type as the item type, which
 * the multi-item adapter uses to choose a layout for each row.
 */
package com.drarovia.api.produce.compound.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drarovia.api.produce.compound.out.ConfectPlantraw;
import com.drarovia.api.produce.compound.out.FlowPlantraw;
import java.io.Serializable;

/**
 * Scale material row: type 0 is a FlowPlantraw row, type 1 one of its ConfectPlantraw rows.
 */
public class FlowAndConfectListBean implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = 1L;

    private ConfectPlantraw confectPlantraw;
    private FlowPlantraw flowPlantraw;
    /**
     * Nothing here ties type to which of the two references is set, so callers must set both
     * consistently.
     */
    private int type;

    public ConfectPlantraw getConfectPlantraw() {
        return confectPlantraw;
    }

    public void setConfectPlantraw(ConfectPlantraw confectPlantraw) {
        this.confectPlantraw = confectPlantraw;
    }

    public FlowPlantraw getFlowPlantraw() {
        return flowPlantraw;
    }

    public void setFlowPlantraw(FlowPlantraw flowPlantraw) {
        this.flowPlantraw = flowPlantraw;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns type unchanged, so setType must run before the row is shown.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
