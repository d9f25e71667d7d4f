/*
 * Loads one quantity record for a cell and gives the view a one-row table. Its requirement lists a
 * minimum in grams, an optional labelled content, a fixed table of minimum character heights by
 * quantity, and any remark. getData keeps the CellPassBean and starts an asynchronous request
 * whose success callback parses the body. It calls handleData only when the response succeeded and
 * carries data. handleData takes the result, character height, verdict, conversion, unit and
 * content from the record, and only the remark from the bean.
 */
package com.gallatix.jndproductstandard.cellreport.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockQuantityContent;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IQuantity1ContentReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Quantity1ContentReportPresenterImpl extends BasePresenterImpl<IQuantity1ContentReportContract.View>
        implements IQuantity1ContentReportContract.Presenter {
    /**
     * Parsed response, read by handleData only after the callback's success and non-null checks.
     */
    private ResponseData<BlockQuantityContent> mData;
    private CellPassBean mBean;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int type = bean.getType();
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl()
                , bean.getItemId()
                , type
                , bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading ends before the checks, so a failed or empty response also hides it but
                // yields no table.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockQuantityContent.class);
                if (!mData.isSuccess() || mData.getData() == null) return;
                handleData();
            }

        }));
    }

    private void handleData() {
        BlockQuantityContent t = mData.getData();
        Integer judge = t.getJudge();
        String result = t.getResult();//结果值
        CellTableBean bean = new CellTableBean();
        // A null or empty result shows as a dash; otherwise result and character height go on two
        // lines, e.g. 5.2 and 3 give 检验结果：5.2 then 字符高度：3, and a null height leaves the result
        // unset.
        if (TextUtils.isEmpty(result)) {
            bean.setResult("-");
        } else {
            BigDecimal charcterHeightValue = t.getCharacterHeightValue();
            if(charcterHeightValue != null){
                bean.setResult("检验结果："+ result + "\n字符高度：" + charcterHeightValue);
            }
        }
        // Statuses other than qualified and unqualified get the fixed fallback text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            bean.setJudgeStr("不适用");
        }
        StringBuilder sb = new StringBuilder();
        Object contentObject = t.getConversion();
        sb.append("≥");
        // A null conversion prints as 0, so the first line reads for example ≥250g or ≥0g.
        sb.append(contentObject != null ? contentObject : "0");
        sb.append("g");
        // Unit code 1 adds the labelled content on its own line; other unit codes skip it.
        if(t.getUnit() == 1){
            BigDecimal content = t.getContent();//标注含量
            sb.append("\n标注含量：" + content);
        }
        // Fixed four-tier rule of minimum character height by nominal quantity, included whatever
        // the record holds.
        sb.append("\n1、Qn≤50g或50ml   高度≥2mm\n2、50g或50ml ＜Qn≤200g或200ml   高度≥3mm\n3、200g或200ml ＜Qn≤1000g或1000ml   高度≥4mm\n4、Qn＞1000g或1000ml   高度≥6mm");
        //其他备注
        if(!TextUtils.isEmpty(mBean.getArgumentRemark())){
            // A non-empty remark starts on its own line after the height table.
            sb.append("\n");
            sb.append(mBean.getArgumentRemark());
        }
        bean.setRequestStr(sb.toString());
        // Each Column's second argument is the CellTableBean field name it reads.
        Column requestColumn = new Column<CellTableBean>("指标要求", "requestStr");
        Column resultColumn = new Column<CellTableBean>("检测结果", "result");
        Column judgeColumn = new Column<CellTableBean>("单项评价", "judgeStr");
        judgeColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                // The color is chosen from the verdict text written above: green, red, or the
                // plain text color.
                if (getContext().getString(R.string.qualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        List<CellTableBean> list = new ArrayList<>();
        list.add(bean);
        // A single row with an empty title is handed to the view.
        TableData<CellTableBean> tableData = new TableData<CellTableBean>("", list, requestColumn, resultColumn, judgeColumn);

        getView().setData(tableData);
    }


}
