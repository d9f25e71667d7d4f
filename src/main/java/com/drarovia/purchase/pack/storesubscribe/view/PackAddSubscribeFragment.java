/*
 * Creates or edits a packaging purchase request: it enters the reason, manages the detail rows and
 * starts the signing step, with the presenter doing all server work. mSubscribeId decides the
 * mode, where null or 0 means a new request; it is set from the bundle, from showDetail once base
 * info has been saved, or from a child result. The screen switches between two states. showDetail
 * makes the reason read-only and onEnableApply unlocks the detail buttons, while showEdit restores
 * the editable reason and locks the detail buttons, signing and title-bar buttons again. Signing
 * checks that there is at least one detail row, that every row has a plan date and that a reason
 * has been entered before handing the signature result to the presenter.
 */
package com.drarovia.purchase.pack.storesubscribe.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.storesubscribe.contract.IPackAddSubscribeContract;
import com.drarovia.purchase.pack.storesubscribe.presenter.PackAddSubscribePresenterImpl;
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

import java.util.List;

public class PackAddSubscribeFragment extends JndFragment implements IPackAddSubscribeContract.View {


    private IPackAddSubscribeContract.Presenter mPresenter;

    private JndEditTextView mEtReason;
    private ContainerLayout mClSubscribe;
    private TableView mTable;
    private JndSignatureNoticeView<Object> mSignature;
    private MyNestedScrollView myNestedScrollView;
    private ContainerLayout mClBaseInfo;
    private TitleBarRightView mSaveBaseInfo;
    private KeyLinerLayoutTextView mKlReason;

    /**
     * Both ids come from Bundle.getLong, which yields 0 for a missing key, so the code treats 0
     * and null alike as "no id".
     */
    private Long mSubscribeId, mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackAddSubscribePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(mSubscribeId == null || mSubscribeId == 0 ? "添加包材申购单" : "修改包材申购单");
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        if (mSubscribeId != null && mSubscribeId != 0) {
            mPresenter.getDetail(mSubscribeId);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_pack_fragment_material_add_subscribe;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mEtReason = view.findViewById(R.id.et_reason);
        mClSubscribe = view.findViewById(R.id.cl_subscribe);
        mTable = view.findViewById(R.id.table);
        mSignature = view.findViewById(R.id.signature);
        myNestedScrollView = view.findViewById(R.id.nested);
        mClBaseInfo = view.findViewById(R.id.cl_base_info);
        mKlReason = view.findViewById(R.id.kl_reason);
        initSubscribeContainer();
        initEditText();
        initSignatureView();
        // Signing starts disabled and is enabled only when the presenter calls setSignatureEnable.
        setSignatureEnable(false);

        // The save button exists only when the user has this permission.
        if (SystemInfo.isAuthorization("/purchase-server/packApply/addExtraPackApply"))
            mSaveBaseInfo = new TitleBarRightView(getContext(), "保存基本信息");
        mClBaseInfo.addButton(mSaveBaseInfo);
        mClBaseInfo.setButtonClickListener(this::onSaveInfo);

    }

    private void initEditText() {
        mEtReason.setMaxLengthFilter(500);
    }

    private void initSubscribeContainer() {
        mTable.setMinTableWidth10dp();

        if (SystemInfo.isAuthorization("/purchase-server/packApplyDetail/addPackApplyDetail"))
            mClSubscribe.addButton(TitleBarRightView.getBlueButton(getContext(), "添加申购包材"));
        // Adding detail rows stays disabled until onEnableApply runs after the base info exists.
        mClSubscribe.setButtonEnable(false);
        mClSubscribe.setButtonClickListener((index) -> mPresenter.jumpSub());
    }

    @Override
    protected void getBundleExtras(final Bundle extras) {
        mId = extras.getLong("id");
        mSubscribeId = extras.getLong("subscribe_id");
    }

    @Override
    public void showTable(final TableData<PackApplyDetail> tableData) {
        mTable.showTable(tableData);
    }

    @Override
    public void onSelectPlanDate(PackApplyDetail applyDetail) {
        // The date picker opens on the row's current plan date, and the picked time in
        // milliseconds is sent along with the request id and the row id.
        JndDateDialog.get(getActivity())
                .show(applyDetail.getPlanDate(), (date, dateStr, millis) ->
                        mPresenter.upPackApplyDetailById(mSubscribeId, applyDetail.getId(), millis));
    }

