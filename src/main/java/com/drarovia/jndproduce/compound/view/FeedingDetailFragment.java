/*
 * Shows the details of one recipe-flow feeding step. getBundleExtras reads the flow, confect-info
 * and organization ids, and getData passes all three to the presenter. The presenter answers
 * through setBasciInfo with the step record and through showFeedingTable with the table rows. Both
 * callbacks write straight into views bound in onView, so onView must have run before results
 * arrive. Refresh and load-more are switched off, so no list gestures trigger reloads.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlow;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IFeedingDetailContract;
import com.drarovia.jndproduce.compound.presenter.FeedingDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;

public class FeedingDetailFragment extends JndFragment implements IFeedingDetailContract.View {
    private IFeedingDetailContract.Presenter mPresenter;

    /**
     * These three ids come only from the opening bundle and are sent unchanged with every
     * presenter request.
     */
    private Long flowId;
    private Long mInfoId;
    private Long productionOrganizationId;

    private KeyLinerLayoutTextView mKeySort;
    private KeyLinerLayoutTextView mKeyCrux;
    private KeyLinerLayoutTextView mKeyPhenomenaName;
    private KeyLinerLayoutTextView mKeyStepsDescribe;
    private KeyLinerLayoutTextView mKeyOperationDescription;
    private TableView mTableFeeding;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FeedingDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle(getString(R.string.produce_feeding_detail));
        view.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getConfectRecipeFlowCastById(flowId, mInfoId, productionOrganizationId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_feeding_detail;
    }

    @Override
    protected void onView(View v) {
        setRefreshAndLoadMoreEnable(false);

        mKeySort = v.findViewById(R.id.key_sort);
        mKeyCrux = v.findViewById(R.id.key_crux);
        mKeyPhenomenaName = v.findViewById(R.id.key_phenomena_name);
        mKeyStepsDescribe = v.findViewById(R.id.key_steps_describe);
        mKeyOperationDescription = v.findViewById(R.id.key_operation_description);
        mTableFeeding = v.findViewById(R.id.table_feeding);

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 for a missing key, so an absent id reaches the presenter as 0,
        // not null.
        flowId = bundle.getLong("id");
        mInfoId = bundle.getLong("confectInfo_Id");
        productionOrganizationId = bundle.getLong("organization_id");
    }

    @Override
    public void setBasciInfo(ConfectRecipeFlow confectRecipeFlow) {
        // Each status is turned into text by comparing it with 0: 0 means not finished and any
        // other value means finished. For example, scalesStatus 0 with castStatus 2 shows weighing
        // not finished and feeding finished.
        mKeySort.setKeyText("步骤序号：");
        TextView textView = mKeySort.getTextView(String.valueOf(confectRecipeFlow.getSort()));
        TextView textView2 = mKeySort.addGrayLabel(confectRecipeFlow.getScalesStatus().intValue() == 0 ? "称料未完成" : "称料已完成");
        TextView textView3 = mKeySort.addGrayLabel(confectRecipeFlow.getCastStatus().intValue() == 0 ? "投料未完成" : "投料已完成");
        // The sort number and both gray status labels are added in one call so they sit together
        // on the same key row.
        mKeySort.addTextView(textView, textView2, textView3);

        mKeyCrux.setKeyText("是否关键：");
        // A crux status of 0 shows "no"; any other value shows "yes".
        mKeyCrux.addTextView(mKeyCrux.getTextView(confectRecipeFlow.getCruxStatus().intValue() == 0 ? "否" : "是"));

        mKeyPhenomenaName.setKeyText("相：");
        mKeyPhenomenaName.addTextView(mKeyPhenomenaName.getTextView(confectRecipeFlow.getPhenomenaName()));

        mKeyStepsDescribe.setKeyText("步骤描述：");
        mKeyStepsDescribe.addTextView(mKeyStepsDescribe.getTextView(confectRecipeFlow.getDescription()));

        mKeyOperationDescription.setKeyText("操作描述：");
        mKeyOperationDescription.addTextView(mKeyOperationDescription.getTextView(confectRecipeFlow.getLastResult()));
    }

    @Override
    public void showFeedingTable(TableData tableData) {
        // The minimum width is applied before the data is handed to the table.
        mTableFeeding.setMinTableWidth10dp();
        mTableFeeding.showTable(tableData);
    }
}
