/*
 * Binds one self-inspection check item per row: an index, a grid with the inspection item and
 * method, and labelled text rows for the standard, instrument code, instrument name and result.
 * The instrument block is hidden when the item's instrument status is 0.
 */
package com.drarovia.jndproduce.compound.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.produce.compound.out.ConfectCheckDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;

import java.util.ArrayList;
import java.util.List;

public class SelfInspectionDetailAdapter extends JndBaseAdapter<ConfectCheckDetail, BaseViewHolder> {
    public SelfInspectionDetailAdapter() {
        super(R.layout.produce_adapter_self_inspection_detail);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, ConfectCheckDetail confectCheckDetail) {
        // A skin_2 value of 1 selects the _white background drawable; any other value uses the
        // default one.
        if (BaseApp.skin_2 == 1) {
            baseViewHolder.itemView.setBackgroundResource(R.drawable.background_two_line_white);
        } else {
            baseViewHolder.itemView.setBackgroundResource(R.drawable.background_two_line);
        }


        //序号
        baseViewHolder.setText(R.id.tv_sort, String.valueOf(baseViewHolder.getAdapterPosition()));
        //关键字
        JndGridLayout keyRemark = baseViewHolder.getView(R.id.key_remark);
        // Only the inspection item and method go into the grid; the other fields use the
        // single-value KeyLinerLayoutTextView rows below.
        List<KeyValueBean> keyValueBeanList = new ArrayList<>();
        keyValueBeanList.add(new KeyValueBean("检验项目：", confectCheckDetail.getPlantrawPropertyName()));
        keyValueBeanList.add(new KeyValueBean("检验方法：", confectCheckDetail.getMethod()));
        keyRemark.setData(keyValueBeanList);
        //检验标准
        KeyLinerLayoutTextView inspectionStandard = baseViewHolder.getView(R.id.key_inspection_standard);
        inspectionStandard.setKeyText("检验标准：");
        // Each labelled row gets its key text, then a text view built by the same widget from the
        // field value is added to it.
        inspectionStandard.addTextView(inspectionStandard.getTextView(confectCheckDetail.getValue()));

        //仪器编号
        KeyLinerLayoutTextView instrument = baseViewHolder.getView(R.id.key_instrument);
        instrument.setKeyText("仪器编号：");
        instrument.addTextView(instrument.getTextView(confectCheckDetail.getInstrumentCode()));
        //仪器名
        KeyLinerLayoutTextView instrumentName = baseViewHolder.getView(R.id.key_instrument_name);
        instrumentName.setKeyText("仪器名：");
        instrumentName.addTextView(instrumentName.getTextView(confectCheckDetail.getInstrumentName()));

        // An instrument status of 0 hides the whole instrument section, code and name together;
        // any other value shows it.
        baseViewHolder.setGone(R.id.ll_instrument, confectCheckDetail.getInstrumentStatus() == 0);

        KeyLinerLayoutTextView inspectionResult = baseViewHolder.getView(R.id.key_inspection_result);
        inspectionResult.setKeyText("检验结果：");
        inspectionResult.addTextView(inspectionResult.getTextView(confectCheckDetail.getResult()));

    }
}
