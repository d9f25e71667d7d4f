/*
 * Lists the scrap records of one mixing batch in a table and lets the user add a new scrap sheet.
 * A nonzero "confectInfo_Id" long identifies the batch; when that id is 0, the id of the
 * serialized ConfectInfo is used instead. The same test decides whether the add button appears and
 * which boolean goes to the presenter. The presenter fetches scrap weight and max loss, which
 * setConfectInfo writes into the held ConfectInfo. It also pushes rows through showTableData. That
 * same ConfectInfo object is what the add screen receives.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.api.produce.compound.out.ScrapWeightAndMaxLoss;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IScrapRecordContract;
import com.drarovia.jndproduce.compound.presenter.ScrapRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 【混合区】 报废记录
 */
public class ScrapRecordFragment extends BaseTableFragment implements IScrapRecordContract.View {

    private IScrapRecordContract.Presenter mPresenter;
    private ConfectInfo confectInfo;
    /**
     * Bundle.getLong returns 0 when the key is absent, so in practice 0, not null, means no id was
     * supplied.
     */
    private Long confectInfoId;

    /**
     * Refresh and load-more only close their indicators here; the table is filled from getData.
     */
    @Override
    protected void onTableRefresh() {
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    protected void setup() {
        setAutoRefresh(true);
        setRefreshAndLoadMoreEnable(false);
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
    protected void initTitleBar(@NonNull TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.produce_scrap_record));

        // The add button appears only when no explicit id was passed, that is, when the screen was
        // opened with a ConfectInfo object.
        if (confectInfoId == null || confectInfoId.equals(0L)) {
            titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(titleBarView.getContext(),getString(R.string.produce_add_scrap))});
        }
        titleBarView.setOnLeftClickListener(() -> removeFragment(ScrapRecordFragment.this));
        titleBarView.setOnRightClickListener(this::onTitleBarRightClick);
    }

    private void onTitleBarRightClick(String s, int i) {
        // Opens the add screen on top of this list, keeping the list in the back stack.
        jumpAddHalfReceivePreparationScrapSheetFragment(false);
    }

    @Override
    protected void getData() {
        // Example: confectInfo_Id 0 with a ConfectInfo of id 12 gives id 12 and flag true, and
        // confectInfo must then be non-null. confectInfo_Id 34 gives id 34 and flag false, and
        // confectInfo is not read.
        Long id = (confectInfoId == null || confectInfoId.equals(0L)) ? confectInfo.getId() : confectInfoId;
        mPresenter.getScrapWeightAndMaxLossById(id,confectInfoId == null || confectInfoId.equals(0L));
    }

    @Override
    protected void getBundleExtras(@NonNull Bundle bundle) {
        confectInfo = (ConfectInfo) bundle.getSerializable("confectInfo");
        confectInfoId = bundle.getLong("confectInfo_Id");
    }

    @Override
    public void setConfectInfo(@NonNull ScrapWeightAndMaxLoss scrapWeightAndMaxLoss) {
        // Updates the shared ConfectInfo in place, so an add screen opened later with it sees the
        // current scrap weight and max loss. Nothing happens when only an id was passed.
        if (confectInfo != null) {
            confectInfo.setScrapWeight(scrapWeightAndMaxLoss.getScrapWeight());
            confectInfo.setMaxLoss(scrapWeightAndMaxLoss.getMaxLoss());
        }
    }

    @Override
    public void showTableData(@NonNull TableData table) {
        showTable(table);
    }

    @Override
    public void jumpAddHalfReceivePreparationScrapSheetFragment(boolean isRemoveCurrent) {
        //新增
        Bundle args = new Bundle();
        args.putSerializable("confectInfo",confectInfo);

        // true replaces this screen with the add screen; false stacks the add screen above it.
        if (isRemoveCurrent) {
            //移除该页面，然后新增
            removeFragmentAndAddFragment(ScrapRecordFragment.this,new AddHalfReceivePreparationScrapSheetFragment(),args);
        } else {
            addFragment(new AddHalfReceivePreparationScrapSheetFragment(),args);
        }

    }

    @Override
    public void jumpHalfReceivePreparationScrapSheetDetailFragment(@NonNull Bundle args) {
        addFragment(new HalfReceivePreparationScrapSheetDetailFragment(),args);
    }
}
