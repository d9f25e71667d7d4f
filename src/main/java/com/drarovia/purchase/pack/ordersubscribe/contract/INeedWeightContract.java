/*
 * Contract for the required-quantity screen. The presenter loads details by id and pushes a
 * UsePack table and a key/value grid to the view. Two jump methods take a prepared Bundle to open
 * the inner or the recipe detail.
 */
package com.drarovia.purchase.pack.ordersubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.UsePack;

import java.util.List;

public interface INeedWeightContract {

    interface Presenter extends BasePresenter<View> {
        void getDetail(long id);
    }

    interface View extends BaseView {
        void showTable(TableData<UsePack> data);

        void setKeyRemark(List<KeyValueBean> keyValueBeans);

        void jumpInnerDetail(Bundle bundle);

        void jumpRecipeDetail(Bundle bundle);
    }
}
