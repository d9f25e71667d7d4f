/*
 * Shows one semi-finished storage scrap order and lets the user sign it or mark it invalid.
 * getBundleExtras reads the id, getData asks the presenter to load it, and the presenter answers
 * by filling the two key/value grids, setting up the signature view and choosing the title-bar
 * button. A successful signature posts FragmentResult codes 815 and 2512 on EventBus and reloads
 * this screen; the invalid button opens a reason dialog whose text goes to the presenter together
 * with mId.
 */
package com.drarovia.jndstorage.half.storage.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PackStorageDetailScrapCheckStatus;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.storage.contract.IHalfScrapDetailContract;
import com.drarovia.jndstorage.half.storage.presenter.HalfScrapDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfStorageScrapDetailFragment extends JndFragment implements IHalfScrapDetailContract.View {

    private long mId;
    private IHalfScrapDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyRemark;
    private JndGridLayout mKeyScrapRemark;
    private JndSignatureNoticeView<Object> mSignature;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfScrapDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("半成品仓库报废单详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getHalfStorScrapById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_half_detail_scrap;
    }

    @Override
    protected void onView(View view) {
        mKeyRemark = view.findViewById(R.id.key_remark);
        mKeyScrapRemark = view.findViewById(R.id.key_scrap_remark);
        mSignature = view.findViewById(R.id.signature);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Unlike the stock detail screen there is no fallback key; getLong returns 0 when "id" is
        // absent.
        mId = extras.getLong("id");
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> keyValueBeans) {
        mKeyRemark.setData(keyValueBeans);
    }

    @Override
    public void setScrapKeyRemark(List<KeyValueBean> keyValueBeans) {
        mKeyScrapRemark.setData(keyValueBeans);
    }

    /**
     * The mId parameter shadows the field here and is the id the signature view is tied to.
     */
    @Override
    public void initSignatureView(Boolean taskStatus, Long mId, String taskCode) {
        mSignature.setDataId(String.valueOf(mId));
        mSignature.setTaskCode(taskCode);
        // The task details are loaded from this server path for the data id and task code set just
        // above, so those setters come first; showLoading is passed in as the callback.
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        mSignature.setEndTask(taskStatus);//是否结束任务
        mSignature.setOnSignatureClickListener(() -> {
            mSignature.showDialogGoSign(getActivity(), isSuccess -> {
                if (isSuccess) {
                    // Posting 815 makes the stock list screen reload through getListByChange;
                    // getData then reloads this screen using the field mId.
                    EventBus.getDefault().post(new FragmentResult(815));
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getData();
                }
            });
        });

        // When the signature view reports an exception, only code 2512 is posted and this screen
        // does not reload.
        mSignature.onSignatureExceptionRefresh(b -> {
            EventBus.getDefault().post(new FragmentResult(2512));
        });

    }

    @Override
    public void showButton(Integer checkStatus) {
        getTitleBar().removeButton();
        // The "invalid" button appears only while checkStatus is below the AUDIT status and the
        // user holds the invalidate permission; e.g. a status equal to AUDIT gives no button.
        if (checkStatus < PackStorageDetailScrapCheckStatus.AUDIT.status && SystemInfo.isAuthorization("/storage-server/halfStorScrap/invalidHalfStorScrapById")) {
            getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getRedButton(getContext(), "无效")});
        }
        // The listener is set even when no button was added, and any right-button click opens the
        // same dialog.
        getTitleBar().setOnRightClickListener((v, position) -> {
            displayFailDialog();
        });
    }

    private void displayFailDialog() {
        JNDDialogUtils.showCauseDialogWithTip("无效原因", "请输入无效原因", "当前半成品仓库报废单将会无效，无效后将无法恢复，是否确定？", getContext(), (s, dialog) -> {
                    // The reason typed by the user arrives as s and is sent to the presenter with
                    // the current mId; the dialog argument is not used here.
                    mPresenter.invalidHalfStorScrapById(mId, s);
        });
    }
}
