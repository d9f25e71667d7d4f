/*
 * Loads one cell's water-volatility test detail and turns it into a single-row, three-column table
 * for the view. getData remembers the pass bean, shows loading and requests the detail through
 * CellApi.getHalfCellDetail. When the parsed response succeeds with a body, handleData builds the
 * row from the response (result and judge) and from the remembered bean (threshold argument and
 * remark). The third column's text colour is picked from the rendered judge text. handleData reads
 * fields set by getData and the callback, so it only runs after both.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterVolatile;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics30WaterVolatileReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 水分挥发度 表
 */

public class Physics30WaterVolatileReportPresenterImpl extends BasePresenterImpl<IPhysics30WaterVolatileReportContract.View> implements IPhysics30WaterVolatileReportContract.Presenter{

    /**
     * Most recent parsed response, set in the success callback and read by handleData.
     */
    private ResponseData<BlockPhysicsWaterVolatile> mData;
    /**
     * Threshold taken from the argument named water_volatile_a. It is kept across calls, so a
     * later argument list without that name reuses the earlier value.
     */
    private BigDecimal mScopeA;
    /**
     * Pass bean from the latest getData call; handleData reads its argument list and remark from
     * here.
     */
    private CellPassBean mBean;
    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int showType = bean.getType();
        getView().showLoading(true);
        // The request is keyed by the bean's URL, item id, display type and data id, and is handed
        // to addDisposable.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), showType, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsWaterVolatile.class);
                // A failed response or an empty body leaves the table as it was, though loading is
                // already hidden above.
                if(mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));

    }


    private void handleData(){
        BlockPhysicsWaterVolatile data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean bean = new CellTableBean();
        // A null or empty result is shown as "-" so the cell is never blank.
        if(TextUtils.isEmpty(result)){
            bean.setResult("-");
        }else {
            bean.setResult(data.getResult());
        }
        // Only the two known statuses map to localized text; any other judge value gets the
        // literal "不适用", which the colour rule below leaves in the default colour.
        if(judge == JudgeResultStatus.QUALIFIED.status){
            bean.setJudgeStr(getContext().getString(R.string.qualification));
        }else if(judge == JudgeResultStatus.UN_QUALIFIED.status){
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
        }else {
            bean.setJudgeStr("不适用");
        }
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // There is no break, so if several arguments carry the name, the last one wins.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if("water_volatile_a".equals(companyItemArgument.getEnglishName())){
                mScopeA = companyItemArgument.getValue();
            }
        }
        // The requirement reads "≤ " + formatted threshold + remark, with the remark appended
        // directly. For example, threshold text "0.5" and remark "R" give "≤ 0.5R".
        StringBuilder builder = new StringBuilder();
        builder.append("≤ ");
        builder.append(MathUtil.stripTrailingToString(mScopeA));
        if(!TextUtils.isEmpty(mBean.getArgumentRemark())){
            builder.append(mBean.getArgumentRemark());
        }
        bean.setRequestStr(builder.toString());
        //指标要求
        Column column1 = new Column<>("指标要求", "requestStr");
        //检测结果：
        Column column2 = new Column<>("检测结果", "result");
        //单项评价
        Column column3 = new Column<>("单项评价", "judgeStr");
        // Colour is chosen by comparing the cell text with the localized strings: green for
        // qualified, red for unqualified, and the normal text colour otherwise. Each colour is
        // looked up through SkinUtil.
        column3.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                if(getContext().getString(R.string.qualification).equals(value)){
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                }else if(getContext().getString(R.string.disqualification).equals(value)){
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                }
                return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
            }
        });
        // The table always holds exactly one row: the bean built above.
        List<CellTableBean> tableList = new ArrayList<>();
        tableList.add(bean);
        TableData<CellTableBean> tableData = new TableData<>("", tableList, column1, column2, column3);
        getView().setData(tableData);
    }

}
