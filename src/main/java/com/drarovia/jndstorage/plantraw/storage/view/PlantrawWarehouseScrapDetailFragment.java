/*
 * Shows one raw-material warehouse scrap record and lets the user invalidate or sign it. The id
 * read in getBundleExtras is used by getData to ask the presenter for the record. The presenter
 * answers through setBacisInfo, which fills the two grids and rebuilds the title bar's invalidate
 * button. It then binds the signature view to the record. After a signature dialog closes or a
 * signature error refresh, the fragment reloads the record and posts a FragmentResult on the
 * default EventBus.
 */
package com.drarovia.jndstorage.plantraw.storage.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PlantrawStorageDetailScrapCheckStatus;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailScrap;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.storage.contract.IPlantrawWarehouseScrapDetailContract;
import com.drarovia.jndstorage.plantraw.storage.presenter.PlantrawWarehouseScrapDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlantrawWarehouseScrapDetailFragment extends JndFragment implements IPlantrawWarehouseScrapDetailContract.View {
    /**
     * Kept so that setBacisInfo can clear and re-add the right button on every load, not only when
     * the title bar is first set up.
     */
    private TitleBarView mTitleBar;
    /**
     * Comes from the "id" bundle entry, where Bundle.getLong gives 0 if the key is absent. Both
     * loading and invalidation send this value to the presenter.
     */
    private Long scrapId;
    private JndGridLayout mKeyBasicInfo;
    private JndGridLayout mKeyRemark;
    private IPlantrawWarehouseScrapDetailContract.Presenter mPresenter;
    private JndSignatureNoticeView<Object> mSignView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PlantrawWarehouseScrapDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        mTitleBar = titleBar;
        titleBar.setTitle(getString(R.string.storage_plantraw_warehouse_scrap_detail));
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
        // The title bar only ever gets one right button, the invalidate button, so the clicked
        // text and index are passed on but not used.
        titleBar.setOnRightClickListener((s, i) -> onTitleBarRightClick(s, i));
    }

    /**
     * Opens a cause dialog with a title, an input hint and a warning that invalidation cannot be
     * undone. The text the user enters arrives as name and is sent with scrapId to the presenter.
     * The dialog argument is ignored.
     */
    private void onTitleBarRightClick(String str, int id) {
        JNDDialogUtils.showCauseDialogWithTip("无效原因", "请输入无效原因",
                "当前原料仓库报废单将会无效，无效后将无法恢复，是否确定？", getContext(),
                (name, dialog) -> mPresenter.invalidPlantrawStorageDetailScrapById(scrapId, name));
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawStorageDetailScrapById(scrapId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_plantraw_warehouse_scrap_detail;
    }

    @Override
    protected void onView(View view) {
        // Pull-to-refresh is off, so this screen reloads only through getData, for example after
        // signing.
        setRefreshAndLoadMoreEnable(false);
        mKeyBasicInfo = view.findViewById(R.id.key_basic_info);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mSignView = view.findViewById(R.id.sign_view);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        scrapId = bundle.getLong("id");
    }

    @Override
    public void setBacisInfo(PlantrawStorageDetailScrap scrap, List<KeyValueBean> basic, List<KeyValueBean> remark) {
        mKeyBasicInfo.setData(basic);
        mKeyRemark.setData(remark);
        // Clears any earlier button first, so a reload after the status has moved past NOT_AUDIT
        // does not leave a stale invalidate button.
        mTitleBar.removeButton();
        // Both conditions must hold: the check status equals NOT_AUDIT, and the user is authorized
        // for the invalidation endpoint path.
        if (scrap.getCheckStatus().intValue() == PlantrawStorageDetailScrapCheckStatus.NOT_AUDIT.status && SystemInfo.isAuthorization("/storage-server/plantrawStorageDetailScrap/invalidPlantrawStorageDetailScrapById"))
            mTitleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getRedButton(mTitleBar.getContext(), getString(R.string.storage_invalid))});
        initDetailTask(scrap);
    }

    private void initDetailTask(PlantrawStorageDetailScrap scrap) {
        mSignView.setDataId(String.valueOf(scrap.getId()));
        mSignView.setTaskCode(scrap.getTaskCode());
        mSignView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // This is a numeric comparison, so any check status whose value is at or below NOT_AUDIT's
        // value marks the task as ended.
        mSignView.setEndTask(scrap.getCheckStatus().intValue() <= PlantrawStorageDetailScrapCheckStatus.NOT_AUDIT.status);
        // Reloads and broadcasts only when the sign dialog reports isClose as true. Dismissing it
        // any other way leaves the screen as it is.
        mSignView.setOnSignatureClickListener(() -> mSignView.showDialogGoSign(getBaseActivity(), isClose -> {
            if (isClose) {
                getData();
                EventBus.getDefault().post(new FragmentResult(1524));
            }
        }));
        // Unlike the sign dialog, this reloads and broadcasts whatever isRefresh holds.
        mSignView.onSignatureExceptionRefresh(isRefresh -> {
            getData();
            EventBus.getDefault().post(new FragmentResult(1524));
        });
    }
}
