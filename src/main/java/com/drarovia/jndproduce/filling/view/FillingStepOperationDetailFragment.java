/*
 * Shows and edits the per-process staff entries of one filling record. The id and status come from
 * the bundle, the presenter loads the detail and pushes the rows back through setRecyclerList, and
 * the adapter draws them between a header and a footer. Adding a process runs as a chain: the
 * footer button asks the presenter for process names, showStepDialog lets the user pick one and
 * opens SelectStaffFragment, and the picked staff return through onFragmentResult to the
 * presenter. Both title-bar clicks defer to the presenter's back, and the view offers back and
 * displayUnFinishedDialog for closing.
 */
package com.drarovia.jndproduce.filling.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.produce.FillingInfoStatus;
import com.drarovia.api.produce.bean.FillingManhour;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.SelectStaffFragment;
import com.drarovia.jndproduce.filling.adapter.FillingStepOperationDetailAdapter;
import com.drarovia.jndproduce.filling.contract.IFillingStepOperationDetailContract;
import com.drarovia.jndproduce.filling.presenter.FillingStepOperationDetailPresenterImpl;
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
 * 灌装编辑界面: 工序录入
 */
public class FillingStepOperationDetailFragment extends JndFragment implements IFillingStepOperationDetailContract.View {

    /**
     * RecyclerView
     */
    private  RecyclerView mRecyclerView;
    /**
     * 头布局
     */
    private View mHeaderView;
    /**
     * 默认无数据详情布局
     */
    private ContainerLayout mClDetail;
    /**
     * 隐藏数据详情布局
     */
    private ContainerHeadLayout mClHeaderDetail;
    /**
     * 适配器
     */
    private  FillingStepOperationDetailAdapter mAdapter;
    /**
     * 底部布局
     */
    private View mFooterView;
    /**
     * 添加工序
     */
    private TitleBarRightView mButton;
    /**
     * id
     */
    private long mId;
    /**
     * presenter
     */
    private IFillingStepOperationDetailContract.Presenter mPresenter;

