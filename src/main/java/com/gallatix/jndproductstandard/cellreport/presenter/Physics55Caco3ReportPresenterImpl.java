/*
 * Fetches one CaCO3 test record and shows it as a one-row table of requirement, measured result
 * and verdict. The public method switches on loading and requests the record using the pass bean's
 * data id, item id and type. The success callback parses the body and calls handleData with the
 * record and that pass bean. handleData reads the lower limit from the pass bean's company item
 * arguments, builds the single CellTableBean, gives the verdict column a color format and hands
 * the resulting TableData to the view.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaco3;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics55Caco3ReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 理化指标-CaCO3检测报告Presenter层
 */
public class Physics55Caco3ReportPresenterImpl extends BasePresenterImpl<IPhysics55Caco3ReportContract.View> implements IPhysics55Caco3ReportContract.Presenter {

    @Override
    public void getBlockPhysicsCaco3ByTypeAndDataId(CellPassBean redissolve) {
        getView().showLoading(true);
        // The ids select the stored CaCO3 record; the pass bean is also captured by the callback
        // for the argument lookup in handleData.
        addDisposable(CellApi.getBlockPhysicsCaco3ByTypeAndDataId(redissolve.getDataId(), redissolve.getItemId(), redissolve.getType(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsCaco3> responseData = new ResponseData(response.body(), BlockPhysicsCaco3.class);
                        // A reply with a code other than 200, or with null data, never reaches
                        // handleData, so the previous table stays on screen.
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            handleData(responseData.getData(), redissolve);
                        }
                    }
                }));
    }

    private void handleData(BlockPhysicsCaco3 caco3, CellPassBean cellPassBean) {
        Integer judge = caco3.getJudge();//判定结果
        String result = caco3.getResult();//检测结果
        //获取数据填充到表格
        CellTableBean cellTableBean = new CellTableBean();
        // An empty or null result is replaced by "-" so the cell is not blank.
        if(TextUtils.isEmpty(result)){
            cellTableBean.setResult("-");
        }else{
            cellTableBean.setResult(caco3.getResult());
        }
        // The judge value is compared with the qualified and unqualified statuses in turn; any
        // other value yields "不适用" (not applicable).
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }
        StringBuilder builder = new StringBuilder();
        List<CompanyItemArgument> arguments = cellPassBean.getCompanyItemArguments();
        // The search stops at the first argument named "caco3_a"; later ones with the same name
        // are never read, and with no match the requirement text is empty.
        for (int i = 0; i < arguments.size(); i++) {
            CompanyItemArgument companyItemArgument = arguments.get(i);
            if("caco3_a".equals(companyItemArgument.getEnglishName())){
                // Unlike the upper limits used by similar reports, "≥ " marks this value as a
                // minimum; the text from MathUtil.stripTrailingToString is appended after it.
                builder.append("≥ ").append(MathUtil.stripTrailingToString(companyItemArgument.getValue()));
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
                // Green and red are shown only when the text exactly equals the localized strings
                // used for judgeStr; anything else gets the skin's text color.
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
        // A single bean in the list gives the table one data row.
        tableBeans.add(cellTableBean);
        TableData tableData = new TableData("", tableBeans, request, compareColumn, niddingColumn);
        getView().setData(tableData);
    }
}
