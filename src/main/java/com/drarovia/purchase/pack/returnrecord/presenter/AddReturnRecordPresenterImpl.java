/*
 * Presenter for a screen that records incoming packaging material against one purchase order
 * detail and then saves it. The order detail and its open apply details are loaded from the server
 * and shown as a summary and a table. As the user edits the total quantity, batch number, piece
 * count and dates, the header item mReturnRecordItem, the per-piece rows in mList and the
 * per-apply allocations are kept in step. Saving goes uploadImage → OSS callback getPicData →
 * onSaveClick → addPackPutInfo. The id returned by that save is then used by goCheck and
 * jumpDetail.
 */
package com.drarovia.purchase.pack.returnrecord.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.tools.SoftKeyboardStateHelper;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.pack.AddPackCheckReportsJoin;
import com.drarovia.api.purchase.in.pack.AddPackPutApplyJoin;
import com.drarovia.api.purchase.in.pack.AddPackPutInfoJoin;
import com.drarovia.api.purchase.in.pack.AddPackPutPieceJoin;
import com.drarovia.api.purchase.out.GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut;
import com.drarovia.api.purchase.out.pack.AddPackPutInfoOut;
import com.drarovia.api.purchase.out.pack.GetPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailByIdOut;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.bean.ReturnRecordItem;
import com.drarovia.purchase.pack.returnrecord.contract.IAddReturnRecordContract;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyChooseTextView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddReturnRecordPresenterImpl extends BasePresenterImpl<IAddReturnRecordContract.View> implements IAddReturnRecordContract.Presenter, OssServiceUtil.picResultCallback {

    /**
     * Remote URL of the delivery voucher image. It is empty until an upload succeeds. uploadImage
     * skips uploading while it is non-empty, and deleteDeliverVoucherImg clears it again.
     */
    private String mImgUrl;
    /**
     * Piece count typed by the user. Typing does not rebuild mList, so save, average and checkData
     * all require it to equal mList.size(), which only onGrenClick (via resetList) or clearing the
     * field brings about.
     */
    private int mQuantity;
    /**
     * One row per piece. Each row's quantity becomes one AddPackPutPieceJoin. Rows copy batch
     * number and dates from mReturnRecordItem whenever those header values change.
     */
    private final List<ReturnRecordItem> mList;
    /**
     * Id of the put record returned by a successful save. It stays 0 until then and is passed to
     * the batch lookup, the check-report request and the detail jump.
     */
    private long mId;
    private long mPackOrderId;
    private long mBasicPackId;
    private long mSupplierId;
    /**
     * Header values shared by all pieces: total quantity, batch number, return date and expiry
     * date.
     */
    private final ReturnRecordItem mReturnRecordItem;
    private GetPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailByIdOut mInfo;
    /**
     * Apply details of the loaded order, sorted by ascending plan date. This order decides which
     * apply detail is filled first when the total quantity is spread.
     */
    private final List<PackApplyDetail> mPackApplyDetails;

    /**
     * Dirty flags set while typing and cleared when the soft keyboard closes, so list refreshes
     * are deferred until then.
     */
    private boolean isChangeReturnNo;
    private boolean isChangeReturnQuantity;

    /**
     * Last parsed total quantity. It stays null until the quantity field first changes, and
     * getLimit reads it.
     */
    private Integer mReturnQuantity;

    public AddReturnRecordPresenterImpl() {
        mImgUrl = "";
        mList = new ArrayList<>();
        mId = 0;
        mPackOrderId = 0;
        mBasicPackId = 0;
        mSupplierId = 0;
        mPackApplyDetails = new ArrayList<>();
        isChangeReturnNo = false;
        isChangeReturnQuantity = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.YEAR, 3);
        // The header starts with zero quantity, an empty batch number, the current time and a time
        // three years ahead.
        mReturnRecordItem = new ReturnRecordItem(0, "", System.currentTimeMillis(), calendar.getTimeInMillis(), 0);
        // Registers this presenter with the OSS uploader, so upload results arrive in getPicData.
        OssServiceUtil.getInstance().setResultCallBack(this);
    }

    // 采购单编号点击
    @Override
    public void onOrderNoClick() {
        Bundle bundle = new Bundle();
        // The id is the pack order id stored by the load call; it is 0 before that call succeeds.
        bundle.putLong("id", mPackOrderId);
        getView().jumpPackOrderDetail(bundle);
    }

    // 包材编码点击
    @Override
    public void onBasicPackCodeClick() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mBasicPackId);
        getView().jumpBasicPackDetail(bundle);
    }

    // 保存
    @Override
    public void onSaveClick() {
        // Example: with a piece count of 3 but only 2 generated rows, the save stops here until
        // the rows are regenerated.
        if (mQuantity != mList.size()) {
            getView().showMessage("件数不等于明细的条数，请重新点击生成件数明细按钮");
            return;
        }
        saveReturnInfo();
    }

    private void saveReturnInfo() {
        setAddPackPutInfoJoin();
    }

    /**
     * Requires mInfo, which is set only by a successful
     * getPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailById. The request combines the header
     * values, the order, material and supplier fields of mInfo, the apply allocations, the piece
     * rows and the voucher URL.
     */
    private void setAddPackPutInfoJoin() {
        AddPackPutInfoJoin addPackPutInfoJoin = new AddPackPutInfoJoin();
        addPackPutInfoJoin.setPutQuantity(mReturnRecordItem.getQuantity());
        addPackPutInfoJoin.setPutDate(mReturnRecordItem.getRerurnRecordDate());
        addPackPutInfoJoin.setExpirationDate(mReturnRecordItem.getExpiryDate());
        addPackPutInfoJoin.setBatchCode(mReturnRecordItem.getBatchNumber());
        addPackPutInfoJoin.setPiece(mQuantity);

        addPackPutInfoJoin.setPackOrderDetailId(mInfo.getId());
        addPackPutInfoJoin.setOrderCode(mInfo.getOrderCode());
        addPackPutInfoJoin.setBasicPackId(mInfo.getBasicPackId());
        addPackPutInfoJoin.setBasicPackCode(mInfo.getBasicPackCode());
        addPackPutInfoJoin.setBasicPackType(mInfo.getBasicPackType());
        addPackPutInfoJoin.setBasicPackName(mInfo.getBasicPackName());
        addPackPutInfoJoin.setPacktypeId(mInfo.getPacktypeId());
        addPackPutInfoJoin.setPacktypeName(mInfo.getPacktypeName());
        addPackPutInfoJoin.setSpecification(mInfo.getSpecification());
        addPackPutInfoJoin.setUnit(mInfo.getUnit());
        addPackPutInfoJoin.setUnitName(mInfo.getUnitName());
        addPackPutInfoJoin.setSupplierId(mInfo.getSupplierId());
        addPackPutInfoJoin.setSupplierName(mInfo.getSupplierName());
        addPackPutInfoJoin.setSupplierCode(mInfo.getSupplierCode());

        addPackPutInfoJoin.setAddPackPutApplyJoins(getPackPutApplies());
        addPackPutInfoJoin.setAddPackPutPieceJoins(getPackPutPieces());
        addPackPutInfoJoin.setDeliverVoucherImg(mImgUrl);
        addPackPutInfo(addPackPutInfoJoin);
    }

    /**
     * Rows are numbered from 1 in list order, so three pieces get sort remarks "1", "2" and "3".
     */
    private List<AddPackPutPieceJoin> getPackPutPieces() {
        List<AddPackPutPieceJoin> addPackPutPieceJoins = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            AddPackPutPieceJoin addPackPutPieceJoin = new AddPackPutPieceJoin();
            addPackPutPieceJoin.setSortRemark(String.valueOf(i + 1));
            if (mList.get(i).getQuantity() == 0) {
            }
            addPackPutPieceJoin.setQuantity(mList.get(i).getQuantity());
            addPackPutPieceJoins.add(addPackPutPieceJoin);
        }
        return addPackPutPieceJoins;
    }

    /**
     * Apply details whose current allocation is zero or less are left out of the request.
     */
    private List<AddPackPutApplyJoin> getPackPutApplies() {
        List<AddPackPutApplyJoin> addPackPutApplyJoins = new ArrayList<>();
        for (PackApplyDetail item : mPackApplyDetails) {
            AddPackPutApplyJoin addPackPutApplyJoin = new AddPackPutApplyJoin();
            addPackPutApplyJoin.setPackApplyDetailId(item.getId());//记录来自于哪个申购
            if (item.getNowPutQuantity() > 0) {
                addPackPutApplyJoin.setQuantity(item.getNowPutQuantity());
                addPackPutApplyJoins.add(addPackPutApplyJoin);
            }
        }
        return addPackPutApplyJoins;
    }

    /**
     * Every invalid field is collected, rather than stopping at the first one, so the view can
     * flag them all at once. The return date counts as missing when it is 0, while the expiry date
     * counts as missing only when it is null.
     */
    private boolean checkInput() {
        boolean success = true;
        List<Integer> viewIds = new ArrayList<>();
        if (mReturnRecordItem.getQuantity() <= 0) {
            viewIds.add(R.id.et_return_quantity);
            success = false;
        }
        if (mReturnRecordItem.getRerurnRecordDate() == 0) {
            viewIds.add(R.id.ct_return_date);
            success = false;
        }
        if (TextUtils.isEmpty(mReturnRecordItem.getBatchNumber())) {
            viewIds.add(R.id.et_return_no);
            success = false;
        }
        if (mQuantity == 0) {
            viewIds.add(R.id.et_quantity);
            success = false;
        }
        if (mReturnRecordItem.getExpiryDate() == null) {
            viewIds.add(R.id.ct_expiry_date);
            success = false;
        }
        if (!success) {
            getView().showError(viewIds);
        }
        return success;
    }

    // 回料数量
    @Override
    public JndEditTextView.OnTextChange onReturnQuantityTextChange() {
        return (s, start, before, count) -> {
            if (!TextUtils.isEmpty(s)) {
                // The input is parsed as a decimal and truncated, so "12.7" becomes 12, and empty
                // input becomes 0.
                mReturnQuantity = new BigDecimal(s).intValue();
            } else {
                mReturnQuantity = 0;
            }
            // The flag is only set here and stays true across keystrokes until the keyboard
            // closes.
            if (mReturnRecordItem.getQuantity().compareTo(mReturnQuantity) != 0) {
                isChangeReturnQuantity = true;
            }
            mReturnRecordItem.setQuantity(mReturnQuantity);

            // While the flag is set, every keystroke blanks the piece rows. A single row is
            // refilled with the whole total.
            if (isChangeReturnQuantity) {
                updateListByReturnQuantity();
            }
            // Greedy allocation in plan-date order: each apply detail takes the smaller of the
            // remaining total and its open amount (apply − put). Example: a total of 150 with open
            // amounts 100 and 80 gives 100 and 50, and any later details get 0. The input limit is
            // set to the same value.
            if (mReturnQuantity > 0) {
                Integer mChangeQuantity = mReturnQuantity;
                for (int i = 0; i < mPackApplyDetails.size(); i++) {
                    Integer limit = mPackApplyDetails.get(i).getApplyQuantity() - mPackApplyDetails.get(i).getPutQuantity();
                    if (mChangeQuantity.compareTo(limit) > 0) {
                        mPackApplyDetails.get(i).setNowPutQuantity(limit);
                        mPackApplyDetails.get(i).setInputLimit(limit);
                        mChangeQuantity = mChangeQuantity - limit;
                    } else {
                        mPackApplyDetails.get(i).setNowPutQuantity(mChangeQuantity);
                        mPackApplyDetails.get(i).setInputLimit(mChangeQuantity);
                        mChangeQuantity = 0;
                    }
                }
            } else {
                // With a total of 0, every allocation is cleared and each input limit becomes that
                // total.
                for (int i = 0; i < mPackApplyDetails.size(); i++) {
                    mPackApplyDetails.get(i).setNowPutQuantity(0);
                    mPackApplyDetails.get(i).setInputLimit(mReturnQuantity);
                }
            }
            setTableData();
        };
    }

    // 回料单号
    @Override
    public JndEditTextView.OnTextChange onReturnNoTextChange() {
        return (s, start, before, count) -> {
            // The flag is set only on a real change. Copying the batch number into the rows waits
            // for the keyboard to close.
            if (!mReturnRecordItem.getBatchNumber().equals(s)) {
                isChangeReturnNo = true;
            }
            mReturnRecordItem.setBatchNumber(s);
        };
    }

    // 件数
    @Override
    public JndEditTextView.OnTextChange onQuantityTextChange() {
        return (s, start, before, count) -> {
            if (!TextUtils.isEmpty(s)) {
                // Only the count is stored here; mList keeps its old rows. Emptying the field also
                // clears mList, so count and size are both 0.
                if (new BigDecimal(s).compareTo(new BigDecimal(mQuantity)) != 0) {
                    mQuantity = new BigDecimal(s).intValue();
                }
            } else {
                mQuantity = 0;
                mList.clear();
            }
        };
    }

    // 软键盘监听
    @Override
    public SoftKeyboardStateHelper.SoftKeyboardStateListener onSoftKeyboardStateListener() {
        return new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // Quantity changes only need a redraw, because the rows were already updated while
                // typing. Batch changes are copied into every row at this point.
                if (isViewAttached()) {
                    if (isChangeReturnQuantity) {
                        isChangeReturnQuantity = false;
                        getView().notifyDataAll();
                    }
                    if (isChangeReturnNo) {
                        isChangeReturnNo = false;
                        updateListByBatchNumber();
                    }
                }
            }
        };
    }

    // 回料日期
    @Override
    public Action2<Date, String, Long> onReturnDateTimeCallback() {
        return (date, format, timeInMillis) -> {
            // The rows are updated and redrawn only when the picked time actually differs.
            if (!mReturnRecordItem.getRerurnRecordDate().equals(timeInMillis)) {
                mReturnRecordItem.setRerurnRecordDate(timeInMillis);
                updateListByRerurnRecordDate();
            }
        };
    }

    // 有效期至
    @Override
    public Action2<Date, String, Long> onExpiryDateTimeCallback() {
        return (date, format, timeInMillis) -> {
            // Hour, minute, second and millisecond are zeroed before comparing and storing.
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(timeInMillis);
            instance.set(Calendar.HOUR_OF_DAY, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);
            // Example: picking 15:30 on a day stores that day's local midnight, so picking the
            // same day again counts as no change.
            Long expiryDate = instance.getTimeInMillis();
            if (!mReturnRecordItem.getExpiryDate().equals(expiryDate)) {
                mReturnRecordItem.setExpiryDate(expiryDate);
                updateListByExpiryDate();
            }
        };
    }

    // 送货单
    @Override
    public View.OnClickListener onCpvDeliveryClick() {
        // Opens the image viewer with the current URL, which may be empty.
        return v -> getView().jumpShowPic(mImgUrl);
    }

    // 选择图片
    @Override
    public View.OnClickListener onChoosePicClick() {
        return v -> getView().choosePic();
    }

    // 删除图片
    @Override
    public View.OnClickListener onDeletePicClick() {
        return v -> getView().deletePic();
    }

    // 选择回料日期关闭监听
    @Override
    public MyChooseTextView.OnCloseListener onCloseReturnDateListener() {
        return () -> {
            if (mReturnRecordItem != null) {
                // A stored 0 makes checkInput report the return date as missing.
                mReturnRecordItem.setRerurnRecordDate(0L);
            }
            updateListByRerurnRecordDate();
        };
    }

    // 选择有效期至关闭监听
    @Override
    public MyChooseTextView.OnCloseListener onCloseExpiryDateListener() {
        return () -> {
            if (mReturnRecordItem != null) {
                // 0L is stored rather than null, so checkInput's null test for the expiry date
                // does not flag it after this.
                mReturnRecordItem.setExpiryDate(0L);
            }
            getView().setExpirationDateLong();
            updateListByExpiryDate();
        };
    }

    /**
     * The raw text is stored for any in-range position, but the number is parsed only from
     * non-empty text. Emptying a field therefore keeps the previous number, and later checks rely
     * on the empty text instead.
     */
    @Override
    public void setText(Integer pos, String value) {
        if (mList != null && pos < mList.size()) {
            mList.get(pos).setQuantityStr(value);
        }
        if (mList != null && pos < mList.size() && !TextUtils.isEmpty(value)) {
            mList.get(pos).setQuantity(new BigDecimal(value).intValue());
        }
    }

    @Override
    public void deleteDeliverVoucherImg() {
        // Clearing the URL makes the next uploadImage upload the image again.
        mImgUrl = "";
        getView().onDeletePic(true, "");
    }

    /**
     * Rebuilds mQuantity blank rows, copying the header batch number (or "-" when it is empty) and
     * both dates. It does nothing when the count is 0 or less.
     */
    private void resetList() {
        if (mQuantity <= 0 || mReturnRecordItem == null) {
            return;
        }
        mList.clear();
        for (int i = 0; i < mQuantity; i++) {
            ReturnRecordItem item = new ReturnRecordItem();
            item.setBatchNumber(TextUtils.isEmpty(mReturnRecordItem.getBatchNumber()) ? "-" : mReturnRecordItem.getBatchNumber());
            item.setRerurnRecordDate(mReturnRecordItem.getRerurnRecordDate());
            item.setExpiryDate(mReturnRecordItem.getExpiryDate());
            item.setQuantity(0);
            item.setQuantityStr("");
            mList.add(item);
        }
        // A single piece takes the whole total. Example: a total of 150 with one piece gives that
        // row 150.
        if (mList.size() == 1) {
            if (mReturnRecordItem.getQuantity() > 0) {
                mList.get(0).setQuantityStr(String.valueOf(mReturnRecordItem.getQuantity()));
            } else {
                mList.get(0).setQuantityStr("");
            }
            mList.get(0).setQuantity(mReturnRecordItem.getQuantity());
        }
    }

    /**
     * Multi-row lists are only blanked here and must be filled by the average button or by hand.
     */
    private void updateListByReturnQuantity() {
        if (mQuantity < 1) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setQuantity(0);
            mList.get(i).setQuantityStr("");
        }
        if (mList.size() == 1) {
            if (mReturnQuantity > 0) {
                mList.get(0).setQuantity(mReturnQuantity);
                mList.get(0).setQuantityStr(String.valueOf(mReturnQuantity));
            }
        }
    }

    private void updateListByBatchNumber() {
        // "-" stands in for an empty batch number, the same as in resetList.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setBatchNumber(TextUtils.isEmpty(mReturnRecordItem.getBatchNumber()) ? "-" : mReturnRecordItem.getBatchNumber());
        }
        getView().notifyDataAll();
    }

    private void updateListByRerurnRecordDate() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setRerurnRecordDate(mReturnRecordItem.getRerurnRecordDate());
        }
        getView().notifyDataAll();
    }

    private void updateListByExpiryDate() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setExpiryDate(mReturnRecordItem.getExpiryDate());
        }
        getView().notifyDataAll();
    }

    // 采购明细设置
    private void setPackOrderDetail(GetPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailByIdOut out) {
        // init is run on the response before any of its values are read for display.
        out.init();
        String applyTotalQuantity = String.valueOf(out.getApplyTotalQuantity());
        String purchaseQuantity = String.valueOf(out.getPurchaseQuantity());
        String putQuantity = String.valueOf(out.getPutQuantity());
        // The remaining amount passed to the view is purchase − put. Example: 500 purchased and
        // 320 already put gives "180".
        int returnQuantity = out.getPurchaseQuantity() - out.getPutQuantity();
        List<KeyValueBean> basicPurchaseDetails = new ArrayList<>();
        basicPurchaseDetails.add(new KeyValueBean("采购订单编号：", out.getOrderCode(), R.color.textClickableColor));
        basicPurchaseDetails.add(new KeyValueBean("供应商编号：", out.getSupplierCode()));
        basicPurchaseDetails.add(new KeyValueBean("供应商名称：", out.getSupplierName()));
        basicPurchaseDetails.add(new KeyValueBean("包材编号：", out.getBasicPackCode(), R.color.textClickableColor));
        basicPurchaseDetails.add(new KeyValueBean("包材名：", out.getBasicPackName()));
        basicPurchaseDetails.add(new KeyValueBean("规格：", out.getSpecification()));
        basicPurchaseDetails.add(new KeyValueBean("包材类型：", out.getBasicPackTypeStr()));
        basicPurchaseDetails.add(new KeyValueBean(String.format("申购数量(%s)：", out.getUnitName()), applyTotalQuantity));
        basicPurchaseDetails.add(new KeyValueBean(String.format("采购数量(%s)：", out.getUnitName()), purchaseQuantity));
        basicPurchaseDetails.add(new KeyValueBean(String.format("已回料数量(%s)：", out.getUnitName()), putQuantity));
        getView().setPurchaseDetails(basicPurchaseDetails, out.getBatchCode(), out.getUnitName(), String.valueOf(returnQuantity));
        getView().setReturnDate(System.currentTimeMillis());
    }

    private void setTableData() {
        for (int i = 0; i < mPackApplyDetails.size(); i++) {
            mPackApplyDetails.get(i).initForAddeturnRecord();
        }
        getView().showTableData(mPackApplyDetails);
    }

    @Override
    public void getPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailById(Long packOrderDetailId) {
        getView().startProgress(false);
        // Only the success path is handled. A non-200 code or missing data closes the progress
        // indicator and leaves all state unchanged.
        addDisposable(JndPurchaseApi.getPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailById(packOrderDetailId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailByIdOut> responseData = new ResponseData<>(response.body(), GetPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailByIdOut out = responseData.getData();
                    mPackOrderId = out.getPackOrderId();
                    mBasicPackId = out.getBasicPackId();
                    mSupplierId = out.getSupplierId();
                    mInfo = out;
                    // The details are appended to whatever the list already holds.
                    mPackApplyDetails.addAll(out.getPackApplyDetails());
                    // 按计划日期升序排序
                    for (int i = 0; i < mPackApplyDetails.size() - 1; i++) {
                        for (int j = 0; j < mPackApplyDetails.size() - 1 - i; j++) {
                            if (mPackApplyDetails.get(j).getPlanDate() > mPackApplyDetails.get(j + 1).getPlanDate()) {
                                PackApplyDetail p = mPackApplyDetails.get(j);
                                mPackApplyDetails.set(j, mPackApplyDetails.get(j + 1));
                                mPackApplyDetails.set(j + 1, p);
                            }
                        }
                    }
                    // The summary is shown first, then the table built from the sorted details.
                    setPackOrderDetail(out);
                    setTableData();
                }
            }
        }));
    }

    private void getPackPutInfoBySupplierIdAndPackIdAndBatchCode(String batchCode) {
        // Looks up an earlier record for this batch, material and supplier, passing mId along.
        addDisposable(JndPurchaseApi.getPackPutInfoBySupplierIdAndPackIdAndBatchCode(batchCode, mBasicPackId, mSupplierId, mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut> responseData = new ResponseData<>(response.body(), GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut out = responseData.getData();
                    // If a valid expiry date comes back, it is shown and adopted into the header
                    // and rows. An invalid date shows 0 and a null date shows null; in both of
                    // those cases the header is left as it was.
                    if (out.getExpirationDate() != null) {
                        if (DateUtil.isValidDate(out.getExpirationDate())) {
                            getView().setExpirationDate(out.getExpirationDate());
                            if (!mReturnRecordItem.getExpiryDate().equals(out.getExpirationDate())) {
                                mReturnRecordItem.setExpiryDate(out.getExpirationDate());
                                updateListByExpiryDate();
                            }
                        } else {
                            getView().setExpirationDate(0L);
                        }
                    } else {
                        getView().setExpirationDate(null);
                    }
                }
            }
        }));
    }

    private void addPackPutInfo(AddPackPutInfoJoin addPackPutInfoJoin) {
        getView().startProgress(false);
        addDisposable(JndPurchaseApi.addPackPutInfo(addPackPutInfoJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<AddPackPutInfoOut> responseData = new ResponseData<>(response.body(), AddPackPutInfoOut.class);
                // The two FragmentResult events are posted only on code 200 with data. The view
                // then gets the quantity joined directly to the unit name, for example "180"
                // followed by the unit text with no space.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    // 发送 FragmentResult 事件
                    EventBus.getDefault().post(new FragmentResult(794));
                    EventBus.getDefault().post(new FragmentResult(793));
                    AddPackPutInfoOut out = responseData.getData();
                    String quantityAndUnitName = addPackPutInfoJoin.getPutQuantity() + addPackPutInfoJoin.getUnitName();
                    getView().addReturnSuccess(quantityAndUnitName);
                    // The stored id is what goCheck and jumpDetail send later.
                    mId = out.getId();
                }
            }
        }));
    }

    @Override
    public void getPicData(String path, String remoteUrl) {
        // An empty URL means the upload failed, so the progress started in uploadImage is closed
        // here.
        if (TextUtils.isEmpty(remoteUrl)) {
            getView().closeProgress();
            getView().showMessage("送货单上传失败");
            return;
        }
        mImgUrl = remoteUrl;
        // Re-enters onSaveClick, so the piece-count check runs again after the upload.
        onSaveClick();
    }

    @Override
    public void uploadImage(File big) {
        getView().startProgress(true);
        // A URL that is already set skips the upload and goes straight to saving, for example
        // after an earlier upload succeeded but the save did not.
        if (TextUtils.isEmpty(mImgUrl)) {
            if (big != null && !TextUtils.isEmpty(big.getAbsolutePath())) {
                OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, big.getAbsolutePath());
            } else {
                getView().closeProgress();
                getView().showMessage("送货单图片异常，请重新选择");
            }
        } else {
            onSaveClick();
        }
    }

    @Override
    public View.OnFocusChangeListener onFocusChangeListener() {
        return (view, hasFocus) -> {
            // The batch lookup runs when the field loses focus with a non-empty batch number.
            if (!hasFocus && !TextUtils.isEmpty(mReturnRecordItem.getBatchNumber())) {
                getPackPutInfoBySupplierIdAndPackIdAndBatchCode(mReturnRecordItem.getBatchNumber());
            }
        };
    }

    @Override
    public void goCheck() {
        addPackCheckReports();
    }

    private void addPackCheckReports() {
        getView().startProgress(false);
        AddPackCheckReportsJoin addPackCheckReportsJoin = new AddPackCheckReportsJoin();
        List<Long> ids = new ArrayList<>();
        // Sends a one-element list holding the saved record id, which is 0 if nothing was saved.
        ids.add(mId);
        addPackCheckReportsJoin.setPackPutInfoIds(ids);
        addDisposable(JndPurchaseApi.addPackCheckReports(addPackCheckReportsJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // No data class is given, so only the response code is read.
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // 发送 FragmentResult 事件
                    EventBus.getDefault().post(new FragmentResult(793));
                    EventBus.getDefault().post(new FragmentResult(794));
                    jumpDetail();
                }
            }
        }));
    }

    @Override
    public Action0<View> onAverageClick() {
        return v -> {
            // Example: a total of 100 over 4 rows, one row holding 40, gives a total of 40 from 1
            // filled row, leaves 60, and sets each of the 3 other rows to 20. Rows with empty text
            // are left out of the sum.
            if (mReturnRecordItem.getQuantity() == 0) {
                getView().showMessage("请输入回料数量");
                return;
            }
            if (mQuantity == 0) {
                getView().showMessage("请输入件数");
                return;
            }
            if (mQuantity != mList.size()) {
                getView().showMessage("件数不等于明细的条数，请重新点击生成件数明细按钮");
                return;
            }
            int totalQuantity = 0;
            int otherQuantity = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (TextUtils.isEmpty(mList.get(i).getQuantityStr()))
                    continue;
                totalQuantity += mList.get(i).getQuantity();
                if (mList.get(i).getQuantity() > 0) {
                    otherQuantity++;
                }
            }
            int subtract = mReturnRecordItem.getQuantity() - totalQuantity;
            if (subtract < 0) {
                getView().showMessage("总数量不能超过回料数量");
                return;
            }
            if (subtract == 0) {
                getView().showMessage("已平均");
                return;
            }
            int quotient = 0;
            String quotientStr = "";
            // When every row already holds a positive value, nothing is divided and the quotient
            // stays 0.
            if (mList.size() - otherQuantity > 0) {
                boolean isInt = true;
                // The quotient is kept to 13 decimals. The three rounding checks pass only when it
                // is a whole number, so 60/3 passes while 61/3 (20.333…) fails and leaves the
                // quotient at 0.
                BigDecimal quotientDecimal = new BigDecimal(subtract).divide(new BigDecimal(mList.size() - otherQuantity), 13, BigDecimal.ROUND_HALF_DOWN);
                if (quotientDecimal.setScale(0, BigDecimal.ROUND_HALF_DOWN).compareTo(quotientDecimal) != 0) {
                    isInt = false;
                }
                if (quotientDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).compareTo(quotientDecimal) != 0) {
                    isInt = false;
                }
                if (quotientDecimal.setScale(0, BigDecimal.ROUND_HALF_DOWN).compareTo(quotientDecimal.setScale(0, BigDecimal.ROUND_HALF_UP)) != 0) {
                    isInt = false;
                }
                if (isInt) {
                    quotient = quotientDecimal.intValue();
                    quotientStr = String.valueOf(quotient);
                } else {
                    getView().showMessage("剩余数量不能被整除，请手动输入");
                }
            }

            for (int i = 0; i < mList.size(); i++) {
                // Rows with quantity 0 or empty text get the quotient. When the quotient is 0,
                // those rows are left blank.
                if (mList.get(i).getQuantity() == 0 || TextUtils.isEmpty(mList.get(i).getQuantityStr())) {
                    mList.get(i).setQuantity(quotient);
                    if (quotient > 0) {
                        mList.get(i).setQuantityStr(quotientStr);
                    } else {
                        mList.get(i).setQuantityStr("");
                    }
                }
            }
            getView().setList(mList);
        };
    }

    @Override
    public Action0<View> onGrenClick() {
        return v -> {
            if (mQuantity == 0) {
                getView().showMessage("请输入件数");
                return;
            }
            // Regenerating discards every per-piece value entered so far.
            resetList();
            getView().setList(mList);
        };
    }

    @Override
    public void setWeightText(Integer pos, String str) {
        // Positions beyond the table are ignored. The parsed number and the raw text are stored
        // together.
        if (pos >= mPackApplyDetails.size()) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            mPackApplyDetails.get(pos).setNowPutQuantity(0);
            mPackApplyDetails.get(pos).setNowPutQuantityStr("");
        } else {
            mPackApplyDetails.get(pos).setNowPutQuantity(Integer.valueOf(str));
            mPackApplyDetails.get(pos).setNowPutQuantityStr(str);
        }
    }

    @Override
    public Integer getLimit(Integer pos) {
        // The upper limit for row pos is the smaller of its open amount (apply − put) and the
        // total minus all other rows' allocations. Example: open 100, total 150 and others 80 give
        // 70. The limit is also stored on the row.
        Integer otherNumber = 0;
        for (int i = 0; i < mPackApplyDetails.size(); i++) {
            if (pos != i) {
                otherNumber += mPackApplyDetails.get(i).getNowPutQuantity();
            }
        }
        Integer limit = mPackApplyDetails.get(pos).getApplyQuantity() - mPackApplyDetails.get(pos).getPutQuantity();
        if (mReturnQuantity - otherNumber <= limit) {
            limit = mReturnQuantity - otherNumber;
        }
        mPackApplyDetails.get(pos).setInputLimit(limit);
        return limit;
    }

    @Override
    public View.OnClickListener clickCode(Integer dataPosition) {
        return v -> {
            Bundle bundle = new Bundle();
            // Opens the apply detail for this table row, with the is_purchase flag set.
            bundle.putLong("id", mPackApplyDetails.get(dataPosition).getApplyId());
            bundle.putBoolean("is_purchase", true);
            getView().jumpPackSubscribeDetail(bundle);
        };
    }

    @Override
    public void jumpDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        getView().jumpDetail(bundle);
    }

    @Override
    public Boolean checkData() {
        if (!checkInput()) {
            return false;
        }
        // needQuantity adds up the open amounts (apply − put) of the details that have a positive
        // apply quantity.
        Integer returnQuantity = mReturnRecordItem.getQuantity();
        Integer needQuantity = 0;
        for (PackApplyDetail item : mPackApplyDetails) {
            if (item.getApplyQuantity() != null && item.getApplyQuantity().compareTo(new Integer(0)) > 0) {
                needQuantity = needQuantity + item.getApplyQuantity() - item.getPutQuantity();
            }
        }
        Integer putQuantity = 0;
        for (PackApplyDetail item : mPackApplyDetails) {
            if (item.getNowPutQuantity() != null && item.getNowPutQuantity().compareTo(new Integer(0)) > 0) {
                putQuantity = putQuantity + item.getNowPutQuantity();
            }
        }
        // When the total covers everything open, the allocations must add up to exactly the open
        // amount, and the message names the first detail not filled to its own open amount.
        // Example: open 180 and total 200 require 180. Otherwise, for example open 180 and total
        // 150, the allocations must add up to 150.
        if (needQuantity.compareTo(returnQuantity) <= 0) {
            if (putQuantity.compareTo(needQuantity) != 0) {
                for (PackApplyDetail item : mPackApplyDetails) {
                    if (item.getNowPutQuantity().compareTo(item.getApplyQuantity() - item.getPutQuantity()) != 0) {
                        getView().showMessage("申购单" + item.getApplyCode() + "的回料数量必须等于" + (item.getApplyQuantity() - item.getPutQuantity()));
                        break;
                    }
                }
                return false;
            }
        } else {
            if (putQuantity.compareTo(returnQuantity) != 0) {
                getView().showMessage("申购明细中的回料数量之和需要等于回料数量");
                return false;
            }
        }

        // Example: 500 purchased, 320 already put and 200 new gives 520, which is rejected.
        if (Integer.valueOf(mInfo.getPutQuantity() + mReturnRecordItem.getQuantity()).compareTo(mInfo.getPurchaseQuantity()) > 0) {
            getView().showMessage("回料数量不能超过采购数量减去已回料数量之差");
            return false;
        }
        if (mQuantity != mList.size()) {
            getView().showMessage("件数不等于明细的条数，请重新点击生成件数明细按钮");
            return false;
        }
        Integer totalQuantity = 0;
        boolean quantityErrorFlag = false;
        int quantityErrorPos = -1;
        // Every row is scanned, and the first row with empty text or zero is reported 1-based.
        for (int i = 0; i < mList.size(); i++) {
            totalQuantity += mList.get(i).getQuantity();
            if (TextUtils.isEmpty(mList.get(i).getQuantityStr()) || mList.get(i).getQuantity().compareTo(new Integer(0)) == 0) {
                if (quantityErrorPos == -1) {
                    quantityErrorPos = i;
                }
                quantityErrorFlag = true;
            }
        }
        if (quantityErrorFlag) {
            getView().showPosError(quantityErrorPos + 1);
            getView().showMessage("第" + (quantityErrorPos + 1) + "件数量必须大于0，请修改");
            return false;
        }
        // Example: pieces of 50, 50 and 60 against a total of 150 are rejected.
        if (totalQuantity.compareTo(mReturnRecordItem.getQuantity()) != 0) {
            getView().showMessage("件数的总数量不等于回料数量，请修改");
            return false;
        }
        return true;
    }
}
