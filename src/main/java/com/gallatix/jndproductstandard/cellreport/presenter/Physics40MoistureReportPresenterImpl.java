/*
 * Requests a moisture test record for a cell and presents it as a single-row table of requirement,
 * measured result and evaluation. The request is keyed by the bean's data id, item id and type. A
 * successful response with code 200 and a payload goes to handleData along with the original bean.
 * There, the requirement text is built from the moisture_a argument followed by the bean's
 * argument remark, and the evaluation cell is coloured by its judgement.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMoisture;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics40MoistureReportContract;

import java.util.ArrayList;
import java.util.List;

public class Physics40MoistureReportPresenterImpl extends BasePresenterImpl<IPhysics40MoistureReportContract.View> implements IPhysics40MoistureReportContract.Presenter{


    /**
     * The final parameter lets the anonymous callback pass the same bean to handleData.
     */
    @Override
    public void getBlockPhysicsMoistureByTypeAndDataId(final CellPassBean bean) {
        getView().showLoading(true);

        addDisposable(CellApi.getBlockPhysicsMoistureByTypeAndDataId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loader is turned off only on a successful response.
                getView().showLoading(false);
                ResponseData<BlockPhysicsMoisture> data = new ResponseData<>(response.body(), BlockPhysicsMoisture.class);
               // Both conditions must hold before anything is drawn; otherwise the view keeps its
               // previous state.
               if (data.getCode() == 200 && data.getData() != null) {
                   handleData(data.getData(), bean);
               }
            }
        }));
    }

    private void handleData(BlockPhysicsMoisture data, CellPassBean bean) {
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // An empty or null result becomes "-" in the result column.
        if (TextUtils.isEmpty(result)) {
            cellTableBean.setResult("-");
        }else {
            cellTableBean.setResult(data.getResult());
        }

        // Qualified and unqualified statuses map to the shared localized strings, and anything
        // else maps to a fixed literal, which the colour format renders in the plain text colour.
        if (judge == JudgeResultStatus.QUALIFIED.status){
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        }else if (judge ==JudgeResultStatus.UN_QUALIFIED.status){
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        }else{
            cellTableBean.setJudgeStr("不适用");
        }

        StringBuilder builder = new StringBuilder();

        List<CompanyItemArgument> companyItemArguments = bean.getCompanyItemArguments();
        // Only the first argument named moisture_a is used, then the loop breaks. No "%" is
        // appended here, unlike the moisture-content report.
        for (int i = 0; i<companyItemArguments.size(); ++i){
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("moisture_a".equals(companyItemArgument.getEnglishName())){
                builder.append("≤ ");
                builder.append(MathUtil.stripTrailingToString(companyItemArgument.getValue()));
                break;
            }
        }

        // The remark is always appended after the limit, or stands alone when no moisture_a
        // argument exists. For example, value "10" and remark "%" give "≤ 10%".
        builder.append(bean.getArgumentRemark());

        cellTableBean.setRequestStr(builder.toString());

        // The second argument of each column must equal a CellTableBean property name so the table
        // can read the value.
        Column<String> c1 = new Column<>("指标要求", "requestStr");
        Column<String> c2 = new Column<>("检测结果", "result");
        Column<String> c3 = new Column<>("单项评价", "judgeStr");
        c3.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String s, int position) {
                // Green is used for the qualified text, red for the unqualified text, and the
                // skin's default text colour for everything else.
                if (getContext().getString(R.string.qualification).equals(s)){
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                }else if (getContext().getString(R.string.disqualification).equals(s)){
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                }else{
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        List<CellTableBean> strings = new ArrayList<>();
        strings.add(cellTableBean);
        // The table has an empty title and one row.
        TableData<CellTableBean> tableData = new TableData<>("", strings, c1, c2, c3);
        getView().setData(tableData);
    }
}
