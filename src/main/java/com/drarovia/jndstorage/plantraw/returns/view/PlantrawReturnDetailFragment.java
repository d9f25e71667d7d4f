/*
 * Shows one plant raw material return and lets the user act on it. getBundleExtras stores the
 * return id and getData asks the presenter to load that record. The presenter answers through
 * setBacisInfo and setRecyclerReturnDetail. setBacisInfo fills the key/value grid, adds or removes
 * the action buttons by check status and permission, and sets up the signature view. The detail
 * rows open the label printing screen, and the container button opens location editing. The title
 * bar's cancel button withdraws the return after the user confirms. A successful signature or a
 * signature exception refresh reloads the data and posts FragmentResult events.
 */
package com.drarovia.jndstorage.plantraw.returns.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PlantrawReturnCheckStatus;
import com.drarovia.api.storage.plantraw.out.PlantrawReturn;
import com.drarovia.api.storage.plantraw.out.PlantrawReturnDetail;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.returns.adapter.PlantrawReturnDetailAdapter;
import com.drarovia.jndstorage.plantraw.returns.contract.IPlantrawReturnDetailContract;
import com.drarovia.jndstorage.plantraw.returns.presenter.PlantrawReturnDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class PlantrawReturnDetailFragment extends JndFragment implements IPlantrawReturnDetailContract.View {

    private IPlantrawReturnDetailContract.Presenter mPresenter;
    private TitleBarView mTitleBar;
    private JndGridLayout mKeyBasicInfo;
    private ContainerLayout mContainerReturnDetail;
    private RecyclerView mRecyclerReturnDetail;
    private JndSignatureNoticeView<Object> mSignView;
    /**
     * Read from the bundle key "id". It is used to load the return, to cancel it, and as the "id"
     * handed to EditingLocationFragment. Bundle.getLong yields 0 when the key is absent.
     */
    private Long returnId;
    private PlantrawReturnDetailAdapter mAdapter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PlantrawReturnDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBar = mTitleBarView;
        mTitleBarView.setTitle(getString(R.string.storage_plantraw_return_detail));
        mTitleBarView.setOnLeftClickListener(() -> removeFragment(this));
        mTitleBarView.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * The title bar reports only the button's text, so the cancel action is recognised by
     * comparing that text with the cancel string. Any other right button does nothing here.
     */
    private void onTitleBarRightClick(String text, int buttonTextID) {
        if (text.equals(getString(R.string.storage_cancel_rejected_material))) {
            // The dialog is dismissed from the presenter's callback whatever isSuccess reports, so
            // it stays open until the update call answers.
            JNDDialogUtils.showCloseDialog(mTitleBar.getContext(), getString(R.string.storage_confirm_cancel_returned_material),
                    dialog -> mPresenter.updatePlantrawReturnById(returnId, isSuccess -> dialog.dismiss()));
        }
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawReturnById(returnId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_plantraw_return_detail;
    }

    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);

        mKeyBasicInfo = rootView.findViewById(R.id.key_basic_info);
        mContainerReturnDetail = rootView.findViewById(R.id.container_return_detail);
        mRecyclerReturnDetail = rootView.findViewById(R.id.recycler_return_detail);
        mSignView = rootView.findViewById(R.id.sign_view);

        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerReturnDetail.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerReturnDetail.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerReturnDetail.getContext(), LinearLayoutManager.VERTICAL);
        // The adapter receives the presenter, so rows can reach it directly and not only through
        // this fragment.
        mAdapter = new PlantrawReturnDetailAdapter(mPresenter);
        // A skin_2 value of 1 selects the white divider drawable. requireNonNull makes a missing
        // drawable fail here at setup, not later while drawing.
        if (BaseApp.skin_2 == 1) {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerReturnDetail.getContext(), R.drawable.background_table_title_line_white)));
        } else {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerReturnDetail.getContext(), R.drawable.background_table_title_line)));
        }
        mRecyclerReturnDetail.addItemDecoration(dividerItemDecoration);

        mRecyclerReturnDetail.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerReturnDetail.getContext()));
        // Only views registered here raise child clicks, so the print-label button must be listed
        // before the listener below can see it.
        mAdapter.addChildClickViewIds(R.id.but_print_label);
        mAdapter.setOnItemChildClickListener(this::onReturnDetailItemChildClick);

        mContainerReturnDetail.setButtonClickListener(this::onContainerReturnDetailButtonClick);
    }

    private void onReturnDetailItemChildClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        if (view.getId() == R.id.but_print_label) {
            Bundle bundle = new Bundle();
            // The keys "id" and "RETURN_WEIGHT" must match what
            // PlantrawReturnLabelFragment.getBundleExtras reads. The row's grant id, not the
            // return id, becomes that screen's plantrawGrantId.
            bundle.putLong("id", mAdapter.getItem(position).getGrantId());
            bundle.putSerializable("RETURN_WEIGHT", mAdapter.getItem(position).getReturnWeight());
            addFragment(new PlantrawReturnLabelFragment(), bundle);
        }
    }

    /**
     * positionPageId is ignored, so any container button opens location editing for this whole
     * return.
     */
    private void onContainerReturnDetailButtonClick(int positionPageId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", returnId);
        addFragment(new EditingLocationFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        returnId = bundle.getLong("id");
    }

    @Override
    public void setBacisInfo(PlantrawReturn item, List<KeyValueBean> keyValueList) {
        mKeyBasicInfo.setData(keyValueList);
        // Actions appear only while the return is NOT_RECEIVE, and each needs its own server-path
        // permission. In every other status both buttons are removed, so a reload after a status
        // change clears them.
        if (item.getCheckStatus() == PlantrawReturnCheckStatus.NOT_RECEIVE.status) {
            if (SystemInfo.isAuthorization("/storage-server/plantrawStorageDetailLocation/addPlantrawStorageDetailLocation"))
                mContainerReturnDetail.addButton(TitleBarRightView.getBlueButton(mContainerReturnDetail.getContext(), getString(R.string.storage_editing_location)));
            if (SystemInfo.isAuthorization("/storage-server/plantrawReturn/updatePlantrawReturnById"))
                mTitleBar.setRightButton(TitleBarRightView.getRedButton(mTitleBar.getContext(), getString(R.string.storage_cancel_rejected_material)));
        } else {
            mContainerReturnDetail.removerButton();
            mTitleBar.removeButton();
        }
        initDetailTask(item);
    }

    @Override
    public void setRecyclerReturnDetail(List<PlantrawReturnDetail> plantrawReturnDetailList) {
        mAdapter.setList(plantrawReturnDetailList);
    }

    /**
     * Binds the signature view to this return by its id as a string and its task code, then loads
     * the task steps from the given endpoint while showing progress.
     */
    private void initDetailTask(PlantrawReturn item) {
        mSignView.setDataId(String.valueOf(item.getId()));
        mSignView.setTaskCode(item.getTaskCode());
        mSignView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // Marks the task as ended when the check status is at or below NOT_RECEIVE.
        mSignView.setEndTask(item.getCheckStatus() <= PlantrawReturnCheckStatus.NOT_RECEIVE.status);
        mSignView.setOnSignatureClickListener(this::onSignatureClick);
        // An exception refresh reloads and notifies without checking isSuccess, unlike a normal
        // signature.
        mSignView.onSignatureExceptionRefresh(isSuccess -> {
            getData();
            updateList();
        });
    }

    private void onSignatureClick() {
        // Signing is skipped only when there are no rows and no signature step is selected at the
        // same time.
        if (mAdapter.getData().size() == 0 && mSignView.getSignatureIndex() == -1) {
            return;
        }
        // When the current signer's role code equals the storage_cc002 string, every row must have
        // at least one storage location. The first row without one shows a message naming its
        // plantraw code and stops the signing.
        if (getString(R.string.storage_cc002).equals(((SigningMessagesBean) mSignView.getData().get(mSignView.getSignatureIndex())).getRoleCode())) {
            for (PlantrawReturnDetail plantrawReturnDetail : mAdapter.getData()) {
                if (ListUtils.isNullOrEmpty(plantrawReturnDetail.getPlantrawStorageDetailLocations())) {
                    showMessage("请为编号为" + plantrawReturnDetail.getPlantrawCode() + "工厂原料添加存放位置");
                    return;
                }
            }
        }
        // Data is reloaded and other screens are notified only after a signature succeeds.
        mSignView.showDialogGoSign(getBaseActivity(), isSuccess -> {
            if (isSuccess) {
                getData();
                updateList();
            }
        });
    }

    /**
     * 更新列表
     */
    private void updateList() {
        // Posts codes 1520 then 1519 on the default EventBus for any screen subscribed to
        // FragmentResult.
        EventBus.getDefault().post(new FragmentResult(1520));
        EventBus.getDefault().post(new FragmentResult(1519));
    }

}
