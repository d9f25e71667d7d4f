/*
 * Builds the screen for adding one returned-material record against a purchase order detail.
 * getPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailById loads the order and its apply
 * details, sorts the apply details by plan date and shows them. As the user types a return weight,
 * the weight is split greedily over those details, and a per-piece list sized by the quantity
 * field is kept in step with the header values in mReturnRecordItem. checkData validates
 * everything. uploadImage then uploads the voucher, or reuses an earlier upload, and saves through
 * onSaveClick, which converts display weights to server units by multiplying by 1000. The saved id
 * then drives goCheck and jumpDetail.
 */
package com.drarovia.purchase.material.returnrecord.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.tools.MathUtil;
import com.base.tools.SoftKeyboardStateHelper;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.AddPlantrawCheckReportsJoin;
import com.drarovia.api.purchase.in.AddPlantrawPutInfoJoin;
import com.drarovia.api.purchase.in.PlantrawPutApplyJoin;
import com.drarovia.api.purchase.in.PlantrawPutPieceJoin;
import com.drarovia.api.purchase.out.AddPlantrawPutInfoOut;
import com.drarovia.api.purchase.out.GetPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailByIdOut;
import com.drarovia.api.purchase.out.GetPlantrawPutInfoByIdOut;
import com.drarovia.api.purchase.out.GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.bean.ReturnRecordItem;
import com.drarovia.purchase.material.returnrecord.contract.IAddReturnRecordContract;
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

