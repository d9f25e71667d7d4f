/*
 * Shows one sale order in a recycler list and builds its title-bar actions from the order's status
 * and the user's permissions. The id, optional order code, back flag and edit flag come from the
 * arguments. getData asks the presenter for the order, and the presenter answers through the view
 * callbacks, which hand products, base info, tables and signature to the adapter or open other
 * fragments with a bundle. showButton copies the current order id back from the presenter and
 * wires each title-bar button by its text. The fragment observes skin changes from onView until
 * onDestroy.
 */
package com.drarovia.jndsale.order.view;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.CodeDetailEvent;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.Api;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.out.GetOrderByIdOut;
import com.drarovia.api.sale.out.Product;
import com.drarovia.api.sale.out.UsePack;
import com.drarovia.jndpermission.RequestPermissionEvent;
import com.drarovia.jndpermission.callback.PermissionCallBack;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.view.ClientDetailFragment;
import com.drarovia.jndsale.order.adapter.ProductOrderDetailAdapter;
import com.drarovia.jndsale.order.contract.IOrderDetailContract;
import com.drarovia.jndsale.order.presenter.OrderDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.util.qrcode.util.QRCodeUtil;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

public class OrderDetailFragment extends JndFragment implements IOrderDetailContract.View, SkinObserver {

    private ProductOrderDetailAdapter mAdapter;

