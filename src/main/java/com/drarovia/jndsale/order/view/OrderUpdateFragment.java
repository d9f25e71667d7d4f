/*
 * Edits an existing order, or a copy of it when the arguments set is_clone, as one scrolling list
 * driven by ProductUpdateDetailAdapter. getBundleExtras reads the order id and flags, and getData
 * asks the presenter to load the organizations and the order. The presenter then pushes results
 * back through the View methods, which mostly hand them to the adapter. The jump methods open
 * child screens. When those report back, onResult reloads the order or applies the chosen client.
 * The title bar buttons stay disabled until the presenter calls unLockUi.
 */
package com.drarovia.jndsale.order.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.sale.out.GetOrderByIdOut;
import com.drarovia.api.sale.out.Product;
import com.drarovia.api.sale.out.UsePack;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.api.system.out.User;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.view.ClientChooseFragment;
import com.drarovia.jndsale.client.view.ClientDetailFragment;
import com.drarovia.jndsale.order.adapter.ProductUpdateDetailAdapter;
import com.drarovia.jndsale.order.contract.IOrderUpdateContract;
import com.drarovia.jndsale.order.presenter.OrderUpdatePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderUpdateFragment extends JndFragment implements IOrderUpdateContract.View {

    /**
     * Also handed to the adapter, so list items call the presenter directly.
     */
    private IOrderUpdateContract.Presenter mPresenter;
    private long mOrderId;
    /**
     * Read from the is_clone argument and sent with the initial load request in getData.
     */
    private boolean isClone = false;
    /**
     * Read from the is_back argument and forwarded to the presenter in onView.
     */
    private boolean isBack = false;
    private RecyclerView mRecyclerView;
    private ProductUpdateDetailAdapter mAdapter;

    /**
     * Running sum of every vertical dy reported by the list since the listener was added, e.g.
     * scrolls of 120 then -40 leave 80; it is handed to the adapter by scrollToProduct.
     */
    private int mRecyclerScrollDistance;
    /**
     * Becomes true whenever the list reports the idle state and false for dragging or settling; it
     * starts true, so before any scroll it counts as idle.
     */
    private boolean isScrolling = true;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderUpdatePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("修改订单");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
        // Buttons start disabled and are enabled only through unLockUi.
        titleBarView.setButtonEnable(false);
    }

    @Override
    protected void getData() {
        // Loads the company organizations and the order detail; the results arrive through the
        // setter callbacks below.
        mPresenter.getAllCompanyOrganizationAndDetail(mOrderId, isClone);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_order_add;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        setRefreshAndLoadMoreEnable(false);
        initRecyclerView();
        // Forwards the is_back flag taken from the arguments so the presenter can use it.
        mPresenter.setIsBack(isBack);
    }

    private void initRecyclerView() {
        // The adapter starts empty; setProductList, setBaseInfoDetail and the other setters fill
        // it once the presenter responds.
        List<Product> mDataList = new ArrayList<>();
        mAdapter = new ProductUpdateDetailAdapter(mDataList, getContext(), mPresenter, getBaseActivity());
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Evaluates to newState == SCROLL_STATE_IDLE, so a drag or fling sets false and
                // coming to rest sets true.
                isScrolling = !(newState != RecyclerView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mRecyclerScrollDistance += dy;
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong gives 0 when "id" is missing; the is_clone and is_back flags default to
        // false.
        mOrderId = bundle.getLong("id");
        isClone = bundle.getBoolean("is_clone", false);
        isBack = bundle.getBoolean("is_back", false);
    }

    @Override
    public void scrollToProduct() {
        // Only scrolls to the product while the list is idle, so an in-progress fling is not
        // interrupted.
        if (!isScrolling) {
            return;
        }
        // The adapter works out the jump from the accumulated offset of the list.
        mAdapter.scrollToProduct(mRecyclerScrollDistance);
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
    public void showInnerTable(TableData<UsePack> tableData) {
        mAdapter.showInnerTable(tableData);
    }

    @Override
    public void showOutTable(TableData<UsePack> tableData) {
        mAdapter.showOutTable(tableData);
    }

    @Override
    public void jumpOutPackageDetail(Bundle bundle) {
        // Both package detail screens are opened with DISTINGUISH_RESOURCE set to true.
        bundle.putBoolean("DISTINGUISH_RESOURCE", true);
        addFragment(new OrderPackageDetailFragment(), bundle);
    }

    @Override
    public void jumpInnerPackageDetail(Bundle bundle) {
        bundle.putBoolean("DISTINGUISH_RESOURCE", true);
        addFragment(new ProductPackageDetailFragment(), bundle);
    }

    @Override
    public void showProductImage(int position, Product product) {
        mAdapter.showProductImage(position, product);
    }

    @Override
    public void displayDeleteDialog(Long id, int position) {
        // The product is removed only if the user confirms; cancelling leaves the order untouched.
        JNDDialogUtils.showTipsDialog(getContext(), "产品删除后不可恢复，是否删除", new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    mPresenter.deleteProductAfter(id, position);
                }
            }
        });

    }

    @Override
    public void onDeleteProduct(int position, Product product) {
        mAdapter.onDeleteProduct(position, product);
    }

    @Override
    public void jumpProductUpdate(Bundle bundle) {
        addFragment(new OrderProductUpdateFragment(), bundle);
    }


    @Override
    public void setBaseInfoInput(@Nullable String remark, @Nullable ChooseBaseBean type,
                                 @Nullable Integer payType, @Nullable Integer sendType,
                                 @Nullable Long orderClientId, @Nullable ChooseBaseBean operatorId,
                                 @Nullable ChooseBaseBean warehouseId,
                                 @Nullable String deliveryAddress, @Nullable Integer deliveryMode,
                                 @Nullable String deliveryInfo, @Nullable Integer invoiceMode, @Nullable Integer invoiceService) {
        mAdapter.setBaseInfoInput(remark, type, payType, sendType, orderClientId, operatorId, warehouseId, deliveryAddress,
                deliveryMode, deliveryInfo, invoiceMode, invoiceService);
    }

    @Override
    public void setProductList(List<Product> productList) {
        mAdapter.setProductList(productList);
    }

    @Override
    public void jumpOrderOutPackage(Bundle bundle) {
        addFragment(new OrderPackageAddFragment(), bundle);
    }

    @Override
    public void setBaseInfoDetail(GetOrderByIdOut getOrderByIdOut) {
        mAdapter.setBaseInfoDetail(getOrderByIdOut);
    }

    @Override
    public void unLockUi() {
        getTitleBar().setButtonEnable(true);
    }

    @Override
    public void lockUi() {
        getTitleBar().setButtonEnable(false);
    }

    @Override
    public void showBigProductImage(List<String> images, Integer position) {
        Bundle bundle = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) images);
        bundle.putInt("picture_pos", position);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void setCompanyOrganizations(List<CompanyOrganization> companyOrganizationList) {
        mAdapter.setCompanyOrganizations(companyOrganizationList);
    }

    @Override
    public void setPmcUser(List<User> userList) {
        mAdapter.setPmcUser(userList);
    }

    @Override
    public void jumpChooseClient() {
        addFragment(new ClientChooseFragment());
    }


    @Override
    public void setBrandList(List<Brand> brandList, boolean isHaveCoupon) {
        mAdapter.setBrandList(brandList, isHaveCoupon);
    }


    @Override
    public void setProduct(Product product, int position) {
        mAdapter.setProduct(product, position);
    }


    @Override
    public void onResult(FragmentResult result) {
        // 2501: client chosen; 2507: product added (also refreshes the order list via 2512);
        // the remaining codes only require reloading the order detail
        if (result.code == 2501) {
            // The chosen client's brands are fetched next; a bundle without client_bean would fail
            // at client.getId().
            Client client = result.mBundle.getParcelable("client_bean");
            mAdapter.setClient(client);
            mPresenter.getClientBrand(client.getId(), false);
        } else if (result.code == 2507) {
            // Posts code 2512 on the EventBus before reloading, so other screens listening for it
            // can refresh.
            EventBus.getDefault().post(new FragmentResult(2512));
            mPresenter.getOrderDetail(true);
        } else if (result.code == 2508 ||
                result.code == 2511 ||
                result.code == 2530) {
            // This branch and the next run the same reload, with false instead of the true used
            // after code 2507.
            mPresenter.getOrderDetail(false);
        } else if (result.code == 2509 ||
                result.code == 2510 ||
                result.code == 2529) {
            mPresenter.getOrderDetail(false);
        }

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
        removeFragmentAndAddFragment(this, new OrderDetailFragment(), bundle);
    }

    @Override
    public void displayTipDialog() {
        // Shows the quantity rule, e.g. minimum pack 10 with order quantity 3 and spare 1 gives 10
        // × (3 + 1) = 40.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "产品数量 = 最小包装数量 × （订单数量 + 订单备用数量）");
    }


    @Override
    public void showButton(Integer status) {
        // Status is unboxed for the comparison, so it must not be null. Only status 0 can offer
        // delete, and only with the delOrderById authorization; without it the array slot is null.
        if (status == 0) {
            getTitleBar().setRightButton(new TitleBarRightView[]{
                    (SystemInfo.isAuthorization("/sell-server/order/delOrderById")) ?
                            TitleBarRightView.getRedButton(getContext(), getString(R.string.sale_order_update_delete))
                            : null,
                    TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_order_update_finish))});
        } else {
            getTitleBar().setRightButton(new TitleBarRightView[]{
                    TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_order_update_finish))});
        }
        // Clicks are routed by the button's label text, not by its position.
        getTitleBar().setOnRightClickListener((content, position) -> onTitleBarRightClick(content, position));
        // Rebuilding the buttons leaves them disabled until unLockUi runs again.
        getTitleBar().setButtonEnable(false);
    }

    private void onTitleBarRightClick(String content, int position) {
        // Compares against the same string resources used to build the buttons, so the label and
        // the resource must stay identical.
        if (getString(R.string.sale_order_update_delete).equals(content)) {
            JNDDialogUtils.showTipsDialog(getContext(), "删除订单后不可恢复，是否删除？", new Action0<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        mPresenter.deleteOrder();
                    }
                }
            });
        } else if (getString(R.string.sale_order_update_finish).equals(content)) {
            // The finish button just closes this screen; it makes no further presenter call.
            removeCurrentFragment();
        }
    }


    @Override
    public void onBack() {
        removeCurrentFragment();
    }

    @Override
    public void jumpClientDetail(Bundle bundle) {
        // Opens the client detail only with one of the two client page authorizations; otherwise
        // the tap does nothing.
        if (SystemInfo.isAuthorization("/sell-server/client/getClientPage") || SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage")) {
            addFragment(new ClientDetailFragment(), bundle);
        }
    }

    @Override
    public void jumpOverBooking(Bundle bundle) {
        addFragment(new OverbookingFragment(), bundle);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the adapter and list references when the fragment is destroyed.
        mAdapter = null;
        mRecyclerView = null;
    }

    @Override
    public void showSubThreadLoading() {

    }

    @Override
    public void showProductError(boolean b) {
        mAdapter.showProductError(b);
    }

    @Override
    public void hideSubThreadLoading() {

    }
}
