/*
 * Lets the user check several instruments of one organization in a table and returns them to the
 * opening page. Arguments supply the codes and names already chosen, an index to echo back, and
 * the organization id and code; getData passes the id, code and codes to the presenter, which
 * fills the table through showTableData and the heading through setContainerInstrumentTitle.
 * Checked rows are kept in list, and each onColumnItemClick replaces list and rewrites the two
 * read-only fields as joined text. Complete returns list and the index under result code 1507,
 * while Reset unchecks every row and clears the fields and list.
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
import com.drarovia.jndqualityrelate.instrument.contract.IMultiSelectInstrumentByOrganizationId;
import com.drarovia.jndqualityrelate.instrument.presenter.MultiSelectInstrumentByOrganizationIdPresenter;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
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
public class MultiSelectInstrumentByOrganizationIdFragment extends JndFragment implements IMultiSelectInstrumentByOrganizationId.View {
    private IMultiSelectInstrumentByOrganizationId.Presenter mPresenter;

    private ContainerLayout mContainerInstrument;
    private JndEditTextView mEtInstrumentCode;
    private JndEditTextView mEtInstrumentName;
    private TableView mTableInstrument;

    /**
     * Joined codes and names of the instruments chosen before; they prefill the read-only fields,
     * and the codes are also sent to the presenter.
     */
    private String instrumentCodes;
    private String instrumentNames;
    /**
     * Not used for lookup here; it is returned unchanged under "instrumentPosition" so the opening
     * page knows which entry the result belongs to.
     */
    private int mPosition;
    private Long organizationId;//组织机构id
    private String organizationCode;//组织机构code
    /**
     * The current selection; it is an ArrayList, which is what makes the Serializable cast on
     * Complete succeed.
     */
    private final List<Instrument> list = new ArrayList<>();//选中的list


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MultiSelectInstrumentByOrganizationIdPresenter();
    }

    @Override
    protected void initTitleBar(TitleBarView mJndTitleBar) {
        mJndTitleBar.setTitle(getString(R.string.qualityrelate_select_instrument));
        mJndTitleBar.setRightButton(TitleBarRightView.getBlueButton(mJndTitleBar.getContext(),
                                                                    getString(R.string.qualityrelate_reset)),
                                    TitleBarRightView.getBlueButton(mJndTitleBar.getContext(),
                                                                    getString(R.string.qualityrelate_complete)));
        mJndTitleBar.setOnLeftClickListener(() -> removeFragment(MultiSelectInstrumentByOrganizationIdFragment.this));
        mJndTitleBar.setOnRightClickListener(this::onTitleRightClick);
    }

    private void onTitleRightClick(String s, int i) {
        // The two right-hand buttons are told apart by their label text, so the labels set in
        // initTitleBar and compared here must come from the same string resources.
        if (s.equals(getString(R.string.qualityrelate_reset))) {
            // With no rows there is nothing to reset, and the fields and list are left as they
            // are.
            if (mTableInstrument.getItems() == null || mTableInstrument.getItems().size() == 0) {
                return;
            }
            for (Instrument mInstrument : (List<Instrument>) mTableInstrument.getItems()) {
                // Each row is unchecked and the table is redrawn so the check marks disappear on
                // screen, then the fields and the selection are cleared.
                mInstrument.setCheck(false);
                mTableInstrument.notifyDataChanged();
            }
            mEtInstrumentCode.setText("");
            mEtInstrumentName.setText("");
            list.clear();
        } else if (s.equals(getString(R.string.qualityrelate_complete))) {
            // An empty selection shows a prompt and keeps the page open instead of returning.
            if (list.size() == 0) {
                showMessage("请选择仪器");
            } else {
                Bundle bundle = new Bundle();
                // The list is stored under the key "Instrument" (the class's simple name), and the
                // opening page must read it under that key with result code 1507.
                bundle.putSerializable(Instrument.class.getSimpleName(), (Serializable) list);
                bundle.putInt("instrumentPosition", mPosition);
                removeFragment(MultiSelectInstrumentByOrganizationIdFragment.this,
                               new FragmentResult(1507, bundle));

            }
        }
    }

    @Override
    protected void getData() {
        // instrumentCodes is null when the caller passed no "instrumentCode" argument.
        mPresenter.getAllInstrumentByOrganizationId(organizationId, organizationCode, instrumentCodes);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_multi_select_instrument_by_organization_id;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mEtInstrumentCode = view.findViewById(R.id.et_instrument_code);
        mEtInstrumentName = view.findViewById(R.id.et_instrument_name);
        mContainerInstrument = view.findViewById(R.id.container_instrument);
        mTableInstrument = view.findViewById(R.id.table_instrument);
        inintView();
    }

    private void inintView() {
        mTableInstrument.setMinTableWidth10dp();
        // Both fields only display the selection; users change it through the table, not by
        // typing.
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
        // Bundle.getLong returns 0 when "organization_id" is absent; the code is read from the key
        // "organization_ode", which callers must use as it stands.
        organizationId = extras.getLong("organization_id");
        organizationCode = extras.getString("organization_ode");
    }

    @Override
    public void setContainerInstrumentTitle(
            String organizationName) {
        // With an empty or null name the container keeps the title it already has.
        if (!TextUtils.isEmpty(organizationName)) {
            mContainerInstrument.setTitleText(String.format("所有%s的仪器可选", organizationName));
        }
    }


    @Override
    public void showTableData(TableData mTableData,
                              List<Instrument> selectList) {
        mTableInstrument.showTable(mTableData);
        // Checked items from the presenter's list are appended to whatever list already holds.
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
        // The click hands over the whole current selection, so list is replaced, not merged.
        list.clear();
        list.addAll(data);
        // Codes and names are each joined with a full-width comma and the trailing one is dropped:
        // codes A1 and B2 become "A1，B2，" and then "A1，B2"; an empty selection yields "".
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
