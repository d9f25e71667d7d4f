/*
 * Fetches a dry-basis moisture record for a cell and renders it as a one-row table for the view.
 * The request goes through CellApi's generic detail call using the URL carried by the
 * CellPassBean. On a 200 reply, handleData builds the result and verdict cells from the record. It
 * builds the requirement cell from the bean's "dry_a" argument plus an optional remark, then sends
 * the colour-formatted TableData to the view.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsDry;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics49DryReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 干基含水率
 */
public class Physics49DryReportPresenterImpl extends BasePresenterImpl<IPhysics49DryReportContract.View>
        implements IPhysics49DryReportContract.Presenter {

    /**
     * The bean provides the endpoint through getGetUrl together with the item id, type and data
     * id, so this one CellApi call serves whichever detail URL the caller supplies.
     */
    @Override
    public void getData(CellPassBean bean) {
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is hidden before the code check; a non-200 code ends the callback with
                // no data pushed to the view.
                getView().showLoading(false);
                ResponseData<BlockPhysicsDry> data = new ResponseData<>(response.body(), BlockPhysicsDry.class);
                if (data.getCode() == 200) {
                    handleData(data.getData(), bean);
                }
            }
        }));
    }

    /**
     * Combines the fetched record with the bean's arguments and remark into one table row.
     */
    private void handleData(BlockPhysicsDry data, CellPassBean bean) {
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // A missing or empty result becomes "-" so the cell always shows something.
        if (TextUtils.isEmpty(result)) {
            cellTableBean.setResult("-");
        } else {
            cellTableBean.setResult(data.getResult());
        }
        // Judge values other than the qualified and unqualified statuses are labelled "不适用".
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }


        // Only the first "dry_a" argument is used; the loop stops there. For a value that formats
        // as 12, the text starts "≤ 12".
        StringBuilder request = new StringBuilder();
        List<CompanyItemArgument> list = bean.getCompanyItemArguments();
        for (int i = 0; i < list.size(); i++) {
            CompanyItemArgument companyItemArgument = list.get(i);
            //接收上一页的参数
            if ("dry_a".equals(companyItemArgument.getEnglishName())) {
                request.append("≤ ");
                request.append(MathUtil.stripTrailingToString(companyItemArgument.getValue()));
                break;
            }
        }

        //指标备注
        if( !TextUtils .isEmpty(bean.getArgumentRemark() ))request.append(bean.getArgumentRemark());
        // A non-empty remark is appended right after the limit with no separator, so limit 12 and
        // remark X give "≤ 12X". With no remark and no "dry_a", the requirement cell is empty.
        cellTableBean.setRequestStr(request.toString());

        // The second arguments are the CellTableBean property names each column reads.
        Column request_column = new Column<>("指标要求", "requestStr");
        Column result_column = new Column<>("检测结果", "result");
        Column judge_column = new Column<>("单项评价", "judgeStr");

        // The label-to-colour mapping depends on the same string resources used for judgeStr
        // above, so both must change together.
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


        // One bean in the list means one data row under an empty title.
        TableData<CellTableBean> tableData = new TableData<>("", list_Result, request_column, result_column, judge_column);

        // Hands the finished table to the view for display.
        getView().setData(tableData);
    }
}
