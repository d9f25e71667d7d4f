/*
 * Shows a list of batch rows, each with a sequence number, a clickable batch code, a maximum
 * weight and an editable weight. The rows sit between a header (summary table, edit area or empty
 * placeholder) and a footer holding an electronic-signature view. Each edited weight goes to the
 * presenter by data index, and the presenter also supplies the batch-code click handler and the
 * check run before signing. setOrganizationId must be called before signing can work, because it
 * is what registers the signature task with the organization id.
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
import com.drarovia.api.produce.out.GetAllProductionBatchByProductProductionIdDetailOut;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IAddHalfReceiveContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class AddHalfReceiveAdapter extends JndBaseAdapter<GetAllProductionBatchByProductProductionIdDetailOut, AddHalfReceiveAdapter.Vh> {

    private final FragmentActivity mActivity;
    private final IAddHalfReceiveContract.Presenter mPresenter;
    private View mHeaderView;
    private final JndSignatureNoticeView<Object> mSignature;
    private final TableView mTable;
    private final ContainerLayout mClEmpty;
    private final ContainerHeadLayout mClEdit;
    private final LinearLayout mBgHeader;
    private final View mFooterView;
    private Long mOrganizationId;//机构id

    /**
     * The header and footer are inflated once and added to the adapter, so every data row sits one
     * adapter position after its data index. The empty state is then set from whatever data the
     * adapter holds at this moment.
     */
    public AddHalfReceiveAdapter(Context context, IAddHalfReceiveContract.Presenter presenter,FragmentActivity activity) {
        super(R.layout.produce_adapter_add_half_receive);
        mPresenter = presenter;
        mActivity = activity;
        mHeaderView = View.inflate(context, R.layout.produce_adapter_add_half_receive_header, null);

        mTable = mHeaderView.findViewById(R.id.table);
        mClEmpty = mHeaderView.findViewById(R.id.cl_empty);
        mClEdit = mHeaderView.findViewById(R.id.cl_edit);
        mBgHeader = mHeaderView.findViewById(R.id.bg_header);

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
        mSignature.initTask("/storage-server/halfReceive/getInitHalfReceiveTask", params, mPresenter::showLoading);

        mSignature.setOnSignatureClickListener(() -> {
            // The dialog opens only when the presenter's checkData passes; the signed body goes
            // back to onSignatureSuccess, and initId is not used.
            if (mPresenter.checkData()) {
                mSignature.showDialog(mActivity, (initId, body) -> {
                            mPresenter.onSignatureSuccess(body);
                        }
                );
            }
        });
    }

    /**
     * Runs only from the constructor; later data changes do not call it, so callers switch states
     * through showEmpty and hideEmpty.
     */
    private void initEmptyView() {
        List<GetAllProductionBatchByProductProductionIdDetailOut> list = getData();
        if (list.size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    /**
     * Binds one row. Because the header takes adapter position 0, the first item has position 1,
     * so the shown sequence starts at 1. Backgrounds alternate from formbgcolor3 at position 1 to
     * formbgcolor at position 2.
     */
    @Override
    protected void convert(Vh helper, GetAllProductionBatchByProductProductionIdDetailOut item) {
        helper.setIsRecyclable(true);//开复用
        item.init();

        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(),SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }

        helper.mTvSort.setText(String.valueOf(helper.getAdapterPosition()));
        helper.mTvNo.setText(item.getConfectInfoCode());
        // The presenter builds the listener from this item's halfStorageId, so each row's code
        // leads to its own batch.
        helper.mTvNo.setOnClickListener(mPresenter.clickBatchCode(item.getHalfStorageId()));
        helper.mTvMaxNumber.setText(TextUtils.isEmpty(String.valueOf(item.getMaxCanReceiveWeightStr())) ? "-" : String.valueOf(item.getMaxCanReceiveWeightStr()));

        // A recycled holder still carries the range filter of the row it showed before; without
        // clearing it, that row's maximum would keep limiting this row.
        helper.mEtWeight.removeAllFilters();//每次都要移除之前的过滤器
        // Accepted input runs from a tiny positive lower bound up to the item's maximum receivable
        // weight string parsed as a BigDecimal, so zero is not accepted.
        helper.mEtWeight.setValueRangeFloatBigDecimalFilter(
                new BigDecimal("0.0000000001001"),
                new BigDecimal(item.getMaxCanReceiveWeightStr()),
                13
        );

        if (TextUtils.isEmpty(item.getNeedWeightStr())) {
            helper.mEtWeight.setHint("请输入");
        }

        // The field text comes from the item on every bind, so a recycled field shows this item's
        // stored need weight, or blank when none is stored.
        helper.mEtWeight.setTextAndAddTextWatcherByRecycler(TextUtils.isEmpty(item.getNeedWeightStr()) ? "" : item.getNeedWeightStr(), new Action0<String>() {
            @Override
            public void call(String s) {
                // The adapter position minus one for the header gives the data index: the row at
                // position 3 reports index 2. The position is read when the text changes, not at
                // bind time.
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

    public void hideEmpty() {
        mClEdit.setVisibility(View.VISIBLE);
        mBgHeader.setVisibility(View.VISIBLE);
        mClEmpty.setVisibility(View.GONE);
    }

    /**
     * Each call stores the id and registers the signature task again, so the task uses the latest
     * id.
     */
    public void setOrganizationId(Long organizationId) {
        mOrganizationId = organizationId;
        initSignatureView();
    }

    /**
     * Looks up the row's views once per inflated row so convert can reuse them.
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
