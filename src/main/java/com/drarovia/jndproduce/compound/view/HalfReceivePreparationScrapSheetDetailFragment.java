/*
 * Shows one half-finished preparation scrap sheet and lets the user invalidate it or sign its
 * review task. getData loads the sheet by the id from the bundle. The presenter then fills the two
 * grids and calls initDetailTask, which uses the sheet's check status and task code to pick the
 * title-bar action and wire up the signature view. A successful signature, or a refresh after a
 * signature error, reloads the sheet and posts FragmentResult 1532 on EventBus for other listening
 * screens.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.HalfConfectScrapCheckStatus;
import com.drarovia.api.produce.out.HalfConfectScrap;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IHalfReceivePreparationScrapSheetDetailContract;
import com.drarovia.jndproduce.compound.presenter.HalfReceivePreparationScrapSheetDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfReceivePreparationScrapSheetDetailFragment extends JndFragment implements IHalfReceivePreparationScrapSheetDetailContract.View {
    private IHalfReceivePreparationScrapSheetDetailContract.Presenter mPresenter;

    private Long scrapId;

    private JndGridLayout mKeyBacisInfo;
    private JndGridLayout mKeyScrapInfo;
    private JndSignatureNoticeView<Object> mSignView;
    private TitleBarView mTitleBar;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfReceivePreparationScrapSheetDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        // The title bar is kept in a field so initDetailTask can replace or clear its right button
        // once the check status is known.
        mTitleBar = titleBarView;
        mTitleBar.setTitle(getString(R.string.produce_half_receive_preparation_scrap_sheet_detail));
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
        mTitleBar.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * The dialog asks for an invalid reason and warns that the action cannot be undone. Only the
     * entered cause and the current scrapId are passed to the presenter.
     */
    private void onTitleBarRightClick(String s, int i) {
        JNDDialogUtils.showCauseDialogWithTip("无效原因", "请输入无效原因", "当前半成品配制报废单将会无效，无效后将无法恢复，是否确定？", getContext(),
                (cause, dialog) -> mPresenter.invalidHalfConfectScrap(scrapId, cause));
    }

    @Override
    protected void getData() {
        mPresenter.getHalfConfectScrapById(scrapId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_half_receive_preparation_scrap_sheet_detail;
    }

    @Override
    protected void onView(View v) {
        mKeyBacisInfo = v.findViewById(R.id.key_bacis_info);
        mKeyScrapInfo = v.findViewById(R.id.key_scrap_info);
        mSignView = v.findViewById(R.id.sign_view);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing "id" key yields 0 from getLong.
        scrapId = bundle.getLong("id");
    }

    @Override
    public void setKeyBacisInfo(List<KeyValueBean> mData, String hint) {
        mKeyBacisInfo.setData(mData);
        // The listener changes only the scrap-number row, and only when hint is non-empty. That
        // row then shows its value followed by the hint as a gray label. The row is found by
        // matching its key against the produce_scrap_number string resource, so the key text must
        // equal that resource exactly.
        mKeyBacisInfo.setOnRenderListener(new JndGridLayout.OnRenderListener() {
            @Override
            public void onRenderItem(KeyLinerLayoutTextView keyLinerLayoutTextView, KeyValueBean keyValueBean) {
                if (getString(R.string.produce_scrap_number).equals(keyValueBean.getKey()) && !TextUtils.isEmpty(hint)) {
                    keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
                    TextView textView = keyLinerLayoutTextView.addGrayLabel(hint);
                    keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(keyValueBean.getValue()), textView);
                }
            }
        });
    }

    @Override
    public void setKeyScrapInfo(List<KeyValueBean> mData) {
        mKeyScrapInfo.setData(mData);
    }

    @Override
    public void initDetailTask(HalfConfectScrap scrap) {
        // A status above CLEAR_BEFORE removes every right-side button. At or below it, the red
        // invalid button appears only if the user is authorized for the invalidate endpoint;
        // otherwise null is set as the right button.
        if (scrap.getCheckStatus() > HalfConfectScrapCheckStatus.CLEAR_BEFORE.status) {
            mTitleBar.getmContainerRight().removeAllViews();
        } else {
            TitleBarRightView titleBarView = SystemInfo.isAuthorization("/production-server/halfConfectScrap/invalidHalfConfectScrap") ? TitleBarRightView.getRedButton(mTitleBar.getContext(), getString(R.string.produce_invalid)) : null;
            mTitleBar.setRightButton(titleBarView);
        }

        // The data id and task code must be set before initTask, which loads the signature list
        // for them.
        mSignView.setDataId(String.valueOf(scrap.getId()));
        mSignView.setTaskCode(scrap.getTaskCode());

        //初始化验证列表
        mSignView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        //是否结束
        mSignView.setEndTask(scrap.getCheckStatus() <= HalfConfectScrapCheckStatus.CLEAR_BEFORE.status);
        //签署点击
        mSignView.setOnSignatureClickListener(() -> mSignView.showDialogGoSign(getBaseActivity(), isSuccess -> {
            // Only a successful signature triggers the reload and the 1532 result.
            if (isSuccess) {
                getData();
                EventBus.getDefault().post(new FragmentResult(1532));
            }
        }));
        //错误重试
        mSignView.onSignatureExceptionRefresh(isSuccess -> {
            // Reloads and posts 1532 whatever the flag value, unlike the signature-click path.
            getData();
            EventBus.getDefault().post(new FragmentResult(1532));
        });
    }
}
