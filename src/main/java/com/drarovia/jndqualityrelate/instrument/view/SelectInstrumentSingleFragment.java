/*
 * Single-choice instrument picker: it reads an organization id, an optional title and an
 * organization code from the arguments. It asks the presenter for that organization's instruments
 * and shows whatever table the presenter passes to showTableData. The presenter is created in
 * initPresenter and used in getData, so getBundleExtras must have filled the fields before getData
 * runs. A column click closes the fragment with result code 822 carrying the chosen Instrument.
 * The back button closes it with no result.
 */
package com.drarovia.jndqualityrelate.instrument.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.ISelectInstrumentSingleContract;
import com.drarovia.jndqualityrelate.instrument.presenter.SelectInstrumentSinglePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;

public class SelectInstrumentSingleFragment extends JndFragment implements ISelectInstrumentSingleContract.View {
    private ISelectInstrumentSingleContract.Presenter mPresenter;
    private TableView mTableInstrument;
    private TextView mTvWarning;
    private String mTitle;
    private long mOrganizationId;

    private String mOrganizationCode;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectInstrumentSinglePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("选择仪器");
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // A non-empty title from the arguments overrides the fixed "选择仪器" title set in
        // initTitleBar.
        if (!TextUtils.isEmpty(mTitle))
            getTitleBar().setTitle(mTitle);

        mPresenter.getAllInstrumentByOrganizationId(mOrganizationId,
                    mOrganizationCode);

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_select_instrument_single;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mTableInstrument = view.findViewById(R.id.table_instrument);
        mTvWarning = view.findViewById(R.id.tv_warning);
        initView();
    }

    private void initView() {
        mTableInstrument.setMinTableWidth10dp();
    }

    @Override

    protected void getBundleExtras(Bundle bundle) {
        mOrganizationId = bundle.getLong("organization_id");
        mTitle = bundle.getString("title");
        // The code is read under the key spelled "organization_ode", so a caller must use exactly
        // that key or the field stays null.
        mOrganizationCode=bundle.getString("organization_ode");
    }

    @Override
    public void showTableData(TableData tableData) {
        mTableInstrument.showTable(tableData);
    }

    @Override
    public void onColumnItemClick(Instrument instrument) {
        Bundle bundle = new Bundle();
        // The Instrument is stored under its class's simple name, so the receiver of result 822
        // must read it with that same key.
        bundle.putSerializable(Instrument.class.getSimpleName(), instrument);
        removeFragment(this, new FragmentResult(822, bundle));
    }

    @Override
    public void setWarningText(String title) {
        String showTitle = "";
        // The word after the caller's title depends on whether this fragment got a title: "电子秤"
        // (electronic scale) if it did, "仪器" (instrument) if not. For example, title "A" with a
        // set title gives "所有A电子秤可供选择".
        if (!TextUtils.isEmpty(mTitle)) {
            showTitle = "电子秤";
        } else {
            showTitle = "仪器";
        }
        // An empty or null title leaves the warning text as it was.
        if (!TextUtils.isEmpty(title))
            mTvWarning.setText(String.format("所有%s可供选择", title + showTitle));
    }
}
