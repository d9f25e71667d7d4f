/*
 * Screen for creating or editing an extra raw-material purchase request. An
 * IMaterialAddSubscribeContract presenter drives it by calling back into the view methods here. At
 * start the table, the add button, the title bar buttons and signing are all disabled, so the
 * base-info save button is the only active action. showDetail then shows the saved reason
 * read-only, and onEnableApply and setSignatureEnable turn the other actions back on. showEdit
 * disables them again until the reason is saved once more. mSubscribeId decides between add and
 * edit mode and is updated by showDetail and by result 2515.
 */
package com.drarovia.purchase.material.storesubscribe.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.storesubscribe.contract.IMaterialAddSubscribeContract;
import com.drarovia.purchase.material.storesubscribe.presenter.MaterialAddSubscribePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.util.JndDateDialog;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 原料采购单填写申购信息
 */
public class MaterialAddSubscribeFragment extends JndFragment implements IMaterialAddSubscribeContract.View {

    /**
     * Button in the base-info container; showEdit and showDetail switch its text between save mode
     * and modify mode.
     */
    private TitleBarRightView mSaveBaseInfo;

    private ContainerLayout mClBaseInfo;
    private ContainerLayout mClSubscribe;

    private TableView mTable;
    private JndSignatureNoticeView<Object> mSignature;
    private JndEditTextView mEtReason;
    private KeyLinerLayoutTextView mKlReason;

    /**
     * Id of the request being edited; null or 0 means a new request. It is sent to
     * SelectHalfOperationScrapFragment as "id" and used for plan-date updates.
     */
    private Long mSubscribeId;

    private MyNestedScrollView myNestedScrollView;
    private IMaterialAddSubscribeContract.Presenter mPresenter;

