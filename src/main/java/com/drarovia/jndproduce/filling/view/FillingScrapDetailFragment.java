/*
 * Shows one filled-product scrap form: its code with a status label, two key-value grids, a
 * signature task view and an "无效" button that invalidates the form. getData asks the presenter to
 * load the form by the bundle id, and the presenter fills the view through setCode, setKeyRemark,
 * setScrapKeyRemark, initSignatureView and showButton. After a signature, or a signature error
 * refresh, it reloads itself and posts result code 823, which FillingScrapRecordFragment uses to
 * reload its list. Invalidation asks for a cause and passes it with the id to the presenter.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.HalfStorageScrapStatus;
import com.drarovia.api.annotate.storage.PackStorageDetailScrapCheckStatus;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IFillingScrapDetailContract;
import com.drarovia.jndproduce.filling.presenter.FillingScrapDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FillingScrapDetailFragment extends JndFragment implements IFillingScrapDetailContract.View {

    private IFillingScrapDetailContract.Presenter mPresenter;

    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyRemark;
    private JndGridLayout mKeyScrapRemark;
    private JndSignatureNoticeView<Object> mSignature;

    /**
     * Scrap form id from the bundle; used both to load and to invalidate the form.
     */
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingScrapDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("已灌装报废单");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getFillingProductScrapById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_filling_detail_scrap;
    }

    @Override
    protected void onView(View view) {
        mKlCode = (KeyLinerLayoutTextView) view.findViewById(R.id.kl_code);
        mKeyRemark = (JndGridLayout) view.findViewById(R.id.key_remark);
        mKeyScrapRemark = (JndGridLayout) view.findViewById(R.id.key_scrap_remark);
        mSignature = (JndSignatureNoticeView<Object>) view.findViewById(R.id.signature);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The superclass getBundleExtras is not called here, unlike the record list fragments.
        mId = bundle.getLong("id");
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> data) {
        mKeyRemark.setData(data);
    }

    @Override
    public void setScrapKeyRemark(List<KeyValueBean> data) {
        mKeyScrapRemark.setData(data);
    }

    @Override
    public void setCode(String code, Integer status) {
        // A status matching none of the four known values leaves the gray label empty.
        String ss = "";
        if (status == HalfStorageScrapStatus.UN_CHECK.status) {
            ss = HalfStorageScrapStatus.UN_CHECK.name;
        } else if (status == HalfStorageScrapStatus.CHECKED.status) {
            ss = HalfStorageScrapStatus.CHECKED.name;
        } else if (status == HalfStorageScrapStatus.FAILURE.status) {
            ss = HalfStorageScrapStatus.FAILURE.name;
        } else if (status == HalfStorageScrapStatus.UN_SIGN.status) {
            ss = HalfStorageScrapStatus.UN_SIGN.name;
        }
        // Puts the code text and the status label side by side in the same row.
        mKlCode.addTextView(mKlCode.getTextView(code), mKlCode.addGrayLabel(ss));
    }

    @Override
    public void initSignatureView(Boolean endTask, Long id, String taskCode) {
        // The data id and task code are set before initTask, which loads the task details for this
        // form.
        mSignature.setDataId(String.valueOf(id));
        mSignature.setTaskCode(taskCode);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        mSignature.setEndTask(endTask);
        mSignature.setOnSignatureClickListener(() -> {
            mSignature.showDialogGoSign(getActivity(), isSign -> {
                if (isSign) {
                    // Tells the list screen to reload before this screen reloads itself.
                    EventBus.getDefault().post(new FragmentResult(823));
                    getData();
                }
            });
        });
        // Runs the same reload and 823 post as a successful signature, in the reverse order.
        mSignature.onSignatureExceptionRefresh(isRefresh -> {
            getData();
            EventBus.getDefault().post(new FragmentResult(823));
        });
    }

    @Override
    public void showButton(Integer scrapCheckStatus) {
        getTitleBar().removeButton();
        // Only a check status below AUDIT, together with the invalidate permission, shows the red
        // button.
        if (scrapCheckStatus < PackStorageDetailScrapCheckStatus.AUDIT.status) {
            if (SystemInfo.isAuthorization("/production-server/fillingProductScrap/invalidFillingProductScrapById")) {
                getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getRedButton(getContext(), "无效")});
            }
        }

        // The listener is attached even when no button was added; removeButton above clears any
        // earlier button first.
        getTitleBar().setOnRightClickListener((text, id) -> {
            displayFailDialog();
        });
    }

    private void displayFailDialog() {
        // The entered cause goes to the presenter with mId; the dialog is not dismissed here.
        JNDDialogUtils.showCauseDialogWithTip("无效原因", "请输入无效原因", "当前灌装报废单将会无效，无效后将无法恢复，是否确定？",
                getContext(), (cause, dialog) -> {
                    mPresenter.invalidFillingProductScrapById(mId, cause);
                });
    }
}
