/*
 * Shows one product record as a RecyclerView whose single adapter renders both the base info and
 * the product-detail list. The presenter is handed to the adapter, so row actions reach it
 * directly and come back through the contract's jump methods, which open client, package, recipe
 * or order-update screens. The "DISTINGUISH_RESOURCE" flag arrives in the bundle and is forwarded
 * unchanged to the recipe screen. The fragment registers as a skin observer in onView and
 * unregisters in onDestroy, redrawing the list whenever the skin changes. Result code 812 reloads
 * the record.
 */
package com.drarovia.jndsale.product.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.LogUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.out.GetRecordProductByIdOut;
import com.drarovia.api.sale.out.RecordProductDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.view.ClientDetailFragment;
import com.drarovia.jndsale.order.view.OrderUpdateFragment;
import com.drarovia.jndsale.product.adapter.ProductDetailAdapter;
import com.drarovia.jndsale.product.contract.IProductDetailContract;
import com.drarovia.jndsale.product.presenter.ProductDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

public class ProductDetailFragment extends JndFragment implements IProductDetailContract.View, SkinObserver {
    private long mId;
    private RecyclerView mRecyclerView;
    private IProductDetailContract.Presenter mPresenter;
    private ProductDetailAdapter mAdapter;
    // 是否从产品库管理进入，传给配方详情
    private boolean distinguishResource = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProductDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("产品详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getRecordProductById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_product_detail;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Paired with deleteObserver in onDestroy; without that removal the skin manager would
        // keep calling a destroyed fragment.
        SkinCompatManager.getInstance().addObserver(this);
        setRefreshAndLoadMoreEnable(false);
        initRecyclerView();
    }

    private void initRecyclerView() {
        ArrayList<RecordProductDetail> recordList = new ArrayList<>();
        // The adapter starts with an empty list, and setProductList and setBaseInfoDetail fill it
        // later; it also gets the presenter and activity so its rows can trigger navigation.
        mAdapter = new ProductDetailAdapter(getContext(), recordList, mPresenter, getBaseActivity());
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Nested scrolling is turned off, which lets the list scroll together with an enclosing
        // scrolling parent instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setDrawingCacheEnabled(true);
    }

    @Override
    public void setProductList(List<RecordProductDetail> productList) {
        // Only the first product is flagged to show its image; a null or empty list skips the flag
        // but is still passed to the adapter.
        if (productList != null && !productList.isEmpty()) {
            productList.get(0).setShowImage(true);
        }
        mAdapter.setProductList(productList);
    }

    @Override
    public void setBaseInfoDetail(GetRecordProductByIdOut getRecordProductByIdOut) {
        mAdapter.setBaseInfoDetail(getRecordProductByIdOut);
    }

    @Override
    public void jumpInnerPackageDetail(Bundle bundle1) {
        addFragment(new ProductInnerPackageDetailFragment(), bundle1);
    }

    @Override
    public void jumpOutPackageDetail(Bundle bundle) {
        addFragment(new OrderOutPackageDetailFragment(), bundle);
    }

    @Override
    public void showProductImage(int productPos, RecordProductDetail recordProductDetail) {
        // Updates only the row at productPos, so the presenter must give a position that is valid
        // in the adapter's current list.
        mAdapter.showProductImage(productPos, recordProductDetail);
    }

    @Override
    public void jumpOrderUpdate(Bundle bundle1) {
        // Replaces this fragment instead of stacking on it, so back from the order update does not
        // return here.
        removeFragmentAndAddFragment(this, new OrderUpdateFragment(), bundle1);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        // True only when opened from ProductManageFragment, which sets this key;
        // ProductListViewFragment does not set it.
        distinguishResource = bundle.getBoolean("DISTINGUISH_RESOURCE", false);
    }

    @Override
    public void jumpClientDetail(Bundle bundle) {
        // The client screen opens if the user holds either of the two client-page permissions;
        // without both, the tap does nothing and shows no message.
        if (SystemInfo.isAuthorization("/sell-server/client/getClientPage") ||
                SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage")) {
            addFragment(new ClientDetailFragment(), bundle);
        }
    }

    @Override
    public void onBack() {
        removeCurrentFragment();
    }

    @Override
    public void jumpFormulaDetail(Bundle bundle) {
        // Writes into the caller's bundle so ProductRecipeDetailFragment can decide whether to
        // show its change button.
        bundle.putBoolean("DISTINGUISH_RESOURCE", distinguishResource);
        LogUtil.e("casey ", "distinguishResource " + distinguishResource);
        addFragment(new ProductRecipeDetailFragment(), bundle);
    }

    @Override
    public void onDestroy() {
        // Clears the adapter before detaching the skin observer and before the base class tears
        // down.
        mAdapter = null;
        SkinCompatManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        // Resets the skin context first so that the rows rebound by notifyDataSetChanged pick up
        // the new resources.
        SkinUtil.getInstance().resetSkinContext();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            // Code 812 reloads the product; after that, control falls into the default branch,
            // which does nothing.
            case 812:
                getData();
            default:
                break;
        }
    }
}
