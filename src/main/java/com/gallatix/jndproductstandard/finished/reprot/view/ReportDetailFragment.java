/*
 * Shows one finished-product inspection report in a single RecyclerView. Its header holds the
 * product name labels, batch code parts, key/value remarks and an optional unqualified-product
 * row, and its footer holds the pass table and the signature panel. The record id arrives through
 * the bundle and the presenter is asked to load it. The contract methods below receive the loaded
 * parts and fill the header, list items, tables and signature state. A completed signature reloads
 * the report and posts a list_refresh result so that a list screen listening for it can update.
 */
package com.gallatix.jndproductstandard.finished.reprot.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.produce.compound.out.ProductionBatchSmear;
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
import com.gallatix.jndproductstandard.finished.record.adapter.FinishCheckReportDetailAdapter;
import com.gallatix.jndproductstandard.finished.reprot.contract.IReportDetailContract;
import com.gallatix.jndproductstandard.finished.reprot.presenter.ReportDetailPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReportDetailFragment extends JndFragment implements IReportDetailContract.View {

    //--------------------------------Header控件定义开始-----------------------------------
    private String taskCode;
    /**
     * Container for the batch code parts. It is hidden entirely when no batch code object is
     * supplied.
     */
    private LinearLayout mContentSpurtingCode;
    private TextView mPrefix;
    private TextView mOneBody;
    private TextView mTwoBody;
    private TextView mThreeBody;
    private TextView mSuffix;
    /**
     * The header cell table starts hidden and is hidden again on every list update; showTestTable
     * only fills it with data.
     */
    private TableView mCellTable;
    private View mHeaderView;
    private LinearLayout mBgHeader;
    private KeyLinerLayoutTextView mKlName;
    private JndGridLayout mKeyRemark;
    private KeyLinerLayoutTextView mKlUnProduct;
    //---------------------------------Header控件定义结束----------------------------------

    //---------------------------------中间RecyclerView控件定义开始------------------------------------
    private RecyclerView mRecyclerView;
    /**
     * The adapter is created in initRecyclerView and receives the presenter, so the presenter must
     * already exist when onView runs. The header and footer views are attached to it as extra
     * items.
     */
    private FinishCheckReportDetailAdapter mAdapter;
    /**
     * Guards setAdapter so the RecyclerView is bound only once, on the first list delivery. Later
     * deliveries only swap the adapter's data.
     */
    private boolean isFirst = true;
    //---------------------------------中间RecyclerView控件定义结束------------------------------------

    //---------------------------------Footer控件定义开始------------------------------------
    private View mFooterView;
    /**
     * Ends up bound to the footer view with id table_pass, which is the table that showPassTable
     * fills.
     */
    private TableView mPassTable;
    private ContainerLayout mClPass;
    private JndSignatureNoticeView<Object> mSignatureView;
    //---------------------------------Footer控件定义结束------------------------------------

    //---------------------------------公用参数定义开始------------------------------------
    private String mId;
    private IReportDetailContract.Presenter mPresenter;
    //---------------------------------公用参数定义结束------------------------------------

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ReportDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("成品检验报告详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(ReportDetailFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_report_detail;
    }

    /**
     * Left empty; the report is requested from onView once the presenter and views exist.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mPresenter.getData(String.valueOf(mId));
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // This call must come before the header and footer are attached, because it creates
        // mAdapter.
        initRecyclerView();
        // The header and footer are inflated without a parent and added to the adapter, so they
        // scroll together with the list items.
        mHeaderView = View.inflate(getContext(), R.layout.finish_edit_adapter_header_detail, null);
        mKlName = mHeaderView.findViewById(R.id.kl_name);
        mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        mKlUnProduct = mHeaderView.findViewById(R.id.kl_un_product);
        mCellTable = mHeaderView.findViewById(R.id.cell_table);
        mBgHeader = mHeaderView.findViewById(R.id.bg_header);

        mCellTable.setMinTableWidth10dp();
        // Nested scrolling is switched off on the inner tables, the signature view and the list,
        // so none of them take part in nested scrolling with the outer layout.
        mCellTable.setNestedScrollingEnabled(false);
        mCellTable.getSmartTable().setNullInterceptListener();
        mCellTable.setVisibility(View.GONE);
        mContentSpurtingCode = mHeaderView.findViewById(R.id.content_spurting_code);
        mPrefix = mHeaderView.findViewById(R.id.prefix);
        mOneBody = mHeaderView.findViewById(R.id.oneBody);
        mTwoBody = mHeaderView.findViewById(R.id.twoBody);
        mThreeBody = mHeaderView.findViewById(R.id.threeBody);
        mSuffix = mHeaderView.findViewById(R.id.suffix);
        mFooterView = View.inflate(getContext(), R.layout.half_edit_adapter_footer_detail, null);

        mPassTable = mFooterView.findViewById(R.id.pass_table);
        mClPass = mFooterView.findViewById(R.id.cl_pass);
        mSignatureView = mFooterView.findViewById(R.id.signature_view);
        mPassTable = mFooterView.findViewById(R.id.table_pass);

        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mFooterView);

        mPassTable.setMinTableWidth10dp();
        mPassTable.setNestedScrollingEnabled(false);

        mSignatureView.setNestedScrollingEnabled(false);
        mRecyclerView.setNestedScrollingEnabled(false);

        // View type 0 may keep up to 20 recycled holders. The header and footer types, looked up
        // from their adapter positions, are limited to one each, since each exists once.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 20);
        mRecyclerView.getRecycledViewPool()
                .setMaxRecycledViews(mAdapter.getItemViewType(mAdapter.getHeaderViewPosition()), 1);
        mRecyclerView.getRecycledViewPool()
                .setMaxRecycledViews(mAdapter.getItemViewType(mAdapter.getFooterViewPosition()), 1);
        mPresenter.getData(mId);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        linearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list; the rows arrive later through setRecyclerList.
        mAdapter = new FinishCheckReportDetailAdapter(getContext(), new ArrayList<>(), mPresenter, getBaseActivity());
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        // The flag set to true above is reset here, so items lay out from the top.
        linearLayoutManager.setStackFromEnd(false);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The id is read as a string under Constant.ID; the list presenter stores the record id
        // there with String.valueOf.
        mId = bundle.getString(Constant.ID);
    }

    @Override
    public void showTestTable(TableData tableData) {
        mCellTable.showTable(tableData);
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
    public void setRecyclerList(List<CellRecyclerBean> cellRecyclerBeans) {
        mAdapter.setList(cellRecyclerBeans);
        // Each list delivery hides the header cell table and shows the header background.
        mCellTable.setVisibility(View.GONE);
        mBgHeader.setVisibility(View.VISIBLE);
        if (isFirst) {
            mRecyclerView.setAdapter(mAdapter);
            isFirst = false;
        }
    }

    @Override
    public void hidePassTable() {
        mClPass.setVisibility(View.GONE);
    }

    @Override
    public void setKeyRemark(String orderName, String statusStr, String checkStatusStr,
                             List<KeyValueBean> keyValues, ProductionBatchSmear productionBatchSmear,
                             boolean showUnProduct, String unProductName) {

        if (productionBatchSmear != null) {
            // Each batch code part is shown only when it is non-empty. For example, a code with
            // only a prefix and a first body shows two text views and hides the other three.
            mPrefix.setVisibility(!TextUtils.isEmpty(productionBatchSmear.getPrefix()) ? View.VISIBLE : View.GONE);
            mPrefix.setText(productionBatchSmear.getPrefix());
            mOneBody.setVisibility(!TextUtils.isEmpty(productionBatchSmear.getOneBody()) ? View.VISIBLE : View.GONE);
            mOneBody.setText(productionBatchSmear.getOneBody());
            mTwoBody.setVisibility(!TextUtils.isEmpty(productionBatchSmear.getTwoBody()) ? View.VISIBLE : View.GONE);
            mTwoBody.setText(productionBatchSmear.getTwoBody());
            mThreeBody.setVisibility(!TextUtils.isEmpty(productionBatchSmear.getThreeBody()) ? View.VISIBLE : View.GONE);
            mThreeBody.setText(productionBatchSmear.getThreeBody());
            mSuffix.setVisibility(!TextUtils.isEmpty(productionBatchSmear.getSuffix()) ? View.VISIBLE : View.GONE);
            mSuffix.setText(productionBatchSmear.getSuffix());
        }
        // The whole code row is shown only when a batch code object was given.
        mContentSpurtingCode.setVisibility(productionBatchSmear != null ? View.VISIBLE : View.GONE);
        // The name text is followed by two gray labels, one for the evaluation status and one for
        // the audit status.
        mKlName.addTextView(mKlName.getTextView(orderName),
                mKlName.addGrayLabel(statusStr),
                mKlName.addGrayLabel(checkStatusStr));
        mKeyRemark.setData(keyValues);
        // The unqualified-product row appears only when showUnProduct is true, and its name text
        // is then added to the row.
        if (showUnProduct) {
            mKlUnProduct.setVisibility(View.VISIBLE);
            mKlUnProduct.addTextView(mKlUnProduct.getTextView(unProductName));
        } else {
            mKlUnProduct.setVisibility(View.GONE);
        }
    }

    @Override
    public void initSignatureView(String taskCode, Integer status) {
        this.taskCode = taskCode;
        // Status 2 marks the task as not ended; any other status value marks it as ended.
        mSignatureView.setEndTask(status != 2);
        mSignatureView.setTaskCode(taskCode);
        mSignatureView.setDataId(mId);
        // Task details are fetched from this server path, with showLoading passed as the loading
        // callback.
        mSignatureView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // Tapping sign opens the signing dialog, and its boolean result goes to signBack.
        mSignatureView.setOnSignatureClickListener(() -> mSignatureView.showDialogGoSign(getBaseActivity(), this::signBack));
        // When the signature panel reports an error, the whole report is reloaded.
        mSignatureView.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                mPresenter.getData(mId);
            }
        });
    }

    /**
     * Only a true result reloads the report and posts list_refresh so that a listening list screen
     * can update; false does nothing.
     */
    private void signBack(Boolean aBoolean) {
        if (aBoolean) {
            mPresenter.getData(mId);
            EventBus.getDefault().post(new FragmentResult("list_refresh"));
        }
    }
}
