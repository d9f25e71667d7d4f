/*
 * Edits the staff registered to one confect record as a table of manhour rows. The presenter loads
 * the table and pushes it to showConfectManhourTable. The add button opens SelectStaffFragment,
 * whose result (code 1537) adds the chosen staff. Rows are deleted after a confirm dialog,
 * followed by a reload. For a not-started record, a complete button submits the registration once
 * at least two rows exist.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.produce.ConfectInfoStatus;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IEditStaffRegistrationContract;
import com.drarovia.jndproduce.compound.presenter.EditStaffRegistrationPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

/**
 * 功能：编辑工作人员登记
 *
 */
public class EditStaffRegistrationFragment extends JndFragment implements IEditStaffRegistrationContract.View {
    private Long confectInfoId;
    /**
     * Read from the bundle and handed to the presenter's constructor. The presenter gets whatever
     * value status holds when initPresenter runs, which is 0 for an unset int.
     */
    private int status;

    private TableView mTableStaffRegistration;
    private TitleBarRightView mAddStaffRegistration;

    private IEditStaffRegistrationContract.Presenter mPresenter;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditStaffRegistrationPresenterImpl(status);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.produce_edit_staff_registration));
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        titleBar.setOnRightClickListener(this::onTitleBarOnRightClick);
    }

    private void onTitleBarOnRightClick(String title, int position){
        // Requires at least two table rows. A missing or one-row table shows a message and sends
        // nothing.
        if(mTableStaffRegistration.getItems()==null || mTableStaffRegistration.getItems().size()<2){
            showMessage("工作人员登记最少两人");
            return;
        }
        // The fragment closes only from the presenter's success callback.
        mPresenter.upStaffRegistrationById(confectInfoId,(b)->{
            removeCurrentFragment();
        });
    }

    @Override
    protected void getData() {
        mPresenter.getAllConfectManhourByConfectInfoId(confectInfoId,true);
    }

    @Override
    protected int onLayout() {

        return R.layout.fragment_edit_staff_registration;
    }

    @Override
    protected void onView(View view) {
        mTableStaffRegistration = view.findViewById(R.id.table_staff_registration);
        mAddStaffRegistration = view.findViewById(R.id.add_staff_registration);
        initView();
    }

    private void initView(){
        // The complete button exists only for records not yet started. It starts disabled and is
        // enabled when table data arrives; other statuses get no right button.
        if(status == ConfectInfoStatus.NOT_STARTED.status){
            //未开始
            TitleBarRightView titleBarRightView = TitleBarRightView.getBlueButton(getContext(), getString(R.string.produce_complete));
            getTitleBar().setRightButton(new TitleBarRightView[]{titleBarRightView});
            getTitleBar().setButtonEnable(false);
        }else{
            getTitleBar().removeButton();
        }
        mAddStaffRegistration.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong("confectInfo_Id", confectInfoId);
            jumpSelectStaffFragment(bundle);
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        confectInfoId = extras.getLong("confectInfo_Id");
        status = extras.getInt("confectInfo_status");
    }

    @Override
    public void showConfectManhourTable(TableData confectManhourBufferTableData) {
        mTableStaffRegistration.setMinTableWidth10dp();
        mTableStaffRegistration.showTable(confectManhourBufferTableData);
        // A null table keeps the complete button disabled.
        getTitleBar().setButtonEnable(confectManhourBufferTableData!=null);
    }

    @Override
    public void jumpSelectStaffFragment(Bundle bundle) {
        addFragment(new SelectStaffFragment(),bundle);
    }

    @Override
    public void showRemoveUserDialog(Long id) {
        // The delete runs only after the dialog is confirmed. The dialog is dismissed and the
        // table reloaded with false instead of the initial true flag.
        JNDDialogUtils.showCloseDialog(getContext(), (dialog) -> {
            mPresenter.delConfectManhourById(id,(b)->{
                dialog.dismiss();
                mPresenter.getAllConfectManhourByConfectInfoId(confectInfoId,false);
            });
        });
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 1537 is the staff picker's result. The selected organizations are stored under
        // CompanyOrganizationBean's simple class name and added to this record.
        if(result.code == 1537){
            List<CompanyOrganizationBean> companyOrganizationBeans = (List<CompanyOrganizationBean>)result.mBundle.getSerializable(CompanyOrganizationBean.class.getSimpleName());
            mPresenter.addConfectManhour(confectInfoId,companyOrganizationBeans);
        }
    }


}
