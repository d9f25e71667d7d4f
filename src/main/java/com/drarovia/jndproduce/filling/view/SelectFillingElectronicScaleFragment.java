/*
 * Lets the user pick instruments from an organization's list and hands the selection back to the
 * caller. Current names and codes from the bundle are shown in two text rows, and the codes go to
 * the presenter before loading. Items the loaded list marks as chosen seed mList. Each column
 * click replaces mList and rebuilds both texts. "完成" returns mList with result 821, while "重置"
 * unchecks everything and clears it.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.ISelectFillingElectronicScaleContract;
import com.drarovia.jndproduce.filling.presenter.SelectFillingElectronicScalePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//选择电子秤页面
public class SelectFillingElectronicScaleFragment extends JndFragment implements ISelectFillingElectronicScaleContract.View {
    private String mNames;
    private String mCodes;
    private long mOrganizationId;
    private ISelectFillingElectronicScaleContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mEtInstrumentName;
    private KeyLinerLayoutTextView mEtInstrumentCode;
    private TableView mTableInstrument;
    private ContainerLayout mContainerLayout;
    /**
     * Current selection; exactly this list is returned when the user taps complete.
     */
    private List<Instrument> mList = new ArrayList<>();

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectFillingElectronicScalePresenterImpl();

    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("选择电子秤");
        titleBar.setRightButton(
                TitleBarRightView.getRedButton(titleBar.getContext(), "重置"),
                TitleBarRightView.getBlueButton(titleBar.getContext(), "完成")
        );
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
        titleBar.setOnRightClickListener(this::onTitleRightClick);
    }

    private void onTitleRightClick(String title, int index) {
        // Titles are matched against string resources, while the buttons were created with literal
        // texts. Those resources must equal "重置" and "完成" for either branch to run.
        if (getString(R.string.produce_reset).equals(title)) {
            //重置
            if (mTableInstrument.getItems() == null || mTableInstrument.getItems().size() == 0) {
                return;
            }
            // Unchecks every row so the table and the cleared mList agree.
            for (Instrument instrument : (List<Instrument>) mTableInstrument.getItems()) {
                instrument.setChoose(false);
                mTableInstrument.notifyDataChanged();
            }
            // Both text rows are replaced with empty text, matching the now empty selection.
            mEtInstrumentName.addTextView(mEtInstrumentName.getTextView(""));
            mEtInstrumentCode.addTextView(mEtInstrumentCode.getTextView(""));
            mList.clear();
            return;
        }
        if (getString(R.string.produce_complete).equals(title)) {
            //完成
            if (mList.size() == 0) {
                //没有选择电子秤
                showMessage("请选择设备");
                return;
            }
            Bundle b = new Bundle();
            // mList is always an ArrayList, which is Serializable, so the cast holds. Callers read
            // it under the Instrument simple class name.
            b.putSerializable(Instrument.class.getSimpleName(), (Serializable) mList);
            // Result code 821 lets the caller tell this result apart from other returning pages.
            removeFragment(this, new FragmentResult(821, b));
        }
    }

    @Override
    protected void getData() {
        // Codes are handed over before the load request so the returned list can already carry
        // choose flags.
        mPresenter.setInstrumentCodes(mCodes);
        //获取所有计量器具
        mPresenter.getAllInstrumentByOrganizationId(mOrganizationId, "ZZJG016");
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_select_filling_electronic_scale;
    }

    @Override
    protected void onView(View notifyView) {
        setRefreshAndLoadMoreEnable(false);
        mEtInstrumentCode = notifyView.findViewById(R.id.et_instrument_code);
        mEtInstrumentName = notifyView.findViewById(R.id.et_instrument_name);
        mTableInstrument = notifyView.findViewById(R.id.table_instrument);
        mContainerLayout = notifyView.findViewById(R.id.containerLayout);
        initView();
    }

    private void initView() {
        mTableInstrument.setMinTableWidth10dp();
        mEtInstrumentName.addTextView(mEtInstrumentName.getTextView(mNames));
        mEtInstrumentCode.addTextView(mEtInstrumentCode.getTextView(mCodes));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mNames = bundle.getString("instrumentName");
        mCodes = bundle.getString("instrumentCode");
        mOrganizationId = bundle.getLong("organization_id");
    }

    @Override
    public void showTableData(TableData objectTableData, List<Instrument> list,String cap) {
        mTableInstrument.showTable(objectTableData);
        mContainerLayout.setTitleText(String.format("所有%s的仪器可选",cap));
        // With an empty list the title is still updated, but mList keeps whatever it held.
        if (list == null || list.size() == 0) {
            return;
        }
        // Preselected rows become the initial selection, so completing without clicking returns
        // them.
        for (Instrument instrument : list) {
            if (instrument.isChoose()) {
                mList.add(instrument);
            }
        }

    }

    @Override
    public void onColumnItemClick(List<Instrument> list) {
        // The list passed in is the whole current selection, so the old one is dropped rather than
        // merged.
        mList.clear();
        mList.addAll(list);
        // Each code and name is followed by a full-width comma. For codes A1 and B2 this gives
        // "A1，B2，" before trimming.
        StringBuffer sbCodes = new StringBuffer();
        StringBuffer sbNames = new StringBuffer();
        for (Instrument i : list) {
            sbCodes.append(i.getCode());
            sbCodes.append("，");
            sbNames.append(i.getName());
            sbNames.append("，");
        }
        // Drops the one trailing separator, turning "A1，B2，" into "A1，B2". An empty selection
        // yields "" instead of a substring with a negative end.
        String code = TextUtils.isEmpty(sbCodes) ? "" : sbCodes.substring(0, sbCodes.length() - 1);
        String name = TextUtils.isEmpty(sbNames) ? "" : sbNames.substring(0, sbNames.length() - 1);
        mEtInstrumentName.addTextView(mEtInstrumentName.getTextView(name));
        mEtInstrumentCode.addTextView(mEtInstrumentCode.getTextView(code));
    }
}
