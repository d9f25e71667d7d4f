/*
 * Loads one chlorine-content test record for a cell and turns it into a one-row, three-column
 * table for the view. getBlockPhysicsChlorineByTypeAndDataId shows the loading state and requests
 * the record by data id, item id and type. On a 200 reply that carries data, it passes the record
 * and the same CellPassBean to handleData. handleData fills a CellTableBean with the measured
 * result, a judgement text and a requirement range taken from the pass bean's company arguments,
 * then hands the finished TableData to the view.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsChlorine;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics42ChlorineReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName Physics42ChlorineReportPresenterImpl
 * @Describe 氯含量报告
 */
public class Physics42ChlorineReportPresenterImpl extends BasePresenterImpl<IPhysics42ChlorineReportContract.View> implements IPhysics42ChlorineReportContract.Presenter {


    @Override
    public void getBlockPhysicsChlorineByTypeAndDataId(CellPassBean cellPassBean) {
        // The indicator is switched off only inside onSuccess, once a reply has arrived.
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsChlorineByTypeAndDataId(cellPassBean.getDataId(),cellPassBean.getItemId(),cellPassBean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsChlorine> responseData = new ResponseData<>(response.body(), BlockPhysicsChlorine.class);
                // A non-200 code or a null data body skips handleData, so the view keeps whatever
                // table it showed before.
                if (responseData.getCode()==200 && responseData.getData()!=null){
                    handleData(responseData.getData(),cellPassBean);
                }

            }
        }));
    }

    private void handleData(BlockPhysicsChlorine blockPhysicsChlorine, CellPassBean cellPassBean) {
        Integer judge = blockPhysicsChlorine.getJudge();
        String result = blockPhysicsChlorine.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // An empty or null result is shown as a dash, so the result cell is never blank.
        if (TextUtils.isEmpty(result)){
            cellTableBean.setResult("-");
        }else {
            cellTableBean.setResult(blockPhysicsChlorine.getResult());
        }
        // Any judge value other than the qualified and unqualified statuses falls through to the
        // not-applicable text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {//合格
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {//不合格
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {//不适用
            cellTableBean.setJudgeStr("不适用");
        }
        StringBuilder stringBuilder= new StringBuilder();
        List<CompanyItemArgument> companyItemArguments = cellPassBean.getCompanyItemArguments();
        String a="";
        String b="";
        // Every argument is scanned and only chlorine_a and chlorine_b are used; if a name appears
        // more than once, the last match wins.
        for (int i=0;i<companyItemArguments.size();i++){
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("chlorine_a".equals(companyItemArgument.getEnglishName())){
                a=MathUtil.stripTrailingToString(companyItemArgument.getValue());
            }else if ("chlorine_b".equals(companyItemArgument.getEnglishName())){
                // The tilde is attached to b, so the requirement reads "a~b" when both are set,
                // just "a" when only chlorine_a is present, "~b" when only chlorine_b is, and
                // stays empty when neither is.
                b="~" + MathUtil.stripTrailingToString(companyItemArgument.getValue());
            }
        }
        stringBuilder.append(a).append(b);
        cellTableBean.setRequestStr(a + b);
        // Each Column's second argument names the CellTableBean field it reads, so these names
        // must match the setters used above.
        Column<String> titleColumn = new Column<>("指标要求", "requestStr");
        Column<String> mesrColumn = new Column<>("检测结果", "result");
        Column<String> judgeColumn = new Column<>("单项评价", "judgeStr");
        judgeColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                // The colour is chosen by comparing the drawn text with the same string resources
                // used for judgeStr. Qualified cells turn green, unqualified cells red, and
                // everything else, including the not-applicable text, uses the normal text colour.
                // Changing either text without the other loses the colour.
                if (getContext().getString(R.string.qualification).equals(value)){
                    // The colour resource is mapped through SkinUtil first, so the active skin
                    // decides the actual shade.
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
        // An empty title and a single-element list give one data row under the three column
        // headers.
        TableData<CellTableBean> tableData = new TableData<>("", list, titleColumn, mesrColumn, judgeColumn);
        getView().setData(tableData);
    }

}
