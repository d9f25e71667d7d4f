/*
 * Drives the detail screen for one returned-material record. It loads the record by id, splits the
 * response into order details, return info, a table of purchase applications, piece rows and COA
 * pictures, and hands each part to the view. Ids and the status taken from the response are stored
 * in fields. The click handlers read those fields later to build navigation Bundles, so until a
 * load succeeds they still hold their starting values. Successful delete and check-report requests
 * both post FragmentResult(793) on the default EventBus before telling the view.
 */
package com.drarovia.purchase.material.returnrecord.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.AddPlantrawCheckReportsJoin;
import com.drarovia.api.purchase.out.GetPlantrawPutInfoByIdOut;
import com.drarovia.api.purchase.out.PlantrawOrderDetail;
import com.drarovia.api.purchase.out.PlantrawPutApplyOut;
import com.drarovia.api.purchase.out.PlantrawPutInfo;
import com.drarovia.api.purchase.out.PlantrawPutInfoPicture;
import com.drarovia.api.purchase.out.PlantrawPutPieceOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.contract.IReturnRecordDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReturnRecordDetailPresenterImpl extends BasePresenterImpl<IReturnRecordDetailContract.View> implements IReturnRecordDetailContract.Presenter {

    /**
     * Filled from the order detail part of the response; if that part is null it stays 0 and
     * onOrderNoClick passes 0.
     */
    private long mPlantrawOrderId = 0;
    /**
     * Filled from the return info part, along with mPlantrawPutStorageId and mStatus; all keep
     * their defaults when that part is null.
     */
    private long mPlantrawId = 0;
    /**
     * The requested record id, set at the start of every load, so it holds even when the request
     * fails.
     */
    private long mId = 0;
    private long mPlantrawPutStorageId = 0;
    /**
     * Delivery-voucher image URL from the return info; clickPic shows it, and
     * addPlantrawCheckReports refuses to send while it is empty.
     */
    private String mImgUrl;
    /**
     * Stays -1 until return info arrives; clickEnteringBtn acts only on 2 or 3, so it does nothing
     * before that.
     */
    private int mStatus = -1;

    @Override
    public void getPlantrawPutInfoById(Long plantrawPutInfoId) {
        mId = plantrawPutInfoId;
        // The progress indicator is closed in onSuccess before the response code is checked, so a
        // non-200 reply hides it and shows nothing else.
        getView().startProgress(false);
        addDisposable(JndPurchaseApi.getPlantrawPutInfoById(plantrawPutInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPlantrawPutInfoByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawPutInfoByIdOut.class);
                // Only a 200 code with a non-null data object is applied; any other reply leaves
                // the screen as it was.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetPlantrawPutInfoByIdOut out = responseData.getData();
                    //判空
                    if (out.getPlantrawOrderDetail() == null &&
                            out.getPlantrawPutInfo() == null &&
                            out.getPlantrawPutApplies() == null &&
                            out.getPlantrawPutPieces() == null) {
                        getView().displayNullDataDialog();
                        return;
                    }

                    if (out.getPlantrawOrderDetail() != null) {
                        setPlantrawOrderDetail(out.getPlantrawOrderDetail());
                    }
                    if (out.getPlantrawPutInfo() != null) {
                        setPlantrawPutInfo(out.getPlantrawPutInfo());
                    }
                    // Unlike the two calls above, these are made without a null check because both
                    // methods handle a null or empty list themselves.
                    setTableData(out.getPlantrawPutApplies());
                    setPlantrawPutPiece(out.getPlantrawPutPieces());
                    // The COA PDF comes only from the return info, so it is passed as null when
                    // that part is missing.
                    handleCoaData(out.getPlantrawPutInfoPictures(), out.getPlantrawPutInfo() == null ? null : out.getPlantrawPutInfo().getCoaPdf());
                }
            }
        }));


    }

    @Override
    public void onOrderNoClick() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPlantrawOrderId);
        getView().jumpMaterialOrderDetail(bundle);
    }

    @Override
    public void onFactoryRawMaterialNumber() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPlantrawId);
        getView().jumpFactoryRawMaterialDetail(bundle);
    }

    @Override
    public void onDealStatusClick() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPlantrawPutStorageId);
        getView().jumpGodownEntryDetail(bundle);
    }

    @Override
    public void onCheckStatusClick() {
        Bundle bundle = new Bundle();
        // The bundle key here is "plantrawId", but the value is mId, the id of this return record.
        bundle.putLong("plantrawId", mId);
        getView().jumpInspectionReportDetail(bundle);
    }

    @Override
    public void clickUploadCoaBtn() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        getView().jumpUploadCoa(bundle);
    }

    @Override
    public void clickCheckBtn() {
        addPlantrawCheckReports();
    }

    @Override
    public void clickDeleteBtn() {
        getView().showDeleteDialog();
    }

    @Override
    public void clickEditBtn() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        getView().jumpEdit(bundle);
    }

    @Override
    public void clickRefundBtn() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        getView().jumpRefundReason(bundle);
    }

    @Override
    public void clickEnteringBtn() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPlantrawPutStorageId);
        // Status 2 opens the warehouse-entry editor and status 3 opens its read-only detail; every
        // other status, including -1, does nothing.
        if (mStatus == 2){//已检验
            getView().jumpGodownEntryEdit(bundle);
        }else if (mStatus == 3){//已入库
            getView().jumpGodownEntryDetail(bundle);
        }


    }

    private void setTableData(List<PlantrawPutApplyOut> out) {
        // A null or empty list still calls the view with null rather than skipping it.
        if (out == null || out.size() == 0) {
            getView().showTableData(null);
            return;
        }

        //按计划日期升序排列
        for (int i = 0; i < out.size() - 1; i++) {
            for (int j = 0; j < out.size() - 1 - i; j++) { //size要减掉已排好序的个数
                long planDate = out.get(j).getPlanDate();
                PlantrawPutApplyOut out2;

                if (planDate > out.get(j + 1).getPlanDate()) {
                    out2 = out.get(j);
                    out.set(j, out.get(j + 1));
                    out.set(j + 1, out2);
                }
            }
        }
        //处理返回的数据
        for (int i = 0; i < out.size(); i++) {
            // Dividing by 1000 gives the kg figure used in the labels; because 1000 is 2³·5³, the
            // BigDecimal quotient always terminates. Example: 2500 becomes 2.5 after trailing
            // zeros are stripped.
            out.get(i).setApplyWeightStr(MathUtil.stripTrailingZeros(out.get(i).getApplyWeight().divide(new BigDecimal(1000))));
            out.get(i).setWeightStr(MathUtil.stripTrailingZeros(out.get(i).getWeight().divide(new BigDecimal(1000))));

            // A date that fails validation is shown as "-".
            String date = DateUtil.isValidDate(out.get(i).getPlanDate()) ? DateUtil.getDateYYYYMMDD_java(out.get(i).getPlanDate()) : "-";
            out.get(i).setPlanDateStr(date);
        }


        // The purchase number column draws its text in the skin's clickable color and reads the
        // "applyCode" field by name.
        Column<Object> colPurchaseId = new Column<>(getContext().getString(R.string.purchase_no), "applyCode", new TextColorDrawFormat<Object>(308.0F) {
            @Override
            public int getColor(Object t, String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor));
            }
        });

        // The position indexes into the same sorted list the table was built from, so each clicked
        // row maps to its own application id.
        colPurchaseId.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", out.get(position).getPlantrawApplyId());
            bundle.putBoolean("is_purchase", true);//是否是在采购模模块中采购申请单
            getView().jumpMaterialSubscribeDetail(bundle);
        });

        Column<PlantrawPutApplyOut> colWeight = new Column<>(getContext().getString(R.string.purchase_weight), "applyWeightStr");

        Column<PlantrawPutApplyOut> colReturnPlantDate = new Column<>(getContext().getString(R.string.purchase_return_plant_date), "planDateStr");

        Column<PlantrawPutApplyOut> colReturnWeight = new Column<>(getContext().getString(R.string.purchase_rerurn_record_weight), "weightStr");

        // Fixed column widths; the first column's width is given through its draw format above.
        colWeight.setWidth(269);
        colReturnPlantDate.setWidth(247);
        colReturnWeight.setWidth(194);

        // The table is built with an empty title and uses the sorted list as its rows.
        TableData<PlantrawPutApplyOut> tableData = new TableData<>("", out, colPurchaseId, colWeight, colReturnPlantDate, colReturnWeight);
        getView().showTableData(tableData);
    }

    @Override
    public View.OnClickListener clickPic() {
        // mImgUrl is read when the click happens, not when the listener is made, so a later reload
        // is picked up; the viewer gets a one-item list opening at index 0.
        return v -> {
            Bundle bundle = new Bundle();
            ArrayList<String> list = new ArrayList<>();
            list.add(mImgUrl);
            bundle.putStringArrayList("picture_list", list);
            bundle.putInt("picture_pos", 0);
            getView().jumpShowPic(bundle);
        };
    }

    //采购详情数据
    private void setPlantrawOrderDetail(PlantrawOrderDetail out) {
        // Stored for onOrderNoClick.
        mPlantrawOrderId = out.getPlantrawOrderId();

        String plantrawName, plantrawDesc;
        // When the private flag is 1, both the trade name and the standard name are replaced by
        // "保密".
        if (out.getPrivate() == 1) {//1是保密，隐藏
            plantrawName = "保密";
            plantrawDesc = "保密";
        } else {
            plantrawName = out.getPlantrawName();
            plantrawDesc = out.getPlantrawDescription();
        }


        // The three weights are converted from the response value to kg the same way as the table
        // weights.
        String applyTotalWeight = MathUtil.stripTrailingZeros(out.getApplyTotalWeight().divide(new BigDecimal(1000)));
        String purchaseWeight = MathUtil.stripTrailingZeros(out.getPurchaseWeight().divide(new BigDecimal(1000)));
        String putWeight = MathUtil.stripTrailingZeros(out.getPutWeight().divide(new BigDecimal(1000)));

        List<KeyValueBean> list = new ArrayList<>();
        // The order-number and raw-material-number rows are given the clickable color, matching
        // the ids kept for navigation.
        list.add(new KeyValueBean("采购订单编号：", out.getOrderCode(), R.color.textClickableColor));
        list.add(new KeyValueBean("供应商编号：", out.getSupplierCode()));
        list.add(new KeyValueBean("供应商名称：", out.getSupplierName()));
        list.add(new KeyValueBean("工厂原料编号：", out.getPlantrawCode(), R.color.textClickableColor));
        list.add(new KeyValueBean("商品名：", plantrawName));
        list.add(new KeyValueBean("标准中文名：", plantrawDesc));
        list.add(new KeyValueBean("申购重量(kg)", applyTotalWeight));
        list.add(new KeyValueBean("采购重量(kg)", purchaseWeight));
        list.add(new KeyValueBean("已回料重量(kg)", putWeight));
        getView().setPurchaseDetails(list);
    }

    //回料信息
    private void setPlantrawPutInfo(PlantrawPutInfo out) {
        // These values feed onFactoryRawMaterialNumber, onDealStatusClick and clickEnteringBtn.
        mPlantrawId = out.getPlantrawId();
        mPlantrawPutStorageId = out.getPlantrawPutStorageId();
        mStatus = out.getStatus();

        String recordState = "";
        // A status outside 0–4 leaves the label empty.
        switch (out.getStatus()) {
            case 0://未检验
                recordState = getContext().getString(R.string.purchase_dispose_status_uncheck);
                break;
            case 1://检验中
                recordState = getContext().getString(R.string.purchase_dispose_status_checking);
                break;
            case 2://已检验
                recordState = getContext().getString(R.string.purchase_dispose_status_checked);
                break;
            case 3://已入库
                recordState = getContext().getString(R.string.purchase_dispose_status_entering);
                break;
            case 4://销售退货
                recordState = getContext().getString(R.string.purchase_dispose_status_sales_return);
                break;
        }

        String checkResult = "";
        // A check-report status outside 0–2 leaves the result empty, which gets the default text
        // color below.
        switch (out.getCheckReportStatus()) {
            case 0:
                checkResult = getContext().getString(R.string.purchase_Undefined);
                break;
            case 1:
                checkResult = getContext().getString(R.string.purchase_disqualification);
                break;
            case 2:
                checkResult = getContext().getString(R.string.purchase_qualified);
                break;
        }

        String returnTime = "-";
        if (DateUtil.isValidDate(out.getPutDate())) {
            returnTime = DateUtil.getDateYYYYMMDD_java(out.getPutDate());
        }

        String validTime = "-";
        if (DateUtil.isValidDate(out.getExpirationDate())) {
            validTime = DateUtil.getDateYYYYMMDD_java(out.getExpirationDate());
        }

        String weight = MathUtil.stripTrailingZeros(out.getWeight().divide(new BigDecimal(1000)));
        // Saved for clickPic and for the guard in addPlantrawCheckReports, and also passed to the
        // view below.
        mImgUrl = out.getDeliverVoucherImg();

        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("回料重量(kg)", weight));
        list.add(new KeyValueBean("回料日期：", returnTime));
        list.add(new KeyValueBean("回料批号：", out.getBatchCode()));
        int color = R.color.textColor;
        // The color is chosen by comparing localized text, so only status 3 ("entering") makes the
        // status row clickable.
        if(recordState.equals(getContext().getString(R.string.purchase_dispose_status_entering))){
            color = R.color.textClickableColor;
        }
        list.add(new KeyValueBean("处理状态：", recordState, color));
        int cColor = R.color.textColor;
        // Qualified results show green, disqualified results show red, and the rest use the normal
        // text color.
        if (checkResult.equals(getContext().getString(R.string.purchase_qualified))) {//合格
            cColor = R.color.baseGreen;
        } else if (checkResult.equals(getContext().getString(R.string.purchase_disqualification))) {
            cColor = R.color.baseRed;
        }
        list.add(new KeyValueBean("检验状态：", checkResult, cColor));
        // The return-cause row is added only when the cause is non-empty, so the first list has
        // five or six rows.
        if (!TextUtils.isEmpty(out.getReturncause())) {
            list.add(new KeyValueBean("退货原因：", out.getReturncause()));
        }

        List<KeyValueBean> list2 = new ArrayList<>();
        list2.add(new KeyValueBean("件数：", String.valueOf(out.getPiece())));
        list2.add(new KeyValueBean("有效期：", validTime));
        // A blank key/value pair is added as the third row of the second list.
        list2.add(new KeyValueBean("", ""));

        // The raw status code and the check text are passed along as well, and the voucher image
        // is passed separately.
        getView().setReturnRecordInfo(out.getStatus(), checkResult, list, list2, out.getDeliverVoucherImg());
    }

    //回料分件信息
    private void setPlantrawPutPiece(List<PlantrawPutPieceOut> out) {
        // On null or empty input the view is not called, so any piece rows shown earlier stay in
        // place.
        if (out == null || out.size() == 0) {
            return;
        }

        getView().setPlantrawPutPiece(out);
    }

    @Override
    public void delPlantrawPutInfoById(Long plantrawId) {
        getView().startProgress(false);
        addDisposable(JndPurchaseApi.delPlantrawPutInfoById(plantrawId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // Only the code of the reply is read; its data is not used.
                ResponseData<GetPlantrawPutInfoByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawPutInfoByIdOut.class);
                if (responseData.getCode() == 200) {
                    // The same result code 793 is posted after a successful check submission.
                    EventBus.getDefault().post(new FragmentResult(793));
                    getView().deleteSuccess();
                }
            }
        }));

    }

    private void addPlantrawCheckReports() {
        // Without a delivery voucher, a message tells the user to edit the record and upload one,
        // and no request is sent.
        if (TextUtils.isEmpty(mImgUrl)) {
            getView().showMessage("没有送货单，请修改回料信息，上传保存送货单");
            return;
        }

        getView().startProgress(false);
        AddPlantrawCheckReportsJoin join = new AddPlantrawCheckReportsJoin();
        List<Long> list = new ArrayList<>();
        // The request carries a list holding only the current record's id.
        list.add(mId);
        join.setPlantrawPutInfoIds(list);
        addDisposable(JndPurchaseApi.addPlantrawCheckReports(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPlantrawPutInfoByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawPutInfoByIdOut.class);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(793));
                    getView().sendCheckSuccess();
                }
            }
        }));
    }

    private void handleCoaData(List<PlantrawPutInfoPicture> pictures , String coa){
        List<String> returnPlanPicList = new ArrayList<>();
        // Contract image URLs are collected in the server's order; a null or empty list gives an
        // empty list, so the view never receives null.
        if(pictures != null && pictures.size() > 0){
            for(PlantrawPutInfoPicture picture : pictures){
                returnPlanPicList.add(picture.getContractImg());
            }
        }else {
            returnPlanPicList = new ArrayList<>();
        }
        getView().setPdfAndImageList(coa,returnPlanPicList);
    }

}
