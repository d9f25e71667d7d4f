/*
 * Shows one half-product scrap form. getData loads it by the bundle id, and the presenter fills
 * the code line, remarks, item list, title button and signature panel through the view methods.
 * The red "无效" button is added only for statuses other than CHECKED and FAILURE, and only if the
 * user is authorized for the invalidation endpoint. Tapping it opens a reason dialog that sends
 * the reason to the presenter. A successful signature posts FragmentResult events 811 and 818 and
 * reloads the screen.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.HalfOperationScrapStatus;
import com.drarovia.api.storage.out.HalfOperationScrapDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.adapter.HalfScrapDetailAdapter;
import com.drarovia.jndproduce.filling.contract.IHalfScrapDetailContract;
import com.drarovia.jndproduce.filling.presenter.HalfScrapDetailPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 半成品生产报废单详情
 */
public class HalfScrapDetailFragment extends JndFragment implements IHalfScrapDetailContract.View {

    /**
     * 灌装产品信息
     */
    private KeyLinerLayoutTextView mKlCode;
    /**
     * 备注
     */
    private JndGridLayout mKeyRemark;
    /**
     * 列表
     */
    private RecyclerView mRecyclerView;
    /**
     * 签名
     */
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * 报废单id
     */
    private long mId;
    /**
     * IHalfScrapDetailContract.Presenter
     */
    private IHalfScrapDetailContract.Presenter mPresenter;
    /**
     * 适配器
     */
    private HalfScrapDetailAdapter mAdapter;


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
        titleBar.setTitle("半成品灌装报废单详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        // Any right-button tap opens the invalid dialog, since showButton adds at most that one
        // button.
        titleBar.setOnRightClickListener((label, position) -> {
            displayFailDialog();
        });
    }

    /**
     * 无效dialog
     */
    private void displayFailDialog() {
        String title = "无效原因";
        String subTitle = "请输入无效原因";
        String tips = "当前半成品生产报废单将会无效，无效后将无法恢复，是否确定？";
        // Only the typed reason is passed to the presenter; no record id is sent from here, and
        // the dialog handle is not used.
        JNDDialogUtils.showCauseDialogWithTip(title, subTitle, tips, this.getContext(), (reason, dialog) -> {
            mPresenter.invalidHalfOperationScrapById(reason);
        });
    }

    @Override
    protected void getData() {
        mPresenter.getHalfOperationScrapById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_half_scrap_detail;
    }

    @Override
    protected void onView(View view) {
        mKlCode = view.findViewById(R.id.kl_code);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSignature = view.findViewById(R.id.signature);
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mAdapter = new HalfScrapDetailAdapter();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing key yields 0.
        mId = bundle.getLong("id");
    }


    @Override
    public void setCode(String content, String title) {
        // The content text uses the skin's textColor resolved through SkinUtil, and the title is a
        // gray label; both are added as one pair.
        TextView contentTextView = mKlCode.getTextView(content, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(this.getContext(), R.color.textColor)));
        TextView titleTextView = mKlCode.addGrayLabel(title);
        mKlCode.addTextView(contentTextView, titleTextView);
    }

    @Override
    public void showButton(Integer status) {
        // Buttons are cleared first, so a reload with a CHECKED or FAILURE status leaves no "无效"
        // button.
        getTitleBar().removeButton();
        // status is an Integer compared with int fields, so it is unboxed, and a null status
        // throws NullPointerException. Example: a status equal to CHECKED skips the button
        // entirely.
        if (status != HalfOperationScrapStatus.CHECKED.status && status != HalfOperationScrapStatus.FAILURE.status) {
            if (SystemInfo.isAuthorization("/storage-server/halfOperationScrap/invalidHalfOperationScrapById")) {
                getTitleBar().setRightButton(TitleBarRightView.getRedButton(getContext(), "无效"));
            }
        }
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> list) {
        mKeyRemark.setData(list);
    }

    @Override
    public void initSignatureView(Boolean mIsOperation, Long mDataId, String taskCode) {
        // String.valueOf on a null Long gives the text "null".
        mSignature.setDataId(String.valueOf(mDataId));
        mSignature.setTaskCode(taskCode);
        // The data id and task code are set before initTask is called with the task-detail path
        // and showLoading as its loading callback.
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        mSignature.setEndTask(mIsOperation);
        mSignature.setOnSignatureClickListener(() -> {
            // 去签名
            mSignature.showDialogGoSign(this.getActivity(), signResult -> {
                // Only a successful signature posts both result events and reloads through
                // getData; a failure changes nothing.
                if (signResult) {
                    EventBus.getDefault().post(new FragmentResult(811));
                    EventBus.getDefault().post(new FragmentResult(818));
                    getData();
                }
            });
        });
        // After a signature exception refresh, only event 811 is posted and the screen is not
        // reloaded.
        mSignature.onSignatureExceptionRefresh(isOk -> {
            EventBus.getDefault().post(new FragmentResult(811));
        });
    }

    @Override
    public void setList(List<HalfOperationScrapDetail> list) {
        mAdapter.setList(list);
    }
}
