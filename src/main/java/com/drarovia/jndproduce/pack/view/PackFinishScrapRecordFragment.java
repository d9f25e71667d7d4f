/*
 * Shows one packaging entry's scrap records as a single table with no paging, and lets users with
 * permission add a scrap record. getBundleExtras reads the packaging ID and the detail flag, and
 * getData passes the ID to the presenter. The contract View methods below let the presenter show
 * the table, open a record's detail and switch the title bar button on or off. Both the add screen
 * and the detail screen are opened with addFragment.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IPackFinishScrapRecordContract;
import com.drarovia.jndproduce.pack.presenter.PackFinishScrapRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class PackFinishScrapRecordFragment extends BaseTableFragment implements IPackFinishScrapRecordContract.View {
    private IPackFinishScrapRecordContract.Presenter mPresenter;
    /**
     * Read from package_id and sent unchanged to the add screen. Bundle.getLong returns 0 for a
     * missing key, so after getBundleExtras this holds 0 rather than null.
     */
    private Long mPackagingInfoId;

    /**
     * When true, the add button is not offered. It stays false when is_detail is absent, or when
     * initTitleBar runs before getBundleExtras.
     */
    private boolean isDetail = false;


    @Override
    protected void setup() {
        // Paging and pull-to-refresh are turned off, so the list is shown as one table.
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackFinishScrapRecordPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("已包装报废记录");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
        // The add button is shown only with publish permission and outside detail mode
        if (SystemInfo.isAuthorization("/production-server/packagingScrap/publishPackagingScrapTask") && !isDetail) {
            titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(),getString(R.string.produce_tb_add_scrap))});
        }
        // The listener is set even when no button was added. It matches the button by its visible
        // text, so the label given to getBlueButton and the one compared here must come from the
        // same string resource.
        titleBarView.setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String name, int idx) {
                if (getContext().getString(R.string.produce_tb_add_scrap).equals(name)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("package_id", mPackagingInfoId);
                    addFragment(new AddPackFinishScrapFragment(), bundle);
                }
            }
        });
    }

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void onTableRefresh() {

    }

    @Override
    protected void getData() {
        mPresenter.getScrapList(mPackagingInfoId);
    }

    @Override
    public void jumpScrapDetail(Bundle bundle) {
        addFragment(new PackFinishScrapDetailFragment(), bundle);
    }

    @Override
    public void showTable(TableData tableData) {
        super.showTable(tableData);
        // Turned off again after the base class draws the table, so the state chosen in setup
        // still holds.
        setRefreshAndLoadMoreEnable(false);
    }

    @Override
    public void setButtonEnable(boolean isEnable) {
        getTitleBarView().setButtonEnable(isEnable);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mPackagingInfoId = extras.getLong("package_id");
        isDetail = extras.getBoolean("is_detail", false);
    }
}