    /**
     * Read from "plantrawId". It is passed to AddSubscribeFragment once and then cleared.
     */
    private Long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MaterialAddSubscribePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        // A null or 0 mSubscribeId means a new request form. Any other value gives the
        // edit title.
        String tip = mSubscribeId == null || mSubscribeId == 0l ? "添加原料申购单" : "修改原料申购单";
        view.setTitle(tip);
        view.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
        view.setOnRightClickListener((buttonTitle, buttonTag) -> {
            onTitleBarRightClick(buttonTitle, buttonTag);
        });
    }

    /**
     * The half-finished scrap button opens SelectHalfOperationScrapFragment with the request id
     * under "id", which that fragment reads as its apply id. Any other button, which from
     * showButton is the delete button, asks for confirmation before calling the presenter's
     * delete.
     */
    private void onTitleBarRightClick(String buttonTitle, int buttonTag) {
        if (getString(R.string.purchase_purchased_half_operation).equals(buttonTitle)) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mSubscribeId);
            addFragment(new SelectHalfOperationScrapFragment(), bundle);
        } else {
            JNDDialogUtils.showCloseDialog(getContext(), (apply) -> {
                mPresenter.onDelete();
            });
        }
    }

    @Override
    protected void getData() {
        // A new request has nothing to load, so the detail is fetched only in edit mode.
        if (mSubscribeId != null && mSubscribeId != 0l) {
            mPresenter.getDetail(mSubscribeId);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_material_add_subscribe;
    }

    @Override
    protected void onView(View containerView) {
        // 关闭下拉刷新
        setRefreshAndLoadMoreEnable(false);
        mEtReason = containerView.findViewById(R.id.et_reason);
        mClSubscribe = containerView.findViewById(R.id.cl_subscribe);
        mTable = containerView.findViewById(R.id.table);
        mSignature = containerView.findViewById(R.id.signature);
        myNestedScrollView = containerView.findViewById(R.id.nested_scroll_view);

        mClBaseInfo = containerView.findViewById(R.id.cl_base_info);

        mKlReason = containerView.findViewById(R.id.kl_reason);
        // initSubscribeContainer disables the table, the add button and the title bar buttons, and
        // setSignatureEnable(false) blocks signing, so the base-info save button is the only
        // action that works at start.
        initSubscribeContainer();
        initEditText();
        initSignatureView();

        setSignatureEnable(false);

        mSaveBaseInfo = new TitleBarRightView(getContext(), "保存基本信息");

        mClBaseInfo.addButton(mSaveBaseInfo);
        // Clicks start in save mode; showDetail and showEdit swap this listener between
        // onUpdateInfo and onSaveInfo.
        mClBaseInfo.setButtonClickListener((tag) -> {
            onSaveInfo(tag);
        });
    }

    private void initEditText() {
        // The reason is capped at 500 characters.
        mEtReason.setMaxLengthFilter(500);
    }

    /**
     * 初始原料申购列表
     */
    private void initSubscribeContainer() {
        mTable.setMinTableWidth10dp();
        List<TitleBarRightView> buttons = new ArrayList<>();
        // The add-material button exists only when the user is authorized for the add-detail
        // endpoint, and it stays disabled until onEnableApply runs.
        if (SystemInfo.isAuthorization("/purchase-server/plantrawApplyDetail/addPlantrawApplyDetail")) {
            buttons.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_add_purchased_raw_materials)));
        }
        mClSubscribe.addButton(buttons.toArray(new TitleBarRightView[buttons.size()]));

        getTitleBar().setButtonEnable(false);
        // 禁用所有按钮
        mClSubscribe.setButtonEnable(false);
        mTable.setButtonEnable(false);
        mSignature.setIsSignClick(false);

        mClSubscribe.setButtonClickListenerByString((buttonTitle) -> {
            onClsubscribeButtonClick(buttonTitle);
        });
    }

    private void onClsubscribeButtonClick(String buttonTitle) {
        if (getString(R.string.purchase_add_purchased_raw_materials).equals(buttonTitle)) {
            mPresenter.addSub();
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 for a missing key, so mSubscribeId is never null here. A
        // missing "subscribe_id" falls back to "id": a bundle holding only id=12 opens request 12
        // in edit mode.
        mId = extras.getLong("plantrawId");
        mSubscribeId = extras.getLong("subscribe_id");
        if (mSubscribeId == null || mSubscribeId == 0l) {
            mSubscribeId = extras.getLong("id");
        }
    }

    @Override
    public void showTable(TableData<PlantrawApplyDetail> tableData) {
        mTable.showTable(tableData);
    }

    @Override
    public void onSelectPlanDate(PlantrawApplyDetail detail) {
        JndDateDialog.get(getActivity())
                .show(detail.getPlanDate(), (position, value, timeLong) -> {
                    // The picked timeLong is saved through the presenter for this detail row of
                    // the current request.
                    mPresenter.upPlantrawApplyDetailById(mSubscribeId, detail.getId(), timeLong);
                });
    }

    @Override
    public void initSignatureView() {
        mSignature.initTask("/purchase-server/plantrawApply/getInitPlantrawApplyTask", this::showLoading);
        // The checks run in order and stop at the first failure. An empty table scrolls to the
        // top, a row whose plan date is null or 0 scrolls to the detail section, and an empty
        // reason marks the field and scrolls to the top. Only when all pass is the signature
        // dialog shown, and its value goes to signatureSuccess.
        mSignature.setOnSignatureClickListener(() -> {
            List<PlantrawApplyDetail> details = mTable.getItems();
            if (details == null || details.size() == 0) {
                showMessage("申购明细不能为空");
                myNestedScrollView.smoothScrollTo(0, 0);
            } else {
                // Set when a row lacks a plan date; the loop stops at the first such row, so only
                // one message is shown.
                boolean isValidate = false;
                for (PlantrawApplyDetail detail : details) {
                    if (detail.getPlanDate() == null || detail.getPlanDate() == 0l) {
                        showMessage("申购明细计划回料日期不能为空");
                        myNestedScrollView.smoothScrollTo(0, mClSubscribe.getTop());
                        isValidate = true;
                        break;
                    }
                }
                if (!isValidate) {
                    // The current reason is handed to the presenter before it is checked for
                    // emptiness.
                    mPresenter.getJoin(mEtReason.getText());
                    //验证非空
                    if (!TextUtils.isEmpty(mEtReason.getText())) {
                        mSignature.showDialog(getActivity(), (name, value) -> {
                            mPresenter.signatureSuccess(value);
                        });
                    } else {
                        mEtReason.setErrorHint("额外申购原因不能为空");
                        myNestedScrollView.smoothScrollTo(0, 0);
                    }
                }
            }
        });
    }

    @Override
    public void setSignatureEnable(boolean isOn) {
        mSignature.setIsSignClick(isOn);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        removeFragmentAndAddFragment(this, new MaterialSubscribeDetailFragment(), bundle);
    }

    @Override
    public void jumpPlantrawStorageDetailFragment(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndstorage.plantraw.storage.view.PlantrawStorageDetailFragment"),bundle);
    }

    @Override
    public void AddSubscribeFragment(Bundle bundle) {
        // An id of null or 0 is left out of the bundle.
        if (mSubscribeId != null && mSubscribeId != 0l) {
            bundle.putLong("subscribe_id", mSubscribeId);
        }
        if (mId != null && mId != 0l) {
            bundle.putLong("id", mId);
            // Cleared after being sent once, so later calls carry only subscribe_id.
            mId = null;
        }
        // "cause" carries the reason text as it is currently typed, saved or not.
        bundle.putString("cause", mEtReason.getText());
        addFragment(new AddSubscribeFragment(), bundle);
    }

    @Override
    public void showButton() {
        // Buttons are added only for the endpoints the user is authorized for, so the bar ends up
        // with none, one or both. Their clicks go to onTitleBarRightClick.
        List<TitleBarRightView> buttons = new ArrayList<>();
        // 半成品报废操作
        if (SystemInfo.isAuthorization("/purchase-server/plantrawApply/getFifteenDaysHalfScrap")) {
            buttons.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_purchased_half_operation)));
        }
        // 删除
        if (SystemInfo.isAuthorization("/purchase-server/plantrawApply/delPlantrawApplyById")) {
            buttons.add(TitleBarRightView.getRedButton(getContext(), "删除"));
        }
        getTitleBar().setRightButton(buttons.toArray(new TitleBarRightView[buttons.size()]));
    }

    private void onSaveInfo(int tag) {
        if (TextUtils.isEmpty(mEtReason.getText())) {
            mEtReason.setErrorHint("额外申购原因不能为空");
        } else {
            mPresenter.saveInfo(mEtReason.getText());
        }
    }

    @Override
    public void showDetail(String reason, Long subscribeId) {
        // Read-only mode: the saved reason is shown as text, the editor is hidden, and the button
        // now calls onUpdateInfo.
        mSaveBaseInfo.setText("修改基本信息");
        mKlReason.addTextView(mKlReason.getTextView(reason));
        mKlReason.setVisibility(View.VISIBLE);
        mEtReason.setVisibility(View.GONE);
        mClBaseInfo.setButtonClickListener((tag) -> {
            onUpdateInfo(tag);
        });
        // Storing the returned id lets later plan-date updates, the scrap selection and
        // AddSubscribeFragment use it.
        mSubscribeId = subscribeId;
    }


    @Override
    public void onEnableApply() {
        mClSubscribe.setButtonEnable(true);
        mTable.setButtonEnable(true);
        getTitleBar().setButtonEnable(true);
    }

    private void onUpdateInfo(int tag) {
        showEdit();
    }

    @Override
    public void showEdit() {
        // Reverses showDetail and disables the table, the add button, signing and the title bar
        // buttons again, so the reason must be saved before any other action.
        mKlReason.setVisibility(View.GONE);
        mEtReason.setVisibility(View.VISIBLE);
        mSaveBaseInfo.setText("保存基本信息");
        mClBaseInfo.setButtonClickListener((tag) -> {
            onSaveInfo(tag);
        });
        mClSubscribe.setButtonEnable(false);
        mTable.setButtonEnable(false);
        mSignature.setIsSignClick(false);
        getTitleBar().setButtonEnable(false);
    }

    @Override
    public void onRemoveItemClick(Long id) {
        // The confirmation dialog is dismissed only when the presenter calls back from
        // onRemoveItem.
        JNDDialogUtils.showCloseDialog(getContext(), (apply) -> {
            mPresenter.onRemoveItem(id, (i) -> {
                apply.dismiss();
            });
        });
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void setInputText(String text) {
        mEtReason.setText(text);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // 2515 is the code that SelectHalfOperationScrapFragment.onBack posts. The id is read from
        // its bundle (0 if absent) and the detail is reloaded.
        if (2515 == result.code) {
            mSubscribeId = result.mBundle.getLong("subscribe_id");
            mPresenter.getDetail(mSubscribeId);
        }
    }

}
