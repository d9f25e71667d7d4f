/*
 * Loads one drop-test record for a cell and turns it into a single-row, three-column table for the
 * view. The public request method shows the loading state and asks CellApi for the record by data
 * id, item id and type. On a 200 response it passes the parsed record and the original
 * CellPassBean to handleData. handleData builds one CellTableBean from the record's result and
 * judge and from the bean's "fall_a" argument, attaches a colour formatter to the verdict column
 * and pushes the finished TableData to the view.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFall;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics47FallReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 跌落指标
 */
public class Physics47FallReportPresenterImpl extends BasePresenterImpl<IPhysics47FallReportContract.View>
        implements IPhysics47FallReportContract.Presenter {

    /**
     * Entry point from the view; the bean must carry the ids and type for the query as well as the
     * company arguments that handleData reads later.
     */
    @Override
    public void getBlockPhysicsFallByTypeAndDataId(CellPassBean bean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsFallByTypeAndDataId(bean.getDataId(),bean.getItemId(),bean.getType(),  new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is switched off before the code check, so a non-200 reply hides the
                // spinner but leaves the view without new table data.
                getView().showLoading(false);
                // ResponseData parses the raw body into a BlockPhysicsFall using the class token.
                ResponseData<BlockPhysicsFall> data = new ResponseData<>(response.body(), BlockPhysicsFall.class);
                if(data.getCode() == 200){
                    handleData(data.getData(), bean);
                }
            }
        }));
    }

    /**
     * Maps the fetched record and the passed-in standard arguments onto the three cells of one
     * row.
     */
    private void handleData(BlockPhysicsFall data, CellPassBean bean) {
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // A null or empty result is shown as a dash, so the result cell is never blank.
        if(TextUtils.isEmpty(result)){
            cellTableBean.setResult("-");
        }else{
            cellTableBean.setResult(data.getResult());
        }
        // Any judge value other than the qualified or unqualified status falls through to the
        // not-applicable label.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        }else{
            cellTableBean.setJudgeStr("不适用");
        }

        // The requirement text comes only from the first argument whose English name is "fall_a".
        // If none matches, the requirement cell stays empty. For a value that formats as 5, the
        // text becomes "≤ 5(破损)".
        StringBuilder request = new StringBuilder();
        List<CompanyItemArgument> list = bean.getCompanyItemArguments();
        for(int i = 0; i< list.size(); i++){
            CompanyItemArgument companyItemArgument = list.get(i);
            if("fall_a".equals(companyItemArgument.getEnglishName())){
                request.append("≤ ");
                request.append(MathUtil.stripTrailingToString(companyItemArgument.getValue()));
                request.append("(破损)");
                break;
            }
        }
        cellTableBean.setRequestStr(request.toString());


        // The second constructor argument names the CellTableBean property that each column reads,
        // so it must stay in step with the setters used above.
        Column request_column = new Column<>("指标要求", "requestStr");
        Column result_column = new Column<>("检测结果", "result");
        Column judge_column = new Column<>("单项评价", "judgeStr");

        // The verdict cell is coloured by comparing its text with the same string resources used
        // to fill judgeStr, so relabelling one side without the other loses the green or red
        // highlight. Each colour resource is resolved through SkinUtil before lookup.
        judge_column.setDrawFormat(new TextColorDrawFormat(){
            @Override
            public int getColor(Object value, String textColorFormatValue, int position) {
                if(getContext().getString(R.string.qualification).equals(textColorFormatValue)){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                }else if(getContext().getString(R.string.disqualification).equals(textColorFormatValue)){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                }else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.textColor));
                }
            }
        });

        List<CellTableBean> list_Result = new ArrayList<>();
        list_Result.add(cellTableBean);


        // An empty title and a one-element list give a table with a single data row.
        TableData<CellTableBean> tableData = new TableData<>("", list_Result, request_column , result_column,judge_column);

        getView().setData(tableData);
    }
}
