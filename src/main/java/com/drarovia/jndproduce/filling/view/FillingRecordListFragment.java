/*
 * Shows the filling records of one production order batch in a table and decides what the "去灌装"
 * title-bar button does. The bundle supplies the production id, batch id and code, production
 * status, scan status and a map of unfinished records; getData and refresh ask the presenter for
 * rows, and the presenter calls back showBtn, showTableData, jumpDetail or showTips. Pressing the
 * button either goes straight to the current user's unfinished record or checks the batch code,
 * asking for a QR scan first when one is needed. Scan results come back through the EventBus
 * subscriber check.
 */
package com.drarovia.jndproduce.filling.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.CodeJumpEvent;
import com.raltelin.asenbase.event.ScanCodeEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.FillingInfoStatus;
import com.drarovia.api.annotate.produce.ProductionStatus;
import com.drarovia.api.annotate.produce.ScanConfectStatus;
import com.drarovia.api.bean.scan.SemiFinishedQrCodeBean;
import com.drarovia.jndproduce.filling.contract.IFillingRecordListContract;
import com.drarovia.jndproduce.filling.presenter.FillingRecordListPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: FillingRecordListFragment
 * @Description: 灌装记录列表
 */
public class FillingRecordListFragment extends BaseTableFragment implements IFillingRecordListContract.View {

    /**
     * Created in initPresenter; each load, refresh and addFillingInfo call goes through it.
     */
    private IFillingRecordListContract.Presenter mPresenter;

    private long mId;
    private long mOrganizationId;
    private Long mOrderBatchId;
    private Integer mProductionStatus;
    private Boolean mFlag;
    private Integer mScanConfectStatus;
    private String mOrderBatchCode;
    /**
     * Keyed by a user id compared with the logged-in user's id; the value is put as "id" when
     * opening that user's FillingRecordFragment.
     */
    private Map<Long, Long> mUnCompleteMap;

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void onTableRefresh() {
        // Passes true here and false in getData; the shown code gives no other meaning for the
        // flag.
        mPresenter.getAllFillingInfoByProductProductionId(mId, mOrderBatchId, true);
    }

    @Override
    protected void setup() {
        setAutoRefresh(true);
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingRecordListPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("灌装记录列表");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);

