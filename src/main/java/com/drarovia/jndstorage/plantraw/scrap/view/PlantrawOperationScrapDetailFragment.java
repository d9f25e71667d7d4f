/*
 * Shows one raw material scrap record by id. getData asks the presenter for the record, and the
 * presenter answers through setBacisInfo with the record and its key-value rows, and through
 * setRecyclerScrapDetail with the detail lines. setBacisInfo also decides whether the invalidate
 * button appears and configures the approval panel from the record's task code and check status.
 * Invalidating goes through a reason dialog to the presenter. A successful signature reloads the
 * record and posts result code 1521, so the record list refreshes.
 */
package com.drarovia.jndstorage.plantraw.scrap.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PlantrawOperationScrapCheckStatus;
import com.drarovia.api.storage.plantraw.out.PlantrawOperationScrap;
import com.drarovia.api.storage.plantraw.out.PlantrawOperationScrapDetail;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.scrap.adapter.PlantrawOperationScrapDetailAdapter;
import com.drarovia.jndstorage.plantraw.scrap.contract.IPlantrawOperationScrapDetailContract;
import com.drarovia.jndstorage.plantraw.scrap.presenter.PlantrawOperationScrapDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 原料生产报废-明细
 */
public class PlantrawOperationScrapDetailFragment extends JndFragment implements IPlantrawOperationScrapDetailContract.View {
    private IPlantrawOperationScrapDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyBasicInfo;
    private KeyLinerLayoutTextView mKeyCode;
    /**
     * Set from bundle key "id"; Bundle.getLong gives 0 when the key is absent.
     */
    private Long id;
    private PlantrawOperationScrapDetailAdapter mAdapter;
    private RecyclerView mRecyclerScrapDetail;
    private JndSignatureNoticeView<Object> mSignView;
    /**
     * Kept so that setBacisInfo can replace the right-side button after each load.
     */
    private TitleBarView mTitleBar;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new PlantrawOperationScrapDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        this.mTitleBar = mTitleBar;
        mTitleBar.setTitle(getString(R.string.storage_plantraw_operation_scrap_detail));
        mTitleBar.setOnLeftClickListener(() -> removeFragment(PlantrawOperationScrapDetailFragment.this));
        // The right side holds at most the invalidate button added in setBacisInfo, so any right
        // click here starts invalidation.
        mTitleBar.setOnRightClickListener((s, i) -> onTitleBarRightClick(s, i));
    }

    private void onTitleBarRightClick(String s, int i) {
        // The reason typed into the dialog, s1, is passed to the presenter together with the
        // record id; the tip warns that invalidation cannot be undone.
        JNDDialogUtils.showCauseDialogWithTip("无效原因",
                "请输入无效原因",
                "当前原料生产报废单将会无效，无效后将无法恢复，是否确定？",
                getContext(),
                (s1, dialog) ->
                        mPresenter.invalidPlantrawOperationScrapById(id, s1));

    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawOperationScrapById(id);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_plantraw_operation_scrap_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mKeyCode = view.findViewById(R.id.key_code);
        mKeyBasicInfo = view.findViewById(R.id.key_basic_info);
        mRecyclerScrapDetail = view.findViewById(R.id.recycler_scrap_detail);
        mSignView = view.findViewById(R.id.sign_view);
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerScrapDetail.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerScrapDetail.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(mRecyclerScrapDetail.getContext(), DividerItemDecoration.VERTICAL);
        mAdapter = new PlantrawOperationScrapDetailAdapter();
        if (BaseApp.skin_2 == 1){
            dividerItemDecoration.setDrawable(Objects.requireNonNull(
                    ContextCompat.getDrawable(mRecyclerScrapDetail.getContext(), R.drawable.background_table_title_line_white)));
        }else {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(
                    ContextCompat.getDrawable(mRecyclerScrapDetail.getContext(), R.drawable.background_table_title_line)));
        }
        mRecyclerScrapDetail.addItemDecoration(dividerItemDecoration);
        mRecyclerScrapDetail.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerScrapDetail.getContext()));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        id = bundle.getLong("id");
    }

    @Override
    public void setBacisInfo(PlantrawOperationScrap plantrawOperationScrap, List<KeyValueBean> list) {
        // Each load writes the code label and a gray status badge built from the record's check
        // status text.
        this.mKeyCode.setKeyText("报废单号：");
        mKeyCode.addTextView(mKeyCode.getTextView(plantrawOperationScrap.getCode()),
                mKeyCode.addGrayLabel(plantrawOperationScrap.getCheckStatusStr()));
        mKeyBasicInfo.setData(list);
        // Buttons are cleared first so repeated loads do not stack them. The invalidate button
        // comes back only while the record is not audited and the user holds the invalidate
        // permission.
        mTitleBar.removeButton();
        // intValue() unboxes the check status, so the record is expected to carry a non-null
        // status.
        if (plantrawOperationScrap.getCheckStatus().intValue() == PlantrawOperationScrapCheckStatus.NOT_AUDIT.status
                && SystemInfo.isAuthorization("/storage-server/plantrawOperationScrap/invalidPlantrawOperationScrapById")) {
            mTitleBar.setRightButton(new TitleBarRightView[]{
                    TitleBarRightView.getRedButton(mTitleBar.getContext(), getString(R.string.storage_invalid))});
        }
        initDetailTask(plantrawOperationScrap);
    }

    @Override
    public void setRecyclerScrapDetail(List<PlantrawOperationScrapDetail> list) {
        mAdapter.setList(list);
    }

    /**
     * 配置审批
     */
    private void initDetailTask(PlantrawOperationScrap plantrawOperationScrap) {
        // The data id and task code are set on the sign view before initTask runs for this record.
        mSignView.setDataId(String.valueOf(plantrawOperationScrap.getId()));
        mSignView.setTaskCode(plantrawOperationScrap.getTaskCode());
        mSignView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // The task is flagged as ended when the check status is at or below the not-audited value;
        // a status equal to NOT_AUDIT gives true.
        mSignView.setEndTask(plantrawOperationScrap.getCheckStatus().intValue() <= PlantrawOperationScrapCheckStatus.NOT_AUDIT.status);
        //审批
        mSignView.setOnSignatureClickListener(() ->
                mSignView.showDialogGoSign(getBaseActivity(), isSuccess -> {
                    // Only a successful sign reloads; code 1521 is the one
                    // PlantrawOperationScrapRecordFragment.onResult matches to reload its table.
                    if (isSuccess) {
                        getData();
                        EventBus.getDefault().post(new FragmentResult(1521));
                    }
                }));
        // Here isSuccess is not checked: every exception refresh reloads the record and posts
        // 1521.
        mSignView.onSignatureExceptionRefresh(isSuccess -> {
            getData();
            EventBus.getDefault().post(new FragmentResult(1521));
        });
    }
}
