/*
 * Shows one packaging receive order, found by the id in the arguments, as a list with a header and
 * a footer. The header holds basic info and an edit container, and the footer holds a signature
 * view. getData asks the presenter for the order, and the presenter fills the screen through
 * setBasicInfo, setList, setReceive, showButton and initSignature. Fields set by these callbacks
 * decide what the user may do: mHasReceive gates cancelling, while mCanReceive and mCheckStatus
 * gate the edit-issue button. That button is decided when the signature tasks finish loading, so
 * setList and setReceive must have run by then for the gate to match the current order. A
 * successful signature reloads the order and posts three numbered results over EventBus.
 */
package com.drarovia.jndstorage.pack.receive.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PackReceiveCheckStatus;
import com.drarovia.api.annotate.storage.PackReceiveStatus;
import com.drarovia.api.storage.out.GetPackReceiveByIdPackReceiveDetailOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.receive.adapter.PackHasReceivedDetailAdapter;
import com.drarovia.jndstorage.pack.receive.contract.IPackReceiveDetailContract;
import com.drarovia.jndstorage.pack.receive.presenter.PackReceiveDetailPresenterImpl;
import com.drarovia.jndstorage.pack.storage.view.PackPrintLabelReceiveFragment;
import com.drarovia.jndstorage.pack.storage.view.PackStorageDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackReceiveDetailFragment extends JndFragment implements IPackReceiveDetailContract.View {


    private ContainerLayout mContainerBaseInfo;
    private ContainerHeadLayout mContainerEdit;
    private JndGridLayout mKeyRemark;


    private PackHasReceivedDetailAdapter mAdapter;

    IPackReceiveDetailContract.Presenter mPresenter;
    private long mId;

    /**
     * Check status stored by setReceive and compared with the expired status when deciding whether
     * to offer the edit-issue button.
     */
    private Integer mCheckStatus;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("包材领料单详情");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setOnRightClickListener((text, position) -> {
            // The listener fires for any right button, so the clicked text is matched against the
            // cancel label before anything happens.
            if (getString(R.string.storage_cancel_receive).equals(text)) {
                // mHasReceive comes from showButton. When the order is already being issued,
                // cancelling is refused with a tip and no request is sent.
                if (mHasReceive) {
                    JNDDialogUtils.showSingleTipsDialog(getContext(), "包材仓管员已经正在发料，不允许取消，请与原包材仓管员沟通",
                            dialog -> {
                            });
                    return;
                }
                // Otherwise the user must confirm, and only a confirmed dialog asks the presenter
                // to invalidate the order.
                JNDDialogUtils.showTipsDialog(getContext(),
                        "取消后无法恢复，是否确定取消领料单？"
                        , isRight -> {
                            if (isRight) {
                                mPresenter.invalidPackReceiveById();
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
        mPresenter = new PackReceiveDetailPresenterImpl();
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_pack_receive_detail;
    }

    private RecyclerView mRecyclerView;
    private JndSignatureNoticeView<Object> mAuditSignatureView;

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new PackHasReceivedDetailAdapter(mPresenter);
        // Header and footer are inflated without a parent and attached to the adapter. The views
        // found inside them are kept as fields so later presenter callbacks can fill them.
        View header = getLayoutInflater().inflate(R.layout.storage_view_pack_receive_detail_header, null);
        View footer = getLayoutInflater().inflate(R.layout.storage_view_pack_receive_detail_footer, null);
        mContainerBaseInfo = header.findViewById(R.id.container_base_info);
        mContainerEdit = header.findViewById(R.id.container_edit);
        mKeyRemark = header.findViewById(R.id.key_remark);
        mAuditSignatureView = footer.findViewById(R.id.signature);

        mAdapter.addHeaderView(header);
        mAdapter.addFooterView(footer);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Tapping the base-info title only shows a fixed warning text.
        mContainerBaseInfo.setTitleTextOnClickListener(button -> {
            JNDDialogUtils.showSingleTipsDialog(getContext(),
                    getString(R.string.storage_pack_receive_warning));
        });
        mContainerEdit.setButtonClickListener(this::onContainerButtonClick);
    }

    /**
     * The clicked position is ignored: any button in the edit container opens the edit screen for
     * this same order id.
     */
    private void onContainerButtonClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        addFragment(new PackReceivedEditFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // getLong returns 0 when the caller's bundle has no "id" key.
        mId = bundle.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getPackReceiveById(mId);
    }

    @Override
    public void setBasicInfo(List<KeyValueBean> list, Boolean understock, Integer status) {
        // Both hint texts are cleared first, so a reload whose status no longer qualifies does not
        // leave an old hint showing.
        mContainerBaseInfo.setTitleLeftText("", ContextCompat.
                getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        mContainerEdit.setTitleLeftText("", ContextCompat.
                getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));

        // isReceive is true while status is below RECEIVED's value. Example: a status below
        // RECEIVED shows both hints, and RECEIVED or later with understock true shows only the
        // base-info hint. RECEIVED or later with no understock shows neither.
        boolean isReceive = status < PackReceiveStatus.RECEIVED.status;
        if (understock || isReceive) {
            mContainerBaseInfo.setTitleLeftText("提示：额外领料单将可能导致包材剩余不足，请检查是否需要额外申购", ContextCompat.
                    getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        }
        if (isReceive) {
            mContainerEdit.setTitleLeftText("提示：黄色为库存不足", ContextCompat.
                    getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        }
        mKeyRemark.setData(list);
    }

    @Override
    public void setButtonEnable(Boolean enable) {
        mContainerEdit.setButtonEnable(enable);
    }

    @Override
    public void setList(List<GetPackReceiveByIdPackReceiveDetailOut> list) {
        mAdapter.setList(list);

        // Stops at the first item flagged understock; a null flag counts as not understocked.
        for (GetPackReceiveByIdPackReceiveDetailOut item : list) {
            if (item.getUnderstock() != null && item.getUnderstock()) {
                /*包含领料需求大于库存的问题*/
                mCanReceive = false;
                break;
            }
        }
    }

    /**
     * Starts true and is only ever set to false, in setList, within this class. initSignature
     * reads it when deciding on the edit button.
     */
    private boolean mCanReceive = true;

    @Override
    public void initSignature(Boolean showGoSign, Long id, String taskCode) {
        // Points the signature view at this order's id and task code before initTask loads the
        // task records from the given server path, with the presenter's showLoading passed along.
        mAuditSignatureView.setDataId(String.valueOf(id));
        mAuditSignatureView.setTaskCode(taskCode);
        mAuditSignatureView.setEndTask(showGoSign);
        mAuditSignatureView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", mPresenter::showLoading);
        // Runs when the task load finishes. On failure or an empty signer list, the edit container
        // keeps whatever buttons it already had.
        mAuditSignatureView.initTaskSuccess(isSuccess -> {
            if (!isSuccess) {
                return;
            }
            List<SigningMessagesBean> list = mAuditSignatureView.getData();
            if (ListUtils.isNullOrEmpty(list)) {
                return;
            }
            // Earlier buttons are removed before the decision, so each completed load starts the
            // edit container from no buttons.
            mContainerEdit.removerButton();
            /*第一个未签名的节点*/
            SigningMessagesBean current = null;
            // The current step is the first signer with an empty signature image. If every entry
            // is signed, no button is added.
            for (SigningMessagesBean item : list) {
                if (TextUtils.isEmpty(item.getSignatureImg())) {
                    current = item;
                    break;
                }
            }
            if (current == null) {
                return;
            }

            /*包材领料仓管员节点可编辑包材发料单*/
            if ("CC003".equals(current.getRoleCode())
                    && mCanReceive
                    && SystemInfo.isAuthorization("/storage-server/packGrant/addPackGrant")
                    && mCheckStatus != PackReceiveCheckStatus.EXPIRED.status) {
                // Reached only when four checks all hold: the current step's role code matches, no
                // item is understocked, the user is authorised for the add-grant path, and the
                // check status is not expired.
                mContainerEdit.addButton(TitleBarRightView.getBlueButton(getContext(), "编辑发料"));
            }
        });
        mAuditSignatureView.setOnSignatureClickListener(() -> {
            // Signing is blocked with a message until the presenter's checkData reports the issue
            // data as ready.
            if (!mPresenter.checkData()) {
                showMessage("请先编辑发料");
                return;
            }
            // After a successful signature the order is reloaded and results 806, 795 and 803 are
            // posted. PackReceiveManageFragment reacts to 803 by refreshing its list.
            mAuditSignatureView.showDialogGoSign(getActivity(), isSuccess -> {
                if (isSuccess) {
                    getData();
                    EventBus.getDefault().post(new FragmentResult(806));
                    EventBus.getDefault().post(new FragmentResult(795));
                    EventBus.getDefault().post(new FragmentResult(803));
                }
            });
        });
        // A signature error triggers a full reload whatever flag is passed.
        mAuditSignatureView.onSignatureExceptionRefresh(isRefresh -> getData());

    }

    @Override
    public void jumpPackStorageDetail(Bundle bundle) {
        addFragment(new PackStorageDetailFragment(), bundle);
    }

    @Override
    public void jumpNoReturn(Bundle bundle) {
        addFragment(new PackNoReturnFragment(), bundle);
    }

    private boolean mHasReceive = false;

    @Override
    public void setReceive(Integer checkStatus) {
        // Stored for the expired check in initSignature and also handed to the adapter.
        mCheckStatus = checkStatus;
        mAdapter.setIsReceive(checkStatus);
    }

    @Override
    public void showButton(Boolean hasReceive, Integer status, Integer checkStatus) {
        // Existing title buttons are cleared first. The cancel button is added back only when
        // status equals NO_RECEIVED and the user is authorised for the invalidate path.
        getTitleBar().removeButton();
        mHasReceive = hasReceive;
        if (status == PackReceiveStatus.NO_RECEIVED.status) {
            if (SystemInfo.isAuthorization("/storage-server/packReceive/invalidPackReceiveById")) {
                getTitleBar().setRightButton(TitleBarRightView.getRedButton(getContext(), getString(R.string.storage_cancel_receive)));
            }
        }
    }

    @Override
    public void jumpPrintLabel(Bundle bundle) {
        addFragment(new PackPrintLabelReceiveFragment(), bundle);
    }


    @Override
    protected void onResult(FragmentResult fragmentResult) {

    }
}
