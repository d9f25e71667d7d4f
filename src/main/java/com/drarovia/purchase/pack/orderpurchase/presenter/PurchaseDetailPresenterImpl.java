/*
 * Loads one pack order line by id and fills three parts of a detail screen: a key/value header
 * with status and put weight, a table of the purchase requests behind the line, and a table of
 * material-return records. getPurchaseDetail stores the response in mData and then runs the
 * header, purchase-table and return-table steps in that order. jumpPackDetail reads mData too, so
 * it relies on a completed load.
 */
package com.drarovia.purchase.pack.orderpurchase.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.pack.GetPackOrderDetailByIdOut;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.api.purchase.out.pack.PackPutInfo;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.orderpurchase.contract.IPurchaseDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDetailPresenterImpl extends BasePresenterImpl<IPurchaseDetailContract.View> implements IPurchaseDetailContract.Presenter {

    /**
     * Set only by a successful getPurchaseDetail; handleKeyRemark and jumpPackDetail read it.
     */
    private GetPackOrderDetailByIdOut mData;

    @Override
    public void getPurchaseDetail(long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPackOrderDetailById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading indicator is cleared before the code check, so it also clears for
                // non-200 responses.
                getView().showLoading(false);
                ResponseData<GetPackOrderDetailByIdOut> data = new ResponseData<>(response.body(), GetPackOrderDetailByIdOut.class);
                // Only a 200 code with a non-null payload updates the screen; other responses
                // change nothing.
                if (data.getCode() == 200 && data.getData() != null) {
                    mData = data.getData();

                    handleKeyRemark();
                    handlePurchaseTableData(mData.getPackApplyDetails());
                    handleBackTableData(mData.getPackPutInfos());
                }
            }
        }));
    }

    private void handleKeyRemark() {
        List<KeyValueBean> dataList = new ArrayList<>();
        // init() runs before any getter, so the derived strings read below come after it.
        mData.init();
        // The pack code is given the clickable text color. jumpPackDetail is the presenter call
        // that opens that pack.
        dataList.add(new KeyValueBean("包材编号：", mData.getBasicPackCode(), R.color.textClickableColor));
        dataList.add(new KeyValueBean("包材名：", mData.getBasicPackName()));
        dataList.add(new KeyValueBean("规格：", mData.getSpecification()));
        dataList.add(new KeyValueBean("包材类型：", mData.getTypeStr()));
        // The unit name is placed inside each quantity label, and intValue drops any fraction.
        // With unit kg and quantity 12.7, the row reads 申购数量(kg)： with value 12.
        dataList.add(new KeyValueBean("申购数量(" + mData.getUnitName() + ")：", mData.getApplyTotalQuantity().intValue()));
        dataList.add(new KeyValueBean("采购数量(" + mData.getUnitName() + ")：", mData.getPurchaseQuantity().intValue()));
        dataList.add(new KeyValueBean("采购单价(元)：", mData.getPurchasePriceStr()));
        dataList.add(new KeyValueBean("单项总价(元)：", mData.getTotalPriceStr()));
        dataList.add(new KeyValueBean("回料数量(" + mData.getUnitName() + ")：", mData.getPutQuantity().intValue()));
        getView().setKeyRemark(dataList);
        // Put status and put weight go to their own view setters, not into the key/value list.
        getView().setBaseLeftStatus(mData.getPutStatusStr());
        getView().setBackRightWeight(mData.getPutWeightStr());
    }

    private void handleBackTableData(List<PackPutInfo> list) {
        // An empty return list sends a null table to the view.
        if (list.size() == 0) {
            getView().showBackTable(null);
        } else {
            for (int i = 0; i < list.size(); i++) {
                PackPutInfo data = list.get(i);
                data.init();
                data.setSort(i + 1);
                // Each record gets a 1-based sort number and the fixed text 详情, which the
                // operation column draws as its button label.
                data.setOperation("详情");
            }
            Column<String> sort = new Column<>("序号", "sort");
            Column<String> returnMaterialDate = new Column<>("回料日期", "putDateStr");
            Column<String> returnMaterialCount = new Column<>("回料数量", "putQuantityStr");
            Column<String> expiryDate = new Column<>("有效期", "expirationDateStr");
            Column<String> batchNum = new Column<>("批号", "batchCode");
            Column<String> checkStatus = new Column<>("检验状态", "checkReportStatusStr");
            Column<String> changeStatus = new Column<>("处理状态", "statusStr");
            Column<String> operation = new Column<>("操作", "operation");
            returnMaterialDate.setWidth(162);
            returnMaterialCount.setWidth(149);
            expiryDate.setWidth(149);
            batchNum.setWidth(221);
            checkStatus.setWidth(133);
            changeStatus.setWidth(133);
            // Check-status text 不合格 is drawn in baseRed and 合格 in baseGreen; any other value falls
            // back to fillColor.
            checkStatus.setDrawFormat(new TextColorDrawFormat() {
                @Override
                public int getColor(Object value, String row, int position) {
                    if ("不合格".equals(row))
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                    else if ("合格".equals(row))
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                }
            });
            // Processing status 退货 is drawn in baseRed and 入库 in baseGreen; other values use
            // fillColor.
            changeStatus.setDrawFormat(new TextColorDrawFormat() {
                @Override
                public int getColor(Object value, String row, int position) {
                    if ("退货".equals(row))
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                    else if ("入库".equals(row))
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                }
            });
            operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
                @Override
                protected int getColor(String value, int position) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }
            });
            operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
                @Override
                public void onClick(Column column, String value, Object o, int position) {
                    Bundle bundle = new Bundle();
                    // position indexes the same list passed to the TableData, so the bundle
                    // carries the clicked return record's id.
                    bundle.putLong("id", list.get(position).getId());
                    getView().jumpBackDetail(bundle);
                }
            });
            TableData<PackPutInfo> tableData = new TableData<>("", list, sort, returnMaterialDate, returnMaterialCount, expiryDate, batchNum, checkStatus, changeStatus, operation);
            getView().showBackTable(tableData);
        }
    }

    private void handlePurchaseTableData(List<PackApplyDetail> list) {
        // An empty request list sends a null table to the view.
        if (list.size() == 0) {
            getView().showPurchaseTable(null);
        } else {
            for (int i = 0; i < list.size(); i++) {
                PackApplyDetail data = list.get(i);
                data.init();
                data.setSort(i + 1);
            }
            Column<String> sort = new Column<>("序号", "sort");
            Column<String> applyNum = new Column<>("申购单号", "applyCode");
            Column<String> applyBuyCount = new Column<>("申购数量", "subscribeWeightStr");
            Column<String> planReturnCount = new Column<>("计划回料日期", "planDateStr");
            applyNum.setWidth(380);
            applyBuyCount.setWidth(332);
            planReturnCount.setWidth(305);
            // Every request number is drawn in the clickable color, whatever its value, to match
            // its click handler.
            applyNum.setDrawFormat(new TextColorDrawFormat() {
                @Override
                public int getColor(Object value, String row, int position) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textClickableColor));
                }
            });
            applyNum.setOnColumnItemClickListener(new OnColumnItemClickListener() {
                @Override
                public void onClick(Column column, String value, Object o, int position) {
                    Bundle bundle = new Bundle();
                    // The bundle carries the request's applyId, not the row id, plus is_purchase
                    // set to true for the subscribe-detail screen.
                    bundle.putLong("id", list.get(position).getApplyId());
                    bundle.putBoolean("is_purchase", true);
                    getView().jumpMaterialSubscribeDetail(bundle);
                }
            });
            TableData<PackApplyDetail> tableData = new TableData<>("", list, sort, applyNum, applyBuyCount, planReturnCount);
            getView().showPurchaseTable(tableData);
        }
    }

    @Override
    public void jumpPackDetail() {
        Bundle bundle = new Bundle();
        // Requires a finished getPurchaseDetail, since the pack id comes from mData.
        bundle.putLong("id", mData.getBasicPackId());
        getView().jumpPackDetail(bundle);
    }
}
