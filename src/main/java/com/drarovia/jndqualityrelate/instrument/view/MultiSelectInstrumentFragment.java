/*
 * Lets the user check several instruments in a table and send at least one back to the opening
 * page. Arguments provide the codes and names already chosen and an index to return; getData
 * passes the codes to the presenter, which fills the table and reports pre-checked rows through
 * showTableData. Checked rows live in list, and onColumnItemClick replaces list and rewrites the
 * two read-only fields as joined text. Complete returns list and the index under result code 1507
 * only when something is selected, while Reset unchecks all rows and clears the fields and list.
 */
package com.drarovia.jndqualityrelate.instrument.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IMultiSelectInstrumentContract;
import com.drarovia.jndqualityrelate.instrument.presenter.MultiSelectInstrumentPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 多选仪器
 */
public class MultiSelectInstrumentFragment extends JndFragment implements IMultiSelectInstrumentContract.View {
    private IMultiSelectInstrumentContract.Presenter mPresenter;

    private JndEditTextView mEtInstrumentCode;
    private JndEditTextView mEtInstrumentName;
    private TableView mTableInstrument;

    /**
     * Joined codes and names from the earlier selection; they fill the read-only fields, and the
     * codes also go to the presenter.
     */
    private String instrumentCodes;
    private String instrumentNames;
    /**
     * Echoed back unchanged under "instrumentPosition" so the opening page knows which entry the
     * result is for.
     */
    private int mPosition;

    /**
     * The current selection; as an ArrayList it satisfies the Serializable cast used on Complete.
     */
    private final List<Instrument> list = new ArrayList<>();

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 初始化控制器
     */
    @Override
    public void initPresenter() {
        mPresenter = new MultiSelectInstrumentPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mJndTitleBar) {
        mJndTitleBar.setTitle(getString(R.string.qualityrelate_select_instrument));
        mJndTitleBar.setRightButton(TitleBarRightView.getBlueButton(mJndTitleBar.getContext(),
                                                                    getString(R.string.qualityrelate_reset)),
                                    TitleBarRightView.getBlueButton(mJndTitleBar.getContext(),
                                                                    getString(R.string.qualityrelate_complete)));
        mJndTitleBar.setOnLeftClickListener(() -> removeFragment(MultiSelectInstrumentFragment.this));
        mJndTitleBar.setOnRightClickListener(this::onTitleRightClick);
    }

    private void onTitleRightClick(String s, int i) {
        // The buttons are identified by label text, so these comparisons depend on the same string
        // resources used in initTitleBar.
        if (s.equals(getString(R.string.qualityrelate_reset))) {
            // An empty table has nothing to reset, so the fields and list are left untouched.
            if (mTableInstrument.getItems() == null || mTableInstrument.getItems().size() == 0) {
                return;
            }
            for (Instrument mInstrument : (List<Instrument>) mTableInstrument.getItems()) {
                // Each row is unchecked and the table redrawn so the marks vanish on screen, then
                // the fields and selection are cleared.
                mInstrument.setCheck(false);
                mTableInstrument.notifyDataChanged();
            }
            mEtInstrumentCode.setText("");
            mEtInstrumentName.setText("");
            list.clear();
        } else if (s.equals(getString(R.string.qualityrelate_complete))) {
            // With nothing selected a prompt is shown and the page stays open.
            if (list.size() == 0) {
                showMessage("请选择仪器");
            } else {
                Bundle bundle = new Bundle();
                // The selection is stored under "Instrument" (the class's simple name) and
                // returned with result code 1507.
                bundle.putSerializable(Instrument.class.getSimpleName(), (Serializable) list);
                bundle.putInt("instrumentPosition", mPosition);
                removeFragment(MultiSelectInstrumentFragment.this,
                               new FragmentResult(1507, bundle));

            }
        }
    }

    @Override
    protected void getData() {
        // instrumentCodes is null when no "instrumentCode" argument was passed.
        mPresenter.getAllInstrumentByOrganizationCodeZZJG007(instrumentCodes);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_multi_select_instrument;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mEtInstrumentCode = view.findViewById(R.id.et_instrument_code);
        mEtInstrumentName = view.findViewById(R.id.et_instrument_name);
        mTableInstrument = view.findViewById(R.id.table_instrument);
        inintView();
    }

    private void inintView() {
        mTableInstrument.setMinTableWidth10dp();
        // The fields only display the selection; it is changed through the table rows.
        mEtInstrumentName.setEdit(false);
        mEtInstrumentName.setEnabled(false);
        mEtInstrumentCode.setEdit(false);
        mEtInstrumentCode.setEnabled(false);
        mEtInstrumentName.setText(instrumentNames);
        mEtInstrumentCode.setText(instrumentCodes);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        instrumentNames = extras.getString("instrumentName");
        instrumentCodes = extras.getString("instrumentCode");
        mPosition = extras.getInt("instrumentPosition");
    }

    @Override
    public void showTableData(TableData mTableData,
                              List<Instrument> selectList) {
        mTableInstrument.showTable(mTableData);
        // Checked items from the presenter's list are added on top of whatever list already
        // contains.
        if (selectList != null && selectList.size() != 0) {
            for (Instrument mInstrument : selectList) {
                if (mInstrument.isCheck()) {
                    this.list.add(mInstrument);
                }
            }
        }
    }

    @Override
    public void onColumnItemClick(List<Instrument> data) {
        // Each click supplies the full current selection, so list is replaced rather than merged.
        list.clear();
        list.addAll(data);
        // Codes and names are joined with a full-width comma and the final one removed: A1 and B2
        // give "A1，B2，", then "A1，B2"; no items gives "".
        StringBuffer mStringBufferCode = new StringBuffer();
        StringBuffer mStringBufferName = new StringBuffer();
        for (Instrument mInstrument : data) {
            mStringBufferCode.append(mInstrument.getCode());
            mStringBufferCode.append("，");
            mStringBufferName.append(mInstrument.getName());
            mStringBufferName.append("，");
        }

        mEtInstrumentCode.setText(TextUtils.isEmpty(mStringBufferCode) ?
                                          "" :
                                          mStringBufferCode.substring(0, mStringBufferCode.length() - 1));
        mEtInstrumentName.setText(TextUtils.isEmpty(mStringBufferName) ?
                                          "" :
                                          mStringBufferName.substring(0, mStringBufferName.length() - 1));
    }
}
