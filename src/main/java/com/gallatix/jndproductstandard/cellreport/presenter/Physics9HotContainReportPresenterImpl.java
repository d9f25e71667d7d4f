/*
 * Loads one test record whose requirement is a temperature held for a number of hours, and gives
 * the view a one-row table of requirement, result and verdict. getData keeps the CellPassBean and
 * starts an asynchronous request. Its success callback parses the body and runs handleData only
 * for a successful response with data. handleData reads the temperature and hours from the stored
 * bean's arguments and appends every remark after them. The verdict column is colored by its text.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHotContain;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics9HotContainReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics9HotContainReportPresenterImpl extends BasePresenterImpl<IPhysics9HotContainReportContract.View>
        implements IPhysics9HotContainReportContract.Presenter{
    private ResponseData<BlockPhysicsHotContain> mData;
    private CellPassBean mBean;
    /**
     * Temperature and hour values set in handleData and kept across calls; a later bean lacking an
     * argument leaves the earlier value in place.
     */
    private BigDecimal mScopeA,mScopeB;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl()
                , bean.getItemId()
                , bean.getType()
                , bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Hidden before the checks, so a failed or empty response also ends the loading
                // state, though it then produces no table.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsHotContain.class);
                if (!mData.isSuccess() || mData.getData() == null) return;
                handleData();
            }

        }));
    }

    private void handleData() {
        BlockPhysicsHotContain t = mData.getData();
        Integer judge = t.getJudge();
        String result = t.getResult();
        CellTableBean bean = new CellTableBean();
        // A null or empty result is shown as a dash.
        if (TextUtils.isEmpty(result)) {
            bean.setResult("-");
        } else {
            bean.setResult(t.getResult());
        }
        // Statuses other than qualified and unqualified get the fixed fallback text, which the
        // color callback draws in the plain text color.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            bean.setJudgeStr("不适用");
        }
        List<CompanyItemArgument> arguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < arguments.size(); i++) {
            CompanyItemArgument argument = arguments.get(i);
            // hot_contain_a gives the temperature; any other argument is taken as the hours, so
            // with several others the last one wins.
            if("hot_contain_a".equals(argument.getEnglishName())){
                mScopeA = argument.getValue();
            }else {
                mScopeB = argument.getValue();
            }
        }
        // Example: temperature 70 and hours 2 produce (70±1)℃保持2h before any remarks; a value
        // never set appears as null.
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(mScopeA);
        sb.append("±1)℃保持");
        sb.append(mScopeB);
        sb.append("h");
        List<String> argumentRemarks = mBean.getArgumentRemarkList();
        // Every remark is appended in list order with no separator, so each remark must carry its
        // own punctuation; a null or empty list adds nothing.
        if(argumentRemarks != null && argumentRemarks.size()>0){
            for (int i = 0; i < argumentRemarks.size(); i++) {
                sb.append(argumentRemarks.get(i));
            }
        }
        bean.setRequestStr(sb.toString());
        // Each Column's second argument is the CellTableBean field name it reads, so these must
        // match the bean.
        Column requestColumn = new Column<CellTableBean>("指标要求", "requestStr");
        Column resultColumn = new Column<CellTableBean>("检测结果", "result");
        Column judgeColumn = new Column<CellTableBean>("单项评价", "judgeStr");
        judgeColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                // Matching on the cell text keeps the color in step with the verdict text written
                // above: green, red, or the plain text color.
                if (getContext().getString(R.string.qualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        List<CellTableBean> list = new ArrayList<>();
        list.add(bean);
        // A single row with an empty title goes to the view.
        TableData<CellTableBean> tableData = new TableData<>("", list, requestColumn, resultColumn, judgeColumn);

        getView().setData(tableData);
    }
}
