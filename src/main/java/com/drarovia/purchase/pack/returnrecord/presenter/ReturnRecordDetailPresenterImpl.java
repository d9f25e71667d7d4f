/*
 * Loads one pack put record by id and drives its detail screen. getPackPutInfoById fetches the
 * record through JndPurchaseApi and splits the response into four sections: order detail, put
 * info, the apply table and the piece list. Each section is formatted and passed to the view.
 * Loading also stores several ids, the status and the voucher image URL in fields. The click
 * handlers later put these into Bundles for navigation or check before submitting. Delete and
 * check-report submission call the API and, on code 200, post FragmentResult events on the default
 * EventBus before notifying the view.
 */
package com.drarovia.purchase.pack.returnrecord.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.pack.AddPackCheckReportsJoin;
import com.drarovia.api.purchase.out.GetPlantrawPutInfoByIdOut;
import com.drarovia.api.purchase.out.pack.GetPackPutInfoByIdOut;
import com.drarovia.api.purchase.out.pack.PackOrderDetail;
import com.drarovia.api.purchase.out.pack.PackPutApplyOut;
import com.drarovia.api.purchase.out.pack.PackPutInfo;
import com.drarovia.api.purchase.out.pack.PackPutPieceOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.IReturnRecordDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the detail screen. Its fields hold nothing useful until getPackPutInfoById has
 * been called and its response has arrived.
 */
public class ReturnRecordDetailPresenterImpl extends BasePresenterImpl<IReturnRecordDetailContract.View> implements IReturnRecordDetailContract.Presenter {

    /**
     * Voucher image URL taken from the put info. clickPic shows it, and addPackCheckReports
     * refuses to submit while it is empty. It stays null until a put info section loads.
     */
    private String mImgUrl;

    /**
     * All ids default to 0. mId is set as soon as a load starts. The other three are set only when
     * their response section is present, so the navigation handlers send 0 if that section was
     * missing.
     */
    private long mPackOrderId = 0, mBasicPackId = 0, mPackPutStorageId = 0, mId = 0;
    /**
     * -1 means no put info has been loaded. clickEnteringBtn ignores it because only 2 and 3 are
     * handled there.
     */
    private int mStatus = -1;

