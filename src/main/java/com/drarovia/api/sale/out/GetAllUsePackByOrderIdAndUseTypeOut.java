/*
 * Holds the inner or the outer packaging requirements of an order as one list of UsePack entries;
 * the type is not recorded here.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;
import java.util.List;

/**
 * @Title 需求包装输出（外包、内包）
 */
public class GetAllUsePackByOrderIdAndUseTypeOut implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 内包集合或外包集合
     */
    private List<UsePack> usePacks;

    public List<UsePack> getUsePacks () {
        return usePacks;
    }

    public void setUsePacks (List<UsePack> usePacks) {
        this.usePacks = usePacks;
    }
}
