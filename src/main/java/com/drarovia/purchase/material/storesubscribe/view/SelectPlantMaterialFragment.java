/*
 * Lists factory raw materials in a paged table with a search bar and a three-option tab, and
 * returns the row the user picks to the caller. Recipe id, an id list, a ratio total and a
 * subscribe flag are read from the arguments. The flag goes into the presenter's constructor and
 * the id list goes into the first fetch. Refresh, paging, search and tab events are handed to the
 * presenter, which pushes rows back through showTableData and totals through setTotalCount. A
 * picked material comes back through selectMaterial, which posts it on the EventBus and closes
 * this fragment.
 */
package com.drarovia.purchase.material.storesubscribe.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.exploit.out.Plantraw;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.storesubscribe.contract.ISelectPlantMaterialContract;
import com.drarovia.purchase.material.storesubscribe.presenter.SelectPlantMaterialPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectPlantMaterialFragment extends BaseTableFragment<Plantraw> implements ISelectPlantMaterialContract.View {
    private ISelectPlantMaterialContract.Presenter mPresenter;
    private Long recipeId;
    /**
     * 配方比例合计
     */
    private BigDecimal ratioCombined = BigDecimal.ZERO;
    /**
     * Only the value held when initPresenter runs reaches the presenter, because the flag is
     * passed once into its constructor; getBundleExtras reads it from "is_subscribe", default
     * false.
     */
    private boolean mIsSubscribe = false;

    /**
     * Filled from the "ids" argument and sent with the initial getData request.
     */
    private List<Long> ids = new ArrayList<>();

    @Override
    protected void onTableRefresh() {
        mPresenter.onTableRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.onTableLoadMore();
    }

    @Override
    protected void setup() {
        addTotalCount();
        // Both search listeners come from the presenter, so the keyword is kept there and not in
        // this fragment.
        addSearchBar("工厂原料编号/商品名/标准中文名", mPresenter.searchClick(), mPresenter.getTextChange());
        addTabView(mPresenter.onTabSelectPosition(), new String[][]{{"全部", "单一", "复配"}});
        // The tab click listener also comes from the presenter, so the fragment keeps no filter
        // state of its own.
        setOnTabClickListener(mPresenter.onTabClickListener());
        getSmartTable().setIsRowClick(true);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new SelectPlantMaterialPresenterImpl(mIsSubscribe);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("选择工厂原料");
        titleBarView.setLeftImageResource(R.drawable.arrow_left);
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 1503 is handled, and it reloads through the presenter's no-argument
        // fetch; other codes are ignored.
        if (result.code == 1503) {
            mPresenter.getPlantrawPageByBusiness();
        }
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawPageByBusiness(true, ids, false);
    }

    @Override
    public void setTotalCount(int totalCount) {
        super.setTotalCount(totalCount);
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpSelectMaterialSettingFragment(Long plantrawId) {
        Bundle bundle = new Bundle();
        bundle.putLong("recipeId", recipeId);
        bundle.putLong("plantrawId", plantrawId);
        bundle.putSerializable("ratioCombinedTotal", ratioCombined);
    }

    @Override
    public void selectMaterial(Plantraw plantraw) {
        // Sends the chosen Plantraw back as a Parcelable under "plantraw" in a FragmentResult with
        // code 2514 on the default EventBus, then removes this fragment.
        Bundle bundle = new Bundle();
        bundle.putParcelable("plantraw", plantraw);
        EventBus.getDefault().post(new FragmentResult(2514, bundle));
        removeCurrentFragment();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        recipeId = bundle.getLong("recipeId");
        // The list is iterated directly, so the caller must supply "ids"; its entries are appended
        // to the existing ids list.
        List<Long> idList = (List<Long>) bundle.getSerializable("ids");
        for (Long id : idList) {
            ids.add(id);
        }

        ratioCombined = (BigDecimal) bundle.getSerializable("ratioCombinedTotal");
        mIsSubscribe = bundle.getBoolean("is_subscribe", false);
    }
}
