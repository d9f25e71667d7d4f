/*
 * Read-only detail of a raw-material purchase request. The presenter loads the request for the id
 * passed under "id", and its callbacks fill the key/value grid, the table, the signature panel and
 * the title bar. Signing, and some fragment results, reload the data and post FragmentResult 2512
 * on EventBus so other screens can react. The void button collects a reason in one of two dialogs,
 * chosen by status, and passes it to the presenter's onInvalid. back either removes this screen,
 * or, when "is_dispose" was set, opens OrderSubscribeUpdateFragment and removes the last two
 * fragments.
 */
package com.drarovia.purchase.material.storesubscribe.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.orderpurchase.view.MaterialOrderDetailFragment;
import com.drarovia.purchase.material.orderpurchase.view.PurchaseDetailFragment;
import com.drarovia.purchase.material.ordersubscribe.view.OrderSubscribeUpdateFragment;
import com.drarovia.purchase.material.storesubscribe.contract.IMaterialSubscribeDetailContract;
import com.drarovia.purchase.material.storesubscribe.presenter.MaterialSubscribeDetailPresenterImpl;
import com.drarovia.purchase.material.supplier.view.SelectPlantrawSupplierFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 原料采购单明细
 *
 */
public class MaterialSubscribeDetailFragment extends JndFragment implements IMaterialSubscribeDetailContract.View {

    private JndSignatureNoticeView<Object> mSignature;
    private JndGridLayout mKeyRemark;
    private TableView mTable;
    /**
     * Read from "order_material_purchase_id" and used only by back when isDispose is true.
     */
    private long mDisposeId;
    /**
     * Read from "is_dispose"; it decides how back leaves this screen.
     */
    private boolean isDispose = false;

    private IMaterialSubscribeDetailContract.Presenter mPresenter;
    /**
     * 当前流程的主键Id
     */
    private long mId;
    /**
     * 是否是采购订单
     */
    private boolean isFromPurchase = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The presenter gets whatever value isFromPurchase holds when this method runs.
        mPresenter = new MaterialSubscribeDetailPresenterImpl(isFromPurchase);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("原料申购单详情");
        titleBarView.setOnLeftClickListener(() -> {
            this.removeFragment(this);
        });
    }

    @Override
    protected void getData() {
        // mId is 0 when "id" was missing, since Bundle.getLong defaults to 0.
        mPresenter.getMaterialSubscribeDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_subscribe_detail;
    }

    @Override
    protected void onView(View containerView) {
        setRefreshAndLoadMoreEnable(false);
        mKeyRemark = containerView.findViewById(R.id.key_remark);
        mTable = containerView.findViewById(R.id.table);
        mSignature = containerView.findViewById(R.id.signature);
        mTable.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
        mDisposeId = extras.getLong("order_material_purchase_id");
        isFromPurchase = extras.getBoolean("is_purchase", false);
        isDispose = extras.getBoolean("is_dispose", false);
    }

    @Override
    public void showButton(int inventoryRealTimeFlag, Integer status) {
        // Existing buttons are removed first so repeated calls don't stack them. The void button
        // appears only when inventoryRealTimeFlag is neither 2 nor 3 and the user is authorized:
        // flag 1 with permission shows it, flag 2 never does.
        getTitleBar().removeButton();
        if (inventoryRealTimeFlag != 3 && inventoryRealTimeFlag != 2
                && SystemInfo.isAuthorization("/purchase-server/plantrawApply/invalidPlantrawApply")) {
            getTitleBar().setRightButton(TitleBarRightView.getRedButton(getContext(), "作废"));
        }

        // Status 0 shows the dialog warning that related orders go back to unprocessed; any other
        // status shows the plain confirmation. Both send the typed cause to onInvalid.
        getTitleBar().setOnRightClickListener((text, value) -> {
            if (status == 0) {
                displayOrderSubDialog();
            } else {
                displayDlcDialog();
            }
        });
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> key_values) {
        mKeyRemark.setData(key_values);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int gridPosition, int row, int line) {
                // Only the value whose key matches the order-code string leads anywhere; clicks on
                // other cells are ignored.
                if (getContext().getString(R.string.purchase_key_order_code).equals(keyValueBean.getKey())) {
                    mPresenter.jumpOrderDetail();
                }
            }
        });

    }

    @Override
    public void showTable(TableData<PlantrawApplyDetail> tableData) {
        mTable.showTable(tableData);
    }

    @Override
    public void initSignatureView(Long dataId, String taskCode, Integer status) {
        // The task list is loaded for this data id and task code. setEndTask is true unless status
        // is 2 or 3.
        mSignature.setDataId(String.valueOf(dataId));
        mSignature.setTaskCode(taskCode);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        mSignature.setEndTask(status != 2 && status != 3);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                    @Override
                    public void call(Boolean isSign) {
                        // Only a true result reloads the detail and posts 2512; false changes
                        // nothing.
                        if (isSign) {
                            MaterialSubscribeDetailFragment.this.getData();
                            EventBus.getDefault().post(new FragmentResult(2512));
                        }
                    }
                });
            }
        });
        //签字异常时刷新
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean isSign) {
                // Unlike the click path, this refresh runs whatever isSign holds.
                MaterialSubscribeDetailFragment.this.getData();
                EventBus.getDefault().post(new FragmentResult(2512));
            }
        });
    }

    @Override
    public void back(Bundle bundle) {
        // With isDispose, OrderSubscribeUpdateFragment is opened with mDisposeId as "id" and then
        // the last two fragments are removed. Otherwise only this fragment is removed.
        if (isDispose) {
            bundle.putLong("id",mDisposeId);
            addFragment(new OrderSubscribeUpdateFragment(),bundle);
            removeLastTwoFragment();
        } else {
            removeCurrentFragment();
        }
    }

    @Override
    public void jumpSupplier(Bundle bundle) {
        addFragment(new SelectPlantrawSupplierFragment(), bundle);
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"),bundle);
    }

    @Override
    public void jumpMaterialPurchaseOrderDetail(Bundle bundle) {
        addFragment(new MaterialOrderDetailFragment(),bundle);
    }

    @Override
    public void jumpPurchaseDetail(Bundle bundle) {
        addFragment(new PurchaseDetailFragment(), bundle);
    }

    /**
     * 作废弹窗
     */
    private void displayOrderSubDialog() {
        JNDDialogUtils.showCauseDialogWithTip("作废原因", "请输入作废原因", "作废当前订单原料申购单与其相关的订单也将会恢复到未处理状态，需要重新处理订单原料申购，是否确定？", getContext(), new Action1<String, Dialog>() {
            @Override
            public void call(String cause, Dialog dialog) {
                mPresenter.onInvalid(cause);
            }
        });
    }

    /**
     * 作废弹窗
     */
    private void displayDlcDialog() {
        JNDDialogUtils.showCauseDialogWithTip("作废原因", "请输入作废原因", "作废当前额外原料申购单，是否确定？", getContext(), new Action1<String, Dialog>() {
            @Override
            public void call(String cause, Dialog dialog) {
                mPresenter.onInvalid(cause);
            }
        });
    }

    @Override
    protected void onResult(FragmentResult result) {
        // 2516 reloads and also posts 2512 for other screens; 2519 only reloads this screen.
        if (2516 == result.code) {
            this.getData();
            EventBus.getDefault().post(new FragmentResult(2512));
        } else if (2519 == result.code) {
            this.getData();
        }
    }
}
