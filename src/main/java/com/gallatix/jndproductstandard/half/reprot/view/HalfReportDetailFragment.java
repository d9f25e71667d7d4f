/*
 * Shows one semi-finished check report. It uses a RecyclerView whose adapter carries a header
 * (name, labels, remarks and a hidden cell table) and a footer (pass table and signature panel),
 * filled through callbacks from HalfReportDetailPresenterImpl. The record id arrives in the bundle
 * under Constant.ID and goes to the presenter's getData in onView. It is sent again when a
 * signature completes or when the signature view reports an exception. A successful signature also
 * posts FragmentResult "list_refresh", which HalfReportListFragment.onResult handles by calling
 * getListByChange.
 */
package com.gallatix.jndproductstandard.half.reprot.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.half.record.adapter.HalfCheckReportDetailAdapter;
import com.gallatix.jndproductstandard.half.reprot.contract.IHalfReportDetailContract;
import com.gallatix.jndproductstandard.half.reprot.presenter.HalfReportDetailPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfReportDetailFragment extends JndFragment implements IHalfReportDetailContract.View {

    private RecyclerView mRecyclerView;
    private String mId;
    private IHalfReportDetailContract.Presenter mPresenter;
    private View mHeaderView;
    private View mFooterView;
    private KeyLinerLayoutTextView mKlName;
    private TableView mPassTable;
    private TableView mCellTable;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mClPass;
    private int oldPos = -1;
    /**
     * The adapter is attached only on the first showTestTable, so the header and footer appear
     * once data exists; later calls only swap the list.
     */
    private boolean isFirst = true;
    private JndSignatureNoticeView<Object> mSignatureView;
    private String taskCode;
    private LinearLayout mBgHeader;
    private KeyLinerLayoutTextView mKlUnProduct;
    private HalfCheckReportDetailAdapter mAdapter;

    @Override
    protected int onLayout() {
        return R.layout.fragment_half_original_detail;
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("半成品检验报告详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(HalfReportDetailFragment.this);
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfReportDetailPresenterImpl();
    }

    @Override
    protected void onView(View view) {
        // The request starts before the header and footer views below are looked up, and the
        // callbacks that fill them use those fields.
        mPresenter.getData(String.valueOf(mId));
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Must run before addHeaderView, because it creates mAdapter.
        initRecyclerView();
        mHeaderView = View.inflate(getContext(), R.layout.half_edit_adapter_header_detail, null);
        mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        mKlName = mHeaderView.findViewById(R.id.kl_name);
        mKlUnProduct = mHeaderView.findViewById(R.id.kl_un_product);
        mCellTable = mHeaderView.findViewById(R.id.cell_table);
        mBgHeader = mHeaderView.findViewById(R.id.bg_header);

        mCellTable.setMinTableWidth10dp();
        mCellTable.setNestedScrollingEnabled(false);
        mCellTable.getSmartTable().setNullInterceptListener();
        // The cell table starts hidden, and showTestTable keeps it hidden.
        mCellTable.setVisibility(View.GONE);

        mFooterView = View.inflate(getContext(), R.layout.half_edit_adapter_footer_detail, null);
        mPassTable = mFooterView.findViewById(R.id.table_pass);
        mClPass = mFooterView.findViewById(R.id.cl_pass);
        mSignatureView = mFooterView.findViewById(R.id.signature_view);

        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mFooterView);

        mPassTable.setMinTableWidth10dp();
        mPassTable.setNestedScrollingEnabled(false);

        mSignatureView.setNestedScrollingEnabled(false);

        //由于标题下滑头布局与脚布局item顶部layout只有一个，且固定，需要优先填充并复用
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 20);
        // The header and footer view types are read from the adapter at their positions, so these
        // lines must come after addHeaderView and addFooterView.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(mAdapter.getItemViewType(mAdapter.getHeaderViewPosition()), 1);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(mAdapter.getItemViewType(mAdapter.getFooterViewPosition()), 1);
    }

    /**
     * Left empty because loading starts in onView, once mId is known.
     */
    @Override
    protected void getData() {

    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());

        // Set to true here and back to false at the end of this method before any layout, so the
        // list is laid out from the top.
        linearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the presenter, so mPresenter must already exist when this runs.
        mAdapter = new HalfCheckReportDetailAdapter(getContext(), new ArrayList<>(), mPresenter, getBaseActivity());

        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.setHasFixedSize(true);

        linearLayoutManager.setStackFromEnd(false);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getString returns null for a missing key, and onView would then send the text
        // "null" as the id.
        mId = extras.getString(Constant.ID);
    }

    @Override
    public void onFail() {
    }


    @Override
    public void showTestTable(List<CellRecyclerBean> list) {
        // The whole item list is replaced on each call, whether the adapter is new or already
        // attached.
        mAdapter.setList(list);
        mCellTable.setVisibility(View.GONE);
        mBgHeader.setVisibility(View.VISIBLE);
        if (isFirst) {
            mRecyclerView.setAdapter(mAdapter);
            isFirst = false;
        }
    }


    @Override
    public void jumpReport(JndBaseFragment fragment, Bundle bundle) {
        addFragment(fragment, bundle);
    }

    @Override
    public void showPassTable(TableData<PassBean> tableData) {
        mPassTable.showTable(tableData);
    }


    @Override
    public void hidePassTable() {
        mClPass.setVisibility(View.GONE);
    }

    @Override
    public void setKeyRemark(String orderName, String statusStr, String checkStatusStr, List<KeyValueBean> list, boolean isShowRemark, String unPassStr) {
        // The order name is followed by the status and check status as gray labels.
        mKlName.addTextView(mKlName.getTextView(orderName), mKlName.addGrayLabel(statusStr), mKlName.addGrayLabel(checkStatusStr));
        mKeyRemark.setData(list);

        // The unPassStr row is shown only when isShowRemark is true; otherwise it is hidden.
        if (isShowRemark) {
            mKlUnProduct.setVisibility(View.VISIBLE);
            mKlUnProduct.addTextView(mKlUnProduct.getTextView(unPassStr));
        } else {
            mKlUnProduct.setVisibility(View.GONE);
        }
    }

    @Override
    public void initSignatureView(String dataId, String taskCode, Integer status) {
        this.taskCode = taskCode;
        // The task is marked as ended for any status other than 2.
        mSignatureView.setEndTask(status != 2);
        mSignatureView.setTaskCode(taskCode);
        mSignatureView.setDataId(dataId);
        // Loads the task details from this path and uses showLoading as the loading callback.
        mSignatureView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // A signature click opens the signing dialog, and its result goes to signBack.
        mSignatureView.setOnSignatureClickListener(() -> {
            mSignatureView.showDialogGoSign(getActivity(), this::signBack);
        });
        // After a signature exception the report is reloaded with the same id.
        mSignatureView.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                mPresenter.getData(mId);
            }
        });

    }

    /**
     * Acts only on a successful signature: it reloads this report and asks the list to refresh the
     * changed row.
     */
    private void signBack(Boolean isSign) {
        if (isSign) {
            mPresenter.getData(mId);
            EventBus.getDefault().post(new FragmentResult("list_refresh"));
        }
    }
}
