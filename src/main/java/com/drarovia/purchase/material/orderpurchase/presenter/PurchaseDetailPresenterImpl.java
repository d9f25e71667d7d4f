/*
 * Loads one purchase order's detail and splits it into three views: labelled fields plus return
 * status and weight, a table of linked purchase requests, and a table of material return records.
 * getPurchaseDetail stores the response in mData and then runs the three builders in turn.
 * jumpMaterialDetail reads mData later, so it depends on an earlier successful load. Table buttons
 * and links hand the clicked row's id to the view in a Bundle under "id".
 */
package com.drarovia.purchase.material.orderpurchase.presenter;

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
import com.drarovia.api.purchase.out.GetPlantrawOrderDetailByIdOut;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.api.purchase.out.PlantrawPutInfo;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.orderpurchase.contract.IPurchaseDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDetailPresenterImpl extends BasePresenterImpl<IPurchaseDetailContract.View> implements IPurchaseDetailContract.Presenter {

    /**
     * Last successfully loaded detail; null until getPurchaseDetail succeeds, and replaced on each
     * later success.
     */
    private GetPlantrawOrderDetailByIdOut mData;

    /**
     * Calls init() on the detail before reading its string getters, then sends eight label/value
     * pairs, the first drawn in textClickableColor. The return status and return weight are also
     * set separately.
     */
    private void handleKeyRemark() {
        List<KeyValueBean> list = new ArrayList<>();
        mData.init();
        list.add(new KeyValueBean("工厂原料编号：", mData.getPlantrawCode(), R.color.textClickableColor));
        list.add(new KeyValueBean("商品名称：", mData.getGoodsName()));
        list.add(new KeyValueBean("标准中文名：", mData.getChineseName()));
        list.add(new KeyValueBean("申购重量(kg)：", mData.getSubscribeWeightStr()));
        list.add(new KeyValueBean("采购重量(kg)：", mData.getPurchaseWeightStr()));
        list.add(new KeyValueBean("采购单价(元)：", mData.getPurchasePriceStr()));
        list.add(new KeyValueBean("单项总价(元)：", mData.getTotalPriceStr()));
        list.add(new KeyValueBean("回料重量(kg)：", mData.getPutWeightStr()));
        getView().setKeyRemark(list);
        getView().setBaseLeftStatus(mData.getPutStatusStr());
        getView().setBackRightWeight(mData.getPutWeightStr());
    }

    /**
     * Redraws the returns table from the given list each time; an empty list sends null to the
     * view instead of a table.
     */
    private void handleBackTableData(final List<PlantrawPutInfo> list) {
        if (list.size() == 0) {
            getView().showBackTable(null);
            return;
        }
        // Each row is initialised, numbered from 1 and given the fixed "详情" text that the
        // operation column shows as its button label.
        for (int i = 0; i < list.size(); i++) {
            PlantrawPutInfo plantrawApply = list.get(i);
            plantrawApply.init();
            plantrawApply.setSort(i + 1);
            plantrawApply.setOperation("详情");
        }
        Column sort = new Column<>("序号", "sort");
        Column putDate = new Column<>("回料日期", "putDateStr");
        Column weight = new Column<>("回料重量(kg)", "weightStr");
        Column expiration = new Column<>("物料有效期", "expirationDateStr");
        Column batchCode = new Column<>("批号", "batchCode");
        Column checkReportStatus = new Column<>("检验状态", "checkReportStatusStr");
        Column status = new Column<>("处理状态", "statusStr");
        Column operation = new Column<>("操作", "operation");

        // The sort and operation columns keep their default widths.
        putDate.setWidth(162);
        weight.setWidth(149);
        expiration.setWidth(149);
        batchCode.setWidth(221);
        checkReportStatus.setWidth(133);
        status.setWidth(133);

        // "不合格" is drawn baseRed, "合格" baseGreen, and any other value fillColor. The skin lookup
        // resolves against BaseApp's instance, while the final color uses getContext().
        checkReportStatus.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                if ("不合格".equals(value)) {
                    return ContextCompat.getColor(
                            getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed)
                    );
                } else if ("合格".equals(value)) {
                    return ContextCompat.getColor(
                            getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen)
                    );
                }
                return ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor)
                );
            }
        });

        // Handling status follows the same pattern: "退货" baseRed, "入库" baseGreen, otherwise
        // fillColor.
        status.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                if ("退货".equals(value)) {
                    return ContextCompat.getColor(
                            getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed)
                    );
                } else if ("入库".equals(value)) {
                    return ContextCompat.getColor(
                            getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen)
                    );
                }
                return ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor)
                );
            }
        });

        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor)
                );
            }
        });

        // Opens the return record's own detail using that record's id.
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, final String value, Object o, final int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                getView().jumpBackDetail(bundle);
            }
        });

        TableData<PlantrawPutInfo> data = new TableData<>("", list, sort, putDate,
                weight, expiration, batchCode,
                checkReportStatus, status,
                operation);
        getView().showBackTable(data);
    }

    /**
     * Builds the table of linked purchase requests; an empty list sends null to the view, as the
     * returns table does.
     */
    private void handlePurchaseTableData(final List<PlantrawApplyDetail> list) {
        if (list.size() == 0) {
            getView().showPurchaseTable(null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            PlantrawApplyDetail plantrawApply = list.get(i);
            plantrawApply.init();
            plantrawApply.setSort(i + 1);
        }
        Column sort = new Column<>("序号", "sort");
        Column applyCode = new Column<>("申购单号", "applyCode");
        Column subscribeWeight = new Column<>("申购重量(kg)", "subscribeWeightStr");
        Column planDate = new Column<>("计划回料日期", "planDateStr");

        applyCode.setWidth(380);
        subscribeWeight.setWidth(332);
        planDate.setWidth(305);

        // Every apply code gets the clickable color whatever its value, marking the whole column
        // as links.
        applyCode.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                return ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textClickableColor)
                );
            }
        });

        // Passes the request's applyId, not the row's own id, together with an is_purchase flag
        // set to true.
        applyCode.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, final String value, Object o, final int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getApplyId());
                bundle.putBoolean("is_purchase", true);
                getView().jumpMaterialSubscribeDetail(bundle);
            }
        });

        TableData<PlantrawApplyDetail> data = new TableData<>("", list, sort, applyCode,
                subscribeWeight, planDate);
        getView().showPurchaseTable(data);
    }

    @Override
    public void getPurchaseDetail(long id) {
        // Loading is shown before the request and hidden in onSuccess. A non-200 code or missing
        // data leaves mData and all three views as they were.
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPlantrawOrderDetailById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPlantrawOrderDetailByIdOut> data = new ResponseData<>(response.body(), GetPlantrawOrderDetailByIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    mData = data.getData();
                    handleKeyRemark();
                    handlePurchaseTableData(mData.getPlantrawApplyDetails());
                    handleBackTableData(mData.getPlantrawPutInfos());
                }
            }
        }));
    }

    @Override
    public void jumpMaterialDetail() {
        // Reads the plantraw id from mData, so it is only valid after getPurchaseDetail has
        // succeeded at least once.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mData.getPlantrawId());
        getView().jumpMaterialDetail(bundle);
    }
}
