/*
 * Loads one packaging-material purchase request by id, keeps it in mData, and turns it into header
 * key/value rows plus a table of its detail lines for the view. getMaterialSubscribeDetail must
 * succeed first: its callback stores mData, builds the table and header, then hands id, task code
 * and check status to the view. jumpOrderDetail, onInvalid and the table's cell colors and clicks
 * all read mData after that. The isFromPurchase flag, a permission check and check status 2
 * together decide whether unprocessed purchase-status cells are highlighted and open supplier
 * selection.
 */
package com.drarovia.purchase.pack.storesubscribe.presenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.pack.GetPackApplyByIdOut;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.api.purchase.out.pack.PackOrder;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.storesubscribe.contract.IPackSubscribeDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackSubscribeDetailPresenterImpl extends BasePresenterImpl<IPackSubscribeDetailContract.View> implements IPackSubscribeDetailContract.Presenter {

    /**
     * Loaded request; null until getMaterialSubscribeDetail receives a 200 response with non-null
     * data, and read later by click handlers and cell color callbacks.
     */
    private GetPackApplyByIdOut mData;
    /**
     * Fixed at construction; one of the three conditions for offering supplier selection on
     * unprocessed rows.
     */
    private boolean isFromPurchase = false;


    public PackSubscribeDetailPresenterImpl(boolean isFromPurchase) {
        this.isFromPurchase = isFromPurchase;

    }

    /**
     * Builds the header rows from mData, so it requires a loaded request; init() runs before any
     * getter is read.
     */
    private void handleKeyRemark() {
        mData.init();
        List<KeyValueBean> list = new ArrayList<>();
        List<KeyValueLabelBean> list1 = new ArrayList<>();
        list1.add(new KeyValueLabelBean(mData.getTypeStr()));
        list1.add(new KeyValueLabelBean(mData.getCheckStatusStr()));
        list1.add(new KeyValueLabelBean(mData.getPurchaseStatusStr()));
        list1.add(new KeyValueLabelBean(mData.getPutStatusStr()));
        // The code row spans 3 columns and carries four labels: type, check, purchase and put
        // status strings.
        list.add(new KeyValueBean.Builder()
                .setKey("申购单号：").setValue(mData.getCode()).setColumn(3).setLabelList(list1).build());
        list.add(new KeyValueBean("申购时间：", DateUtil.getDateYYYYMMDD_java(mData.getApplyDate())));
        list.add(new KeyValueBean("申购人：", mData.getApplyUserName()));
        list.add(new KeyValueBean("计划回齐日期：", DateUtil.getDateYYYYMMDD_java(mData.getPlanDate())));
        list.add(new KeyValueBean("实际回齐日期：", DateUtil.getDateYYYYMMDD_java(mData.getAllDate())));
        // These four rows are optional and are added only when their text is non-empty; the order
        // code row uses the clickable text color.
        if (!TextUtils.isEmpty(mData.getOrderCode())) {
            list.add(new KeyValueBean("订单号：", mData.getOrderCode(), R.color.textClickableColor));
        }
        if (!TextUtils.isEmpty(mData.getOrderName())) {
            list.add(new KeyValueBean("订单名：", mData.getOrderName()));
        }
        if (!TextUtils.isEmpty(mData.getCause())) {
            list.add(new KeyValueBean("额外申购原因：", mData.getCause()));
        }
        if (!TextUtils.isEmpty(mData.getFallcause())) {
            list.add(new KeyValueBean("作废原因：", mData.getFallcause()));
        }
        getView().setKeyRemark(list);
    }


    /**
     * Builds the detail table; an empty list sends null to the view and creates no columns.
     */
    private void handleTableData(List<PackApplyDetail> list) {
        if (list.size() == 0) {
            getView().showTable(null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            PackApplyDetail e = list.get(i);
            e.init();
            // Sort is the 1-based position, so the third detail shows 3 in the first column.
            e.setSort(i + 1);
            Integer status = e.getPurchaseStatus();
            // Only statuses 0 and 1 overwrite purchaseStatusStr; any other value keeps what init()
            // left.
            if (status == 0) {
                e.setPurchaseStatusStr("未处理");
            } else if (status == 1) {
                e.setPurchaseStatusStr("已处理");

            }
        }
        Column sort = new Column("序号", "sort");
        Column code = new Column("包材编号", "basicPackCode");
        Column name = new Column("包材名", "basicPackName");
        Column specification = new Column("规格", "specification");
        Column type = new Column("包材类型", "typeStr");
        Column subscribeWeight = new Column("申购数量", "subscribeWeightStr");
        Column planPutDate = new Column("计划回料日期", "planDateStr");
        Column purchaseStatus = new Column("采购状态", "purchaseStatusStr");
        Column putWeight = new Column("回料状态", "putStatusStr");
        Column putWeight2 = new Column("回料数量", "putWeightStr");

        // Sort, purchase status and put status columns are left at their default width.
        code.setWidth(122);
        name.setWidth(163);
        specification.setWidth(177);
        type.setWidth(92);
        subscribeWeight.setWidth(104);
        planPutDate.setWidth(104);
        putWeight2.setWidth(99);
        // Purchase status is drawn as a colored button: processed rows use the skin's button
        // color, unprocessed rows use the fill color only when supplier selection is allowed, and
        // all others are transparent.
        purchaseStatus.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80f) {
            @Override
            protected int getColor(String value, int position) {
                if ("已处理".equals(value)) {
                    return ContextCompat.getColor(PackSubscribeDetailPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                } else {

                    // Unprocessed rows are highlighted when the user may add a supplier
                    if (isFromPurchase && SystemInfo.isAuthorization("/purchase-server/packOrder/addPackOrder") && mData.getCheckStatus() == 2) {
                        return ContextCompat.getColor(PackSubscribeDetailPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    }
                    // "#00FFFFFF" has zero alpha, so the button background is invisible.
                    return Color.parseColor("#00FFFFFF");
                }

            }
        });
        // The click follows the same rules as the color: a processed row looks up its purchase
        // order, and a highlighted unprocessed row opens supplier selection; any other row does
        // nothing.
        purchaseStatus.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            // The bundle is only passed on in the supplier branch, carrying the pack id, pack type
            // and detail id.
            bundle.putLong("id", list.get(position).getBasicPackId());
            if ("已处理".equals(value)) {
                getPurchaseId(list.get(position).getOrderDetailId());
            } else if (isFromPurchase && SystemInfo.isAuthorization("/purchase-server/packOrder/addPackOrder") && mData.getCheckStatus() == 2) {
                bundle.putInt("package_type", list.get(position).getBasicPackType());
                bundle.putLong("target_id", list.get(position).getId());
                getView().jumpSupplier(bundle);
            }
        });


        // Put status is colored only when the row's put status is non-zero and the request's check
        // status is not 3.
        putWeight.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80f) {
            @Override
            protected int getColor(String value, int position) {
                if (list.get(position).getPutStatus() != 0 && mData.getCheckStatus() != 3) {
                    return ContextCompat.getColor(PackSubscribeDetailPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }
                return Color.parseColor("#00FFFFFF");
            }
        });
        // The same condition as the color gates navigation, so only colored cells open the
        // purchase detail, keyed by the order detail id.
        putWeight.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getOrderDetailId());
            if (list.get(position).getPutStatus() != 0 && mData.getCheckStatus() != 3)
                getView().jumpPurchaseDetail(bundle);
        });


        // Columns appear in the order passed here. The click lambdas index into this same list, so
        // positions match rows.
        TableData<PackApplyDetail> tableData = new TableData<>("", list, sort, code, name, specification, type, subscribeWeight, planPutDate, purchaseStatus, putWeight, putWeight2);
        getView().showTable(tableData);
    }

    /**
     * Resolves an order detail id to its purchase order, then opens that order's page with the
     * order id; a non-200 reply only hides the loading indicator.
     */
    private void getPurchaseId(Long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPackOrderByPackOrderDetailId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackOrder> model = new ResponseData<PackOrder>(response.body(), PackOrder.class);
                if (model.getCode() == 200) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", model.getData().getId());
                    getView().jumpMaterialPurchaseOrderDetail(bundle);
                }
            }
        }));
    }

    @Override
    public void jumpOrderDetail() {
        // Reads mData, so a request must already be loaded.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mData.getOrderId());
        getView().jumpOrderDetail(bundle);
    }

    /**
     * Fetches the request by id and refreshes every part of the view from it.
     */
    @Override
    public void getMaterialSubscribeDetail(long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPackApplyById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackApplyByIdOut> model = new ResponseData<GetPackApplyByIdOut>(response.body(), GetPackApplyByIdOut.class);
                // Replies that are not 200, or that carry null data, leave mData and the view
                // unchanged apart from hiding loading.
                if (model.getCode() == 200) {
                    if (model.getData() != null) {
                        // Stored before the table is built because the table's color and click
                        // callbacks read mData's check status.
                        mData = model.getData();
                        handleTableData(mData.getPackApplyDetails());
                        handleKeyRemark();
                        getView().initSignatureView(mData.getId(), mData.getTaskCode(), mData.getCheckStatus());
                        // Buttons depend on the check status and the request type.
                        getView().showButton(mData.getCheckStatus(), mData.getType());

                    }
                }
            }
        }));
    }

    /**
     * Voids the loaded request with tips as the reason; mData must already be set.
     */
    @Override
    public void onInvalid(String tips) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.invalidPackApply(mData.getId(), tips,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given because only the response code is read.
                ResponseData model = new ResponseData(response.body(), null);
                if (model.getCode() == 200) {
                    Bundle bundle = new Bundle();
                    getView().showMessage("申购单作废成功");
                    // Notify listening pages to refresh
                    EventBus.getDefault().post(new FragmentResult(2512));
                    // An empty bundle is returned to the previous page.
                    getView().back(bundle);

                }
            }
        }));
    }
}
