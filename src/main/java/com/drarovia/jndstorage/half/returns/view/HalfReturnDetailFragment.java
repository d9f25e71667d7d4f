/*
 * Shows one semi-finished return record, chosen by the "id" argument, as a list whose header holds
 * basic key-value info and an edit-position button area, and whose footer holds the approval
 * signature view. getData asks the presenter for the record, and the results come back through
 * setBasicInfo, setList and initSignature. Those methods use the adapter and the header and footer
 * views built in onView, so onView must run first. The receive status sets the title-bar cancel
 * button and, together with the first unsigned approval step, the edit-position button. A
 * successful signature reloads the record and posts result code 811 on the EventBus.
 */
package com.drarovia.jndstorage.half.returns.view;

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
import com.drarovia.api.annotate.storage.HalfStorageReceivesStatus;
import com.drarovia.api.storage.out.HalfReturnDetail;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.inputstorage.view.HalfPrintLabelReturnFragment;
import com.drarovia.jndstorage.half.returns.adapter.HalfReturnDetailAdapter;
import com.drarovia.jndstorage.half.returns.contract.IHalfReturnDetailContract;
import com.drarovia.jndstorage.half.returns.presenter.HalfReturnDetailPresenterImpl;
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

public class HalfReturnDetailFragment extends JndFragment implements IHalfReturnDetailContract.View {

