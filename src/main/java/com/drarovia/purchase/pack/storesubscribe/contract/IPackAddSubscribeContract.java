/*
 * Declares the View and Presenter pair for a packaging purchase request made of several detail
 * lines shown as a PackApplyDetail table. The Presenter saves a remark, removes or updates lines
 * by id, takes a signature image code and adds lines from an AddPackApplyDetailJoin, the same type
 * AddSubscribePresenterImpl posts for a single line.
 */
package com.drarovia.purchase.pack.storesubscribe.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.in.AddPackApplyDetailJoin;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;

public interface IPackAddSubscribeContract {
    interface View extends BaseView {
        void jumpDetail(Bundle bundle);
        void jumpSub(Bundle bundle);
        void back();
        void showTable(TableData<PackApplyDetail> data);
        void onSelectPlanDate(PackApplyDetail applyDetailOut);
        void setInputText(String cause);
        void initSignatureView();
        void setSignatureEnable(boolean enable);
        void showEdit();
        void showButton();
        void onRemoveItemClick(Long id);
        void onEnableApply();
        void showDetail(String applyCode, Long applyId);
        void jumpPackStorageDetailFragment(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void saveInfo( String remark);
        void jumpSub();
        /**
         * The outcome comes back through the Action0<Boolean> callback rather than a return value.
         */
        void onRemoveItem(Long detailId, Action0<Boolean> action0);
        void onDelete();
        void signatureSuccess(String imgCode);
        void addPurchase(AddPackApplyDetailJoin supplier);
        void getDetail(Long applyId);
        void upPackApplyDetailById(Long applyId, Long detailId, Long planId);
        /**
         * Returns Object rather than a concrete join type, so callers must cast the result.
         */
        Object getJoin(String remark);
    }
}
