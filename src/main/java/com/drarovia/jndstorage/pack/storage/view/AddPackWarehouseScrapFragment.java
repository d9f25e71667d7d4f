/*
 * Form for creating a scrap record for one storage detail. getData asks the presenter to load the
 * detail, and the presenter fills the info grid and the quantity limit through setBacisInfo and
 * supplies the department options. Tapping the signature first checks the department and the
 * inputs, then opens the signature dialog. The signature code and chosen department are sent to
 * the presenter, which on success calls jumpPackWarehouseScrapDetail.
 */
package com.drarovia.jndstorage.pack.storage.view;

import android.os.Bundle;
import android.view.View;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.contract.IAddPackWarehouseScrapContract;
import com.drarovia.jndstorage.pack.storage.presenter.AddPackWarehouseScrapPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.List;

public class AddPackWarehouseScrapFragment extends JndFragment implements IAddPackWarehouseScrapContract.View {

    private IAddPackWarehouseScrapContract.Presenter mPresenter;
    private Long mPackStorageDetailId;
    private JndGridLayout mKeyRemark;
    private JndEditTextView mEtScrapQuantity, mEtReason;
    private JndSignatureNoticeView<Object> mSignView;
    private SingleChooseView<ChooseBaseBean> mScDepartment;
    /**
     * Set only by the department chooser's callback, so it stays null until the user picks a
     * department.
     */
    private ChooseBaseBean mDepartment;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddPackWarehouseScrapPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle(getString(R.string.storage_add_pack_warehouse_scrap));
        mTitleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getPackStorageDetailById(mPackStorageDetailId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_add_pack_warehouse_scrap;
    }

    @Override
    protected void onView(View v) {
        setRefreshAndLoadMoreEnable(false);
        mKeyRemark = v.findViewById(R.id.key_remark);
        mEtScrapQuantity = v.findViewById(R.id.et_scrapWeight);
        mEtReason = v.findViewById(R.id.et_reason);
        mSignView = v.findViewById(R.id.sign_view);
        mScDepartment = v.findViewById(R.id.ct_department);
        initAuditSignature();
    }

    /**
     * 初始化签字信息
     */
    private void initAuditSignature() {
        // The path names the server task used to initialise the signature view. showLoading is
        // passed so the view can drive the loading indicator.
        mSignView.initTask("/storage-server/packStorageDetailScrap/getInitPackStorageDetailScrapTask", this::showLoading);
        mSignView.setOnSignatureClickListener(this::onSignatureClick);
    }

    private void onSignatureClick() {
        // When the department is missing, the other inputs are still validated so that every error
        // is shown at once; that validation's result is not used.
        if (mDepartment == null) {
            mScDepartment.setErrorHint("请选择责任部门");
            // 同时提示其余输入项的错误
            mPresenter.validationData(mEtScrapQuantity.getText(), mEtReason.getText());
            return;
        }
        // A true result from validationData stops the submission before the signature dialog
        // opens.
        if (mPresenter.validationData(mEtScrapQuantity.getText(), mEtReason.getText())) return;

        mSignView.showDialog(getBaseActivity(), (signatureName, signatureCode) -> {
            // Only the signature code is submitted; the signature name is not used.
            mPresenter.addPackStorageDetailScrap(signatureCode, mDepartment);
        });
    }

    @Override
    public void jumpPackWarehouseScrapDetail(Bundle bundle) {
        // This form is removed as the scrap detail screen is added.
        removeFragmentAndAddFragment(this, new PackWarehouseScrapDetailFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The key "id" carries the storage detail id that getData loads.
        mPackStorageDetailId = bundle.getLong("id");
    }

    @Override
    public void setBacisInfo(List<KeyValueBean> picksingWarehouseDetailBaseBeanList, Integer maxQuantity, String unitName) {
        mKeyRemark.setData(picksingWarehouseDetailBaseBeanList);
        // unitName is appended directly after the title text.
        mEtScrapQuantity.setTitle(String.format("报废数量%s", unitName));
        // The scrap quantity is limited to whole numbers from 1 to maxQuantity, e.g. 20 allows 1
        // to 20. A null maxQuantity would throw when unboxed.
        mEtScrapQuantity.getInputText().setValueRangeFloatBigDecimalFilter(BigDecimal.valueOf(1), new BigDecimal(maxQuantity), 0);
    }

    @Override
    public void setScrapQuantityError(String errorHint) {
        mEtScrapQuantity.setErrorHint(errorHint);
    }

    @Override
    public void setReasonError(String errorHint) {
        mEtReason.setErrorHint(errorHint);
    }

    @Override
    public void setDepartment(List<ChooseBaseBean> departmentDataList) {
        // Old options are cleared first so that a reload replaces the list instead of adding to
        // it.
        mScDepartment.clearData();
        mScDepartment.setData(departmentDataList, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer first, ChooseBaseBean second) {
                mDepartment = second;
            }
        });
        mScDepartment.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                // An empty chooser asks the presenter to fetch the departments again, passing
                // true.
                mPresenter.getDepartment(true);
            }
        });
    }
}
