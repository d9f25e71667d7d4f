/*
 * Lists the staff registrations for one filling record and lets the user add processes, pick staff
 * and finish. getBundleExtras reads the record id, onView builds a RecyclerView whose header holds
 * two note containers and whose footer holds the add button, and getData asks the presenter for
 * the detail. The presenter calls back setRecyclerList to refresh the rows, showButton to reveal
 * the add button and a "完成" title button, and showStepDialog to collect a process name. Staff are
 * then picked in SelectStaffFragment, whose result returns through onFragmentResult and goes to
 * the presenter. The adapter also receives the presenter, so row actions can reach it without
 * going through this fragment.
 */
package com.drarovia.jndproduce.filling.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.bean.FillingManhour;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.SelectStaffFragment;
import com.drarovia.jndproduce.filling.adapter.FillingEditStepOperationAdapter;
import com.drarovia.jndproduce.filling.contract.IFillingEditStepOperationContract;
import com.drarovia.jndproduce.filling.presenter.FillingEditStepOperationPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handle编辑灌装步骤页面UI显示操作
 */

public class FillingEditStepOperationFragment extends JndFragment implements IFillingEditStepOperationContract.View {
    private IFillingEditStepOperationContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    /**
     * Read from the bundle key "id"; used for the detail load and sent as "filling_info_id" when
     * staff are selected.
     */
    private long mId;
    private View mHeaderView;
    private ContainerHeadLayout mClHeaderDetail;
    private View mFooterView;
    private ContainerLayout mClDetail;
    /**
     * Set first from the main layout, then replaced in initRecyclerView by the footer's button, so
     * showButton acts on the footer's button.
     */
    private TitleBarRightView mButton;
    private FillingEditStepOperationAdapter mAdapter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingEditStepOperationPresenterImpl();
    }

    @Override
    protected void initTitleBar(final TitleBarView titleBarView) {
        titleBarView.setTitle("编辑工作人员登记");
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(FillingEditStepOperationFragment.this);
            }

            @Override
            public void onRightClick(final int pos) {
                // Only reachable after showButton has added the "完成" right button.
                mPresenter.onFinished(true);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_filling_edit_step_operation;
    }

    @Override
    protected void onView(final View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mButton = (TitleBarRightView) view.findViewById(R.id.tbr_add);

        setAutoRefresh(true);
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        List<FillingManhour> list = new ArrayList<>();
        // The adapter starts with an empty list, and setRecyclerList later replaces it.
        mAdapter = new FillingEditStepOperationAdapter(list, mPresenter, getActivity());

        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // Keeps up to 50 recycled holders of view type 0 and 20 cached off-screen rows, so
        // scrolling back can reuse bound rows instead of rebinding them.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);
        mRecyclerView.setItemViewCacheSize(20);

        mHeaderView = View.inflate(getContext(), R.layout.produce_adapter_filling_edit_step_header, null);
        mClHeaderDetail = (ContainerHeadLayout) mHeaderView.findViewById(R.id.cl_header_detail);
        mClDetail = (ContainerLayout) mHeaderView.findViewById(R.id.cl_detail);
        mFooterView = View.inflate(getContext(), R.layout.produce_adapter_filling_edit_step_footer, null);
        mButton = (TitleBarRightView) mFooterView.findViewById(R.id.tbr_add);
        // Both containers get the same note, and setRecyclerList shows exactly one of them
        // depending on whether there are rows.
        mClHeaderDetail.setTitleLeftText("备注：作业过程中需要有人复核，所以至少添加两名工作人员",
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        mClDetail.setTitleLeftText("备注：作业过程中需要有人复核，所以至少添加两名工作人员",
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mFooterView);
    }

    @Override
    protected void getBundleExtras(final Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void showButton() {
        // The footer button stays hidden until the presenter calls this.
        mButton.setVisibility(View.VISIBLE);
        getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "完成")});
        mButton.setText("添加工序");
        mButton.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(final View arg) {
                mPresenter.getProcessList();
            }
        });
    }

    @Override
    public void setRecyclerList(final List<FillingManhour> list) {
        // A null or empty list shows mClDetail and hides mClHeaderDetail; a non-empty list does
        // the reverse. The adapter is then fully refreshed.
        if (ListUtils.isNullOrEmpty(list)) {
            mClHeaderDetail.setVisibility(View.GONE);
            mClDetail.setVisibility(View.VISIBLE);
        } else {
            mClDetail.setVisibility(View.GONE);
            mClHeaderDetail.setVisibility(View.VISIBLE);
        }
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void displayDialog() {
        // The presenter's finished step runs only when the user closes this tip.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "工序登记完成，已发送首件确认工作任务给首检员", new Action0<Dialog>() {
            @Override
            public void call(final Dialog dialog) {
                mPresenter.finished();
            }
        });
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void showImage(final String url) {
        Bundle bundle = new Bundle();
        bundle.putString("imaUrl", url);
        bundle.putInt("type", 1);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void displayDeleteDialog(final Action0<Dialog> dialogAction) {
        // The caller's action runs only if the user confirms the delete.
        JNDDialogUtils.showCloseDialog(getContext(), "删除工序后不可恢复，是否删除？", dialogAction);
    }

    @Override
    public void scrollToPosition(final int position) {
        mRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void jumpSelectStaff(final Bundle bundle) {
        addFragment(new SelectStaffFragment(), bundle);
    }

    @Override
    public void onFragmentResult(final FragmentResult fragmentResult) {
        // Only result code 1537 is handled. The staff list is read under the simple class name of
        // CompanyOrganizationBean, with an unchecked cast, and the process name under "process",
        // the key set in showStepDialog.
        switch (fragmentResult.code) {
            case 1537:
                List<CompanyOrganizationBean> userList = (List<CompanyOrganizationBean>) (fragmentResult.mBundle.getSerializable(CompanyOrganizationBean.class
                        .getSimpleName()));
                String processName = fragmentResult.mBundle.getString("process");
                mPresenter.getUserStepInfoBySelect(userList, processName);
                break;
            default:
                break;
        }
    }

    @Override
    public void showStepDialog(final List<String> list) {
        List<String> data = list;
        // A null list is replaced by an empty one, so the dialog always receives a list.
        if (ListUtils.isNullOrEmpty(list)) {
            data = new ArrayList<>();
        }
        JNDDialogUtils.showInputStepDialog(getContext(), data, getActivity(), new Action0<String>() {
            @Override
            public void call(final String arg) {
                Bundle bundle = new Bundle();
                bundle.putLong("filling_info_id", mId);
                // The presenter's user ids are cast to Serializable, which needs the list to be
                // serializable at run time, or the cast throws ClassCastException.
                bundle.putSerializable("user_ids", (Serializable) mPresenter.getUserIds());
                bundle.putString("process", arg);
                addFragment(new SelectStaffFragment(), bundle);
            }
        });
    }
}
