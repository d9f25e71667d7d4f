/*
 * Builds a packaging-material receive record for a filling production and submits it through a
 * signature. The bundle supplies the production id and organization id. getData requests the
 * filling order and the pack scrap and storage details not yet received, then sets up the
 * signature task. The presenter fills the two tables, and both validation and submission are
 * delegated to it through checkData and onSignatureSuccess. Success replaces this screen with the
 * pack receive detail screen.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.produce.AddPackType;
import com.drarovia.api.storage.out.PackOperationScrapDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IAddInPackReceiveContract;
import com.drarovia.jndproduce.filling.presenter.AddInPackReceivePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.Map;

public class AddInPackReceiveFragment extends JndFragment implements IAddInPackReceiveContract.View {
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    private IAddInPackReceiveContract.Presenter mPresenter;

    @Override
    public void initPresenter() {
        mPresenter = new AddInPackReceivePresenterImpl();
    }

    private TableView mScrapTable;
    private TableView mPickTable;
    private JndSignatureNoticeView<Object> mSignature;

    private long mProductProductionId;
    private long mOrganizationId;

    @Override
    public void showPickTableData(TableData<PackOperationScrapDetail> tableData) {
        mPickTable.showTable(tableData);
        // The presenter builds the cell background format for this table, and it is installed
        // after the data is shown.
        mPickTable.getSmartTable().getConfig().setContentCellBackgroundFormat(mPresenter.contentCellBackgroundFormat(mPickTable));
    }

    @Override
    public void showScrapTable(TableData tableData) {
        mScrapTable.showTable(tableData);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_add_in_pack_receive;
    }

    @Override
    protected void onView(View parentView) {
        mScrapTable = parentView.findViewById(R.id.scrap_table);
        mPickTable = parentView.findViewById(R.id.pick_table);
        mSignature = parentView.findViewById(R.id.signature);
        // Both tables get the same minimum width setting before any data arrives.
        mScrapTable.setMinTableWidth10dp();
        mPickTable.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mProductProductionId = bundle.getLong("id");
        // Both ids are read with getLong, so a missing key yields 0, not an error.
        mOrganizationId = bundle.getLong("organization_id");
    }

    @Override
    protected void initTitleBar(TitleBarView parentTitleBar) {
        parentTitleBar.setTitle("添加灌装包材领料单");
        parentTitleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getOrderProductionFillingById(mProductProductionId);
        mPresenter.getAllNotReceiveStatusPackOperationScrapAndPackStorageDetailByDataIdAndPackType(mProductProductionId);
        // The signature task is set up again on every getData call, using the organization id from
        // the bundle.
        initSignatureView();
    }

    private void initSignatureView() {
        Map<String, Object> mapParam = new ArrayMap<>();
        mapParam.put("organizationId", mOrganizationId);
        // packType takes the status value of AddPackType.FILLING, which selects the filling
        // variant of the receive task.
        mapParam.put("packType", AddPackType.FILLING.status);

        // The presenter's showLoading serves as the loading callback while the task is
        // initialised.
        mSignature.initTask("/storage-server/packReceive/getInitPackReceiveTaskByPackType", mapParam, mPresenter::showLoading);
        mSignature.setOnSignatureClickListener(() -> {
            // The presenter decides validity, and the signature dialog opens only when checkData
            // returns true.
            if (mPresenter.checkData()) {
                mSignature.showDialog(getActivity(), (comment, signature) -> {
                    // The dialog's comment argument is discarded, and only the signature goes to
                    // the presenter.
                    mPresenter.onSignatureSuccess(signature);
                });
            }
        });
    }

    @Override
    public void jumpPackReceiveDetail(Bundle bundle) {
        removeFragmentAndAddFragment(this, getFragment("com.drarovia.jndstorage.pack.receive.view.PackReceiveDetailFragment"), bundle);
    }
}
