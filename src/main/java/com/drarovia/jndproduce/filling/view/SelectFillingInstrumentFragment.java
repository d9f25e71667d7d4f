/*
 * Lets the user pick filling equipment from a table and returns the picked Equipment list to the
 * fragment that opened it. getBundleExtras reads the earlier names, codes and organization id, and
 * onView shows the names and codes in the two key rows. getData hands the codes to the presenter
 * and asks it for the organization's equipment. The presenter calls back showTableData with the
 * table and its rows, and calls onColumnItemClick when the selection changes; both feed mList,
 * which the title bar's reset clears and its complete button returns.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.ISelectFillingInstrumentContract;
import com.drarovia.jndproduce.filling.presenter.SelectFillingInstrumentPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择灌装设备
 */
public class SelectFillingInstrumentFragment extends JndFragment implements ISelectFillingInstrumentContract.View {

    /**
     * Created in initPresenter; it must be set before getData runs, since getData calls it
     * directly.
     */
    private ISelectFillingInstrumentContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mEtInstrumentCode;
    private KeyLinerLayoutTextView mEtInstrumentName;
    private TableView mTableInstrument;
    /**
     * The current selection and the list returned on complete: showTableData appends preselected
     * rows and onColumnItemClick replaces it wholesale.
     */
    private List<Equipment> mList = new ArrayList<>();
    private String mInstrumentCodes;
    private String mInstrumentNames;
    private long mOrganizationId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectFillingInstrumentPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("选择灌装设备");
        titleBar.setRightButton(new TitleBarRightView[]{
                TitleBarRightView.getRedButton(titleBar.getContext(), "重置" ),
                TitleBarRightView.getBlueButton(titleBar.getContext(), "完成" )});
        // Back removes the fragment without a FragmentResult, so the caller gets no selection.
        titleBar.setOnLeftClickListener(()->{removeFragment(SelectFillingInstrumentFragment.this);});
        titleBar.setOnRightClickListener((s, i) -> {
            onTitleRightClick(s, i);
        });
    }
    /**
     * Chooses the action by comparing the button text with the reset and complete string
     * resources.
     */
    private void onTitleRightClick(String text, int pos){
        if (getString(R.string.produce_reset).equals(text)) {
            // With no rows there is nothing to clear, and the text rows and mList are left as they
            // are.
            if(mTableInstrument.getItems() == null || mTableInstrument.getItems().size() == 0)return;
            for (Equipment instrument: (List<Equipment>)mTableInstrument.getItems()){
                instrument.setChoose(false);
                mTableInstrument.notifyDataChanged();
            }
            // Showing empty strings blanks the displayed names and codes to match the cleared
            // selection.
            mEtInstrumentName.addTextView(mEtInstrumentName.getTextView(""));
            mEtInstrumentCode.addTextView(mEtInstrumentCode.getTextView(""));
            mList.clear();
        }else if (getString(R.string.produce_complete).equals(text)){
            // Complete is refused while nothing is picked, so the caller never receives an empty
            // list from this screen.
            if(mList.size() == 0){
                showMessage("请选择设备");
                return;
            }
            Bundle bundle = new Bundle();
            // The key is Instrument's simple name, so the receiver must read the list under that
            // key.
            bundle.putSerializable(Instrument.class.getSimpleName(),(Serializable)mList);
            // Closes this fragment and delivers the bundle with result code 1507.
            removeFragment(SelectFillingInstrumentFragment.this,new FragmentResult(1507,bundle));
        }
    }

    @Override
    protected void getData() {
        mPresenter.setInstrumentCodes(mInstrumentCodes);
        mPresenter.getEquipmentByUseTypeAndOrganizationId(mOrganizationId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_select_filling_instrument;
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
        mEtInstrumentName.addTextView(mEtInstrumentName.getTextView(mInstrumentNames));
        mEtInstrumentCode.addTextView(mEtInstrumentCode.getTextView(mInstrumentCodes));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getString yields null for a missing key and getLong yields 0 for a missing
        // organization_id.
        mInstrumentNames = extras.getString("instrumentName");
        mInstrumentCodes = extras.getString("instrumentCode");
        mOrganizationId = extras.getLong("organization_id");
    }

    @Override
    public void showTableData(TableData tableData, List<Equipment> instruments) {
        mTableInstrument.showTable(tableData);
        // Rows the presenter marked as chosen are appended to mList, so pressing complete without
        // further clicks returns them; mList is not cleared here first.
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
            // Each code and name is followed by a full-width comma, and the trailing one is cut
            // off below.
            codebuffer.append(instrument.getCode()).append("，");
            namebuffer.append(instrument.getName()).append("，");
        }
        // Example: codes A1 and B2 build "A1，B2，", which becomes "A1，B2"; an empty selection
        // leaves the buffer empty and yields "".
        String code = TextUtils.isEmpty(codebuffer) ? "" : codebuffer.substring(0, codebuffer.length() - 1);
        String name = TextUtils.isEmpty(namebuffer) ? "" : namebuffer.substring(0, namebuffer.length() - 1);
        mEtInstrumentName.addTextView(mEtInstrumentName.getTextView(name));
        mEtInstrumentCode.addTextView(mEtInstrumentCode.getTextView(code));
    }
}
