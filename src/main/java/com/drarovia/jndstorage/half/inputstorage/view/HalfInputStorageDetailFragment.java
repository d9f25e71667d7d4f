/*
 * Shows a semi-finished storage-entry order: a key/value grid, a base-info table, a position table
 * and a signature task view, all fed by presenter callbacks. Data is loaded by order batch id when
 * one was passed or scanned, otherwise by the entry id. Title-bar buttons are routed by their
 * text; each opens a print-method dialog and hands the choice to the presenter. Navigation to
 * order detail, the label screens and position editing happens through the jump methods the
 * presenter calls.
 */
package com.drarovia.jndstorage.half.inputstorage.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.Order;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfInputStorageDetailContract;
import com.drarovia.jndstorage.half.inputstorage.presenter.HalfInputStorageDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 ：半成品入库单详情
 */

public class HalfInputStorageDetailFragment extends JndFragment implements IHalfInputStorageDetailContract.View {

    private IHalfInputStorageDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyRemark;
    private TableView mBaseInfoTable;
    private TableView mPositionTable;
    private JndSignatureNoticeView<Object> mSignature;

    /**
     * Boxed so it can be compared to null; -1 marks "not passed".
     */
    private Long mOrderBatchId;
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfInputStorageDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("半成品入库单详情");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setOnRightClickListener((function, id) -> {
            // Buttons are told apart by their text, so a button label must equal one of these two
            // string resources to do anything.
            if (getContext().getString(R.string.storage_print_storage_label).equals(function)) {
                //打印入库标签
                JNDDialogUtils.showSelectPrintDialog(getActivity(), printMethod -> {
                    mPresenter.selectInputMethod(printMethod);
                });
            }
            if (getContext().getString(R.string.storage_half_label).equals(function)) {
                //打印标识卡
                JNDDialogUtils.showSelectPrintDialog(getActivity(), printMethod -> {
                    mPresenter.selectMethod(printMethod);
                });
            }
        });
    }


    @Override
    protected void getData() {
        // A usable order batch id takes priority over mId.
        if (mOrderBatchId != null && mOrderBatchId != -1) {
            mPresenter.getHalfPutStorageByOrderBatchId(mOrderBatchId);
        } else {
            mPresenter.getHalfPutStorageById(mId);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_half_detail_position;
    }

    @Override
    protected void onView(View view) {
        setAutoRefresh(true);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mBaseInfoTable = view.findViewById(R.id.base_info_table);
        mPositionTable = view.findViewById(R.id.position_table);
        mSignature = view.findViewById(R.id.signature);
        mBaseInfoTable.setMinTableWidth10dp();
        mPositionTable.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        // Falls back to a scanned id, e.g. a bundle holding only qrcode_scan_id 42 gives
        // mOrderBatchId 42, and getData then loads by order batch id.
        mOrderBatchId = bundle.getLong("order_batch_id", -1);
        if (mOrderBatchId == null || mOrderBatchId == -1) {
            mOrderBatchId = bundle.getLong("qrcode_scan_id", -1);
        }
    }

    @Override
    public void showButton(Integer status) {
        // Replaces any title-bar buttons with one button whose literal text only triggers the
        // click handler if it equals a routed string resource.
        getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "打印入库标签")});
    }

    @Override
    public void initSignatureView(Boolean showSignature, Long dataId, String taskCode) {
        mSignature.setDataId(String.valueOf(dataId));
        mSignature.setTaskCode(taskCode);
        // The signature view loads its task details from this endpoint using the data id and task
        // code set above.
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        mSignature.setEndTask(showSignature);

    }

    @Override
    public void showBaseInfoTable(TableData<Order> data) {
        mBaseInfoTable.showTable(data);
    }

    @Override
    public void showPositionTable(TableData<Order> data) {
        mPositionTable.showTable(data);
    }

    @Override
    public void showKeyRemark(List<KeyValueBean> data) {
        mKeyRemark.setData(data);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean data, int row, int col, int index) {
                // Opens the order detail only for the order-code cell, and not when its trimmed
                // value is the "undetermined" text.
                if (getContext().getString(R.string.storage_order_code).equals(data.getKey()) && !getContext().getString(R.string.storage_undetermined).equals(data.getValue().trim())) {
                    mPresenter.jumpOrderDetail();
                }
            }
        });
    }

    @Override
    public void setCodeInfo(Integer total, Long confectInfoId) {
        // The storage-label button is always added. The card button is added only when total and
        // confectInfoId are both positive, e.g. total 3 with confectInfoId 0 gives a single
        // button.
        List<TitleBarRightView> viewLists = new ArrayList<>();
        viewLists.add(TitleBarRightView.getBlueButton(getContext(), getContext().getString(R.string.storage_print_storage_label)));
        if (total != null && total > 0) {
            if (confectInfoId != null && confectInfoId > 0) {
                viewLists.add(TitleBarRightView.getBlueButton(getContext(), getContext().getString(R.string.storage_half_label)));
            }
        }
        getTitleBar().setRightButton(viewLists.toArray(new TitleBarRightView[viewLists.size()]));
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        // The target fragment is looked up by class name through getFragment.
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
    }

    @Override
    public void jumpLabel(Bundle bundle) {
        addFragment(new HalfLabelFragment(), bundle);
    }

    @Override
    public void jumpInputLabel(Bundle bundle) {
        addFragment(new HalfInputLabelFragment(), bundle);
    }

    @Override
    public void jumpEdit(Bundle bundle) {
        // Replaces this screen with the edit screen instead of stacking on top of it.
        removeFragmentAndAddFragment(this, new HalfPositionEditFragment(), bundle);
    }
}
