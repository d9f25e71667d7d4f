/*
 * Loads one purchase order by id and turns it into what the detail screen shows: header rows with
 * status labels, an item table with a price total, the action buttons, and the signed-contract PDF
 * and images. getDetail stores the parsed order in mData, then calls in order initSignatureView,
 * handleKeyRemark, handleTableData, showButton and handleQdData, each of which reads that stored
 * order. onfall voids the stored order by its id. On success it posts two EventBus results and
 * closes the screen. Both requests show loading before sending and hide it in onSuccess.
 */
package com.drarovia.purchase.material.orderpurchase.presenter;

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
import com.drarovia.api.purchase.in.GetPlantrawOrderByIdOut;
import com.drarovia.api.purchase.out.PlantrawOrderDetail;
import com.drarovia.api.purchase.out.PlantrawOrderPicture;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.orderpurchase.contract.IMaterialOrderDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MaterialOrderDetailPresenterImpl extends BasePresenterImpl<IMaterialOrderDetailContract.View> implements IMaterialOrderDetailContract.Presenter {

    //订单详情
    private GetPlantrawOrderByIdOut mData;

    /**
     * Contract image addresses, one per order picture in server order. handleQdData rebuilds it as
     * a new list on each load, and it is empty when the order has no pictures.
     */
    private List<String> mList;


    /**
     * Builds the header rows in display order from mData, so getDetail must have stored the order
     * first.
     */
    private void handleKeyRemark() {
        List<KeyValueBean> keyRemarkBeans = new ArrayList<>();
        String phone = mData.getPhone();
        String fax = mData.getFax();
        // An empty or null phone or fax shows as "-"; other fields are passed as they come.
        phone = TextUtils.isEmpty(phone) ? "-" : phone;
        fax = TextUtils.isEmpty(fax) ? "-" : fax;

        //初始化状态字符串
        mData.init();
        // Labels are read after mData.init so the check and put status strings are ready; both sit
        // beside the order code.
        List<KeyValueLabelBean> labelList = new ArrayList<>();
        labelList.add(new KeyValueLabelBean(mData.getCheckStatusStr()));
        labelList.add(new KeyValueLabelBean(mData.getPutStatusStr()));

        // Only the order-code row uses the builder, with setColumn(3) and the two labels; all
        // other rows use the plain key/value constructor.
        keyRemarkBeans.add(new KeyValueBean.Builder()
                .setKey("采购订单编号：")
                .setValue(mData.getCode())
                .setColumn(3)
                .setLabelList(labelList)
                .build());
        keyRemarkBeans.add(new KeyValueBean("供应商编号：", mData.getSupplierCode()));
        keyRemarkBeans.add(new KeyValueBean("供应商名称：", mData.getSupplierName()));
        keyRemarkBeans.add(new KeyValueBean("下单日期：", DateUtil.getDateYYYYMMDD_java(mData.getCreateDate())));
        keyRemarkBeans.add(new KeyValueBean("计划回齐时间：", DateUtil.getDateYYYYMMDD_java(mData.getPlanDate())));
        keyRemarkBeans.add(new KeyValueBean("联系人姓名：", mData.getLinkman()));
        keyRemarkBeans.add(new KeyValueBean("联系人手机号：", mData.getLinkmanphone()));
        keyRemarkBeans.add(new KeyValueBean("公司电话：", phone));
        keyRemarkBeans.add(new KeyValueBean("传真：", fax));
        keyRemarkBeans.add(new KeyValueBean("供应商地址：", mData.getAddress()));
        keyRemarkBeans.add(new KeyValueBean("采购员：", mData.getEditUserName()));
        // The void-reason row only appears when the order has a non-empty reason.
        if (!TextUtils.isEmpty(mData.getFallcause())) {
            keyRemarkBeans.add(new KeyValueBean("作废原因：", mData.getFallcause()));
        }
        getView().setKeyRemark(keyRemarkBeans);

    }

    /**
     * Builds the item table and its price total; checkstatus decides whether rows get an operation
     * button.
     */
    private void handleTableData(List<PlantrawOrderDetail> data, Integer checkstatus) {
        if (data.size() == 0) {
            // An empty item list sends no table and a -1 total.
            getView().showTable(null, new BigDecimal(-1));
        } else {
            for (int i = 0; i < data.size(); i++) {
                PlantrawOrderDetail purchaseDetail = data.get(i);
                purchaseDetail.init();
                // sort is the 1-based row number shown in the 序号 column, so the third item gets 3.
                // init runs on every row before any column is built.
                purchaseDetail.setSort(i+1);
            }
            //任一单项总价缺失时总价为-1
            BigDecimal priceall = new BigDecimal(-1);
            // Example: totals 30 and 45 go from -1 to 0 on the first item, then 30, then 75.
            // Totals 30 then null end at -1, because the break drops the partial sum. A total of
            // -1 also counts as missing.
            for (PlantrawOrderDetail d : data) {
                if (d.getTotalPrice() == null || d.getTotalPrice().longValue() == -1L) {
                    priceall = new BigDecimal(-1);
                    break;
                }
                if (0 == priceall.compareTo(new BigDecimal(-1))) {
                    priceall = BigDecimal.ZERO;
                }
                BigDecimal bigDecimal = new BigDecimal(d.getTotalPrice().longValue());
                priceall = priceall.add(bigDecimal);
            }
            // Each column's second argument is the PlantrawOrderDetail field name that the table
            // library reads for that cell.
            Column sortColumn = new Column<>("序号", "sort");
            Column plantrawCodeColumn = new Column<>("工厂原料编号", "plantrawCode");
            Column goodsNameColumn = new Column<>("商品名称", "goodsName");
            Column chineseNameColumn = new Column<>("标准中文名", "chineseName");
            Column subscribeWeightColumn = new Column<>("申购重量(kg)", "subscribeWeightStr");
            Column purchaseWeightColumn = new Column<>("采购重量(kg)", "purchaseWeightStr");
            Column purchasePriceColumn = new Column<>("采购单价(元)", "purchasePriceStr");
            Column allPriceColumn = new Column<>("单项总价(元)", "totalPriceStr");
            Column backWeightColumn = new Column<>("回料重量(kg)", "putWeightStr");
            Column statusColumn = new Column<>("回料状态", "putStatusStr");

            plantrawCodeColumn.setWidth(113);
            goodsNameColumn.setWidth(175);
            chineseNameColumn.setWidth(175);
            subscribeWeightColumn.setWidth(88);
            purchaseWeightColumn.setWidth(92);
            purchasePriceColumn.setWidth(87);
            allPriceColumn.setWidth(87);
            backWeightColumn.setWidth(86);
            //回料状态文字颜色处理
            statusColumn.setDrawFormat(new TextColorDrawFormat(64f) {
                @Override
                public int getColor(Object o, String s, int row) {
                    // Only the exact text 全部回 gets white; every other status string gets
                    // fillColor. Both colours are resolved through SkinUtil for the current skin.
                    if ("全部回".equals(s)) {
                        return ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.white));
                    }
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));

                }
            });
            Column operation = new Column<>("操作", "operation");
            operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80f) {
                @Override
                protected int getColor(String value, int position) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }
            });
            // position indexes the data list directly, so table rows must stay in data order. The
            // detail page gets the row id under key "id".
            operation.setOnColumnItemClickListener((column, value, o, position) -> {
                Bundle bundle = new Bundle();
                bundle.putLong("id", data.get(position).getId());
                getView().jumpDetail(bundle);
            });
            TableData tableData;
            // Check status 2 builds the table without the operation column, so its rows have no
            // detail button; any other status includes it.
            if (checkstatus == 2) {
                tableData = new TableData<>("", data, sortColumn, plantrawCodeColumn, goodsNameColumn, chineseNameColumn, subscribeWeightColumn, purchaseWeightColumn, purchasePriceColumn, allPriceColumn, backWeightColumn, statusColumn);
            } else {
                tableData = new TableData<>("", data, sortColumn, plantrawCodeColumn, goodsNameColumn, chineseNameColumn, subscribeWeightColumn, purchaseWeightColumn, purchasePriceColumn, allPriceColumn, backWeightColumn, statusColumn, operation);

            }
            getView().showTable(tableData, priceall);
        }


    }

    @Override
    public void getDetail(long id) {
        // Loading is hidden on any successful HTTP response. Only code 200 with non-null data
        // updates the screen; otherwise nothing else changes.
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPlantrawOrderById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPlantrawOrderByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawOrderByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    // Stored before the calls below because the helpers read mData instead of
                    // taking the response.
                    mData = responseData.getData();
                    getView().initSignatureView(mData.getTaskCode(), mData.getCheckStatus());
                    handleKeyRemark();
                    handleTableData(mData.getPlantrawOrderDetails(), mData.getCheckStatus());
                    getView().showButton(mData.getCheckStatus());
                    handleQdData();
                }
            }
        }));
    }


    @Override
    public void onfall(String reason) {
        getView().showLoading(true);
        // Uses the id of the order loaded by getDetail. Only the response code is checked; no data
        // is parsed.
        addDisposable(JndPurchaseApi.invalidPlantrawOrder(mData.getId(), reason, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("采购单作废成功");
                    // Two FragmentResult events go out on the default EventBus before the screen
                    // closes.
                    EventBus.getDefault().post(new FragmentResult(2519));
                    EventBus.getDefault().post(new FragmentResult(2527));

                    getView().back();
                }
            }
        }));
    }


    /**
     * 处理合同信息
     */
    private void handleQdData() {
        String contractPdf = mData.getContractPdf();
        List<PlantrawOrderPicture> plantrawOrderPictures = mData.getPlantrawOrderPictures();
        // Each picture adds only its contract image, in list order.
        if (plantrawOrderPictures != null && plantrawOrderPictures.size() > 0) {
            mList = new ArrayList<>();
            for (PlantrawOrderPicture plantrawOrderPicture : plantrawOrderPictures) {
                mList.add(plantrawOrderPicture.getContractImg());
            }
        } else {
            mList = new ArrayList<>();
        }


        // PDF and images call setPdfAndImageList. PDF only calls setPdf, then noImageList. Images
        // only call noPdf, then setImageList. With neither, no PDF or image method is called.
        boolean isNobutton = false;
        //既有pdf且有图片列表
        if (!TextUtils.isEmpty(contractPdf) && mList != null && mList.size() > 0) {
            getView().setPdfAndImageList(contractPdf, mList);
            isNobutton = true;
        } else if (!TextUtils.isEmpty(contractPdf) || (mList != null && mList.size() > 0)) {
            //pdf和图片列表只有其一
            if (TextUtils.isEmpty(contractPdf)) {
                getView().noPdf();
            } else {
                getView().setPdf(contractPdf);
            }

            if (mList != null && mList.size() > 0) {
                getView().setImageList(mList);
            } else {
                getView().noImageList();
            }

            isNobutton = true;
        }

        // isNobutton is true when a PDF or at least one image exists. So the contract-signing
        // button is clickable in that case, for example with a PDF and no images, and not
        // clickable when both are absent.
        getView().setQdEnable(isNobutton);


    }
}
