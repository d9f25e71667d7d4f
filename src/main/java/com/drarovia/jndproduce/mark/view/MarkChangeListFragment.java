/*
 * Lists the mark change history of one record, whose id comes from the arguments as mId and is
 * passed to the presenter in getData. Pull-to-refresh and load-more are kept off, and
 * setAutoRefresh(true) is set in setup. The title bar's right button opens MarkChangeAddFragment
 * with the same id. jumpDetail and jumpEdit push the detail or update page with whatever bundle
 * they receive.
 */
package com.drarovia.jndproduce.mark.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndproduce.mark.contract.IMarkChangeListContract;
import com.drarovia.jndproduce.mark.presenter.MarkChangeListPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class MarkChangeListFragment extends BaseTableFragment implements IMarkChangeListContract.View {


    private IMarkChangeListContract.Presenter mPresenter;
    private Long mId;

    @Override
    protected void onTableRefresh() {
        // Both gestures are disabled in setup, so these overrides only end any running indicator
        // and never fetch data.
        finishLoadMoreAndRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMoreAndRefresh();
    }

    @Override
    protected void setup() {
        getSmartRefreshLayout().setEnableRefresh(false);
        getSmartRefreshLayout().setEnableLoadmore(false);
        setAutoRefresh(true);
    }

    @Override
    public void showTable(TableData dataList) {
        super.showTable(dataList);
        // Re-applied after every super.showTable so the table keeps refresh and load-more off
        // whatever state the base call leaves.
        getSmartRefreshLayout().setEnableRefresh(false);
        getSmartRefreshLayout().setEnableLoadmore(false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MarkChangeListPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("喷码内容变更历史");
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }

            @Override
            public void onRightClick(int position) {
                Bundle bundle = new Bundle();
                // The add page receives the same record id under "id".
                bundle.putLong("id",mId);
                addFragment(new MarkChangeAddFragment(),bundle);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getData(mId);
    }


    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new MarkChangeDetailFragment(),bundle);
    }

    @Override
    public void jumpEdit(Bundle bundle) {
        addFragment(new MarkChangeUpdateFragment(),bundle);
    }


    @Override
    public void setButtonEnable(boolean enable) {
        // The "增加变更" button is installed only when the user holds that authorization path; the
        // enable state on the next line is applied either way.
        if(SystemInfo.isAuthorization("/production-server/productionBatchSmearChange/addProductionBatchSmearChange")) {
            getTitleBarView().setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "增加变更")});
        }
        getTitleBarView().setButtonEnable(enable);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // getLong yields 0 when "id" is absent.
        mId = bundle.getLong("id");
    }
}
