/*
 * Shows the staff work-hour entries of one packaging record. A header switches between entry
 * details and an empty area, and a footer holds an add-process button and a signature panel. The
 * record id and a packaging status come from the bundle, and the status decides whether the add
 * button shows and how the back arrow behaves. The presenter loads the detail and feeds
 * setRecyclerList, showButton and setSignatureViewData. Adding a process runs from the button
 * through the presenter's process list, a choice dialog and a staff-picking screen, whose result
 * returns through onFragmentResult to the presenter.
 */
package com.drarovia.jndproduce.pack.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.produce.PackEditStatus;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;
import com.drarovia.api.produce.pack.bean.PackagingManhour;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.SelectStaffFragment;
import com.drarovia.jndproduce.pack.adapter.StepOperationDetailAdapter;
import com.drarovia.jndproduce.pack.contract.IStepOperationDetailContract;
import com.drarovia.jndproduce.pack.presenter.StepOperationDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StepOperationDetailFragment extends JndFragment implements IStepOperationDetailContract.View {
    private RecyclerView mRecyclerView;
    private StepOperationDetailAdapter mAdapter;
    private IStepOperationDetailContract.Presenter mPresenter;
    private long mId;
    private TitleBarRightView mButton;
    private ContainerLayout mClDetail;
    private View mFooterView;
    private View mHeaderView;
    private ContainerHeadLayout mClHeaderDetail;
    private View mEmptyView;
    private JndSignatureNoticeView<Object> mSignatureView;
    /**
     * Packaging status read from the bundle. It is compared with PackEditStatus.REAL_NUMBER to
     * decide button visibility and back handling, and it is passed on to the adapter.
     */
    private int status;//状态


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new StepOperationDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("工作人员登记详情");
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                // Only an exact match with REAL_NUMBER closes at once; higher statuses still go
                // through the presenter, unlike showButton, which tests with >=.
                if(status!=PackEditStatus.REAL_NUMBER.status){
                    //非REAL_NUMBER状态时交由presenter处理返回
                    mPresenter.back();
                }else{
                    removeCurrentFragment();
                }

            }

            @Override
            public void onRightClick(int position) {

            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        // getInt gives 0 when the key is missing.
        status = bundle.getInt("packaging_status");
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_edit_step_operation;
    }

    @Override
    protected void onView(View view) {
        mClDetail = view.findViewById(R.id.cl_detail);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        setAutoRefresh(false);
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        List<PackagingManhour> lists = new ArrayList<>();
        // Starts on an empty list; setRecyclerList later swaps in the loaded entries.
        mAdapter = new StepOperationDetailAdapter(lists, mPresenter, getActivity());
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setStatus(status);
        // Keeps up to 50 recycled views of view type 0 in the pool instead of the default 5.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);

        mHeaderView = View.inflate(getContext(), R.layout.produce_adapter_edit_step_header, null);
        mClHeaderDetail = mHeaderView.findViewById(R.id.cl_header_detail);
        // Replaces the cl_detail reference taken from the fragment layout in onView, so later
        // visibility changes act on the header's copy.
        mClDetail = mHeaderView.findViewById(R.id.cl_detail);
        mEmptyView=mHeaderView.findViewById(R.id.empty_view);
        mFooterView = View.inflate(getContext(), R.layout.produce_adapter_edit_step_footer, null);
        mButton = mFooterView.findViewById(R.id.tbr_add);
        //签名确认区域
        mSignatureView = mFooterView.findViewById(R.id.signature);
        // Header and footer are added through the adapter, so they scroll together with the
        // entries.
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mFooterView);

    }

    @Override
    public void scrollToPosition(int position) {
    }

    @Override
    public void showImage(String firstUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("imaUrl", firstUrl);
        bundle.putInt("type", 1);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void showButton() {
        //状态未到REAL_NUMBER时显示添加工序按钮
        if(status>=PackEditStatus.REAL_NUMBER.status){
            mButton.setVisibility(View.GONE);
        }else {
            mButton.setVisibility(View.VISIBLE);

        }
        mButton.setText("添加工序");
        mButton.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(View view) {
                // Asks the presenter for the process list, which is the first step of adding a
                // process.
                mPresenter.getProcessList();
            }
        });
    }

    @Override
    public void displayDeleteDialog(Action0<Dialog> closeAction) {
        // closeAction is handed to the dialog unchanged; what the delete does is left to the
        // caller.
        JNDDialogUtils.showCloseDialog(getContext(), "删除工序后不可恢复，是否删除？", closeAction);
    }


    @Override
    public void displayUnFinishedDialog() {
        JNDDialogUtils.showTipsDialog(getContext(), "当前还有未签名的工序，退出将不会保存未签名的工序。", new Action0<Boolean>() {
            @Override
            public void call(Boolean branch) {
                if (branch) {
                    // Only a true answer closes the screen; any other answer keeps it open.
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
    public void setRecyclerList(List<PackagingManhour> list) {
        // A null or empty list shows the header's cl_detail area and hides the header details, and
        // any entries reverse this; the list is then passed to the adapter unchanged.
        if(ListUtils.isNullOrEmpty(list))
        {
            mClHeaderDetail.setVisibility(View.GONE);
            mClDetail.setVisibility(View.VISIBLE);
        }else{
            mClDetail.setVisibility(View.GONE);
            mClHeaderDetail.setVisibility(View.VISIBLE);
        }
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFragmentResult(FragmentResult result) {
        // 1537 marks the staff picker's result; its bundle holds the picked people under the
        // CompanyOrganizationBean simple class name, plus the process chosen earlier.
        if (result.code == 1537) {
            //人员选择结果
            Bundle bundle = result.mBundle;
            List<CompanyOrganizationBean> serializable = (List<CompanyOrganizationBean>) bundle.getSerializable(CompanyOrganizationBean.class.getSimpleName());
            String process = bundle.getString("process");
            mPresenter.getUserStepInfoBySelect(serializable, process);
        }
    }

    @Override
    public void showStepDialog(List<String> processList) {
        // A null or empty list is replaced with a fresh empty one, so the dialog always receives a
        // list.
        if (ListUtils.isNullOrEmpty(processList)) {
            processList = new ArrayList<>();
        }
        // processList is reassigned above, so it is not effectively final and cannot be captured
        // by the anonymous class, but this copy can.
        List<String> finalProcessList = processList;
        JNDDialogUtils.showInputStepDialog(getContext(), finalProcessList, getActivity(), new Action0<String>() {
            @Override
            public void call(String process) {
                Bundle bundle = new Bundle();
                // The staff picker receives the record id, the user ids the presenter reports and
                // the chosen process, which onFragmentResult reads back under the same key.
                bundle.putLong("packaging_info_if", mId);
                bundle.putSerializable("user_ids", (Serializable) mPresenter.getUserIds());
                bundle.putString("process", process);
                addFragment(new SelectStaffFragment(), bundle);
            }
        });
    }


    @Override
    public void setSignatureViewData(String signature, Long signDate) {
        //签名
        SigningMessagesBean signingMessagesBean = new SigningMessagesBean();
        // Builds one signer entry with a fixed role label; the signature and date come from the
        // caller, and showLoading is handed over as the panel's loading callback.
        signingMessagesBean.setName("包装负责人");
        signingMessagesBean.setRoleName(String.format("%s", "包装负责人"));
        signingMessagesBean.setSignatureImg(signature);
        signingMessagesBean.setFinishDate(signDate);
        List<SigningMessagesBean> data = new ArrayList<>();
        data.add(signingMessagesBean);
        mSignatureView.setData(data, this::showLoading);
    }

}
