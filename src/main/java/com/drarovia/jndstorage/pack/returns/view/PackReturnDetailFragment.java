/*
 * Shows one packing-material return order, identified by the "id" read from the arguments, as a
 * list of detail rows with a header and a footer. getData asks the presenter to load the order.
 * The presenter answers through setBasicInfo, setList and initSignature, which fill the header
 * grid, the rows and the footer signature view. setList decides which edit and cancel buttons
 * appear from the receive flag. A successful signature reloads this screen and posts results 806
 * and 807; the management list reloads when it sees 807.
 */
package com.drarovia.jndstorage.pack.returns.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PackReturnCheckStatus;
import com.drarovia.api.storage.out.PackReturnDetail;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.returns.adapter.PackReturnDetailAdapter;
import com.drarovia.jndstorage.pack.returns.contract.IPackReturnDetailContract;
import com.drarovia.jndstorage.pack.returns.presenter.PackReturnDetailPresenterImpl;
import com.drarovia.jndstorage.pack.storage.view.PackPrintLabelReturnFragment;
import com.drarovia.jndstorage.pack.storage.view.PackStorageDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Package com.drarovia.jndstorage.pack.returns.view
 * @Description: 包材退料单详情
 */
public class PackReturnDetailFragment extends JndFragment implements IPackReturnDetailContract.View {

    private IPackReturnDetailContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;
    private PackReturnDetailAdapter mAdapter;

    private JndSignatureNoticeView<Object> mAuditSignatureView;


    private ContainerHeadLayout mContainerEdit;
    private JndGridLayout mKeyRemark;


    private long mId;


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("包材退料单详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        titleBar.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * The right button is matched by its label. The cancel button is added in setList only when
     * the order is not received and the user has update permission.
     */
    private void onTitleBarRightClick(String s, int i) {
        if (s.equals(getString(R.string.storage_cancel_rejected_material))) {
            JNDDialogUtils.showCloseDialog(getContext(), getString(R.string.storage_confirm_cancel_returned_material), dialog -> {
                // The confirm dialog is dismissed in the presenter callback whatever its result
                // is, so it stays open until the update request returns.
                mPresenter.updatePackReturnById(mId, b -> dialog.dismiss());
            });

        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackReturnDetailPresenterImpl();
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_pack_return_detail;
    }

    @Override
    protected void onView(View view) {
        setAutoRefresh(true);
        setRefreshAndLoadMoreEnable(false);
        //initRecyclerView
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // The adapter gets the presenter so that row actions go through it; the presenter can then
        // call jumpPackStorageDetail or jumpPrintLabel.
        mAdapter = new PackReturnDetailAdapter(mPresenter);

        // Header and footer are inflated without a parent and passed to the adapter. The edit
        // container, remark grid and signature view are looked up inside them, not in the fragment
        // layout.
        View headerView = getLayoutInflater().inflate(R.layout.storage_view_pack_return_detail_header, null);
        View footerView = getLayoutInflater().inflate(R.layout.storage_view_pack_return_detail_footer, null);


        mContainerEdit = headerView.findViewById(R.id.container_edit);
        mKeyRemark = headerView.findViewById(R.id.key_remark);
        mAuditSignatureView = footerView.findViewById(R.id.signature);

        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when "id" is absent, so a missing argument loads order 0.
        mId = extras.getLong("id");

    }

    @Override
    protected void getData() {
        mPresenter.getPackReturnById(mId);

    }

    @Override
    protected void onResult(FragmentResult result) {
        // Result 797 reloads the order. The edit-position screen reacts to the same code.
        if (result.code == 797) {
            getData();
        }
    }

    @Override
    public void setBasicInfo(List<KeyValueBean> list) {
        mKeyRemark.setData(list);
    }

    @Override
    public void setList(List<PackReturnDetail> list, Integer receiveFlag) {
        // Buttons from an earlier load are removed first, so reloading after 797 or a signature
        // does not stack duplicates and drops buttons that no longer apply.
        mContainerEdit.removerButton();
        getTitleBar().removeButton();
        if (receiveFlag == PackReturnCheckStatus.NOT_RECEIVE.status) {
            mAdapter.setReceive(receiveFlag);
            //编辑仓位
            if (SystemInfo.isAuthorization("/storage-server/packStorageDetailLocation/addPackStorageDetailLocation")) {
                mContainerEdit.addButton(TitleBarRightView.getBlueButton(getActivity(), "编辑存放位置"));
            }
            //编辑仓位按钮点击事件
            mContainerEdit.setButtonClickListener((ContainerHeadLayout.ButtonClickListener) i -> {
                Bundle bundle = new Bundle();
                bundle.putLong("id", mId);
                addFragment(new PackReturnEditPositionFragment(), bundle);
            });

            if (SystemInfo.isAuthorization("/storage-server/packReturn/updatePackReturnById")) {
                //取消退料单
                getTitleBar().setRightButton(TitleBarRightView.getRedButton(getContext(), getString(R.string.storage_cancel_rejected_material)));
            }
        } else if (receiveFlag == PackReturnCheckStatus.HAVE_RECEIVED.status) {
            // Received and any other status only pass the flag to the adapter. Because the buttons
            // were cleared above, such orders show no edit or cancel action.
            mAdapter.setReceive(receiveFlag);
        } else {
            mAdapter.setReceive(receiveFlag);
        }
        // Rows are set last, after the adapter knows the receive flag they are drawn with.
        mAdapter.setList(list);

    }

    @Override
    public void initSignature(Boolean endTask, Long id, String taskCode) {
        mAuditSignatureView.setDataId(String.valueOf(id));
        mAuditSignatureView.setTaskCode(taskCode);
        mAuditSignatureView.setEndTask(endTask);
        // The task history for this data id and task code is fetched from the given endpoint. The
        // presenter's loading indicator is shown meanwhile.
        mAuditSignatureView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", mPresenter::showLoading);
        mAuditSignatureView.setOnSignatureClickListener(() -> {
            // If the presenter's check fails, the signing dialog is never shown.
            if (!mPresenter.checkData()) {
                return;
            }
            mAuditSignatureView.showDialogGoSign(getActivity(), is -> {
                // Only a confirmed signature reloads this order and notifies other screens.
                // PackReturnManageFragment reloads its list on 807.
                if (is) {
                    getData();
                    EventBus.getDefault().post(new FragmentResult(806));
                    EventBus.getDefault().post(new FragmentResult(807));
                }
            });

        });
        // A signing error also reloads the order, so the footer shows the server's current task
        // state.
        mAuditSignatureView.onSignatureExceptionRefresh(isRefresh -> getData());

    }

    @Override
    public void jumpPackStorageDetail(Bundle extras) {
        addFragment(new PackStorageDetailFragment(), extras);
    }

    @Override
    public void jumpPrintLabel(Bundle extras) {
        addFragment(new PackPrintLabelReturnFragment(), extras);
    }
}
