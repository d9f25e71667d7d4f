/*
 * Drives the filling pack-scrap form. It has a header with a reason field, a
 * responsible-department chooser, a table and unit labels, one row per PackGrant with a quantity
 * field, and a footer signature view. Reason text and row quantities flow straight to the
 * IAddInPackScrapContract presenter. The chosen department is kept here and passed to the
 * presenter both when the form is checked and after signing. setDepartment fills the chooser, and
 * setOrganizationId starts the signature task.
 */
package com.drarovia.jndproduce.filling.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.annotate.produce.AddPackType;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.api.storage.out.PackGrant;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IAddInPackScrapContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class AddInPackScrapAdapter extends JndBaseAdapter<PackGrant, AddInPackScrapAdapter.Vh> {

    private final View mHeaderView;
    private final View mFooterView;
    private final IAddInPackScrapContract.Presenter mPresenter;
    private final TableView mTable;
    private final ContainerLayout mClEmpty;
    private final ContainerHeadLayout mClEdit;
    private final TextView mTvInputNumber;
    private final TextView mTvMaxNumber;
    private final FragmentActivity mActivity;
    private final JndEditTextView mEtReason;
    private SingleChooseView<ChooseBaseBean> mScDepartment;
    /**
     * The last department picked in the chooser; null until a pick, and passed as is to checkData
     * and onSignatureSuccess.
     */
    private ChooseBaseBean mDepartment;
    private final JndSignatureNoticeView<Object> mSignature;
    private Long mOrganizationId;

    public AddInPackScrapAdapter(Context context, IAddInPackScrapContract.Presenter presenter,
                                 FragmentActivity activity) {
        super(R.layout.produce_adapter_add_in_pack_scrap);
        mPresenter = presenter;
        mActivity = activity;
        mHeaderView = View.inflate(context, R.layout.produce_adapter_add_in_pack_scrap_header, null);
        mEtReason = mHeaderView.findViewById(R.id.et_reason);
        // The presenter supplies the text-change listener itself, so the reason is reported with
        // no popup handling here.
        mEtReason.setOnTextChange(presenter.onTextChange());


        mTable = mHeaderView.findViewById(R.id.table);
        mClEmpty = mHeaderView.findViewById(R.id.cl_empty);
        mClEdit = mHeaderView.findViewById(R.id.cl_edit);
        mTvInputNumber = mHeaderView.findViewById(R.id.tv_input_number);
        mTvMaxNumber = mHeaderView.findViewById(R.id.tv_max_number);

        mScDepartment = mHeaderView.findViewById(R.id.ct_department);
        // Reuses the return form's footer layout; only its signature view is read.
        mFooterView = View.inflate(context, R.layout.produce_adapter_add_pack_return_footer, null);
        mSignature = mFooterView.findViewById(R.id.signature);

        mTable.setMinTableWidth10dp();
        // The header takes adapter position 0, so rows subtract one when reporting their index.
        addHeaderView(mHeaderView);
        addFooterView(mFooterView);
        init();
    }

    public void showReasonError() {
        mEtReason.setErrorHint("请输入报废原因");
    }

    private void init() {
        initEmptyView();
    }

    /**
     * Sends the filling pack type under the key packType, alongside the organization id. Signing
     * opens only when checkData accepts the current department. On success, the returned id and
     * that same department go to the presenter.
     */
    private void initSignatureView() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("organizationId", mOrganizationId);
        params.put("packType", AddPackType.FILLING.status);
        mSignature.initTask("/storage-server/packOperationScrap/getInitPackOperationScrapTask", params, mPresenter::showLoading);
        mSignature.setOnSignatureClickListener(() -> {
            if (mPresenter.checkData(mDepartment)) {
                mSignature.showDialog(mActivity, (signBase64, id) -> mPresenter.onSignatureSuccess(id, mDepartment));
            }
        });
    }

    /**
     * Clears old entries before loading the new list.
     */
    public void setDepartment(List<ChooseBaseBean> list) {
        mScDepartment.clearData();
        // Each pick overwrites mDepartment with the chosen bean; the index is not kept.
        mScDepartment.setData(list, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer index, ChooseBaseBean s) {
                mDepartment = s;
            }
        });
        mScDepartment.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                // 没有部门数据时重新请求
               mPresenter.getDepartment(true);
            }
        });
    }

    public void setUnitName(String unitName) {
        // The unit is appended in parentheses to both column labels, e.g. unit "kg" gives
        // "退料数量(kg)".
        mTvInputNumber.setText(String.format("退料数量(%s)", unitName));
        mTvMaxNumber.setText(String.format("最大可退料数量(%s)", unitName));
    }

    /**
     * Shows the placeholder when there are zero rows and the edit area otherwise.
     */
    private void initEmptyView() {
        if (getData().size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    @Override
    protected void convert(Vh helper, PackGrant item) {
        helper.setIsRecyclable(true);
        // init runs on the item at every bind, before any getter is read.
        item.init();
        // Backgrounds alternate by adapter position parity; the first row after the header, at
        // position 1, gets the second drawable.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(
                    BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(
                            getContext(), R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(
                    BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(
                            getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }
        // The row number is the adapter position, so the first row reads 1.
        helper.mTvSort.setText(helper.getAdapterPosition() + "");
        helper.mTvBasicCode.setText(TextUtils.isEmpty(item.getBasicPackCode()) ? "-" : item.getBasicPackCode());
        helper.mTvBasicName.setText(TextUtils.isEmpty(item.getBasicPackName()) ? "-" : item.getBasicPackName());
        // Specification and batch code are checked as text here; null or empty values show "-".
        helper.mTvSp.setText(TextUtils.isEmpty(item.getSpecification()) ? "-" : item.getSpecification());
        helper.mTvBatchCode.setText(TextUtils.isEmpty(item.getBatchCode()) ? "-" : item.getBatchCode());
        helper.mTvMaxNumber.setText(!TextUtils.isEmpty(item.getResidueQuantity() + "") ? item.getResidueQuantity() + "" : "-");
        // Clearing filters on every bind keeps a recycled field from holding the bounds of the row
        // it showed before.
        helper.mEtQuantity.removeAllFilters();
        // Quantity is bounded from 1 to the int value of the remaining quantity, e.g. 7.9
        // remaining gives an upper bound of 7.
        helper.mEtQuantity.setValueRangeFloatBigDecimalFilter(new BigDecimal("1"),new BigDecimal(item.getResidueQuantity().intValue()),0);
        helper.mEtQuantity.setTextAndAddTextWatcherByRecycler(item.getQuantityStr(), new Action0<String>() {
            @Override
            public void call(String s) {
                String text = helper.mEtQuantity.getText().toString();
                // Reports the field's current text under adapter position minus one, which steps
                // over the header.
                mPresenter.setText(helper.getAdapterPosition() - 1,text);
            }
        });
    }

    public void showTable(TableData<PackApplyDetail> data) {
        mTable.showTable(data);
    }

    /**
     * The quantity field is looked up under the et_weight id.
     */
    static class Vh extends BaseViewHolder {
        private final TextView mTvSort;
        private final TextView mTvBasicCode;
        private final TextView mTvBasicName;
        private final TextView mTvSp;
        private final TextView mTvBatchCode;
        private final TextView mTvMaxNumber;
        private final LinearLayout mBg;
        private final XEditText mEtQuantity;

        public Vh(View itemView) {
            super(itemView);
            mBg = itemView.findViewById(R.id.bg);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mTvBasicCode = itemView.findViewById(R.id.tv_basic_code);
            mTvBasicName = itemView.findViewById(R.id.tv_basic_name);
            mTvSp = itemView.findViewById(R.id.tv_sp);
            mTvBatchCode = itemView.findViewById(R.id.tv_batch_code);
            mTvMaxNumber = itemView.findViewById(R.id.tv_max_number);
            mEtQuantity = itemView.findViewById(R.id.et_weight);

        }
    }

    /**
     * Only one of the edit area and the empty placeholder is visible at a time.
     */
    public void showEmpty() {
        mClEdit.setVisibility(View.GONE);
        mClEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        mClEdit.setVisibility(View.VISIBLE);
        mClEmpty.setVisibility(View.GONE);
    }

    /**
     * Storing the id also starts the signature task with it.
     */
    public void setOrganizationId(Long organizationId) {
        mOrganizationId = organizationId;
        initSignatureView();
    }

    /**
     * Shown when no responsible department has been chosen.
     */
    public void showDepartmentError() {
        mScDepartment.setErrorHint("请选择责任部门");
    }
}
