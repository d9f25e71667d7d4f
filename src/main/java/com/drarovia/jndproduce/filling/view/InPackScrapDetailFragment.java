/*
 * Shows one packaging-material production scrap record, looked up by the id in the bundle. The
 * presenter fills the code header, the key/remark grid, the detail list and the signature panel
 * through the view callbacks. showButton puts up an "invalid" action, which asks for a reason and
 * passes it to the presenter. After signing, FragmentResult events tell other screens to refresh,
 * and this screen reloads itself.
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
import com.drarovia.api.storage.out.PackOperationScrapDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.adapter.InPackScrapDetailAdapter;
import com.drarovia.jndproduce.filling.contract.IInPackScrapDetailContract;
import com.drarovia.jndproduce.filling.presenter.InPackScrapDetailPresenterImpl;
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

/***
 * 描述:报废单详情
 */
public class InPackScrapDetailFragment extends JndFragment implements
        IInPackScrapDetailContract.View {

    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyRemark;
    private RecyclerView mRecyclerView;
    private JndSignatureNoticeView<Object> mSignature;
    private IInPackScrapDetailContract.Presenter mPresenter;
    private long mId;
    private InPackScrapDetailAdapter mAdapter;
    private TitleBarRightView mBtn;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new InPackScrapDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("包材生产报废单详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getPackOperationScrapById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_in_pack_scrap_detail;
    }

    @Override
    protected void onView(View root) {
        mKlCode = root.findViewById(R.id.kl_code);
        mKeyRemark = root.findViewById(R.id.key_remark);
        mRecyclerView = root.findViewById(R.id.recycler_view);
        mSignature = root.findViewById(R.id.signature);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new InPackScrapDetailAdapter();
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    public void setCode(String code1, String code2) {
        // The first code is drawn in the skin's text colour, and the second is shown as a gray
        // label beside it.
        TextView tv1 = mKlCode.getTextView(code1, ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));

        TextView tv2 = mKlCode.addGrayLabel(code2);
        mKlCode.addTextView(tv1, tv2);
    }

    @Override
    public void showButton(Boolean enable) {
        // Each enabled call creates a new red button. The button goes on the title bar only with
        // permission, but the click listener is set in either case and ignores the index. A
        // disabled call hides a button only if an earlier call created one.
        if (enable) {
            mBtn = TitleBarRightView.getRedButton(getContext(), "无效");
            if (SystemInfo.isAuthorization(
                    "/storage-server/packOperationScrap/invalidPackOperationScrapById")) {
                getTitleBar().setRightButton(new TitleBarRightView[]{mBtn});
            }
            getTitleBar().setOnRightClickListener((s, index) -> displayFailDialog());
        } else {
            if (mBtn != null) {
                mBtn.setVisibility(View.GONE);
            }
        }
    }


    private void displayFailDialog() {
        // The reason the user types is passed straight to the presenter's invalidate call.
        JNDDialogUtils.showCauseDialogWithTip("无效原因",
                "请输入无效原因",
                "当前包材生产报废单将会无效，无效后将无法恢复，是否确定？",
                getContext(),
                (cause, dialog) -> mPresenter.invalidPackOperationScrapById(cause));
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> list) {
        mKeyRemark.setData(list);
    }

    @Override
    public void setList(List<PackOperationScrapDetail> list) {
        mAdapter.setList(list);
    }

    @Override
    public void initSignatureView(Boolean endTask, Long pid, String taskCode) {
        // The data id and task code are set before initTask, which receives the task-detail lookup
        // path and the loading callback.
        mSignature.setDataId(String.valueOf(pid));
        mSignature.setTaskCode(taskCode);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode",
                this::showLoading);
        mSignature.setEndTask(endTask);
        mSignature.setOnSignatureClickListener(() -> mSignature.showDialogGoSign(
                getActivity(), isSuccess -> {
                    // Only a successful signing posts results. Code 806 makes
                    // InPackManagerFragment reload, 817 goes to any other listener, and then this
                    // screen reloads its own data.
                    if (isSuccess) {
                        EventBus.getDefault().post(new FragmentResult(806));
                        EventBus.getDefault().post(new FragmentResult(817));
                        getData();
                    }
                }));

        // After a signature error, only 806 is posted before the screen reloads.
        mSignature.onSignatureExceptionRefresh(exception -> {
            EventBus.getDefault().post(new FragmentResult(806));
            getData();
        });
    }
}
