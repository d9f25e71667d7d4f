/*
 * Loads an inner-packaging inspection record and shows it to the view as a four-row table, one row
 * per check item, with requirement, result and verdict columns. getData saves the pass bean, turns
 * loading on and requests the record by URL, item id, type and data id. On a successful response
 * with a non-null payload, the callback calls handleData. handleData cleans up the four results
 * and builds four CellTableBean rows from the record and the saved bean. It attaches remarks by
 * list position and passes the finished TableData to the view. The record's single judge value
 * gives every row the same verdict, and the verdict column is set to auto-merge.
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
import com.drarovia.api.productstandard.cell.bean.BlockPackInnerPackaging;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPack4InnerPackagingReportContract;

import java.util.ArrayList;
import java.util.List;

public class Pack4InnerPackagingReportPresenterImpl extends BasePresenterImpl<IPack4InnerPackagingReportContract.View> implements IPack4InnerPackagingReportContract.Presenter {
    /**
     * Parsed response from the most recent successful callback. handleData reads its payload.
     */
    private ResponseData<BlockPackInnerPackaging> mData;
    /**
     * Saved by getData before the request is sent. handleData later reads its argument remark
     * list, so this must be set before the callback fires.
     */
    private CellPassBean mBean;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int type = bean.getType();
        // Loading stays on until onSuccess runs. That method clears it first, whatever the
        // response contains.
        getView().showLoading(true);
        // The request handle goes to addDisposable so the base presenter can manage it.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPackInnerPackaging.class);
                // Only a successful response with a non-null record goes on to the table.
                // Otherwise nothing is shown.
                if (mData.isSuccess()) {
                    if (mData.getData() != null) {
                        handleData();
                    }
                }
            }
        }));
    }

    private void handleData() {
        BlockPackInnerPackaging blockPackInnerPackaging = mData.getData();
        //判断结果
        Integer judge = blockPackInnerPackaging.getJudge();
        String oneResult = blockPackInnerPackaging.getOneResult();
        String twoResult = blockPackInnerPackaging.getTwoResult();
        String threeResult = blockPackInnerPackaging.getThreeResult();
        String fourResult = blockPackInnerPackaging.getFourResult();
        // Each of the four results drops a single trailing comma: "X,Y," becomes "X,Y", while
        // "X,," keeps one comma. The setter updates the record itself.
        if (!TextUtils.isEmpty(oneResult) && oneResult.endsWith(",")) {
            blockPackInnerPackaging.setOneResult(oneResult.substring(0, oneResult.length() - 1));
        }
        if (!TextUtils.isEmpty(twoResult) && twoResult.endsWith(",")) {
            blockPackInnerPackaging.setTwoResult(twoResult.substring(0, twoResult.length() - 1));
        }
        if (!TextUtils.isEmpty(threeResult) && threeResult.endsWith(",")) {
            blockPackInnerPackaging.setThreeResult(threeResult.substring(0, threeResult.length() - 1));
        }
        if (!TextUtils.isEmpty(fourResult) && fourResult.endsWith(",")) {
            blockPackInnerPackaging.setFourResult(fourResult.substring(0, fourResult.length() - 1));
        }
        // Read back from the record so these values reflect the trimming. The earlier locals are
        // untouched by the setters.
        String oneResultStr = blockPackInnerPackaging.getOneResult();
        String twoResultStr = blockPackInnerPackaging.getTwoResult();
        String threeResultStr = blockPackInnerPackaging.getThreeResult();
        String fourResultStr = blockPackInnerPackaging.getFourResult();
        CellTableBean resultBeanOne = new CellTableBean();
        CellTableBean resultBeanTwo = new CellTableBean();
        CellTableBean resultBeanThree = new CellTableBean();
        CellTableBean resultBeanFour = new CellTableBean();
        // Empty, null or the literal "null" produce "-". For example, an original result of "," is
        // trimmed to "" and then shown as "-".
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
        if (!TextUtils.isEmpty(fourResultStr) && !"null".equals(fourResultStr)) {
            resultBeanFour.setResult(fourResultStr);
        } else {
            resultBeanFour.setResult("-");
        }
        // One judge value drives all four rows, so they always share a verdict. The qualified and
        // disqualified texts come from resources, and any other status gets the fixed
        // not-applicable text.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            resultBeanOne.setJudgeStr(getContext().getString(R.string.qualification));
            resultBeanTwo.setJudgeStr(getContext().getString(R.string.qualification));
            resultBeanThree.setJudgeStr(getContext().getString(R.string.qualification));
            resultBeanFour.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            resultBeanOne.setJudgeStr(getContext().getString(R.string.disqualification));
            resultBeanTwo.setJudgeStr(getContext().getString(R.string.disqualification));
            resultBeanThree.setJudgeStr(getContext().getString(R.string.disqualification));
            resultBeanFour.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            resultBeanOne.setJudgeStr("不适用");
            resultBeanTwo.setJudgeStr("不适用");
            resultBeanThree.setJudgeStr("不适用");
            resultBeanFour.setJudgeStr("不适用");
        }
        final String notApplication = "不适用";
        // One builder per row, each starting with that row's fixed criterion.
        StringBuilder builderOne = new StringBuilder();
        StringBuilder builderTwo = new StringBuilder();
        StringBuilder builderThree = new StringBuilder();
        StringBuilder builderFour = new StringBuilder();
        //测试标准
        builderOne.append("配件是否齐全");
        builderTwo.append("是否有污迹、划痕、毛刺、皱纹、凹凸变型等现象");
        builderThree.append("是否有漏液现象；是否有破损、裂痕或可能导致漏液的现象");
        builderFour.append("使用功能是否正常");

        String envValueOne = "";
        String envValueTwo = "";
        String envValueThree = "";
        String envValueFour = "";
        // The remark list is mapped onto rows by index 0 to 3. Entries past the fourth are
        // ignored, and a shorter list, say of three, leaves row four with its criterion only.
        // size() is called on the list, so it must not be null.
        for (int i = 0; i < mBean.getArgumentRemarkList().size(); i++) {
            //参数备注
            if (i == 0) {
                envValueOne = mBean.getArgumentRemarkList().get(i);
            } else if (i == 1) {
                envValueTwo = mBean.getArgumentRemarkList().get(i);
            } else if (i == 2) {
                envValueThree = mBean.getArgumentRemarkList().get(i);
            } else if (i == 3) {
                envValueFour = mBean.getArgumentRemarkList().get(i);
            }
        }

        // A non-empty remark is appended directly after its row's criterion with no separator.
        // Empty or null remarks are skipped.
        if (!TextUtils.isEmpty(envValueOne)) {
            builderOne.append(envValueOne);
        }
        if (!TextUtils.isEmpty(envValueTwo)) {
            builderTwo.append(envValueTwo);
        }
        if (!TextUtils.isEmpty(envValueThree)) {
            builderThree.append(envValueThree);
        }
        if (!TextUtils.isEmpty(envValueFour)) {
            builderFour.append(envValueFour);
        }
        // Each requirement cell takes its builder's text, or the not-applicable text only when
        // that text is exactly "null". The fourth line writes the same choice with the condition
        // inverted.
        resultBeanOne.setRequestStr("null".equals(builderOne.toString()) ? notApplication : builderOne.toString());
        resultBeanTwo.setRequestStr("null".equals(builderTwo.toString()) ? notApplication : builderTwo.toString());
        resultBeanThree.setRequestStr("null".equals(builderThree.toString()) ? notApplication : builderThree.toString());
        resultBeanFour.setRequestStr(!"null".equals(builderFour.toString()) ? builderFour.toString() : notApplication);
        Column<String> requestCol = new Column<>("指标要求", "requestStr");
        Column<String> resultCol = new Column<>("检测结果", "result");
        Column<String> judgeCol = new Column<>("单项评价", "judgeStr");
        // Each verdict cell is coloured by comparing its text with the qualified and disqualified
        // strings: green, red, or the normal text colour otherwise. SkinUtil maps each colour
        // resource for the current skin.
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
        // The order of insertion is the display order: accessories, surface, leakage, then
        // function.
        List<CellTableBean> tableBeanList = new ArrayList<>();
        tableBeanList.add(resultBeanOne);
        tableBeanList.add(resultBeanTwo);
        tableBeanList.add(resultBeanThree);
        tableBeanList.add(resultBeanFour);
        // With one shared judge, all four verdict cells are equal, so auto-merge can draw them as
        // one tall cell.
        judgeCol.setAutoMerge(true);
        // The columns read requestStr, result and judgeStr from each row. The table title is
        // empty.
        TableData<CellTableBean> tableData = new TableData<>("", tableBeanList, requestCol, resultCol, judgeCol);
        getView().setData(tableData);
    }
}
