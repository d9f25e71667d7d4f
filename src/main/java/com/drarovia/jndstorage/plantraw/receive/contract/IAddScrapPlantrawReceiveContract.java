/*
 * Declares the view and presenter for adding a receive order from scrapped raw material of one
 * product production. The presenter loads scrap operations not yet received, and the view shows
 * them in a selectable table and the chosen details in a second table. Submission passes both the
 * operation scraps and the checked scrap details, along with the batch code, production id, recipe
 * id and receive code. On success the new receive order id goes to the view.
 */
package com.drarovia.jndstorage.plantraw.receive.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawOperationScrap;
import com.drarovia.api.storage.plantraw.out.PlantrawOperationScrapDetail;

import java.util.List;

public interface IAddScrapPlantrawReceiveContract {
    interface View extends BaseView {
        /**
         * 显示报废回料明细表格
         */
        void showReceiveDetailTable(TableData tableData);

        /**
         * 显示可选报废回料表格
         */
        void showScrapPlantrawReceiveTable(TableData tableData);

        /**
         * 添加成功
         */
        void addPlantrawReceiveSuccessful(Long plantrawReceiveId);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 获取当前商品可报废回料的所有明细数据
         */
        void getAllNotReceiveStatusPlantrawOperationScrapByProductProductionId(Long productionId);

        /**
         * 添加收料单
         */
        void addScrapPlantrawReceive(List<PlantrawOperationScrap> operationScraps, List<PlantrawOperationScrapDetail> checkedStorageDetails, String batchCode, Long productionId, Long recipeId, String receiveCode);
    }


}
