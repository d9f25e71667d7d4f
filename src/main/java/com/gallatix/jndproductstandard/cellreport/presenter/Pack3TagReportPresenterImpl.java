/*
 * Loads a pack-tag inspection record and shows it as a three-row table, one row per check item,
 * each with a requirement, a result and a verdict. getData stores the pass bean, turns loading on
 * and requests the record. The success callback parses the body and calls handleData only when the
 * response succeeds with a non-null payload. handleData trims the three result strings and fills
 * three CellTableBean rows. It pairs the bean's remark list with the rows by position and passes a
 * TableData to the view. One overall judge value sets the verdict of every row, and the verdict
 * column is auto-merged.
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
import com.drarovia.api.productstandard.cell.bean.BlockPackTag;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPack3TagReportContract;

import java.util.ArrayList;
import java.util.List;

public class Pack3TagReportPresenterImpl extends BasePresenterImpl<IPack3TagReportContract.View> implements IPack3TagReportContract.Presenter {
    /**
     * Last parsed response. It is overwritten on each successful callback and read only by
     * handleData.
     */
    private ResponseData<BlockPackTag> mData;
    /**
     * Pass bean from the latest getData call. handleData reads its argument remark list.
     */
    private CellPassBean mBean;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int type = bean.getType();
        // Loading is cleared only inside onSuccess, which runs before the success and null checks.
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPackTag.class);
                // A failed response or an empty payload leaves the view unchanged apart from the
                // loading state.
                if (mData.isSuccess()) {
                    if (mData.getData() != null) {
                        handleData();
                    }
                }
            }
        }));
    }

    private void handleData() {
        BlockPackTag blockPackTag = mData.getData();
        //判断结果
        Integer judge = blockPackTag.getJudge();
        String oneResult = blockPackTag.getOneResult();
        String twoResult = blockPackTag.getTwoResult();
        String threeResult = blockPackTag.getThreeResult();
        // Each result loses one trailing comma. The trimmed value is written back into the record,
        // not into the local variable.
        if (!TextUtils.isEmpty(oneResult) && oneResult.endsWith(",")) {
            blockPackTag.setOneResult(oneResult.substring(0, oneResult.length() - 1));
        }
        if (!TextUtils.isEmpty(twoResult) && twoResult.endsWith(",")) {
            blockPackTag.setTwoResult(twoResult.substring(0, twoResult.length() - 1));
        }
        if (!TextUtils.isEmpty(threeResult) && threeResult.endsWith(",")) {
            blockPackTag.setThreeResult(threeResult.substring(0, threeResult.length() - 1));
        }
        // The values are read again after the setters, because the locals above still hold the
        // untrimmed strings.
        String oneResultStr = blockPackTag.getOneResult();
        String twoResultStr = blockPackTag.getTwoResult();
        String threeResultStr = blockPackTag.getThreeResult();
        CellTableBean resultBeanOne = new CellTableBean();
        CellTableBean resultBeanTwo = new CellTableBean();
        CellTableBean resultBeanThree = new CellTableBean();
        // A blank result or the literal text "null" becomes "-". A result that was only "," has
        // been trimmed to "" and also becomes "-".
        if (!TextUtils.isEmpty(oneResultStr) && !"null".equals(oneResultStr)) {
            resultBeanOne.setResult(oneResultStr);
        } else {
            resultBeanOne.setResult("-");
        }
        if (!TextUtils.isEmpty(twoResultStr) && !"null".equals(twoResultStr)) {
            resultBeanTwo.setResult(twoResultStr);
        } else {
            resultBeanTwo.setResult("-");
        }
        if (!TextUtils.isEmpty(threeResultStr) && !"null".equals(threeResultStr)) {
            resultBeanThree.setResult(threeResultStr);
        } else {
            resultBeanThree.setResult("-");
        }
        // A single judge covers the whole record, so all three rows always carry the same verdict.
        // A status other than the two known ones gives every row the fixed not-applicable text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            resultBeanOne.setJudgeStr(getContext().getString(R.string.qualification));
            resultBeanTwo.setJudgeStr(getContext().getString(R.string.qualification));
            resultBeanThree.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            resultBeanOne.setJudgeStr(getContext().getString(R.string.disqualification));
            resultBeanTwo.setJudgeStr(getContext().getString(R.string.disqualification));
            resultBeanThree.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            resultBeanOne.setJudgeStr("不适用");
            resultBeanTwo.setJudgeStr("不适用");
            resultBeanThree.setJudgeStr("不适用");
        }
        final String notApplication = "不适用";
        StringBuilder builderOne=new StringBuilder();
        StringBuilder builderTwo=new StringBuilder();
        StringBuilder builderThree=new StringBuilder();
        //测试标准
        builderOne.append("内容需齐全（包含名称、生产商、生产地址、净含量、成分表、保质期等）");
        builderTwo.append("内容是否符合GB 5296.3-2008标准要求");
        builderThree.append("喷码是否符合要求（批号、生产日期）");

        String envValueOne="";
        String envValueTwo="";
        String envValueThree="";
        // Remarks are matched to rows by index: entry 0 goes to row one, 1 to row two and 2 to row
        // three. Extra entries are ignored. A two-entry list, for example, leaves row three with
        // only its fixed criterion. The list is dereferenced directly, so it has to be non-null.
        for(int i=0;i<mBean.getArgumentRemarkList().size();i++){
           //参数备注
           if(i==0){
               envValueOne=mBean.getArgumentRemarkList().get(i);
           } else if(i==1){
               envValueTwo=mBean.getArgumentRemarkList().get(i);
           } else if(i==2){
               envValueThree=mBean.getArgumentRemarkList().get(i);
           }
        }

        // An empty or null remark adds nothing. Otherwise the remark is appended right after the
        // criterion text with no separator.
        if (!TextUtils.isEmpty(envValueOne)) {
            builderOne.append(envValueOne);
        }
        if (!TextUtils.isEmpty(envValueTwo)) {
            builderTwo.append(envValueTwo);
        }
        if (!TextUtils.isEmpty(envValueThree)) {
            builderThree.append(envValueThree);
        }
        // The three assignments are written in different orders but choose the same way: the
        // builder's text, unless it is exactly "null".
        resultBeanOne.setRequestStr("null".equals(builderOne.toString()) ? notApplication : builderOne.toString());
        resultBeanTwo.setRequestStr("null".equals(builderTwo.toString()) ? notApplication : builderTwo.toString());
        resultBeanThree.setRequestStr(!"null".equals(builderThree.toString()) ? builderThree.toString() : notApplication);
        Column<String> requestCol = new Column<>("指标要求", "requestStr");
        Column<String> resultCol = new Column<>("检测结果", "result");
        Column<String> judgeCol = new Column<>("单项评价", "judgeStr");
        // Picks green, red or the normal text colour by matching the cell text against the same
        // verdict resource strings, each colour resolved through the current skin.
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
        tableBeanList.add(resultBeanOne);
        tableBeanList.add(resultBeanTwo);
        tableBeanList.add(resultBeanThree);
        // Auto-merge lets adjacent equal verdict cells be drawn as one cell. Because of the shared
        // judge, that is all three rows.
        judgeCol.setAutoMerge(true);
        // The table title is empty. The column field names must match CellTableBean's requestStr,
        // result and judgeStr properties.
        TableData<CellTableBean> tableData = new TableData<>("", tableBeanList, requestCol, resultCol, judgeCol);
        getView().setData(tableData);
    }
}
