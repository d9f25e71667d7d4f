/*
 * Loads one inspection record through CellApi.getHalfCellDetail and turns it into a four-row,
 * three-column report table for the view. getData stores the pass bean, shows loading and sends
 * the request. The success callback hides loading and parses the body, and it calls handleData
 * only when the response succeeded and carries data. handleData cleans the four result strings,
 * gives all four rows the block's single judge label, and builds each row's requirement from a
 * fixed phrase plus the matching entry of the bean's remark list. It then hands a TableData to the
 * view. handleData relies on mBean, which getData sets before the request goes out.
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
import com.drarovia.api.productstandard.cell.bean.BlockPackExternalPackaging;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPack5ExternalPackagingReportContract;

import java.util.ArrayList;
import java.util.List;

public class Pack5ExternalPackagingReportPresenterImpl extends BasePresenterImpl<IPack5ExternalPackagingReportContract.View>
        implements IPack5ExternalPackagingReportContract.Presenter {

    /**
     * Latest parsed response; each successful callback replaces it, and handleData reads its data
     * and trims its result fields in place.
     */
    private ResponseData<BlockPackExternalPackaging> mData;
    /**
     * Pass bean from the most recent getData call; handleData takes the remark list from it, so it
     * must be set before the callback fires.
     */
    private CellPassBean mBean;

    @Override
    public void getData(CellPassBean bean) {
        // Assigned before the request so the asynchronous callback can still reach the request's
        // remarks.
        mBean = bean;
        int type = bean.getType();
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        // Parses the raw response string into a typed wrapper whose data is a
                        // BlockPackExternalPackaging.
                        mData = new ResponseData<>(response.body(), BlockPackExternalPackaging.class);
                        // On a failed response or one with no data the table is not built or
                        // changed, though loading has already been hidden.
                        if (mData.isSuccess() && mData.getData() != null) {
                            handleData();
                        }
                    }
                }));
    }

    private void handleData() {
        BlockPackExternalPackaging data = mData.getData();

        Integer judge = data.getJudge();
        String oneResult = data.getOneResult();
        String twoResult = data.getTwoResult();
        String threeResult = data.getThreeResult();
        String fourResult = data.getFourResult();

        // Removes only one trailing comma: "3.2,4.1," becomes "3.2,4.1", while "a,," becomes "a,".
        if (!TextUtils.isEmpty(oneResult) && oneResult.endsWith(",")) {
            //去掉最后一个逗号
            data.setOneResult(oneResult.substring(0, oneResult.length() - 1));
        }

        if (!TextUtils.isEmpty(twoResult) && twoResult.endsWith(",")) {
            //去掉最后一个逗号
            data.setTwoResult(twoResult.substring(0, twoResult.length() - 1));
        }

        if (!TextUtils.isEmpty(threeResult) && threeResult.endsWith(",")) {
            //去掉最后一个逗号
            data.setThreeResult(threeResult.substring(0, threeResult.length() - 1));
        }

        if (!TextUtils.isEmpty(fourResult) && fourResult.endsWith(",")) {
            //去掉最后一个逗号
            data.setFourResult(fourResult.substring(0, fourResult.length() - 1));
        }

        // Read the fields again because the setters above changed the data object, while the
        // locals still hold the untrimmed values.
        oneResult = data.getOneResult();
        twoResult = data.getTwoResult();
        threeResult = data.getThreeResult();
        fourResult = data.getFourResult();

        CellTableBean bean1 = new CellTableBean();
        CellTableBean bean2 = new CellTableBean();
        CellTableBean bean3 = new CellTableBean();
        CellTableBean bean4 = new CellTableBean();

        // An empty string or the literal text "null" counts as no result and shows as "-".
        if (!TextUtils.isEmpty(oneResult) && !"null".equals(oneResult)) {
            bean1.setResult(oneResult);
        } else {
            bean1.setResult("-");
        }

        if (!TextUtils.isEmpty(twoResult) && !"null".equals(twoResult)) {
            bean2.setResult(twoResult);
        } else {
            bean2.setResult("-");
        }

        if (!TextUtils.isEmpty(threeResult) && !"null".equals(threeResult)) {
            bean3.setResult(threeResult);
        } else {
            bean3.setResult("-");
        }

        if (!TextUtils.isEmpty(fourResult) && !"null".equals(fourResult)) {
            bean4.setResult(fourResult);
        } else {
            bean4.setResult("-");
        }

        // One judge value covers the whole block, so all four rows get the same label. Qualified
        // and unqualified use localized strings, and any other value gets the fixed "not
        // applicable" text, which the colour format below does not match.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            //合格
            bean1.setJudgeStr(getContext().getString(R.string.qualification));
            bean2.setJudgeStr(getContext().getString(R.string.qualification));
            bean3.setJudgeStr(getContext().getString(R.string.qualification));
            bean4.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            //不合格
            bean1.setJudgeStr(getContext().getString(R.string.disqualification));
            bean2.setJudgeStr(getContext().getString(R.string.disqualification));
            bean3.setJudgeStr(getContext().getString(R.string.disqualification));
            bean4.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            //不适用
            bean1.setJudgeStr("不适用");
            bean2.setJudgeStr("不适用");
            bean3.setJudgeStr("不适用");
            bean4.setJudgeStr("不适用");
        }

        StringBuilder builder1 = new StringBuilder();
        StringBuilder builder2 = new StringBuilder();
        StringBuilder builder3 = new StringBuilder();
        StringBuilder builder4 = new StringBuilder();

        // Row order is fixed: row 1 pairs with oneResult and remark 0, row 2 with twoResult and
        // remark 1, and so on.
        builder1.append("产品是否有错装、漏装、倒装现象;");

        builder2.append("盒子是否有污迹、划痕、毛刺、皱纹、凹凸变型等现象;");

        builder3.append("功能性包装盒的相应功能是否正常;");

        builder4.append("塑膜产品是否粘接牢固，无开裂、无破损现象，表面是否光滑;");

        String one = "";
        String two = "";
        String three = "";
        String four = "";
        // Maps the first four remarks to rows by index and ignores the rest. With ["a","b"], rows
        // 1 and 2 get "a" and "b" appended, and rows 3 and 4 keep only their fixed phrase.
        for (int i = 0; i < mBean.getArgumentRemarkList().size(); i++) {
            if (i == 0) {
                one = mBean.getArgumentRemarkList().get(i);
            } else if (i == 1) {
                two = mBean.getArgumentRemarkList().get(i);
            } else if (i == 2) {
                three = mBean.getArgumentRemarkList().get(i);
            } else if (i == 3) {
                four = mBean.getArgumentRemarkList().get(i);
            }
        }
        if (!TextUtils.isEmpty(one)){
            builder1.append(one);
        }
        if (!TextUtils.isEmpty(two)){
            builder2.append(two);
        }
        if (!TextUtils.isEmpty(three)){
            builder3.append(three);
        }
        if (!TextUtils.isEmpty(four)){
            builder4.append(four);
        }

        bean1.setRequestStr(!"null".equals(builder1.toString()) ? builder1.toString() : "不适用");
        bean2.setRequestStr(!"null".equals(builder2.toString()) ? builder2.toString() : "不适用");
        bean3.setRequestStr(!"null".equals(builder3.toString()) ? builder3.toString() : "不适用");
        bean4.setRequestStr(!"null".equals(builder4.toString()) ? builder4.toString() : "不适用");

        // The second argument names the CellTableBean field each column reads: requestStr, result
        // and judgeStr.
        Column<String> column1 = new Column<>("指标要求", "requestStr");
        Column<String> column2 = new Column<>("检测结果", "result");
        Column<String> column3 = new Column<>("单项评价", "judgeStr");

        // Colours the judge cell by comparing its text with the localized labels: green for
        // qualified, red for unqualified, and the normal text colour for anything else. Each
        // colour id is passed through SkinUtil first.
        column3.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String judgeStr, int row) {
                if (getContext().getString(R.string.qualification).equals(judgeStr)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().
                            getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (getContext().getString(R.string.disqualification).equals(judgeStr)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().
                            getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().
                            getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        // Row order here sets the display order, and it must stay aligned with the fixed phrases
        // and remark indexes above.
        List<CellTableBean> cellTableBeanList = new ArrayList<>();
        cellTableBeanList.add(bean1);
        cellTableBeanList.add(bean2);
        cellTableBeanList.add(bean3);
        cellTableBeanList.add(bean4);

        //设置合并单元格
        column3.setAutoMerge(true);

        // Built with an empty title from the four rows and the three columns in left-to-right
        // order.
        final TableData<CellTableBean> tableData = new TableData<>("", cellTableBeanList, column1, column2, column3);

        getView().setData(tableData);
    }

}
