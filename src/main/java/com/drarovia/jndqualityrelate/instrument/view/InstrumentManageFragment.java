/*
 * Lists instruments in a paged table with a search bar, one row of tabs, a department filter and a
 * total count, and hands refresh, paging, search, tab and filter events to the presenter. setup
 * reads its handlers from mPresenter, so the presenter must exist before setup runs. getData loads
 * the first page and the department list. A FragmentResult with code 1508, which is posted after
 * an instrument scrap is published, reloads the page.
 */
package com.drarovia.jndqualityrelate.instrument.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IInstrumentManageContract;
import com.drarovia.jndqualityrelate.instrument.presenter.InstrumentManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

/**
 * 功能描述: 仪器管理
 *
 */
public class InstrumentManageFragment extends BaseTableFragment implements IInstrumentManageContract.View {

    private IInstrumentManageContract.Presenter mPresenter;

    private SingleChooseView<ChooseBaseBean> departmentChoose;

    @Override
    protected void onTableRefresh() {
        mPresenter.onTableRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.onTableLoadMore();
    }

    @Override
    protected void setup() {
        addTotalCount();
        // The presenter supplies both the search handler and the text-change handler, so the
        // search state is kept there.
        addSearchBar(getString(R.string.qualityrelate_instrument_manage_search_hint), mPresenter.searchClick(), mPresenter.getTextChange());
        // A single tab row is built from one string array, and the presenter supplies the position
        // that starts selected.
        addTabView(mPresenter.onTabSelectPosition(), new String[][]{getResources().getStringArray(R.array.qualityrelate_instrument_manage_search_table)});
        setOnTabClickListener(mPresenter.onTabClickListener());
        initChooseTextView();
    }

    private void initChooseTextView() {
        this.departmentChoose = addChooseTextView("使用部门", "全部");
        // If the chooser is opened before the departments have arrived, it requests them again.
        this.departmentChoose.setOnNoDataListener(() -> mPresenter.getAllCompanyOrganizationAndChildOut());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new InstrumentManagePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.qualityrelate_instrument_manage));
        if (SystemInfo.isAuthorization("/qualityrelate-server/instrument/addInstrument")) {
            // Only users allowed to add instruments get this button. It is the only right button
            // set here, which is why the click handler ignores title and pos.
            titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.qualityrelate_add_instrument)));
        }
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(() -> {
            openMenu();
        });
        titleBarView.setOnRightClickListener((title, pos) -> onTitleBarRightClick(title, pos));
    }

    private void onTitleBarRightClick(String title, int pos) {
        // 添加仪器
        addFragment(new AddInstrumentFragment());
    }

    @Override
    protected void getData() {
        mPresenter.getInstrumentPage(true, false);
        // The department list is requested together with the first page.
        mPresenter.getAllCompanyOrganizationAndChildOut();
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Any other result code is ignored.
        if (result.code == 1508){
            mPresenter.getInstrumentPage();
        }
    }

    @Override
    public void setCompanyOrganization(List<ChooseBaseBean> data) {
        this.departmentChoose.setData(data, (position, temp) -> {
            // The selected index maps back into the same list, and only that item's id reaches the
            // presenter.
            mPresenter.setOrganizationId(data.get(position).getSingleChooseId());
        });
    }

    @Override
    public void setTotalCount(int count) {
        // Passes the presenter's count straight to the base table's counter.
        super.setTotalCount(count);
    }

    @Override
    public void showInstrumentTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpInstrumentDetailFragment(Bundle bundle) {
        addFragment(new InstrumentDetailFragment(), bundle);
    }

    @Override
    public void jumpAddCalibrationRecordFragment(Bundle bundle) {
        addFragment(new AddCalibrationRecordFragment(), bundle);
    }
}