    /**
     * Filling status from the bundle; compared with COUNTING_TIME in showButton and handed to the
     * adapter only once in initRecyclerView, so the adapter does not see a later change to this
     * field.
     */
    private int status;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter  = new FillingStepOperationDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("工作人员登记详情");
        // Left and right clicks do the same thing, so the "完成" button added in showButton has no
        // handler of its own here; both go to the presenter.
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                mPresenter.back();
            }

            @Override
            public void onRightClick(int pos) {
                mPresenter.back();
            }
        });
    }

    @Override
    protected void getData() {
        // Uses the id from the bundle; with no "id" key Bundle.getLong yields 0.
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_filling_fragment_edit_step_operation;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mButton = (TitleBarRightView) view.findViewById(R.id.tbr_add);
        setAutoRefresh(false);
        initRecyclerView();
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        // The adapter starts on an empty list and receives the real rows later through
        // setRecyclerList; it also gets the presenter, so row actions reach the presenter
        // directly.
        List<FillingManhour> list = new ArrayList<>();
        mAdapter = new FillingStepOperationDetailAdapter(list, mPresenter,this.getActivity());
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this.getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setStatus(status);
        // The pool for view type 0 is raised to 50 and 20 off-screen views are cached, so
        // scrolling back over many rows can reuse views rather than recreate them.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);
        mRecyclerView.setItemViewCacheSize(20);
        // The header holds two panels that setRecyclerList switches between: mClDetail for an
        // empty list and mClHeaderDetail otherwise.
        mHeaderView = View.inflate(this.getContext(), R.layout.produce_adapter_filling_edit_step_header, null);
        mClHeaderDetail = mHeaderView.findViewById(R.id.cl_header_detail);
        mClDetail = (ContainerLayout) mHeaderView.findViewById(R.id.cl_detail);
        mFooterView = View.inflate(this.getContext(), R.layout.produce_adapter_filling_edit_step_footer, null);
        // mButton is reassigned to the footer's add button, so showButton acts on the footer view
        // rather than the one found in onView.
        mButton = mFooterView.findViewById(R.id.tbr_add);
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mFooterView);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Missing keys give 0 for both the id and the status.
        mId = bundle.getLong("id");
        status = bundle.getInt("filling_status");
    }

    @Override
    public void showImage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("imaUrl", url);
        bundle.putInt("type", 1);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void showButton() {
        // Right buttons are cleared before deciding again. At or above COUNTING_TIME the add
        // button is hidden and no "完成" button is added; below it both are shown.
        getTitleBar().removeButton();
        if (status >= FillingInfoStatus.COUNTING_TIME.status) {
            mButton.setVisibility(View.GONE);
        } else {
            getTitleBar().setRightButton(TitleBarRightView.getBlueButton(getContext(), "完成"));
            mButton.setVisibility(View.VISIBLE);
        }
        // Text and listener are set in both branches, so a hidden button keeps its click handler.
        mButton.setText("添加工序");
        mButton.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(View view) {
                // First step of adding a process; showStepDialog is the view method that offers
                // the process choices.
                mPresenter.getProcessList();
            }
        });
    }

    @Override
    public void displayDeleteDialog(final Action0<Dialog> action) {
        // The presenter supplies the action run on confirm, so the delete itself stays in the
        // presenter.
        JNDDialogUtils.showCloseDialog(getContext(), "删除工序后不可恢复，是否删除？", action);
    }

    @Override
    public void scrollToPosition(int pos) {
        mRecyclerView.smoothScrollToPosition(pos);
    }

    @Override
    public void displayUnFinishedDialog() {
        // Only a positive answer closes the fragment; cancelling keeps the user on this screen.
        JNDDialogUtils.showTipsDialog(this.getContext(), "当前还有未签名的工序，退出将不会保存未签名的工序。", new Action0<Boolean>() {
            @Override
            public void call(Boolean isOk) {
                if (isOk) {
                    removeCurrentFragment();
                }
            }
        });
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void setRecyclerList(List<FillingManhour> list) {
        // A null or empty list shows the placeholder panel and hides the detail header. The
        // adapter gets the list in both cases, so the old rows are replaced.
        if (ListUtils.isNullOrEmpty(list)) {
            mClHeaderDetail.setVisibility(View.GONE);
            mClDetail.setVisibility(View.VISIBLE);
        } else {
            mClDetail.setVisibility(View.GONE);
            mClHeaderDetail.setVisibility(View.VISIBLE);
        }
        mAdapter.setList(list);
        // Full refresh, because the whole list is swapped at once.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFragmentResult(FragmentResult event) {
        // 选择人员后返回
        if (event.code == 1537) {
            // The staff list arrives as a Serializable under the bean's simple class name, and the
            // chosen process under "process". Both are passed to the presenter together.
            List<CompanyOrganizationBean> userList = (List<CompanyOrganizationBean>) event.mBundle.
                    getSerializable(CompanyOrganizationBean.class.getSimpleName());
            String process = event.mBundle.getString("process");
            mPresenter.getUserStepInfoBySelect(userList, process);
        }
    }

    @Override
    public void showStepDialog(List<String> processList) {
        List<String> mProcess;
        // A null or empty process list is replaced by a new empty list, so the dialog never
        // receives null.
        if (ListUtils.isNullOrEmpty(processList)) {
            mProcess = new ArrayList<>();
        }else {
            mProcess = processList;
        }
        JNDDialogUtils.showInputStepDialog(getContext(), mProcess, this.getActivity(), new Action0<String>() {
            @Override
            public void call(String process) {
                // The bundle for SelectStaffFragment carries the record id, the picked process and
                // the presenter's current user ids, cast to Serializable.
                Bundle bundle = new Bundle();
                bundle.putLong("filling_info_id", mId);
                bundle.putString("process", process);
                bundle.putSerializable("user_ids", (Serializable) mPresenter.getUserIds());
                addFragment(new SelectStaffFragment(), bundle);
            }
        });
    }
}
