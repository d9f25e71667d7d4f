/*
 * Declares the contract for selecting pan equipment for product batches. The presenter queries
 * equipment by receive id, organization id and status. It runs a batch query by organization,
 * recipe, cid and batch number and gets a Boolean back. addConfectInfo adds batches to a pan and
 * reports a Long through its callback, and the view shows the table and opens the batch merge
 * screen with the chosen equipment and an isMerge flag.
 */
package com.drarovia.jndproductionrelate.manage.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.ProductBatch;
import com.drarovia.api.productionrelate.out.Equipment;

import java.math.BigDecimal;
import java.util.List;

public interface ISelectPanEquipmentContract {


    interface View extends BaseView {

        //设置表格数据
        void showEquipmentTable(TableData forms);

        //跳转到合并批次页面
        void jumpMergeCompoundBatchFragment(Equipment newSelectEquipment, boolean isMerge);
    }

    interface Presenter extends BasePresenter<View> {
        void getEquipmentByUseTypeAndOrganizationIdWithStatus(Long receiveId, BigDecimal organizationId, BigDecimal status);

        // 添加批次进盘
        void addConfectInfo(Equipment oldSelectEquipment, ProductBatch productBatch, List<ProductBatch> selectProductBatch, Long confectEid, BigDecimal bigDecimal, Action0<Long> action0);

        //查询设备是否已匹配
        void getAllNotConfectProductionBatchByOrganizationIdAndRecipeIdAndNotInProductProductionId(Long organizationId, Long recipeId, Long cid, String batchNo, Action0<Boolean> action0);
    }

}
