/*
 * Loads one cell's dyeing-ability test detail and shows it as a single-row table with requirement,
 * result and judgement columns. getData stores the pass bean, shows loading and requests the
 * detail through CellApi.getHalfCellDetail. On a successful response with a body, handleData fills
 * the row. The requirement is a fixed sentence plus the bean's optional remark; no threshold
 * argument is read. The judgement column is coloured by its text.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDye;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics31DyeReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 染色力 表
 */

public class Physics31DyeReportPresenterImpl extends BasePresenterImpl<IPhysics31DyeReportContract.View> implements IPhysics31DyeReportContract.Presenter{

    /**
     * Latest parsed response, written by the success callback before handleData runs.
     */
    private ResponseData<BlockPhysicsDye> mData;
    /**
     * Pass bean kept from getData; handleData only reads its remark.
     */
    private CellPassBean mBean;
    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int showType = bean.getType();
        getView().showLoading(true);
        // The request uses the bean's URL, item id, display type and data id.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), showType, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsDye.class);
                // Nothing is drawn when the response fails or has no body.
                if(mData.isSuccess() && mData.getData() != null) {
                    handleData();
                }
            }
        }));

    }


    private void handleData(){
        BlockPhysicsDye data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();
        CellTableBean bean = new CellTableBean();
        // A null or empty result is shown as "-".
        if(TextUtils.isEmpty(result)){
            bean.setResult("-");
        }else {
            bean.setResult(data.getResult());
        }
        // Statuses other than qualified and unqualified fall through to the literal "不适用".
        if(judge == JudgeResultStatus.QUALIFIED.status){
            bean.setJudgeStr(getContext().getString(R.string.qualification));
        }else if(judge == JudgeResultStatus.UN_QUALIFIED.status){
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
        }else {
            bean.setJudgeStr("不适用");
        }
        StringBuilder builder = new StringBuilder();
        // The requirement is fixed text, and any remark follows it without a separator.
        builder.append("能将头发染至明示的颜色");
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
        // Green when the text equals the localized qualified string, red for the unqualified
        // string, and the default text colour for anything else, including "不适用".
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
        // Exactly one row is shown per response.
        List<CellTableBean> tableList = new ArrayList<>();
        tableList.add(bean);
        TableData<CellTableBean> tableData = new TableData<>("", tableList, column1, column2, column3);
        getView().setData(tableData);
    }

}
