/*
 * Lists the disinfection records of one packaging receipt, whose id comes in the bundle as "id",
 * in a refreshable table supplied by BaseTableFragment. A "go disinfect" title button is added
 * only when the user holds the signature-upload permission, and it is enabled only while residue
 * status is HAVE_LEFT and production is not STOP. The presenter supplies the button's click
 * handler and calls back into the jump methods to open the detail screen, the edit screen, or the
 * edit screen with staff selection. Result code 810 from a child reloads everything.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.ProductionStatus;
import com.drarovia.api.annotate.storage.PackResidueStatus;
import com.drarovia.jndproduce.compound.view.SelectStaffFragment;
import com.drarovia.jndproduce.filling.contract.IDisinfectRecordContract;
import com.drarovia.jndproduce.filling.presenter.DisinfectRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class DisinfectRecordFragment extends BaseTableFragment implements IDisinfectRecordContract.View {

    private Integer mResidueStatus;
    private Integer mProductionStatus;
    private IDisinfectRecordContract.Presenter mPresenter;
    private long mId;
    private TitleBarRightView mBtnDisinfect;

    @Override
    protected void onTableRefresh() {
        // Pull-to-refresh passes true where the first load in getData passes false; load-more does
        // nothing, so all records come in one request.
        mPresenter.getAllPackDisinfectByPackReceiveId(mId, true);
    }

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void setup() {
        setAutoRefresh(true);
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DisinfectRecordPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("消毒记录");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);

        mBtnDisinfect = TitleBarRightView.getBlueButton(getContext(), "去消毒");
        // Without the permission the button is never added, though the right-click listener is
        // still installed.
        if (SystemInfo.isAuthorization("/storage-server/packDisinfect/upOperatorSignatureImgById")) {
            titleBarView.setRightButton(new TitleBarRightView[]{mBtnDisinfect});
        }
        titleBarView.setOnRightClickListener(mPresenter.onDisinfectClickListener());
    }

    @Override
    protected void getData() {
        // This reads mBtnDisinfect, so initTitleBar must have run before getData; the enabled
        // state is recomputed on every reload, including the one after result code 810.
        mBtnDisinfect.setEnabled(mResidueStatus == PackResidueStatus.HAVE_LEFT.status && mProductionStatus != ProductionStatus.STOP.status);
        mPresenter.setProductionStatus(mProductionStatus);
        mPresenter.getAllPackDisinfectByPackReceiveId(mId, false);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        // Bundle.getInt returns 0 for a missing key, so absent statuses are compared as 0.
        mResidueStatus = bundle.getInt("residue_status");
        mProductionStatus = bundle.getInt("production_status");
        mId = bundle.getLong("id");
    }

    @Override
    public void showTableData(TableData tableData) {
        // With no records and the same conditions that enable the button, the presenter is asked
        // for the record that still lacks a signature; the table is shown whatever the result.
        if (tableData == null && mResidueStatus == PackResidueStatus.HAVE_LEFT.status && mProductionStatus != ProductionStatus.STOP.status && SystemInfo.isAuthorization("/storage-server/packDisinfect/upOperatorSignatureImgById")) {
            mPresenter.getNoCheckSignatureImgPackDisinfectByPackReceiveId(mId);
        }
        showTable(tableData);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Adds the receipt id to the caller's bundle before opening the detail.
        bundle.putLong("pack_receive_id", mId);
        addFragment(new DisinfectRecordDetailFragment(), bundle);
    }

    @Override
    public void jumpDisinfectRecordEdit(Bundle bundle) {
        addFragment(new DisinfectRecordEditFragment(), bundle);
    }

    @Override
    public void jumpDisinfectRecordEditAndSelectStaff(Bundle bundle) {
        // Both fragments receive the same bundle, and the staff picker is pushed on top of the
        // edit screen.
        addFragment(new DisinfectRecordEditFragment(), bundle);
        addFragment(new SelectStaffFragment(), bundle);
    }

    @Override
    public void jumpDisinfectRecordDetail(Bundle bundle) {
        addFragment(new DisinfectRecordDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 810) {
            getData();
        }
    }
}
