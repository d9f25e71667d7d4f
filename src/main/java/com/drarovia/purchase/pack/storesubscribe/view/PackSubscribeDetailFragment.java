/*
 * Shows one pack purchase request: the presenter loads it by id and calls back into this view to
 * fill the key/value grid, the item table, the signature panel and the title-bar void button. The
 * flags and ids read from the arguments bundle decide which presenter is built, where back
 * navigation goes and which id the dispose path passes on. Signing, a signature state error and
 * result code 2516 reload the detail and post result code 2512, which
 * StoreSubscribeManagerFragment handles by calling getListByChange on its presenter.
 */
package com.drarovia.purchase.pack.storesubscribe.view;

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
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.orderpurchase.view.PackOrderDetailFragment;
import com.drarovia.purchase.pack.orderpurchase.view.PurchaseDetailFragment;
import com.drarovia.purchase.pack.ordersubscribe.view.OrderSubscribeUpdateFragment;
import com.drarovia.purchase.pack.storesubscribe.contract.IPackSubscribeDetailContract;
import com.drarovia.purchase.pack.storesubscribe.presenter.PackSubscribeDetailPresenterImpl;
import com.drarovia.purchase.pack.supplier.view.SelectPackSupplierFragment;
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
 * 包材仓管员申购单详情
 */
public class PackSubscribeDetailFragment extends JndFragment implements IPackSubscribeDetailContract.View {

    private IPackSubscribeDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyRemark;
    private JndSignatureNoticeView<Object> mSignature;
    private TableView mTable;
    /**
     * Id of the request shown; passed to getMaterialSubscribeDetail on every reload.
     */
    private long mId;
    /**
     * Read from "order_material_purchase_id" and used only by back on the dispose path.
     */
    private long mDisposeId;
    private boolean isFromPurchase = false;
    private boolean isDispose = false;

    public PackSubscribeDetailFragment() {
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // isFromPurchase is copied in at construction, so the presenter sees the bundle value only
        // if getBundleExtras has already run; otherwise it gets the default false.
        mPresenter = new PackSubscribeDetailPresenterImpl(isFromPurchase);
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("包材申购单详情");
        view.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
    }

    @Override
    protected void getData() {
        // Called again after signing, after a signature error and from onResult, so each refresh
        // refetches the whole detail by mId.
        mPresenter.getMaterialSubscribeDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_pack_fragment_subscribe_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mTable = view.findViewById(R.id.table);
        mSignature = view.findViewById(R.id.signature);
        //设置最小单元格
        mTable.setMinTableWidth10dp();
        setAutoRefresh(true);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // getLong returns 0 when a key is missing, so a bundle without "id" requests id 0.
        mId = bundle.getLong("id");
        mDisposeId = bundle.getLong("order_material_purchase_id");
        isFromPurchase = bundle.getBoolean("is_purchase", false);
        isDispose = bundle.getBoolean("is_dispose", false);
    }

    @Override
    public void showButton(int type, Integer status) {
        // Clears old buttons first, because each reload calls this again and would otherwise stack
        // void buttons.
        getTitleBar().removeButton();
        // The void button appears only when type is neither 2 nor 3 and the user holds the
        // invalidPackApply permission. For example, type 1 with permission shows it, and type 2
        // never does.
        if (type != 3 && type != 2 && SystemInfo.isAuthorization("/purchase-server/packApply/invalidPackApply")) {
            // 作废
            getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getRedButton(getContext(), "作废")});
        }
        // The listener is set even when no button was added. status picks the dialog: 0 gives the
        // one warning that linked orders go back to unprocessed, and any other value gives the
        // extra-request dialog.
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String column, int row) {
                if (status == 0) {
                    displayOrderSubDialog();
                } else {
                    displayDlcDialog();
                }
            }
        });
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> bean) {
        mKeyRemark.setData(bean);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean bean, int line, int index, int position) {
                // Only the cell whose key matches the order-code string resource is clickable; the
                // presenter builds the bundle and calls back jumpOrderDetail.
                if (getContext().getString(R.string.purchase_key_order_code).equals(bean.getKey())) {
                    mPresenter.jumpOrderDetail();
                }
            }
        });
    }

    @Override
    public void showTable(TableData<PackApplyDetail> tableInfo) {
        mTable.showTable(tableInfo);
    }

    @Override
    public void initSignatureView(Long dataId, String code, Integer status) {
        mSignature.setDataId(String.valueOf(dataId));
        mSignature.setTaskCode(code);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // End-task is false only for status 2 or 3. For example, status 1 gives true and status 3
        // gives false.
        mSignature.setEndTask(!(status == 2 || status == 3));
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                    @Override
                    public void call(Boolean data) {
                        // A false result from the sign dialog leaves the screen and the list
                        // untouched.
                        if (data) {
                            getData();
                            EventBus.getDefault().post(new FragmentResult(2512));
                        }
                    }
                });
            }
        });
        //  签收 状态异常后刷新页面状态
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean data) {
                getData();
                //刷新列表页状态
                EventBus.getDefault().post(new FragmentResult(2512));
            }
        });
    }

    @Override
    public void back(Bundle bundle) {
        // On the dispose path the bundle's "id" is overwritten with mDisposeId before the update
        // screen opens, so that screen gets the order purchase id rather than this request's id.
        if (isDispose) {
            bundle.putLong("id", mDisposeId);
            addFragment(new OrderSubscribeUpdateFragment(), bundle);
            removeLastTwoFragment();
        } else {
            removeCurrentFragment();
        }
    }

    @Override
    public void jumpSupplier(Bundle bundle) {
        addFragment(new SelectPackSupplierFragment(), bundle);
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        // Resolved by class name through getFragment.
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
    }

    @Override
    public void jumpMaterialPurchaseOrderDetail(Bundle bundle) {
        addFragment(new PackOrderDetailFragment(), bundle);
    }

    @Override
    public void jumpPurchaseDetail(Bundle bundle) {
        addFragment(new PurchaseDetailFragment(), bundle);
    }

    private void displayOrderSubDialog() {
        JNDDialogUtils.showCauseDialogWithTip("作废原因", "请输入作废原因",
                "作废当前订单包材申购单与其相关的订单也将会恢复到未处理状态，需要重新处理订单包材申购，是否确定？", getContext(), new Action1<String, Dialog>() {
                    @Override
                    public void call(String data, Dialog dialog) {
                        // Both dialogs forward the typed reason to the same presenter call; only
                        // the warning text differs.
                        mPresenter.onInvalid(data);
                    }
                });
    }

    private void displayDlcDialog() {
        JNDDialogUtils.showCauseDialogWithTip("作废原因", "请输入作废原因",
                "作废当前额外包材申购单，是否确定？", getContext(), new Action1<String, Dialog>() {
                    @Override
                    public void call(String data, Dialog dialog) {
                        mPresenter.onInvalid(data);
                    }
                });
    }

    @Override
    protected void onResult(FragmentResult result) {
        // 2516 also refreshes the list page through 2512, while 2519 reloads only this screen.
        if (2516 == result.code) {
            getData();
            //刷新列表页状态
            EventBus.getDefault().post(new FragmentResult(2512));
        } else if (2519 == result.code) {
            getData();
        }
    }
}
