/*
 * Lists shipment orders in a paged table filtered by an out-of-storage status tab and a search
 * keyword, with fetching handed to a presenter. Refresh, load-more, search and tab clicks all go
 * through getShipmentList with the current mOutStatus and mKeyword. Both row actions open
 * SendOutDetailFragment. A FragmentResult with code 2512, which that detail screen posts after
 * signing, makes the presenter reload through getListByChange.
 */
package com.drarovia.jndstorage.finishproduct.shipment.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.FinishedOutStorageStatus;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.shipment.contract.IShipmentManagerContract;
import com.drarovia.jndstorage.finishproduct.shipment.presenter.ShipmentManagerPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 描述: 发货管理 <pre/>
 */
public class ShipmentManagerFragment extends BaseTableFragment implements IShipmentManagerContract.View{

    @Override
    protected void onTableRefresh() {
        // Pull refresh passes isRest false; search, tab clicks and getData pass true.
        getShipmentList(false,false);
    }

    @Override
    protected void onTableLoadMore() {
        getShipmentList(false,true);
    }

    @Override
    protected void setup() {
        addTotalCount();
        addSearchBar("发货单号/客户名/联系人/联系人手机号",new SearchBarView.SearchClickListener(){
            @Override
            public void onSearchClickListener(String searchContent){
                // The keyword is stored before fetching, so later refresh and load-more calls
                // reuse it.
                mKeyword=searchContent;
                getShipmentList(true,false);
            }
        },(searchContent)->{
            // Only stores the keyword without reloading; the next fetch picks it up.
            mKeyword=searchContent;
        });

        addTabView(new String[][]{{FinishedOutStorageStatus.UN_OUT.name,FinishedOutStorageStatus.OUT.name}});

        setOnTabClickListener(new BaseTableFragment.OnTabClickListener(){
            @Override
            public void onTabClick(int position,int subposition,String subName){
                // Matches on the tab label; an unknown label leaves mOutStatus unchanged but still
                // reloads.
                if(subName.equals(FinishedOutStorageStatus.UN_OUT.name)){
                    mOutStatus=FinishedOutStorageStatus.UN_OUT.status;
                }else if(subName.equals(FinishedOutStorageStatus.OUT.name)){
                    mOutStatus=FinishedOutStorageStatus.OUT.status;
                }

                getShipmentList(true,false);
            }
        });

    }

    private void getShipmentList(boolean isRest,boolean isLoadMore){
        mPresenter.getShipmentList(isRest, isLoadMore, mOutStatus, mKeyword);
    }

    @Override
    public BasePresenter getPresenter(){
        return mPresenter;
    }

    @Override
    public void initPresenter(){
        mPresenter=new ShipmentManagerPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView){
        titleBarView.setTitle("发货管理");
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener(){
            @Override
            public void onTitleLeftClick(){
                ShipmentManagerFragment.this.openMenu();
            }
        });
    }

    @Override
    protected void getData(){
        getShipmentList(true,false);
    }

    @Override
    public void setTotal(int total){
        setTotalCount(total);
    }

    @Override
    public void jumpOrderHandle(Bundle args){
        addFragment(new SendOutDetailFragment(),args);
    }

    @Override
    public void jumpOrderDetail(Bundle args){
        addFragment(new SendOutDetailFragment(),args);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult){
        if(fragmentResult.code==2512){
            mPresenter.getListByChange();
        }
    }

    private IShipmentManagerContract.Presenter mPresenter;
    /**
     * Starts as UN_OUT to match the first tab.
     */
    private int mOutStatus = FinishedOutStorageStatus.UN_OUT.status;//当前出库状态
    /**
     * Null until the user enters search text, and passed to the presenter as it is.
     */
    private String mKeyword;//关键词

}
