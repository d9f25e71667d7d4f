/*
 * Loads the printing-check result for one item and shows it as a one-row table of requirement,
 * result and evaluation. getData keeps the CellPassBean in mBean and requests the detail through
 * CellApi.getHalfCellDetail. Once the parsed response succeeds with non-null data, it calls
 * handleData. handleData trims a trailing comma from the result, labels the judge, and builds the
 * requirement from fixed text plus the item's single argument remark.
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
import com.drarovia.api.productstandard.cell.bean.BlockPackPrinting;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPack1PrintingReportContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 印刷
 */
public class Pack1PrintingReportPresenterImpl extends BasePresenterImpl<IPack1PrintingReportContract.View> implements IPack1PrintingReportContract.Presenter {

    private CellPassBean mBean;
    private ResponseData<BlockPackPrinting> mData;


    /**
     * The loading state shown here is cleared in onSuccess; no table is sent when the response
     * fails or has no data.
     */
    @Override
    public void getData(CellPassBean bean) {
        this.mBean = bean;
        final int type = bean.getType();
        getView().showLoading(true);
        addDisposable(
                CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(),BlockPackPrinting.class);
                        if (mData.isSuccess() && mData.getData() != null) {
                            handleData();
                        }
                    }
                })
        );

    }


    private void handleData(){
        BlockPackPrinting data = mData.getData();
        Integer judge = data.getJudge();
        String result = data.getResult();
        // Removes one trailing comma from the entity's result, so "clear," becomes "clear" and
        // "a,b,," becomes "a,b,".
        if(!TextUtils.isEmpty(result)){
            if(result.endsWith(",")){
                data.setResult(result.substring(0,result.length()-1));
            }
        }

        CellTableBean bean = new CellTableBean();
        // This check uses the local copy taken before trimming. So a result of just "," is not
        // treated as empty, and it displays as an empty string rather than "-".
        if(TextUtils.isEmpty(result)){
            bean.setResult("-");
        }else{
            bean.setResult(data.getResult());
        }

        // Only qualified and unqualified get resource labels; all other judges show "不适用".
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            bean.setJudgeStr(getContext().getString(R.string.disqualification));
        }else {
            bean.setJudgeStr("不适用");
        }


        // The fixed requirement text always comes first; the remark from getArgumentRemark is
        // appended only when it is non-empty.
        StringBuilder builder = new StringBuilder();
        builder.append("图案和字迹应整洁、清晰、不易脱落，色泽均匀一致");

        if(!TextUtils.isEmpty(mBean.getArgumentRemark())){
            builder.append(mBean.getArgumentRemark());
        }

        bean.setRequestStr(!"null".equals(builder.toString())? builder.toString() : "不适用");


        // Each column's second argument names the CellTableBean field it reads, so it must match
        // the properties set above.
        Column<String> requestColumn = new Column<>("指标要求","requestStr");
        Column<String> resultColumn = new Column<>("检测结果","result");
        Column<String> judgeColumn = new Column<>("单项评价","judgeStr");
        // Colours follow the label text: the qualified string is green, the disqualified string
        // red, and the rest use the skin's normal text colour resolved through SkinUtil.
        judgeColumn.setDrawFormat(new TextColorDrawFormat<String>() {
            @Override
            public int getColor(Object value, String value2, int position) {
                if (getContext().getString(R.string.qualification).equals(value2)) {
                    return (ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen)));
                } else if(getContext().getString(R.string.disqualification).equals(value2)){
                    return (ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed)));
                }else{
                    return (ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor)));
                }
            }
        });
        List<CellTableBean> items = new ArrayList<>();
        items.add(bean);
        TableData<CellTableBean> tableData = new TableData<>("",items,requestColumn,resultColumn,judgeColumn);
        getView().setData(tableData);
    }


}
