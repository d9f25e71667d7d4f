/*
 * A paged table of half warehouses with a total count, a search bar for the warehouse name and a
 * line filter, all driven by the presenter. Refresh, load-more and the first load call
 * getHalfWarehousePage with different flag pairs. The title bar opens the menu on the left and,
 * when authorized, an add screen on the right. A fragment result carrying CODE makes the presenter
 * rebuild the list through getListByChange.
 */
package com.drarovia.jndstorage.half.warehouse.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.warehouse.contract.IHalfWarehouseSettingContract;
import com.drarovia.jndstorage.half.warehouse.presenter.HalfWarehouseSettingPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public class HalfWarehouseSettingFragment extends BaseTableFragment implements IHalfWarehouseSettingContract.View {

    private IHalfWarehouseSettingContract.Presenter mPresenter;
    /**
     * The only result code onResult acts on.
     */
    public static final int CODE = 799;
    //产线
    private SingleChooseView mChooseTextView;

    @Override
    protected void onTableRefresh() {
        // Refresh passes (false, true), load-more passes (true, false), and the first load in
        // getData passes (false, false).
        mPresenter.getHalfWarehousePage(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getHalfWarehousePage(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        // The search bar's click and text-change handlers come from the presenter.
        addSearchBar("仓库名", mPresenter.searchClick(), mPresenter.getTextChange());
        initChooseTextView();
    }

    private void initChooseTextView() {
        // The filter shows the default label until the presenter supplies choices and one is
        // picked.
        mChooseTextView = addChooseTextView("产线", "全部");
        mChooseTextView.setOnNoDataListener(mPresenter.onChooseViewNoDataListener());
    }

    @Override
    public void setAllCompanyOrganizationByOrganizationCodeZZJG014(List<ChooseBaseBean> source) {
        mChooseTextView.setData(source, mPresenter.onChooseViewListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfWarehouseSettingPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_half_warehouse_setting));
        if (SystemInfo.isAuthorization("/storage-server/halfWarehouse/addHalfWarehouse"))
            titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_finish_product_add_storage))});
        // Both the item listener and setOnLeftClickListener open the menu; the right-click
        // position is ignored because at most one right button exists.
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                openMenu();
            }

            @Override
            public void onRightClick(int position) {
                onTitleBarRightButtonClick();
            }
        });
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(this::openMenu);
    }

    private void onTitleBarRightButtonClick() {
        // No bundle is passed, so the add screen starts without an id and creates a new warehouse.
        addFragment(new AddHalfWarehouseFragment());
    }

    @Override
    protected void getData() {
        mPresenter.getHalfWarehousePage(false, false);
        // Loads the line choices for the filter alongside the first page.
        mPresenter.getAllCompanyOrganizationByTokenAndRoleType();
    }

    @Override
    public void setTotal(Integer total) {
        setTotalCount(total);
    }

    @Override
    public void jumpWarehouseDetail(Bundle bundle) {
        addFragment(new HalfWarehouseDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == CODE)
            mPresenter.getListByChange();
    }
}