    @Override
    public void initSignatureView() {
        mSignature.initTask("/purchase-server/packApply/getInitPackApplyTask", this::showLoading);
        mSignature.setOnSignatureClickListener(() -> {

            List<PackApplyDetail> data = mTable.getItems();

            // An empty table scrolls to the top, and a row with a null or zero plan date scrolls
            // to the detail container, so the user lands on the failing section.
            if (data == null || data.size() == 0) {
                showMessage("申购明细不能为空");
                myNestedScrollView.smoothScrollTo(0, 0);
                return;
            } else {
                for (PackApplyDetail applyDetail : data) {
                    if (applyDetail.getPlanDate() == null || applyDetail.getPlanDate() == 0) {
                        showMessage("申购明细计划回料日期不能为空");
                        myNestedScrollView.smoothScrollTo(0, mClSubscribe.getTop());
                        return;
                    }
                }
            }


            //填写申购理由
            mPresenter.getJoin(mEtReason.getText());
            if (!TextUtils.isEmpty(mEtReason.getText())) {
                // The dialog opens only when the reason is non-empty, and the second callback
                // argument is forwarded to the presenter on success.
                mSignature.showDialog(getActivity(), (s, o) -> mPresenter.signatureSuccess(o));
            } else {
                mEtReason.setErrorHint("额外申购原因不能为空");
                myNestedScrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public void setSignatureEnable(boolean enable) {
        mSignature.setIsSignClick(enable);
    }

    @Override
    public void jumpDetail(final Bundle bundle) {
        // Replaces this screen with the detail screen instead of stacking it, so going back does
        // not return to the form.
        removeFragmentAndAddFragment(this, new PackSubscribeDetailFragment(), bundle);
    }

    @Override
    public void showButton() {
        if (SystemInfo.isAuthorization("/purchase-server/packApply/delPackApplyById"))
            getTitleBar().setRightButton(TitleBarRightView.getRedButton(getContext(), "删除"));
        // The click listener is set even when the delete button was not added, and deletion runs
        // only after the confirmation dialog.
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(final String title, final int index) {
                JNDDialogUtils.showCloseDialog(getContext(), new Action0<Dialog>() {
                    @Override
                    public void call(final Dialog dialog) {
                        mPresenter.onDelete();
                    }
                });
            }
        });
    }

    @Override
    public void setInputText(final String reason) {
        mEtReason.setText(reason);
    }

    @Override
    public void jumpSub(final Bundle bundle) {
        // The child screen receives the request id when one exists and always receives the current
        // reason text.
        if (mSubscribeId != null && mSubscribeId != 0) bundle.putLong("subscribe_id", mSubscribeId);
        if (mId != null && mId != 0){
            bundle.putLong("id",mId);
            // Clearing mId forwards that id to the add screen only on the first call.
            mId = null;
        }
        bundle.putString("cause", mEtReason.getText());
        addFragment(new AddSubscribeFragment(), bundle);
    }

    @Override
    public void jumpPackStorageDetailFragment(final Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndstorage.pack.storage.view.PackStorageDetailFragment"), bundle);
    }

    private void onSaveInfo(int index) {

        if (TextUtils.isEmpty(mEtReason.getText())) {
            mEtReason.setErrorHint("额外申购原因不能为空");
        } else
            mPresenter.saveInfo(mEtReason.getText());
    }

    @Override
    public void showDetail(String reason, Long applyId) {
        // Switches to read mode by showing the saved reason as text and changing the save button
        // to an update button.
        mSaveBaseInfo.setText("修改基本信息");
        mKlReason.addTextView(mKlReason.getTextView(reason));
        mKlReason.setVisibility(View.VISIBLE);
        mEtReason.setVisibility(View.GONE);

        mClBaseInfo.setButtonClickListener(this::onUpdateInfo);
        // From here on the title-bar mode checks, date updates and child screens use this request
        // id.
        mSubscribeId = applyId;
    }

    @Override
    public void onEnableApply() {
        mClSubscribe.setButtonEnable(true);
        mTable.setButtonEnable(true);

        getTitleBar().setButtonEnable(true);
    }

    private void onUpdateInfo(int index) {
        showEdit();
    }

    @Override
    public void showEdit() {
        mKlReason.setVisibility(View.GONE);
        mEtReason.setVisibility(View.VISIBLE);

        mSaveBaseInfo.setText("保存基本信息");
        mClBaseInfo.setButtonClickListener(this::onSaveInfo);

        mClSubscribe.setButtonEnable(false);
        mTable.setButtonEnable(false);

        mSignature.setIsSignClick(false);
        getTitleBar().setButtonEnable(false);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void onRemoveItemClick(Long itemId) {
        // The confirmation dialog is dismissed from the presenter's callback after the removal
        // finishes.
        JNDDialogUtils.showCloseDialog(getContext(), dialog -> mPresenter.onRemoveItem(itemId, result -> dialog.dismiss()));
    }

    @Override
    protected void onResult(final FragmentResult fragmentResult) {
        //刷新申购单详情
        if (2515 == fragmentResult.code) {
            // Result code 2515 carries the request id from the child screen, which may be new, so
            // it is stored before the detail is reloaded.
            mSubscribeId = fragmentResult.mBundle.getLong("subscribe_id");
            mPresenter.getDetail(mSubscribeId);
        }
    }
}
