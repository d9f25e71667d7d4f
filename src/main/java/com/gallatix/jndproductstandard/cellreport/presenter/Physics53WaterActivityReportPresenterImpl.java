/*
 * Fetches one water activity (Aw) test record and shows it as a one-row table of requirement,
 * measured result and verdict. The public method switches on loading and requests the record by
 * the pass bean's data id, item id and type. On success, the callback parses the body and calls
 * handleData with the record and that same pass bean. handleData builds the requirement text from
 * the pass bean's company item arguments, fills a CellTableBean, attaches a coloring format to the
 * verdict column and gives the TableData to the view.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsWaterActivity;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics53WaterActivityReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 理化指标-水分活度（Aw值）检测报告Presenter层
 */
public class Physics53WaterActivityReportPresenterImpl extends BasePresenterImpl<IPhysics53WaterActivityReportContract.View> implements IPhysics53WaterActivityReportContract.Presenter {
    @Override
    public void getBlockPhysicsWaterActivityByTypeAndDataId(CellPassBean redissolve) {
        getView().showLoading(true);
        // The pass bean, here named redissolve, supplies the three ids for the request and is kept
        // for handleData, which reads its item arguments.
        addDisposable(CellApi.getBlockPhysicsWaterActivityByTypeAndDataId(redissolve.getDataId(), redissolve.getItemId(), redissolve.getType(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsWaterActivity> responseData = new ResponseData(response.body(), BlockPhysicsWaterActivity.class);
                        // A reply with a code other than 200, or with null data, skips handleData,
                        // so the view keeps whatever table it already shows.
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            handleData(responseData.getData(), redissolve);
                        }
                    }
                }));
    }

    private void handleData(BlockPhysicsWaterActivity waterActivity, CellPassBean cellPassBean) {
        Integer judge = waterActivity.getJudge();//判定结果
        String result = waterActivity.getResult();//检测结果
        //获取数据填充到表格
        CellTableBean cellTableBean = new CellTableBean();
        // Both null and "" count as empty, so an absent measurement shows as "-".
        if(TextUtils.isEmpty(result)){
            cellTableBean.setResult("-");
        }else{
            cellTableBean.setResult(waterActivity.getResult());
        }
        // The judge value is matched against the two known statuses; anything else, including an
        // unrecognized status, is shown as "不适用" (not applicable).
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }
        StringBuilder builder = new StringBuilder();
        List<CompanyItemArgument> arguments = cellPassBean.getCompanyItemArguments();
        // Scans the arguments in order and stops at the first whose English name is
        // "water_activity_a", so any later duplicates are ignored; with no match the builder stays
        // empty and the requirement cell is blank.
        for (int i = 0; i < arguments.size(); i++) {
            CompanyItemArgument companyItemArgument = arguments.get(i);
            if("water_activity_a".equals(companyItemArgument.getEnglishName())){
                // The "≤ " prefix marks the stored value as an upper limit; the text that
                // MathUtil.stripTrailingToString returns for that value follows the prefix.
                builder.append("≤ ").append(MathUtil.stripTrailingToString(companyItemArgument.getValue()));
                break;
            }
        }
        cellTableBean.setRequestStr(builder.toString());
        //设置首行数据
        Column<String> request = new Column<>("指标要求", "requestStr");
        Column<String> compareColumn = new Column<>("检测结果", "result");
        Column<String> niddingColumn = new Column<>("单项评价", "judgeStr");
        //设置评的列样式
        niddingColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                // The verdict color depends on the cell text equaling the same localized strings
                // chosen for judgeStr, green for qualified and red for unqualified, with the
                // skin's text color for anything else.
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
