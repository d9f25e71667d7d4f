/*
 * Shows one employee's health records as two tables, health certificates and illness records, for
 * the employee id from the arguments. getData fires both presenter requests, and each table is
 * filled by its own show...TableData callback. The presenter opens detail or edit screens through
 * the jump methods, using bundles it builds itself. Add buttons appear only for users holding the
 * matching permission, and each opens an add screen with the same employee id.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IStaffHealthRecordContract;
import com.drarovia.jndsystem.usermanage.presenter.StaffHealthRecordPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 类描述：员工健康档
 *
 */

public class StaffHealthRecordFragment extends JndFragment implements
        IStaffHealthRecordContract.View {

    private ContainerLayout mClHealthCertificate;
    private ContainerLayout mClIllness;
    private TableView mTvHealthCertificate;
    private TableView mTvIllness;
    private IStaffHealthRecordContract.Presenter mPresenter;
    /**
     * 员工id
     */
    private Long mId;

    public static StaffHealthRecordFragment getInstance() {
        return new StaffHealthRecordFragment();
    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_staff_health_record;
    }

    @Override
    protected void onView(View view) {
        // Auto refresh is turned on while manual refresh and load-more stay off.
        setAutoRefresh(true);
        setRefreshAndLoadMoreEnable(false);
        mClHealthCertificate = (ContainerLayout) view.findViewById(R.id.cl_health_certificate);
        mClIllness = (ContainerLayout) view.findViewById(R.id.cl_illness);
        mTvHealthCertificate = (TableView) view.findViewById(R.id.tv_health_certificate);
        mTvIllness = (TableView) view.findViewById(R.id.tv_illness);
        // Both tables get the same minimum width setting.
        mTvHealthCertificate.setMinTableWidth10dp();
        mTvIllness.setMinTableWidth10dp();
        // Each add button is added only when its server path is authorized, but the click
        // listeners below are set either way.
        if (SystemInfo.isAuthorization("/system-server/userHealth/addUserHealth")) {
            mClHealthCertificate.addButton(TitleBarRightView.getBlueButton(getContext(), "添加健康证记录"));
        }
        if (SystemInfo.isAuthorization("/system-server/userIll/addUserIll")) {
            mClIllness.addButton(TitleBarRightView.getBlueButton(getContext(), "添加病情记录"));
        }

        // The position argument is ignored; the employee id is forwarded under "id".
        mClHealthCertificate.setButtonClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mId);
            addFragment(new AddHealthCertificateFragment(), bundle);
        });

        mClIllness.setButtonClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mId);
            addFragment(new AddIllnessFragment(), bundle);
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new StaffHealthRecordPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing "id" leaves 0 here, and both requests and both add screens then use it.
        mId = extras.getLong("id");
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("职员健康档案");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // Both requests use the same id, and each answer fills only its own table.
        mPresenter.getUserHealthByUserId(mId);
        mPresenter.getUserIllByUserId(mId);
    }

    @Override
    public void showHealthCertificateTableData(TableData tableData) {
        mTvHealthCertificate.showTable(tableData);
    }

    @Override
    public void showIllnessTableData(TableData tableData) {
        mTvIllness.showTable(tableData);
    }

    @Override
    public void jumpHealthCertificateDetail(Bundle bundle) {
        addFragment(new HealthCertificateDetailFragment(), bundle);
    }

    @Override
    public void jumpIllnessEdit(Bundle bundle) {
        addFragment(new EditIllnessFragment(), bundle);
    }

    @Override
    public void jumpIllnessDetail(Bundle bundle) {
        addFragment(new IllnessDetailFragment(), bundle);
    }
}
