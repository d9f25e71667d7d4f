/*
 * Loads one water-floating record for a cell and shows it as a one-row table with requirement,
 * result and verdict columns. The request method shows the loading state, queries CellApi by data
 * id, item id and type, and on a 200 reply passes the parsed record to handleData. Unlike the
 * result and verdict, the requirement text is a fixed sentence.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsDewatering;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics48DewateringReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉质浮在水面保持指标
 */
public class Physics48DewateringReportPresenterImpl extends BasePresenterImpl<IPhysics48DewateringReportContract.View>
        implements IPhysics48DewateringReportContract.Presenter {

    /**
     * The bean supplies the data id, item id and type for the query; handleData receives it but
     * reads nothing from it.
     */
    @Override
    public void getBlockPhysicsDewateringByTypeAndDataId(CellPassBean bean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsDewateringByTypeAndDataId(bean.getDataId(),bean.getItemId(),bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The spinner is cleared for every successful HTTP callback, including replies
                // whose code is not 200 and therefore build no table.
                getView().showLoading(false);
                ResponseData<BlockPhysicsDewatering> data = new ResponseData<>(response.body(), BlockPhysicsDewatering.class);
                if(data.getCode() == 200){
                    handleData(data.getData(), bean);
                }
            }
        }));
    }

    /**
     * Fills a single CellTableBean and wraps it in TableData for the view.
     */
    private void handleData(BlockPhysicsDewatering data, CellPassBean bean) {
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean cellTableBean = new CellTableBean();
        // An empty or null result string is displayed as "-".
        if(TextUtils.isEmpty(result)){
            cellTableBean.setResult("-");
        }else{
            cellTableBean.setResult(data.getResult());
        }
        // Only the two known status values get the qualified or unqualified label; every other
        // judge value shows "不适用".
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            cellTableBean.setJudgeStr(getContext().getString(R.string.disqualification));
        }else{
            cellTableBean.setJudgeStr("不适用");
        }

        // The requirement is a constant rather than being read from the bean's company arguments,
        // so a changed server-side standard does not alter this cell.
        cellTableBean.setRequestStr("粉质浮在水面保持30min不下沉");

        // Column field names must match the CellTableBean properties set above, or the column will
        // not find its value.
        Column request_column = new Column<>("指标要求", "requestStr");
        Column result_column = new Column<>("检测结果", "result");
        Column judge_column = new Column<>("单项评价", "judgeStr");

        // The verdict text drives the colour: qualified is green, unqualified is red, and anything
        // else uses the normal text colour. Each is resolved through SkinUtil for the active skin.
        judge_column.setDrawFormat(new TextColorDrawFormat(){
            @Override
            public int getColor(Object value, String textColorFormatValue, int position) {
                if(getContext().getString(R.string.qualification).equals(textColorFormatValue)){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                }else if(getContext().getString(R.string.disqualification).equals(textColorFormatValue)){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                }else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.textColor));
                }
            }
        });

        List<CellTableBean> list_Result = new ArrayList<>();
        list_Result.add(cellTableBean);


        // A single-row table with an empty title.
        TableData<CellTableBean> tableData = new TableData<>("", list_Result, request_column , result_column,judge_column);

        getView().setData(tableData);
    }
}
