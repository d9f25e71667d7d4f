/*
 * Shows one forced-completion order request: order code with a status label, remarks, the reason,
 * a check table, a scene table and a signature panel. getBundleExtras stores the id, and getData
 * asks ConstraintOrderDetailPresenterImpl for the detail. The presenter then calls back into
 * setBaseInfo, setConstraintReason, showTable, showHandleTable, showButton and initSignatureView.
 * Refresh, void and sign actions go back through the presenter or the signature panel, and changes
 * post FragmentResult events on EventBus. Signers loaded by the panel set isCheckAllPass, which
 * decides whether signing first needs the presenter's checkAllPass.
 */
package com.drarovia.jndsale.order.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.sale.ConstraintCheckStatus;
import com.drarovia.api.annotate.sale.OrderForcecauseCheckStatus;
import com.drarovia.api.annotate.sale.ResultAnnotation;
import com.drarovia.api.sale.bean.ConstraintCheckItem;
import com.drarovia.api.sale.bean.SceneItem;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IConstraintOrderDetailContract;
import com.drarovia.jndsale.order.presenter.ConstraintOrderDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConstraintOrderDetailFragment extends JndFragment implements IConstraintOrderDetailContract.View {
    /**
     * Set only in getBundleExtras; getData passes whatever is stored here to the presenter.
     */
    private Long mId;
    private IConstraintOrderDetailContract.Presenter mPresenter;

    private MyNestedScrollView mRoot;
    private ContainerLayout mContainerBaseInfo;
    private KeyLinerLayoutTextView mKlOrderCode;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mClReason;
    private KeyLinerLayoutTextView mKlReason;
    private ContainerLayout mClHandle;
    private TableView mTbHandle;
    private TableView mTable;
    private JndSignatureNoticeView<Object> mSignature;

    private boolean canScroll = true;
    /**
     * Written by onTaskSuccess and read by checkData; while false, signing goes ahead without the
     * presenter's check.
     */
    private boolean isCheckAllPass = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ConstraintOrderDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("强制完成订单详情");

        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_constraint_order_detail;
    }

    @Override
    protected void onView(View v) {
        mRoot = v.findViewById(R.id.root);
        mContainerBaseInfo = v.findViewById(R.id.container_base_info);
        mKlOrderCode = v.findViewById(R.id.kl_order_code);
        mClReason = v.findViewById(R.id.cl_reason);
        mKeyRemark = v.findViewById(R.id.key_remark);
        mKlReason = v.findViewById(R.id.kl_reason);
        mClHandle = v.findViewById(R.id.cl_handle);
        mTbHandle = v.findViewById(R.id.tb_handle);
        mTable = v.findViewById(R.id.table);
        mSignature = v.findViewById(R.id.signature);

        mTable.getSmartTable().setNullInterceptListener();
        mTbHandle.getSmartTable().setNullInterceptListener();

        mTable.setMinTableWidth10dp();
        mTbHandle.setMinTableWidth10dp();

        // Only the scene table gets this horizontal padding; the check table keeps the default.
        mTable.getSmartTable().getConfig().setHorizontalPadding(10);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing "id" key yields 0, which is then boxed into mId.
        mId = bundle.getLong("id");
    }

    @Override
    public void setBaseInfo(String orderCode, List<KeyValueBean> remarks, Integer status) {
        // A status matching none of the five known values leaves the label empty.
        String statusStr = "";
        if (status == OrderForcecauseCheckStatus.UNSIGN.status) {
            statusStr = OrderForcecauseCheckStatus.UNSIGN.name;
        } else if (status == OrderForcecauseCheckStatus.FAIL.status) {
            statusStr = OrderForcecauseCheckStatus.FAIL.name;
        } else if (status == OrderForcecauseCheckStatus.INVAILD.status) {
            statusStr = OrderForcecauseCheckStatus.INVAILD.name;
        } else if (status == OrderForcecauseCheckStatus.CHECK.status) {
            statusStr = OrderForcecauseCheckStatus.CHECK.name;
        } else if (status == OrderForcecauseCheckStatus.UNCHECK.status) {
            statusStr = OrderForcecauseCheckStatus.UNCHECK.name;
        }

        // The order code text and the gray status label are added together as one row.
        mKlOrderCode.addTextView(mKlOrderCode.getTextView(orderCode), mKlOrderCode.addGrayLabel(statusStr));
        mKeyRemark.setData(remarks);
        mKeyRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String key, int x, int y, int position) {
                // Only the image beside the backup-quantity key opens a tip; image clicks on other
                // keys do nothing.
                if (getContext().getString(R.string.sale_key_order_backup_num).equals(key)) {
                    JNDDialogUtils.showSingleTipsDialog(getContext(),"订单备用数量为除订单数量外，必须生产出来的数量，备用数量有可能用于留样、抽样等各种非出货的其它用途！");
                }
            }
        });
    }

    @Override
    public void showButton(Integer status) {
        // Only UNSIGN and UNCHECK show the refresh button and, with permission, the void button;
        // every other status removes both.
        if (status == OrderForcecauseCheckStatus.UNSIGN.status || status == OrderForcecauseCheckStatus.UNCHECK.status) {
            mClHandle.addButton(TitleBarRightView.getBlueButton(getContext(), "刷新"));
            // The void button also needs the user to be authorized for this server path.
            if(SystemInfo.isAuthorization("/sell-server/orderForcecause/invalidOrderForcecause"))
            {
                getTitleBar().setRightButton(new TitleBarRightView[]{
                        TitleBarRightView.getRedButton(getContext(), "作废")
                });
            }
        } else {
            mClHandle.removerButton();
            getTitleBar().removeButton();
        }

        // The listener is set in every status, and refresh always passes UNSIGN to the presenter,
        // whatever the current status is.
        mClHandle.setButtonClickListener(new ContainerLayout.ButtonClickListener() {
            @Override
            public void OnClick(int pos) {
                mPresenter.refresh(OrderForcecauseCheckStatus.UNSIGN.status);
            }
        });

        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String title, int position) {
                JNDDialogUtils.showCauseDialogWithTip("作废原因", "请输入作废原因", "当前强制完成订单申请将会作废，作废后将无法恢复，是否确定？", getContext(), new Action1<String, Dialog>() {
                    @Override
                    public void call(String input, Dialog dialog) {
                        // The entered reason and mId go to onLoss, and result 2512 is posted right
                        // away without waiting for the presenter.
                        mPresenter.onLoss(mId, input);
                        EventBus.getDefault().post(new FragmentResult(2512));
                    }
                });
            }
        });
    }

    @Override
    public void showTable(TableData<SceneItem> tableData) {
        mTable.getSmartTable().getConfig().setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                // cellInfo.row indexes tableData's list, so rows must keep the list order.
                // COINCIDENCE rows get the highlight color. Other rows alternate: row 0 gets
                // formBgColor3 and row 1 gets formBgColor. When skin_2 is 1, the _white variant of
                // each color is used.
                if (tableData.getT().get(cellInfo.row).getResult() == ResultAnnotation.COINCIDENCE.status) {
                    if (BaseApp.skin_2 == 1) {
                        return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.tableBGColor_white);
                    }
                    return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.tableBGColor);
                } else {
                    if (cellInfo.row % 2 == 0) {
                        if (BaseApp.skin_2 == 1) {
                            return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor3_white);
                        }
                        return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor3);
                    } else {
                        if (BaseApp.skin_2 == 1) {
                            return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor_white);
                        }
                        return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor);
                    }
                }
            }
        });

        mTable.showTable(tableData);
    }

    @Override
    public void initSignatureView(Long dataId, String code, Integer status, Long organizationId) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("organizationId", organizationId);
        map.put("dataId", dataId);
        map.put("taskCode", code);

        // The panel reports whether loading the signers succeeded; onTaskSuccess then recomputes
        // isCheckAllPass.
        mSignature.initTaskSuccess(b -> onTaskSuccess((boolean) b));
        // The panel loads signers from this path and uses showLoading as its loading indicator.
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // This is true unless the status is CHECK, FAIL or INVAILD; for example, UNSIGN gives
        // true.
        mSignature.setEndTask(status != OrderForcecauseCheckStatus.CHECK.status && status != OrderForcecauseCheckStatus.FAIL.status && status != OrderForcecauseCheckStatus.INVAILD.status);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // When checkData returns false the sign dialog never opens.
                if (!checkData()) return;

                mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                    @Override
                    public void call(Boolean flag) {
                        // After a successful signature the user sees a message, results 2512 and
                        // 2508 are posted, and this screen reloads its detail.
                        if (flag) {
                            showMessage("签名成功");
                            EventBus.getDefault().post(new FragmentResult(2512));
                            EventBus.getDefault().post(new FragmentResult(2508));
                            getData();
                        }
                    }
                });
            }
        });

        // The same reload and the same two results follow a signature error.
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                getData();
                EventBus.getDefault().post(new FragmentResult(2512));
                EventBus.getDefault().post(new FragmentResult(2508));
            }
        });
    }

    /**
     * Scans signers in order and stops at the first one without an image. isCheckAllPass becomes
     * true only if that signer has role CX001. For [signed, unsigned CX001] it becomes true. For
     * [unsigned X, unsigned CX001] it is false. Each successful load first sets it back to false.
     */
    private void onTaskSuccess(boolean success) {
        if (!success) return;
        isCheckAllPass = false;

        List<SigningMessagesBean> items = mSignature.getData();
        if (ListUtils.isNullOrEmpty(items)) return;

        for (SigningMessagesBean item : items) {
            if (TextUtils.isEmpty(item.getSignatureImg())) {
                if ("CX001".equals(item.getRoleCode())) {
                    isCheckAllPass = true;
                }
                return;
            }
        }
    }

    @Override
    public void showHandleTable(TableData<ConstraintCheckItem> tableData) {
        mTbHandle.getSmartTable().getConfig().setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                // This uses the same coloring scheme as the scene table, except that UNPASS rows
                // get the highlight color.
                if (tableData.getT().get(cellInfo.row).getStatus() == ConstraintCheckStatus.UNPASS.status) {
                    if (BaseApp.skin_2 == 1) {
                        return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.tableBGColor_white);
                    }
                    return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.tableBGColor);
                } else {
                    if (cellInfo.row % 2 == 0) {
                        if (BaseApp.skin_2 == 1) {
                            return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor3_white);
                        }
                        return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor3);
                    } else {
                        if (BaseApp.skin_2 == 1) {
                            return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor_white);
                        }
                        return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor);
                    }
                }
            }
        });

        mTbHandle.showTable(tableData);
    }

    @Override
    public void scrollToPosition(int position) {
        // The target offset is the base-info height plus the reason height plus a share of the
        // check table proportional to the row. For example, 300 + 200 + 1000 * 4 / 10 gives 900.
        // Multiplying before dividing keeps integer division from rounding the share down to 0.
        int h1 = mTbHandle.getHeight();
        int size = mTbHandle.getItems().size();

        int h2 = mContainerBaseInfo.getHeight();
        int h3 = mClReason.getHeight();

        int h = h2 + h3 + h1 * position / size;

        mRoot.smoothScrollTo(0, h);
    }

    @Override
    public void setConstraintReason(String reason) {
        // The reason is added as text under its key.
        mKlReason.addTextView(mKlReason.getTextView(reason));
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    private boolean checkData() {
        // Only when the first unsigned signer has role CX001 does the presenter's checkAllPass
        // decide whether signing continues.
        if (isCheckAllPass) {
            return mPresenter.checkAllPass();
        }

        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The activity's stop-touch flag is reset when this fragment stops, so the flag is not
        // left set after leaving the screen.
        getBaseActivity().setStopTouch(false);
    }
}