    @Override
    public void getPackPutInfoById(Long id) {
        // The id is kept before the request, so edit, refund, check and inspection navigation use
        // the requested id even if the response fails.
        mId = id;
        getView().startProgress(false);
        addDisposable(JndPurchaseApi.getPackPutInfoById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPackPutInfoByIdOut> data = new ResponseData<>(response.body(), GetPackPutInfoByIdOut.class);
                // Any other code, or null data, only closes the progress indicator and leaves the
                // screen unchanged.
                if (data.getCode() == 200 && data.getData() != null) {
                    GetPackPutInfoByIdOut out = data.getData();
                    // Only when all four sections are null is the empty-data dialog shown. Any
                    // single section is enough to render the screen.
                    if (out.getPackOrderDetail() == null &&
                            out.getPackPutInfo() == null &&
                            out.getPackPutApplies() == null &&
                            out.getPackPutPieces() == null) {
                        getView().displayNullDataDialog();
                        return;
                    }
                    PackOrderDetail packOrderDetail = out.getPackOrderDetail();
                    PackPutInfo packPutInfo = out.getPackPutInfo();
                    List<PackPutApplyOut> packPutApplies = out.getPackPutApplies();
                    List<PackPutPieceOut> packPutPieceOuts = out.getPackPutPieces();
                    if (packOrderDetail != null) {
                        setPackOrderDetail(packOrderDetail);
                    }
                    if (packPutInfo != null) {
                        setPackPutInfo(packPutInfo);
                    }
                    // setTableData is called even when the list is null, so the view receives a
                    // null table. Without put info, the column headers get an empty unit name.
                    setTableData(packPutApplies, packPutInfo != null ? packPutInfo.getUnitName() : "");
                    // A null or empty piece list is skipped inside setPackPutPiece, so the view is
                    // not updated for it.
                    setPackPutPiece(packPutPieceOuts);
                }
            }
        }));
    }

    @Override
    public void onOrderNoClick() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPackOrderId); //包材采购订单ID
        getView().jumpPackOrderDetail(bundle);
    }

    @Override
    public void onBasicPackCodeClick() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mBasicPackId); //包材ID
        getView().jumpBasicPackDetail(bundle);
    }

    @Override
    public void onDealStatusClick() {
        Bundle bundle = new Bundle();
        bundle.putLong("id",mPackPutStorageId);
        getView().jumpGodownEntryDetail(bundle);
    }

    @Override
    public void onCheckStatusClick() {
        Bundle bundle = new Bundle();
        bundle.putLong("PackPutInfoById",mId);
        getView().jumpInspectionReportDetail(bundle);
    }

    @Override
    public void clickCheckBtn() {
        addPackCheckReports();
    }

    @Override
    public void clickDeleteBtn() {
        getView().showDeleteDialog();
    }

    @Override
    public void clickEditBtn() {
        Bundle bundle = new Bundle();
        bundle.putLong("id",mId);
        getView().jumpEdit(bundle);
    }

    @Override
    public void clickRefundBtn() {
        Bundle bundle = new Bundle();
        bundle.putLong("id",mId);
        getView().jumpRefundReason(bundle);
    }

    @Override
    public void clickEnteringBtn() {
        Bundle bundle = new Bundle();
        bundle.putLong("id",mPackPutStorageId);
        // The same storage id opens the edit screen for status 2 and the detail screen for status
        // 3. Every other status, including -1 before loading, leaves the button without effect.
        switch (mStatus) {
            case 2:
                getView().jumpGodownEntryEdit(bundle);
                break;
            case 3:
                getView().jumpGodownEntryDetail(bundle);
                break;
        }
    }

    private void setTableData(List<PackPutApplyOut> packPutApplies, String unitName) {
        // A null or empty list clears the table by sending null, then stops before any sorting or
        // column setup.
        if(packPutApplies == null || packPutApplies.size() == 0) {
            getView().showTableData(null);
            return;
        }
        // Bubble sort, in place, by planDate ascending. Example: dates 30, 10, 20 become 10, 30,
        // 20 and then 10, 20, 30 in the first pass, and the second pass makes no swaps. The strict
        // > keeps equal dates in their received order. The sort changes the response list itself,
        // which the click listener below indexes by row position.
        for (int i = 0; i < packPutApplies.size() - 1; i++) {
            for (int j = 0; j < packPutApplies.size() - 1 - i; j++) {
                if (packPutApplies.get(j).getPlanDate() > packPutApplies.get(j + 1).getPlanDate()) {
                    PackPutApplyOut tmp = packPutApplies.get(j);
                    packPutApplies.set(j, packPutApplies.get(j + 1));
                    packPutApplies.set(j + 1, tmp);
                }
            }
        }
        // Runs on every item before the table is built. The columns read the fields applyCode,
        // applyQuantityStr, planDateStr and quantityStr by name.
        for (int i = 0; i < packPutApplies.size(); i++) {
            packPutApplies.get(i).initForAddeturnRecord();
        }

        // The first column shows applyCode with a width of 308. Its text colour is resolved
        // through SkinUtil for each cell as it is drawn.
        Column column = new Column<>(getContext().getString(R.string.purchase_no), "applyCode", new TextColorDrawFormat<Object>(308.0F) {
            @Override
            public int getColor(Object o, String s, int i) {
                return ContextCompat.getColor(ReturnRecordDetailPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(ReturnRecordDetailPresenterImpl.this.getContext(), R.color.textClickableColor));
            }
        });

        // position is the row index in the sorted list, which is the same list object the table
        // displays. The Bundle carries that row's pack apply id and is_purchase = true.
        column.setOnColumnItemClickListener((Column column1, String value, Object o, int position) -> {
            Bundle b = new Bundle();
            b.putLong("id", packPutApplies.get(position).getPackApplyId());
            b.putBoolean("is_purchase", true);
            getView().jumpPackSubscribeDetail(b);
        });

        // The unit name is formatted into the quantity headers. Widths are fixed in the order of
        // the columns: 269, 247, 194.
        Column column1 = new Column<>(getContext().getString(R.string.purchase_apply_quantity_formatted_h, unitName), "applyQuantityStr");
        Column column2 = new Column<>(getContext().getString(R.string.purchase_return_plant_date), "planDateStr");
        Column column3 = new Column<>(getContext().getString(R.string.purchase_put_quantity_formatted_h, unitName), "quantityStr");

        column1.setWidth(269);
        column2.setWidth(247);
        column3.setWidth(194);

        TableData tableData = new TableData("", packPutApplies, column, column1, column2, column3);
        getView().showTableData(tableData);
    }

    @Override
    public View.OnClickListener clickPic() {
        // The listener reads mImgUrl when clicked, not when clickPic is called, so it shows
        // whatever image was loaded last. The list always holds one entry at position 0.
        return v -> {
            Bundle bundle = new Bundle();
            ArrayList<String> list = new ArrayList<>();
            list.add(mImgUrl);
            bundle.putStringArrayList("picture_list",list);
            bundle.putInt("picture_pos",0);
            getView().jumpShowPic(bundle);
        };
    }

    @Override
    public void delPackPutInfoById(Long id) {
        getView().startProgress(false);
        addDisposable(JndPurchaseApi.delPackPutInfoById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPlantrawPutInfoByIdOut> data = new ResponseData<>(response.body(), GetPlantrawPutInfoByIdOut.class);
                // The body is parsed as GetPlantrawPutInfoByIdOut, but only the code is checked.
                // On failure only the progress indicator closes. The event is posted before
                // deleteSuccess.
                if (data.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(793));

                    //删除成功
                    getView().deleteSuccess();
                }
            }
        }));
    }

    private void setPackOrderDetail(PackOrderDetail packOrderDetail) {
        // The order id is stored first so that onOrderNoClick can open this order.
        mPackOrderId = packOrderDetail.getPackOrderId();
        // init is called before any value is read for display.
        packOrderDetail.init();
        // Quantities become text through String.valueOf.
        String applyTotalStr = String.valueOf(packOrderDetail.getApplyTotalQuantity());
        String purchaseStr = String.valueOf(packOrderDetail.getPurchaseQuantity());
        String putStr = String.valueOf(packOrderDetail.getPutQuantity());
        List<KeyValueBean> purchaseList = new ArrayList<>();
        // The order code and pack code rows are tinted textClickableColor. Their ids are the ones
        // used by onOrderNoClick and onBasicPackCodeClick.
        purchaseList.add(new KeyValueBean("采购订单编号：", packOrderDetail.getOrderCode(), R.color.textClickableColor));
        purchaseList.add(new KeyValueBean("供应商编号：", packOrderDetail.getSupplierCode()));
        purchaseList.add(new KeyValueBean("供应商名称：", packOrderDetail.getSupplierName()));
        purchaseList.add(new KeyValueBean("包材编号：", packOrderDetail.getBasicPackCode(), R.color.textClickableColor));
        purchaseList.add(new KeyValueBean("包材名：", packOrderDetail.getBasicPackName()));
        purchaseList.add(new KeyValueBean("规格：", packOrderDetail.getSpecification()));
        purchaseList.add(new KeyValueBean("包材类型：", packOrderDetail.getBasicPackTypeStr()));
        // The unit name goes into the label. For example, unit kg gives 申购数量(kg)：.
        purchaseList.add(new KeyValueBean(String.format("申购数量(%s)：", packOrderDetail.getUnitName()), applyTotalStr));
        purchaseList.add(new KeyValueBean(String.format("采购数量(%s)：", packOrderDetail.getUnitName()), purchaseStr));
        purchaseList.add(new KeyValueBean(String.format("已回料数量(%s)：", packOrderDetail.getUnitName()), putStr));
        getView().setPurchaseDetails(purchaseList, packOrderDetail.getUnitName());
    }

    private void setPackPutInfo(PackPutInfo packPutInfo) {
        // These three fields feed onBasicPackCodeClick, onDealStatusClick and clickEnteringBtn.
        mBasicPackId = packPutInfo.getBasicPackId();
        mPackPutStorageId = packPutInfo.getPackPutStorageId();
        mStatus = packPutInfo.getStatus();
        String dispose_status = "";
        // Status codes 0 to 4 map to text. Any other code leaves an empty string, and that row
        // then gets the plain text colour.
        switch (packPutInfo.getStatus()) {
            case 0:
                dispose_status = getContext().getString(R.string.purchase_dispose_status_uncheck);
                break;
            case 1:
                dispose_status = getContext().getString(R.string.purchase_dispose_status_checking);
                break;
            case 2:
                dispose_status = getContext().getString(R.string.purchase_dispose_status_checked);
                break;
            case 3:
                dispose_status = getContext().getString(R.string.purchase_dispose_status_entering);
                break;
            case 4:
                dispose_status = getContext().getString(R.string.purchase_dispose_status_sales_return);
                break;
        }
        String check_status = "";
        // Check report codes 0 to 2 map to text. Any other code gives an empty string.
        switch (packPutInfo.getCheckReportStatus()) {
            case 0:
                check_status = getContext().getString(R.string.purchase_Undefined);
                break;
            case 1:
                check_status = getContext().getString(R.string.purchase_disqualification);
                break;
            case 2:
                check_status = getContext().getString(R.string.purchase_qualified);
                break;
        }

        // An invalid put date shows "-". An invalid expiration date shows the fixed text 长期
        // instead of a date.
        String putDateStr = DateUtil.isValidDate(packPutInfo.getPutDate()) ? DateUtil.getDateYYYYMMDD_java(packPutInfo.getPutDate()) : "-";
        String expirationDateStr = DateUtil.isValidDate(packPutInfo.getExpirationDate())?DateUtil.getDateYYYYMMDD_java(packPutInfo.getExpirationDate()):"长期";

        mImgUrl = packPutInfo.getDeliverVoucherImg();

        // The view receives the raw status codes, not the display text.
        getView().showBtn(packPutInfo.getStatus(), packPutInfo.getCheckReportStatus());

        List<KeyValueBean> infoList = new ArrayList<>();
        infoList.add(new KeyValueBean("回料数量：", String.valueOf(packPutInfo.getPutQuantity())));
        infoList.add(new KeyValueBean("回料日期：", putDateStr));
        infoList.add(new KeyValueBean("回料批号：", packPutInfo.getBatchCode()));
        // The colour is chosen by comparing the display text with a resource string. Only the
        // status-3 text is tinted clickable, matching clickEnteringBtn's detail case.
        infoList.add(new KeyValueBean("处理状态：", dispose_status, dispose_status.equals(getContext().getString(R.string.purchase_dispose_status_entering)) ? R.color.textClickableColor : R.color.textColor));
        // The qualified text turns green, the disqualified text red, and anything else uses the
        // normal text colour.
        infoList.add(new KeyValueBean("检验状态：", check_status, check_status.equals(getContext().getString(R.string.purchase_qualified)) ? R.color.baseGreen : check_status.equals(getContext().getString(R.string.purchase_disqualification)) ? R.color.baseRed : R.color.textColor));
        // The return reason row is added only when the reason is not empty, so the first list
        // holds five or six rows.
        if(!TextUtils.isEmpty(packPutInfo.getReturncause())){
            infoList.add(new KeyValueBean("退货原因：", packPutInfo.getReturncause()));
        }

        List<KeyValueBean> infoList1 = new ArrayList<>();
        infoList1.add(new KeyValueBean("件数：", String.valueOf(packPutInfo.getPiece())));
        infoList1.add(new KeyValueBean("有效期：",expirationDateStr));
        // A blank pair pads the second list to three entries.
        infoList1.add(new KeyValueBean("", ""));
        getView().setReturnRecordInfo(infoList, infoList1, packPutInfo.getDeliverVoucherImg());
    }

    private void setPackPutPiece(List<PackPutPieceOut> packPutPieces) {
        // Unlike the table, an empty piece list does not notify the view. The view keeps whatever
        // pieces it already showed.
        if (packPutPieces == null || packPutPieces.size() == 0) {
            return;
        }
        getView().setPackPutPiece(packPutPieces);
    }

    private void addPackCheckReports() {
        // Precondition: a voucher image must exist. Without one, a message is shown and no request
        // is sent.
        if(TextUtils.isEmpty(mImgUrl)){
            getView().showMessage("没有送货单，请修改回料信息，上传保存送货单");
            return;
        }
        getView().startProgress(false);
        AddPackCheckReportsJoin addPackCheckReportsJoin = new AddPackCheckReportsJoin();
        List<Long> list = new ArrayList<>();
        // Only the current record's id is submitted.
        list.add(mId);
        addPackCheckReportsJoin.setPackPutInfoIds(list);
        addDisposable(JndPurchaseApi.addPackCheckReports(addPackCheckReportsJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // Both events are posted before the view is told of success and then closed
                    // with goBack(null).
                    EventBus.getDefault().post(new FragmentResult(793));
                    EventBus.getDefault().post(new FragmentResult(794));

                    getView().sendCheckSuccess();

                    getView().goBack(null);
                }
            }
        }));
    }

}
