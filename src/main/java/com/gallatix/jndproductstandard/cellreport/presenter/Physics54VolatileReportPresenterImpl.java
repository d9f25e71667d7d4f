/*
 * Fetches one volatile-matter test record and shows it as a one-row table of requirement, measured
 * result and verdict. The public method switches on loading and requests the record with the pass
 * bean's data id, item id and type. The success callback parses the reply and passes the record
 * and the pass bean to handleData. handleData takes the requirement limit from the pass bean's
 * company item arguments, sets the result and verdict text, adds color to the verdict column and
 * hands the TableData to the view.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsVolatile;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics54VolatileReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 理化指标-挥发物检测报告Presenter层
 */
public class Physics54VolatileReportPresenterImpl extends BasePresenterImpl<IPhysics54VolatileReportContract.View> implements IPhysics54VolatileReportContract.Presenter {
    @Override
    public void getBlockPhysicsVolatileByTypeAndDataId(CellPassBean redissolve) {
        getView().showLoading(true);
        // The three ids from the pass bean pick the stored record; the same bean is captured by
        // the callback so that handleData can read its arguments later.
        addDisposable(CellApi.getBlockPhysicsVolatileByTypeAndDataId(redissolve.getDataId(), redissolve.getItemId(), redissolve.getType(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsVolatile> responseData = new ResponseData(response.body(), BlockPhysicsVolatile.class);
                        // Only a 200 code with data present updates the table; other replies leave
                        // the view unchanged after loading is hidden.
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            handleData(responseData.getData(), redissolve);
                        }
                    }
                }));
    }

    private void handleData(BlockPhysicsVolatile volatilePass, CellPassBean cellPassBean) {
        Integer judge = volatilePass.getJudge();//判定结果
        String result = volatilePass.getResult();//检测结果
        //获取数据填充到表格
        CellTableBean cellTableBean = new CellTableBean();
        // A null or empty result becomes "-", so the result column never renders blank.
        if(TextUtils.isEmpty(result)){
            cellTableBean.setResult("-");
        }else{
            cellTableBean.setResult(volatilePass.getResult());
        }
        // Both statuses map to localized strings; every other judge value is shown as "不适用" (not
        // applicable).
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }
        StringBuilder builder = new StringBuilder();
        List<CompanyItemArgument> arguments = cellPassBean.getCompanyItemArguments();
        // The loop takes only the first argument named "volatile_a" and then breaks; if none is
        // present, setRequestStr receives an empty string and the requirement cell is empty.
        for (int i = 0; i < arguments.size(); i++) {
            CompanyItemArgument companyItemArgument = arguments.get(i);
            if("volatile_a".equals(companyItemArgument.getEnglishName())){
                // "≤ " presents the argument's value as a maximum; the text from
                // MathUtil.stripTrailingToString follows the prefix.
                builder.append("≤ ").append(MathUtil.stripTrailingToString(companyItemArgument.getValue()));
                break;
            }
        }
        cellTableBean.setRequestStr(builder.toString());
        //设置首行数据
        Column<String> request = new Column<>("指标要求", "requestStr");
        // The field names given to each Column must match the CellTableBean fields set above,
        // because the table fills the cells from those fields.
        Column<String> compareColumn = new Column<>("检测结果", "result");
        Column<String> niddingColumn = new Column<>("单项评价", "judgeStr");
        //设置评的列样式
        niddingColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                // The color is chosen from the rendered text, so it relies on judgeStr holding
                // exactly the qualification or disqualification resource string; "不适用" and any
                // other text get the skin's default text color.
                if (getContext().getString(R.string.qualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        //设置数据
        List<CellTableBean> tableBeans = new ArrayList<>();
        tableBeans.add(cellTableBean);
        TableData tableData = new TableData("", tableBeans, request, compareColumn, niddingColumn);
        getView().setData(tableData);
    }
}
