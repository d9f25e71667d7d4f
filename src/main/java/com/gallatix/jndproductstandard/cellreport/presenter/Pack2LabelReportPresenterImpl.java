/*
 * Loads one pack-label inspection record from the cell API and shows it to the view as a
 * single-row table with requirement, result and verdict columns. getData stores the pass bean,
 * turns loading on and sends the request. The success callback parses the body and calls
 * handleData only when the response reports success with a non-null payload. handleData reads both
 * the parsed record and the stored bean, so it relies on getData having set mBean first. The
 * verdict column is coloured by comparing each cell's text with the qualified and disqualified
 * strings.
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
import com.drarovia.api.productstandard.cell.bean.BlockPackLabel;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPack2LabelReportContract;

import java.util.ArrayList;
import java.util.List;

public class Pack2LabelReportPresenterImpl extends BasePresenterImpl<IPack2LabelReportContract.View> implements IPack2LabelReportContract.Presenter {
    /**
     * Last parsed response. It is replaced on every successful callback and read by handleData.
     */
    private ResponseData<BlockPackLabel> mData;
    /**
     * Request parameters kept from getData so that handleData can append the argument remark to
     * the requirement text.
     */
    private CellPassBean mBean;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int type = bean.getType();
        // Loading is switched off in onSuccess before parsing, so it clears even when the response
        // is unsuccessful or carries no data.
        getView().showLoading(true);
        // Sends the bean's URL, item id, type and data id. The returned handle is registered with
        // the base presenter through addDisposable.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPackLabel.class);
                // If either check fails, the view gets no table and no message. handleData is
                // reached only with a non-null record.
                if (mData.isSuccess()) {
                    if (mData.getData() != null) {
                        handleData();
                    }
                }
            }
        }));
    }

    private void handleData() {
        BlockPackLabel blockPackLabel = mData.getData();
        //判断结果
        Integer judge = blockPackLabel.getJudge();
        String result = blockPackLabel.getResult();
        // Removes one trailing comma, so "A,B," becomes "A,B". Only a single comma goes, so "A,,"
        // becomes "A,".
        if (!TextUtils.isEmpty(result) && result.endsWith(",")) {
            blockPackLabel.setResult(result.substring(0, result.length() - 1));
        }
        CellTableBean resultBean = new CellTableBean();
        // The emptiness test uses the local value read before trimming. A result of just "," is
        // therefore not empty here; it is trimmed to "" and shown as an empty cell rather than
        // "-".
        if (TextUtils.isEmpty(result)) {
            resultBean.setResult("-");
        } else {
            resultBean.setResult(blockPackLabel.getResult());
        }
        // The two known statuses take their verdict text from string resources. Any other status
        // gets the fixed not-applicable text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            resultBean.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            resultBean.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            resultBean.setJudgeStr("不适用");
        }
        final String notApplication = "不适用";
        // The requirement text is the fixed criterion followed by the bean's argument remark, when
        // that remark is non-empty, with no separator between them.
        StringBuilder builderOne=new StringBuilder();
        //测试标准
        builderOne.append("标贴不应有错贴、漏贴、倒贴、粘贴不牢固的现象。");
        //参数备注
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            builderOne.append(mBean.getArgumentRemark());
        }
        resultBean.setRequestStr(!"null".equals(builderOne.toString()) ? builderOne.toString() : notApplication);
        Column<String> requestCol = new Column<>("指标要求", "requestStr");
        Column<String> resultCol = new Column<>("检测结果", "result");
        Column<String> judgeCol = new Column<>("单项评价", "judgeStr");
        // The colour lookup compares the drawn text with the same resource strings used to build
        // the verdicts, so each verdict maps to green, red or the normal text colour. SkinUtil
        // resolves each base colour resource for the current skin before ContextCompat reads it.
        judgeCol.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object o, String s, int i) {
                if (getContext().getString(R.string.qualification).equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        List<CellTableBean> tableBeanList = new ArrayList<>();
        tableBeanList.add(resultBean);
        // The table title is empty. The column field names requestStr, result and judgeStr are how
        // the table reads the matching CellTableBean properties.
        TableData<CellTableBean> tableData = new TableData<>("", tableBeanList, requestCol, resultCol, judgeCol);
        getView().setData(tableData);
    }
}
