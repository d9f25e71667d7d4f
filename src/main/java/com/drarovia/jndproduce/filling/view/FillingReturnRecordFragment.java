/*
 * Lists the half-product return records of one production filling and opens the screen for adding
 * a return. The bundle provides the production id, the filling data and whether adding is allowed;
 * getData loads the table and shows the "添加退料单" button only if adding is allowed, production is
 * not stopped and the user holds the publish permission. When the list is empty under those same
 * conditions, the add screen opens by itself, and a child result with code 811 reloads everything.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.ProductionStatus;
import com.drarovia.api.produce.out.GetProductProductionFillingByIdOut;
import com.drarovia.jndproduce.filling.contract.IFillingReturnRecordContract;
import com.drarovia.jndproduce.filling.presenter.FillingReturnRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

/**
 * @ClassName: FillingReturnRecordFragment
 * @Description: 灌装记录列表中退料记录
 */
public class FillingReturnRecordFragment extends BaseTableFragment implements IFillingReturnRecordContract.View {

    private IFillingReturnRecordContract.Presenter mPresenter;

    private long mId;
    /**
     * Read from "Is_Show"; gates both the button and the automatic opening of the add screen.
     */
    private Boolean mReturnButton;
    /**
     * Passed on to AddHalfReturnFragment and used here only for its production status.
     */
    private GetProductProductionFillingByIdOut mData;

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void onTableRefresh() {
        // true marks a refresh; getData passes false.
        mPresenter.getAllHalfReturnByProductProductionId(mId, true);
    }

    @Override
    protected void setup() {
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingReturnRecordPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("退料记录");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);

        // The button and this listener send the same id and data as the automatic opening in
        // showTableData.
        titleBarView.setOnRightClickListener((text, id) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mId);
            bundle.putParcelable("data", mData);
            addFragment(new AddHalfReturnFragment(), bundle);
        });
    }

    @Override
    protected void getData() {
        mPresenter.getAllHalfReturnByProductProductionId(mId, false);
        // getData runs again on result 811, so the button is set again each time.
        if (mReturnButton) {
            if (mData.getProductionStatus() != ProductionStatus.STOP.status) {
                if (SystemInfo.isAuthorization("/storage-server/halfReturn/publishHalfReturnTask")) {
                    getTitleBarView().setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "添加退料单")});
                }
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        mId = bundle.getLong("id");
        mData = (GetProductProductionFillingByIdOut) bundle.getParcelable("data");
        mReturnButton = bundle.getBoolean("Is_Show");
    }

    @Override
    public void showTableData(TableData data) {
        // Null data means no return records, so the add screen opens at once when adding is
        // allowed; the table is still shown below.
        if (data == null) {
            if (mReturnButton) {
                if (mData.getProductionStatus() != ProductionStatus.STOP.status) {
                    if (SystemInfo.isAuthorization("/storage-server/halfReturn/publishHalfReturnTask")) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", mId);
                        bundle.putParcelable("data", mData);
                        addFragment(new AddHalfReturnFragment(), bundle);
                    }
                }
            }
        }
        showTable(data);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        String routerUrl = "com.drarovia.jndstorage.half.returns.view.HalfReturnDetailFragment";
        // Opens a detail screen from another module by its class name, passing the bundle through
        // unchanged.
        addFragment(getFragment(routerUrl), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        super.onResult(result);
        // Result code 811 reloads the list and the button; other codes are only passed to the
        // superclass.
        if (result.code == 811) {
            getData();
        }
    }
}
