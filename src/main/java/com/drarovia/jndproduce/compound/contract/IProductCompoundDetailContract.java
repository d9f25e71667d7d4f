/*
 * Contract for a product compound detail screen loaded from one semiProcessId. The presenter
 * pushes basic info, statistics as key-value rows and two String[] tables to the view. The view
 * also opens follow-up screens, each from a Bundle of arguments.
 */
package com.drarovia.jndproduce.compound.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.ProductProduction;

import java.math.BigDecimal;
import java.util.List;

//复合产品详情
public interface IProductCompoundDetailContract {

    interface Presenter extends BasePresenter<View> {
        void getProductProductionById(Long semiProcessId);
    }

    interface View extends BaseView {

        void setBasicInfo(ProductProduction basicInfo, List<KeyValueBean> batchList);

        void setStatisticalCommpoundInfo(List<KeyValueBean> batchList);

        /**
         * isListEmpty travels with the table, so the view can handle an empty receive record list
         * without inspecting the rows.
         */
        void showReceiveRecordTable(TableData<String[]> tableData,boolean isListEmpty);

        /**
         * The base weight and base material loss arrive alongside the batch table rather than
         * inside its rows.
         */
        void showProductBatchDetailTable(TableData<String[]> tableData,BigDecimal baseWeight,BigDecimal baseMaterialLoss);

        void jumpCompoundRecordFragment(Bundle bundle);

        void jumpSelectPanEquipmentFragment(Bundle bundle);

        void jumpModifyProductBatchFragment(Bundle bundle);

        void jumpProductBatchDetailFragment(Bundle bundle);

        void jumpPlantrawReceiveDetailFragment(Bundle bundle);

        void showContinueDialog(Bundle bundle,String type);

    }

}
