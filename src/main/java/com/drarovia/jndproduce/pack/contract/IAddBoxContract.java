/*
 * Declares the view and presenter pair for adding a box. The presenter is tied to this view type
 * through BasePresenter and handles loading, text edits, checks and saving. It reports back
 * through the view's hooks for an input limit, a batch list, a product table, a button and
 * navigation.
 */
package com.drarovia.jndproduce.pack.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.GetPackagingInfoEditBatchByIdOut;
import com.drarovia.api.produce.out.GetPackagingInfoEditProductByIdOut;

import java.util.List;

public interface IAddBoxContract {

    interface View extends BaseView {

        void setMaxInput(int maxInput);

        void setRecyclerView(List<GetPackagingInfoEditBatchByIdOut> batchBeen);

        void showTable(TableData<GetPackagingInfoEditProductByIdOut> table);

        void back();

        void showButton();

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Both ids are boxed Long, so null can be passed, and an implementation that unboxes them
         * would throw NullPointerException.
         */
        void getData(Long packagingInfoId, Long boxId);

        void onTextChange(String content);

        void onBaseInfoTextChange();

        void createSuit(String before, String clean);

        void onSave();

        boolean checkData();

    }

}
