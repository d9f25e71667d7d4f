/*
 * Lets the user check several instruments in a table and returns the checked ones to the opening
 * page. Arguments give the codes and names already chosen and an index to echo back; getData sends
 * the codes to the presenter, which fills the table through showTableData. Checked rows are kept
 * in list, and onColumnItemClick replaces list and rewrites the two read-only fields as joined
 * text. Complete returns list and the index under result code 1507 even when list is empty, while
 * Reset unchecks every row and clears the fields and list.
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
public class MultiSelectInstrumentByUnselectFragment extends JndFragment implements IMultiSelectInstrumentContract.View {
    private IMultiSelectInstrumentContract.Presenter mPresenter;

    private JndEditTextView mEtInstrumentCode;
    private JndEditTextView mEtInstrumentName;
    private TableView mTableInstrument;

    /**
     * Joined codes and names of the earlier selection; they prefill the fields, and the codes are
     * also passed to the presenter.
     */
    private String instrumentCodes;
    private String instrumentNames;
    /**
     * Returned unchanged under "instrumentPosition" so the opening page can tell which entry the
     * result is for.
     */
    private int mPosition;

    /**
     * The current selection; being an ArrayList is what lets the Serializable cast on Complete
     * succeed.
     */
    private final List<Instrument> list = new ArrayList<>();


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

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
        mJndTitleBar.setOnLeftClickListener(() -> removeFragment(MultiSelectInstrumentByUnselectFragment.this));
        mJndTitleBar.setOnRightClickListener(this::onTitleRightClick);
    }

    private void onTitleRightClick(String s, int i) {
        // The buttons are told apart by their label text, so these string resources must match
        // those set in initTitleBar.
        if (s.equals(getString(R.string.qualityrelate_reset))) {
            // With no rows there is nothing to reset, and the fields and list are left unchanged.
            if (mTableInstrument.getItems() == null || mTableInstrument.getItems().size() == 0) {
                return;
            }
            for (Instrument mInstrument : (List<Instrument>) mTableInstrument.getItems()) {
                // Each row is unchecked and the table redrawn so check marks clear on screen
                // before the fields and list are emptied.
                mInstrument.setCheck(false);
                mTableInstrument.notifyDataChanged();
            }
            mEtInstrumentCode.setText("");
            mEtInstrumentName.setText("");
            list.clear();
        } else if (s.equals(getString(R.string.qualityrelate_complete))) {
            // No emptiness check here, so an empty list is returned and the opening page receives
            // an empty selection.
            Bundle bundle = new Bundle();
            // The list is stored under "Instrument" (the class's simple name), and it is read back
            // with result code 1507.
            bundle.putSerializable(Instrument.class.getSimpleName(), (Serializable) list);
            bundle.putInt("instrumentPosition", mPosition);
            removeFragment(MultiSelectInstrumentByUnselectFragment.this,
                           new FragmentResult(1507, bundle));

        }
    }

    @Override
    protected void getData() {
        // instrumentCodes is null if the caller passed no "instrumentCode" argument.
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
        // The fields only show the selection; users change it in the table.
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
        // Checked items from the presenter's list are appended to what list already holds.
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
        // The click delivers the whole current selection, so list is replaced, not merged.
        list.clear();
        list.addAll(data);
        // Codes and names are joined with a full-width comma and the last one is trimmed: A1 and
        // B2 give "A1，B2，" then "A1，B2"; an empty selection gives "".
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
