/*
 * Fetches one BarbaloinTwo test record from CellApi, keyed by the data id, item id and type in a
 * CellPassBean, and shows it as a single-row table. The success callback parses the body into a
 * ResponseData and passes a code-200 record, along with the bean, to handleData. handleData takes
 * the result and judge from the record and builds an upper-limit requirement from the first
 * barbaloin_two_a argument plus the bean's argument remark. It then sets colours on the judge
 * column and hands the TableData to the view. Nothing carries over between calls, since each
 * response builds its own bean and table.
 */
package com.gallatix.jndproductstandard.cellreport.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsBarbaloinTwo;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics39BarbaloinTwoReportContract;

import java.util.ArrayList;
import java.util.List;

public class Physics39BarbaloinTwoReportPresenterImpl extends BasePresenterImpl<IPhysics39BarbaloinTwoReportContract.View> implements IPhysics39BarbaloinTwoReportContract.Presenter {
    @Override
    public void getBlockPhysicsBarbaloinTwoByTypeAndDataId(CellPassBean bean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsBarbaloinTwoByTypeAndDataId(bean.getDataId(),bean.getItemId(),
                bean.getType(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Loading is hidden before the code check, so any delivered response
                        // clears it. Only code 200 with a record builds the table.
                        getView().showLoading(false);
                        // Parsing the body against BlockPhysicsBarbaloinTwo.class supplies the
                        // code and data checked below.
                        ResponseData<BlockPhysicsBarbaloinTwo> responseData = new ResponseData<>(response.body(), BlockPhysicsBarbaloinTwo.class);
                        if (responseData.getCode() == 200 && responseData.getData() != null){
                            handleData(responseData.getData(),bean);
                        }
                    }
                }));
    }

    /**
     * Produces one CellTableBean holding the result, judge label and requirement, then wraps it in
     * the table given to the view.
     */
    private void handleData(BlockPhysicsBarbaloinTwo data,CellPassBean bean){
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // TextUtils.isEmpty is true for null as well as "", so both display as "-".
        if (TextUtils.isEmpty(result)){
            cellTableBean.setResult("-");
        }else {
            cellTableBean.setResult(data.getResult());
        }
        // Only the two enum statuses map to resource strings, and every other value gets the fixed
        // literal. Because the colour rule checks only the resource strings, that literal keeps
        // the default colour.
        if (judge == JudgeResultStatus.QUALIFIED.status){
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        }else if (judge == JudgeResultStatus.UN_QUALIFIED.status){
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        }else {
            cellTableBean.setJudgeStr("不适用");
        }
        StringBuilder barbaloinString = new StringBuilder();
        List<CompanyItemArgument> companyItemArguments = bean.getCompanyItemArguments();
        // The first barbaloin_two_a match ends the loop, and duplicates after it are skipped. With
        // no match, the builder stays empty until the remark is added.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("barbaloin_two_a".equals(companyItemArgument.getEnglishName())){
                // A value of "2" writes "≤ 2": the sign, a space, then the number.
                barbaloinString.append("≤ ").append(MathUtil.stripTrailingToString(companyItemArgument.getValue()));
                break;
            }
        }
        // The remark is joined straight onto the number, so "≤ 2" and remark R give "≤ 2R".
        // Without a matching argument, only R remains.
        barbaloinString.append(bean.getArgumentRemark());

        cellTableBean.setRequestStr(barbaloinString.toString());
        // Each Column's second argument names the CellTableBean field shown in it, so renaming
        // those bean fields would need the same change here.
        Column<String> caThreeColumn = new Column<>("指标要求","requestStr");
        Column<String> ca_threeColumn = new Column<>("检测结果","result");
        Column<String> judgeColumn = new Column<>("单项评价","judgeStr");
        // The judge text picks the colour: green for the qualified string, red for the unqualified
        // string, and the text colour for anything else. The lookup goes through SkinUtil and
        // ContextCompat each time a cell is drawn.
        judgeColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                if (getContext().getString(R.string.qualification).equals(value)){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                }else if (getContext().getString(R.string.disqualification).equals(value)){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                }else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        // A single-row list, since the record yields one row.
        List<CellTableBean> list = new ArrayList<>();
        list.add(cellTableBean);
        // Columns are shown in the order passed (requirement, result, judge) under an empty title.
        TableData<CellTableBean> tableData = new TableData<>("", list,
                caThreeColumn, ca_threeColumn, judgeColumn);
        getView().setData(tableData);
    }
}
