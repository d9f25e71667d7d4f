/*
 * Lets the user pick production-line equipment from a table and returns the picked Equipment list
 * to the caller. getBundleExtras reads the earlier names, codes, organization id and use type, and
 * onView shows the names and codes. getData hands the codes to the presenter and requests
 * equipment filtered by organization and use type. The presenter's showTableData and
 * onColumnItemClick callbacks fill mList, which reset clears and complete returns under result
 * code 820.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.ISelectFillingLineEquipmentContract;
import com.drarovia.jndproduce.filling.presenter.SelectFillingLineEquipmentPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectFillingLineEquipmentFragment extends JndFragment implements ISelectFillingLineEquipmentContract.View {

    private ISelectFillingLineEquipmentContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mEtInstrumentCode;
    private KeyLinerLayoutTextView mEtInstrumentName;
    private TableView mTableInstrument;
    /**
     * The selection returned on complete: showTableData appends preselected rows and
     * onColumnItemClick replaces the whole list.
     */
    private List<Equipment> mList = new ArrayList<>();
    private String mCodes;
    private String mNames;
    private long mOrganizationId;
    /**
     * Declared boxed, but getBundleExtras always stores getInt's result, which is 0 when useType
     * is absent, so it is not null after extras are read.
     */
    private Integer mUseType;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectFillingLineEquipmentPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("选择流水线设备");
        titleBar.setRightButton(new TitleBarRightView[]{
                TitleBarRightView.getRedButton(titleBar.getContext(), "重置" ),
                TitleBarRightView.getBlueButton(titleBar.getContext(), "完成" )});
        // Back removes the fragment without a result, so the caller keeps its earlier selection.
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        titleBar.setOnRightClickListener((s, i) -> {
            onTitleRightClick(s, i);
        });

    }
    private void onTitleRightClick(String text, int pos){
        if (getString(R.string.produce_reset).equals(text)) {
            // With no rows, reset does nothing, leaving the text rows and mList untouched.
            if(mTableInstrument.getItems() == null || mTableInstrument.getItems().size() == 0)return;
            for (Equipment instrument: (List<Equipment>)mTableInstrument.getItems()){
                // Every row's check flag is cleared first, and the table is redrawn once after the
                // loop.
                instrument.setCheck(false);
            }
            mTableInstrument.notifyDataChanged();
            // Blanking both rows keeps the display in step with the emptied mList.
            mEtInstrumentName.addTextView(mEtInstrumentName.getTextView(""));
            mEtInstrumentCode.addTextView(mEtInstrumentCode.getTextView(""));
            mList.clear();
        }else if (getString(R.string.produce_complete).equals(text)){
            // There is no empty check here, so complete returns the list even when nothing is
            // picked.
            Bundle bundle = new Bundle();
            // Keyed by Equipment's simple name; the receiver must read the list under that key.
            bundle.putSerializable(Equipment.class.getSimpleName(),(Serializable)mList);
            removeFragment(SelectFillingLineEquipmentFragment.this,new FragmentResult(820,bundle));
        }
    }

    @Override
    protected void getData() {
        mPresenter.setInstrumentCodes(mCodes);
        // Codes are handed over first, then equipment is requested for this organization and use
        // type.
        mPresenter.getEquipmentByUseTypeAndOrganizationIdWithStatus(mOrganizationId, mUseType);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_select_filling_line_eq;
    }

    @Override
    protected void onView(View view) {
        // This picker has no pull-to-refresh or paging.
        setRefreshAndLoadMoreEnable(false);
        mEtInstrumentCode = view.findViewById(R.id.et_instrument_code);
        mEtInstrumentName = view.findViewById(R.id.et_instrument_name);
        mTableInstrument = view.findViewById(R.id.table_instrument);
        initView();
    }

    private void initView() {
        mTableInstrument.setMinTableWidth10dp();
        mEtInstrumentName.addTextView(mEtInstrumentName.getTextView(mNames));
        mEtInstrumentCode.addTextView(mEtInstrumentCode.getTextView(mCodes));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the same instrumentName and instrumentCode keys as the filling-equipment picker; a
        // missing key gives null here.
        mNames = extras.getString("instrumentName");
        mCodes = extras.getString("instrumentCode");
        mOrganizationId = extras.getLong("organization_id");
        mUseType = extras.getInt("useType");
    }

    @Override
    public void showTableData(TableData tableData, List<Equipment> instruments) {
        mTableInstrument.showTable(tableData);
        // Rows already marked as chosen are appended to mList so that complete returns them
        // without further clicks.
        if (instruments != null && instruments.size() != 0) {
            for (Equipment instrument : instruments) {
                if (instrument.isChoose()) {
                    mList.add(instrument);
                }
            }
        }
    }

    @Override
    public void onColumnItemClick(List<Equipment> instruments) {
        mList.clear();
        mList.addAll(instruments);
        StringBuffer codebuffer = new StringBuffer();
        StringBuffer namebuffer = new StringBuffer();
        for (Equipment instrument : instruments) {
            codebuffer.append(instrument.getCode()).append("，");
            namebuffer.append(instrument.getName()).append("，");
        }
        // Example: names P and Q give "P，Q，", trimmed to "P，Q"; with no rows the buffer stays
        // empty and the result is "".
        String code = TextUtils.isEmpty(codebuffer) ? "" : codebuffer.substring(0, codebuffer.length() - 1);
        String name = TextUtils.isEmpty(namebuffer) ? "" : namebuffer.substring(0, namebuffer.length() - 1);
        mEtInstrumentName.addTextView(mEtInstrumentName.getTextView(name));
        mEtInstrumentCode.addTextView(mEtInstrumentCode.getTextView(code));
    }
}
