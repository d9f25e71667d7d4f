/*
 * Loads one inspection item's detail for a cell report and turns it into a one-row, three-column
 * table for the view. getData stores the passed bean in mBean and sends the request. The success
 * callback parses the body into mData and calls handleData only when the response reports success
 * and carries a non-null payload. handleData reads the result and judge from mData and the
 * requirement text from mBean, so getData must set both fields first.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHot;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.ISenseReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SenseReportPresenterImpl extends BasePresenterImpl<ISenseReportContract.View> implements ISenseReportContract.Presenter {
    /**
     * Latest parsed response. The success callback writes it and only handleData reads it.
     */
    private ResponseData<BlockPhysicsHot> mData;
    /**
     * Bean from the last getData call; handleData takes the requirement values and the remark from
     * it.
     */
    private CellPassBean mBean;
    private BigDecimal mScopeA;

    @Override
    public void getData(final CellPassBean bean) {
        mBean = bean;
        // Only onSuccess clears the loading indicator, because no failure handler is overridden
        // here.
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(),
                new StringCallback() {
            @Override
            public void onSuccess(Response<String> stringResponse) {
                getView().showLoading(false);
                // The raw JSON body is parsed into a BlockPhysicsHot payload. A failed or empty
                // response skips handleData, so the view never receives setData.
                mData = new ResponseData<>(stringResponse.body(), BlockPhysicsHot.class);
                if (mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsHot data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();
        // 表格数据
        CellTableBean cellTableBean = new CellTableBean();
        // A null or empty result is shown as "-" so the result cell is never blank.
        if (TextUtils.isEmpty(result)) {
            cellTableBean.setResult("-");
        } else {
            cellTableBean.setResult(data.getResult());
        }
        // Any judge code other than the qualified or unqualified status falls through to a fixed
        // literal label. The color format below draws that label in the default text color.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }
        // 取出第一个要求进行显示
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        StringBuilder builder = new StringBuilder();
        // Only the first requirement's value is used, and a null or empty list leaves just the
        // remark. For example, a value of 5 and a remark of "mg/kg" give "5mg/kg". A null value or
        // a null remark is appended as the text "null".
        if (companyItemArguments != null && companyItemArguments.size() > 0) {
            builder.append(companyItemArguments.get(0).getValue() + "");
        }
        builder.append(mBean.getArgumentRemark());
        cellTableBean.setRequestStr(builder.toString());
        // The second constructor argument names the CellTableBean property each column reads, so
        // it must match the setters used above.
        Column<String> requestColumn = new Column<>("指标要求", "requestStr");
        Column<String> resultColumn = new Column<>("检测结果", "result");
        Column<String> judgeColumn = new Column<>("单项评价", "judgeStr");
        judgeColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object o, String value, int position) {
                // The color is chosen by comparing the drawn text with the same localized strings
                // used for judgeStr, so changing one without the other loses the green or red
                // highlight. SkinUtil resolves each color for the active skin.
                if (getContext().getString(R.string.qualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(
                            BaseApp.getInstance(),
                            R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(
                            BaseApp.getInstance(),
                            R.color.baseRed));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(
                        BaseApp.getInstance(),
                        R.color.textColor));
            }
        });
        List<CellTableBean> table1 = new ArrayList<>();
        table1.add(cellTableBean);
        // The table has an empty title and a single row built from cellTableBean.
        TableData<CellTableBean> tableData1 = new TableData<>("", table1, requestColumn, resultColumn, judgeColumn);
        getView().setData(tableData1);
    }
}
