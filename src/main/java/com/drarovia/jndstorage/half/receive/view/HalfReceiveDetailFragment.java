/*
 * Shows one record, picked by the bundle's "id", as a list with a header of key/value rows, an
 * edit button container and a footer signature view. getData asks the presenter for the detail,
 * and the presenter fills the screen through the view callbacks setBasicInfo, setList, showButton
 * and initSignature. showButton stores the status and the "already issuing" flag, which the cancel
 * handler and onTaskSuccess read later. After the signing task loads, onTaskSuccess decides
 * whether the edit button is shown. After a successful signature the screen reloads and posts
 * result 809 for the list screen.
 */
package com.drarovia.jndstorage.half.receive.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.HalfReceiveStatus;
import com.drarovia.api.storage.out.GetHalfReceiveDetailByIdOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.inputstorage.view.HalfPrintLabelReceiveFragment;
import com.drarovia.jndstorage.half.receive.adapter.HalfHasReceivedDetailAdapter;
import com.drarovia.jndstorage.half.receive.contract.IHalfReceiveDetailContract;
import com.drarovia.jndstorage.half.receive.presenter.HalfReceiveDetailPresenterImpl;
import com.drarovia.jndstorage.half.storage.view.HalfStorageDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfReceiveDetailFragment extends JndFragment implements IHalfReceiveDetailContract.View {

    /**
     * Record id read in getBundleExtras and passed to the presenter on every getData call.
     */
    private long mId;
    //是否已发
    private boolean mHasReceive = false;
    private IHalfReceiveDetailContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;
    private HalfHasReceivedDetailAdapter mAdapter;
    private JndGridLayout mKeyRemark;
    /**
     * Set only by showButton; onTaskSuccess unboxes it, so showButton has to run before the
     * signing task reports success.
     */
    private Integer mCheckStatus;
    private JndSignatureNoticeView<Object> mAuditSignatureView;
    /**
     * Header container that onTaskSuccess clears and may refill with the edit button; clicks go to
     * the presenter's clickEdit listener.
     */
    private ContainerHeadLayout mContainerEdit;


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("半成品领料单详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        // The button is matched by its label text, so only the cancel label starts this flow; it
        // is blocked while mHasReceive is true and otherwise asks for confirmation first.
        titleBar.setOnRightClickListener((text, pos) -> {
            if (getString(R.string.storage_cancel_receive).equals(text)) {

                //半成品仓管员 已经正在发料，不允许取消，请与半成品仓管员沟通
                if (mHasReceive){
                    JNDDialogUtils.showSingleTipsDialog(getContext(), "半成品仓管员已经正在发料，不允许取消，请与半成品仓管员沟通", dialog -> {});
                    return;
                }


                // Only a positive answer reaches the presenter; declining leaves the record
                // unchanged.
                JNDDialogUtils.showTipsDialog(getContext(), "取消后无法恢复，是否确定取消领料单？", sure -> {
                    if (sure) {
                        mPresenter.invalidHalfReceiveById();
                    }
                });
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfReceiveDetailPresenterImpl();
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_pack_return_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new HalfHasReceivedDetailAdapter( mPresenter);
        // Header and footer are inflated without a parent and attached to the adapter, so they
        // scroll with the rows instead of sitting outside the list.
        View head = getLayoutInflater().inflate(R.layout.storage_view_half_receive_detail_header, null);
        View footer = getLayoutInflater().inflate(R.layout.storage_view_half_receive_detail_footer, null);
        mKeyRemark = head.findViewById(R.id.key_remark);

        mContainerEdit = head.findViewById(R.id.container_edit);
        // The listener is registered once here; onTaskSuccess later only removes and adds the
        // button itself.
        mContainerEdit.setButtonClickListener(mPresenter.clickEdit());

        mAuditSignatureView = footer.findViewById(R.id.signature);
        mAdapter.addHeaderView(head);
        mAdapter.addFooterView(footer);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // getLong returns 0 when "id" is absent, and that 0 is then sent to getDetail.
        mId = bundle.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Result code 797 reloads the detail; all other codes are ignored.
        switch (fragmentResult.code) {
            case 797:
                getData();
                break;
        }
    }

    @Override
    public void setBasicInfo(List<KeyValueBean> list) {
        mKeyRemark.setData(list);
    }

    @Override
    public void setList(List<GetHalfReceiveDetailByIdOut> list) {
        mAdapter.setList(list);
    }

    @Override
    public void initSignature(Boolean endTask, Long dataId, String taskCode) {
        // String.valueOf turns a null Long into the text "null" rather than throwing.
        mAuditSignatureView.setDataId(String.valueOf(dataId));
        mAuditSignatureView.setTaskCode(taskCode);
        mAuditSignatureView.setEndTask(endTask);
        mAuditSignatureView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", mPresenter::showLoading);
        // The callback value is cast to boolean, and onTaskSuccess then decides whether the edit
        // button appears.
        mAuditSignatureView.initTaskSuccess(isFinish -> onTaskSuccess((boolean) isFinish));
        mAuditSignatureView.setOnSignatureClickListener(() -> {
            //校验。 是否可以签字。
            if (!mPresenter.checkData()) {
                showMessage("请先编辑发料");
                return;
            }
            // On success the detail reloads and FragmentResult 809 goes out on the default
            // EventBus; the manage list handles 809 by calling getListByChange.
            mAuditSignatureView.showDialogGoSign(getActivity(), isSuccess -> {
                if (isSuccess) {
                    getData();
                    EventBus.getDefault().post(new FragmentResult(809));
                }
            });
        });
        // A signature error also reloads the detail, whatever the value of isSuccess.
        mAuditSignatureView.onSignatureExceptionRefresh(isSuccess -> getData());
    }

    /**
     * Returns early if the task is not finished or there are no nodes; otherwise it always removes
     * the edit button and adds it back only for a qualifying node. Example: nodes A (signed) and B
     * (unsigned, role "CX005", can handle), with the permission granted and a status other than
     * EXPIRED, add the button for B.
     */
    private void onTaskSuccess(boolean isFinish) {
        if (!isFinish) {
            return;
        }
        List<SigningMessagesBean> signingMessagesBeans = mAuditSignatureView.getData();
        if (ListUtils.isNullOrEmpty(signingMessagesBeans)) {
            return;
        }
        // The removal comes before the search, so when every node is already signed, the early
        // return below leaves no edit button.
        mContainerEdit.removerButton();
        // 第一个尚未签名的节点
        SigningMessagesBean bean = null;
        for (int i = 0, len = signingMessagesBeans.size(); i < len; i++) {
            SigningMessagesBean signingMessagesBean = signingMessagesBeans.get(i);
            // A node counts as unsigned when its signature image is null or empty.
            if (TextUtils.isEmpty(signingMessagesBean.getSignatureImg())) {
                bean = signingMessagesBean;
                break;
            }
        }
        if (bean == null) {
            return;
        }
        // 当前待签节点为发料出库节点、可处理、有编辑权限，且领料单未过期时，才能编辑发料
        if ("CX005".equals(bean.getRoleCode())&&bean.isCanHandle() && SystemInfo.isAuthorization("/storage-server/halfReceiveDetail/upHalfReceiveDetailsById")
        &&mCheckStatus.intValue()!=HalfReceiveStatus.EXPIRED.status) {
            mContainerEdit.addButton(TitleBarRightView.getBlueButton(getContext(), "编辑发料"));

        }
    }


    @Override
    public void jumpHalfStorageDetail(Bundle bundle) {
        addFragment(new HalfStorageDetailFragment(), bundle);
    }

    @Override
    public void jumpEdit(Bundle bundle) {
        addFragment(new HalfReceivedEditFragment(), bundle);
    }

    @Override
    public void showButton(Boolean hasReceive, Integer checkStatus) {
        // Clearing first means repeated calls after each reload do not stack cancel buttons; the
        // red cancel button appears only for NO_RECEIVED status with the invalidate permission.
        getTitleBar().removeButton();
        mCheckStatus=checkStatus;
        mHasReceive=hasReceive;
        if (checkStatus.intValue() == HalfReceiveStatus.NO_RECEIVED.status
                && SystemInfo.isAuthorization("/storage-server/halfReceive/invalidHalfReceiveById")) {
            getTitleBar().setRightButton(TitleBarRightView.getRedButton(getContext(), getString(R.string.storage_cancel_receive)));
        }
    }

    @Override
    public void jumpPrintLabel(Bundle bundle) {
        addFragment(new HalfPrintLabelReceiveFragment(), bundle);
    }
}
