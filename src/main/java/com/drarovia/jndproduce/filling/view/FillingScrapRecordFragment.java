/*
 * Lists the scrap forms recorded against one filling record and opens the screen for adding one.
 * The presenter loads rows by the filling info id and reports whether a new scrap form may be
 * created, which controls the "添加报废单" button together with the publish permission. An empty list
 * under those conditions opens the add screen at once, and result code 823 from the detail screen
 * reloads the list.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndproduce.filling.contract.IFillingScrapRecordContract;
import com.drarovia.jndproduce.filling.presenter.FillingScrapRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

/**
 * @ClassName: FillingScrapRecordFragment
 * @Description: 灌装报废记录
 */
public class FillingScrapRecordFragment extends BaseTableFragment implements IFillingScrapRecordContract.View {

    private IFillingScrapRecordContract.Presenter mPresenter;

    /**
     * Filling info id from the bundle; passed to the presenter and to AddFillingScrapFragment.
     */
    private long mId;

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void onTableRefresh() {
        // true marks a refresh; getData passes false.
        mPresenter.getAllFillingProductScrapByFillingInfoId(mId, true);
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
        mPresenter = new FillingScrapRecordPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("报废记录");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);

        titleBarView.setOnRightClickListener((text, id) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mId);
            addFragment(new AddFillingScrapFragment(), bundle);
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        mId = bundle.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getAllFillingProductScrapByFillingInfoId(mId, false);
    }

    @Override
    public void showBtn(Boolean Can_Create_Scrap) {
        getTitleBarView().removeButton();
        // A null flag counts as false, so the button only appears for an explicit true.
        if (Can_Create_Scrap != null && Can_Create_Scrap) {
            if (SystemInfo.isAuthorization("/production-server/fillingProductScrap/publishFillingProductScrapTask")) {
                getTitleBarView().setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "添加报废单")});
            }
        }
    }

    @Override
    public void showTableData(TableData data, Boolean Can_Create_Scrap) {
        // Null data means no scrap forms yet, so the add screen opens immediately when creation is
        // allowed; the table is still shown.
        if (data == null) {
            if (Can_Create_Scrap != null && Can_Create_Scrap) {
                if (SystemInfo.isAuthorization("/production-server/fillingProductScrap/publishFillingProductScrapTask")) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mId);
                    addFragment(new AddFillingScrapFragment(), bundle);
                }
            }
        }
        showTable(data);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // The bundle from the presenter is passed unchanged and supplies the id
        // FillingScrapDetailFragment reads.
        addFragment(new FillingScrapDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        super.onResult(result);
        // 823 is posted by FillingScrapDetailFragment after a signature, so the list reflects its
        // new state.
        if (result.code == 823) {
            getData();
        }
    }
}