public class AddReturnRecordPresenterImpl extends BasePresenterImpl<IAddReturnRecordContract.View>
        implements IAddReturnRecordContract.Presenter, OssServiceUtil.picResultCallback {

    /**
     * Last parsed value of the return weight box, in display units. It feeds both the greedy split
     * and getLimit, and it stays 0 until the box is first edited.
     */
    private BigDecimal mReturnWeight = new BigDecimal(0);
    /**
     * Object key of the uploaded delivery voucher. Empty means nothing has been uploaded yet, and
     * uploadImage only uploads while it is empty.
     */
    private String mImgUrl = "";
    /**
     * Piece count from the quantity box, 0 when the box is empty. It can differ from list.size()
     * until the list is regenerated.
     */
    private int mQuantity;
    /**
     * Id returned by a successful save, 0 before one. It is sent with the batch lookup and is the
     * only id that goCheck and jumpDetail use.
     */
    private long mId = 0L;
    /**
     * Order id, plant raw id and supplier id are copied from the load response. They stay 0 until
     * that response succeeds.
     */
    private long mPlantrawOrderId = 0L;
    private long mPlantrawId = 0L;
    private long mSupplierId = 0L;
    /**
     * Loaded order detail, null until the load succeeds. Saving and checkData dereference it, so
     * they need the load to have finished.
     */
    private GetPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailByIdOut mInfo;
    /**
     * One row per piece, rebuilt only by resetList and emptied when the quantity box is cleared.
     */
    private final List<ReturnRecordItem> list = new ArrayList<>();
    /**
     * Apply details in ascending plan-date order. The greedy weight split fills them in this
     * order.
     */
    private final List<PlantrawApplyDetail> mPlantrawApplyDetails = new ArrayList<>();
    //回料编号是否改变
    private boolean isChangeReturnNo = false;
    //重量是否改变
    private boolean isChangeWeight = false;
    /**
     * Header values that the per-piece rows copy from. The return date starts at the current time,
     * and the expiry date and weight start at 0, which checkInput reports as missing.
     */
    private final ReturnRecordItem mReturnRecordItem = new ReturnRecordItem(0, "", System.currentTimeMillis(),0L, new BigDecimal(0));

    /**
     * Registers as the OSS result listener so that upload results reach getPicData.
     */
    public AddReturnRecordPresenterImpl() {
        OssServiceUtil.getInstance().setResultCallBack(this);
    }

    @Override
    public void onOrderNoClick() {
        // Passes the order id, which is 0 if the load has not succeeded yet.
        Bundle mBundle = new Bundle();
        mBundle.putLong("id", mPlantrawOrderId);
        getView().jumpMaterialOrderDetail(mBundle);
    }

    @Override
    public void onFactoryRawMaterialNumber() {
        // Passes the plant raw id loaded with the order detail.
        Bundle mBundle = new Bundle();
        mBundle.putLong("id", mPlantrawId);
        getView().jumpFactoryRawMaterialDetail(mBundle);
    }

    @Override
    public void onSaveClick() {
        saveReturnInfo();
    }

    /**
     * Saves without validating; callers run checkData first.
     */
    private void saveReturnInfo() {
        setAddPlantrawPutInfoJoin();
    }

    private void setAddPlantrawPutInfoJoin() {
        AddPlantrawPutInfoJoin addPlantrawPutInfoJoin = new AddPlantrawPutInfoJoin();
        // Display weight times 1000 gives server units. For example, 2.5 is sent as 2500.
        addPlantrawPutInfoJoin.setWeight(MathUtil.multiply(mReturnRecordItem.getWeight(), new BigDecimal(1000)));
        addPlantrawPutInfoJoin.setPutDate(mReturnRecordItem.getRerurnRecordDate());
        addPlantrawPutInfoJoin.setBatchCode(mReturnRecordItem.getBatchNumber());
        addPlantrawPutInfoJoin.setPiece(mQuantity);
        addPlantrawPutInfoJoin.setExpirationDate(mReturnRecordItem.getExpiryDate());
        // Order, supplier and material fields come from mInfo, so this throws if the order detail
        // was never loaded.
        addPlantrawPutInfoJoin.setPrivate(mInfo.getPrivate());
        addPlantrawPutInfoJoin.setOrderCode(mInfo.getOrderCode());
        addPlantrawPutInfoJoin.setPlantrawCode(mInfo.getPlantrawCode());
        addPlantrawPutInfoJoin.setPlantrawDescription(mInfo.getPlantrawDescription());
        addPlantrawPutInfoJoin.setPlantrawId(mInfo.getPlantrawId());
        addPlantrawPutInfoJoin.setPlantrawName(mInfo.getPlantrawName());
        addPlantrawPutInfoJoin.setPlantrawOrderDetailId(mInfo.getId());
        addPlantrawPutInfoJoin.setSupplierCode(mInfo.getSupplierCode());
        addPlantrawPutInfoJoin.setSupplierId(mInfo.getSupplierId());
        addPlantrawPutInfoJoin.setSupplierName(mInfo.getSupplierName());
        // Only apply details with a positive current weight are sent.
        addPlantrawPutInfoJoin.setPlantrawPutApplies(getPlantrawPutApplies());
        addPlantrawPutInfoJoin.setPlantrawPutPieces(getPlantrawPutPieces());
        // Sends the voucher key, which is empty if no image was uploaded.
        addPlantrawPutInfoJoin.setDeliverVoucherImg(mImgUrl);
        addPlantrawPutInfo(addPlantrawPutInfoJoin);
    }

    private List<PlantrawPutPieceJoin> getPlantrawPutPieces() {
        // Each piece gets a 1-based sort remark and its weight times 1000. For example, the second
        // piece of 1.2 becomes remark "2" with 1200.
        BigDecimal sum = new BigDecimal(0);
        List<PlantrawPutPieceJoin> plantrawPutPieceJoins = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PlantrawPutPieceJoin plantrawPutPieceJoin = new PlantrawPutPieceJoin();
            plantrawPutPieceJoin.setSortRemark(String.valueOf(i + 1));
            sum = MathUtil.add(sum, list.get(i).getWeight());
            plantrawPutPieceJoin.setWeight(MathUtil.multiply(list.get(i).getWeight(), new BigDecimal(1000)));
            plantrawPutPieceJoins.add(plantrawPutPieceJoin);
        }
        return plantrawPutPieceJoins;
    }

    private List<PlantrawPutApplyJoin> getPlantrawPutApplies() {
        List<PlantrawPutApplyJoin> mPlantrawPutApplyJoins = new ArrayList<>();
        // Details with a null or zero current weight are left out, so a detail that received
        // nothing from the split is not sent.
        for (PlantrawApplyDetail mPlantrawApplyDetail : mPlantrawApplyDetails) {
            PlantrawPutApplyJoin mPlantrawPutApplyJoin = new PlantrawPutApplyJoin();
            mPlantrawPutApplyJoin.setPlantrawApplyDetailId(mPlantrawApplyDetail.getId());
            if (mPlantrawApplyDetail.getNowPutWeight() != null && mPlantrawApplyDetail.getNowPutWeight().compareTo(new BigDecimal(0)) > 0) {
                mPlantrawPutApplyJoin.setWeight(MathUtil.multiply(mPlantrawApplyDetail.getNowPutWeight(), new BigDecimal(1000)));
                mPlantrawPutApplyJoins.add(mPlantrawPutApplyJoin);
            }
        }
        return mPlantrawPutApplyJoins;
    }

    /**
     * 检查输入
     */
    private boolean checkInput() {
        // Collects the view ids of every failing field before reporting, so showError can mark
        // them all at once instead of stopping at the first.
        boolean isOk = true;
        List<Integer> tvBatchNumberFieldList = new ArrayList<>();
        // A weight of 0, a date of 0, an empty batch or a quantity of 0 counts as missing input.
        if (mReturnRecordItem.getWeight().compareTo(new BigDecimal(0)) <= 0) {
            tvBatchNumberFieldList.add(R.id.et_return_weight);
            isOk = false;
        }
        if (mReturnRecordItem.getRerurnRecordDate() == 0) {
            tvBatchNumberFieldList.add(R.id.ct_return_date);
            isOk = false;
        }
        if (TextUtils.isEmpty(mReturnRecordItem.getBatchNumber())) {
            tvBatchNumberFieldList.add(R.id.et_return_no);
            isOk = false;
        }
        if (mQuantity == 0) {
            tvBatchNumberFieldList.add(R.id.et_quantity);
            isOk = false;
        }
        if (mReturnRecordItem.getExpiryDate() == 0) {
            tvBatchNumberFieldList.add(R.id.ct_expiry_date);
            isOk = false;
        }
        if (!isOk) getView().showError(tvBatchNumberFieldList);
        return isOk;
    }

    /**
     * 回料重量输入框值发生改变
     */
    @Override
    public JndEditTextView.OnTextChange onReturnWeightTextChange() {
        // Empty text resets the weight to 0. Any other text is parsed as a decimal.
        return (text, start, before, count) -> {
            if (!TextUtils.isEmpty(text)) {
                mReturnWeight = new BigDecimal(text);
            } else {
                mReturnWeight = new BigDecimal(0);
            }
            // The flag is raised only on a real change and stays set until the soft keyboard
            // closes, when the list is refreshed.
            if (mReturnRecordItem.getWeight().compareTo(mReturnWeight) != 0) {
                isChangeWeight = true;
            }
            mReturnRecordItem.setWeight(mReturnWeight);
            // Clears the per-piece weights because they no longer add up to the new header weight.
            if (isChangeWeight) updateListByWeight();
            BigDecimal value = mReturnWeight;
            // Walks the sorted details and gives each the smaller of its remaining weight, (apply
            // − put) / 1000, and what is still unassigned. For example, with remaining 3 and 5 and
            // a return of 6, the first gets 3 and the second gets 3. Each later detail gets 0.
            if (value.compareTo(new BigDecimal(0)) > 0) {
                for (int i = 0; i < mPlantrawApplyDetails.size(); i++) {
                    BigDecimal remain = MathUtil.divide(MathUtil.subtract(mPlantrawApplyDetails.get(i).getApplyWeight(), mPlantrawApplyDetails.get(i).getPutWeight()), new BigDecimal(1000));
                    if (value.compareTo(remain) > 0) {
                        mPlantrawApplyDetails.get(i).setNowPutWeight(remain);
                        mPlantrawApplyDetails.get(i).setInputLimit(remain);
                        value = MathUtil.subtract(value, remain);
                    } else {
                        mPlantrawApplyDetails.get(i).setNowPutWeight(value);
                        mPlantrawApplyDetails.get(i).setInputLimit(value);
                        value = new BigDecimal(0);
                    }
                }
            } else {
                // With no positive weight, every detail's current weight and limit are reset to 0.
                for (int i = 0; i < mPlantrawApplyDetails.size(); i++) {
                    mPlantrawApplyDetails.get(i).setNowPutWeight(new BigDecimal(0));
                    mPlantrawApplyDetails.get(i).setInputLimit(new BigDecimal(0));
                }
            }
            // Re-initialises the rows and redraws the table after each weight change.
            setTableData();
        };
    }

    /**
     * 回料编号输入框值发生改变
     */
    @Override
    public JndEditTextView.OnTextChange onReturnNoTextChange() {
        return (text, start, before, count) -> {
            // Flags a batch change. The per-piece rows are updated when the keyboard closes, and
            // the expiry lookup runs when focus leaves the field.
            if (!mReturnRecordItem.getBatchNumber().equals(text)) {
                isChangeReturnNo = true;
            }
            mReturnRecordItem.setBatchNumber(text);
            // Clearing the batch only blanks the expiry shown in the view; mReturnRecordItem keeps
            // its expiry date.
            if (TextUtils.isEmpty(text)) {
                getView().setExpirationDate(0L);
            }
        };
    }

    /**
     * 件数输入框值发生改变
     */
    @Override
    public JndEditTextView.OnTextChange onQuantityTextChange() {
        // The quantity is updated only when its numeric value changes. intValue drops any
        // fraction, so "2.7" gives 2. The list is not rebuilt here.
        return (text, start, before, count) -> {
            if (!TextUtils.isEmpty(text)) {
                if (new BigDecimal(text).compareTo(new BigDecimal(mQuantity)) != 0) {
                    mQuantity = new BigDecimal(text).intValue();
                }
            } else {
                // Clearing the box also empties the piece list, so the average and save checks
                // will ask for the list to be regenerated.
                mQuantity = 0;
                list.clear();
            }
        };
    }

    /**
     * 软键盘关闭
     */
    @Override
    public SoftKeyboardStateHelper.SoftKeyboardStateListener onSoftKeyboardStateListener() {
        return new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // Deferred refreshes run here once typing ends. Each flag is cleared before its
                // refresh, and nothing happens if the view has detached.
                if (isViewAttached()) {
                    if (isChangeWeight) {
                        isChangeWeight = false;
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

    /**
     * 回料日期选择器选择完成后返回
     */
    @Override
    public Action2<Date, String, Long> onReturnDateTimeCallback() {
        // A list refresh happens only when the picked time differs from the stored one.
        return (date, string, timeMillis) -> {
            if (!mReturnRecordItem.getRerurnRecordDate().equals(timeMillis)) {
                mReturnRecordItem.setRerurnRecordDate(timeMillis);
                updateListByRerurnRecordDate();
            }
        };
    }

    /**
     * 有效期日期选择器选择完成后返回
     */
    @Override
    public Action2<Date, String, Long> onExpiryDateTimeCallback() {
        return (date, string, timeMillis) -> {
            // The expiry date is moved to the start of its day in local time. Milliseconds are
            // cleared as well.
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(timeMillis);
            mCalendar.set(Calendar.HOUR_OF_DAY, 0);
            mCalendar.set(Calendar.MINUTE, 0);
            mCalendar.set(Calendar.SECOND, 0);
            mCalendar.set(Calendar.MILLISECOND, 0);
            Long time = mCalendar.getTimeInMillis();
            // The stored value is compared with the truncated time, so picking another time on the
            // same day changes nothing.
            if (!mReturnRecordItem.getExpiryDate().equals(time)) {
                mReturnRecordItem.setExpiryDate(time);
                updateListByExpiryDate();
            }
        };
    }

    /**
     * 送货单点击事件
     */
    @Override
    public View.OnClickListener onCpvDeliveryClick() {
        // Shows the voucher using the stored object key, which may be empty.
        return v -> getView().jumpShowPic(mImgUrl);
    }

    /**
     * 送货单选择照片点击事件
     */
    @Override
    public View.OnClickListener onChoosePicClick() {
        return v -> getView().choosePic();
    }

    /**
     * 删除单据点击图片事件
     */
    @Override
    public View.OnClickListener onDeletePicClick() {
        return v -> getView().deletePic();
    }

    /**
     * 回料日期控件叉按钮点击事件
     */
    @Override
    public MyChooseTextView.OnCloseListener onCloseReturnDateListener() {
        // Clearing the date stores 0, which checkInput then reports as missing, and pushes 0 into
        // every piece row.
        return () -> {
            if (mReturnRecordItem != null)
                mReturnRecordItem.setRerurnRecordDate(0L);
            updateListByRerurnRecordDate();
        };
    }

    /**
     * 有效期日期控件叉按钮点击事件
     */
    @Override
    public MyChooseTextView.OnCloseListener onCloseExpiryDateListener() {
        // Clearing the expiry stores 0, which checkInput reports as missing, and copies 0 to every
        // row.
        return () -> {
            if (mReturnRecordItem != null)
                mReturnRecordItem.setExpiryDate(0L);
            updateListByExpiryDate();
        };
    }

    /**
     * 重量输入框文字改变回调事件
     */
    @Override
    public void setText(Integer position, String text) {
        // The text is always stored, but the weight is parsed only for non-empty text. After
        // clearing, a row keeps its old weight with empty text, and both the average and save
        // checks treat empty text as unfilled.
        if (list != null && position < list.size()) {
            list.get(position).setWeightStr(text);
        }
        if (list != null && position < list.size() && !TextUtils.isEmpty(text)) {
            list.get(position).setWeight(new BigDecimal(text));
        }
    }

    @Override
    public void deleteDeliverVoucherImg() {
        // Clearing the key makes the next uploadImage upload a new file instead of reusing the old
        // one.
        mImgUrl = "";
        getView().onDeletePic(true, "");
    }

    /**
     * 生成重新生成件数明细列表
     */
    private void resetList() {
        // Needs a positive quantity. It replaces all rows with mQuantity new rows that copy the
        // batch (or "-" when empty) and both dates, with weight 0 and empty text.
        if (mQuantity > 0 && mReturnRecordItem != null) {
            list.clear();
            for (int i = 0; i < mQuantity; i++) {
                ReturnRecordItem mReturnRecord = new ReturnRecordItem();
                mReturnRecord.setBatchNumber(TextUtils.isEmpty(mReturnRecordItem.getBatchNumber()) ? "-" : mReturnRecordItem.getBatchNumber());
                mReturnRecord.setRerurnRecordDate(mReturnRecordItem.getRerurnRecordDate());
                mReturnRecord.setExpiryDate(mReturnRecordItem.getExpiryDate());
                mReturnRecord.setWeight(new BigDecimal(0));
                mReturnRecord.setWeightStr("");
                list.add(mReturnRecord);
            }
            // With a single piece, that piece takes the whole header weight. Its text stays empty
            // while the weight is not positive.
            if (list.size() == 1) {
                if (mReturnRecordItem.getWeight().compareTo(new BigDecimal(0)) > 0) {
                    list.get(0).setWeightStr(MathUtil.stripTrailingZeros(mReturnRecordItem.getWeight()));
                } else {
                    list.get(0).setWeightStr("");
                }
                list.get(0).setWeight(mReturnRecordItem.getWeight());
            }
        }
    }

    /**
     * 更新明细列表的重量
     */
    private void updateListByWeight() {
        // Does nothing without a quantity of at least 1. Otherwise it resets each existing row to
        // 0, even when the row count differs from mQuantity.
        if (mQuantity<1) {
            return;
        }
        BigDecimal weight = new BigDecimal(0);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setWeight(weight);
            list.get(i).setWeightStr("");
        }
        // As in resetList, a single row receives the full header weight.
        if (list.size() == 1) {
            if (mReturnRecordItem.getWeight().compareTo(new BigDecimal(0)) > 0) {
                list.get(0).setWeightStr(MathUtil.stripTrailingZeros(mReturnRecordItem.getWeight()));
            } else {
                list.get(0).setWeightStr("");
            }
            list.get(0).setWeight(mReturnRecordItem.getWeight());
        }
    }

    /**
     * 更新明细列表的批号
     */
    private void updateListByBatchNumber() {
        // "-" stands in for an empty batch, the same rule that resetList follows.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setBatchNumber(TextUtils.isEmpty(mReturnRecordItem.getBatchNumber()) ? "-" : mReturnRecordItem.getBatchNumber());
        }
        getView().notifyDataAll();
    }

    /**
     * 更新明细列表的回料日期
     */
    private void updateListByRerurnRecordDate() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setRerurnRecordDate(mReturnRecordItem.getRerurnRecordDate());
        }
        getView().notifyDataAll();
    }

    /**
     * 更新明细列表的有效期
     */
    private void updateListByExpiryDate() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setExpiryDate(mReturnRecordItem.getExpiryDate());
        }
        getView().notifyDataAll();
    }

    /**
     * 设置采购明细
     */
    private void setPlantrawOrderDetail(GetPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailByIdOut data) {
        // When the private flag is 1, the name and description are replaced by the placeholder
        // "保密".
        String commodityCode = "保密";//商品名
        String describe = "保密";//物料描述
        if (!(data.getPrivate() == 1)) {
            commodityCode = data.getPlantrawName();
            describe = data.getPlantrawDescription();
        }
        // Server weights are divided by 1000 for display. Dividing by 1000 always gives a
        // terminating decimal, so a plain divide cannot throw.
        String applyWeight = MathUtil.stripTrailingZeros(data.getApplyTotalWeight().divide(new BigDecimal(1000))); //申购重量(kg):
        String plantrawAmount = MathUtil.stripTrailingZeros(data.getPurchaseWeight().divide(new BigDecimal(1000))); //采购重量(kg):
        String reOrderPlantrawAmount = MathUtil.stripTrailingZeros(data.getPutWeight().divide(new BigDecimal(1000)));//已回料重量(kg):
        // Remaining weight is purchase minus already returned, for example (20000 − 15000) / 1000
        // = 5. It reads mInfo, which the caller sets to the same object before this call.
        BigDecimal remainPlantraw = MathUtil.subtract(data.getPurchaseWeight(), mInfo.getPutWeight()).divide(new BigDecimal(1000));//剩余重量(kg):
        List<KeyValueBean> KeyValueBeanList = new ArrayList<>();
        KeyValueBeanList.add(new KeyValueBean("采购订单编号：", data.getOrderCode(), R.color.textClickableColor));
        KeyValueBeanList.add(new KeyValueBean("供应商编号：", data.getSupplierCode()));
        KeyValueBeanList.add(new KeyValueBean("供应商名称：", data.getSupplierName()));
        KeyValueBeanList.add(new KeyValueBean("工厂原料编号：", data.getPlantrawCode(), R.color.textClickableColor));
        KeyValueBeanList.add(new KeyValueBean("商品名：", commodityCode));
        KeyValueBeanList.add(new KeyValueBean("标准中文名：", describe));
        KeyValueBeanList.add(new KeyValueBean("申购重量(kg)", applyWeight));
        KeyValueBeanList.add(new KeyValueBean("采购重量(kg)", plantrawAmount));
        KeyValueBeanList.add(new KeyValueBean("已回料重量(kg)", reOrderPlantrawAmount));
        getView().setPurchaseDetails(KeyValueBeanList, MathUtil.stripTrailingZeros(remainPlantraw));
        // The return date in the view starts at the current time.
        getView().setReturnDate(System.currentTimeMillis());
    }

    private void setTableData() {
        // Each detail is re-initialised before the table is shown.
        for (int i = 0; i < mPlantrawApplyDetails.size(); i++) {
            mPlantrawApplyDetails.get(i).initForAddeturnRecord();
        }
        getView().showTableData(mPlantrawApplyDetails);
    }

    @Override
    public void getPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailById(Long plantrawOrderId) {
        // The progress indicator is closed in onSuccess.
        getView().startProgress(false);
        addDisposable(JndPurchaseApi.getPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailById(plantrawOrderId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailByIdOut.class);
                // A response counts only with code 200 and a non-null body. Otherwise nothing is
                // stored and mInfo stays null.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailByIdOut data = responseData.getData();
                    mPlantrawOrderId = data.getPlantrawOrderId();
                    mPlantrawId = data.getPlantrawId();
                    mSupplierId = data.getSupplierId();
                    mInfo = data;
                    // Appends rather than replaces, so a second successful load would add the
                    // details again.
                    mPlantrawApplyDetails.addAll(data.getPlantrawApplyDetails());
                    //按计划日期升序排列，较早的在前
                    for (int i = 0; i < mPlantrawApplyDetails.size() - 1; i++) {
                        for (int j = 0; j < mPlantrawApplyDetails.size() - 1 - i; j++) {
                            if (mPlantrawApplyDetails.get(j).getPlanDate() > mPlantrawApplyDetails.get(j + 1).getPlanDate()) {
                                PlantrawApplyDetail temp = mPlantrawApplyDetails.get(j);
                                mPlantrawApplyDetails.set(j, mPlantrawApplyDetails.get(j + 1));
                                mPlantrawApplyDetails.set(j + 1, temp);
                            }
                        }
                    }
                    // mInfo must be assigned before this call because setPlantrawOrderDetail reads
                    // it.
                    setPlantrawOrderDetail(data);
                    setTableData();
                }
            }
        }));
    }

    private void getPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCode(String batchCode) {
        // Looks up an earlier put of the same batch for this supplier and material. It also sends
        // mId, which is 0 before the first save.
        addDisposable(JndPurchaseApi.getPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCode(batchCode, mPlantrawId, mSupplierId, mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut> responseData = new ResponseData<>(response.body(), GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut data = responseData.getData();
                    // A missing or invalid expiry clears the stored and shown expiry and resets
                    // every row. A valid one is copied to the rows only when it differs.
                    if (data.getExpirationDate()==null||!DateUtil.isValidDate(data.getExpirationDate())) {
                        getView().setExpirationDate(0L);
                        mReturnRecordItem.setExpiryDate(0L);
                        updateListByExpiryDate();
                    }else{
                        if (!mReturnRecordItem.getExpiryDate().equals(data.getExpirationDate())) {
                            mReturnRecordItem.setExpiryDate(data.getExpirationDate());
                            updateListByExpiryDate();
                        }
                    }
                    // The view is refreshed with the final stored expiry in both cases.
                    getView().setExpirationDate(mReturnRecordItem.getExpiryDate());
                }
            }
        }));
    }

    private void addPlantrawPutInfo(AddPlantrawPutInfoJoin mAddPlantrawPutInfoJoin) {
        getView().startProgress(false);
        addDisposable(JndPurchaseApi.addPlantrawPutInfo(mAddPlantrawPutInfoJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<AddPlantrawPutInfoOut> responseData = new ResponseData<>(response.body(), AddPlantrawPutInfoOut.class);
                // On success, the code posts FragmentResult events with two codes on the default
                // EventBus. It reports the saved weight in server units and keeps the new id for
                // goCheck and jumpDetail.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    EventBus.getDefault().post(new FragmentResult(794));
                    EventBus.getDefault().post(new FragmentResult(793));
                    AddPlantrawPutInfoOut data = responseData.getData();
                    getView().addReturnSuccess(mAddPlantrawPutInfoJoin.getWeight());
                    mId = data.getId();
                }
            }
        }));
    }

    @Override
    public void getPicData(String bucketName, String objectKey) {
        // An empty object key means the upload failed. The progress started in uploadImage is
        // closed here, and nothing is saved.
        if (TextUtils.isEmpty(objectKey)) {
            getView().closeProgress();
            getView().showMessage("送货单上传失败");
        } else {
            //上传成功，继续保存
            mImgUrl = objectKey;
            onSaveClick();
        }
    }

    @Override
    public void uploadImage(File file) {
        // The progress started here stays open through the upload and the save, and a later
        // callback closes it.
        getView().startProgress(false);
        // Uploads only when no key is stored yet. Otherwise it saves at once with the existing
        // key.
        if (TextUtils.isEmpty(mImgUrl)) {
            // A null file or one with an empty path stops the save with a message.
            if (file == null || TextUtils.isEmpty(file.getAbsolutePath())) {
                getView().closeProgress();
                getView().showMessage("送货单图片异常，请重新选择");
                return;
            }
            OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, file.getAbsolutePath());
        } else {
            onSaveClick();
        }
    }

    /**
     * 焦点事件
     */
    @Override
    public View.OnFocusChangeListener onFocusChangeListener() {
        return (v, hasFocus) -> {
            // The lookup runs only when focus leaves and the batch is non-empty.
            if (!hasFocus && !TextUtils.isEmpty(mReturnRecordItem.getBatchNumber())) {
                getPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCode(mReturnRecordItem.getBatchNumber());
            }
        };
    }

    @Override
    public void goCheck() {
        addPlantrawCheckReports();
    }

    /**
     * Requests check reports for the single record saved on this screen. It relies on mId, which
     * is 0 until a save succeeds.
     */
    private void addPlantrawCheckReports() {
        getView().startProgress(false);
        AddPlantrawCheckReportsJoin mPlantrawPutInfoByIdOutPut = new AddPlantrawCheckReportsJoin();
        List<Long> ids = new ArrayList<>();
        ids.add(mId);
        mPlantrawPutInfoByIdOutPut.setPlantrawPutInfoIds(ids);
        addDisposable(JndPurchaseApi.addPlantrawCheckReports(mPlantrawPutInfoByIdOutPut, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPlantrawPutInfoByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawPutInfoByIdOut.class);
                // Only the response code is checked here, not the body. On success the same two
                // event codes are posted, in reverse order, and the detail screen opens.
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(793));
                    EventBus.getDefault().post(new FragmentResult(794));
                    jumpDetail();
                }
            }
        }));
    }

    /**
     * 平均点击事件
     */
    @Override
    public Action0<View> onAverageClick() {
        return v -> {
            // Needs a non-zero header weight, a quantity, and a list regenerated for that
            // quantity.
            if (mReturnRecordItem.getWeight() == null || mReturnRecordItem.getWeight().compareTo(new BigDecimal(0)) == 0) {
                getView().showMessage("请输入回料重量");
                return;
            }
            if (mQuantity == 0) {
                getView().showMessage("请输入件数");
                return;
            }
            if (mQuantity != list.size()) {
                getView().showMessage("件数不等于明细的条数，请重新点击生成件数明细按钮");
                return;
            }
            BigDecimal sum = new BigDecimal(0);
            int n = 0;
            // Rows with empty text are skipped. n counts only filled rows with a positive weight,
            // so a row typed as "0" is treated as unfilled.
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.isEmpty(list.get(i).getWeightStr()))
                    continue;
                sum = MathUtil.add(sum, list.get(i).getWeight());
                if (list.get(i).getWeight().compareTo(new BigDecimal(0)) > 0) {
                    n++;
                }
            }
            //未分配的重量
            BigDecimal last = MathUtil.subtract(mReturnRecordItem.getWeight(), sum);
            // A negative remainder means the filled rows already exceed the header weight. A zero
            // remainder means there is nothing left to spread.
            if (last.compareTo(new BigDecimal(0)) < 0) {
                getView().showMessage("件数重量和不能超过回料重量");
                return;
            }
            if (last.compareTo(new BigDecimal(0)) == 0) {
                getView().showMessage("已平均");
                return;
            }
            BigDecimal average = new BigDecimal(0);
            String averageStr = "";
            //剩余未填写的位数
            int num = list.size() - n;
            if (num > 0) {
                //计算未分配位数的平均值
                BigDecimal tempAverage = last.multiply(new BigDecimal(1000)).divide(new BigDecimal(num), 13, BigDecimal.ROUND_HALF_DOWN);
                boolean isRoundDown = tempAverage.setScale(0, BigDecimal.ROUND_HALF_DOWN).compareTo(tempAverage) == 0;
                boolean isRoundUp = tempAverage.setScale(0, BigDecimal.ROUND_HALF_UP).compareTo(tempAverage) == 0;
                boolean isRoundHalfUp = tempAverage.setScale(0, BigDecimal.ROUND_HALF_DOWN).compareTo(tempAverage.setScale(0, BigDecimal.ROUND_HALF_UP)) == 0;
                // All three checks pass only when the value is already an integer, because then
                // both roundings equal it.
                if (isRoundUp && isRoundDown && isRoundHalfUp) {
                    average = tempAverage.divide(new BigDecimal(1000));
                    averageStr = MathUtil.stripTrailingZeros(average);
                } else {
                    getView().showMessage("剩余重量不能被整除，请手动输入");
                }
            }
            // Rows with weight 0 or empty text are overwritten. When the split failed, average is
            // still 0, so those rows are cleared to 0 with empty text.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getWeight().compareTo(new BigDecimal(0)) == 0 || TextUtils.isEmpty(list.get(i).getWeightStr())) {
                    list.get(i).setWeight(average);
                    if (average.compareTo(new BigDecimal(0)) > 0) {
                        list.get(i).setWeightStr(averageStr);
                    } else {
                        list.get(i).setWeightStr("");
                    }
                }
            }
            getView().setList(list);
        };
    }

    @Override
    public Action0<View> onGrenClick() {
        return v -> {
            if (mQuantity == 0) {
                getView().showMessage("请输入件数");
                return;
            }
            resetList();
            getView().setList(list);
        };
    }

    /**
     * 计算申购明细的回料重量输入上限
     */
    @Override
    public BigDecimal getLimit(Integer position) {
        BigDecimal sum = new BigDecimal(0);
        for (int i = 0; i < mPlantrawApplyDetails.size(); i++) {
            // The sum covers every other detail's current weight and leaves out the one being
            // edited.
            if (position != i) {
                sum = sum.add(mPlantrawApplyDetails.get(i).getNowPutWeight());
            }
        }
        // The limit is the smaller of the detail's own remaining weight and the return weight
        // minus what the other details already hold. For example, with remaining 5, return 10 and
        // others 6, the limit is 4. mReturnWeight is 0 until the first weight edit.
        BigDecimal justNowInputLimit1 = mPlantrawApplyDetails.get(position).getApplyWeight().divide(new BigDecimal(1000)).subtract(mPlantrawApplyDetails.get(position).getPutWeight().divide(new BigDecimal(1000)));
        BigDecimal justNowInputLimit2 = mReturnWeight.subtract(sum);
        BigDecimal justNowInputLimit = justNowInputLimit2.compareTo(justNowInputLimit1) > 0 ? justNowInputLimit1 : justNowInputLimit2;
        // The limit is stored on the detail as well as returned.
        mPlantrawApplyDetails.get(position).setInputLimit(justNowInputLimit);
        return justNowInputLimit;
    }

    /**
     * 申购单编号点击事件
     */
    @Override
    public View.OnClickListener clickCode(Integer position) {
        return v -> {
            Bundle mBundle = new Bundle();
            // Opens the apply record of the tapped row in purchase mode.
            mBundle.putLong("id", mPlantrawApplyDetails.get(position).getApplyId());
            mBundle.putBoolean("is_purchase",true);
            getView().jumpMaterialSubscribeDetail(mBundle);
        };
    }

    /**
     * 重量输入框改变回调事件
     */
    @Override
    public void setWeightText(Integer position, String text) {
        // Positions past the end are ignored. Empty text stores 0 with empty text; other text is
        // parsed and stored as typed.
        if (position >= mPlantrawApplyDetails.size()) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            mPlantrawApplyDetails.get(position).setNowPutWeight(new BigDecimal(0));
            mPlantrawApplyDetails.get(position).setNowPutWeightStr("");
        } else {
            mPlantrawApplyDetails.get(position).setNowPutWeight(new BigDecimal(text));
            mPlantrawApplyDetails.get(position).setNowPutWeightStr(text);
        }
    }

    @Override
    public void jumpDetail() {
        // Opens the record saved on this screen, or id 0 before any save.
        Bundle mBundle = new Bundle();
        mBundle.putLong("id", mId);
        getView().jumpDetail(mBundle);
    }

    /**
     * 保存前的数据验证
     */
    @Override
    public boolean checkData() {
        //基础数据验证===========================
        if (!checkInput()) {
            // Field checks come first, and each later check stops at its first failure.
            return false;
        }
        //剩余回料重量
        BigDecimal remainReturnWeightSum = BigDecimal.ZERO;
        //输入回料重量之和
        BigDecimal remainInputReturnWeightSum = BigDecimal.ZERO;
        //回料总重量
        BigDecimal returnWeightSum = mReturnRecordItem.getWeight().multiply(new BigDecimal(1000));
        // Sums the remaining weight, apply minus put, over details with a positive apply weight.
        // All sums here are in server units.
        for (PlantrawApplyDetail item : mPlantrawApplyDetails) {
            if (item.getApplyWeight() != null && item.getApplyWeight().compareTo(new BigDecimal(0)) > 0) {
                remainReturnWeightSum = MathUtil.add(remainReturnWeightSum, MathUtil.subtract(item.getApplyWeight(), item.getPutWeight()));
            }
        }
        // Sums the entered weights, scaled by 1000 to match.
        for (PlantrawApplyDetail item : mPlantrawApplyDetails) {
            if (item.getNowPutWeight() != null && item.getNowPutWeight().compareTo(new BigDecimal(0)) > 0) {
                remainInputReturnWeightSum = MathUtil.add(remainInputReturnWeightSum, item.getNowPutWeight().multiply(new BigDecimal(1000)));
            }
        }
        //剩余回料重量总和是否不大于回料重量
        if (remainReturnWeightSum.compareTo(returnWeightSum) <= 0) {
            //是则 已输入重量总和 需要等于 剩余回料重量总和
            if (remainInputReturnWeightSum.compareTo(remainReturnWeightSum) != 0) {
                // When everything still open fits inside the return weight, each detail must
                // receive exactly its remainder. For example, remaining 3000 + 5000 = 8000 with a
                // return of 10 (10000) requires entries of 3 and 5. The first mismatching detail
                // is named.
                for (PlantrawApplyDetail item : mPlantrawApplyDetails) {
                    //判断当前填写的是否等于剩余的
                    if (item.getNowPutWeight().multiply(new BigDecimal(1000)).compareTo(MathUtil.subtract(item.getApplyWeight(), item.getPutWeight())) != 0) {
                        getView().showMessage("申购单" + item.getApplyCode() + "的回料重量必须等于" + MathUtil.stripTrailingZeros(MathUtil.subtract(item.getApplyWeight(), item.getPutWeight()).divide(new BigDecimal(1000))));
                        return false;
                    }
                }
                // Returns false even if no single detail is found to differ.
                return false;
            }
        } else {
            // Otherwise the entries must add up to the return weight. For example, with remaining
            // 8000 and a return of 6, the entries must total 6000.
            if (remainInputReturnWeightSum.compareTo(returnWeightSum) != 0) {
                getView().showMessage("申购明细中的回料总量之和需要等于回料重量");
                return false;
            }
        }
        //防止超限
        if (MathUtil.add(mInfo.getPutWeight(), MathUtil.multiply(mReturnRecordItem.getWeight(), new BigDecimal(1000))).compareTo(mInfo.getPurchaseWeight()) > 0) {
            getView().showMessage("回料重量不能超过采购重量减去已回料重量之差");
            return false;
        }
        // The piece list must match the quantity, because quantity edits do not rebuild it.
        if (mQuantity != list.size()) {
            getView().showMessage("件数不等于明细的条数，请重新点击生成件数明细按钮");
            return false;
        }
        BigDecimal sum = new BigDecimal(0);
        // Each piece needs non-empty text and a non-zero weight. The failing row is reported by
        // its 1-based number.
        for (int i = 0; i < list.size(); i++) {
            sum = MathUtil.add(sum, list.get(i).getWeight());
            if (TextUtils.isEmpty(list.get(i).getWeightStr()) || list.get(i).getWeight().compareTo(new BigDecimal(0)) == 0) {
                getView().showPosError(i + 1);
                getView().showMessage("第" + (i + 1) + "件重量必须大于0，请修改");
                return false;
            }
        }
        // The piece weights must add up to the header weight in display units. compareTo ignores
        // scale, so 2.50 + 2.5 matches 5.
        if (sum.compareTo(mReturnRecordItem.getWeight()) != 0) {
            getView().showMessage("件数的总重量不等于回料重量，请修改");
            return false;
        }
        return true;
    }

}
