/*
 * Declares the view and presenter for adding a batch receive order from production batches not yet
 * received. The presenter loads the candidates for one production and recipe, and the view shows
 * them both as a selectable table and as a titled detail table. Submitting sends the chosen
 * PlantrawStorage list with a check code, production id and receive code. On success the view gets
 * the new receive order id.
 */
package com.drarovia.jndstorage.plantraw.receive.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.PlantrawStorage;

import java.util.List;

public interface IAddBatchPlantrawReceiveContract {
    interface View extends BaseView {
        /**
         * 显示回料明细表格
         */
        void showReceiveDetailTable(TableData tableData, String title);

        /**
         * 显示可选回料明细表格
         */
        void showChooseReceiveDetailTable(TableData tableData);

        /**
         * 添加成功
         */
        void addPlantrawReceiveSuccessful(Long plantrawReceiveId);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 获取当前商品可批量回料的所有明细数据
         */
        void getAllNotReceiveProductionBatchByProductProductionIdAndRecipeId(Long productionId,Long recipeId);

        /**
         * 添加收料单
         */
        void addPlantrawReceive(List<PlantrawStorage> storageList, String checkCode, Long productionId,String receiveCode);
    }


}
