/*
 * Drives the filling pack-return form. It has a header with a reason field, a selection table and
 * unit labels, a list of PackGrant rows where each row's quantity is typed in, and a footer
 * signature view. Every edit in the header or the rows is forwarded to the
 * IAddInPackReturnContract presenter, which holds the form data. The adapter keeps only view
 * state, such as the select-all flag and the reason popup. The popup exists only after the reason
 * field's first layout pass, and setOrganizationId must be called before the signature view can
 * start its task.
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
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.annotate.produce.AddPackType;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.api.storage.out.PackGrant;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IAddInPackReturnContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.popupwindow.PlantrawReturnReasonPopupWindow;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.Map;

public class AddInPackReturnAdapter extends JndBaseAdapter<PackGrant, AddInPackReturnAdapter.Vh> {

    /**
     * True while the button shows the select-all label. A click flips it and then calls selectAll
     * with the negated new value, so a true flag means the next click selects everything.
     */
    private boolean mSelectAll = true;

    private final View mHeaderView;
    private final View mFooterView;
    private final IAddInPackReturnContract.Presenter mPresenter;
    private final TableView mTable;
    private final ContainerLayout mClEmpty;
    private final ContainerLayout mClPurchase;
    private final ContainerHeadLayout mClEdit;
    private final TitleBarRightView mTitleBarRightView;
    private final TextView mTvMaxNumber;
    private final TextView mTvInputNumber;
    private final FragmentActivity mActivity;
    private final JndEditTextView mEtReason;
    private final JndSignatureNoticeView<Object> mSignature;
    /**
     * Used only to build the signature-task request; null until setOrganizationId runs.
     */
    private Long mOrganizationId;
    /**
     * Created in a posted callback once the reason field has been measured, so it is null until
     * then; onDestroy may clear it.
     */
    private PlantrawReturnReasonPopupWindow mPopupWindow;

    public AddInPackReturnAdapter(Context context, IAddInPackReturnContract.Presenter presenter,
                                  FragmentActivity activity) {
        super(R.layout.produce_adapter_add_pack_return);
        mPresenter = presenter;
        mActivity = activity;
        mHeaderView = View.inflate(context, R.layout.produce_adapter_add_in_pack_return_header, null);
        mEtReason = mHeaderView.findViewById(R.id.et_reason);
        // The field's width is known only after layout, so the popup is built in a posted runnable
        // and sized to the measured width of the reason field.
        mEtReason.post(()->{
            int measuredWidth = mEtReason.getMeasuredWidth();
            mPopupWindow = new PlantrawReturnReasonPopupWindow(mActivity,measuredWidth);
            // Picking a preset reason fills the field and moves the caret to the end of the text,
            // e.g. a 6-character reason leaves the caret at index 6.
            mPopupWindow.onSelectText(text->{
                mEtReason.setText(text);
                mEtReason.getInputText().setSelection(text.length());
            });
        });
        // The preset list is shown only while the field is empty and is hidden as soon as it has
        // text. Every change, empty or not, is also passed to the presenter so it always holds the
        // current reason.
        mEtReason.setOnTextChange((text, start, lengthBefore, lengthAfter) -> {
            if (TextUtils.isEmpty(text)){
                mPopupWindow.showPopupWindow(mEtReason);
            }else {
                mPopupWindow.dismissPopupWindow();
            }
            mPresenter.onTextChange(text);
        });
        // Focusing an empty field opens the presets; a field that already has text keeps the popup
        // closed.
        mEtReason.setOnFocusChangeListener((v,hasFocus)->{
            if (hasFocus&&TextUtils.isEmpty(mEtReason.getText())){
                mPopupWindow.showPopupWindow(mEtReason);
            }
        });
        // Tapping the inner input re-opens the presets when the field is empty and the popup is
        // not already showing, which covers taps that raise no new focus event.
        mEtReason.getInputText().setOnClickListener(v->{
            if (TextUtils.isEmpty(mEtReason.getText())&&!mPopupWindow.isShowing()){
                mPopupWindow.showPopupWindow(mEtReason);
            }
        });


        mTable = mHeaderView.findViewById(R.id.table);
        mClEmpty = mHeaderView.findViewById(R.id.cl_empty);
        mClEdit = mHeaderView.findViewById(R.id.cl_edit);
        mClPurchase = mHeaderView.findViewById(R.id.cl_purchase);
        // The button label reflects the select-all state; see mSelectAll.
        mTitleBarRightView = TitleBarRightView.getBlueButton(context, "全选");
        mClPurchase.addButton(mTitleBarRightView);
        // From the start state, the first click sets the flag to false, shows the deselect-all
        // label and calls selectAll(true). A second click restores the flag and label and calls
        // selectAll(false).
        mClPurchase.setButtonClickListener(fullIndex -> {
            if (mSelectAll) {
                mSelectAll = false;
                mTitleBarRightView.setText("全不选");
            } else {
                mSelectAll = true;
                mTitleBarRightView.setText("全选");
            }
            mPresenter.selectAll(!mSelectAll);
        });
        mTvMaxNumber = mHeaderView.findViewById(R.id.tv_max_number);
        mTvInputNumber = mHeaderView.findViewById(R.id.tv_input_number);

        // Only the footer's signature view is read.
        mFooterView = View.inflate(context, R.layout.produce_adapter_add_pack_return_footer, null);
        mSignature = mFooterView.findViewById(R.id.signature);

        mTable.setMinTableWidth10dp();
        // Header and footer are added to the list so they scroll with the rows. The header takes
        // adapter position 0, which is why each row subtracts one when reporting its index.
        addHeaderView(mHeaderView);
        addFooterView(mFooterView);
        init();
    }

    /**
     * Lets the presenter keep the button in step when the selection changes elsewhere. True means
     * everything is selected, so the flag becomes false and the label offers deselect-all.
     */
    public void setSelectAll(boolean selectAll) {
        if (selectAll) {
            mSelectAll = false;
            mTitleBarRightView.setText("全不选");
        } else {
            mSelectAll = true;
            mTitleBarRightView.setText("全选");
        }
    }

    /**
     * Shows the missing-reason hint on the reason field.
     */
    public void showReasonError() {
        mEtReason.setErrorHint("请输入退料原因");
    }

    private void init() {
        initEmptyView();
    }

    /**
     * Builds the request from the organization id and the filling pack type, then hands it to the
     * signature view with the presenter's loading callback. Signing opens only when
     * presenter.checkData() passes. On success only the returned number reaches the presenter; the
     * signature image is not used here.
     */
    private void initSignatureView() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("organizationId", mOrganizationId);
        params.put("type", AddPackType.FILLING.status);
        mSignature.initTask("/storage-server/packReturn/getInitPackReturnTask", params, mPresenter::showLoading);
        mSignature.setOnSignatureClickListener(() -> {
            if (mPresenter.checkData()) {
                mSignature.showDialog(mActivity, (signBase64, number) -> mPresenter.onSignatureSuccess(number));
            }
        });
    }

    /**
     * Chooses between the empty placeholder and the edit area from the current row count; zero
     * rows shows the placeholder.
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
        // init runs on the item at every bind, before any of its getters are read.
        item.init();
        // Rows alternate between two skinned backgrounds by adapter position parity. With the
        // header at position 0, the first row (position 1) gets the second drawable.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(
                    BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(
                            getContext(), R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(
                    BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(
                            getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }
        // Shows the adapter position as the row number, so the first row after the header reads 1.
        helper.mTvSort.setText(helper.getAdapterPosition() + "");
        helper.mTvNo.setText(TextUtils.isEmpty(item.getBasicPackCode()) ? "-" : item.getBasicPackCode());
        helper.mTvDate.setText(TextUtils.isEmpty(item.getBasicPackName()) ? "-" : item.getBasicPackName());
        // A null specification, or one whose text form is empty, shows "-".
        helper.mTvExpiryDate.setText(item.getSpecification() == null || TextUtils.isEmpty(item.getSpecification() + "") ? "-" : item.getSpecification() + "");
        helper.mTvSubNumber.setText(item.getBatchCode() == null || TextUtils.isEmpty(item.getBatchCode() + "") ? "-" : item.getBatchCode() + "");
        helper.mTvMaxNumber.setText(!TextUtils.isEmpty(item.getResidueQuantity() + "") ? item.getResidueQuantity() + "" : "-");
        // Filters are cleared first because the holder is recycled, so bounds from the row this
        // view showed earlier do not carry over to this item.
        helper.mEtWeight.removeAllFilters();
        // Input is bounded from 1 to the int value of the remaining quantity, e.g. a remaining
        // quantity of 12.5 gives an upper bound of 12.
        helper.mEtWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal("1"),new BigDecimal(item.getResidueQuantity().intValue()),0);
        helper.mEtWeight.setTextAndAddTextWatcherByRecycler(item.getQuantityStr(), new Action0<String>() {
            @Override
            public void call(String s) {
                String text = helper.mEtWeight.getText().toString();
                // Reads the field's current text rather than the callback argument, and reports it
                // under adapter position minus one to step over the header.
                mPresenter.setText(helper.getAdapterPosition() - 1,text);
            }
        });
    }

    public void showTable(TableData<PackApplyDetail> data) {
        mTable.showTable(data);
    }

    public void setUnitName(String unitName) {
        // The unit is appended in parentheses to both column labels, e.g. unit "kg" gives
        // "退料数量(kg)".
        mTvInputNumber.setText(String.format("退料数量(%s)", unitName));
        mTvMaxNumber.setText(String.format("最大可退料数量(%s)", unitName));
    }

    /**
     * Dismisses the popup and drops the reference only if it is showing; a popup that is not
     * showing is left in place.
     */
    public void onDestroy() {
        if (mPopupWindow!=null&&mPopupWindow.isShowing()){
            mPopupWindow.dismissPopupWindow();
            mPopupWindow = null;
        }
    }

    /**
     * Caches each row's views once per item view so binding needs no lookups.
     */
    static class Vh extends BaseViewHolder {
        private final TextView mTvSort;
        private final TextView mTvNo;
        private final TextView mTvDate;
        private final TextView mTvExpiryDate;
        private final TextView mTvSubNumber;
        private final TextView mTvMaxNumber;
        private final LinearLayout mBg;
        private final XEditText mEtWeight;

        public Vh(View itemView) {
            super(itemView);
            mBg = itemView.findViewById(R.id.bg);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mTvNo = itemView.findViewById(R.id.tv_no);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvExpiryDate = itemView.findViewById(R.id.tv_expiry_date);
            mTvSubNumber = itemView.findViewById(R.id.tv_sub_number);
            mTvMaxNumber = itemView.findViewById(R.id.tv_max_number);
            mEtWeight = itemView.findViewById(R.id.et_weight);
        }
    }


    /**
     * showEmpty and hideEmpty each leave exactly one of the edit area and the empty placeholder
     * visible.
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
     * Setting the organization also starts the signature task, and calling it again rebuilds the
     * task with the new id.
     */
    public void setOrganizationId(Long organizationId) {
        mOrganizationId = organizationId;
        initSignatureView();
    }
}
