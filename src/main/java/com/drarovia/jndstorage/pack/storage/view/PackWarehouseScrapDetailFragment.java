/*
 * Shows one pack-warehouse scrap record and lets the user void it or sign its approval task.
 * getData loads the record by the id from the bundle, and the presenter then calls setBacisInfo
 * and setPackStorageDetailScrap. These fill the fields, keep the inventory-detail id needed for
 * voiding, and set up the title-bar button and the signature view. Voiding asks for a reason in a
 * dialog and sends it with both ids to the presenter. A completed signature reloads the record and
 * posts result codes 816 and 813 on the EventBus.
 */
package com.drarovia.jndstorage.pack.storage.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PackStorageDetailScrapCheckStatus;
import com.drarovia.api.storage.out.PackStorageDetailScrap;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.contract.IPackWarehouseScrapDetailContract;
import com.drarovia.jndstorage.pack.storage.presenter.PackWarehouseScrapDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 包材仓库报废详情
 */
public class PackWarehouseScrapDetailFragment extends JndFragment implements IPackWarehouseScrapDetailContract.View {

    private IPackWarehouseScrapDetailContract.Presenter mPresenter;
    private TitleBarView mTitleBar;
    private Long mId;//报废id
    /**
     * Set from the loaded scrap and read when voiding; it stays null until
     * setPackStorageDetailScrap runs, which is also the only place the void button is added.
     */
    private Long mPackStorageId;

    private JndGridLayout mKeyRemark;
    private KeyLinerLayoutTextView mKeyScrapQuantity;//报废数量
    private KeyLinerLayoutTextView mKeyDepartment;//责任部门
    private KeyLinerLayoutTextView mKeyReason;
    private JndSignatureNoticeView<Object> mSignView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackWarehouseScrapDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        // Kept so setPackStorageDetailScrap can replace the right button once the check status is
        // known.
        this.mTitleBar = titleBar;
        titleBar.setTitle(getString(R.string.storage_pack_warehouse_scrap_detail));
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        titleBar.setOnRightClickListener((text, index) -> {
            onTitleBarRightClick(text, index);
        });
    }

    /**
     * The right bar holds at most the void button, so text and index are not read; the reason
     * typed in the dialog (s) is sent along with the scrap id and the storage-detail id.
     */
    private void onTitleBarRightClick(String text, int index) {
        JNDDialogUtils.showCauseDialogWithTip("无效原因", "请输入无效原因", "当前包材仓库报废单将会无效，无效后将无法恢复，是否确定？", getContext(), (s, dialog) -> mPresenter.invalidPackStorageDetailScrapById(mId,mPackStorageId,s));
    }

    @Override
    protected void getData() {
        mPresenter.getPackStorageDetailScrapById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_pack_warehouse_scrap_detail;
    }

    @Override
    protected void onView(View view) {
        this.setRefreshAndLoadMoreEnable(false);

        mKeyRemark = view.findViewById(R.id.key_remark);
        mKeyScrapQuantity = view.findViewById(R.id.key_scrapWeight);
        mKeyDepartment = view.findViewById(R.id.key_department);
        mKeyReason = view.findViewById(R.id.key_reason);
        mSignView = view.findViewById(R.id.sign_view);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing "id" gives 0 from Bundle.getLong, and that 0 is what getData would request.
        mId = bundle.getLong("id");
    }

    @Override
    public void setBacisInfo(List<KeyValueBean> data) {
        mKeyRemark.setData(data);
    }

    @Override
    public void setPackStorageDetailScrap(PackStorageDetailScrap scrap, String packUnit) {
        // Stored for the void call, and assigned before the void button is added further down, so
        // a click always finds it set.
        this.mPackStorageId = scrap.getPackStorageDetailId();
        mKeyDepartment.addTextView(mKeyDepartment.getTextView(scrap.getDutyOrganizationName()));

        // The label includes the unit; for example, a packUnit of "box" yields 报废数量(box)：.
        mKeyScrapQuantity.setKeyText(String.format("报废数量(%s)：", packUnit));
        mKeyScrapQuantity.addTextView(mKeyScrapQuantity.getTextView(String.valueOf(scrap.getScrapQuantity())));

        mKeyReason.setKeyText("报废原因：");
        mKeyReason.addTextView(mKeyReason.getTextView(scrap.getReason()));

        // Clears any button left from an earlier load, because getData runs again after signing,
        // so the void button always matches the current check status.
        mTitleBar.removeButton();
        // Void is offered only while the status is below AUDIT and the user holds the void
        // permission path; at AUDIT or above, no right button is shown.
        if (scrap.getCheckStatus() < PackStorageDetailScrapCheckStatus.AUDIT.status
                && SystemInfo.isAuthorization("/storage-server/packStorageDetailScrap/invalidPackStorageDetailScrapById")) {
            mTitleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getRedButton(mTitleBar.getContext(), getString(R.string.storage_invalid))});
        }

        initDetailTask(scrap);
    }

    private void initDetailTask(PackStorageDetailScrap scrap) {
        mSignView.setDataId(String.valueOf(scrap.getId()));
        mSignView.setTaskCode(scrap.getTaskCode());
        // Loads signature info from this endpoint using the data id and task code set on the two
        // lines above, so those calls must come first; showLoading is handed over as the loading
        // callback.
        mSignView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);//获取签名信息
        // Marks the task as ended when the status is equal to NOT_AUDIT as well as when it is any
        // lower value.
        mSignView.setEndTask(scrap.getCheckStatus() <= PackStorageDetailScrapCheckStatus.NOT_AUDIT.status);
        mSignView.setOnSignatureClickListener(() -> mSignView.showDialogGoSign(getBaseActivity(), flag -> {
            if (flag) {
                getData();
                // Both codes are broadcast only when signing succeeds; PackStorageManageFragment
                // reloads its list on 813.
                EventBus.getDefault().post(new FragmentResult(816));
                EventBus.getDefault().post(new FragmentResult(813));
            }
        }));
        // After a signature error, the record is fetched again through getData.
        mSignView.onSignatureExceptionRefresh(signatureResult -> getData());
    }
}
