/*
 * Loads one colour-stability test record for a cell and turns it into a one-row, three-column
 * table for the view. getData stores the request bean and starts the request through
 * CellApi.getHalfCellDetail. When the response succeeds, it is parsed into mData and handleData
 * builds the row. handleData reads the stored mBean for the company arguments and remarks, so
 * getData must run first. The third column's text colour follows the judgement string.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsColourStability;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics3ColourStabilityReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics3ColourStabilityReportPresenterImpl extends BasePresenterImpl<IPhysics3ColourStabilityReportContract.View> implements IPhysics3ColourStabilityReportContract.Presenter{

    /**
     * Last parsed response, kept in a field so handleData can read the payload without taking a
     * parameter.
     */
    private ResponseData<BlockPhysicsColourStability> mData;

    /**
     * Bounds taken from the company arguments in handleData and used only to build the requirement
     * text.
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;
    /**
     * Request bean from the latest getData call; handleData reads its arguments and remarks when
     * the response arrives.
     */
    private CellPassBean mBean;

    @Override
    public void getData(CellPassBean bean) {
        // Assigned before the request starts because the success callback reaches handleData,
        // which depends on this field.
        mBean = bean;
        int type = bean.getType();
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loader is cleared only here, in the success callback.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsColourStability.class);
                // A table is produced only when the response reports success and carries a
                // payload; otherwise the view is left unchanged.
                if (mData.isSuccess()){
                    if (mData.getData()!=null){
                        handleData();
                    }
                }
            }
        }));
    }

    private void handleData() {

        BlockPhysicsColourStability data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean bean = new CellTableBean();
        // A null or empty result is shown as "-" so the cell never renders blank.
        if (TextUtils.isEmpty(result)) {
            bean.setResult("-");
        } else {
            bean.setResult(data.getResult());
        }
        // The judge status maps to the localized qualified or disqualified string, and any other
        // status gets a fixed literal. The column colouring below matches on these same strings.
        if (judge == JudgeResultStatus.QUALIFIED.status){
            bean.setJudgeStr(getContext().getString(R.string.qualification));
        }else if (judge ==JudgeResultStatus.UN_QUALIFIED.status){
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
        }else{
            bean.setJudgeStr("不适用");
        }
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // An argument named colour_stability_a sets mScopeA, and every other argument overwrites
        // mScopeB, so when there are several the last one wins.
        for (int i = 0; i<companyItemArguments.size(); ++i){
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("colour_stability_a".equals(companyItemArgument.getEnglishName())){
                mScopeA = companyItemArgument.getValue();
            }else{
                mScopeB = companyItemArgument.getValue();
            }
        }
        String desc = "";
        // Only the first remark is appended, and only when the list is non-empty.
        if (!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())){
            desc = mBean.getArgumentRemarkList().get(0);
        }
        // For example, mScopeA 105, mScopeB 6 and no remark give "(105±1)℃保持6h,维持原有色泽不变".
        bean.setRequestStr("(" + mScopeA +"±1)℃保持" + mScopeB +"h,维持原有色泽不变"+desc);

        // The second constructor argument names the CellTableBean property each column reads, so
        // it must match that bean's fields.
        Column<String> c1 = new Column<>("指标要求", "requestStr");
        Column<String> c2 = new Column<>("检测结果", "result");
        Column<String> c3 = new Column<>("单项评价", "judgeStr");
        c3.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String s, int position) {
                // A value equal to the qualified string is drawn in the skin's green, the
                // disqualified string in red, and anything else in the default text colour.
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
        strings.add(bean);
        // A single-row table with an empty title, holding the three columns in display order.
        TableData<CellTableBean> tableData = new TableData<>("", strings, c1, c2, c3);
        getView().setData(tableData);
    }
}
