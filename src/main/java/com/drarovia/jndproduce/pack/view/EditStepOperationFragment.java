/*
 * Screen where staff are registered for each packaging step of one packaging info record. A
 * RecyclerView shows the step rows between a header of hint panels and a footer holding the
 * add-step button and a one-signer signature view. The presenter loads the detail, fills the list
 * through `setRecyclerList`, and reveals the button through `showButton`. Adding a step goes from
 * `getProcessList` to `showStepDialog`, then to `SelectStaffFragment`; the chosen staff return in
 * `onFragmentResult` and go to the presenter. Signing needs `checkData()` to pass first, then
 * sends the pad's second string to the presenter.
 */
package com.drarovia.jndproduce.pack.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;
import com.drarovia.api.produce.pack.bean.PackagingManhour;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.SelectStaffFragment;
import com.drarovia.jndproduce.pack.adapter.EditStepOperationAdapter;
import com.drarovia.jndproduce.pack.contract.IEditStepOperationContract;
import com.drarovia.jndproduce.pack.presenter.EditStepOperationPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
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

public class EditStepOperationFragment extends JndFragment implements IEditStepOperationContract.View {
    /**
     * Also passed to the adapter, so actions inside the rows reach the same presenter.
     */
    private IEditStepOperationContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;

    private View mHeaderView;
    private ContainerHeadLayout mClHeaderDetail;
    private ContainerLayout mClDetail;
    private View mEmptyView;
    private EditStepOperationAdapter mAdapter;
    private View mFooterView;
    private TitleBarRightView mButton;
    private JndSignatureNoticeView<Object> mSignatureView;
    /**
     * Read from the bundle key "packaging_info_if". It loads the detail and is sent on to staff
     * selection.
     */
    private long mId; // 包装详情id

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditStepOperationPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("编辑工作人员登记");
        // The right-click handler is left empty.
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(EditStepOperationFragment.this);
            }

            @Override
            public void onRightClick(int index) {

            }
        });
    }

    @Override
    protected void getData() {
        // Loads the registration data for `mId`; the presenter then calls the view methods below.
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_edit_step_operation;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Auto refresh is turned on for this screen.
        setAutoRefresh(true);

        // 添加头部和底部
        initRecyclerView();

        // 初始化签名view
        initSignatureView();

    }

    private void initSignatureView(){
        // A single signer entry, with the same text as both name and role. `String.format("%s",
        // …)` returns the text unchanged.
        SigningMessagesBean bean = new SigningMessagesBean();
        bean.setName("包装负责人");
        bean.setRoleName(String.format("%s", "包装负责人"));
        List<SigningMessagesBean> data = new ArrayList<>();
        data.add(bean);
        mSignatureView.setData(data, this::showLoading);
        mSignatureView.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                if (mPresenter.checkData()) {  // 签名前先判断数据是否填写完全
                    mSignatureView.showDialog(getActivity(), new Action1<String, String>() {
                        @Override
                        public void call(String name, String md5) {
                            // The second value the pad reports, named md5 here, is the only thing
                            // sent to the presenter.
                            mPresenter.onSignatureSuccess(md5);
                        }
                    });
                }

            }
        });
    }

    private void initRecyclerView(){
        // Header
        mHeaderView = View.inflate(getContext(), R.layout.produce_adapter_edit_step_header, null);
        mClHeaderDetail = mHeaderView.findViewById(R.id.cl_header_detail);
        mClDetail = mHeaderView.findViewById(R.id.cl_detail);
        mEmptyView = mHeaderView.findViewById(R.id.empty_view);
        // Footer
        mFooterView = View.inflate(getContext(), R.layout.produce_adapter_edit_step_footer, null);
        mButton = mFooterView.findViewById(R.id.tbr_add);
        mSignatureView = mFooterView.findViewById(R.id.signature);

        List<PackagingManhour> list = new ArrayList<>();
        // The adapter starts with an empty list and is filled later by `setRecyclerList`.
        mAdapter = new EditStepOperationAdapter(list, mPresenter, getActivity());
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // 设置类型0的最大缓存数量
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);

        // The header goes above the step rows and the footer below them.
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mFooterView);

        // Both panels carry the same note that at least two staff are needed. `setRecyclerList`
        // shows only one of the two at a time.
        mClHeaderDetail.setTitleLeftText("备注：作业过程中需要有人复核，所以至少添加两名工作人员", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        mClDetail.setTitleLeftText("备注：作业过程中需要有人复核，所以至少添加两名工作人员", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("packaging_info_if");
    }

    @Override
    public void showButton() {
        // The add-step button stays in its layout's initial state until the presenter calls this.
        mButton.setVisibility(View.VISIBLE);
        mButton.setText("添加工序");
        mButton.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(View view) {
                mPresenter.getProcessList();
            }
        });
    }

    @Override
    public void setRecyclerList(List<PackagingManhour> list) {
        // A null or empty list shows `mClDetail` and hides the header panel; a non-empty list does
        // the reverse.
        if (ListUtils.isNullOrEmpty(list)) {
            mClHeaderDetail.setVisibility(View.GONE);
            mClDetail.setVisibility(View.VISIBLE);
        } else {
            mClDetail.setVisibility(View.GONE);
            mClHeaderDetail.setVisibility(View.VISIBLE);
        }
        // Replaces the adapter's list and redraws all rows, header and footer included.
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void displayDialog() {
        // After registration completes, a one-button tip closes this screen through `back()`.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "工序登记完成，已发送首件确认工作任务给首检员", new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                back();
            }
        });
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void showImage(String imaUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("imaUrl", imaUrl);
        // Opens the picture viewer in type 1 mode with a single "imaUrl", unlike the list-based
        // bundle used for photo galleries.
        bundle.putInt("type", 1);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void displayDeleteDialog(Action0<Dialog> dialog) {
        // The caller's action runs only if the user confirms the irreversible delete.
        JNDDialogUtils.showCloseDialog(getContext(), "删除工序后不可恢复，是否删除？", dialog);
    }

    @Override
    public void scrollToPosition(int position) {
        mRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void jumpSelectStaff(Bundle bundle) {
        addFragment(new SelectStaffFragment(), bundle);
    }

    /**
     * 选取人员返回结果
     */
    @Override
    public void onFragmentResult(FragmentResult event) {
        // Only results with code 1537 are handled. The staff list is stored under the simple class
        // name of `CompanyOrganizationBean`, and the step name under "process".
        if (event.code == 1537) {
            List<CompanyOrganizationBean> userList = (List<CompanyOrganizationBean>) event.mBundle.getSerializable(CompanyOrganizationBean.class.getSimpleName());
            String process = event.mBundle.getString("process");
            mPresenter.getUserStepInfoBySelect(userList, process);
        }
    }

    @Override
    public void showStepDialog(List<String> list) {
        // A null list becomes an empty one so the dialog always receives a list.
        list = ListUtils.isNullOrEmpty(list) ? new ArrayList<String>() : list;
        JNDDialogUtils.showInputStepDialog(getContext(), list, getActivity(), new Action0<String>() {
            @Override
            public void call(String s) {
                Bundle bundle = new Bundle();
                bundle.putLong("packaging_info_if", mId);
                // The presenter's current user ids are sent to staff selection. The value is cast
                // to `Serializable`, so the list type must support it.
                bundle.putSerializable("user_ids", (Serializable) mPresenter.getUserIds());
                bundle.putString("process", s);
                addFragment(new SelectStaffFragment(), bundle);
            }
        });
    }

    @Override
    public void setSignatureImage(String signatureUrl) {
        // Rebuilds the single signer entry, now carrying the signature image, and replaces the
        // view's data with it.
        SigningMessagesBean bean = new SigningMessagesBean();
        bean.setName("包装负责人");
        bean.setSignatureImg(signatureUrl);
        bean.setRoleName(String.format("%s", "包装负责人"));
        List<SigningMessagesBean> data = new ArrayList<>();
        data.add(bean);
        mSignatureView.setData(data, this::showLoading);
    }
}
