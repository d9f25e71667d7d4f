package com.drarovia.api.produce.compound.bean;

import com.drarovia.api.produce.compound.out.ConfectPlantraw;
import com.drarovia.api.produce.compound.out.FlowPlantraw;
import java.io.Serializable;

public class FlowAndConfectListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private ConfectPlantraw confectPlantraw;
    private FlowPlantraw flowPlantraw;
    private Integer type;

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
