/*
 * Loads the chloradine acetate test record for the cell in a CellPassBean and renders it as a
 * one-row table of requirement, result and evaluation. The public request method turns loading on
 * and calls the API with the bean's data id, item id and type. When the body's code is 200 and it
 * carries data, the callback forwards the record and the same bean to handleData. handleData fills
 * one CellTableBean, taking an upper-bound requirement from the "chloradine_acetate_a" argument.
 * It gives the evaluation column a color rule and passes the TableData to the view.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsChloradineAcetate;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics57ChloradineAcetateReportContract;

import java.util.ArrayList;
import java.util.List;

public class Physics57ChloradineAcetateReportPresenterImpl extends BasePresenterImpl<IPhysics57ChloradineAcetateReportContract.View> implements IPhysics57ChloradineAcetateReportContract.Presenter {


    @Override
    public void getBlockPhysicsChloradineAcetateByTypeAndDataId(CellPassBean cellPassBean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsChloradineAcetateByTypeAndDataId(cellPassBean.getDataId(), cellPassBean.getItemId(), cellPassBean.getType(), new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // Loading is hidden at the start of onSuccess, before parsing, so a response that
                // fails the check below still ends the loading state.
                getView().showLoading(false);

                ResponseData<BlockPhysicsChloradineAcetate> entity = new ResponseData<>(response.body(), BlockPhysicsChloradineAcetate.class);

                // A response failing this check produces no table update at all.
                if (entity.getCode() == 200 && entity.getData() != null) {
                    handleData(entity.getData(), cellPassBean);
                }

            }
        }));
    }

    private void handleData(BlockPhysicsChloradineAcetate data, CellPassBean cellPassBean) {
        Integer judge = data.getJudge();
        String result = data.getResult();

        CellTableBean cellTableBean = new CellTableBean();
        // A null or empty result becomes "-".
        if (TextUtils.isEmpty(result)) {
            cellTableBean.setResult("-");
        } else {
            cellTableBean.setResult(data.getResult());
        }

        // Statuses other than qualified and unqualified fall through to the literal fallback
        // label; only the two resource strings are later drawn in green or red.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }

        StringBuilder str = new StringBuilder();
        List<CompanyItemArgument> companyItemArguments = cellPassBean.getCompanyItemArguments();
        // Because of the break, the first "chloradine_acetate_a" argument wins; if none exists,
        // the requirement cell is empty. The prefix here is "≤ ", followed by the value formatted
        // through MathUtil.stripTrailingToString.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument argument = companyItemArguments.get(i);
            if ("chloradine_acetate_a".equals(argument.getEnglishName())) {
                str.append("≤ ");
                str.append(MathUtil.stripTrailingToString(argument.getValue()));
                break;
            }
        }

        cellTableBean.setRequestStr(str.toString());


        // The field names passed as the second Column argument must match the CellTableBean
        // properties filled above, or the columns will not find their values.
        Column<String> column1 = new Column<>("指标要求", "requestStr");
        Column<String> column2 = new Column<>("检测结果", "result");
        Column<String> column3 = new Column<>("单项评价", "judgeStr");

        column3.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object o, String value, int row) {

                if (getContext().getString(R.string.qualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }

        });

        List<CellTableBean> list = new ArrayList<>();
        list.add(cellTableBean);


        // The table has an empty title and a single row.
        TableData tableData = new TableData<>("", list, column1, column2, column3);

        getView().setData(tableData);
    }


}
