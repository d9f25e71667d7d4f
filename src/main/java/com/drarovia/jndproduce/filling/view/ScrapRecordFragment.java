/*
 * Lists the scrap records of a filling record and offers a way to add a scrap form. The bundle
 * supplies the id, a record object and an "Is_Show" flag. The title-bar add button and the
 * automatic jump both need three things: the flag set, a production status other than STOP, and
 * the publish authorization. When the presenter returns no table under those conditions, the page
 * goes straight to the add form. Returning with result 811 reloads it.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.ProductionStatus;
import com.drarovia.api.produce.out.GetProductProductionFillingByIdOut;
import com.drarovia.jndproduce.filling.contract.IScrapRecordContract;
import com.drarovia.jndproduce.filling.presenter.ScrapRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

//报废记录
public class ScrapRecordFragment extends BaseTableFragment implements IScrapRecordContract.View {
    private long mId;
    private IScrapRecordContract.Presenter mPresenter;
    private GetProductProductionFillingByIdOut mData;
    /**
     * Filled from getBoolean, which returns false for a missing key, so it is non-null after
     * getBundleExtras.
     */
    private Boolean mScraptButton;

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void onTableRefresh() {
        mPresenter.getAllHalfOperationScrapByProductProductionId(mId, true);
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
        mPresenter = new ScrapRecordPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("报废记录");


        titleBar.setOnLeftClickListener(() -> removeCurrentFragment());

        // The only right button is the add button set in getData, so any right click opens the add
        // form with the same id and data.
        titleBar.setOnRightClickListener((s, i) -> {
            //跳转报废单页面
            Bundle bundle = new Bundle();
            bundle.putLong("id", mId);
            bundle.putParcelable("data", mData);
            addFragment(new AddHalfScrapFragment(), bundle);

        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        mId = bundle.getLong("id");
        mData = bundle.getParcelable("data");
        mScraptButton = bundle.getBoolean("Is_Show");
    }


    @Override
    protected void getData() {
        if (mScraptButton) {
            // When the flag is true, mData must be present; a null record or status throws here.
            if (mData.getProductionStatus().intValue() != ProductionStatus.STOP.status) {
                if (SystemInfo.isAuthorization("/storage-server/halfOperationScrap/publishHalfOperationScrapTask")) {
                    getTitleBarView().setRightButton(TitleBarRightView.getBlueButton(getContext(), "添加报废单"));
                }
            }
        }

        mPresenter.getAllHalfOperationScrapByProductProductionId(mId, false);
    }

    @Override
    public void showTableData(TableData objectTableData) {
        // A null table means no scrap records. In that case the user is sent straight to the add
        // form instead of an empty list.
        if (objectTableData == null && mScraptButton) {
            if (mData.getProductionStatus().intValue() != ProductionStatus.STOP.status) {
                //直接跳转报废单页面
                if (SystemInfo.isAuthorization("/storage-server/halfOperationScrap/publishHalfOperationScrapTask")) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mId);
                    bundle.putParcelable("data", mData);
                    addFragment(new AddHalfScrapFragment(), bundle);
                }
            }
        }
        // The table is still shown after the jump, so this page is populated if the user comes
        // back.
        showTable(objectTableData);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new HalfScrapDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        super.onResult(result);
        // Reloading through getData also sets the right button again when the conditions hold.
        if (result.code == 811) {
            getData();
        }
    }
}
