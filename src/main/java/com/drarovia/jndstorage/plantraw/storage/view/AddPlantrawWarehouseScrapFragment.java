/*
 * Screen that records scrapping part of one raw material storage detail and then opens the new
 * scrap record's detail. The two ids come from the bundle. getData asks the presenter for the
 * detail, and its reply fills the key-value grid and caps the scrap weight input. The presenter
 * also supplies departments. A signature tap validates the form, builds the request from the
 * stored detail and the inputs, asks for a signature, submits, and on success replaces this screen
 * with the scrap detail.
 */
package com.drarovia.jndstorage.plantraw.storage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.plantraw.in.AddPlantrawStorageDetailScrapJoin;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.storage.contract.IAddPlantrawWarehouseScrapContract;
import com.drarovia.jndstorage.plantraw.storage.presenter.AddPlantrawWarehouseScrapPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.List;

public class AddPlantrawWarehouseScrapFragment extends JndFragment implements IAddPlantrawWarehouseScrapContract.View {

    private JndGridLayout mKeyRemark;
    private JndEditTextView mEtScrapWeight;
    private JndEditTextView mEtReason;
    private JndSignatureNoticeView<Object> mSignView;
    private SingleChooseView<ChooseBaseBean> mScDepartment;
    private IAddPlantrawWarehouseScrapContract.Presenter mPresenter;
    private Long plantrawStorageDetailId;
    private Long plantrawStorageId;
    /**
     * Set by setBacisInfo and read when building the submit request, so a signature tap needs this
     * reply to have arrived first.
     */
    private PlantrawStorageDetail storageDetail;
    /**
     * The department picked in the chooser; null until the user selects one.
     */
    private ChooseBaseBean mDepartment;
    /**
     * Remaining weight text from the loaded detail; it sets the upper limit of the scrap weight
     * input.
     */
    private String residueWeightStr;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddPlantrawWarehouseScrapPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.storage_add_plantraw_warehouse_scrap));
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawStorageDetailById(plantrawStorageDetailId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_plantraw_warehouse_scrap;
    }

    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);
        mKeyRemark = rootView.findViewById(R.id.key_remark);
        mEtScrapWeight = rootView.findViewById(R.id.et_scrapWeight);
        mEtReason = rootView.findViewById(R.id.et_reason);
        mSignView = rootView.findViewById(R.id.sign_view);
        mScDepartment = rootView.findViewById(R.id.ct_department);
        initAuditSignature();
    }

    /**
     * The upper bound is the remaining weight unless that text is empty or above the fixed cap, in
     * which case the cap is used. For example, "12.5" allows values up to 12.5. Any non-empty text
     * must parse as a BigDecimal, or NumberFormatException is thrown.
     */
    private void initView() {
        if (TextUtils.isEmpty(residueWeightStr) || new BigDecimal(residueWeightStr).compareTo(new BigDecimal("1513480489517.997")) > 0) {
            mEtScrapWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0000000001001"), new BigDecimal("1513480489517.997"), 13);
        } else {
            mEtScrapWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0000000001001"), new BigDecimal(residueWeightStr), 13);
        }
    }

    private void initAuditSignature() {
        // Sets up the audit task on the signature view from the given path, using this fragment's
        // loading indicator.
        mSignView.initTask("/storage-server/plantrawStorageDetailScrap/getInitPlantrawStorageDetailScrapTask", this::showLoading);
        mSignView.setOnSignatureClickListener(this::onSignatureClick);
    }

    /**
     * validationData runs before noDept is tested, so field errors and the department error show
     * together. Validation failing is signalled by a true return.
     */
    private void onSignatureClick() {
        boolean noDept = false;
        if (mDepartment == null) {
            noDept = true;
            mScDepartment.setErrorHint("请选择责任部门");
        }

        if (mPresenter.validationData(mEtScrapWeight.getText(), mEtReason.getText()) || noDept) return;

        final AddPlantrawStorageDetailScrapJoin join = new AddPlantrawStorageDetailScrapJoin();
        join.set_private(storageDetail.get_private());
        join.setPlantrawId(storageDetail.getPlantrawId());
        join.setPlantrawDescription(storageDetail.getPlantrawDescriptionStr());
        join.setPlantrawCode(storageDetail.getPlantrawCode());
        join.setPlantrawName(storageDetail.getPlantrawNameStr());
        join.setPlantrawStorageDetailId(plantrawStorageDetailId);
        join.setPlantrawStorageId(plantrawStorageId);
        join.setReason(mEtReason.getText());
        join.setDutyOrganizationId(mDepartment.getSingleChooseId());
        join.setDutyOrganizationName(mDepartment.getSingleChooseName());
        // The typed weight is multiplied by 1000 before sending, e.g. "2.5" becomes 2500.
        join.setScrapWeight(MathUtil.multiply(new BigDecimal(mEtScrapWeight.getText()), new BigDecimal("1000")));
        // The request is sent only after the signature dialog returns, and the signature value
        // from the callback is stored as the signature image.
        mSignView.showDialog(getBaseActivity(), (accountName, userMd5) -> {
            join.setSignatureImg(userMd5);
            mPresenter.addPlantrawStorageDetailScrap(join, scrapId -> {
                Bundle bundle = new Bundle();
                bundle.putLong("id", scrapId);
                bundle.putLong("plantrawStorageId", plantrawStorageId);
                // Passes the new scrap id and the storage id so the detail screen can load the
                // record, and removes this form.
                removeFragmentAndAddFragment(this, new PlantrawWarehouseScrapDetailFragment(), bundle);
            });
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong gives 0 when a key is missing.
        this.plantrawStorageDetailId = extras.getLong("id");
        this.plantrawStorageId = extras.getLong("plantrawStorageId");
    }

    @Override
    public void setBacisInfo(PlantrawStorageDetail storageDetail, List<KeyValueBean> dates) {
        this.storageDetail = storageDetail;
        this.residueWeightStr = storageDetail.getResidueWeightStr();
        mKeyRemark.setData(dates);
        // The input limit is set only here, once the remaining weight is known.
        initView();
    }

    @Override
    public void setScrapWeightError(String error) {
        mEtScrapWeight.setErrorHint(error);
    }

    @Override
    public void setReasonError(String error) {
        mEtReason.setErrorHint(error);
    }

    @Override
    public void setDepartment(List<ChooseBaseBean> list) {
        // Old entries are cleared before the new list is set; a selection only updates
        // mDepartment, and an empty chooser asks the presenter to reload departments.
        mScDepartment.clearData();
        mScDepartment.setData(list, (position, item) -> mDepartment = item);
        mScDepartment.setOnNoDataListener(() -> mPresenter.getDepartment(true));
    }
}
