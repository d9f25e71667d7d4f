/*
 * Drives the view side of an order-entry screen built on the MVP pattern. The fragment creates an
 * OrderAddPresenterImpl and hands it to a ProductDetailAdapter, which draws the whole form in one
 * RecyclerView. Nearly every data callback from the presenter is passed straight to that adapter.
 * Navigation callbacks push other fragments with a bundle supplied by the presenter. Results from
 * child screens come back through onResult and mostly trigger a reload of the order detail. The
 * finish button starts disabled and changes state only through lockUi and unLockUi.
 */
package com.drarovia.jndsale.order.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.sale.out.Order;
import com.drarovia.api.sale.out.Product;
import com.drarovia.api.sale.out.UsePack;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.api.system.out.User;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.view.ClientChooseFragment;
import com.drarovia.jndsale.client.view.ClientDetailFragment;
import com.drarovia.jndsale.order.adapter.ProductDetailAdapter;
import com.drarovia.jndsale.order.contract.IOrderAddContract;
import com.drarovia.jndsale.order.presenter.OrderAddPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderAddFragment extends JndFragment implements IOrderAddContract.View {

    /**
     * Owns all form rendering; the show and set callbacks below delegate to it, so it must exist
     * before the presenter delivers data.
     */
    private ProductDetailAdapter mAdapter;
    private IOrderAddContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    /**
     * Recyclerview滚动的距离
     */
    private int mRecyclerScrollDistance;

    /**
     * True means the list is idle, not moving; it starts true so a scroll request made before any
     * touch goes ahead.
     */
    private boolean isScrolling = true;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The adapter is built with this reference in initRecyclerView, so the presenter has to
        // exist by the time the view is set up.
        mPresenter = new OrderAddPresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.sale_order_add_title));
        // Both the back button and the finish button only remove this fragment here; neither one
        // calls the presenter.
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                // 返回
                removeCurrentFragment();
            }

            @Override
            public void onRightClick(int id) {
                removeCurrentFragment();
            }
        });

        titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_order_add_finish))});
        // The finish button stays disabled until the presenter calls unLockUi.
        titleBarView.setButtonEnable(false);
    }

    @Override
    protected void getData() {
        mPresenter.getAllCompanyOrganization(true);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_order_add;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // This screen uses neither pull-to-refresh nor load-more; the form is a single fixed list.
        setRefreshAndLoadMoreEnable(false);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter starts with an empty list; products, base info and lookup data arrive later
        // through the view callbacks.
        List<Product> list = new ArrayList<>();
        mAdapter = new ProductDetailAdapter(list, getContext(), getBaseActivity(), mPresenter);


        mRecyclerView.setLayoutManager(
                new CustomLinearLayoutManager(getContext()));

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Set to false during both dragging and settling, and back to true only when the
                // state returns to idle.
                isScrolling = newState == RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Sums every vertical delta since the listener was attached and is never reset
                // here; scrolling down 300 and then up 120 leaves 180.
                mRecyclerScrollDistance = mRecyclerScrollDistance + dy;
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public void jumpOrderProductAdd(Bundle bundle) {
        addFragment(new OrderProductAddFragment(), bundle);
    }

    @Override
    public void jumpOrderInPackage(Bundle bundle) {
        addFragment(new ProductPackageAddFragment(), bundle);
    }

    @Override
    public void jumpOrderInMultiPackage(Bundle bundle) {
        addFragment(new MultiProductPackageFragment(), bundle);
    }


    @Override
    public void showInnerTable(TableData<UsePack> innerTableData) {
        mAdapter.showInnerTable(innerTableData);
    }

    @Override
    public void showOutTable(TableData<UsePack> innerTableData) {
        mAdapter.showOutTable(innerTableData);
    }

    @Override
    public void jumpOutPackageDetail(Bundle bundle) {
        // The same flag is added before each detail screen opened from this form, including the
        // order detail at the end.
        bundle.putBoolean("DISTINGUISH_RESOURCE", true);
        addFragment(new OrderPackageDetailFragment(), bundle);
    }

    @Override
    public void jumpInnerPackageDetail(Bundle bundle) {
        bundle.putBoolean("DISTINGUISH_RESOURCE", true);
        addFragment(new ProductPackageDetailFragment(), bundle);
    }

    @Override
    public void showProductImage(int pos, Product product) {
        mAdapter.showProductImage(pos, product);
    }

    @Override
    public void displayDeleteDialog(Long id, int pos) {
        // The product is removed only when the user confirms; declining leaves both the list and
        // the server data untouched.
        JNDDialogUtils.showTipsDialog(getContext(), "产品删除后不可恢复，是否删除", new Action0<Boolean>() {
            @Override
            public void call(Boolean deleteConfirm) {
                if (deleteConfirm) {
                    mPresenter.deleteProductAfter(id, pos);
                }
            }
        });
    }

    @Override
    public void onDeleteProduct(int pos, Product product) {
        mAdapter.onDeleteProduct(pos, product);
    }

    @Override
    public void jumpProductUpdate(Bundle bundle) {
        addFragment(new OrderProductUpdateFragment(), bundle);
    }

    @Override
    public void setMultiProduct() {
        mAdapter.setMultiProduct();
    }

    @Override
    public void setSingleProduct() {
        mAdapter.setSingleProduct();
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        bundle.putBoolean("DISTINGUISH_RESOURCE", true);
        // Replaces this fragment instead of stacking on top of it, so going back from the detail
        // does not return to the entry form.
        removeFragmentAndAddFragment(this, new OrderDetailFragment(), bundle);
    }

    @Override
    public void jumpOrderOutPackage(Bundle bundle) {
        addFragment(new OrderPackageAddFragment(), bundle);
    }

    @Override
    public void setBaseInfoDetail(Order order) {
        mAdapter.setBaseInfoDetail(order);
    }

    @Override
    public void setProductList(List<Product> productList) {
        // A null or empty list is still passed to the adapter unchanged; otherwise only the first
        // product is flagged to show its image.
        if (productList != null && !productList.isEmpty()) {
            productList.get(0).setShowImage(true);
        }
        mAdapter.setProductList(productList);
    }

    @Override
    public void displayTipDialog() {
        JNDDialogUtils.showSingleTipsDialog(getContext(), getString(R.string.sale_order_number_tip));
    }

    @Override
    public void showBigProductImage(List<String> list, Integer position) {
        Bundle bundle = new Bundle();
        // The cast needs the runtime list to be an ArrayList, and a null position would throw when
        // it is unboxed.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) list);
        bundle.putInt("picture_pos", position);
        addFragment(new ShowPictureFragment(), bundle);
    }

    /**
     * Proceeds only while the list is idle; before any state change the list is at rest, so it
     * scrolls.
     */
    @Override
    public void scrollToProduct() {
        if (!isScrolling){
            return;
        }
        // Passes the total vertical offset gathered by the scroll listener.
        mAdapter.scrollToProduct(mRecyclerScrollDistance);
    }

    @Override
    public void jumpClientDetail(Bundle bundle) {
        //判断权限
        if (SystemInfo.isAuthorization("/sell-server/client/getClientPage")) {
            // Either of the two permissions opens the same client detail screen; with neither one,
            // the tap silently does nothing.
            addFragment(new ClientDetailFragment(), bundle);
        } else if (SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage")) {
            addFragment(new ClientDetailFragment(), bundle);
        }
    }

    @Override
    public void showProductError(boolean isShow) {
        mAdapter.showProductError(isShow);
    }


    @Override
    public void unLockUi() {
        // Paired with lockUi so the presenter can block the finish button while it works.
        getTitleBar().setButtonEnable(true);
    }

    @Override
    public void lockUi() {
        getTitleBar().setButtonEnable(false);
    }

    @Override
    public void setCompanyOrganizations(List<CompanyOrganization> companyOrganizations) {
        mAdapter.setCompanyOrganizations(companyOrganizations);
    }

    @Override
    public void setPmcUser(List<User> data) {
        mAdapter.setPmcUser(data);
    }

    @Override
    public void jumpChooseClient() {
        addFragment(new ClientChooseFragment());
    }

    @Override
    public void setBrandList(List<Brand> result) {
        mAdapter.setBrandList(result);
    }

    @Override
    public void setProduct(Product product, int pos) {
        mAdapter.setProduct(product, pos);
    }

    @Override
    public void onResult(FragmentResult result) {
        // Code 2501 carries the client chosen in ClientChooseFragment under "client_bean"; a
        // missing client would throw at getId.
        if (result.code == 2501) {
            //选择客户信息
            Client client = (Client) result.mBundle.getParcelable("client_bean");
            mAdapter.setClient(client);
            // Loading brands for the chosen client ends in setBrandList, which refreshes the
            // adapter.
            mPresenter.getClientBrand(client.getId());
        } else if (result.code == 2507
        ) {
            mPresenter.getOrderDetail();
            // Besides reloading, it broadcasts result 2512 on the default EventBus so other
            // subscribers learn about the change.
            EventBus.getDefault().post(new FragmentResult(2512));
        } else if (result.code == 2508
                || result.code == 2511
                || result.code == 2530) {
            // These codes, and the group below, only reload the order detail; any code not listed
            // is ignored.
            mPresenter.getOrderDetail();
        } else if (result.code == 2509
                || result.code == 2510
                || result.code == 2529
        ) {
            mPresenter.getOrderDetail();
        }
    }

    @Override
    public void hideSubThreadLoading() {

    }

    @Override
    public void showSubThreadLoading() {

    }
}
