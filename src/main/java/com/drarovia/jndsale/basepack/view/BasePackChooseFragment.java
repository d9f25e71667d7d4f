/*
 * Lists basic packs in a paged table so that one can be picked. The list is filtered by a search
 * keyword, by a pack type chosen from a dropdown, and by the tab type passed in the bundle. Every
 * filter change, refresh and load-more goes through getBasicPackPage to the presenter, which calls
 * back showTableData, setTotalCount and setAllPackType. Choosing a pack's select column posts that
 * pack on EventBus under result code 2506 and closes the fragment, while a row click opens the
 * pack's detail page.
 */
package com.drarovia.jndsale.basepack.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.exploit.out.PackType;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.contract.IBasicPackChooseContract;
import com.drarovia.jndsale.basepack.presenter.BasicPackChoosePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础包材列表
 */

public class BasePackChooseFragment extends BaseTableFragment implements IBasicPackChooseContract.View {
    private IBasicPackChooseContract.Presenter mPresenter;

    private String mKeyword = "";
    private SingleChooseView<ChooseBaseBean> mCtvPackType;

    /**
     * Read from "order_type" in the bundle, where getInt yields 0 when the key is absent, and
     * handed to the presenter in getData.
     */
    private int mType;
    /**
     * -1 means no type filter and equals the id of the "全部" entry built in setAllPackType, so
     * choosing that entry restores the unfiltered list.
     */
    private long mPackTypeId = -1;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.sale_choose_base_pack));
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }

            @Override
            public void onRightClick(int position) {
                addFragment(new BasePackAddFragment());
            }
        });
        TitleBarRightView addView = TitleBarRightView.getBlueButton(getContext(),
                "添加基础包材");
        titleBarView.setRightButton(new TitleBarRightView[]{addView});

    }

    @Override
    protected void getData() {
        mPresenter.setType(mType);
        getBasicPackPage(false,false);
        mPresenter.getAllPackType("");
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }


    @Override
    public void initPresenter() {
        mPresenter = new BasicPackChoosePresenterImpl();
    }

    @Override
    public void setAllPackType(List<PackType> packTypeList) {
        // A "全部" entry with id -1 is put first so the chooser can clear the filter, and the
        // remaining entries follow packTypeList in order.
        List<ChooseBaseBean> dataList = new ArrayList<>();
        dataList.add(new ChooseBaseBean("全部",-1));
        for (PackType type : packTypeList){
            dataList.add(new ChooseBaseBean(type.getName(),type.getId()));
        }
        // mCtvPackType is assigned only in setupCtvPackType, so this call needs setup to have run;
        // picking any entry stores its id and reloads from the first page without clearing.
        mCtvPackType.setData(dataList, (integer, baseBean) -> {
            mPackTypeId = baseBean.getSingleChooseId();
            getBasicPackPage(false,false);
        });
    }

    @Override
    protected void onTableRefresh() {
        // Refresh asks for the first page with isClear true, load more passes isMore true instead,
        // and filter changes pass both as false.
        getBasicPackPage(false,true);
    }

    @Override
    protected void onTableLoadMore() {
        getBasicPackPage(true,false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        // The first callback stores the keyword and reloads, while the second only stores the
        // text, so typing alone does not start a request.
        addSearchBar(getString(R.string.sale_base_pack_search_keyword), searchStr -> {
            mKeyword = searchStr;
            getBasicPackPage(false,false);
        }, searchStr -> mKeyword = searchStr);
        addTabView(mPresenter.onTypeClickListener(),
                new Action1<SegmentTabLayout, Integer>() {
                    @Override
                    public void call(SegmentTabLayout segmentTabLayout, Integer position) {
                        // Selects the tab that matches mType: 0 goes to index 1, 1 goes to index
                        // 2, and any other value goes to index 0, the "全部" tab.
                        if (mType == 0){
                            segmentTabLayout.setCurrentTab(1);
                        }else if (mType == 1){
                            segmentTabLayout.setCurrentTab(2);
                        }else {
                            segmentTabLayout.setCurrentTab(0);
                        }
                    }
                },
                new String[][]{{"全部", "内包材", "外包材"}});
        smartTable.setIsRowClick(true);
        // Row clicks go through the presenter, which calls back jumpBasePackDetailFragment with
        // the row position and its pack list.
        smartTable.setOnItemRowClickListener(position -> mPresenter.jumpPackageDetail(position));
        setupCtvPackType();
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Result code 786 makes the presenter reload the list.
        if (result.code==786){
            mPresenter.getListByChange();
        }
    }

    @Override
    public void setTotalCount(int totalCount) {
        super.setTotalCount(totalCount);
    }

    @Override
    public void showTableData(TableData basicPackTableData) {
        showTable(basicPackTableData);
    }

    @Override
    public void onColumnItemSelectClick(BasicPack basicPack) {
        // The pack is posted as a Parcelable under "basic_bean" with code 2506 before this
        // fragment removes itself.
        Bundle bundle = new Bundle();
        bundle.putParcelable("basic_bean", basicPack);
        EventBus.getDefault().post(new FragmentResult(2506, bundle));
        removeCurrentFragment();
    }


    /**
     * isMore asks for the next page and isClear marks a refresh, and both requests carry the
     * current keyword and mPackTypeId.
     */
    private void getBasicPackPage(boolean isMore,boolean isClear) {
        mPresenter.getBasicPackPageByChoose(mKeyword,isMore,isClear,mPackTypeId);
    }

    @Override
    public void jumpBasePackDetailFragment(Integer position, List<BasicPack> packList) {
        Bundle bundle = new Bundle();
        // position indexes packList directly, so it must lie within the list's bounds.
        bundle.putLong("id",packList.get(position).getId());
        addFragment(new BasePackDetailFragment(),bundle);
    }

    private void setupCtvPackType() {
        mCtvPackType = addChooseTextView("包材检验类型", "全部");
        // If the chooser is opened while it has no data, the pack types are requested again.
        mCtvPackType.setOnNoDataListener(()->mPresenter.getAllPackType(""));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mType = extras.getInt("order_type");
    }
}
