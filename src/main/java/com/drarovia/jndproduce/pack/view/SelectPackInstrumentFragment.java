/*
 * Lets the user pick packaging equipment from a table and returns the picks to the screen that
 * opened it. Preselected names and codes come from the opening bundle and are shown in two text
 * rows. The codes go to the presenter, which loads equipment for the organization id and calls
 * back showTableData and onColumnItemClick. The list field holds the current selection and is
 * shared by those callbacks and the title-bar buttons: Reset clears it along with every row's
 * choose flag, and Done closes the screen with it as the result.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.ISelectPackInstrumentContract;
import com.drarovia.jndproduce.pack.presenter.SelectPackInstrumentPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPackInstrumentFragment extends JndFragment implements ISelectPackInstrumentContract.View {


    private KeyLinerLayoutTextView mEtInstrumentCode;
    private KeyLinerLayoutTextView mEtInstrumentName;
    private TableView mTableInstrument;
    private String instrumentCodes,instrumentNames;
    long mOrganizationId;

    private ISelectPackInstrumentContract.Presenter mPresenter;
    //已经选择的设备
    private List<Equipment> list = new ArrayList<>();
    @Override
    public BasePresenter getPresenter() {
        return mPresenter ;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectPackInstrumentPresenterImpl();
    }
    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("选择包装设备");
        titleBar.setRightButton(TitleBarRightView.getRedButton(titleBar.getContext(), "重置"),
                TitleBarRightView.getBlueButton(titleBar.getContext(),"完成"));
        titleBar.setOnLeftClickListener(() -> removeFragment(SelectPackInstrumentFragment.this));
        titleBar.setOnRightClickListener((v, position) -> onTitleRightClick(v, position));
    }

    /**
     * 标题栏右侧按钮：重置选择状态或完成选择
     */
    private void onTitleRightClick(String v, int position) {
        // Buttons are told apart only by their label text, so these strings must match the ones
        // passed to setRightButton in initTitleBar.
        if("重置".equals(v)){
            // A missing or empty table has nothing to reset, so the text rows and the selection
            // are left untouched in that case.
            if(mTableInstrument.getItems() == null || mTableInstrument.getItems().size() == 0){
                return;
            }
            List<Equipment> items = mTableInstrument.getItems();
            for (Equipment item : items) {
                item.setChoose(false);
            }
            mEtInstrumentCode.addTextView(mEtInstrumentCode.getTextView(""));
            mEtInstrumentName.addTextView(mEtInstrumentCode.getTextView(""));
            list.clear();
            // The same row objects, now all unflagged, are handed back to the presenter after the
            // flags are cleared.
            mPresenter.notifyTable(items);
        }else if("完成".equals(v)){
            //选择完成关闭页面
            Bundle bundle = new Bundle();
            // An ArrayList is Serializable, so the cast holds; the list is stored under the
            // Equipment simple class name and sent back with result code 1507, which the opening
            // screen has to match.
            bundle.putSerializable(Equipment.class.getSimpleName(),(Serializable) list);
            removeFragment(this,new FragmentResult(1507,bundle));
        }
    }

    @Override
    protected void getData() {
        // The preselected codes are handed over before the equipment request is issued.
        mPresenter.setInstrumentCodes(instrumentCodes);
        mPresenter.getEquipmentByUseTypeAndOrganizationId(mOrganizationId);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Missing keys give null strings and an organization id of 0.
        instrumentNames =  bundle.getString("instrumentName");
        instrumentCodes = bundle.getString("instrumentCode");
        mOrganizationId = bundle.getLong("organization_id");
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_select_pack_instrument;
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
        // Fills the two rows with the names and codes read in getBundleExtras, so the bundle has
        // to be read before the view is built.
        mEtInstrumentName.addTextView(mEtInstrumentName.getTextView(instrumentNames));
        mEtInstrumentCode.addTextView(mEtInstrumentCode.getTextView(instrumentCodes));
    }

    @Override
    public void showTableData(TableData tableData, List<Equipment> selected) {
        mTableInstrument.showTable(tableData);
        //记录已选中的设备
        if(selected == null || selected.size() == 0){
            return ;
        }
        for (Equipment equipment : selected) {
            if(equipment.isChoose()){
                list.add(equipment);
            }
        }
    }

    //显示选中设备的编号和名称
    @Override
    public void onColumnItemClick(List<Equipment> name) {
        // The click delivers the whole current selection, so the old one is dropped rather than
        // merged.
        list.clear();
        list.addAll(name);
        StringBuffer s1 = new StringBuffer();
        StringBuffer s2 = new StringBuffer();
        // Each value is followed by a full-width comma and the last comma is cut off: codes A1 and
        // B2 build "A1，B2，" and show "A1，B2", while an empty selection shows an empty string.
        for (Equipment stringListColumnInfo : name) {
            s1.append(stringListColumnInfo.getCode());
            s1.append("，");
            s2.append(stringListColumnInfo.getName());
            s2.append("，");
        }
        mEtInstrumentName.addTextView(mEtInstrumentName.getTextView(TextUtils.isEmpty(s2) ? "" : s2.substring(0,s2.length() - 1)));
        mEtInstrumentCode.addTextView(mEtInstrumentCode.getTextView(TextUtils.isEmpty(s1) ? "" : s1.substring(0,s1.length() - 1)));
    }
}
