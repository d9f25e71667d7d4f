/*
 * Presenter for the detail screen of one half-finished stock record. getHalfStorageById fetches
 * the record, and handlerData caches its ids and keeps it in mData. It then decides which buttons
 * to show from the check status, rework status and remaining weight, and hands the view a
 * key/value header and up to five tables. The click and navigation methods only pack cached ids
 * into a Bundle for the view, so they depend on an earlier successful load. Until then the ids are
 * 0, and mData (read by reCheck and print) is null.
 */
package com.drarovia.jndstorage.half.storage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.storage.HalfCheckStatus;
import com.drarovia.api.productstandard.half.HalfApi;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfStorageByIdOut;
import com.drarovia.api.storage.out.HalfReceiveDetail;
import com.drarovia.api.storage.out.HalfReturnDetail;
import com.drarovia.api.storage.out.HalfRework;
import com.drarovia.api.storage.out.HalfStorScrap;
import com.drarovia.api.storage.out.HalfStorageDetailLocation;
import com.drarovia.api.util.CheckJsonNullUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.storage.contract.IHalfStorageDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfStorageDetailPresenterImpl extends BasePresenterImpl<IHalfStorageDetailContract.View> implements IHalfStorageDetailContract.Presenter {

    private long mOrderId; // 生产订单id
    private long mConfectInfoId; // 配料信息id
    private long mId; // 半加工品库存ID
    private long mOrganizationId; // 组织机构ID
    private long mHalfPutStorageId; // 半成品入库单ID
    private long mInitOrderId; // 初始订单id
    /**
     * Last successfully loaded record, set by handlerData and read by reCheck and print.
     */
    private GetHalfStorageByIdOut mData;

    @Override
    public void getHalfStorageById(Long id) {
        // Stored before the request is sent, so addPosition, addScrap and addRework use the
        // requested id even if the response never fills the other fields.
        mId = id;
        getView().startProgress(true);
        addDisposable(JndStorageApi.getHalfStorageById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // A null or empty body returns right after the progress indicator is closed,
                // leaving every cached field as it was.
                if(CheckJsonNullUtil.checkNull(response.body()))
                    return;
                ResponseData<GetHalfStorageByIdOut> resp = new ResponseData<>(response.body(),GetHalfStorageByIdOut.class);
                // Only code 200 with non-null data reaches handlerData; any other reply leaves the
                // screen and cached ids unchanged.
                if(resp.getCode()==200&&resp.getData()!=null){
                    handlerData(resp.getData());
                }

            }
        }));
    }

    /**
     * Caches ids and the record, then works out two visibility flags before filling the view.
     * Example: status QUALIFICATION, reworkStatus 0 and residue 500 keeps both buttons; the same
     * record with residue 0 hides both.
     */
    private void handlerData(GetHalfStorageByIdOut outData) {
        boolean showBtn = true;
        boolean showRightBtn = true;
        mOrderId = outData.getOrderId();
        mConfectInfoId = outData.getConfectInfoId();
        mOrganizationId = outData.getOrganizationId();
        // The boxed id can be null; mHalfPutStorageId then keeps its previous value, which is 0 on
        // a first load.
        if (null != outData.getHalfPutStorageId()) {
            mHalfPutStorageId = outData.getHalfPutStorageId();
        }
        mData = outData;
        String keyRemark = "";
        // Status maps to the label shown next to the batch code. CHECKING and EXPIRED also hide
        // the main button. Any status not listed here leaves the label empty and the buttons on.
        if (outData.getStatus() != HalfCheckStatus.CHECKING.status) {
            if (outData.getStatus() == HalfCheckStatus.DISQUALIFICATION.status) {
                keyRemark = HalfCheckStatus.DISQUALIFICATION.name;
            } else if (outData.getStatus() == HalfCheckStatus.QUALIFICATION.status) {
                keyRemark = HalfCheckStatus.QUALIFICATION.name;
            } else if (outData.getStatus() == HalfCheckStatus.EXPIRED.status) {
                keyRemark = HalfCheckStatus.EXPIRED.name;
                showBtn = false;
            }
        } else {
            keyRemark = HalfCheckStatus.CHECKING.name;
            showBtn = false;
        }

        // compareTo <= 0 means the remaining weight is zero or negative, so nothing is left to act
        // on.
        if (0 >= outData.getResidueWeight().compareTo(new BigDecimal(0))) {
            showBtn = false;
        }
        // A rework status of 1 hides both buttons, whatever the check status.
        if (1 == outData.getReworkStatus()) {
            showBtn = false;
            showRightBtn = false;
        }

        // A zero or negative remaining weight also hides the right button, so an empty stock
        // record shows no action buttons at all.
        if (0 >= outData.getResidueWeight().compareTo(new BigDecimal(0))) {
            showBtn = false;
            showRightBtn = false;
        }

        getView().showBtn(showBtn);
        // The second argument tells the view whether the record failed inspection, alongside the
        // right button's visibility.
        getView().showRightBtn(showRightBtn, outData.getStatus() == HalfCheckStatus.DISQUALIFICATION.status);
        handleKeyRemark(outData, keyRemark);
        handlePositionTable(outData.getHalfStorageDetailLocations());
        handleStorageInTable(outData.getHalfReceiveDetails());
        handleSendOutTable(outData.getHalfReturnDetails());
        handleScrapTable(outData.getHalfStorScraps());
        handleReworkTable(outData.getHalfReworks());
    }

    // 关键备注
    private void handleKeyRemark(GetHalfStorageByIdOut outData, String keyRemark) {

        // Built in display order; the view receives the rows exactly as added.
        List<KeyValueBean> keyValue = new ArrayList<>();
        List<KeyValueLabelBean> labelList = new ArrayList<>();
        // keyRemark may be empty when the status matched none of the checked values.
        labelList.add(new KeyValueLabelBean(keyRemark));
        KeyValueBean b = new KeyValueBean.Builder()
                .setKey("生产批号：")
                .setValue(outData.getOrderBatchCode())
                .setColumn(3)
                .setLabelList(labelList)
                .build();

        keyValue.add(b);

        int colorInt = R.color.textColor;
        // 订单号未确定时使用普通字体颜色，否则使用可点击颜色
        if (!getContext().getString(R.string.storage_undetermined)
                .equals(outData.getOrderCode())) {
            colorInt = R.color.textClickableColor;
        }
        keyValue.add(new KeyValueBean("订单号：", outData.getOrderCode(), colorInt));
        keyValue.add(new KeyValueBean("产品名：", outData.getProductName()));
        keyValue.add(new KeyValueBean("规格：", outData.getSpecification()));
        // Remaining weight is divided by 1000 for the kg label, with trailing zeros stripped. For
        // example 2500 becomes 2.5 and 3000 becomes 3. Dividing by 1000 always has an exact
        // decimal result, so the BigDecimal divide needs no rounding mode.
        keyValue.add(new KeyValueBean("库存重量(kg)：",
                MathUtil.stripTrailingZeros(outData.getResidueWeight().divide(new BigDecimal(1000)))));
        keyValue.add(new KeyValueBean("有效期：",
                DateUtil.getDateYYYYMMDD_java(outData.getExpirationDate())));
        keyValue.add(new KeyValueBean("产线：", outData.getOrganizationName()));
        // 原始订单
        if (null != outData.getInitOrderId())
            mInitOrderId = outData.getInitOrderId();
        // The original-order rows appear only when the current and initial order codes differ, and
        // each row only if its own text is non-empty.
        if (!outData.getOrderCode().equals(outData.getInitOrderCode())) {
            if (!TextUtils.isEmpty(outData.getInitOrderCode()))
                keyValue.add(new KeyValueBean("原始订单号：", outData.getInitOrderCode(), R.color.textClickableColor));
            if (!TextUtils.isEmpty(outData.getInitOrderName()))
                keyValue.add(new KeyValueBean("原始订单名：", outData.getInitOrderName()));
        }
        keyValue.add(new KeyValueBean("配方号：", outData.getRecipeCode()));
        keyValue.add(new KeyValueBean("配方名：", outData.getRecipeName()));
        getView().showKeyRemark(keyValue);
    }

    private void handlePositionTable(List<HalfStorageDetailLocation> list) {
        // A null or empty list sends null, so the view can clear or hide the location table
        // instead of drawing an empty one.
        if(ListUtils.isNullOrEmpty(list)){
            getView().showPositionTable(null);
            return;
        }
        // init() runs on each row before the table is built, and sort is set 1-based so the first
        // row shows 1.
        for (int i = 0; i < list.size(); i++) {
            HalfStorageDetailLocation info = list.get(i);
            info.init();
            info.setSort(i + 1);
        }
        // The second Column argument is the row field the table reads by name, so it must match a
        // field on HalfStorageDetailLocation.
        Column<String> column = new Column<>("序号", "sort");
        Column<String> column2 = new Column<>("仓库名", "warehouseName");
        Column<String> column3 = new Column<>("分区名", "warehouseAreaName");
        Column<String> column4 = new Column<>("位置", "locationStr");

        column2.setWidth(339);
        column3.setWidth(339);
        column4.setWidth(339);

        TableData<HalfStorageDetailLocation> tableData = new TableData<>(
                "",
                list,
                column,
                column2,
                column3,
                column4
        );
        getView().showPositionTable(tableData);
    }

    private void handleStorageInTable(List<HalfReceiveDetail> list) {
        // Null or empty sends null to the view, as with the other tables.
        if(ListUtils.isNullOrEmpty(list)){
            getView().showStorageInTable(null);
            return;
        }
        // Each row is initialised and numbered from 1 before the columns read fields such as
        // realWeightStr and grantDateStr.
        for (int i = 0; i < list.size(); i++) {
            HalfReceiveDetail info = list.get(i);
            info.init();
            info.setSort(i + 1);
        }
        Column<String> column = new Column<>("序号", "sort");
        Column<String> column2 = new Column<>("发料重量(kg)", "realWeightStr");
        Column<String> column3 = new Column<>("发料日期", "grantDateStr");
        Column<String> column4 = new Column<>("操作", "operation");

        column2.setWidth(454);
        column3.setWidth(456);
        // getColor resolves the button colour through SkinUtil on every draw, so it follows the
        // current skin.
        column4.setDrawFormat(new ButtonColorDrawFormat(107f) {
            @Override
            protected int getColor(String s, int i) {
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // The listener indexes the same list that backs the table, so the clicked position maps to
        // that row's half receive id.
        column4.setOnColumnItemClickListener((column1, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getHalfReceiveId());
            getView().jumpHalfHasReceivedDetail(bundle);
        });

        TableData<HalfReceiveDetail> tableData = new TableData<>(
                "",
                list,
                column,
                column2,
                column3,
                column4
        );
        getView().showStorageInTable(tableData);
    }

    private void handleSendOutTable(List<HalfReturnDetail> list) {
        // No returns sends null to showHalfReturnTable.
        if(ListUtils.isNullOrEmpty(list)){
            getView().showHalfReturnTable(null);
            return;
        }
        // Rows are numbered from 1 after init(), which the returnWeightStr and createDateStr
        // columns rely on.
        for (int i = 0; i < list.size(); i++) {
            HalfReturnDetail info = list.get(i);
            info.init();
            info.setSort(i + 1);
        }
        Column<String> column = new Column<>("序号", "sort");
        Column<String> column2 = new Column<>("退料重量(kg)", "returnWeightStr");
        Column<String> column3 = new Column<>("退料日期", "createDateStr");
        Column<String> column4 = new Column<>("操作", "operation");

        column2.setWidth(454);
        column3.setWidth(456);
        column4.setDrawFormat(new ButtonColorDrawFormat(107f) {
            @Override
            protected int getColor(String s, int i) {
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // The clicked row's half return id is what opens the return detail.
        column4.setOnColumnItemClickListener((column1, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getHalfReturnId());
            getView().jumpHalfReturnDetail(bundle);
        });

        TableData<HalfReturnDetail> tableData = new TableData<>(
                "",
                list,
                column,
                column2,
                column3,
                column4
        );
        getView().showHalfReturnTable(tableData);
    }

    private void handleScrapTable(List<HalfStorScrap> list) {
        // No scrap records sends null to the view.
        if(ListUtils.isNullOrEmpty(list)){
            getView().showScrapTable(null);
            return;
        }
        // init() prepares each row and sort numbers it from 1.
        for (int i = 0; i < list.size(); i++) {
            HalfStorScrap info = list.get(i);
            info.init();
            info.setSort(i + 1);
        }
        Column<String> column = new Column<>("序号", "sort");
        Column<String> column2 = new Column<>("报废单号", "code");
        Column<String> column3 = new Column<>("报废重量(kg)", "scrapWeightStr");
        Column<String> column4 = new Column<>("原因", "reason");
        Column<String> column5 = new Column<>("审核状态", "checkStatusStr");
        Column<String> column6 = new Column<>("报废日期", "createDateStr");
        Column<String> column7 = new Column<>("操作", "operation");

        column2.setWidth(151);
        column3.setWidth(131);
        column4.setWidth(362);
        column5.setWidth(161);
        column6.setWidth(151);
        // The button colour is resolved through SkinUtil on each draw, as in the other tables.
        column7.setDrawFormat(new ButtonColorDrawFormat(64f) {
            @Override
            protected int getColor(String s, int i) {
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // The scrap row's own id is passed, unlike the receive and return tables, which pass a
        // linked document id.
        column7.setOnColumnItemClickListener((column1, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            getView().jumpScrapDetail(bundle);
        });
        TableData<HalfStorScrap> tableData = new TableData<>(
                "",
                list,
                column,
                column2,
                column3,
                column4,
                column5,
                column6,
                column7
        );
        getView().showScrapTable(tableData);
    }

    private void handleReworkTable(List<HalfRework> list) {
        // No rework records sends null to the view.
        if(ListUtils.isNullOrEmpty(list)){
            getView().showReworkTable(null);
            return;
        }
        // init() prepares each row and sort numbers it from 1.
        for (int i = 0; i < list.size(); i++) {
            HalfRework info = list.get(i);
            info.init();
            info.setSort(i + 1);
        }
        Column<String> column = new Column<>("序号", "sort");
        Column<String> column2 = new Column<>("返工日期", "beginDateStr");
        Column<String> column3 = new Column<>("返工原因", "reason");
        Column<String> column4 = new Column<>("返工描述", "description");
        Column<String> column5 = new Column<>("状态", "checkStatusStr");
        Column<String> column6 = new Column<>("操作", "operation");

        column2.setWidth(117);
        column3.setWidth(392);
        column4.setWidth(308);
        column5.setWidth(137);
        column6.setDrawFormat(new ButtonColorDrawFormat(64f) {
            @Override
            protected int getColor(String s, int i) {
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // The rework row's own id opens its detail screen.
        column6.setOnColumnItemClickListener((column1, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            getView().jumpReworkDetail(bundle);
        });

        TableData<HalfRework> tableData = new TableData<>(
                "",
                list,
                column,
                column2,
                column3,
                column4,
                column5,
                column6
        );
        getView().showReworkTable(tableData);
    }

    @Override
    public void jumpOrderDetail() {
        Bundle bundle = new Bundle();
        // mOrderId is 0 until a record has loaded.
        bundle.putLong("id", mOrderId);
        getView().jumpOrderDetail(bundle);
    }

    @Override
    public void addPosition() {
        Bundle bundle = new Bundle();
        // The location list screen gets the stock id plus the order, organization and put-in ids
        // cached by handlerData.
        bundle.putLong("id", mId);
        bundle.putLong("order_id", mOrderId);
        bundle.putLong("organization_id", mOrganizationId);
        bundle.putLong("half_put_storage_id", mHalfPutStorageId);
        getView().jumpPositionList(bundle);
    }

    @Override
    public void addScrap() {
        Bundle bundle = new Bundle();
        // Uses the id from the last getHalfStorageById call, even if that request failed.
        bundle.putLong("id", mId);
        getView().jumpAddScrap(bundle);
    }

    @Override
    public void addRework() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        getView().jumpAddRework(bundle);
    }

    @Override
    public void clickInputStorage() {
        Bundle bundle = new Bundle();
        // The put-in id may still be 0 if the record had none and no earlier load set it.
        bundle.putLong("id", mHalfPutStorageId);
        getView().jumpInputStorage(bundle);
    }

    @Override
    public void clickCheckRecord() {
        Bundle bundle = new Bundle();
        // The check record screen is keyed by the confect info id, the same id clickBatchCode uses
        // for a different screen.
        bundle.putLong("id", mConfectInfoId);
        getView().jumpCheckRecord(bundle);
    }

    @Override
    public void reCheck() {
        // The confirmation text includes the loaded batch code, so mData must be set before this
        // runs.
        StringBuffer buffer = new StringBuffer();
        buffer.append("是否确定重新发起请检，涉及到重检的生产批次有：");
        buffer.append(mData.getOrderBatchCode());
        buffer.append("将向半成品检验员发送检验任务。");
        getView().displayReCheckDialog(buffer.toString());
    }

    @Override
    public void addHalfCheckAgain(Long id) {
        getView().showLoading(true);
        // After the server accepts the request, two FragmentResult events let other screens
        // refresh. The record is then reloaded with the same id, which also replaces mId, so
        // callers pass this screen's stock id.
        addDisposable(HalfApi.addHalfCheckAgain(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> resp = new ResponseData<>(response.body(),null);
                if (resp.isSuccess()) {
                    // 通知相关页面刷新
                    EventBus.getDefault().post(new FragmentResult(826));
                    EventBus.getDefault().post(new FragmentResult(815));
                    getHalfStorageById(id);
                    getView().showMessage("重新请检成功", 1000L);
                }
            }
        }));
    }

    @Override
    public void print() {
        Bundle bundle = new Bundle();
        // The label screen gets the record id and its remaining weight; BigDecimal is
        // Serializable, so it can go into the Bundle directly.
        bundle.putLong("half_storage_id", mData.getId());
        bundle.putSerializable("Plan_Confect_Weight", mData.getResidueWeight());
        getView().jumpPrintLabel(bundle);
    }

    @Override
    public void jumpInitOrderDetail() {
        Bundle bundle = new Bundle();
        // Reuses the view's order-detail navigation, but with the initial order id cached in
        // handleKeyRemark.
        bundle.putLong("id", mInitOrderId);
        getView().jumpOrderDetail(bundle);
    }

    @Override
    public void clickBatchCode() {
        Bundle bundle = new Bundle();
        // Same confect info id as clickCheckRecord, but it opens the compound record screen.
        bundle.putLong("id", mConfectInfoId);
        getView().jumpCompoundRecord(bundle);
    }
}
