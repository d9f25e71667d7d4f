/*
 * Implements the adapter library's MultiItemEntity so that one list can mix row kinds. The value
 * passed to setType is what getItemType returns, and the multi-type adapter uses that value to
 * choose the layout and binding for each row. Each row also holds a unit name, one detail object
 * and a list of grant records, and the type decides which of these the row uses.
 */
package com.drarovia.jndstorage.pack.receive.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drarovia.api.storage.out.GetAllPackReceiveDetailByPackReceiveIdPackGrantOut;
import com.drarovia.api.storage.out.GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut;

import java.util.List;

/**
 * 包材领料编辑列表的行：type 0 为领料明细(dataA)，type 1 为该明细的发料记录(packGrants)
 */
public class PackReceivedEditBean implements MultiItemEntity {
    /**
     * Defaults to 0, so a row whose type is never set is treated as the detail kind.
     */
    private int type;
    private String unitName;
    private GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut dataA;
    /**
     * Not initialized here, so it is null until set, including on detail rows.
     */
    private List<GetAllPackReceiveDetailByPackReceiveIdPackGrantOut> packGrants;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut getDataA() {
        return dataA;
    }

    public void setDataA(GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut dataA) {
        this.dataA = dataA;
    }

    public List<GetAllPackReceiveDetailByPackReceiveIdPackGrantOut> getPackGrants() {
        return packGrants;
    }

    public void setPackGrants(List<GetAllPackReceiveDetailByPackReceiveIdPackGrantOut> packGrants) {
        this.packGrants = packGrants;
    }
}
