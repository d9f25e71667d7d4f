/*
 * Lists material entries that have not yet been sent for inspection, in a table whose rows the
 * presenter builds. A header with a select-all button sits above the table, and the presenter
 * drives its visibility and label. The initial load passes false and pull-to-refresh passes true,
 * and load-more does nothing. The confirm button hands off to the presenter, and sendCheckSuccess
 * closes the screen after a tip.
 */
package com.drarovia.purchase.material.returnrecord.view;

import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.contract.IAutoCheckContract;
import com.drarovia.purchase.material.returnrecord.presenter.AutoCheckPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class AutoCheckFragment extends BaseTableFragment implements IAutoCheckContract.View {
    private IAutoCheckContract.Presenter mPresenter;
    private View mHeaderView;
    private TitleBarRightView mBtnSelectAll;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.purchase_auto_check));
        titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_comfirm_auto_check))});
        titleBarView.setOnLeftClickListener(() -> removeCurrentFragment());
        titleBarView.setOnRightClickListener((name, pos) -> {
            // Sending is done by the presenter. Success comes back through sendCheckSuccess.
            mPresenter.clickCheck();
        });
    }

    @Override
    protected void getData() {
        // false marks the initial load, while onTableRefresh passes true.
        mPresenter.getAllPlantrawPutInfoByNoPleaseCheck(false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AutoCheckPresenterImpl();
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    protected void onTableRefresh() {
        mPresenter.getAllPlantrawPutInfoByNoPleaseCheck(true);
    }

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void setup() {
        mHeaderView = getLayoutInflater().inflate(R.layout.purchase_view_auto_check_header, null);
        // The select-all behaviour comes from the presenter, and the fragment only attaches it.
        mBtnSelectAll = mHeaderView.findViewById(R.id.btn_select_all);
        mBtnSelectAll.setOnClickListener(mPresenter.onClickSelectAll());
        addTopChildViewGitHisParams(mHeaderView, -1);
    }

    @Override
    public void setTotalCount(Integer totalCount) {
        super.setTotalCount(totalCount);
    }

    @Override
    public void setShowHead(Boolean isShow) {
        if (isShow) {
            mHeaderView.setVisibility(View.VISIBLE);
        } else {
            mHeaderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendCheckSuccess() {
        // The screen is removed once the tip dialog's button is used.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "请检任务已发送到检验室原料检验员", dialog -> removeFragment(this));
    }

    @Override
    public void setIsSelectAll(Boolean isSelect) {
        // The label offers the opposite action: with everything selected it reads "全不选" (deselect
        // all), otherwise "全选".
        if (isSelect) {
            mBtnSelectAll.setText("全不选");
        } else {
            mBtnSelectAll.setText("全选");
        }
    }
}
