/*
 * Loads one pack purchase order by id and turns it into view calls: a key/value header, a detail
 * table with a computed grand total, action buttons and the contract PDF/image viewer state.
 * getDetail stores the response in mData, and every private helper and onfall then reads that
 * field. So onfall and the helpers assume a successful getDetail has already run. onfall sends a
 * void request with a reason, broadcasts two FragmentResult events and closes the screen.
 */
package com.drarovia.purchase.pack.orderpurchase.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.pack.GetPackOrderByIdOut;
import com.drarovia.api.purchase.out.pack.PackOrderDetail;
import com.drarovia.api.purchase.out.pack.PackOrderPicture;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.orderpurchase.contract.IPackOrderDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackOrderDetailPresenterImpl extends BasePresenterImpl<IPackOrderDetailContract.View> implements IPackOrderDetailContract.Presenter {

    /**
     * Holds the last successful getDetail response. It stays null until one arrives, and onfall
     * dereferences it.
     */
    private GetPackOrderByIdOut mData;
    /**
     * Contract image addresses taken from the order's pictures. handleQdData replaces this list on
     * every call.
     */
    private List<String> mList;

    @Override
    public void getDetail(long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPackOrderById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading indicator is cleared before the response code is checked, so it also
                // clears when the code is not 200.
                getView().showLoading(false);
                ResponseData<GetPackOrderByIdOut> data = new ResponseData<>(response.body(), GetPackOrderByIdOut.class);
                // Only a 200 code with a non-null payload updates the screen; any other response
                // leaves the current view unchanged.
                if (data.getCode() == 200 && data.getData() != null) {
                    // mData has to be assigned first because each helper called below reads it
                    // rather than taking it as a parameter.
                    mData = data.getData();
                    getView().initSignatureView(mData.getTaskCode(), mData.getCheckStatus());
                    handleKeyRemark();
                    handleTableData(mData.getPackOrderDetails(), mData.getCheckStatus());
                    getView().showButton(mData.getCheckStatus());
                    handleQdData();
                }
            }
        }));
    }

    @Override
    public void onfall(String reason) {
        // Requires getDetail to have succeeded, because the order id comes from mData; the reason
        // string is passed through unchanged.
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.invalidPackOrder(mData.getId(), reason, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage("采购单作废成功");
                    // Both events are posted before back(), so EventBus subscribers listening for
                    // these result codes are notified while this screen is still open.
                    EventBus.getDefault().post(new FragmentResult(2519));
                    EventBus.getDefault().post(new FragmentResult(2527));
                    getView().back();
                }
            }
        }));
    }

    /**
     * Decides the contract viewer state. With both a PDF and images, both are set together; with
     * neither, the viewer is disabled; with only one, the missing part gets noPdf or noImageList
     * and the viewer stays enabled.
     */
    private void handleQdData() {
        String pdf = mData.getContractPdf();
        List<PackOrderPicture> imageList = mData.getPackOrderPictures();
        // Either branch leaves mList as a new list holding one contractImg entry per picture, in
        // response order. With no pictures it is empty.
        if (imageList != null && imageList.size() > 0) {
            mList = new ArrayList<>();
            for (PackOrderPicture picture : imageList) {
                mList.add(picture.getContractImg());
            }
        } else
            mList = new ArrayList<>();
        if (!TextUtils.isEmpty(pdf) && mList != null && mList.size() > 0) {
            getView().setPdfAndImageList(pdf, mList);
            getView().setQdEnable(true);
        } else {
            // flag is true only when the PDF string is empty and there are no images.
            boolean flag = (TextUtils.isEmpty(pdf) && (mList == null || mList.size() == 0));
            if (flag) {
                getView().setQdEnable(false);
            } else {
                // Reaching this branch means exactly one of PDF and images is present.
                if (!TextUtils.isEmpty(pdf))
                    getView().setPdf(pdf);
                else
                    getView().noPdf();
                if (mList != null && mList.size() > 0) {
                    getView().setImageList(mList);
                } else {
                    getView().noImageList();
                }
                getView().setQdEnable(true);
            }
        }

    }


    private void handleKeyRemark() {
        List<KeyValueBean> dataList = new ArrayList<>();
        // Phone and fax are read before init() is called, and those pre-init values are the ones
        // shown. An empty value is shown as "-".
        String phone = mData.getPhone();
        String fax = mData.getFax();
        mData.init();
        if (TextUtils.isEmpty(phone)) {
            phone = "-";
        }
        if (TextUtils.isEmpty(fax)) {
            fax = "-";
        }
        List<KeyValueLabelBean> statusList = new ArrayList<>();
        statusList.add(new KeyValueLabelBean(mData.getCheckStatusStr()));
        statusList.add(new KeyValueLabelBean(mData.getPutStatusStr()));
        // The first row carries the order code plus the check-status and put-status labels
        // produced by init(), and it is built with column setting 3.
        dataList.add(new KeyValueBean.Builder().setKey("采购订单编号：").setValue(mData.getCode()).setColumn(3).setLabelList(statusList).build());
        dataList.add(new KeyValueBean("供应商编号：", mData.getSupplierCode()));
        dataList.add(new KeyValueBean("供应商名称：", mData.getSupplierName()));
        dataList.add(new KeyValueBean("下单日期：", DateUtil.getDateYYYYMMDD_java(mData.getCreateDate())));
        dataList.add(new KeyValueBean("计划回齐时间：", DateUtil.getDateYYYYMMDD_java(mData.getPlanDate())));
        dataList.add(new KeyValueBean("联系人姓名：", mData.getLinkman()));
        dataList.add(new KeyValueBean("联系人手机号：", mData.getLinkmanphone()));
        dataList.add(new KeyValueBean("公司电话：", phone));
        dataList.add(new KeyValueBean("传真：", fax));
        dataList.add(new KeyValueBean("供应商地址：", mData.getAddress()));
        dataList.add(new KeyValueBean("采购员：", mData.getEditUserName()));
        // The void-reason row is added only when a reason is present.
        if (!TextUtils.isEmpty(mData.getFallcause()))
            dataList.add(new KeyValueBean("作废原因：", mData.getFallcause()));
        getView().setKeyRemark(dataList);
    }

    private void handleTableData(List<PackOrderDetail> list, Integer checkStatus) {
        // An empty detail list sends a null table together with the -1 total.
        if (list.size() == 0) {
            getView().showTable(null, new BigDecimal(-1));
        } else {
            for (int i = 0; i < list.size(); i++) {
                PackOrderDetail data = list.get(i);
                data.init();
                // Sort numbers are 1-based, following list order, and feed the "sort" column.
                data.setSort(i + 1);
            }
            // -1 marks a total that cannot be formed. Example: prices 3 and 4 give -1 → 0 → 3 → 7.
            // If any price is null or -1, the result is reset to -1, even after earlier rows were
            // summed.
            BigDecimal totalPrice = new BigDecimal(-1);
            for (PackOrderDetail data : list) {
                if (data.getTotalPrice() == null || data.getTotalPrice().longValue() == -1) {
                    totalPrice = new BigDecimal(-1);
                    break;
                }
                if (totalPrice.compareTo(new BigDecimal(-1)) == 0)
                    totalPrice = BigDecimal.ZERO;
                // Only the longValue of each price is added, so a price of 2.5 contributes 2.
                totalPrice = totalPrice.add(new BigDecimal(data.getTotalPrice().longValue()));
            }
            Column<String> sort = new Column<>("序号", "sort");
            Column<String> packCode = new Column<>("包材编号", "basicPackCode");
            Column<String> packName = new Column<>("包材名", "basicPackName");
            Column<String> specification = new Column<>("规格", "specification");
            Column<String> packType = new Column<>("包材类型", "typeStr");
            Column<String> applyTotalQuantity = new Column<>("申购数量", "subscribeWeightStr");
            Column<String> purchaseQuantity = new Column<>("采购数量", "purchaseWeightStr");
            Column<String> purchasePrice = new Column<>("采购单价(元)", "purchasePriceStr");
            Column<String> totalPrice1 = new Column<>("单项总价(元)", "totalPriceStr");
            Column<String> putQuantity = new Column<>("回料数量", "putWeightStr");
            Column<String> putStatusStr = new Column<>("回料状态", "putStatusStr");
            Column<String> operation = new Column<>("操作", "operation");
            packCode.setWidth(111);
            packName.setWidth(147);
            specification.setWidth(101);
            packType.setWidth(68);
            applyTotalQuantity.setWidth(98);
            purchaseQuantity.setWidth(99);
            purchasePrice.setWidth(92);
            totalPrice1.setWidth(92);
            putQuantity.setWidth(101);
            // Rows whose status text equals 全部回 are drawn in the white skin color; every other
            // status uses fillColor.
            putStatusStr.setDrawFormat(new TextColorDrawFormat(65) {
                @Override
                public int getColor(Object value, String row, int position) {
                    if ("全部回".equals(row))
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.white));
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                }
            });
            operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
                @Override
                protected int getColor(String value, int position) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }
            });
            // position indexes the same list that backs the table, so the id placed in the bundle
            // belongs to the clicked row.
            operation.setOnColumnItemClickListener((column, value, o, position) -> {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                getView().jumpDetail(bundle);
            });
            TableData tableData;
            // When checkStatus is 2, the operation column is left out, so that state shows no
            // per-row detail button.
            if (checkStatus == 2) {
                tableData = new TableData<>("", list, sort, packCode, packName, specification, packType, applyTotalQuantity,
                        purchaseQuantity, purchasePrice, totalPrice1, putQuantity, putStatusStr);
            } else {
                tableData = new TableData<>("", list, sort, packCode, packName, specification, packType, applyTotalQuantity,
                        purchaseQuantity, purchasePrice, totalPrice1, putQuantity, putStatusStr, operation);
            }
            getView().showTable(tableData, totalPrice);
        }
    }
}
