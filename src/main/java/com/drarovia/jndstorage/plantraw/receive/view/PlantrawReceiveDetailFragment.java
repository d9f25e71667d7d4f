/*
 * Shows one plantraw receive order in detail: key/value basic info, a list of receive detail rows,
 * and a signature workflow view. getBundleExtras stores the order id and getData asks the
 * presenter to load it. The contract callbacks setBacisInfo and setRecyclerReceiveDetail fill the
 * screen, and setBacisInfo passes on to initDetailTask. initDetailTask sets the shared mHasReceive
 * flag, the title bar cancel button, the edit button and the signature view. Cancel, delete and
 * sign actions all reload through getData, and some also post FragmentResult events with codes
 * 1518 or 1523.
 */
package com.drarovia.jndstorage.plantraw.receive.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PlantrawReceiveCheckStatus;
import com.drarovia.api.storage.plantraw.out.PlantrawGrant;
import com.drarovia.api.storage.plantraw.out.PlantrawReceive;
import com.drarovia.api.storage.plantraw.out.PlantrawReceiveDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.adapter.ReceiveDetailAdapter;
import com.drarovia.jndstorage.plantraw.receive.contract.IPlantrawReceiveDetailContract;
import com.drarovia.jndstorage.plantraw.receive.presenter.PlantrawReceiveDetailPresenterImpl;
import com.drarovia.jndstorage.plantraw.storage.view.PlantrawStorageDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 回料单管理-回料单详情
 *
 * @package：com.drarovia.jndstorage.plantraw.receive.view
 */
public class PlantrawReceiveDetailFragment extends JndFragment implements IPlantrawReceiveDetailContract.View {

    private ContainerLayout mContainerBasicInfo;
    private ContainerLayout mContainerReceiveDetail;
    private JndGridLayout mKeyBasicInfo;
    private RecyclerView mRecyclerReceiveDetail;
    /**
     * Drives the approval steps; its data list and current signature index decide which buttons
     * appear and what checks run before signing.
     */
    private JndSignatureNoticeView<Object> mSignView;
    private IPlantrawReceiveDetailContract.Presenter mPresenter;
    private ReceiveDetailAdapter mAdapter;
    /**
     * Kept from initTitleBar so the dialogs and initDetailTask can reach the title bar after data
     * arrives.
     */
    private TitleBarView mTitleBar;
    /**
     * 是否已经领过料
     */
    private boolean mHasReceive = false;
    /**
     * 领料单id
     */
    private Long receiveId;
    /**
     * 产品生产批次id
     */
    private Long productProductionId;

    @Override
    public BasePresenter getPresenter() {
        // Null until initPresenter has run.
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PlantrawReceiveDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        mTitleBar = titleBar;
        titleBar.setTitle(getString(R.string.storage_plantraw_receive_detail));
        titleBar.setOnLeftClickListener(() -> removeFragment(PlantrawReceiveDetailFragment.this));
        // The right button only exists while initDetailTask has added the cancel button, so this
        // handler is reached only in that state.
        titleBar.setOnRightClickListener((title, left) -> onTitleBarRightClick(title, left));
    }

    /**
     * Cancelling is refused once any detail row has grants (mHasReceive from the last load).
     * Otherwise it asks for confirmation, invalidates the order by receiveId, dismisses the dialog
     * and reloads.
     */
    private void onTitleBarRightClick(String title, int left) {
        if (mHasReceive) {
            JNDDialogUtils.showSingleTipsDialog(mTitleBar.getContext(), "原料仓管员已经正在发料，不允许取消领料，请与原料仓管员沟通");
        } else {
            JNDDialogUtils.showCloseDialog(mTitleBar.getContext(), "取消后无法恢复，是否确定取消领料单？", dialog -> {
                mPresenter.iInvalidPlantrawReceiveById(receiveId, is -> {
                    dialog.dismiss();
                    // Reloading rebuilds the title bar and signature view from the new status, so
                    // a stale cancel button is removed.
                    getData();
                });
            });
        }
    }

