/*
 * Loads an acid-base block physics record and shows it as a two-row table, one row per litmus
 * paper test. getData stores the CellPassBean, requests the detail with getHalfCellDetail and
 * keeps the parsed response in mData. On success with data, handleData builds the rows from mData
 * and mBean. The record carries two results but one judge, so both rows always get the same
 * evaluation, and the requirement and evaluation columns merge their matching cells.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsAcidbase;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics24AcidbaseReportContract;

import java.util.ArrayList;
import java.util.List;

public class Physics24AcidbaseReportPresenterImpl extends BasePresenterImpl<IPhysics24AcidbaseReportContract.View> implements IPhysics24AcidbaseReportContract.Presenter {

    /**
     * Kept for handleData, which reads the argument remark from it.
     */
    private CellPassBean mBean;
    private ResponseData<BlockPhysicsAcidbase> mData;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;

        int type = bean.getType();

        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Assigned before the success check, since handleData reads the payload from this
                // field.
                mData = new ResponseData<>(response.body(), BlockPhysicsAcidbase.class);

                if (mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsAcidbase data = mData.getData();
        Integer judge = data.getJudge();
        // aResult fills the red litmus row and bResult the blue one; either shows a dash when null
        // or empty.
        String aResult=data.getaResult();
        String bResult=data.getbResult();
        CellTableBean cellTableBean1=new CellTableBean();
        CellTableBean cellTableBean2=new CellTableBean();
        if (TextUtils.isEmpty(aResult)){
            cellTableBean1.setResult("-");
        }else {
            cellTableBean1.setResult(aResult);
        }
        if (TextUtils.isEmpty(bResult)){
            cellTableBean2.setResult("-");
        }else {
            cellTableBean2.setResult(bResult);
        }
        // The one judge labels both rows alike: qualification, disqualification or the literal
        // "not applicable" text.
        if (JudgeResultStatus.QUALIFIED.status==judge) {
            cellTableBean1.setJudgeStr(getContext().getString(R.string.qualification));
            cellTableBean2.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (JudgeResultStatus.UN_QUALIFIED.status==judge) {
            cellTableBean1.setJudgeStr(getContext().getString(R.string.disqualification));
            cellTableBean2.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean1.setJudgeStr("不适用");
            cellTableBean2.setJudgeStr("不适用");
        }
        // Both requirement strings are "shows neutral reaction" plus the same remark, so they are
        // identical and merge into one cell.
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("显中性反应");
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            stringBuilder1.append(mBean.getArgumentRemark());
        }
        cellTableBean1.setRequestStr(stringBuilder1.toString());
        // result1 holds the paper name shown beside the reading: red litmus here, blue litmus for
        // the second row.
        cellTableBean1.setResult1("红石蕊试纸");

        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("显中性反应");
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            stringBuilder2.append(mBean.getArgumentRemark());
        }
        cellTableBean2.setRequestStr(stringBuilder2.toString());
        cellTableBean2.setResult1("蓝石蕊试纸");

        Column requestColumn = new Column<>("指标要求", "requestStr");
        // Two unheaded sub-columns, paper name then reading, grouped under the test result header.
        Column result1Column = new Column<>("", "result1");
        Column resultColumn = new Column<>("", "result");
        Column resultGroupColumn = new Column<>("检测结果",result1Column, resultColumn);

        Column judgeColumn = new Column<>("单项评价", "judgeStr");
        judgeColumn.setDrawFormat(new TextColorDrawFormat()
        {
            @Override
            public int getColor(Object t, String value, int position)
            {
                // Colors match the label text: green for qualified, red for unqualified and the
                // normal text color otherwise, via SkinUtil.
                if (getContext().getString(R.string.qualification).equals(value))
                {
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseGreen));
                }
                else if (getContext().getString(R.string.disqualification).equals(value))
                {
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseRed));
                }
                else
                {
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.textColor));
                }
            }
        });
        // Adjacent rows with equal values share a cell; since both rows carry the same requirement
        // and evaluation, each of these columns shows one merged cell.
        judgeColumn.setAutoMerge(true);
        requestColumn.setAutoMerge(true);

        List<CellTableBean> standardTableBeans = new ArrayList<>();
        standardTableBeans.add(cellTableBean1);
        standardTableBeans.add(cellTableBean2);

        // Row order puts red litmus above blue; the grouped column sits between requirement and
        // evaluation.
        TableData<CellTableBean> tableData = new TableData<>("", standardTableBeans, requestColumn, resultGroupColumn, judgeColumn);
        getView().setData(tableData);
    }
}
