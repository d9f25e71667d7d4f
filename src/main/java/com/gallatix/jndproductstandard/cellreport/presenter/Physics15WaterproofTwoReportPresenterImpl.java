/*
 * Fetches a waterproof test record and shows it as a one-row table with requirement, result and
 * evaluation cells. getData keeps the CellPassBean in mBean and requests the detail. On a
 * successful response that carries data, handleData fills the cells and picks four named values
 * out of mBean's argument list into fields. It then builds the requirement sentence from the
 * temperature pair and passes the TableData to the view.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterproofTwo;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics15WaterproofTwoReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics15WaterproofTwoReportPresenterImpl extends BasePresenterImpl<IPhysics15WaterproofTwoReportContract.View> implements IPhysics15WaterproofTwoReportContract.Presenter {
    private CellPassBean mBean;
    private ResponseData<BlockPhysicsWaterproofTwo> mData;

    /**
     * The four argument fields are set by name in handleData and keep their values between calls,
     * so a name absent from a later list leaves the older value.
     */
    private BigDecimal mHumidity;
    private BigDecimal mHumidityTime;
    private BigDecimal mTemperature;//℃±2 时长
    private BigDecimal mTemperatureTime;//min实验后无明显印痕

    @Override
    public void getData(CellPassBean bean) {
        this.mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(),
                bean.getDataId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Loading is hidden before the success check, so a failed or empty
                        // response hides it but sends no table.
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsWaterproofTwo.class);
                        if (mData.isSuccess()) {
                            if (mData.getData() != null) {
                                handleData();
                            }
                        }
                    }
                }));
    }

    private void handleData() {
        BlockPhysicsWaterproofTwo data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // A null or empty result is shown as a dash.
        if (TextUtils.isEmpty(result)) {
            cellTableBean.setResult("-");
        } else {
            cellTableBean.setResult(data.getResult());
        }
        // Qualified and unqualified codes map to localized strings; any other code shows the fixed
        // not-applicable text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            cellTableBean.setJudgeStr("不适用");
        }

        // The list must be non-null, since it is iterated directly.
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            // Each argument is matched by its exact English name; names other than the four listed
            // are ignored, and a repeated name keeps the last value.
            if ("waterproof_two_a".equals(companyItemArgument.getEnglishName())) {
                mHumidity = companyItemArgument.getValue();
            } else if ("waterproof_two_b".equals(companyItemArgument.getEnglishName())) {
                mHumidityTime = companyItemArgument.getValue();
            } else if ("waterproof_two_c".equals(companyItemArgument.getEnglishName())) {
                mTemperature = companyItemArgument.getValue();
            } else if ("waterproof_two_d".equals(companyItemArgument.getEnglishName())) {
                mTemperatureTime = companyItemArgument.getValue();
            }
        }

        // Only the temperature and its duration go into the text. With values printing as 40 and
        // 60, it reads 40℃±2，时长60min实验后无明显印痕, followed by any non-empty remark with no separator.
        StringBuilder requestStr = new StringBuilder();
        requestStr.append(MathUtil.stripTrailingToString(mTemperature)).append("℃±2，");
        requestStr.append("时长").append(MathUtil.stripTrailingToString(mTemperatureTime)).append("min实验后无明显印痕");
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) { // 指标要求不为空 拼接
            requestStr.append(mBean.getArgumentRemark());
        }
        cellTableBean.setRequestStr(requestStr.toString());


        // Column field names must match the CellTableBean properties set above: requestStr, result
        // and judgeStr.
        Column<String> column1 = new Column<>("指标要求", "requestStr");
        Column<String> column2 = new Column<>("检测结果", "result");
        Column<String> column3 = new Column<>("单项评价", "judgeStr");

        column3.setDrawFormat(new TextColorDrawFormat<String>() {
            @Override
            public int getColor(Object t, String value, int position) {
                // Colors evaluation text by comparing it with the same resources used for
                // judgeStr: qualified green, unqualified red, and anything else, including the
                // not-applicable text, the skin's normal text color.
                if (getContext().getString(R.string.qualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        List<CellTableBean> dataList = new ArrayList<>();
        dataList.add(cellTableBean);
        // One row with an empty title, delivered to the view in a single setData call.
        TableData<CellTableBean> beanTableData = new TableData<>("", dataList, column1, column2, column3);
        getView().setData(beanTableData);
    }
}