    /**
     * Read from "is_back" (default false) and passed to the presenter in onView.
     */
    private boolean isBack = false;
    /**
     * Set from the arguments, replaced by a matching scan in onScanCodeBack, and refreshed from
     * the presenter in showButton; the invalid, rework and clone dialogs send this value.
     */
    private long mOrderId;
    /**
     * When non-empty, getData loads the order by this code instead of by mOrderId; a scan clears
     * it so the scanned id is used.
     */
    private String orderCode;
    private RecyclerView mRecyclerView;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
    private IOrderDetailContract.Presenter mPresenter;
    /**
     * Read from "DISTINGUISH_RESOURCE" (default false); it gates again, invalid, rework, clone and
     * the message button, and is forwarded under the same key to the detail and update fragments;
     * OrderListFragment.jumpOrderDetail sets it true.
     */
    private boolean isShowAllEditButton = false;
    @Override
    public void initPresenter() {
        mPresenter = new OrderDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.sale_order_detail_title));
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }

            // Right-button clicks are dispatched by the listener set in showButton, not here.
            @Override
            public void onRightClick(int index) {

            }
        });
    }
    @Override
    public void onResult(FragmentResult event) {

    }

    /**
     * 再次下单
     */
    private void onOrderAgain() {
        // The presenter is called only when the dialog returns true; a cancel does nothing.
        JNDDialogUtils.showTipsDialog(getContext(), getString(R.string.sale_order_again_dialog_content), new Action0<Boolean>() {
            @Override
            public void call(Boolean param) {
                if (param) {
                    mPresenter.getOrderAgain();
                }
            }
        });
    }

    /**
     * 作废订单
     */
    private void onInvalid() {
        // The typed cause is sent with mOrderId, so the id must already match the shown order
        // (from arguments, a scan, or showButton).
        JNDDialogUtils.showCauseDialogWithTip(getString(R.string.sale_order_invalid_dialog_title), getString(R.string.sale_input_hint), getString(R.string.sale_order_invalid_dialog_content), getContext(), new Action1<String, Dialog>() {
            @Override
            public void call(String cause, Dialog dialog) {
                mPresenter.onInvalid(cause, mOrderId);
            }
        });
    }

    /**
     * 返工订单
     */
    private void onRework() {
        JNDDialogUtils.showCauseDialogWithTip(getString(R.string.sale_order_rework_dialog_title), getString(R.string.sale_input_hint), getString(R.string.sale_order_rework_dialog_content), getContext(), new Action1<String, Dialog>() {
            @Override
            public void call(String cause, Dialog dialog) {
                mPresenter.onRework(cause, mOrderId);
            }
        });
    }

    /**
     * 克隆订单
     */
    private void onClone() {
        JNDDialogUtils.showTipsDialog(getContext(), getString(R.string.sale_order_clone_dialog_content), new Action0<Boolean>() {
            @Override
            public void call(Boolean param) {
                if (param) {
                    mPresenter.getCloneDetail(mOrderId);
                }
            }
        });
    }
    /**
     * The order code wins over the id: arguments with id 15 and order_code "A1" load by "A1"; with
     * no code, or after a scan clears it, the id 15 is used.
     */
    @Override
    protected void getData() {
        if (TextUtils.isEmpty(orderCode)) {
            mPresenter.getOrderDetail(mOrderId);
        } else {
            mPresenter.getOrderDetail(orderCode);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_order_add;
    }

    @Override
    protected void onView(View inflateView) {
        mRecyclerView = inflateView.findViewById(R.id.recycler_view);
        // Paired with deleteObserver in onDestroy; updateSkin uses mAdapter, which
        // initRecyclerView creates just below.
        SkinCompatManager.getInstance().addObserver(this);
        // A single order detail has no pull-to-refresh or paging.
        setRefreshAndLoadMoreEnable(false);
        initRecyclerView();
        setAutoRefresh(true);
        // Hands the presenter the flag read from "is_back" by getBundleExtras.
        mPresenter.setIsBack(isBack);
    }

    private void initRecyclerView() {
        // The adapter starts empty; setProductList, setBaseInfoDetail and the table callbacks fill
        // it later.
        List<Product> list = new ArrayList<>();
        mAdapter = new ProductOrderDetailAdapter(getContext(), list, mPresenter, getBaseActivity());
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // With nested scrolling off, the list takes no part in nested scrolling with an enclosing
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 20 recycled holders of view type 0 rather than the pool's default of 5.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 20);
    }

    /**
     * 跳转套包 计划添加
     */
    @Override
    public void jumpOrderInPackage(Bundle bundle) {
        addFragment(new ProductPackageAddFragment(), bundle);
    }

    /**
     * 跳转散件 计划添加
     */
    @Override
    public void jumpOrderOutPackage(Bundle bundle) {
        addFragment(new OrderPackageAddFragment(), bundle);
    }

    @Override
    public void setProductList(List<Product> list) {
        // Only the first product is flagged to show its image; a null or empty list goes to the
        // adapter unchanged.
        if (list != null && !list.isEmpty()) {
            list.get(0).setShowImage(true);
        }
        mAdapter.setProductList(list);
    }

    @Override
    public void setBaseInfoDetail(GetOrderByIdOut data) {
        mAdapter.setBaseInfoDetail(data);
    }

    @Override
    public void showOutTable(TableData<UsePack> table) {
        mAdapter.showOutTable(table);
    }

    @Override
    public void showInnerTable(TableData<UsePack> table) {
        mAdapter.setInnerTable(table);
    }

    /**
     * 跳转套包添加计划详情
     */
    @Override
    public void jumpInnerPackageDetail(Bundle bundle) {
        // Forwards the edit flag under the same key this fragment reads it from.
        bundle.putBoolean("DISTINGUISH_RESOURCE",isShowAllEditButton);
        addFragment(new ProductPackageDetailFragment(), bundle);
    }

    /**
     * 跳转散件添加计划详情
     */
    @Override
    public void jumpOutPackageDetail(Bundle bundle) {
        bundle.putBoolean("DISTINGUISH_RESOURCE",isShowAllEditButton);
        addFragment(new OrderPackageDetailFragment(), bundle);
    }

    @Override
    public void showProductImage(int productPos, Product imageUrl) {
        mAdapter.showProductImage(productPos, imageUrl);
    }

    @Override
    public void initSignatureView(GetOrderByIdOut baseInfoDetail) {
        mAdapter.initSignatureView(baseInfoDetail);
    }

    @Override
    public void showSignatureImage(String url) {
        Bundle bundle = new Bundle();
        // Single-image viewer bundle: the URL under "imaUrl" with type 1, unlike
        // showBigProductImage, which passes a list and a position.
        bundle.putString("imaUrl", url);
        bundle.putInt("type", 1);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void jumpOrderUpdate(Bundle bundle) {
        bundle.putBoolean("DISTINGUISH_RESOURCE",isShowAllEditButton);
        // Passes this fragment to be removed together with the new update fragment, so the update
        // form is not stacked on top of this detail.
        removeFragmentAndAddFragment(OrderDetailFragment.this, new OrderUpdateFragment(), bundle);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void showBigProductImage(List<String> pictureList, Integer position) {
        Bundle bundle = new Bundle();
        // The cast needs an ArrayList; any other List type throws ClassCastException.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) pictureList);
        // Unboxed here, so a null position throws NullPointerException.
        bundle.putInt("picture_pos", position);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void jumpOrderHistory(Bundle bundle) {
        addFragment(new ReworkHistoryFragment(), bundle);
    }

    /**
     * show title right menu button
     */
    @Override
    public void showButton(final Integer orderStatus, Boolean showRework, Boolean again, Integer messageCount, Boolean hasMessage, Integer checkStatus, boolean isCanEditMessage) {
        // Copies the id from the presenter, so a load by order code or a scan leaves invalid,
        // rework, clone and the step page working on the loaded order.
        mOrderId = mPresenter.getOrderId();
        List<TitleBarRightView> list = new ArrayList<>();
        // The adapter gets the check status, edit flag and message-edit permission before the
        // title buttons are built.
        mAdapter.showButton(checkStatus, isShowAllEditButton, isCanEditMessage);
        // 查看码功能全部添加显示

        list.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_order_detail_code)));
        // orderStatus and checkStatus are unboxed, so null values throw; the step button needs
        // status 2 and a check status other than 2.
        if (orderStatus == 2 && checkStatus != 2) {
            //工序步骤
            list.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_order_step)));
        }
        if (showRework) {
            list.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_order_detail_rework_history)));
        }
        // Needs all three: the again flag, the recur-order permission and the edit flag.
        if (again && SystemInfo.isAuthorization("/sell-server/order/recurOrder") && isShowAllEditButton) {
            list.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_order_detail_again)));
        }
        // With the edit flag, status 1 offers invalid, rework and clone, each under its own
        // permission, while status 2 offers only clone.
        if (orderStatus == 1 && isShowAllEditButton) {
            if (SystemInfo.isAuthorization("/sell-server/order/invalidOrder")) {
                list.add(TitleBarRightView.getRedButton(getContext(), getString(R.string.sale_order_detail_inviald)));
            }
            if (SystemInfo.isAuthorization("/sell-server/order/renewalOrder")) {
                list.add(TitleBarRightView.getRedButton(getContext(), getString(R.string.sale_order_detail_rework)));
            }
            if (SystemInfo.isAuthorization("/sell-server/order/cloneOrder")) {
                list.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_order_detail_clone)));
            }
        } else if (orderStatus == 2 && isShowAllEditButton) {
            if (SystemInfo.isAuthorization("/sell-server/order/cloneOrder")) {
                list.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_order_detail_clone)));
            }
        } else if (orderStatus == 3 || orderStatus == 4) {
            // Status 3 or 4 drops every button, including code, history and again; e.g. status 4
            // with showRework true adds code and history, then clears them, so removeButton runs
            // below.
            list.clear();
        }
        // An empty list removes the right buttons rather than setting an empty array.
        if (list.size() > 0) {
            getTitleBar().setRightButton(list.toArray(new TitleBarRightView[list.size()]));
        } else {
            getTitleBar().removeButton();
        }

        // Each click is matched by comparing the button text to string resources, so the labels
        // must stay distinct; every call to showButton replaces this listener.
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String text, int index) {
                if (getString(R.string.sale_order_detail_again).equals(text)) {
                    onOrderAgain();
                } else if (getString(R.string.sale_order_detail_inviald).equals(text)) {
                    onInvalid();
                } else if (getString(R.string.sale_order_detail_rework).equals(text)) {
                    onRework();
                } else if (getString(R.string.sale_order_detail_rework_history).equals(text)) {
                    mPresenter.jumpOrderHistory();
                } else if (getString(R.string.sale_order_detail_clone).equals(text)) {
                    onClone();
                } else if (getString(R.string.sale_order_detail_code).equals(text)) {
                    // Showing the code first asks for storage read and write through an event on
                    // the default EventBus; the dialog opens only when the callback reports the
                    // permissions granted.
                    RequestPermissionEvent event = new RequestPermissionEvent();
                    event.setCallback(new PermissionCallBack() {
                        @Override
                        public void call(boolean isOk) {
                            if (isOk) {
                                // 查看码
                                displayCodeDialog();
                            }
                        }
                    });
                    List<String> mPermissionList = new ArrayList<>();
                    mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    event.setPermissionList(mPermissionList);
                    EventBus.getDefault().post(event);
                } else if (getString(R.string.sale_order_step).equals(text)){
                    Bundle bundle = new Bundle();
                    // The step page gets the presenter's current order id under "id".
                    bundle.putLong("id", mPresenter.getOrderId());
                    addFragment(new OrderStepFragment(), bundle);
                }
            }
        });
        // 仅在没有留言且可编辑时保留留言按钮
        boolean b = ((messageCount == null || messageCount == 0) && isShowAllEditButton);
        if(!b){
            mAdapter.removeButton();
        }
    }
    /**
     * 获取溯源码
     */
    private void displayCodeDialog() {
        // The loading indicator stays up while the QR image is built and is hidden in the callback
        // before the dialog opens.
        showLoading(true);
        // The URL is Api.URL_QRCODE followed by the order id and the company id; order 15 of
        // company 3 gives URL_QRCODE + "15&companyId=3".
        String address = Api.URL_QRCODE + mPresenter.getOrderId() + "&companyId=" + mPresenter.getCompanyId();
        Long brandId = mPresenter.getBrandId();
        QRCodeUtil.getInstance().getQRCodeByLogo(getContext(), address, brandId, new Action0<Bitmap>() {
            @Override
            public void call(final Bitmap bitmap) {
                showLoading(false);
                // Confirming the image dialog hands the same bitmap to the presenter to download.
                JNDDialogUtils.showImageDialog("溯源码", bitmap, getContext(), new Action0<Boolean>() {
                    @Override
                    public void call(Boolean param) {
                        if (param) {
                            mPresenter.downloadQrCode(bitmap);
                        }
                    }
                });
            }
        });
    }



    @Override
    protected void getBundleExtras(Bundle extras) {
        // getLong gives 0 and getString gives null when a key is absent; a null code makes getData
        // load by id.
        mOrderId = extras.getLong("id");
        orderCode = extras.getString("order_code");
        isBack = extras.getBoolean("is_back", false);
        isShowAllEditButton = extras.getBoolean("DISTINGUISH_RESOURCE",false);
    }
    @Override
    public void displayTipDialog() {
        JNDDialogUtils.showSingleTipsDialog(getContext(), getString(R.string.sale_order_number_tip));
    }
    /**
     * 跳转多配方套餐包
     */
    @Override
    public void jumpOrderInMultiPackage(Bundle data) {
        addFragment(new MultiProductPackageFragment(), data);
    }

    @Override
    public void onScanCodeBack(CodeDetailEvent event) {
        // Only scan results flagged "SELL_001_TASK_PAGE_01" reload the page; clearing orderCode
        // makes getData load the scanned dataId.
        if ("SELL_001_TASK_PAGE_01".equals(event.flag)) {
            mOrderId = event.dataId;
            orderCode = null;
            getData();
        }
    }
    /**
     * 跳转客户详情
     */
    @Override
    public void jumpClientDetail(Bundle bundle) {
        // Needs at least one of the two client-page permissions; without both, the tap does
        // nothing.
        if (!SystemInfo.isAuthorization("/sell-server/client/getClientPage") && !SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage")) {
            return;
        }
        addFragment(new ClientDetailFragment(), bundle);
    }

    /**
     * 跳转修改订单（删除当前详情fragment）
     */
    @Override
    public void jumpOrderUpdateAndRemove(Bundle bundle) {
        // Unlike jumpOrderUpdate, the bundle is passed on without adding the edit flag.
        removeFragmentAndAddFragment(OrderDetailFragment.this, new OrderUpdateFragment(), bundle);
    }

    @Override
    public void jumpOrderAgainAndRemove(Bundle bundle) {
        removeFragmentAndAddFragment(OrderDetailFragment.this, new OrderUpdateFragment(), bundle);
    }

    @Override
    public void onBack() {
        removeCurrentFragment();
    }

    @Override
    public void jumpOverBooking(Bundle overBooking) {
        addFragment(new OverbookingFragment(), overBooking);
    }

    @Override
    public void downloadQrCode(Bitmap qrCode, String orderName) {
        // This fragment is passed in along with the bitmap and the order name used for saving.
        QRCodeUtil.getInstance().saveToSystemGallery(getContext(), qrCode, orderName, OrderDetailFragment.this);
    }
    /**
     * 跳转产品图片编辑
     */
    @Override
    public void jumpProductImageEdit(Bundle bundle) {
        addFragment(new ProductImageEditFragment(), bundle);
    }
    @Override
    public void hideSubThreadLoading() {

    }
    @Override
    public void hideSendMessage() {
        mAdapter.hideSendMessage();
    }

    @Override
    public void showSendMessage(Integer messageCount) {
        mAdapter.showSendMessage(messageCount,isShowAllEditButton);
    }

    @Override
    public void jumpProductBatchDetail(Bundle bundle) {
        // The target fragment is looked up by its class name through getFragment rather than built
        // directly.
        addFragment(getFragment("com.drarovia.jndproduce.compound.view.ProductBatchDetailFragment"), bundle);
    }

    @Override
    public void jumpBatchList(Bundle bundle) {
        addFragment(new BatchListFragment(), bundle);
    }
    /**
     * 跳转配方详情
     */
    @Override
    public void jumpOrderRecipe(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndexploit.command.view.ProductFormulaDetailFragment"),bundle);
    }


    /**
     * 跳转新增超支单
     */
    @Override
    public void jumpConstraintOrder(Bundle bundle) {
        addFragment(new ConstraintOrderFragment(), bundle);
    }

    /**
     * 跳转进入超支单详情
     */
    @Override
    public void jumpConstraintOrderDetail(Bundle bundle) {
        addFragment(new ConstraintOrderDetailFragment(), bundle);
    }
    @Override
    public void showSubThreadLoading() {

    }

    @Override
    public void onDestroy() {
        mAdapter = null;
        // Removes the observer added in onView.
        SkinCompatManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        // Resets the skin context before redrawing every row, so the rows pick up the new skin's
        // resources.
        SkinUtil.getInstance().resetSkinContext();
        mAdapter.notifyDataSetChanged();
    }
}
