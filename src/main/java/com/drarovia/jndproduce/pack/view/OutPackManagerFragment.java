/*
 * Shows the packing materials used for one packaging order: an outbound statistics table, then
 * pick, return and scrap document tables. getData asks the presenter for the detail of the order
 * packaging id, and the presenter fills each table through the show* callbacks. The presenter also
 * calls showButton, which uses three status flags, the order's production status and the user's
 * permissions to decide which action buttons appear and whether they are enabled. Button taps go
 * back to the presenter, which calls the jump* methods with a bundle. Each jump method adds the
 * order context read from the launch arguments and opens the next fragment.
 */
package com.drarovia.jndproduce.pack.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.ProductionStatus;
import com.drarovia.api.storage.finish.out.GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut;
import com.drarovia.api.storage.out.PackOperationScrap;
import com.drarovia.api.storage.out.PackReceive;
import com.drarovia.api.storage.out.PackReturn;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IOutPackManager;
import com.drarovia.jndproduce.pack.presenter.OutPackManagerPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 出包 - 包材领料管理
 */
public class OutPackManagerFragment extends JndFragment implements IOutPackManager.View {

    private IOutPackManager.Presenter mPresenter;
    /**
     * Order context copied from the launch bundle in getBundleExtras and forwarded unchanged by
     * the jump* methods; a missing long or int key reads as 0 and a missing string as null.
     */
    private long mOrderPackingId;
    private long mOrderId;
    private long orId;
    private String orName;
    private String orderCode;
    private String mOrderName;
    private TableView mOutTable;
    private TableView mPickTable;
    private TableView mReturnTable;
    private TableView mScrapTable;
    private ContainerLayout mClPick;
    private ContainerLayout mClReturn;
    private ContainerLayout mClScrap;
    private int mOrderNumber;
    /**
     * Boxed from bundle.getInt, so never null here; compared against ProductionStatus.STOP to
     * disable every add button for a stopped order.
     */
    private Integer mProductionStatus;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void getData() {
        // Uses the id stored by getBundleExtras; if it was never stored, 0 is requested.
        mPresenter.getDetail(mOrderPackingId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_out_pack_manager;
    }

    @Override
    protected void onView(View view) {
        mOutTable = view.findViewById(R.id.out_table);
        mClPick = view.findViewById(R.id.cl_pick);
        mPickTable = view.findViewById(R.id.pick_table);
        mClReturn = view.findViewById(R.id.cl_return);
        mReturnTable = view.findViewById(R.id.return_table);
        mClScrap = view.findViewById(R.id.cl_scrap);
        mScrapTable = view.findViewById(R.id.scrap_table);
        // All four tables get the same minimum width setting.
        mOutTable.setMinTableWidth10dp();
        mPickTable.setMinTableWidth10dp();
        mReturnTable.setMinTableWidth10dp();
        mScrapTable.setMinTableWidth10dp();

        setAutoRefresh(true);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("包装包材领料管理");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(OutPackManagerFragment.this);
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // These keys must match the ones the launching fragment writes; the jump methods write the
        // same order_packaging_id, id, organization_name, Production_Organization_Id, order_code
        // and order_name keys back out.
        mOrderPackingId = bundle.getLong("order_packaging_id");
        mOrderId = bundle.getLong("id");
        orName = bundle.getString("organization_name");
        orId = bundle.getLong("Production_Organization_Id");
        orderCode = bundle.getString("order_code");
        mOrderName = bundle.getString("order_name");
        mOrderNumber = bundle.getInt("order_number");
        mProductionStatus = bundle.getInt("production_status");
    }


    @Override
    public void showButton(boolean receiveStatus, boolean orderNumberPickStatus, Boolean scrapReceiveStatus) {

        // Both pick buttons are built on every call, and their labels double as the keys
        // setPickClickListener matches on, so renaming a label means changing that method too.
        TitleBarRightView numberPick = TitleBarRightView.getBlueButton(getContext(), "按订单数量领料");
        TitleBarRightView scarPick = TitleBarRightView.getBlueButton(getContext(), "报废领料");

        // Any status other than STOP allows the add buttons; for example, a stopped order leaves
        // the pick, return and scrap buttons disabled even when the server flags allow them.
        boolean show = mProductionStatus.intValue() != ProductionStatus.STOP.status;

        numberPick.setEnabled(orderNumberPickStatus && show);
        scarPick.setEnabled(scrapReceiveStatus && show);

        //领取权限判断
        if (SystemInfo.isAuthorization("/storage-server/packOperationScrap/addPackOperationScrap") && SystemInfo.isAuthorization("/storage-server/packReceive/addPackReceive")) {
            // With both permissions the scrap button is added before the order-number button; with
            // neither, no pick button is added, but the listeners below are still set.
            mClPick.addButton(scarPick, numberPick);
        } else if (SystemInfo.isAuthorization("/storage-server/packOperationScrap/addPackOperationScrap")) {
            mClPick.addButton(scarPick);
        } else if (SystemInfo.isAuthorization("/storage-server/packReceive/addPackReceive")) {
            mClPick.addButton(numberPick);
        }

        // The flags are passed on so that a tap is ignored unless its flag allowed the action,
        // whatever the button's enabled state.
        setPickClickListener(orderNumberPickStatus, scrapReceiveStatus);

        // Tapping the pick section title shows when each pick mode becomes available.
        mClPick.setTitleTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayPickDialog();
            }
        });

        if (SystemInfo.isAuthorization("/storage-server/packReturn/addPackReturn")) {
            TitleBarRightView rightView = TitleBarRightView.getBlueButton(getContext(), "添加退料单");
            rightView.setEnabled(receiveStatus && show);
            mClReturn.addButton(rightView);
        }
        // The listener is set even when the return button was not added for lack of permission.
        mClReturn.setButtonClickListener((v) -> mPresenter.jumpAddReturn());

        initScrapButton(receiveStatus);

    }

    /**
     * Follows the same rule as the return button: the button is shown only with the scrap-add
     * permission and enabled only when receiveStatus is true and the order is not stopped; the
     * click listener is set either way.
     */
    private void initScrapButton(boolean receiveStatus) {
        if (SystemInfo.isAuthorization("/storage-server/packOperationScrap/addPackOperationScrap")) {
            TitleBarRightView scrap = TitleBarRightView.getBlueButton(getContext(), "添加报废单");
            scrap.setEnabled(receiveStatus && mProductionStatus.intValue() != ProductionStatus.STOP.status);
            mClScrap.addButton(scrap);
        }
        mClScrap.setButtonClickListener((v) -> mPresenter.jumpAddScrap());
    }

    //领料按钮点击
    private void setPickClickListener(boolean orderNumberPickStatus, Boolean scrapReceiveStatus) {
        // Dispatches by the tapped button's text; an unknown label does nothing.
        mClPick.setButtonClickListenerByString(new Action0<String>() {
            @Override
            public void call(String text) {
                if ("按订单数量领料".equals(text)) {//按订单数量
                    if (orderNumberPickStatus) {
                        mPresenter.onOrderNumberPick();
                    }
                } else if ("报废领料".equals(text)) {//报废领料
                    // scrapReceiveStatus is unboxed here and in showButton, so it must not be
                    // null.
                    if (scrapReceiveStatus) {
                        mPresenter.onScrapPick();
                    }
                }
            }
        });
    }

    //领取提示
    private void displayPickDialog() {
        JNDDialogUtils.showSingleTipsDialog(getContext(),
                "按报废单领料：有包材报废单的场景下开放。\n按产品数量领料：领料数量没有超过订单灌装包材需求的场景下开放。");
    }

    @Override
    public void initPresenter() {
        mPresenter = new OutPackManagerPresenterImpl();
    }

    @Override
    public void jumpAddReturn(Bundle bundle) {
        // Values put here overwrite any of the same keys the presenter already set; unlike the
        // pick jumps, no order_number is passed.
        bundle.putLong("order_packaging_id", mOrderPackingId);
        bundle.putString("organization_name", orName);
        bundle.putLong("Production_Organization_Id", orId);
        bundle.putString("order_code", orderCode);
        bundle.putString("order_name", mOrderName);
        bundle.putLong("id", mOrderId);
        addFragment(new AddPackReturnFragment(), bundle);
    }

    @Override
    public void jumpAddScrap(Bundle bundle) {
        bundle.putLong("order_packaging_id", mOrderPackingId);
        bundle.putString("organization_name", orName);
        bundle.putLong("Production_Organization_Id", orId);
        bundle.putString("order_code", orderCode);
        bundle.putString("order_name", mOrderName);
        bundle.putLong("id", mOrderId);
        addFragment(new AddPackScrapFragment(), bundle);
    }

    @Override
    public void showOutPackTable(TableData<GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut> tableData) {
        mOutTable.showTable(tableData);
    }


    @Override
    public void jumpPickDetail(Bundle bundle) {
        // The detail fragment is looked up by its class name through getFragment rather than
        // constructed here.
        addFragment(getFragment("com.drarovia.jndstorage.pack.receive.view.PackReceiveDetailFragment"), bundle);
    }

    @Override
    public void showPickTableData(TableData<PackReceive> tableData) {
        mPickTable.showTable(tableData);
    }

    @Override
    public void jumpReturnDetail(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndstorage.pack.returns.view.PackReturnDetailFragment"), bundle);
    }

    @Override
    public void showReturnTable(TableData<PackReturn> tableData) {
        mReturnTable.showTable(tableData);
    }

    @Override
    public void jumpScrapDetail(Bundle bundle) {
        addFragment(new PackScrapDetailFragment(), bundle);
    }

    @Override
    public void showScrapTable(TableData<PackOperationScrap> tableData) {
        mScrapTable.showTable(tableData);
    }

    @Override
    public void displayDialog() {
        // One skin-resolved color is used for both dialog buttons.
        int color = SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor);
        JNDDialogUtils.showTipsDialog(getContext(),
                "之前领料单仍有剩余数量，建议使用完或退料后再领料",
                "去退料",
                color,
                "去领料",
                color,
                new Action1<Dialog, Integer>() {
                    @Override
                    public void call(Dialog dialog, Integer index) {
                        dialog.dismiss();
                        // Index 0 (go return) goes through the presenter just as the return button
                        // does; index 1 (go pick) opens the order-number pick screen directly with
                        // an empty bundle, without going through the presenter.
                        if (index == 0) {
                            mPresenter.jumpAddReturn();
                        }
                        if (index == 1) {
                            Bundle bundle = new Bundle();
                            jumpOrderPick(bundle);
                        }
                    }
                });
    }

    @Override
    public void jumpOrderPick(Bundle bundle) {
        // Both pick screens receive order_number on top of the shared order context, which the
        // return and scrap jumps do not send.
        bundle.putInt("order_number", mOrderNumber);
        bundle.putLong("order_packaging_id", mOrderPackingId);
        bundle.putLong("id", mOrderId);
        bundle.putString("organization_name", orName);
        bundle.putLong("Production_Organization_Id", orId);
        bundle.putString("order_code", orderCode);
        bundle.putString("order_name", mOrderName);
        addFragment(new AddOutPackByPickFragment(), bundle);
    }

    @Override
    public void jumpPickByScrap(Bundle bundle) {
        bundle.putLong("order_packaging_id", mOrderPackingId);
        bundle.putLong("id", mOrderId);
        bundle.putInt("order_number", mOrderNumber);
        bundle.putString("organization_name", orName);
        bundle.putLong("Production_Organization_Id", orId);
        bundle.putString("order_code", orderCode);
        bundle.putString("order_name", mOrderName);
        addFragment(new AddOutPackByScrapFragment(), bundle);
    }
}