        titleBarView.setOnRightClickListener((text, position) -> {
            // A stopped production ignores the button entirely; showBtn also never adds the button
            // in that state.
            if (mProductionStatus == ProductionStatus.STOP.status) {
                return;
            }
            if (mUnCompleteMap == null || mUnCompleteMap.isEmpty()) {
                // When no scan is required, the batch's own code is checked, so the match in
                // checkConfectInfoCode succeeds without scanning.
                if (mScanConfectStatus != null && mScanConfectStatus == ScanConfectStatus.NO_NEED.status) {
                    checkConfectInfoCode(mOrderBatchCode);
                } else {
                    // Asks for a QR scan; the scanned content comes back as a CodeJumpEvent
                    // handled by check.
                    EventBus.getDefault().post(new ScanCodeEvent(true));
                }
            } else {
                Long id = SystemInfo.getLoginBean().getUserInfo().getId();
                if (mUnCompleteMap.containsKey(id)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mUnCompleteMap.get(id));
                    bundle.putLong("organization_id", mOrganizationId);
                    jumpDetail(bundle);
                } else {
                    // Other users have unfinished records but this one does not, so a confirmation
                    // dialog is shown before starting a new record.
                    showTips();
                }
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        mId = bundle.getLong("id");
        // Bundle.getInt returns 0 for a missing key, so this field is never null after this line.
        mScanConfectStatus = bundle.getInt("scanConfectStatus");
        mOrganizationId = bundle.getLong("organization_id");
        // Bundle.getLong returns 0 for a missing key, so the boxed value is always non-null here.
        mOrderBatchId = bundle.getLong("order_batch_id");
        mOrderBatchCode = bundle.getString("order_batch_code");
        mProductionStatus = bundle.getInt("production_status");
        mFlag = bundle.getBoolean("flag");
        // Unchecked cast; null when the key is absent, a case the null checks below handle.
        mUnCompleteMap = (Map<Long, Long>) bundle.getSerializable("unCompleteMap");
    }

    @Override
    protected void getData() {
        // The status is handed to the presenter before the first load so it is available when rows
        // come back.
        mPresenter.setProductionStatus(mProductionStatus);
        mPresenter.getAllFillingInfoByProductProductionId(mId, mOrderBatchId, false);
    }

    @Override
    public void showBtn(Boolean show) {
        getTitleBarView().removeButton();
        // All three conditions must hold; mFlag comes from the "flag" bundle entry.
        if (show && mOrderBatchId != null && mFlag) {
            if (mProductionStatus != ProductionStatus.STOP.status) {
                getTitleBarView().setRightButton(new TitleBarRightView[]{TitleBarRightView.getYellowButton(getContext(), "去灌装")});
            }
        }
    }

    @Override
    public void showTableData(TableData data) {
        showTable(data);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        bundle.putLong("organization_id", mOrganizationId);
        addFragment(new FillingRecordFragment(), bundle);
    }

    @Override
    public void showTips(Integer status, String creatorName, Bundle bundle) {
        bundle.putLong("organization_id", mOrganizationId);
        // A record still timing goes straight to the editor; any other status first asks whether
        // to edit in place of its creator.
        if (status == FillingInfoStatus.COUNTING_TIME.status) {
            addFragment(new FillingRecordFragment(), bundle);
        } else {
            SpannableString msp = new SpannableString("该灌装记录创建人是" + creatorName + "，您是否确定代替他去编辑");
            JNDDialogUtils.showMessageDialog(getContext(), msp, (dialog, isOk) -> {
                dialog.dismiss();
                if (isOk) {
                    addFragment(new FillingRecordFragment(), bundle);
                }
            });
        }
    }

    private void showTips() {
        SpannableString msp = new SpannableString("发现您的同事也在灌装本批次，您是否确定也需要灌装本批次？");
        JNDDialogUtils.showMessageDialog(getContext(), msp, (dialog, isOk) -> {
            dialog.dismiss();
            if (isOk) {
                // Only a scan status of exactly 1 skips the scan; any other value asks for one.
                if (mScanConfectStatus != null && mScanConfectStatus == 1) {
                    checkConfectInfoCode(mOrderBatchCode);
                } else {
                    EventBus.getDefault().post(new ScanCodeEvent(true));
                }
            }
        });
    }

    /**
     * 根据扫到的二维码内容校验生产批次
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void check(CodeJumpEvent event) {
        // Only event type 6 is read, as a SemiFinishedQrCodeBean whose getP value is checked
        // against the batch code.
        if (event.type == 6) {
            SemiFinishedQrCodeBean bean = (SemiFinishedQrCodeBean) event.d;
            String p = bean.getP();
            checkConfectInfoCode(p);
        } else {
            showMessage("请确认是否扫错二维码了");
        }
    }

    private void checkConfectInfoCode(String code) {
        // A mismatched code stops the flow with an error dialog and creates nothing.
        if (mOrderBatchCode.equals(code)) {
            // With no unfinished records, or none for this user, a new record is added; an
            // existing one for this user is reopened instead.
            if (mUnCompleteMap == null || mUnCompleteMap.isEmpty()) {
                mPresenter.addFillingInfo(mOrderBatchCode, mOrderBatchId);
            } else {
                Long id = SystemInfo.getLoginBean().getUserInfo().getId();
                if (mUnCompleteMap.containsKey(id)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mUnCompleteMap.get(id));
                    bundle.putLong("organization_id", mOrganizationId);
                    jumpDetail(bundle);
                } else {
                    mPresenter.addFillingInfo(mOrderBatchCode, mOrderBatchId);
                }
            }
        } else {
            showScanErrorTips();
        }
    }

    private void showScanErrorTips() {
        JNDDialogUtils.showCloseDialog(getContext(), "订单生产批次不正确，无法灌装，请确认是否有误", Dialog::dismiss);
    }
}
