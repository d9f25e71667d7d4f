/*
 * Lists the FinishedDeliver outbound records for one product's delivery history. The class
 * declares no serialVersionUID, so Java serialization derives one from the class structure.
 */
package com.drarovia.api.sale.out;

import com.drarovia.api.storage.bean.FinishedDeliver;

import java.io.Serializable;
import java.util.List;

/**
 * @Title 查询某一产品的历史发货情况
 */
public class GetAllSendOutHistoryByCodeOut implements Serializable {


    /**
     * 产品出库的集合
     */
    private List<FinishedDeliver> finishedDelivers;

    public List<FinishedDeliver> getFinishedDelivers () {
        return finishedDelivers;
    }

    /**
     * Stores the caller's list as is.
     */
    public void setFinishedDelivers (List<FinishedDeliver> finishedDelivers) {
        this.finishedDelivers = finishedDelivers;
    }
}
