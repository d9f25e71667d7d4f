/*
 * Shows returnable rows, each with a sequence number, batch code, maximum return weight and
 * editable weight. They sit below a header with a reason field, a select-all button and a summary
 * table, and above an electronic-signature footer. The reason field pairs with a popup of ready
 * reasons that opens while the field is empty and closes once it has text; every text change also
 * goes to the presenter. Weight edits, select-all presses and signing all go through the
 * presenter. setOrganizationId must run before signing, and onDestroy closes the popup.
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
import com.drarovia.api.storage.out.HalfReceiveDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IAddHalfReturnContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.popupwindow.PlantrawReturnReasonPopupWindow;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class AddHalfReturnAdapter extends JndBaseAdapter<HalfReceiveDetail, AddHalfReturnAdapter.Vh> {

    private final TitleBarRightView mTitleBarRightView;
    private final ContainerLayout mClPurchase;
    private final FragmentActivity mActivity;
    private final IAddHalfReturnContract.Presenter mPresenter;
    private final View mHeaderView;
    private final JndEditTextView mEtReason;
    /**
     * Created only after the reason field has been laid out, so it stays null until that posted
     * task has run.
     */
    private PlantrawReturnReasonPopupWindow mPopupWindow;
    private final JndSignatureNoticeView<Object> mSignature;
    private final TableView mTable;
    private final ContainerLayout mClEmpty;
    private final ContainerHeadLayout mClEdit;
    private final LinearLayout mBgHeader;
    private final View mFooterView;
    private Long mOrganizationId;//机构id
    /**
     * True while the button reads "全选", meaning the next press selects all rows.
     */
    private boolean mSelectAll = true;

    public AddHalfReturnAdapter(Context context, IAddHalfReturnContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.produce_adapter_add_half_return);
        mPresenter = presenter;
        mActivity = activity;
        mHeaderView = View.inflate(context, R.layout.produce_adapter_add_half_return_header, null);

        mEtReason = mHeaderView.findViewById(R.id.et_reason);
        // The popup takes the field's measured width so it matches the field. A chosen reason
        // fills the field and moves the cursor to its end.
        mEtReason.post(() -> {
            int width = mEtReason.getMeasuredWidth();//必须加post，否则初始测量时EditText还没布局完成
            mPopupWindow = new PlantrawReturnReasonPopupWindow(mActivity, width);
            mPopupWindow.onSelectText(text -> {
                mEtReason.setText(text);
                mEtReason.getInputText().setSelection(text.length());
            });
        });

        // Empty text brings the reason list back and any text hides it; the presenter gets every
        // change either way.
        mEtReason.setOnTextChange((charSequence, i, i1, i2) -> {
            if (TextUtils.isEmpty(charSequence)) {
                mPopupWindow.showPopupWindow(mEtReason);
            } else {
                mPopupWindow.dismissPopupWindow();
            }
            mPresenter.onTextChange(charSequence);
        });

        // Focusing an empty field opens the popup as well.
        mEtReason.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && TextUtils.isEmpty(mEtReason.getText())) {
                mPopupWindow.showPopupWindow(mEtReason);
            }
        });

        // A click on a field that already has focus fires no focus change, so this reopens the
        // popup when the field is still empty and the popup is closed.
        mEtReason.getInputText().setOnClickListener(view -> {
            if (TextUtils.isEmpty(mEtReason.getText()) && !mPopupWindow.isShowing()) {
                mPopupWindow.showPopupWindow(mEtReason);
            }
        });

        mTable = mHeaderView.findViewById(R.id.table);
        mClEmpty = mHeaderView.findViewById(R.id.cl_empty);
        mClEdit = mHeaderView.findViewById(R.id.cl_edit);
        mBgHeader = mHeaderView.findViewById(R.id.bg_header);

        mClPurchase = mHeaderView.findViewById(R.id.cl_purchase);
        mTitleBarRightView = TitleBarRightView.getBlueButton(context, "全选");
        mClPurchase.addButton(mTitleBarRightView);

        // Flips the flag and label, then sends the presenter the opposite of the new flag.
        // Starting from true, the flag becomes false, the label becomes "全不选" and selectAll(true)
        // is sent.
        mClPurchase.setButtonClickListener(id -> {
            if (mSelectAll) {
                mSelectAll = false;
                mTitleBarRightView.setText("全不选");
            } else {
                mSelectAll = true;
                mTitleBarRightView.setText("全选");
            }
            mPresenter.selectAll(!mSelectAll);
        });

        mFooterView = View.inflate(context, R.layout.produce_adapter_add_pack_return_footer, null);
        mSignature = mFooterView.findViewById(R.id.signature);

        mTable.setMinTableWidth10dp();//每列至少10dp宽度
        addHeaderView(mHeaderView);
        addFooterView(mFooterView);
        init();
    }

    /**
     * The popup is dismissed and dropped only if it is showing at this point.
     */
    public void onDestroy() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismissPopupWindow();
            mPopupWindow = null;
        }
    }

    /**
     * Sets the label to match the presenter's state without calling back. selectAll true leaves
     * the flag false and the label "全不选", so the next press deselects.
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

    private void init() {
        initEmptyView();
    }

    /**
     * 电子签名回执
     */
    private void initSignatureView() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("organizationId", mOrganizationId);

        // The task request carries the organization id as it is at this call, and the presenter's
        // showLoading is handed to the signature view.
        mSignature.initTask("/storage-server/halfReturn/getInitHalfReturnTask", params, mPresenter::showLoading);

        mSignature.setOnSignatureClickListener(() -> {
            // The dialog opens only when checkData passes; the signed body goes to
            // onSignatureSuccess, and initId is not used.
            if (mPresenter.checkData()) {
                mSignature.showDialog(mActivity, (initId, body) -> {
                            mPresenter.onSignatureSuccess(body);
                        }
                );
            }
        });
    }

    /**
     * Runs only from the constructor; later data changes rely on showEmpty and hideEmpty being
     * called.
     */
    private void initEmptyView() {
        List<HalfReceiveDetail> list = getData();
        if (list.size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    /**
     * The header takes adapter position 0, so items start at position 1. The shown sequence
     * therefore starts at 1, and the two backgrounds alternate by position parity.
     */
    @Override
    protected void convert(Vh helper, HalfReceiveDetail item) {
        helper.setIsRecyclable(true);//开复用
        item.init();

        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(),SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }

        helper.mTvSort.setText(String.valueOf(helper.getAdapterPosition()));
        helper.mTvNo.setText(TextUtils.isEmpty(item.getOrderBatchCode()) ? "-" : item.getOrderBatchCode());
        helper.mTvMaxNumber.setText(!TextUtils.isEmpty(String.valueOf(item.getMaxReturnWeightStr())) ? String.valueOf(item.getMaxReturnWeightStr()) : "-");

        // A recycled holder keeps the previous row's range filter unless it is cleared, and that
        // row's maximum would then limit this one.
        helper.mEtWeight.removeAllFilters();//每次都要移除之前的过滤器
        // The upper bound is getMaxReturnWeight divided by 1000, so 2500 becomes 2.5.
        // BigDecimal.divide without a MathContext throws on non-terminating results, but division
        // by 1000 always terminates.
        helper.mEtWeight.setValueRangeFloatBigDecimalFilter(
                new BigDecimal("0"),
                item.getMaxReturnWeight().divide(new BigDecimal(1000)),
                13
        );

        // The text is set from the item's own input string on every bind, so recycled fields never
        // show another row's entry.
        helper.mEtWeight.setTextAndAddTextWatcherByRecycler(item.getInputReturnWeightStr(), new Action0<String>() {
            @Override
            public void call(String s) {
                // Subtracting one for the header maps adapter position to data index, so position
                // 2 reports index 1. The position is read at change time.
                mPresenter.setText(helper.getAdapterPosition() - 1, s.toString());
            }
        });
    }

    public void showTable(TableData tableData) {
        mTable.showTable(tableData);
    }

    public void showEmpty() {
        mClEdit.setVisibility(View.GONE);
        mBgHeader.setVisibility(View.GONE);
        mClEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        mClEdit.setVisibility(View.VISIBLE);
        mBgHeader.setVisibility(View.VISIBLE);
        mClEmpty.setVisibility(View.GONE);
    }

    /**
     * Each call stores the id and registers the signature task again with it.
     */
    public void setOrganizationId(Long organizationId) {
        mOrganizationId = organizationId;
        initSignatureView();
    }

    /**
     * Finds the row's views once per inflated row so convert can reuse them.
     */
    static class Vh extends BaseViewHolder {
        private final LinearLayout mBg;
        private final TextView mTvSort;
        private final TextView mTvNo;
        private final TextView mTvMaxNumber;
        private final XEditText mEtWeight;

        public Vh(View view) {
            super(view);

            mBg = view.findViewById(R.id.bg);
            mTvSort = view.findViewById(R.id.tv_sort);
            mTvNo = view.findViewById(R.id.tv_no);
            mTvMaxNumber = view.findViewById(R.id.tv_max_number);
            mEtWeight = view.findViewById(R.id.et_weight);
        }
    }

}
