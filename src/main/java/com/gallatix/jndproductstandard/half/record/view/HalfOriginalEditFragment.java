/*
 * Displays an editable inspection record in a single RecyclerView. The fragment delegates nearly
 * every View call from the presenter, such as table data, visibility toggles, the signature and
 * sample sections, locking, saving and activity results, to HalfCheckEditAdapter. The record id
 * and an optional page location come from the bundle, and onView asks the presenter to load them.
 * The adapter is attached to the RecyclerView once, on the first data or show call, guarded by
 * isFirst. Navigation methods push child fragments, and a "cell_refresh" result reloads the record
 * with an empty page location.
 */
package com.gallatix.jndproductstandard.half.record.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.api.productstandard.standard.HalfReserved;
import com.drarovia.api.productstandard.standard.HalfReservedObserve;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ScrollLayoutManager;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.factory.CellFragmentFactory;
import com.gallatix.jndproductstandard.half.record.adapter.HalfCheckEditAdapter;
import com.gallatix.jndproductstandard.half.record.contract.IHalfOriginalEditContract;
import com.gallatix.jndproductstandard.half.record.presenter.HalfOriginalEditPresenterImpl;
import com.gallatix.jndproductstandard.half.sample.view.RawHalfLabelPrintFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfOriginalEditFragment
        extends JndFragment
        implements IHalfOriginalEditContract.View {


    private RecyclerView mRecyclerView;
    private IHalfOriginalEditContract.Presenter mPresenter;
    /**
     * Record id read from the bundle, passed to the first load, to the adapter and to every
     * cell_refresh reload.
     */
    private String mId;
    private HalfCheckEditAdapter mAdapter;
    private String mSampleLocation;
    private String mSampleWeight;
    private String mObserverDate;
    private String mCheckLocation;
    private String mCheckWeight;
    private Integer mStatus;
    private Long mSampleEndDate;
    private List<ChooseBaseBean> mEpilogList;
    private int mEpilogPosition = -1;
    private TitleBarRightView printInfoButton;
    private TitleBarRightView baseInfoButton;
    private List<CellRecyclerBean>  mRecyclerList;
    /**
     * Location sent with the first load; never null after getBundleExtras, which defaults it to
     * "", and reset to "" by toTargetCell.
     */
    private String pageLocation;
    private int oldPos =-1;
    /**
     * True until the adapter is first attached. Both showTestTable overloads and showRecyclerView
     * call setAdapter only while it is true, so later calls just refresh the adapter's data.
     */
    private boolean isFirst = true;
    private List<JndBaseFragment> mList;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfOriginalEditPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle("编辑半成品检验原始记录");
        mTitleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(HalfOriginalEditFragment.this);
            }
        });


    }

    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_half_original_edit;
    }

    @Override
    protected void onView(View view) {

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mPresenter.getData(mId,pageLocation);
        // Every forwarding method below dereferences mAdapter, which exists only once
        // initRecyclerView has run and is nulled again in onDestroy.
        initRecyclerView();
        // Caps the pool of spare views: up to 20 for view type 0, and one each for the types the
        // adapter reports at its header and footer positions.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0,20);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(mAdapter.getItemViewType(mAdapter.getHeaderViewPosition()),1);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(mAdapter.getItemViewType(mAdapter.getFooterViewPosition()),1);
    }


    private void initRecyclerView() {

        ScrollLayoutManager mLayoutManager = new ScrollLayoutManager(mRecyclerView.getContext()) {
        };
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter starts with an empty list; rows arrive later through setList or
        // showCellTable, and it receives the same record id as the presenter.
        mAdapter = new HalfCheckEditAdapter(getContext(),new ArrayList<>(),mPresenter,getBaseActivity(),this);
        mAdapter.setId(mId);

        mRecyclerView.setNestedScrollingEnabled(false);
        // Fixed size lets RecyclerView skip remeasuring itself when adapter contents change, and
        // nested scrolling is off so it does not hand scroll events to a parent.
        mRecyclerView.setHasFixedSize(true);

    }



    private void lockUi() {
        mAdapter.lockUi();
    }

    private void saveInfo(String sampleLocation) {
        mAdapter.saveInfo(sampleLocation);
    }



    private void unLockUi() {
        mAdapter.lockUi();
    }

    private void updateInfo(String sampleLocation) {
        mAdapter.updateInfo(sampleLocation);
    }



    @Override
    public void showAll() {
        mAdapter.showAll();
    }

    @Override
    public void hideSignatureView() {
        mAdapter.hideSignatureView();
    }

    @Override
    public void showSignatureView() {
        mAdapter.showSignatureView();
    }

    @Override
    public void showTestTable(List<CellRecyclerBean> data) {
        // setList replaces the adapter's rows first, so the very first setAdapter already sees the
        // loaded data.
        mAdapter.setList(data);
        if (isFirst) {
            mRecyclerView.setAdapter(mAdapter);
            isFirst = false;
        }
    }

    @Override
    public void jumpEdit(JndBaseFragment mFragment, Bundle mBundle) {
        addFragment(mFragment,mBundle);
    }

    @Override
    public void toTargetCell(String cellType, int type, CellPassBean bean, CellRecyclerBean recyclerRowBean, int refreshPosition, Long fragmentId) {
        // The cell fragment is built here from cellType but not added; it goes with fragmentId to
        // getBlockDetail, leaving the presenter to fetch the block and open it.
        bean.init();
        JndBaseFragment mFragment = CellFragmentFactory.getFragment(cellType);

        mPresenter.getBlockDetail(fragmentId,mFragment);
        // Clearing pageLocation makes any later load from onView, such as after the view is
        // recreated, request the record without it, the same as the cell_refresh reload.
        pageLocation = "";
    }

    @Override
    public void showEdit() {
        mAdapter.showEdit();
    }

    @Override
    public void showDetail() {
        mAdapter.showDetail();
    }

    @Override
    public void setBaseInfoEnable(boolean enable) {
        mAdapter.setBaseInfoEnable(enable);
    }

    @Override
    public void showSampleDetail() {
        mAdapter.showSampleDetail();
    }

    @Override
    public void showSampleEdit() {
        mAdapter.showSampleEdit();
    }

    @Override
    public void lockSignatureView() {
        mAdapter.lockSignatureView();
    }

    @Override
    public void unLockSignatureView() {
        mAdapter.unLockSignatureView();
    }

    @Override
    public void jumpTakePrint(Bundle bundle) {
        RawHalfTakeLabelPrintFragment fragment = new RawHalfTakeLabelPrintFragment();
        addFragment(fragment, bundle);
    }

    @Override
    public void addFragmentByRecycler(JndBaseFragment fragment, Bundle mBundle) {
        addFragment(fragment,mBundle);
    }

    @Override
    public void showTestTable(TableData<CellRecyclerBean> data) {
        mAdapter.showCellTable(data);
        if (isFirst) {
            mRecyclerView.setAdapter(mAdapter);
            isFirst = false;
        }
    }

    @Override
    public void showRecyclerView() {
        if (isFirst) {
            mRecyclerView.setAdapter(mAdapter);
            isFirst = false;
        }
    }

    @Override
    public void onDeleteImageSuccess() {
        mAdapter.onDeleteImageSuccess();
    }




    private void initSampleContainer() {
        mAdapter.initSampleContainer();
    }

    private boolean checkSample() {
        return mAdapter.checkSample();
    }

    @Override
    public void initEpilogContainer(int checkResult, Integer status, Integer epilogPosition) {
        mAdapter.initEpilogContainer(checkResult,status,epilogPosition);
    }

    @Override
    public void showTable(TableData<PassBean> data) {
        mAdapter.showTable(data);
    }

    @Override
    public void initSignatureView() {
        mAdapter.initSignatureView();
    }

    @Override
    public void setSampleInfo(HalfReserved reserved, HalfReservedObserve observe) {
        mAdapter.setSampleInfo(reserved,observe);
    }

    @Override
    public void toSamplePrint(Long id, String sampleCheckStr) {
        Bundle bundle = new Bundle();
        // The id travels as a string under Constant.ID, the same key and form getBundleExtras
        // reads, and "checkStr" carries the sample check text.
        bundle.putString(Constant.ID, String.valueOf(id));
        bundle.putString("checkStr", sampleCheckStr);
        RawHalfLabelPrintFragment fragment = new RawHalfLabelPrintFragment();
        addFragment(fragment, bundle);
    }

    @Override
    public void toDetail(Bundle mBundle) {
        // Opens the detail view with the same bundle and posts "list_refresh", which
        // HalfOriginalListFragment answers with getListByChange. The editor then removes itself.
        addFragment(new HalfOriginalDetailFragment(),mBundle);
        EventBus.getDefault().post(new FragmentResult("list_refresh"));
        removeFragment(this);
    }

    @Override
    public void showButton() {
        mAdapter.showButton();
    }

    @Override
    public void hideSampleInfo() {
        mAdapter.hideSampleInfo();
    }

    @Override
    public void hidePassInfo() {
        mAdapter.hidePassInfo();

    }

    @Override
    public void showPassInfo() {
        mAdapter.showPassInfo();
    }

    @Override
    public void showSampleInfo() {
        mAdapter.showSampleInfo();
    }

    @Override
    public void setInputWeight(BigDecimal totalWeight) {
        mAdapter.setInputWeight(totalWeight);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing "page_location" becomes "" rather than null; Constant.ID is expected to be
        // present.
        mId = extras.getString(Constant.ID);
        pageLocation = extras.getString("page_location", "");
    }


    @Override
    public void setKeyRemark( List<KeyValueBean> mList, String pdtCode, BigDecimal weight) {

        mAdapter.setKeyRemark(mList,pdtCode,weight);
    }

    @Override
    public void setBaseInfo(BigDecimal weight, String location) {
        mAdapter.setBaseInfo(weight,location);
    }



    @Override
    protected void onResult(FragmentResult result) {
        // Only "cell_refresh" triggers a reload, and it always passes an empty page location;
        // other operations are ignored.
        if ("cell_refresh".equals(result.operation)) {
            mPresenter.getData(mId,"");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view and adapter references after the base class has run, so the forwarding
        // methods need onView to run again before they can be used.
        mRecyclerView = null;
        mAdapter = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first, then the adapter receives the same request and
        // result codes.
        mAdapter.onActivityResult(requestCode, resultCode, data);
    }
}
