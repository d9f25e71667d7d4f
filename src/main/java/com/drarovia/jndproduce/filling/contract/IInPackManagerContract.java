/*
 * Declares View and Presenter for a pack material in/out screen under one order. The Presenter
 * loads receive statistics by order id, receives a product production id and starts add-scrap and
 * add-return flows. The View fills four tables, sets button visibility and residue flags, and
 * navigates to pick, return, scrap and disinfect pages.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IInPackManagerContract {

    interface View extends BaseView{
        //领取信息表格
        void showPickTableData(TableData tableData);
        //返入信息
        void showReturnTable(TableData tableData);
        //申请报废信息
        void showScrapTable(TableData tableData);
        //查看包材进出详情
        void showInPackTable(TableData tableData);

        /**
         * Two separate flags, so the edit and add buttons can be shown or hidden independently.
         */
        void showButton(Boolean isEditVisible,Boolean isAddVisible);

        void setResidue(Boolean isDoing);

        void setResidueReceive(Boolean flag);
        /**
         * 领取包材加1跳转
         */
        void jumpPickDetail(Bundle bundle);
        /**
         * 跳转到已领取包材页面
         * @param bundle
         */
        void jumpPickHasReceiveDetail(Bundle bundle);
        /**
         * 退料
         * @param bundle
         */
        void jumpReturnDetail(Bundle bundle);

        void jumpAddReturn(Bundle bundle);
        /**
         * 报废
         * @param bundle
         */
        void jumpScrapDetail(Bundle bundle);

        void jumpAddScrap(Bundle bundle);
        /**
         * 消毒上架
         * @param bundle
         */
        void jumpPickDisinfect(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View>{

        void getPackReceiveStatisticsByOrderIdAndPackType(Long orderId);

        void setProductProductionId(Long id);

        /**
         * Takes no arguments here, whereas the View's jumpAddScrap takes a Bundle; the same holds
         * for jumpAddReturn.
         */
        void jumpAddScrap();

        void jumpAddReturn();
    }
}
