/*
 * Fetches a simple pH record for a cell and shows it as a one-row table whose requirement is a
 * range built from two company arguments. getData stores the bean, shows the loading state and
 * calls CellApi's generic detail endpoint. When the reply succeeds with a body, handleData reads
 * the stored response and bean through fields rather than parameters, so getData must run first.
 * The range bounds are also kept in fields, which keep their values between calls.
 */
package com.gallatix.jndproductstandard.cellreport.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsPhSimple;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics4PHSimpleReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * pH值
 */
public class Physics4PHSimpleReportPresemterImpl extends BasePresenterImpl<IPhysics4PHSimpleReportContract.View>
        implements IPhysics4PHSimpleReportContract.Presenter {

    /**
     * Saved by getData so the parameterless handleData can read the company arguments and remarks
     * of the request that produced the response.
     */
    private CellPassBean mBean;
    /**
     * Last parsed response; handleData reads its data, so it must be set before handleData runs.
     */
    private ResponseData<BlockPhysicsPhSimple> mData;
    /**
     * Holds the value of the "ph_simple_a" argument, and it keeps its previous value if a later
     * bean lacks that argument.
     */
    private BigDecimal mScopeA;
    /**
     * Holds the value of whichever non-"ph_simple_a" argument appears last in the list.
     */
    private BigDecimal mScopeB;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The response is parsed into a field rather than a local because handleData reads
                // it from there.
                mData = new ResponseData<>(response.body(), BlockPhysicsPhSimple.class);
                // Requires both a success flag and a non-null payload, so handleData can
                // dereference the data without checking.
                if (mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));
    }

    /**
     * Builds the single table row from the stored response and bean, then pushes it to the view.
     */
    private void handleData() {
        BlockPhysicsPhSimple data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // An empty or null result displays as "-".
        if (TextUtils.isEmpty(result)) {
            cellTableBean.setResult("-");
        } else {
            cellTableBean.setResult(data.getResult());
        }
        // Any judge value outside the two known statuses shows "不适用".
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }

        // The loop scans the whole list. Every argument not named "ph_simple_a" overwrites
        // mScopeB, so with three arguments the last non-"a" one wins.
        List<CompanyItemArgument> list = mBean.getCompanyItemArguments();
        for (int i = 0; i < list.size(); i++) {
            CompanyItemArgument companyItemArgument = list.get(i);
            if ("ph_simple_a".equals(companyItemArgument.getEnglishName())) {
                mScopeA = companyItemArgument.getValue();
            } else {
                mScopeB = companyItemArgument.getValue();
            }
        }

        List<String> argumentRemarks = mBean.getArgumentRemarkList();
        // The two BigDecimals are joined with a tilde in their toString form, so 6.0 and 9.0 give
        // "6.0~9.0". A bound that has never been set is appended as the text null.
        StringBuilder request = new StringBuilder();
        request.append(mScopeA);
        request.append("~");
        request.append(mScopeB);

        // Only the first remark is used, appended directly after the range.
        if( argumentRemarks != null && argumentRemarks.size() > 0){
            request.append(argumentRemarks.get(0));
        }
        cellTableBean.setRequestStr(request.toString());

        // Each second argument names the CellTableBean property shown in that column.
        Column request_column = new Column<>("指标要求", "requestStr");
        Column result_column = new Column<>("检测结果", "result");
        Column judge_column = new Column<>("单项评价", "judgeStr");

        // The colour choice compares the cell text with the same resource strings used to fill
        // judgeStr: green for qualified, red for unqualified, otherwise the normal text colour,
        // each resolved through SkinUtil.
        judge_column.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String textColorFormatValue, int position) {
                if (getContext().getString(R.string.qualification).equals(textColorFormatValue)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(textColorFormatValue)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        List<CellTableBean> list_Result = new ArrayList<>();
        list_Result.add(cellTableBean);


        // One bean in the list gives one data row under an empty title.
        TableData<CellTableBean> tableData = new TableData<>("", list_Result, request_column, result_column, judge_column);

        getView().setData(tableData);
    }
}
