/*
 * Fetches one cold-test inspection record and shows it as a single-row, three-column table.
 * getData keeps the pass bean, shows loading and requests the detail. The success callback calls
 * handleData only when the response succeeded and has data. handleData reads three numeric
 * arguments from the bean into the scope fields and formats them into the requirement text. It
 * adds the first remark if there is one, labels and colours the judge, and hands the table to the
 * view.
 */
package com.gallatix.jndproductstandard.cellreport.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsCold;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics10ColdReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics10ColdReportPresenterImpl extends BasePresenterImpl<IPhysics10ColdReportContract.View>
        implements IPhysics10ColdReportContract.Presenter {

    private ResponseData<BlockPhysicsCold> mData;
    private CellPassBean mBean;
    /**
     * Filled from the bean's arguments in handleData. As fields they keep their values between
     * calls, and one never assigned appends as the text "null".
     */
    private BigDecimal mScopeA, mScopeB, mScopeC;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsCold.class);
                        if (mData.isSuccess() && mData.getData() != null){
                            handleData();
                        }
                    }
                }));
    }

    private void handleData() {
        BlockPhysicsCold data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean bean1 = new CellTableBean();
        // The result is used as is; unlike the packaging reports, no trailing comma is removed
        // here.
        if (TextUtils.isEmpty(result)){
            bean1.setResult("-");
        }else {
            bean1.setResult(data.getResult());
        }

        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // 设置指标要求
        for (int i =0;i<companyItemArguments.size();i++){
            CompanyItemArgument argument = companyItemArguments.get(i);
            // Matches arguments by English name: "cold_a" sets mScopeA, "cold_b" sets mScopeB, and
            // any other name sets mScopeC. If several names are unmatched, the last one wins.
            if ("cold_a".equals(argument.getEnglishName())){
                mScopeA = argument.getValue();
            }else if ("cold_b".equals(argument.getEnglishName())){
                mScopeB = argument.getValue();
            }else {
                mScopeC = argument.getValue();
            }
        }

        if (judge == JudgeResultStatus.QUALIFIED.status){
            //合格
            bean1.setJudgeStr(getContext().getString(R.string.qualification));
        }else if (judge == JudgeResultStatus.UN_QUALIFIED.status){
            //不合格
            bean1.setJudgeStr(getContext().getString(R.string.disqualification));
        }else {
            //不适用
            bean1.setJudgeStr("不适用");
        }

        //指标要求要根据后台传来的数据，进行相应的拼接
        StringBuilder  builder = new StringBuilder();
        // With A=-20, B=-10 and C=24 this gives "(-20~-10)℃保持24h,恢复室温后无裂纹，能正常使用";
        // BigDecimal.toString supplies the number text.
        builder.append("(").append(mScopeA).append("~").append(mScopeB).append(")℃保持")
                .append(mScopeC).append("h,恢复室温后无裂纹，能正常使用");

        String remark = "";
        // Only the first remark is appended, and with a null or empty list nothing is added.
        if (!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())) {
            remark = mBean.getArgumentRemarkList().get(0);
        }
        bean1.setRequestStr(builder.toString()+remark);

        Column<String> column1 =  new Column<>("指标要求","requestStr");
        Column<String> column2 =  new Column<>("检测结果","result");
        Column<String> column3 =  new Column<>("单项评价","judgeStr");

        // Green for the qualified label, red for the unqualified one, and the normal text colour
        // otherwise, each passed through SkinUtil.
        column3.setDrawFormat(new TextColorDrawFormat(){
            @Override
            public int getColor(Object value, String judgeStr, int row) {
                if (getContext().getString(R.string.qualification).equals(judgeStr)){
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                }else if (getContext().getString(R.string.disqualification).equals(judgeStr)){
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                }else {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.textColor));
                }
            }
        });

        List<CellTableBean> cellTableBeanList = new ArrayList<>();
        cellTableBeanList.add(bean1);

        final TableData<CellTableBean> tableData = new TableData<>("", cellTableBeanList, column1, column2, column3);

        getView().setData(tableData);
    }

}
