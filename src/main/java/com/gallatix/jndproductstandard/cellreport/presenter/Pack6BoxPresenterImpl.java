/*
 * Fetches one box-packaging inspection record and shows it as a single-row, three-column table.
 * getData keeps the pass bean, shows loading and calls CellApi.getHalfCellDetail. On success it
 * hides loading, parses the body, and calls handleData only when the response succeeded and has
 * data. handleData trims one trailing comma from the result, turns the judge value into a label,
 * and builds the requirement from a fixed phrase plus the bean's single remark string. It then
 * passes the table to the view.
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
import com.drarovia.api.productstandard.cell.bean.BlockPackBox;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPack6BoxReportContract;

import java.util.ArrayList;
import java.util.List;

public class Pack6BoxPresenterImpl extends BasePresenterImpl<IPack6BoxReportContract.View>
        implements IPack6BoxReportContract.Presenter {

    /**
     * Latest parsed response; handleData trims its result field in place before reading it back.
     */
    private ResponseData<BlockPackBox> mData;
    /**
     * Set in getData before the request; handleData reads argumentRemark from it.
     */
    private CellPassBean mBean;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int type = bean.getType();
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPackBox.class);
                        if (mData.isSuccess() && mData.getData() != null) {
                            handleData();
                        }
                    }
                }));
    }

    private void handleData() {
        BlockPackBox data = mData.getData();

        Integer judge = data.getJudge();
        String result = data.getResult();
        // Removes only one trailing comma, so "12,15," becomes "12,15".
        if (!TextUtils.isEmpty(result) && result.endsWith(",")) {
            //去掉最后一个逗号
            data.setResult(result.substring(0, result.length() - 1));
        }

        CellTableBean bean1 = new CellTableBean();

        // Tests the local read before trimming; when it is non-empty, the row shows the trimmed
        // value read back from data.
        if (TextUtils.isEmpty(result)) {
            bean1.setResult("-");
        } else {
            bean1.setResult(data.getResult());
        }

        // Qualified and unqualified map to localized labels; every other judge value becomes the
        // fixed "not applicable" text, which the colour format draws in the normal text colour.
        if (judge == JudgeResultStatus.QUALIFIED.status) {
            //合格
            bean1.setJudgeStr(getContext().getString(R.string.qualification));
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            //不合格
            bean1.setJudgeStr(getContext().getString(R.string.disqualification));
        } else {
            //不适用
            bean1.setJudgeStr("不适用");
        }

        StringBuilder builder = new StringBuilder();
        builder.append("运输包装应整洁、端正、平滑、封箱牢固；标签完整;");
        // Unlike the four-row packaging report, this block uses the single argumentRemark string,
        // not a remark list.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())){
            builder.append(mBean.getArgumentRemark());
        }

        bean1.setRequestStr(!"null".equals(builder.toString()) ? builder.toString() : "不适用");

        Column<String> column1 = new Column<>("指标要求", "requestStr");
        Column<String> column2 = new Column<>("检测结果", "result");
        Column<String> column3 = new Column<>("单项评价", "judgeStr");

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

        // Single row, so the judge column needs no merging.
        List<CellTableBean> cellTableBeanList = new ArrayList<>();
        cellTableBeanList.add(bean1);


        final TableData<CellTableBean> tableData = new TableData<>("", cellTableBeanList, column1, column2, column3);

        getView().setData(tableData);
    }

}
