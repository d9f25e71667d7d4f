/*
 * Shows scrap rows, each with a sequence number, batch code, maximum scrap weight and editable
 * weight. They sit under a header with a reason field, a responsible-department chooser and a
 * summary table, and above an electronic-signature footer. The department picked in the chooser is
 * kept in the adapter and handed to the presenter for the pre-signature check and again with the
 * signed result. Reason text changes go to a listener the presenter builds, and the presenter can
 * mark the department or reason field through the two error setters. setOrganizationId must run
 * before signing can start.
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
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.api.storage.out.HalfReceiveDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IAddHalfScrapContract;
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

public class AddHalfScrapAdapter extends JndBaseAdapter<HalfReceiveDetail, AddHalfScrapAdapter.Vh> {

    private final FragmentActivity mActivity;
    private final IAddHalfScrapContract.Presenter mPresenter;
    private final View mHeaderView;
    private final JndSignatureNoticeView<Object> mSignature;
    private final TableView mTable;
    private final ContainerLayout mClEmpty;
    private final ContainerHeadLayout mClEdit;
    private final LinearLayout mBgHeader;
    private final View mFooterView;
    private final JndEditTextView mEtReason;
    private SingleChooseView<ChooseBaseBean> mScDepartment;
    private Long mOrganizationId;//机构id
    /**
     * Last department picked in the chooser. It is null until the user picks one and is not
     * cleared when setDepartment loads a new list.
     */
    private ChooseBaseBean mDepartment;


    public AddHalfScrapAdapter(Context context, IAddHalfScrapContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.produce_adapter_add_half_scrap);
        mPresenter = presenter;
        mActivity = activity;
        mHeaderView = View.inflate(context, R.layout.produce_adapter_add_half_scrap_header, null);

        mTable = mHeaderView.findViewById(R.id.table);
        mClEmpty = mHeaderView.findViewById(R.id.cl_empty);
        mClEdit = mHeaderView.findViewById(R.id.cl_edit);
        mBgHeader = mHeaderView.findViewById(R.id.bg_header);
        mEtReason = mHeaderView.findViewById(R.id.et_reason);
        mScDepartment = mHeaderView.findViewById(R.id.ct_department);

        // The presenter returns the listener itself, so all reason handling lives there.
        mEtReason.setOnTextChange(mPresenter.onTextChange());

        mFooterView = View.inflate(context, R.layout.produce_adapter_add_pack_return_footer, null);
        mSignature = mFooterView.findViewById(R.id.signature);

        mTable.setMinTableWidth10dp();//每列至少10dp宽度
        addHeaderView(mHeaderView);
        addFooterView(mFooterView);
        init();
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
        mSignature.initTask("/storage-server/halfOperationScrap/getInitHalfOperationScrapTask", params, mPresenter::showLoading);

        mSignature.setOnSignatureClickListener(() -> {
            // mDepartment is read when the button is pressed, so the check and the signed result
            // both use the selection current at that moment. The dialog opens only if checkData
            // accepts it.
            if (mPresenter.checkData(mDepartment)) {
                mSignature.showDialog(mActivity, (initId, body) -> {
                            mPresenter.onSignatureSuccess(body, mDepartment);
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
     * Because the header takes adapter position 0, items start at position 1. The shown sequence
     * therefore starts at 1, and backgrounds alternate by position parity.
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
        helper.mTvMaxNumber.setText(!TextUtils.isEmpty(String.valueOf(item.getMaxScrapWeightStr())) ? String.valueOf(item.getMaxScrapWeightStr()) : "-");

        // A recycled holder keeps the previous row's range filter unless it is cleared, and that
        // row's maximum would then limit this one.
        helper.mEtWeight.removeAllFilters();//每次都要移除之前的过滤器
        // The upper bound is getMaxScrapWeight divided by 1000, so 750 becomes 0.75, with 4 passed
        // as the last argument. Division by 1000 always terminates, so divide without a
        // MathContext does not throw here.
        helper.mEtWeight.setValueRangeFloatBigDecimalFilter(
                new BigDecimal("0"),
                item.getMaxScrapWeight().divide(new BigDecimal(1000)),
                4
        );
        // The text is set from the item's own scrap input string on every bind, so recycled fields
        // never show another row's entry.
        helper.mEtWeight.setTextAndAddTextWatcherByRecycler(item.getInputScrapWeightStr(), new Action0<String>() {
            @Override
            public void call(String s) {
                // Subtracting one for the header maps adapter position to data index, so position
                // 4 reports index 3. The position is read at change time.
                mPresenter.setText(helper.getAdapterPosition() - 1, s.toString());
            }
        });
    }

    public void showTable(TableData<PackApplyDetail> tableData) {
        mTable.showTable(tableData);
    }

    public void showEmpty() {
        mClEdit.setVisibility(View.GONE);
        mBgHeader.setVisibility(View.GONE);
        mClEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the old options before loading the new list. A pick stores the chosen bean in
     * mDepartment, and when the chooser has nothing to show it asks the presenter for departments
     * with true.
     */
    public void setDepartment(List<ChooseBaseBean> choose) {
        mScDepartment.clearData();

        mScDepartment.setData(choose, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                mDepartment = chooseBaseBean;
            }
        });

        mScDepartment.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                mPresenter.getDepartment(true);
            }
        });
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

    public void setDepartmentError() {
        mScDepartment.setErrorHint("请选择责任部门");
    }

    public void setReasonError() {
        mEtReason.setErrorHint("请填写报废原因");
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
