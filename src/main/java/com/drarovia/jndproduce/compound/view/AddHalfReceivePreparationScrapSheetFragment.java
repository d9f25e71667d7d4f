/*
 * Form fragment that creates a half-finished receive-preparation scrap sheet for one ConfectInfo
 * read from the arguments under "confectInfo". The presenter is built with that ConfectInfo and
 * supplies the key info grid and the department list. The fragment caps the scrap-weight input and
 * starts an audit signature task scoped to the batch's organization. Tapping sign checks the
 * fields, and only a successful signature sends the sheet through the presenter. The presenter
 * then calls back so the fragment can replace itself with the detail screen. confectInfo must be
 * set by getBundleExtras before initPresenter and onView read it.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.base.tools.MathUtil;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IAddHalfReceivePreparationScrapSheetContract;
import com.drarovia.jndproduce.compound.presenter.AddHalfReceivePreparationScrapSheetPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 添加半成品领用备料报废单
 */

public class AddHalfReceivePreparationScrapSheetFragment extends JndFragment implements IAddHalfReceivePreparationScrapSheetContract.View {

    /**
     * Built with the current confectInfo, so it captures whatever value that field holds when
     * initPresenter runs.
     */
    private IAddHalfReceivePreparationScrapSheetContract.Presenter mPresenter;

    private JndGridLayout mKeyBacisInfo;
    private JndEditTextView mDeadWeight;
    private JndEditTextView mScrapReason;
    private JndSignatureNoticeView<Object> mSignView;
    private SingleChooseView<ChooseBaseBean> mScDepartment;

    /**
     * Read from the arguments. initView, initAuditSignature and the presenter all dereference it
     * without a null check.
     */
    private ConfectInfo confectInfo;
    /**
     * Department picked in the chooser. It stays null until the user selects one, and
     * onSignatureClick rejects the form while it is null.
     */
    private ChooseBaseBean mDepartment;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddHalfReceivePreparationScrapSheetPresenterImpl(confectInfo);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.produce_add_half_receive_preparation_scrap_sheet));
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Passes false for the first load. The no-data listener set in setDepartment calls the
        // same method with true.
        mPresenter.getDepartment(false);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_half_receive_preparation_scrap_sheet;
    }

    @Override
    protected void onView(View view) {
        mKeyBacisInfo = view.findViewById(R.id.key_bacis_info);
        mDeadWeight = view.findViewById(R.id.dead_weight);
        mScrapReason = view.findViewById(R.id.scrap_reason);
        mSignView = view.findViewById(R.id.sign_view);
        mScDepartment = view.findViewById(R.id.ct_department);
        initView();
        initAuditSignature();
    }

    /**
     * The cap is the planned weight, minus the scrap weight when one exists, divided by 1000. For
     * example, a plan of 5000 with 1000 already scrapped gives (5000 - 1000) / 1000 = 4 as the
     * input maximum. A null scrap weight means nothing is subtracted.
     */
    private void initView() {
        BigDecimal planConfectWeight;
        if (confectInfo.getScrapWeight() != null) {
            planConfectWeight = confectInfo.getTotalPlanConfectWeight().subtract(confectInfo.getScrapWeight());
        } else {
            planConfectWeight = confectInfo.getTotalPlanConfectWeight();
        }
        BigDecimal maximumValue = MathUtil.divide(planConfectWeight, new BigDecimal("1000"));
        mDeadWeight.setMaxmumFilter(maximumValue, 4);
        mKeyBacisInfo.setData(mPresenter.getKeyBacisInfo());
    }

    /**
     * Sends the batch's organizationId to the task endpoint and passes showLoading so the
     * signature view can toggle the loading indicator.
     */
    private void initAuditSignature() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("organizationId", confectInfo.getOrganizationId());
        mSignView.initTask("/production-server/halfConfectScrap/getInitHalfConfectScrapTask", params, this::showLoading);
        mSignView.setOnSignatureClickListener(this::onSignatureClick);
    }

    /**
     * Runs every check without returning early, so all invalid fields show their hints at once.
     * The weight is compared with compareTo, so input like 0.000 is rejected as zero. The
     * signature dialog opens only when no check failed.
     */
    private void onSignatureClick() {
        boolean isError = false;
        if (TextUtils.isEmpty(mDeadWeight.getText())) {
            isError = true;
            mDeadWeight.setErrorHint("报废重量不能为空");
        } else if (new BigDecimal(mDeadWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
            isError = true;
            mDeadWeight.setErrorHint("报废重量不能为0");
        }
        if (TextUtils.isEmpty(mScrapReason.getText())) {
            isError = true;
            mScrapReason.setErrorHint("报废原因不能为空");
        }
        if (mDepartment == null) {
            isError = true;
            mScDepartment.setErrorHint("请选择责任部门");
        }
        if (isError) return;
        // After signing, the presenter call is posted onto the signature view's queue rather than
        // run inside the dialog callback. It sends the weight text, reason text, signature image
        // path and chosen department.
        mSignView.showDialog(getActivity(), (signName, signPath) -> mSignView.post(() ->
                mPresenter.addHalfConfectScrap(mDeadWeight.getText(), mScrapReason.getText(), signPath, mDepartment)));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        confectInfo = (ConfectInfo) extras.getSerializable("confectInfo");
    }

    /**
     * Replaces this form with the detail screen, passing the new scrap sheet id under "id", so
     * back navigation does not return to the filled form.
     */
    @Override
    public void jumpHalfReceivePreparationScrapSheetDetailFragment(Long halfConfectScrapId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("id", halfConfectScrapId);
        removeFragmentAndAddFragment(this, new HalfReceivePreparationScrapSheetDetailFragment(), bundle);
    }

    /**
     * Clears old entries before setting new ones, so a reload after the no-data retry does not
     * duplicate departments. Choosing an item only stores it in mDepartment.
     */
    @Override
    public void setDepartment(List<ChooseBaseBean> departments) {
        mScDepartment.clearData();
        mScDepartment.setData(departments, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                mDepartment = chooseBaseBean;
            }
        });
        mScDepartment.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                mPresenter.getDepartment(true);
            }
        });
    }

}
