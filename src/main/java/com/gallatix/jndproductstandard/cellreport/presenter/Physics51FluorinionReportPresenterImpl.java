/*
 * Loads one fluoride-ion test record for a cell and shows it as a single-row table of requirement,
 * measured result and evaluation. The request method turns on the loader, and the callback turns
 * it off and parses the body. Only on code 200 with data does it call handleData with the record
 * and the captured pass bean. handleData builds the row, sets a color rule on the evaluation
 * column and passes the table to the view. No fields are shared between calls.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFluorinion;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics51FluorinionReportContract;

import java.util.ArrayList;
import java.util.List;

public class Physics51FluorinionReportPresenterImpl extends BasePresenterImpl<IPhysics51FluorinionReportContract.View>
        implements IPhysics51FluorinionReportContract.Presenter {
    @Override
    public void getBlockPhysicsFluorinionByTypeAndDataId(CellPassBean bean) {
        getView().showLoading(true);
        // The callback keeps a reference to the pass bean so handleData can read its company
        // arguments after the response.
        addDisposable(
                CellApi.getBlockPhysicsFluorinionByTypeAndDataId(bean.getDataId(), bean.getItemId(), bean.getType(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<BlockPhysicsFluorinion> data = new ResponseData(response.body(),
                                        BlockPhysicsFluorinion.class);
                                // When the code is not 200 or the payload is absent, the loader is
                                // hidden and nothing else changes.
                                if (data.getCode() == 200 && data.getData() != null) {
                                    handleData(data.getData(), bean);
                                }
                            }
                        }));
    }

    private void handleData(BlockPhysicsFluorinion bean, CellPassBean cellPassBean) {
        Integer judge = bean.getJudge();
        String result = bean.getResult();
        CellTableBean bean_result = new CellTableBean();
        //设置检测结果
        if (TextUtils.isEmpty(result)) {
            bean_result.setResult("-");
        } else {
            bean_result.setResult(bean.getResult());
        }
        //判断是否合格
        if (judge == JudgeResultStatus.QUALIFIED.status) {//合格
            bean_result.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {//不合格
            bean_result.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            bean_result.setJudgeStr("不适用");
        }
        //设置范围值
        StringBuilder builder = new StringBuilder();
        List<CompanyItemArgument> beans = cellPassBean.getCompanyItemArguments();
        // Only the first argument named fluorinion_b counts, written as an upper limit: "≤ "
        // followed by its value formatted by MathUtil.stripTrailingToString.
        for (int i = 0; i < beans.size(); i++) {
            CompanyItemArgument argument = beans.get(i);
            if ("fluorinion_b".equals(argument.getEnglishName())) {
                builder.append("≤ ");
                builder.append(MathUtil.stripTrailingToString(argument.getValue()));
                break;
            }
        }

        // No argument remark is appended here, so the requirement is just the limit, or empty if
        // no fluorinion_b argument exists.
        bean_result.setRequestStr(builder.toString());

        Column<String> columnItem = new Column<>("指标要求", "requestStr");
        Column<String> columnResult = new Column<>("检测结果", "result");
        Column<String> columnJudgeStr = new Column<>("单项评价", "judgeStr");
        // Drawn text is colored green if it equals the localized qualified string, red if it
        // equals the unqualified string, and otherwise in the skin's default text color.
        columnJudgeStr.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String textValue, int position) {//设置单项评价的颜色
                if (getContext().getString(R.string.qualification).equals(textValue))
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                else if (getContext().getString(R.string.disqualification).equals(textValue))
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                        .getColorResourceName(BaseApp.getInstance(), R.color.textColor));
            }
        });
        List<CellTableBean> list = new ArrayList<>();
        list.add(bean_result);
        // The table has one row and an empty title, and each column reads the CellTableBean field
        // named in its constructor.
        TableData<CellTableBean> tableData = new TableData<>("", list, columnItem, columnResult, columnJudgeStr);
        getView().setData(tableData);
    }
}
