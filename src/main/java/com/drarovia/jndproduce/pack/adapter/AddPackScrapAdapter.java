/*
 * Drives a list screen of PackGrant rows, each with a typed quantity. A header holds a reason
 * field, a department chooser, a table and an empty-state switch, and a footer holds a signature
 * view. setDepartment fills the chooser and keeps the picked bean in mDepartment.
 * setOrganizationId builds the signature task request, so it must follow construction before
 * signing can work. Tapping sign runs checkData, which flags every missing header input before the
 * presenter is consulted; only a passing check opens the dialog, whose signature goes to the
 * presenter together with the reason and department.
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
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.storage.out.PackGrant;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IAddPackScrapContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.RecyclerViewTable;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class AddPackScrapAdapter extends JndBaseAdapter<PackGrant, AddPackScrapAdapter.Vh> {

    private RecyclerViewTable addViews;
    private long mTime;
    private String mCurTip;
    /**
     * Receives loading, department reload, validation and signature results from this adapter.
     */
    private IAddPackScrapContract.Presenter mPresenter;
    private FragmentActivity mActivity;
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
    private LinearLayout mBg;
    private TextView mTvSort;
    private TextView mTvNo;
    private TextView mTvDate;
    private TextView mTvExpiryDate;
    private TextView mTvSubNumber;
    private TextView mTvMaxNumber;
    private XEditText mEtWeight;
    private View mLine;
    private View mFooterView;
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * Header chooser whose selection callback writes into mDepartment.
     */
    private SingleChooseView<ChooseBaseBean> mScDepartment;
    /**
     * Last picked department; checkData blocks signing while this is null.
     */
    private ChooseBaseBean mDepartment;

    public AddPackScrapAdapter(Context context, List<PackGrant> list, IAddPackScrapContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.produce_adapter_add_scrap_return, list);
        this.mPresenter = presenter;
        this.mActivity = activity;
        this.mContext = context;
        // Inflated with no parent so the adapter gives it layout params when it is added as a
        // header.
        mHeaderView = View.inflate(context, R.layout.produce_adapter_add_pack_scrap_header, null);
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
        mEtWeight = (XEditText) mHeaderView.findViewById(R.id.et_weight);
        mLine = (View) mHeaderView.findViewById(R.id.line);
        mScDepartment = (SingleChooseView<ChooseBaseBean>) mHeaderView.findViewById(R.id.ct_department);

        // Caps the reason text at 500 characters.
        mEtReason.setMaxLengthFilter(500);

        mFooterView = View.inflate(context, R.layout.produce_adapter_add_pack_return_footer, null);
        mSignature = (JndSignatureNoticeView<Object>) mFooterView.findViewById(R.id.signature);

        mTable.setMinTableWidth10dp();
        addHeaderView(mHeaderView);
        addFooterView(mFooterView);
        init();
    }

    private void init() {
        initEmptyView();
    }

    /**
     * Clears the old options before loading the new list. mDepartment is not reset here, so a bean
     * picked from an earlier list stays until a new pick. When the chooser reports it has no data,
     * the presenter is asked to fetch departments with true.
     */
    public void setDepartment(List<ChooseBaseBean> chooseBaseBeans) {
        mScDepartment.clearData();
        mScDepartment.setData(chooseBaseBeans, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean raBean) {
                mDepartment = raBean;
            }
        });
        mScDepartment.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                mPresenter.getDepartment(true);
            }
        });
    }

    /**
     * Runs on every setOrganizationId call, sending the current organization id with packType 1
     * and passing the presenter's showLoading as the loading callback.
     */
    private void initSignatureView() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("organizationId", mOrganizationId);
        map.put("packType", 1);
        mSignature.initTask("/storage-server/packOperationScrap/getInitPackOperationScrapTask", map, mPresenter::showLoading);
        mSignature.setOnSignatureClickListener(
                () -> {
                    // The dialog opens only after checkData passes.
                    if (checkData()) {
                        mSignature.showDialog(mActivity,
                                (path, sign) -> {
                                    // Reads the reason text and the department at signing time, so
                                    // changes made after validation are still included.
                                    mPresenter.onSignatureSuccess(sign, mEtReason.getText(), mDepartment);
                                });
                    }
                }
        );
    }

    /**
     * Both header checks always run, so an empty reason and a missing department show both hints
     * at once and return false. The presenter is consulted only when both pass; for example, a
     * reason with no department returns false without calling it.
     */
    private boolean checkData() {
        boolean isNext = true;
        if (TextUtils.isEmpty(mEtReason.getText())) {
            mEtReason.setErrorHint("报废原因不能为空");
            getRecyclerView().smoothScrollBy(0, -getRecyclerView().getHeight());
            isNext = false;
        } else {
            isNext = true;
        }

        if (mDepartment == null) {
            mScDepartment.setErrorHint("请选择责任部门");
            // A negative offset of one full list height scrolls toward the header so the flagged
            // inputs come into view.
            getRecyclerView().smoothScrollBy(0, -getRecyclerView().getHeight());
            isNext = false;
        }

        if (isNext) {
            return mPresenter.checkData();
        }
        return isNext;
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
    protected void convert(AddPackScrapAdapter.Vh holder, PackGrant item) {
        // Keeps this holder out of the recycle pool, so its edit field and the watcher bound to
        // this item stay with this item.
        holder.setIsRecyclable(false);
        item.init();
        // The header takes adapter position 0, so the first data row is at position 1, gets the
        // second stripe and is numbered 1.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            holder.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }
        holder.mTvSort.setText("" + holder.getAdapterPosition());
        holder.mTvNo.setText(TextUtils.isEmpty(item.getBasicPackCode()) ? "-" : String.valueOf(item.getBasicPackCode()));
        holder.mTvDate.setText(TextUtils.isEmpty(item.getBasicPackName()) ? "-" : String.valueOf(item.getBasicPackName()));
        holder.mTvExpiryDate.setText(item.getSpecification() == null || TextUtils.isEmpty(String.valueOf(item.getSpecification())) ? "-" : String.valueOf(item.getSpecification()));
        holder.mTvSubNumber.setText(item.getBatchCode() == null || TextUtils.isEmpty(String.valueOf(item.getBatchCode())) ? "-" : String.valueOf(item.getBatchCode()));
        // Shows the remaining quantity followed by the unit, for example 8 and "pcs" give "8pcs".
        holder.mTvMaxNumber.setText(TextUtils.isEmpty(String.valueOf(item.getResidueQuantity())) ? "0" + item.getUnitName() : String.valueOf(item.getResidueQuantity()) + item.getUnitName());
        // Limits input to between 1 and the integer part of the remaining quantity, for example
        // 8.9 allows at most 8.
        holder.mEtWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(item.getResidueQuantity().intValue()), 0);
        // A stored quantity is restored on rebind, and every edit updates the item through its
        // setter.
        holder.mEtWeight.setTextAndAddTextWatcherByRecycler(item.getRealReturnNumber() != null ? String.valueOf(item.getRealReturnNumber()) : "", new Action0<String>() {
            @Override
            public void call(String value) {
                String input = value.toString();
                if (!TextUtils.isEmpty(input)) {
                    // intValue drops any fraction, so "3" stores 3; clearing the field stores
                    // null.
                    BigDecimal bigDecimal = new BigDecimal(input);
                    item.setRealReturnNumber(bigDecimal.intValue());
                } else {
                    item.setRealReturnNumber(null);
                }
            }
        });
    }

    /**
     * Unlike the return screen, no select-all button is added here; the data goes straight to the
     * table.
     */
    public void showTable(TableData<PackGrant> resultTableData) {
        mTable.showTable(resultTableData);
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
     * Each call re-initializes the signature task with the new id.
     */
    public void setOrganizationId(Long organizationId) {
        this.mOrganizationId = organizationId;
        initSignatureView();
    }

    /**
     * Offset is the reason height minus the keyboard height, for example 150 − 500 = −350 scrolls
     * up 350 px.
     */
    public void scrollToTable(int mKeyboardHeight) {
        int offset = mEtReason.getHeight() - mKeyboardHeight;
        getRecyclerView().smoothScrollBy(0, offset);
    }

    /**
     * Row height is estimated as list height divided by item count, with integer division done
     * first. For example, reason 150, button 90, list 900, 9 items, position 4 and keyboard 500
     * give 150 + 90 + 100 × 5 − 500 = 240. The list must be non-empty because the item count is a
     * divisor.
     */
    public void scrollToPosition(int mKeyboardHeight, int position) {
        int reaHeight = mEtReason.getHeight();
        int buttonHeight = mClPurchase.getHeight();
        int tableHeight = getRecyclerView().getHeight();
        int offset = reaHeight + buttonHeight + tableHeight / getData().size() * (position + 1) - mKeyboardHeight;
        getRecyclerView().smoothScrollBy(0, offset);
    }
}
