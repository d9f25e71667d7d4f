/*
 * Shows the original inspection record of a semi-finished product as one RecyclerView. Its header
 * holds the order name, status labels, remark grid, an optional unqualified-product row and a cell
 * table, and its footer holds a pass table and a signature panel. The presenter is asked for data
 * as soon as onView starts and answers through the view methods, which either fill the header
 * table or hand the adapter a list of cell rows. A successful signature or a signature error
 * reloads the record, and a cell_refresh result refreshes the list titles. Title bar and adapter
 * actions open further fragments on top of this one.
 */
package com.gallatix.jndproductstandard.half.record.view;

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
import com.gallatix.jndproductstandard.half.record.adapter.HalfCheckDetailAdapter;
import com.gallatix.jndproductstandard.half.record.contract.IHalfOriginalDetailContract;
import com.gallatix.jndproductstandard.half.record.presenter.HalfOriginalDetailPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfOriginalDetailFragment extends JndFragment implements IHalfOriginalDetailContract.View {

    private IHalfOriginalDetailContract.Presenter mPresenter;

    /**
     * Parsed from the string id in the arguments and turned back into a string for each presenter
     * call.
     */
    private Long mId;

    /**
     * Location hint passed with the first load; moveToTargetCell clears it, so later reloads from
     * signBack pass an empty string.
     */
    private String mPageLocation;

    private JndGridLayout mKeyRemark;

    private KeyLinerLayoutTextView mKlName;

    private KeyLinerLayoutTextView mKlUnProduct;

    private TableView mCellTable;

    private TableView mPassTable;

    private View mHeaderView;
    private View mFooterView;

    private HalfCheckDetailAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private JndSignatureNoticeView<Object> mSignatureView;

    private LinearLayout mBgHeader;

    private ContainerLayout mClPass;

    private String taskCode;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfOriginalDetailPresenterImpl();
    }


    @Override
    protected int onLayout() {
        return R.layout.fragment_half_original_detail;
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("半成品检验原始记录");
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(HalfOriginalDetailFragment.this);
            }

            @Override
            public void onRightClick(int position) {
                // The right button gets its label in showButton; pressing it asks the presenter
                // for the mark card by record id, and toHalfRemark below is the view method that
                // opens HalfMarkFragment with a bundle.
                mPresenter.toHalfRemark(String.valueOf(mId));
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Long.parseLong throws NumberFormatException when the id is missing or not a plain
        // integer, so this fragment needs a numeric id argument.
        mId = Long.parseLong(extras.getString(Constant.ID));
        mPageLocation = extras.getString("page_location");
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onView(View view) {
        mPresenter.getData(String.valueOf(mId), mPageLocation);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        // The adapter is created here, so this call must come before addHeaderView and
        // addFooterView below.
        initRecyclerView();

        mHeaderView = View.inflate(getContext(), R.layout.half_edit_adapter_header_detail, null);
        mKlName = mHeaderView.findViewById(R.id.kl_name);
        mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        mKlUnProduct = mHeaderView.findViewById(R.id.kl_un_product);
        mCellTable = mHeaderView.findViewById(R.id.cell_table);
        mBgHeader=mHeaderView.findViewById(R.id.bg_header);
        // The table is kept at a minimum width and does not nest-scroll, because it scrolls as
        // part of the RecyclerView header.
        mCellTable.setMinTableWidth10dp();
        mCellTable.setNestedScrollingEnabled(false);
        mCellTable.getSmartTable().setNullInterceptListener();
        // The cell table starts hidden; only the TableData overload of showTestTable reveals it.
        mCellTable.setVisibility(View.GONE);

        mFooterView = View.inflate(getContext(), R.layout.half_edit_adapter_footer_detail, null);
        mPassTable = mFooterView.findViewById(R.id.pass_table);
        mSignatureView = mFooterView.findViewById(R.id.signature_view);
        // mPassTable is reassigned here, so the view with id table_pass is the one that later
        // receives the width setting and the showPassTable data.
        mPassTable = mFooterView.findViewById(R.id.table_pass);
        mClPass=mFooterView.findViewById(R.id.cl_pass);

        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mFooterView);

        mPassTable.setMinTableWidth10dp();
        mPassTable.setNestedScrollingEnabled(false);
        mSignatureView.setNestedScrollingEnabled(false);

        // View type 0 may keep up to 20 recycled rows, while the header and footer types keep one
        // each, since each exists only once.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 20);

        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(
                mAdapter.getItemViewType(mAdapter.getHeaderViewPosition()), 1);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(
                mAdapter.getItemViewType(mAdapter.getFooterViewPosition()), 1);

    }

    private int oldPos = -1;

    /**
     * True until the first showTestTable call of either kind attaches the adapter; before that the
     * RecyclerView has no adapter, so header and footer are not shown.
     */
    private boolean isFirst = true;

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with an empty list; rows arrive through setList in the list overload of
        // showTestTable.
        mAdapter = new HalfCheckDetailAdapter(getContext(), new ArrayList<>(), mPresenter, getBaseActivity());
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        layoutManager.setStackFromEnd(false);

    }

    @Override
    public void setKeyRemark(String statusStr, String checkStatusStr, List<KeyValueBean> list, String orderName, boolean isShow, String content) {
        // The name row gets the order name followed by two gray labels, one for status and one for
        // check status.
        mKlName.addTextView(mKlName.getTextView(orderName), mKlName.addGrayLabel(statusStr), mKlName.addGrayLabel(checkStatusStr));
        mKeyRemark.setData(list);
        // isShow controls the unqualified product row; content is only added when the row is
        // shown.
        if (isShow) {
            mKlUnProduct.setVisibility(View.VISIBLE);
            mKlUnProduct.addTextView(mKlUnProduct.getTextView(content));
        } else {
            mKlUnProduct.setVisibility(View.GONE);
        }
    }

    @Override
    public void initSignatureView(String id, String taskCode, Integer statusCode) {
        this.taskCode = taskCode;
        // statusCode 2 gives setEndTask(false); any other code, for example 1 or 3, gives true.
        mSignatureView.setEndTask(statusCode != 2);
        mSignatureView.setTaskCode(taskCode);
        mSignatureView.setDataId(id);
        mSignatureView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", mPresenter::showLoading);
        mSignatureView.setOnSignatureClickListener(() ->
                mSignatureView.showDialogGoSign(getActivity(), this::signBack)
        );
        // On a signature error the data is reloaded with the id passed in here and an empty page
        // location.
        mSignatureView.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                mPresenter.getData(id, "");
            }
        });
    }

    /**
     * Receives the signing dialog's result: false leaves the screen untouched, while true reloads
     * this record with the stored location and posts list_refresh so that screens listening on the
     * event bus can refresh.
     */
    private void signBack(Boolean flag) {
        if (flag) {
            mPresenter.getData(String.valueOf(mId), mPageLocation);
            EventBus.getDefault().post(new FragmentResult("list_refresh"));
        }
    }

    @Override
    public void jumpDetail(JndBaseFragment page, Bundle bundle) {
        addFragment(page, bundle);
    }

    @Override
    public void toHalfRemark(Bundle bundle) {
        addFragment(new HalfMarkFragment(),bundle);
    }

    @Override
    public void moveToTargetCell(String seriesName, int row, int column, CellPassBean cellPassBean, Long handInputTaskId) {
        // The bean is initialised and the target fragment is chosen by series name before the
        // presenter loads the block detail for handInputTaskId into that fragment; row and column
        // are not used here.
        cellPassBean.init();
        JndBaseFragment mFragment = CellDetailFragmentFactory.getFragment(seriesName);
        mPresenter.getBlockDetail(handInputTaskId, mFragment);
        mPageLocation = "";
    }

    @Override
    public void showPassTable(TableData<PassBean> tableData) {
        mPassTable.showTable(tableData);
    }

    @Override
    public void addFragmentByRecycler(JndFragment fragment, Bundle bundle) {
        addFragment(fragment, bundle);
    }

    /**
     * Table mode shows the header cell table and hides the header background; the list overload
     * below does the opposite and fills the adapter instead.
     */
    @Override
    public void showTestTable(TableData data) {
        mCellTable.showTable(data);
        mCellTable.setVisibility(View.VISIBLE);
        mBgHeader.setVisibility(View.GONE);
        // Attaching the adapter only once means later calls just update the table or the list,
        // without setting the adapter again.
        if (isFirst) {
            mRecyclerView.setAdapter(mAdapter);
            isFirst = false;
        }
    }

    @Override
    public void showTestTable(List<CellRecyclerBean> data) {
        mAdapter.setList(data);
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
    protected void onResult(FragmentResult result) {
        // Only cell_refresh is handled, and it refreshes the list's title data rather than
        // reloading the whole record.
        if ("cell_refresh".equals(result.operation)) {
            mPresenter.updateRecyclerViewTitleData(String.valueOf(mId));
        }
    }

    @Override
    public void onFail() {

    }

    @Override
    public void showButton() {
        getTitleBar().setRightButton("半成品检验标识卡");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After super.onDestroy, the fragment drops its references to the signature view, the list
        // and the adapter.
        mSignatureView=null;
        mRecyclerView=null;
        mAdapter=null;
    }
}
