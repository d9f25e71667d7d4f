/*
 * Fetches one test record for a cell item and shows it as a one-row table whose requirement is the
 * record's own value with a fixed ±0.15 tolerance. getData keeps the bean and starts the request.
 * The success callback parses the body and calls handleData only for a successful response with
 * non-null data. The requirement comes from the response itself, plus the first entry of the
 * bean's remark list, rather than from argument bounds.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDiffer;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics1DensityDifferReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics1DensityDifferReportPresenterImpl
        extends BasePresenterImpl<IPhysics1DensityDifferReportContract.View>
        implements IPhysics1DensityDifferReportContract.Presenter {

    /**
     * Kept because handleData, run from the callback, reads its remark list.
     */
    private CellPassBean mBean;
    private ResponseData<BlockPhysicsDensityDiffer> mData;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int type = bean.getType();
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is hidden before parsing, so it ends even when the response fails or has
                // no data.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsDensityDiffer.class);
                if (mData.isSuccess()) {
                    if (mData.getData() != null) {
                        handleData();
                    }
                }
            }
        }));
    }

    private void handleData() {
        BlockPhysicsDensityDiffer d = mData.getData();
        Integer judge = d.getJudge();
        String result = d.getResult();

        CellTableBean bean = new CellTableBean();
        // An empty or null result is shown as a dash.
        if (TextUtils.isEmpty(result)) {
            bean.setResult("-");
        } else {
            bean.setResult(d.getResult());
        }
        // Any judge matching neither status gets the fixed fallback text, which is drawn in the
        // default colour.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            bean.setJudgeStr("不适用");
        }
        // Only the first remark is used. A null or empty list leaves the suffix empty.
        String remarks = "";
        if (!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())) {
            remarks = mBean.getArgumentRemarkList().get(0);
        }
        String requestStr = "";
        // Concatenation uses BigDecimal's toString, so a value of 2.50 with remark r gives
        // "规定值：2.50±0.15r". A null value is shown as 0 with the same tolerance.
        BigDecimal value = d.getValue();
        if (value != null) {
            requestStr = "规定值：" + value + "±0.15" + remarks;
        } else {
            requestStr = "规定值：0±0.15" + remarks;
        }
        bean.setRequestStr(requestStr);

        // The second argument of each column names the CellTableBean field it reads.
        Column<String> column0 = new Column<>("指标要求", "requestStr");
        Column<String> column1 = new Column<>("检测结果", "result");
        Column<String> column2 = new Column<>("单项评价", "judgeStr");
        // Compares the drawn text with the localized strings set in judgeStr: a pass is green, a
        // fail is red, and other text uses the skin's text colour.
        column2.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String values, int position) {
                if (getContext().getString(R.string.qualification).equals(values)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(values)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        // The table holds exactly one row, for this single record.
        List<CellTableBean> datas = new ArrayList<>();
        datas.add(bean);

        TableData<CellTableBean> table = new TableData<>("", datas, column0, column1, column2);
        getView().setData(table);
    }

}
