/*
 * Defines a list screen contract. The Presenter fetches rows for a boxed Long order id. The View
 * shows them as TableData of PackagingScrap, opens a detail page with a Bundle and enables or
 * disables a button.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.bean.PackagingScrap;

/**
 * <p>
 * 包装报损记录
 */
public interface IPackFinishScrapRecordContract {
    interface View extends BaseView {

        void showTable(TableData<PackagingScrap> list);

        void jumpScrapDetail(Bundle bundle);

        void setButtonEnable(boolean b);
    }

    interface Presenter extends BasePresenter<View> {

        void getScrapList(Long orderId);
    }
}
