/*
 * Drives a list screen in which each row is a PackGrant whose return quantity the user types in. A
 * header holds a reason field with a suggestion popup, a table with a select-all button and an
 * empty-state switch, and a footer holds a signature view. The constructor inflates the header and
 * footer, wires the reason popup and sets the empty state from the starting list.
 * setOrganizationId must be called afterwards, because it builds the signature task request from
 * the stored id. Tapping sign runs a local reason check and then the presenter's check, and only
 * when both pass does the dialog open and hand the signature and reason to the presenter.
 */
package com.drarovia.jndproduce.pack.adapter;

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
import com.drarovia.api.storage.out.PackGrant;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IAddPackReturnContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.RecyclerViewTable;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.popupwindow.PlantrawReturnReasonPopupWindow;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class AddPackReturnAdapter extends JndBaseAdapter<PackGrant, AddPackReturnAdapter.Vh> {

    private RecyclerViewTable addViews;
    private long mTime;
    private String mCurTip;
    /**
     * Receives loading, validation, select-all and signature results from this adapter.
     */
    private IAddPackReturnContract.Presenter mPresenter;
    private FragmentActivity mActivity;
    /**
     * Built inside a posted runnable in initPopupWindow, after the reason field has been measured.
     */
    private PlantrawReturnReasonPopupWindow mPopupWindow;
    private Context mContext;
    /**
     * Null until setOrganizationId stores it and builds the signature task.
     */
    private Long mOrganizationId;
    private View mHeaderView;
    private JndEditTextView mEtReason;
    private ContainerLayout mClPurchase;
    private TableView mTable;
    private ContainerLayout mClEmpty;
    private ContainerHeadLayout mClEdit;
    private TitleBarRightView selectAll;
    private LinearLayout mBg;
    private TextView mTvSort;
    private TextView mTvNo;
    private TextView mTvDate;
    private TextView mTvExpiryDate;
    private TextView mTvSubNumber;
    private TextView mTvMaxNumber;
    private TextView mTvInputNumber;
    private View mLine;
    private View mFooterView;
    private JndSignatureNoticeView<Object> mSignature;

    public AddPackReturnAdapter(Context context, List<PackGrant> list, IAddPackReturnContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.produce_adapter_add_pack_return, list);
        this.mPresenter = presenter;
        this.mActivity = activity;
        this.mContext = context;
        // Inflated with no parent so the adapter gives it layout params when it is added as a
        // header.
        mHeaderView = View.inflate(context, R.layout.produce_adapter_add_pack_return_header, null);
        mEtReason = (JndEditTextView) mHeaderView.findViewById(R.id.et_reason);
        mClPurchase = (ContainerLayout) mHeaderView.findViewById(R.id.cl_purchase);
        mTable = (TableView) mHeaderView.findViewById(R.id.table);
        mClEmpty = (ContainerLayout) mHeaderView.findViewById(R.id.cl_empty);
        mClEdit = (ContainerHeadLayout) mHeaderView.findViewById(R.id.cl_edit);
        mBg = (LinearLayout) mHeaderView.findViewById(R.id.bg);
        mTvSort = (TextView) mHeaderView.findViewById(R.id.tv_sort);
        mTvNo = (TextView) mHeaderView.findViewById(R.id.tv_no);
        mTvDate = (TextView) mHeaderView.findViewById(R.id.tv_date);
        mTvExpiryDate = (TextView) mHeaderView.findViewById(R.id.tv_expiry_date);
        mTvSubNumber = (TextView) mHeaderView.findViewById(R.id.tv_sub_number);
        mTvMaxNumber = (TextView) mHeaderView.findViewById(R.id.tv_max_number);
        mTvInputNumber = (TextView) mHeaderView.findViewById(R.id.tv_input_number);
        mLine = (View) mHeaderView.findViewById(R.id.line);
        // Caps the reason text at 500 characters.
        mEtReason.setMaxLengthFilter(500);

        mFooterView = View.inflate(context, R.layout.produce_adapter_add_pack_return_footer, null);
        mSignature = mFooterView.findViewById(R.id.signature);

        mTable.setMinTableWidth10dp();
        addHeaderView(mHeaderView);
        addFooterView(mFooterView);
        init();
    }

    private void init() {
        initEmptyView();
        initPopupWindow();
    }

    private void initPopupWindow() {
        // Posting defers this until after layout, so getMeasuredWidth returns the real field width
        // rather than 0 and the popup lines up with the field.
        mEtReason.post(() -> {
            int width = mEtReason.getMeasuredWidth();
            mPopupWindow = new PlantrawReturnReasonPopupWindow(mActivity, width);
            // Picking a suggestion fills the field and moves the cursor to the end of the picked
            // text.
            mPopupWindow.onSelectText(string -> {
                mEtReason.setText(string);
                mEtReason.getInputText().setSelection(string.length());
            });
        });
        // Opens suggestions whenever the field becomes empty and hides them once it has text, so
        // deleting the last character brings the list back.
        mEtReason.setOnTextChange((s, start, before, count) -> {
            if (TextUtils.isEmpty(s)) {
                mPopupWindow.showPopupWindow(mEtReason);
            } else {
                mPopupWindow.dismissPopupWindow();
            }
        });
        // Only gaining focus on an empty field opens the popup; losing focus does not dismiss it.
        mEtReason.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && TextUtils.isEmpty(mEtReason.getText())) {
                mPopupWindow.showPopupWindow(mEtReason);
            }
        });
        // Covers a tap on a field that already has focus, when the focus listener does not fire
        // again; the isShowing check avoids a second show.
        mEtReason.getInputText().setOnClickListener((v -> {
            if (TextUtils.isEmpty(mEtReason.getText()) && !mPopupWindow.isShowing()) {
                mPopupWindow.showPopupWindow(mEtReason);
            }
        }));
    }

    /**
     * Runs on every setOrganizationId call, sending the current organization id with type 1 and
     * passing the presenter's showLoading as the loading callback.
     */
    private void initSignatureView() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("organizationId", mOrganizationId);
        map.put("type", 1);
        mSignature.initTask("/storage-server/packReturn/getInitPackReturnTask", map, mPresenter::showLoading);
        mSignature.setOnSignatureClickListener(
                () -> {
                    // The dialog opens only after checkData passes, so the presenter never gets a
                    // signature for incomplete input.
                    if (checkData()) {
                        mSignature.showDialog(mActivity,
                                (path, sign) -> {
                                    // Reads the reason text at signing time, so edits made after
                                    // validation are still included.
                                    mPresenter.onSignatureSuccess(sign, mEtReason.getText());
                                });
                    }
                }
        );
    }

    /**
     * An empty reason sets an error hint, scrolls up and returns false without asking the
     * presenter; otherwise the presenter's check decides.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(mEtReason.getText())) {
            mEtReason.setErrorHint("退料原因不能为空");
            // A negative offset of one full list height scrolls toward the header so the flagged
            // reason field comes into view.
            getRecyclerView().smoothScrollBy(0, -getRecyclerView().getHeight());
            return false;
        } else {
            return mPresenter.checkData();
        }
    }

    /**
     * Runs once from the constructor against the starting list; later changes must call showEmpty
     * or hideEmpty directly.
     */
    private void initEmptyView() {
        if (getData().size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    @Override
    protected void convert(AddPackReturnAdapter.Vh holder, PackGrant item) {
        // Keeps this holder out of the recycle pool, so its edit field and the watcher bound to
        // this item are not handed to another item.
        holder.setIsRecyclable(false);
        item.init();
        // The header takes adapter position 0, so the first data row sits at position 1 and gets
        // the second stripe drawable, with stripes then alternating.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            holder.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }
        // With the single header the numbering starts at 1 for the first data row.
        holder.mTvSort.setText("" + holder.getAdapterPosition());
        holder.mTvNo.setText(TextUtils.isEmpty(item.getBasicPackCode()) ? "-" : String.valueOf(item.getBasicPackCode()));
        holder.mTvDate.setText(TextUtils.isEmpty(item.getBasicPackName()) ? "-" : String.valueOf(item.getBasicPackName()));
        // Null or an empty string shows "-"; any other value is shown through String.valueOf.
        holder.mTvExpiryDate.setText(item.getSpecification() == null || TextUtils.isEmpty(String.valueOf(item.getSpecification())) ? "-" : String.valueOf(item.getSpecification()));
        holder.mTvSubNumber.setText(item.getBatchCode() == null || TextUtils.isEmpty(String.valueOf(item.getBatchCode())) ? "-" : String.valueOf(item.getBatchCode()));
        // Shows the remaining quantity followed by the unit, for example 12 and "kg" give "12kg".
        holder.mTvMaxNumber.setText(TextUtils.isEmpty(String.valueOf(item.getResidueQuantity())) ? "0" + item.getUnitName() : String.valueOf(item.getResidueQuantity()) + item.getUnitName());
        // Limits input to between 1 and the integer part of the remaining quantity, for example a
        // remainder of 12.7 gives a maximum of 12.
        holder.mEtWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(item.getResidueQuantity().intValue()), 0);
        // A previously typed quantity is restored when the row rebinds, and each edit is written
        // straight back into the item.
        holder.mEtWeight.setTextAndAddTextWatcherByRecycler(item.getRealReturnNumber() != null ? String.valueOf(item.getRealReturnNumber()) : "", new Action0<String>() {
            @Override
            public void call(String value) {
                String input = value.toString();
                if (!TextUtils.isEmpty(input)) {
                    // intValue drops any fraction, so "5" stores 5; clearing the field stores null
                    // so the item holds no quantity.
                    BigDecimal bigDecimal = new BigDecimal(input);
                    item.setRealReturnNumber(bigDecimal.intValue());
                } else {
                    item.setRealReturnNumber(null);
                }
            }
        });
    }

    /**
     * The select-all button is added only for non-null data and starts in select mode;
     * setButtonTips switches it later.
     */
    public void showTable(TableData<PackGrant> resultTableData) {
        if (resultTableData != null) {
            selectAll = TitleBarRightView.getBlueButton(getContext(), "全选");
            mClPurchase.addButton(selectAll);
            mClPurchase.setButtonClickListener(clickTag -> selectAll(clickTag));
        }
        mTable.showTable(resultTableData);
    }

    private void selectAll(int clickTag) {
        mPresenter.selectAll();
    }

    /**
     * The edit and empty containers are always toggled together, so exactly one of them is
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
     * Looks up the row's child views once per holder so convert can fill them directly.
     */
    class Vh extends BaseViewHolder {

        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTvNo;
        private TextView mTvDate;
        private TextView mTvExpiryDate;
        private TextView mTvSubNumber;
        private TextView mTvMaxNumber;
        private XEditText mEtWeight;
        private View mLine;

        public Vh(View view) {
            super(view);
            mBg = (LinearLayout) view.findViewById(R.id.bg);
            mTvSort = (TextView) view.findViewById(R.id.tv_sort);
            mTvNo = (TextView) view.findViewById(R.id.tv_no);
            mTvDate = (TextView) view.findViewById(R.id.tv_date);
            mTvExpiryDate = (TextView) view.findViewById(R.id.tv_expiry_date);
            mTvSubNumber = (TextView) view.findViewById(R.id.tv_sub_number);
            mTvMaxNumber = (TextView) view.findViewById(R.id.tv_max_number);
            mEtWeight = (XEditText) view.findViewById(R.id.et_weight);
            mLine = (View) view.findViewById(R.id.line);
        }
    }

    /**
     * Offset is the reason height minus the keyboard height, for example 200 − 600 = −400 scrolls
     * up 400 px.
     */
    public void scrollToTable(int mKeyboardHeight) {
        int offset = mEtReason.getHeight() - mKeyboardHeight;
        getRecyclerView().smoothScrollBy(0, offset);
    }

    /**
     * Row height is estimated as list height divided by item count, with integer division done
     * before multiplying. For example, reason 200, button 100, list 1000, 10 items, position 2 and
     * keyboard 600 give 200 + 100 + 100 × 3 − 600 = 0. The list must be non-empty because the item
     * count is a divisor.
     */
    public void scrollToPosition(int mKeyboardHeight, int position) {
        int reaHeight = mEtReason.getHeight();
        int buttonHeight = mClPurchase.getHeight();
        int tableHeight = getRecyclerView().getHeight();
        int offset = reaHeight + buttonHeight + tableHeight / getData().size() * (position + 1) - mKeyboardHeight;
        getRecyclerView().smoothScrollBy(0, offset);
    }

    /**
     * Requires showTable to have been called with non-null data first, since that is where
     * selectAll is created; the label and handler are swapped together so they always match.
     */
    public void setButtonTips(boolean isSelected) {
        if (isSelected) {
            selectAll.setText("全不选");
            mClPurchase.setButtonClickListener(clickTag -> unSelectAll(clickTag));
        } else {
            selectAll.setText("全选");
            mClPurchase.setButtonClickListener(clickTag -> selectAll(clickTag));
        }
    }

    private void unSelectAll(int clickTag) {
        mPresenter.unSelectAll();
    }

    /**
     * Each call re-initializes the signature task with the new id.
     */
    public void setOrganizationId(Long organizationId) {
        this.mOrganizationId = organizationId;
        initSignatureView();
    }
}
