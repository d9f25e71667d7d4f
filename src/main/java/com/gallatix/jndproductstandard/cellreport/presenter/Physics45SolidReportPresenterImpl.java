/*
 * Loads one solid-content test record for a cell and shows it as a one-row table of requirement,
 * result and judgement. getData turns on the loading state, requests the record by data id, item
 * id and type, and passes a non-null record from a 200 reply to handleData. handleData formats the
 * result and judgement, then builds a lower-bound requirement from the first solid_a argument in
 * the CellPassBean. The resulting TableData is handed to the view, with the judgement column
 * coloured green, red or the default by its text.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsSolid;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics45SolidReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName Physics45SolidReportPresenterImpl
 * @Describe 固含量报告
 */
public class Physics45SolidReportPresenterImpl extends BasePresenterImpl<IPhysics45SolidReportContract.View> implements IPhysics45SolidReportContract.Presenter {


    @Override
    public void getData(CellPassBean cellPassBean) {
        // The indicator is turned off again only in onSuccess.
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsSolidByTypeAndDataId(cellPassBean.getDataId(),cellPassBean.getItemId() ,cellPassBean.getType(),new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsSolid> responseData=new ResponseData<>(response.body(), BlockPhysicsSolid.class);
                // Any other code, or a record not saved yet, leaves the current table unchanged
                // and only clears the loading indicator.
                if (responseData.getCode()==200 && responseData.getData()!=null){
                  handleData(responseData.getData(),cellPassBean);
                }
            }
        }));
    }

    private void handleData(BlockPhysicsSolid blockPhysicsSolid, CellPassBean cellPassBean) {
        Integer judge = blockPhysicsSolid.getJudge();
        String result = blockPhysicsSolid.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // An empty or null result shows as a dash so the result column is never blank.
        if (TextUtils.isEmpty(result)){
            cellTableBean.setResult("-");
        }else {
            cellTableBean.setResult(blockPhysicsSolid.getResult());
        }
        // Judge values other than the qualified and unqualified statuses get the not-applicable
        // label.
        if (judge == JudgeResultStatus.QUALIFIED.status) {//合格
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {//不合格
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {//不适用
            cellTableBean.setJudgeStr("不适用");
        }
        StringBuilder stringBuilder=new StringBuilder();
        List<CompanyItemArgument> companyItemArguments = cellPassBean.getCompanyItemArguments();
        // Only the first argument named solid_a is used, because the break stops the scan there;
        // without one, the requirement stays an empty string.
        for (int i=0;i<companyItemArguments.size();i++){
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("solid_a".equals(companyItemArgument.getEnglishName())) {
                // The requirement is a lower bound only. For example, a solid_a value that formats
                // as 60 produces "≥ 60".
                stringBuilder.append("≥ ").append(MathUtil.stripTrailingToString(companyItemArgument.getValue()));
                break;
            }
        }
        cellTableBean.setRequestStr(stringBuilder.toString());
        // The second argument of each Column is the CellTableBean field name it displays, so it
        // must match the setters above.
        Column<String> titleColumn = new Column<>("指标要求", "requestStr");
        Column<String> mesrColumn = new Column<>("检测结果", "result");
        Column<String> judgeColumn = new Column<>("单项评价", "judgeStr");
        judgeColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                // Cell colour follows an exact match with the qualification or disqualification
                // resource text: green for the first, red for the second, and the skin's normal
                // text colour otherwise.
                if (getContext().getString(R.string.qualification).equals(value)){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseGreen));
                }
                if (getContext().getString(R.string.disqualification).equals(value)){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseRed));
                }
                return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.textColor));
            }
        });
        List<CellTableBean> list=new ArrayList<>();
        list.add(cellTableBean);
        // Exactly one row, built from cellTableBean, under an empty table title.
        TableData<CellTableBean> tableData = new TableData<>("", list, titleColumn, mesrColumn, judgeColumn);
        getView().setData(tableData);
    }

}