    private RecyclerView mRecyclerView;
    /**
     * Bundle.getLong returns 0 when the "id" key is missing, so a caller that omits it makes every
     * load, cancel and edit-position call use id 0.
     */
    private long mId;
    private IHalfReturnDetailContract.Presenter mPresenter;
    private HalfReturnDetailAdapter mAdapter;
    private JndGridLayout mKeyRemark;
    /**
     * Loads the approval steps for this record and handles signing; its step list also decides
     * whether the edit-position button is shown.
     */
    private JndSignatureNoticeView<Object> mAuditSignatureView;
    private ContainerHeadLayout mContainerEdit;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("半成品退料单详情");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * Acts only when the tapped button's label equals the cancel-return string, the same text
     * setList uses when it adds the button. The confirm dialog calls invalidHalfReturnById and
     * closes when the presenter calls back, whatever boolean it passes.
     */
    private void onTitleBarRightClick(String name, int index) {
        if (name.equals(getString(R.string.storage_cancel_rejected_material))) {
            JNDDialogUtils.showCloseDialog(getContext(),
                    getString(R.string.storage_confirm_cancel_returned_material),
                    dialog -> mPresenter.invalidHalfReturnById(mId,
                            aBoolean -> dialog.dismiss()));
        }
    }


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfReturnDetailPresenterImpl();
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_half_return_detail;
    }

    @Override
    protected void onView(View view) {
        setAutoRefresh(true);
        setRefreshAndLoadMoreEnable(false);
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        mAdapter = new HalfReturnDetailAdapter(mPresenter);
        // Header and footer are inflated without a parent, and their child views are stored before
        // being attached to the adapter. The fields are therefore ready before any presenter
        // callback reaches them.
        View header = getLayoutInflater().inflate(R.layout.storage_view_half_return_detail_header, null);
        View footer = getLayoutInflater().inflate(R.layout.storage_view_half_return_detail_footer, null);
        mContainerEdit = header.findViewById(R.id.container_edit);
        mKeyRemark = header.findViewById(R.id.key_remark);
        mAuditSignatureView = footer.findViewById(R.id.signature);
        mAdapter.addHeaderView(header);
        mAdapter.addFooterView(footer);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getHalfReturnById(mId);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // A result with code 797 reloads the record; other codes are ignored here.
        if (fragmentResult.code == 797) {
            getData();
        }
    }

    @Override
    public void setBasicInfo(List<KeyValueBean> list) {
        mKeyRemark.setData(list);
    }

    @Override
    public void setList(List<HalfReturnDetail> list, Integer receiveStatus) {
        // The title-bar button is cleared first, so each reload rebuilds it from the current
        // status and does not keep a button from an earlier load.
        getTitleBar().removeButton();
        // Every branch passes receiveStatus to the adapter. Only the unreceived branch can add the
        // red cancel button, and only when the user holds permission for the invalidate endpoint.
        if (HalfStorageReceivesStatus.UNRECEIVED.status == receiveStatus) {
            mAdapter.setReceive(receiveStatus);
            if (SystemInfo.isAuthorization("/storage-server/halfReturn/invalidHalfReturnById")) {
                getTitleBar().setRightButton(TitleBarRightView.getRedButton(getContext(), getString(R.string.storage_cancel_rejected_material)));
            }
        } else if (HalfStorageReceivesStatus.RECEIVED.status == receiveStatus) {
            mAdapter.setReceive(receiveStatus);
        } else {
            mAdapter.setReceive(receiveStatus);
        }
        mAdapter.setList(list);
    }

    @Override
    public void initSignature(Boolean isEndTask, Long dataId, String taskNode, Integer receiveStatus) {
        // dataId is sent to the signature view as a string; for example, 42 becomes "42".
        mAuditSignatureView.setDataId(String.valueOf(dataId));
        mAuditSignatureView.setTaskCode(taskNode);
        mAuditSignatureView.setEndTask(isEndTask);
        // The presenter's showLoading is passed in as the loading callback for the task request.
        mAuditSignatureView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this.mPresenter::showLoading);
        // Stops when the task load reports false or returns no steps. In both cases the header
        // buttons from the previous load stay in place, because removerButton has not yet run.
        mAuditSignatureView.initTaskSuccess(b -> {
            if (!b) {
                return;
            }
            List<SigningMessagesBean> list = mAuditSignatureView.getData();
            if (ListUtils.isNullOrEmpty(list)) {
                return;
            }
            mContainerEdit.removerButton();
            // Only the first step that is not yet signed decides the edit button
            for (SigningMessagesBean bean : list) {
                if (!TextUtils.isEmpty(bean.getSignatureImg())) {
                    continue;
                }
                // For a CX005 step, the click listener is installed in every case and opens
                // HalfReturnEditPositionFragment with this record's id. The button itself is added
                // only if the step can be handled, the record is unreceived and the user may add
                // storage locations.
                if ("CX005".equals(bean.getRoleCode())) {
                    if (bean.isCanHandle() && HalfStorageReceivesStatus.UNRECEIVED.status == receiveStatus
                            && SystemInfo.isAuthorization("/storage-server/halfStorageDetailLocation/addHalfStorageDetailLocation")) {
                        mContainerEdit.addButton(TitleBarRightView.getBlueButton(getActivity(), "编辑存放位置"));
                    }
                    mContainerEdit.setButtonClickListener((ContainerHeadLayout.ButtonClickListener) index -> {
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", mId);
                        addFragment(new HalfReturnEditPositionFragment(),bundle);
                    });
                }
                // With steps [signed A, unsigned B, unsigned C], only B is checked; if B's role
                // code is not CX005, no button is added.
                return;
            }
        });
        mAuditSignatureView.setOnSignatureClickListener(() -> {
            // Signing is offered only when the presenter's checkData returns true.
            if (!mPresenter.checkData()) {
                return;
            }
            mAuditSignatureView.showDialogGoSign(getActivity(), b -> {
                if (!b) {
                    return;
                }
                getData();
                // After a successful signature, the record is reloaded and code 811 is posted;
                // HalfReturnManageFragment.onResult answers 811 by refreshing its list.
                EventBus.getDefault().post(new FragmentResult(811));
            });
        });

        // When signing fails with an exception, the record is reloaded so the steps shown match
        // the current state.
        mAuditSignatureView.onSignatureExceptionRefresh(isRefresh -> {
            getData();
        });
    }

    @Override
    public void jumpHalfStorageDetailFragment(Bundle bundle) {
        addFragment(new HalfStorageDetailFragment(), bundle);
    }

    @Override
    public void jumpPrintLabel(Bundle bundle) {
        addFragment(new HalfPrintLabelReturnFragment(), bundle);
    }
}
