/*
 * Shows a paged, filterable table of basic packaging records, with an add button in the title bar
 * that depends on a permission check. setup builds the search bar, the status and type tabs and a
 * pack-type chooser, and hands each listener to BasicPackManagePresenterImpl. The presenter loads
 * pages and pushes results back through showTableData, setTotalCount and setAllPackType. Selecting
 * a row opens BasePackDetailFragment with that row's id, and a result with code 786 makes the
 * presenter reload the list.
 */
package com.drarovia.jndsale.basepack.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.exploit.out.PackType;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.contract.IBasicPackManageContract;
import com.drarovia.jndsale.basepack.presenter.BasicPackManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.ArrayList;
import java.util.List;

public class BasePackManageFragment extends BaseTableFragment implements IBasicPackManageContract.View {

    private IBasicPackManageContract.Presenter mPresenter;

    @Override
    protected void initTitleBar(final TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.sale_base_pack_manage_title));
        // The add button is created only when the user is authorized for the addBasicPack
        // endpoint. onRightClick ignores the index because this is the only right button that can
        // exist.
        if (SystemInfo.isAuthorization("/sell-server/basicPack/addBasicPack")) {
            titleBarView.setRightButton(new String[]{getString(R.string.sale_base_pack_add)});
        }
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                openMenu();
            }

            @Override
            public void onRightClick(int index) {
                addFragment(new BasePackAddFragment());
            }
        });
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
    }

    @Override
    protected void getData() {
        // The initial load passes neither flag, unlike refresh (false, true) and load more (true,
        // false). Pack types are fetched with an empty keyword.
        getBasicPackPage(false, false);
        mPresenter.getAllPackType("");
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new BasicPackManagePresenterImpl();
    }

    @Override
    public void setTotalCount(int count) {
        super.setTotalCount(count);
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void setAllPackType(List<PackType> beans) {
        List<ChooseBaseBean> list = new ArrayList<>();
        // The first option, with id -1, stands for "no pack-type filter" and cannot be confused
        // with a real id. mCtvPackType must already exist here, so setupCtvPackType has to run
        // before the types arrive.
        list.add(new ChooseBaseBean("全部", -1L));
        for (PackType bean : beans) {
            list.add(new ChooseBaseBean(bean.getName(), bean.getId()));
        }
        mCtvPackType.setData(list, mPresenter.enterAction());
    }

    @Override
    protected void onTableRefresh() {
        getBasicPackPage(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        getBasicPackPage(true, false);

    }


    @Override
    protected void setup() {
        addTotalCount();
        addSearchBar(getString(R.string.sale_base_pack_search_keyword), mPresenter.searchClickListener(), mPresenter.textChange());
        addTabView(mPresenter.onStatusClickListener(), null, new String[][]{{"正常", "不正常", "作废"}});
        addTabView(mPresenter.onTypeClickListener(), null, new String[][]{{"全部", "内包材", "外包材"}});
        setupCtvPackType();
    }

    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 786) {
            mPresenter.getListByChange();
        }
    }

    private void getBasicPackPage(boolean isLoadMore, boolean isRefresh) {
        mPresenter.getBasicPackPage(isLoadMore, isRefresh);
    }

    @Override
    public void onColumnItemSelectClick(Long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        addFragment(new BasePackDetailFragment(), bundle);
    }

    private SingleChooseView mCtvPackType;

    private void setupCtvPackType() {
        mCtvPackType = addChooseTextView("包材检验类型", "全部");
        // If the chooser is opened with no options, the pack types are fetched again with an empty
        // keyword.
        mCtvPackType.setOnNoDataListener(() -> mPresenter.getAllPackType(""));
    }


}
