/*
 * Shows one packaging-material production scrap record with its code, key fields, item list and
 * signature progress, and lets a permitted user mark it invalid. The record id comes from the
 * arguments and is loaded through the presenter, which fills the screen through setCode,
 * showButton, setKeyRemark, setRecyclerList and initSignatureView. After a signature succeeds, or
 * the signature view triggers its exception refresh, the detail is reloaded and a FragmentResult
 * with code 2512 is posted on EventBus for other screens to receive.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PackScrapCheckStatus;
import com.drarovia.api.storage.out.PackOperationScrapDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.adapter.PackScrapDetailAdapter;
import com.drarovia.jndproduce.pack.contract.IPackScrapDetailContract;
import com.drarovia.jndproduce.pack.presenter.PackScrapDetailPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 包材生产报废单详情
 */
public class PackScrapDetailFragment extends JndFragment implements IPackScrapDetailContract.View {
    private IPackScrapDetailContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mClScrap;
    private RecyclerView mRecyclerView;
    /**
     * Created with an empty list in initRecyclerView so it is ready before data arrives;
     * setRecyclerList replaces its contents.
     */
    private PackScrapDetailAdapter mAdapter;
    private JndSignatureNoticeView<Object> mSignature;
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackScrapDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("包材生产报废单详情");
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(PackScrapDetailFragment.this);
            }

            @Override
            public void onRightClick(int position) {
                // Only one right button, the invalid button, is ever set, so the position is not
                // checked; the reason the user enters goes to the presenter's onLoss.
                JNDDialogUtils.showCauseDialogWithTip("无效原因",
                        "请输入无效原因",
                        "当前包材生产报废单将会无效，无效后将无法恢复，是否确定？", getContext(),
                        (s, mDialog) -> mPresenter.onLoss(s));
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_pack_scrap_detail;
    }

    @Override
    protected void onView(View v) {
        mKlCode = v.findViewById(R.id.kl_code);
        mKeyRemark = v.findViewById(R.id.key_remark);
        mClScrap = v.findViewById(R.id.cl_scrap);
        mRecyclerView = v.findViewById(R.id.recycler_view);
        mSignature = v.findViewById(R.id.signature);
        initRecyclerView();
    }

    private void initRecyclerView() {
        List<PackOperationScrapDetail> plist = new ArrayList<>();
        mAdapter = new PackScrapDetailAdapter(plist);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    public void setCode(String code, String noById) {
        // The code is drawn in the skin's text colour and the second value is appended beside it
        // as a gray label.
        TextView textView = mKlCode.getTextView(code, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        TextView textView1 = mKlCode.addGrayLabel(noById);
        mKlCode.addTextView(textView, textView1);
    }

    @Override
    public void showButton(int status) {
        // The invalid button appears only while the record is neither checked nor already invalid
        // and the user has the invalidate permission; otherwise the title bar has no right button.
        if (status != PackScrapCheckStatus.CHECK.status && status != PackScrapCheckStatus.LOSS.status
                && SystemInfo.isAuthorization("/storage-server/packOperationScrap/invalidPackOperationScrapById")) {
            getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getRedButton(getContext(), "无效")});
        } else {
            getTitleBar().removeButton();
        }

    }


    @Override
    public void setKeyRemark(List<KeyValueBean> list) {
        mKeyRemark.setData(list);
    }

    @Override
    public void setRecyclerList(List<PackOperationScrapDetail> list) {
        mAdapter.setList(list);
    }

    @Override
    public void initSignatureView(Long dataId, String taskCode, Integer status) {
        // Binds the signature view to this record's id and task code, then loads its task details,
        // showing the loading indicator meanwhile.
        mSignature.setDataId(dataId + "");
        mSignature.setTaskCode(taskCode);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // Uses the same status test as showButton, without the permission check.
        mSignature.setEndTask(status != PackScrapCheckStatus.CHECK.status && status != PackScrapCheckStatus.LOSS.status);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                    @Override
                    public void call(Boolean data) {
                        // Reloads and notifies only when signing reports true; a false result
                        // leaves the screen unchanged.
                        if (data) {
                            getData();
                            EventBus.getDefault().post(new FragmentResult(2512));
                        }

                    }
                });
            }
        });

        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean success) {
                // Unlike the signing path, reloads and notifies whatever value the success flag
                // has.
                getData();
                EventBus.getDefault().post(new FragmentResult(2512));
            }
        });

    }

    @Override
    public void back() {
        removeCurrentFragment();
    }
}