    @Override
    protected void getData() {
        // receiveId comes from getBundleExtras. If the bundle has no "id" it is 0, not null.
        mPresenter.getPlantrawReceiveById(receiveId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_plantraw_receive_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mContainerBasicInfo = view.findViewById(R.id.container_basic_info);
        mKeyBasicInfo = view.findViewById(R.id.key_basic_info);
        mRecyclerReceiveDetail = view.findViewById(R.id.recycler_receive_detail);
        mContainerReceiveDetail = view.findViewById(R.id.container_receive_detail);
        mSignView = view.findViewById(R.id.sign_view);
        // initView needs the views found above and an existing mPresenter, because the adapter is
        // built with it.
        initView();
    }

    private void initView() {
        mContainerBasicInfo.setTitleTextOnClickListener(this::onContainerBasicInfoTitleTextClick);
        mContainerReceiveDetail.setTitleLeftText(getString(R.string.storage_plantraw_receive_detail_container_receive_detail_hint), ContextCompat.getColor(mContainerReceiveDetail.getContext(), SkinUtil.getInstance().getColorResourceName(mContainerReceiveDetail.getContext(), R.color.fillColor)));
        mContainerReceiveDetail.setButtonClickListener(this::onContainerReceiveDetailButtonClick);
        LinearLayoutManager manager = new LinearLayoutManager(mRecyclerReceiveDetail.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerReceiveDetail.setLayoutManager(manager);
        mRecyclerReceiveDetail.setItemViewCacheSize(20);
        mRecyclerReceiveDetail.setDrawingCacheEnabled(true);
        mRecyclerReceiveDetail.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // 设置分隔线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerReceiveDetail.getContext(), DividerItemDecoration.VERTICAL);
        mAdapter = new ReceiveDetailAdapter(mPresenter);
        // Skin flag 1 picks the white divider drawable. requireNonNull throws if the chosen
        // drawable cannot be loaded.
        if (BaseApp.skin_2 == 1) {
            itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerReceiveDetail.getContext(), R.drawable.background_table_title_line_white)));
        } else {
            itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerReceiveDetail.getContext(), R.drawable.background_table_title_line)));
        }
        mRecyclerReceiveDetail.addItemDecoration(itemDecoration);
        mRecyclerReceiveDetail.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerReceiveDetail.getContext()));
        // BaseQuickAdapter reports child clicks only for ids registered here, so the print and
        // delete buttons need this line.
        mAdapter.addChildClickViewIds(R.id.but_print_label, R.id.btn_delete);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onReceiveDetailOnItemChildClick(adapter, view, position));
    }

    /**
     * Opens the edit screen with the order id and production batch id. putLong unboxes both Longs,
     * so both must be non-null; productProductionId is only set by setBacisInfo.
     */
    private void onContainerReceiveDetailButtonClick(int i) {
        // 跳转编辑领料单界面
        Bundle bundle = new Bundle();
        bundle.putLong("id", receiveId);
        bundle.putLong("Product_Production_Id", productProductionId);
        addFragment(new EditReceiveFragment(), bundle);
    }

    private void onContainerBasicInfoTitleTextClick(View view) {
        JNDDialogUtils.showSingleTipsDialog(getContext(), getString(R.string.storage_plantraw_receive_detail_warning));
    }

    /**
     * Rows with no grants ignore the print tap. With several grants, a batch-code picker is shown
     * whose indexes follow the grant list. For example, grants [A, B] give codes [A's code, B's
     * code], and picking index 1 prints B. With exactly one grant, that grant is printed directly.
     */
    private void onReceiveDetailOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.but_print_label) {
            // 判断该回料明细下的领料子单是否为空
            if (mAdapter.getItem(position) == null || mAdapter.getItem(position).getPlantrawGrants() == null || mAdapter.getItem(position).getPlantrawGrants().size() == 0) {
                return;
            }
            // 判断领料子单数量是否大于1，如果大于1，显示选择领料子单对话框
            if (mAdapter.getItem(position).getPlantrawGrants().size() > 1) {
                List<String> batchCodes = new ArrayList<>();
                for (PlantrawGrant plantrawGrant : mAdapter.getItem(position).getPlantrawGrants()) {
                    batchCodes.add(plantrawGrant.getBatchCode());
                }
                JNDDialogUtils.showSuggestedSupplierSelectionDialog(view.getContext(), "选择打印回料批号", batchCodes, (integer, dialog) -> {
                    jumpPlantrawReceiveLabelFragment(mAdapter.getItem(position).getPlantrawGrants().get(integer).getId(), mAdapter.getItem(position).getPlantrawGrants().get(integer).getIssueWeight());
                });
            } else {
                jumpPlantrawReceiveLabelFragment(mAdapter.getItem(position).getPlantrawGrants().get(0).getId(), mAdapter.getItem(position).getPlantrawGrants().get(0).getIssueWeight());
            }
        } else if (view.getId() == R.id.btn_delete) {
            // After confirmation, removes the grants of this detail row using the row's receive id
            // and its own id, then reloads the order.
            JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
                mPresenter.delPlantrawGrantByPlantrawReceiveDetailId(mAdapter.getItem(position).getPlantrawReceiveId(), mAdapter.getItem(position).getId(), is -> {
                    dialog.dismiss();
                    getData();
                });
            });
        }
    }

    /**
     * The label screen receives the grant id and its issue weight. The BigDecimal is passed as
     * Serializable because Bundle has no BigDecimal putter.
     */
    private void jumpPlantrawReceiveLabelFragment(Long id, BigDecimal issueWeight) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putSerializable("ISSUE_WEIGHT",issueWeight);
        addFragment(new PlantrawReceiveLabelFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 when the key is absent.
        receiveId = bundle.getLong("id");
    }

    private void initDetailTask(PlantrawReceive plantrawReceive, boolean isSend) {
        // Reset on every load, so deleting all grants and reloading re-enables cancelling.
        mHasReceive = false;
        // 判断是否领过料
        if (plantrawReceive.getPlantrawReceiveDetails() != null) {
            for (PlantrawReceiveDetail plantrawReceiveDetail : plantrawReceive.getPlantrawReceiveDetails()) {
                // One row with at least one grant is enough to mark the order as already issued;
                // null grant lists count as none.
                if (plantrawReceiveDetail.getPlantrawGrants() != null && plantrawReceiveDetail.getPlantrawGrants().size() > 0) {
                    mHasReceive = true;
                    break;
                }
            }
        }
        // The red cancel button appears only while the order is NOT_ISSUE and the user is
        // authorized for the invalidate endpoint. Otherwise any button from an earlier load is
        // removed.
        if (plantrawReceive.getCheckStatus() == PlantrawReceiveCheckStatus.NOT_ISSUE.status && SystemInfo.isAuthorization("/storage-server/plantrawReceive/iInvalidPlantrawReceiveById")) {
            mTitleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getRedButton(mTitleBar.getContext(), getString(R.string.storage_cancel_the_acquisition))});
        } else {
            mTitleBar.removeButton();
        }
        // Only type 1 orders get the extra hint text in the basic info title.
        if (plantrawReceive.getType() == 1) {
            mContainerBasicInfo.setTitleLeftText(getString(R.string.storage_plantraw_receive_detail_container_basic_info_hint), ContextCompat.getColor(mContainerBasicInfo.getContext(), SkinUtil.getInstance().getColorResourceName(mContainerBasicInfo.getContext(), R.color.fillColor)));
        }
        // The signature view is keyed by the order id and task code before initTask loads the task
        // details, showing the loading indicator meanwhile.
        mSignView.setDataId(String.valueOf(plantrawReceive.getId()));
        mSignView.setTaskCode(plantrawReceive.getTaskCode());
        mSignView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // After the task loads, the edit button is shown only if three things hold: the order is
        // NOT_ISSUE, the current signature step's role code equals storage_cc002, and the user may
        // add grants. Its enabled state follows isSend, so any understocked row disables it.
        mSignView.initTaskSuccess(aBoolean -> {
            if (plantrawReceive.getCheckStatus() == PlantrawReceiveCheckStatus.NOT_ISSUE.status && getString(R.string.storage_cc002).equals(((SigningMessagesBean) mSignView.getData().get(mSignView.getSignatureIndex())).getRoleCode()) && SystemInfo.isAuthorization("/storage-server/plantrawGrant/addPlantrawGrant")) {
                mContainerReceiveDetail.addButton(TitleBarRightView.getBlueButton(mContainerReceiveDetail.getContext(), getString(R.string.storage_edit_receive)));
            } else {
                mContainerReceiveDetail.removerButton();
            }
            mContainerReceiveDetail.setButtonEnable(isSend);
        });
        // 签订页面数据是否结束
        mSignView.setEndTask(plantrawReceive.getCheckStatus() <= PlantrawReceiveCheckStatus.ISSUE.status);
        mSignView.setOnSignatureClickListener(this::onSignatureClick);
        // A signature error reloads the order and notifies listeners with result code 1518.
        mSignView.onSignatureExceptionRefresh(aBoolean -> {
            getData();
            EventBus.getDefault().post(new FragmentResult(1518));
        });
    }

    /**
     * Returns without signing when the adapter has no rows and no signature step is current.
     */
    private void onSignatureClick() {
        if (mAdapter.getData().size() == 0 && mSignView.getSignatureIndex() == -1) {
            return;
        }
        // When the current signer's role is storage_cc002, every detail row must have at least one
        // grant. The first row without one stops signing with a prompt to edit the issue first.
        if (getString(R.string.storage_cc002).equals(((SigningMessagesBean) mSignView.getData().get(mSignView.getSignatureIndex())).getRoleCode())) {
            for (PlantrawReceiveDetail plantrawReceiveDetail : mAdapter.getData()) {
                if (plantrawReceiveDetail.getPlantrawGrants() == null || plantrawReceiveDetail.getPlantrawGrants().size() == 0) {
                    showMessage("请先编辑发料");
                    return;
                }
            }
        }
        // Only a successful signature reloads the order and posts result 1518.
        mSignView.showDialogGoSign(getBaseActivity(), isFlag -> {
            if (isFlag) {
                getData();
                EventBus.getDefault().post(new FragmentResult(1518));
            }
        });
    }

    @Override
    public void setBacisInfo(PlantrawReceive plantrawReceive, List<KeyValueBean> basicInfo) {
        // Cached for onContainerReceiveDetailButtonClick, which forwards it to the edit screen.
        productProductionId = plantrawReceive.getProductProductionId();
        // An order in HAVE_RECEIVED status posts result 1523 on every load.
        if (plantrawReceive.getCheckStatus() == PlantrawReceiveCheckStatus.HAVE_RECEIVED.status) {
            EventBus.getDefault().post(new FragmentResult(1523));
        }
        mKeyBasicInfo.setData(basicInfo);
        // Starts as true and turns false at the first row whose understock is TRUE; a null
        // understock counts as not short. For rows with understock [null, false, true], isSend
        // ends false at the third row.
        boolean isSend = true;
        if (plantrawReceive.getPlantrawReceiveDetails() != null && plantrawReceive.getPlantrawReceiveDetails().size() != 0) {
            for (PlantrawReceiveDetail plantrawReceiveDetail : plantrawReceive.getPlantrawReceiveDetails()) {
                if (plantrawReceiveDetail.getUnderstock() != null && plantrawReceiveDetail.getUnderstock()) {
                    // 判断是否欠料，如果欠料，则不能重复生成领料子单
                    isSend = false;
                    break;
                }
            }
        }
        initDetailTask(plantrawReceive, isSend);
    }

    @Override
    public void setRecyclerReceiveDetail(List<PlantrawReceiveDetail> plantrawReceiveDetailList) {
        // setList replaces the whole list; an empty list shows the empty view set in initView.
        mAdapter.setList(plantrawReceiveDetailList);
    }

    @Override
    public void jumpPlantrawStorageDetailFragment(Bundle bundle) {
        // Contract callback that pushes the storage detail screen with the given bundle.
        addFragment(new PlantrawStorageDetailFragment(), bundle);
    }

    @Override
    public void jumpMultipleLineReceiveFragment(Bundle bundle) {
        // 跳转多线回料界面
        addFragment(new MultipleLineReceiveFragment(), bundle);
    }
}
