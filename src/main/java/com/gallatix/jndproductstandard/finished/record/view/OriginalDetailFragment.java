/*
 * Shows one finished-product inspection original record, loaded by the presenter for the id, task
 * code and page location passed in the arguments. onView starts the load and builds a RecyclerView
 * whose adapter carries an inflated header and footer. The header holds the name, status labels,
 * key/remark grid, spray-code parts and unqualified remark. The footer holds the pass table and
 * the signature view. The presenter's results arrive through the contract's view methods, which
 * fill the header, rows and footer. A signing that returns true reloads the record and posts
 * "list_refresh", which OriginalListFragment handles.
 */
package com.gallatix.jndproductstandard.finished.record.view;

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
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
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
import com.gallatix.jndproductstandard.cell.factory.CellDetailFragmentFactory;
import com.gallatix.jndproductstandard.finished.record.adapter.FinishCheckDetailAdapter;
import com.gallatix.jndproductstandard.finished.record.contract.IOriginalDetailContract;
import com.gallatix.jndproductstandard.finished.record.presenter.OriginalDetailPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OriginalDetailFragment extends JndFragment implements IOriginalDetailContract.View {
    private TableView mPassTable;
    private LinearLayout mBgHeader;
    private JndGridLayout mKeyRemark;

    private JndSignatureNoticeView<Object> mSignatureView;

    private IOriginalDetailContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private FinishCheckDetailAdapter mAdapter;

    private TableView mCellTable;
    private KeyLinerLayoutTextView mKlName;
    private KeyLinerLayoutTextView mKlUnProduct;
    private LinearLayout mContentSpurtingCode;
    private TextView mPrefix, mOneBody, mTwoBody, mThreeBody, mSuffix;
    private String mId, taskCode;
    /**
     * Sent to the presenter with each load; moveToTargetCell clears it to "", so later reloads
     * from signBack send an empty location.
     */
    private String mPageLoaction;
    private View mHeaderView, mFooterView;
    private ContainerLayout mClPass;

    @Override
    protected void getData() {
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // getString gives null for a missing key, and String.valueOf in onView then turns a null
        // id into the text "null".
        this.mId = bundle.getString(Constant.ID);
        this.taskCode = bundle.getString(Constant.TASK_CODE);
        this.mPageLoaction = bundle.getString("page_location");
    }

    @Override
    protected void onView(View view) {
        // Starts the load; results come back through the view methods of IOriginalDetailContract
        // below.
        mPresenter.getData(String.valueOf(mId), mPageLoaction);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Must run before the header and footer are added, because initRecyclerView is where
        // mAdapter is created.
        initRecyclerView();
        //---------------------头部start--------------------------
        mHeaderView = View.inflate(getContext(), R.layout.finish_edit_adapter_header_detail, null);
        mKlName = mHeaderView.findViewById(R.id.kl_name);

        mKeyRemark = (JndGridLayout) mHeaderView.findViewById(R.id.key_remark);
        mKlUnProduct = mHeaderView.findViewById(R.id.kl_un_product);
        mCellTable = mHeaderView.findViewById(R.id.cell_table);
        mBgHeader = mHeaderView.findViewById(R.id.bg_header);
        // The cell table stays GONE here and in setRecyclerList; showTestTable only fills its
        // data.
        mCellTable.setMinTableWidth10dp();
        mCellTable.setNestedScrollingEnabled(false);
        mCellTable.getSmartTable().setNullInterceptListener();
        mCellTable.setVisibility(View.GONE);

        // Container for the five spray-code parts; setKeyRemark shows it only when a smear object
        // is given.
        mContentSpurtingCode = (LinearLayout) mHeaderView.findViewById(R.id.content_spurting_code);
        mPrefix = (TextView) mHeaderView.findViewById(R.id.prefix);
        mOneBody = (TextView) mHeaderView.findViewById(R.id.oneBody);
        mTwoBody = (TextView) mHeaderView.findViewById(R.id.twoBody);
        mThreeBody = (TextView) mHeaderView.findViewById(R.id.threeBody);
        mSuffix = (TextView) mHeaderView.findViewById(R.id.suffix);
        //---------------------头部end--------------------------
        //----------------------尾部start---------------------
        mFooterView = View.inflate(getContext(), R.layout.half_edit_adapter_footer_detail, null);
        mPassTable = mFooterView.findViewById(R.id.pass_table);
        mSignatureView = mFooterView.findViewById(R.id.signature_view);
        mPassTable = mFooterView.findViewById(R.id.table_pass);
        mClPass = mFooterView.findViewById(R.id.cl_pass);
        //----------------------尾部end---------------------

        //添加头部和尾部
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mFooterView);

        mPassTable.setMinTableWidth10dp();
        mPassTable.setNestedScrollingEnabled(false);
        mSignatureView.setNestedScrollingEnabled(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Row views of type 0 keep up to 20 spares in the pool. Header and footer exist once each,
        // so their types keep one spare.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 20);
        // The view types are read from the header and footer positions, so this must follow
        // addHeaderView and addFooterView.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(mAdapter.getItemViewType(mAdapter.getHeaderViewPosition()), 1);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(mAdapter.getItemViewType(mAdapter.getFooterViewPosition()), 1);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("成品检验原始记录");
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(OriginalDetailFragment.this);
            }

            @Override
            public void onRightClick(int iconResId) {
                // The right button only appears after showButton. The presenter's answer reaches
                // toHalfRemark, which opens FinishedMarkFragment.
                mPresenter.toHalfMark(mId);
            }
        });
    }


    @Override
    protected int onLayout() {
        return R.layout.fragment_original_detail;
    }

    @Override
    public void showButton() {
        getTitleBar().setRightButton("成品检验标识卡");
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        // Set to true here and to false again before any layout, so false is the setting in
        // effect.
        linearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with an empty list and is not attached to the RecyclerView until the first
        // setRecyclerList call.
        mAdapter = new FinishCheckDetailAdapter(getContext(), new ArrayList<>(), mPresenter, getBaseActivity());
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager.setStackFromEnd(false);
    }

    /**
     * Guards setAdapter in setRecyclerList so the adapter is attached once; later lists only
     * replace its data.
     */
    private boolean isFirst = true;

    @Override
    public void initPresenter() {
        mPresenter = new OriginalDetailPresenterImpl();
    }

    @Override
    public void setKeyRemark(String name, String statusStr, String checkStatusStr, List<KeyValueBean> beanList, ProductionBatchSmear smear, boolean isUn, String remark) {
        // Each part is visible only when its text is non-empty. For example, prefix "A" with an
        // empty oneBody shows the prefix and hides oneBody.
        if (smear != null) {
            mPrefix.setVisibility(!TextUtils.isEmpty(smear.getPrefix()) ? View.VISIBLE : View.GONE);
            mPrefix.setText(smear.getPrefix());
            mOneBody.setVisibility(!TextUtils.isEmpty(smear.getOneBody()) ? View.VISIBLE : View.GONE);
            mOneBody.setText(smear.getOneBody());
            mTwoBody.setVisibility(!TextUtils.isEmpty(smear.getTwoBody()) ? View.VISIBLE : View.GONE);
            mTwoBody.setText(smear.getTwoBody());
            mThreeBody.setVisibility(!TextUtils.isEmpty(smear.getThreeBody()) ? View.VISIBLE : View.GONE);
            mThreeBody.setText(smear.getThreeBody());
            mSuffix.setVisibility(!TextUtils.isEmpty(smear.getSuffix()) ? View.VISIBLE : View.GONE);
            mSuffix.setText(smear.getSuffix());
        }

        // With a null smear the whole row is hidden; the individual parts keep whatever state an
        // earlier call gave them.
        mContentSpurtingCode.setVisibility(smear != null ? View.VISIBLE : View.GONE);
        mKlName.addTextView(mKlName.getTextView(name)
                , mKlName.addGrayLabel(statusStr)
                , mKlName.addGrayLabel(checkStatusStr));
        mKeyRemark.setData(beanList);
        // The unqualified-product row shows the remark only when isUn is true; otherwise it is
        // hidden and its text is left untouched.
        if (isUn) {
            mKlUnProduct.setVisibility(View.VISIBLE);
            mKlUnProduct.addTextView(mKlUnProduct.getTextView(remark));
        } else {
            mKlUnProduct.setVisibility(View.GONE);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setRecyclerList(List<CellRecyclerBean> beanList) {
        // Replaces the rows, keeps the cell table hidden and shows the header background.
        mAdapter.setList(beanList);
        mCellTable.setVisibility(View.GONE);
        mBgHeader.setVisibility(View.VISIBLE);
        // the adapter is attached only once, on the first list
        if (isFirst) {
            mRecyclerView.setAdapter(mAdapter);
            isFirst = false;
        }
    }

    @Override
    public void showTestTable(TableData tableData) {
        mCellTable.showTable(tableData);
    }

    @Override
    public void hidePassTable() {
        // Hides the whole pass container, not only the table, so its title area disappears as
        // well.
        mClPass.setVisibility(View.GONE);
    }

    @Override
    public void showPassTable(TableData<PassBean> tableData) {
        mPassTable.showTable(tableData);
    }

    @Override
    public void toHalfRemark(Bundle bundle) {
        addFragment(new FinishedMarkFragment(), bundle);
    }

    @Override
    public void initSignatureView(String taskCode, final Integer checkStatus) {
        // Replaces the task code read from the arguments with the one given by the presenter.
        this.taskCode = taskCode;
        // checkStatus is unboxed for this comparison, so it must not be null. Every value other than
        // 2 passes true.
        mSignatureView.setEndTask(checkStatus != 2);
        mSignatureView.setTaskCode(taskCode);
        mSignatureView.setDataId(mId);
        // The signature view loads task details from this server path and calls showLoading while
        // it works.
        mSignatureView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        mSignatureView.setOnSignatureClickListener(() ->
                mSignatureView.showDialogGoSign(getActivity(), this::signBack));
        mSignatureView.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean isRebut) {
                // Reloads after a signature error with an empty page location, whatever isRebut
                // holds.
                mPresenter.getData(mId, "");
            }
        });
    }

    private void signBack(Boolean isRebut) {
        // Only a true result reloads with the current page location and tells the list to refresh
        // through EventBus.
        if (isRebut) {
            mPresenter.getData(mId, mPageLoaction);
            EventBus.getDefault().post(new FragmentResult("list_refresh"));
        }
    }

    @Override
    public void jumpDetail(JndBaseFragment fragment, Bundle bundle) {
        addFragment(fragment, bundle);
    }

    @Override
    public void moveToTargetCell(String cellType, int current, int curPosition, CellPassBean passBean, Long dataId) {
        // The pass bean is prepared before the target fragment is chosen.
        passBean.init();
        // The factory picks the detail fragment by cell type. The presenter then loads the block
        // for dataId and is expected to open it through jumpDetail.
        JndBaseFragment fragment = CellDetailFragmentFactory.getFragment(cellType);
        mPresenter.getBlockDetail(dataId, fragment);
        this.mPageLoaction = "";
    }

}
