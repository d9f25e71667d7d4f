/*
 * Lets the user pick a pack supplier to link to record mId, from a searchable table with a
 * pack-type tab group and a supplier-type tab group. getBundleExtras reads the record id, the
 * excluded-or-selected id list and the pack type. getData passes the list and type to the
 * presenter before the first page request. The pack type also decides which pack tabs are shown.
 * When the presenter reports a chosen supplier, the user enters a forecast price. After
 * addPackSupplierRel succeeds, FragmentResult 786 is posted and the screen closes.
 */
package com.drarovia.purchase.pack.supplier.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.contract.ISaleSelectPackSupplierPresenterImpl;
import com.drarovia.purchase.pack.supplier.presenter.SaleSelectPackSupplierPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 销售——选择供应商
 */
public class SaleSelectPackSupplierFragment extends BaseTableFragment<PackSupplier> implements ISaleSelectPackSupplierPresenterImpl.View {
    private ISaleSelectPackSupplierPresenterImpl.Presenter mPresenter;
    private long mId;
    /**
     * Replaced by the bundle's "ids" value, which is null if the bundle has no such key.
     */
    private List<Long> mIds = new ArrayList<>();
    /**
     * Starts at -1, but getBundleExtras overwrites it. A missing "basic_pack" key gives 0, the
     * same as pack type 0.
     */
    private Integer mType = -1;

    @Override
    protected void onTableRefresh() {
        // Refresh, load-more and the first load differ only in the two flags: false/true here,
        // true/false for load-more, false/false in getData.
        mPresenter.getBasicPackSupplierPageByChoose(mId, false, true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getBasicPackSupplierPageByChoose(mId, true, false);
    }

    @Override
    protected void setup() {
        setRefreshAndLoadMoreEnable(false);
        getSmartTable().setIsRowClick(true);
        getSmartTable().setOnItemRowClickListener(pos -> onItemRowClick(pos));
        // The total count is added above the search bar and tabs, in the order the header is
        // built.
        addTotalCount();

        addSearchBar("供应商编号/供应商名称", mPresenter.searchClickListener(), mPresenter.textChange());

        // There are four pack tabs by default. Type 0 drops the third label and type 1 drops the
        // second, leaving three tabs; for example basic_pack 1 leaves "全部", "外包材", "内+外".
        String[] pack = {"全部", "内包材", "外包材", "内+外",};
        if (mType == 0) {
            pack = new String[]{"全部", "内包材", "内+外",};
        } else if (mType == 1) {
            pack = new String[]{"全部", "外包材", "内+外",};
        }
        addTabView(mPresenter.onTypeClickListener(), new Action1<SegmentTabLayout, Integer>() {
            @Override
            public void call(SegmentTabLayout segmentTabLayout, Integer pos) {
                // For type 0 or 1 the callback selects tab index 1, the single narrowed label. Any
                // other type leaves the selection as it is.
                if (mType == 0) {
                    segmentTabLayout.setCurrentTab(1);
                } else if (mType == 1) {
                    segmentTabLayout.setCurrentTab(1);
                }
            }
        }, new String[][]{pack});
        // The supplier-type group has three fixed labels and no extra callback.
        addTabView(mPresenter.onSupplierClickListener(), null, new String[][]{{"全部", "供应商", "生产商",}});
    }

    private void onItemRowClick(int pos) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", getTableItem(pos).getId());
        addFragment(new PackSupplierDetailFragment(), bundle);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SaleSelectPackSupplierPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_select_pack_supplier));

        titleBar.setOnLeftClickListener(() -> removeFragment(SaleSelectPackSupplierFragment.this));
    }

    @Override
    protected void getData() {
        // The ids and type must reach the presenter before the first page request, which is the
        // next call.
        mPresenter.setListIds(mIds);
        mPresenter.setType(mType);
        mPresenter.getBasicPackSupplierPageByChoose(mId, false, false);
    }

    @Override
    public void showPackSupplierTable(TableData data) {
        showTable(data);
    }

    @Override
    public void selectPackSuppliers(PackSupplier t) {
        // The dialog starts with no preset price. The entered price is sent with mId and the
        // chosen supplier.
        JNDDialogUtils.showForecastPriceForBasicPackDialog(getContext(), null, (dialog, price) -> {
            mPresenter.addPackSupplierRel(mId, t, price, b -> {
                // On success the dialog is closed before the result is posted and this fragment is
                // removed, so no dialog outlives the screen.
                dialog.dismiss();
                // Result code 786 tells listeners that a supplier link was added.
                EventBus.getDefault().post(new FragmentResult(786));
                showMessage("添加成功");
                removeCurrentFragment();
            });
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // bundle.getInt returns 0 when "basic_pack" is absent, so the narrowed inner-pack tabs are
        // shown in that case.
        mType = bundle.getInt("basic_pack");
        mId = bundle.getLong("id");
        mIds = ((List<Long>) bundle.getSerializable("ids"));
    }

    @Override
    public void setTotalCount(int count) {
        super.setTotalCount(count);
    }
}
