/*
 * Defines the view and presenter roles of the standard-detail screen. The presenter loads a
 * standard by id and type and pushes the title, header key-values and test-item table to the view.
 * getBlockDetail loads one item and asks the view, through jumpEdit, to open the given fragment
 * with a bundle.
 */
package com.gallatix.jndproductstandard.standard.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.resources.base.JndBaseFragment;

import java.util.List;

public interface IStanderViewDetailContract {
    interface View extends BaseView {
        void showTestTable(TableData<CellRecyclerBean> tableData);

        void jumpEdit(JndBaseFragment cell, Bundle bundle);

        void setBaseInfo(String title,List<KeyValueBean> data);

        void setTitle(String title);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Long id, int type);

        void getBlockDetail(Long id, JndBaseFragment fragment);
    }
}
