/*
 * Backs the screen for editing an existing material-return record for one purchase-order line.
 * getUpInitPlantrawPutInfoById loads the order line, the record, its purchase-request allocations
 * and its pieces into presenter fields. The view's listeners then edit those fields in place: the
 * return weight is spread across the allocations, and batch number, dates and weight are copied
 * onto every piece row. Saving first uploads the delivery image through OssServiceUtil if none is
 * stored; the upload result comes back through getPicData and triggers the update call. Weights
 * are held in kilograms for display and multiplied by 1000 for every request.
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
import com.drarovia.api.purchase.in.PlantrawPutApplyJoin;
import com.drarovia.api.purchase.in.PlantrawPutPieceJoin;
import com.drarovia.api.purchase.in.UpPlantrawPutInfoByIdJoin;
import com.drarovia.api.purchase.out.GetPlantrawPutInfoByIdOut;
import com.drarovia.api.purchase.out.GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut;
import com.drarovia.api.purchase.out.PlantrawOrderDetail;
import com.drarovia.api.purchase.out.PlantrawPutApplyOut;
import com.drarovia.api.purchase.out.PlantrawPutInfo;
import com.drarovia.api.purchase.out.PlantrawPutPieceOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.contract.IEditReturnRecordContract;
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

/**
 * The view is reached through getView() from BasePresenterImpl, and each request is registered
 * with addDisposable; the class also takes image-upload results as the OssServiceUtil callback.
 */
public class EditReturnRecordPresenterImpl extends BasePresenterImpl<IEditReturnRecordContract.View> implements IEditReturnRecordContract.Presenter
        , OssServiceUtil.picResultCallback {
    /**
     * Batch code typed by the user; starts empty so the equals check in onReturnNoTextChange works
     * before the load.
     */
    private String mReturnNo = "";
    /**
     * Return date in milliseconds; 0 means unset, which checkInput rejects.
     */
    private long mPutDate;
    /**
     * Expiry date in milliseconds; 0 means unset, otherwise kept at local midnight when picked by
     * the user.
     */
    private long mExpiryDate;
    /**
     * Order line from the initial load; its codes and ids are copied into the save request, so
     * saving needs the load to have finished.
     */
    private PlantrawOrderDetail mPlantrawOrderDetail;
    private PlantrawPutInfo mPlantrawPutInfo;
    /**
     * Returned weight in kilograms, the figure shown in the edit field; requests use it times
     * 1000.
     */
    private BigDecimal mReturnWeight;
    /**
     * Piece count as typed; it can differ from the piece list size until the generate button
     * rebuilds the list, and saving is blocked while they differ.
     */
    private int mQuantity;
    /**
     * Delivery-voucher image URL; when non-empty, uploadImage skips the upload and saves directly.
     */
    private String mImgUrl;
    /**
     * Id of the record being edited, sent with the lookup, image delete, update and check-report
     * requests.
     */
    private long mId;
    private long mPlantrawOrderId = 0;
    private long mPlantrawId = 0;
    private long mSupplierId = 0;
    /**
     * Set when the batch code text changes; onSoftKeyboardClosed clears it, reapplies the batch to
     * the pieces and looks up the expiry date.
     */
    private boolean isChangeReturnNo = false;
    /**
     * Set when the weight text changes to a new value; while set, every keystroke re-blanks the
     * piece weights, and the next keyboard close clears it and refreshes the view.
     */
    private boolean isChangeWeight = false;
    /**
     * Piece rows: getWeight is in thousandths of the kilogram text held in getWeightStr.
     */
    private final List<PlantrawPutPieceOut> mPlantrawPutPieceList = new ArrayList<>();
    /**
     * Purchase-request allocations, sorted by plan date after load; nowPutWeight holds each
     * allocation's share in kilograms.
     */
    private final List<PlantrawPutApplyOut> mPlantrawPutApplies = new ArrayList<>();
    /**
     * Total requested weight of the order line in kilograms; getLimit compares the return weight
     * with it.
     */
    private BigDecimal mSubscribeWeight;
    /**
     * Weight already returned on the order line excluding this record, in thousandths of a
     * kilogram.
     */
    private BigDecimal hasPutWeight;

    public EditReturnRecordPresenterImpl() {
        // OssServiceUtil is reached through getInstance(), so registering here routes upload
        // results to this presenter's getPicData.
        OssServiceUtil.getInstance().setResultCallBack(this);
    }

    @Override
    public void getUpInitPlantrawPutInfoById(long id) {
        // Loads the record and fills the screen. The order line is stored before
        // setPlantrawOrderDetail runs because that method reads mPlantrawPutInfo's weight, and
        // setPlantrawPutInfo must follow it because its batch lookup uses the supplier id set
        // there.
        this.getView().startProgress(false);
        this.mId = id;
        this.addDisposable(JndPurchaseApi.getUpInitPlantrawPutInfoById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                EditReturnRecordPresenterImpl.this.getView().closeProgress();
                ResponseData<GetPlantrawPutInfoByIdOut> responseData = new ResponseData(response.body(), GetPlantrawPutInfoByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetPlantrawPutInfoByIdOut getPlantrawPutInfoByIdOut = responseData.getData();
                    EditReturnRecordPresenterImpl.this.mPlantrawOrderDetail = getPlantrawPutInfoByIdOut.getPlantrawOrderDetail();
                    EditReturnRecordPresenterImpl.this.mPlantrawPutInfo = getPlantrawPutInfoByIdOut.getPlantrawPutInfo();
                    EditReturnRecordPresenterImpl.this.setPlantrawOrderDetail(EditReturnRecordPresenterImpl.this.mPlantrawOrderDetail);
                    EditReturnRecordPresenterImpl.this.setPlantrawPutInfo(EditReturnRecordPresenterImpl.this.mPlantrawPutInfo);
                    // Removes this record's own weight from the order's returned total so the
                    // record can be re-entered. Example: order returned 6000, this record 2000,
                    // gives 4000.
                    EditReturnRecordPresenterImpl.this.hasPutWeight = MathUtil.subtract(EditReturnRecordPresenterImpl.this.mPlantrawOrderDetail.getPutWeight(), EditReturnRecordPresenterImpl.this.mPlantrawPutInfo.getWeight());
                    EditReturnRecordPresenterImpl.this.mPlantrawPutApplies.addAll(getPlantrawPutInfoByIdOut.getPlantrawPutApplies());
                    // bubble sort the applies by plan date, ascending
                    for (int i = 0; i < EditReturnRecordPresenterImpl.this.mPlantrawPutApplies.size() - 1; ++i) {
                        for (int j = 0; j < EditReturnRecordPresenterImpl.this.mPlantrawPutApplies.size() - 1 - i; ++j) {
                            if (EditReturnRecordPresenterImpl.this.mPlantrawPutApplies.get(j).getPlanDate() > EditReturnRecordPresenterImpl.this.mPlantrawPutApplies.get(j + 1).getPlanDate()) {
                                PlantrawPutApplyOut temp = EditReturnRecordPresenterImpl.this.mPlantrawPutApplies.get(j);
                                EditReturnRecordPresenterImpl.this.mPlantrawPutApplies.set(j, EditReturnRecordPresenterImpl.this.mPlantrawPutApplies.get(j + 1));
                                EditReturnRecordPresenterImpl.this.mPlantrawPutApplies.set(j + 1, temp);
                            }
                        }
                    }
                    // Each allocation starts at the weight saved on the server, converted to
                    // kilograms; dividing by 1000 always terminates, so no scale is needed.
                    for (int i = 0; i < EditReturnRecordPresenterImpl.this.mPlantrawPutApplies.size(); i++) {
                        EditReturnRecordPresenterImpl.this.mPlantrawPutApplies.get(i).setNowPutWeight(EditReturnRecordPresenterImpl.this
                                .mPlantrawPutApplies.get(i).getWeight().divide(new BigDecimal(1000)));
                    }
                    EditReturnRecordPresenterImpl.this.setTableData();
                    if (getPlantrawPutInfoByIdOut.getPlantrawPutPieces() != null && getPlantrawPutInfoByIdOut.getPlantrawPutPieces().size() > 0) {
                        // Converts each saved piece weight into the kilogram text that the piece
                        // rows edit, dropping trailing zeros.
                        for (int i = 0; i < getPlantrawPutInfoByIdOut.getPlantrawPutPieces().size(); i++) {
                            getPlantrawPutInfoByIdOut.getPlantrawPutPieces().get(i).setWeightStr(MathUtil.stripTrailingZeros(getPlantrawPutInfoByIdOut.getPlantrawPutPieces().get(i).getWeight().divide(new BigDecimal(1000))));
                        }
                        EditReturnRecordPresenterImpl.this.mPlantrawPutPieceList.addAll(getPlantrawPutInfoByIdOut.getPlantrawPutPieces());
                    }
                    // Does nothing when no pieces were returned, so the view keeps its own empty
                    // state.
                    EditReturnRecordPresenterImpl.this.setPlantrawPutPiece();
                } else {
                    EditReturnRecordPresenterImpl.this.getView().showMessage(responseData.getMessage());
                }

            }
        }));
    }

    @Override
    public void onOrderNoClick() {
        // Opens the order detail using the order id taken from the loaded order line; before the
        // load it is 0.
        Bundle bundle = new Bundle();
        bundle.putLong("id", this.mPlantrawOrderId);
        this.getView().jumpMaterialOrderDetail(bundle);
    }

    @Override
    public void onFactoryRawMaterialNumber() {
        // The id comes from the loaded record; it stays 0 until the load completes.
        Bundle bundle = new Bundle();
        bundle.putLong("id", this.mPlantrawId);
        this.getView().jumpFactoryRawMaterialDetail(bundle);
    }

    @Override
    public View.OnClickListener onCpvDeliveryClick() {
        return view -> {
            // Shows the current image URL, which may be empty before the load or after a delete.
            this.getView().jumpShowPic(this.mImgUrl);
        };
    }

    @Override
    public View.OnClickListener onChoosePicClick() {
        return view -> {
            this.getView().choosePic();
        };
    }

    @Override
    public View.OnClickListener onDeletePicClick() {
        return view -> {
            this.getView().deletePic();
        };
    }

    @Override
    public void onSaveClick() {
        // Blocks saving while the typed piece count no longer matches the generated rows. Field
        // and allocation checks are in checkData, which is called separately.
        if (this.mQuantity != this.mPlantrawPutPieceList.size()) {
            this.getView().showMessage("件数不等于明细的条数，请重新点击生成件数明细按钮");
        } else {
            this.upReturnInfo();
        }
    }

    /**
     * Builds and sends the update; it does not run checkInput or checkData itself.
     */
    private void upReturnInfo() {
        this.setUpPlantrawPutInfoByIdJoin();
    }

    /**
     * Collects the view id of every missing required field so the view can mark all of them at
     * once, rather than stopping at the first one; it returns false when any is missing.
     */
    private boolean checkInput() {
        boolean result = true;
        List<Integer> viewIds = new ArrayList<>();
        // Relies on mReturnWeight having been set by the load or the weight listener.
        if (this.mReturnWeight.floatValue() == 0) {
            result = false;
            viewIds.add(R.id.et_return_weight);
        }

        if (this.mPutDate == 0L) {
            result = false;
            viewIds.add(R.id.ct_return_date);
        }

        if (TextUtils.isEmpty(this.mReturnNo)) {
            result = false;
            viewIds.add(R.id.et_return_no);
        }

        if (this.mQuantity == 0) {
            result = false;
            viewIds.add(R.id.et_quantity);
        }

        if (this.mExpiryDate == 0L) {
            result = false;
            viewIds.add(R.id.ct_expiry_date);
        }

        if (!result) {
            this.getView().showError(viewIds);
        }

        return result;
    }

    /**
     * Turns the piece rows into request objects numbered from 1 in list order, with weights
     * already in thousandths of a kilogram. The running total is not returned or used.
     */
    private List<PlantrawPutPieceJoin> getPlantrawPutPieces() {
        BigDecimal weight = new BigDecimal(0);
        List<PlantrawPutPieceJoin> plantrawPutPieceJoinList = new ArrayList<>();

        for (int i = 0; i < this.mPlantrawPutPieceList.size(); ++i) {
            PlantrawPutPieceJoin plantrawPutPieceJoin = new PlantrawPutPieceJoin();
            plantrawPutPieceJoin.setSortRemark(String.valueOf(i + 1));
            weight = MathUtil.add(weight, this.mPlantrawPutPieceList.get(i).getWeight());
            plantrawPutPieceJoin.setWeight(this.mPlantrawPutPieceList.get(i).getWeight());
            plantrawPutPieceJoinList.add(plantrawPutPieceJoin);
        }

        return plantrawPutPieceJoinList;
    }

    /**
     * Sends only allocations with a positive share, converting kilograms back to request units.
     * Example: 2.5 kg becomes 2500, while 0 is left out entirely.
     */
    private List<PlantrawPutApplyJoin> getPlantrawPutApplies() {
        List<PlantrawPutApplyJoin> plantrawPutApplyJoins = new ArrayList<>();

        for (PlantrawPutApplyOut out : this.mPlantrawPutApplies) {
            PlantrawPutApplyJoin plantrawPutApplyJoin = new PlantrawPutApplyJoin();
            plantrawPutApplyJoin.setPlantrawApplyDetailId(out.getPlantrawApplyDetailId());
            if (out.getNowPutWeight().compareTo(new BigDecimal(0)) > 0) {
                plantrawPutApplyJoin.setWeight(out.getNowPutWeight().multiply(new BigDecimal(1000)));
                plantrawPutApplyJoins.add(plantrawPutApplyJoin);
            }
        }

        return plantrawPutApplyJoins;
    }

    /**
     * Assembles the update from the edited fields plus the order line's identifying data. The
     * return weight is scaled by 1000 to match piece and allocation units.
     */
    private void setUpPlantrawPutInfoByIdJoin() {
        UpPlantrawPutInfoByIdJoin upPlantrawPutInfoByIdJoin = new UpPlantrawPutInfoByIdJoin();
        upPlantrawPutInfoByIdJoin.setId(this.mId);
        upPlantrawPutInfoByIdJoin.setWeight(MathUtil.multiply(this.mReturnWeight, new BigDecimal(1000)));
        upPlantrawPutInfoByIdJoin.setPutDate(this.mPutDate);
        upPlantrawPutInfoByIdJoin.setBatchCode(this.mReturnNo);
        upPlantrawPutInfoByIdJoin.setPiece(this.mQuantity);
        upPlantrawPutInfoByIdJoin.setExpirationDate(this.mExpiryDate);
        upPlantrawPutInfoByIdJoin.setPrivate(this.mPlantrawOrderDetail.getPrivate());
        upPlantrawPutInfoByIdJoin.setOrderCode(this.mPlantrawOrderDetail.getOrderCode());
        upPlantrawPutInfoByIdJoin.setPlantrawCode(this.mPlantrawOrderDetail.getPlantrawCode());
        upPlantrawPutInfoByIdJoin.setPlantrawDescription(this.mPlantrawOrderDetail.getPlantrawDescription());
        upPlantrawPutInfoByIdJoin.setPlantrawId(this.mPlantrawOrderDetail.getPlantrawId());
        upPlantrawPutInfoByIdJoin.setPlantrawName(this.mPlantrawOrderDetail.getPlantrawName());
        upPlantrawPutInfoByIdJoin.setPlantrawOrderDetailId(this.mPlantrawOrderDetail.getId());
        upPlantrawPutInfoByIdJoin.setSupplierCode(this.mPlantrawOrderDetail.getSupplierCode());
        upPlantrawPutInfoByIdJoin.setSupplierId(this.mPlantrawOrderDetail.getSupplierId());
        upPlantrawPutInfoByIdJoin.setSupplierName(this.mPlantrawOrderDetail.getSupplierName());
        upPlantrawPutInfoByIdJoin.setPlantrawPutApplies(this.getPlantrawPutApplies());
        upPlantrawPutInfoByIdJoin.setPlantrawPutPieces(this.getPlantrawPutPieces());
        upPlantrawPutInfoByIdJoin.setDeliverVoucherImg(this.mImgUrl);
        this.upPlantrawPutInfoById(upPlantrawPutInfoByIdJoin);
    }

    /**
     * On each edit of the weight text it stores the new weight, resets the pieces if the value
     * changed, and then refills the allocations greedily in plan-date order.
     */
    @Override
    public JndEditTextView.OnTextChange onReturnWeightTextChange() {
        return (s, start, before, count) -> {
            if (!TextUtils.isEmpty(s)) {
                // Compares by value, so "2" and "2.0" count as unchanged; mReturnWeight must
                // already be non-null here.
                if (new BigDecimal(s).compareTo(this.mReturnWeight) != 0) {
                    this.isChangeWeight = true;
                }

                this.mReturnWeight = new BigDecimal(s);
            } else {
                this.mReturnWeight = new BigDecimal(0);
            }

            // The flag stays true until the keyboard closes, so later keystrokes keep re-blanking
            // the pieces even if the value is typed back.
            if (this.isChangeWeight) {
                this.updateListByWeight();
            }

            BigDecimal now = this.mReturnWeight;
            if (now.compareTo(new BigDecimal(0)) > 0) {
                for (int i = 0; i < this.mPlantrawPutApplies.size(); ++i) {
                    // Remaining capacity of this allocation in kilograms: requested weight minus
                    // what other records already returned to it.
                    BigDecimal limit = MathUtil.divide(this.mPlantrawPutApplies.get(i).getApplyWeight().subtract(this.mPlantrawPutApplies.get(i).getTotalPutWeightExitOwn()), new BigDecimal(1000));
                    // Each allocation takes up to its capacity and passes the rest on. Example: 5
                    // kg against capacities 3 and 4 gives 3 and then 2; any later allocations get
                    // 0. Weight beyond the total capacity is left unassigned.
                    if (now.compareTo(limit) > 0) {
                        this.mPlantrawPutApplies.get(i).setNowPutWeight(limit);
                        now = MathUtil.subtract(now, limit);
                    } else {
                        this.mPlantrawPutApplies.get(i).setNowPutWeight(now);
                        now = new BigDecimal(0);
                    }
                }
            } else {
                // A zero or empty weight clears every allocation.
                for (int i = 0; i < this.mPlantrawPutApplies.size(); ++i) {
                    this.mPlantrawPutApplies.get(i).setNowPutWeight(new BigDecimal(0));
                }
            }

            this.setTableData();
        };
    }

    @Override
    public JndEditTextView.OnTextChange onReturnNoTextChange() {
        return (s, start, before, count) -> {
            // Marks a change only when the text differs, so the lookup on keyboard close runs only
            // after a real edit.
            if (!this.mReturnNo.equals(s)) {
                this.isChangeReturnNo = true;
            }

            this.mReturnNo = s;
            // Clearing the batch clears the expiry date shown by the view; mExpiryDate itself is
            // left unchanged.
            if (TextUtils.isEmpty(s)) {
                this.getView().setExpirationDate(0L);
            }
        };
    }

    @Override
    public JndEditTextView.OnTextChange onQuantityTextChange() {
        // Only records the count; the piece rows are rebuilt by the generate button, and
        // onSaveClick and checkData reject a count that differs from the row count.
        return (s, start, before, count) -> {
            if (!TextUtils.isEmpty(s)) {
                // Parsed as BigDecimal, so a decimal entry is truncated to its integer part by
                // intValue.
                if ((new BigDecimal(s)).compareTo(new BigDecimal(this.mQuantity)) != 0) {
                    this.mQuantity = (new BigDecimal(s)).intValue();
                }
            } else {
                this.mQuantity = 0;
                // An empty count also drops all rows, so the count (0) and the row count stay
                // equal.
                this.mPlantrawPutPieceList.clear();
            }

        };
    }

    @Override
    public SoftKeyboardStateHelper.SoftKeyboardStateListener onSoftKeyboardStateListener() {
        // Defers the view refresh and the server lookup until typing ends, instead of running them
        // on every keystroke.
        return new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
            }

            @Override
            public void onSoftKeyboardClosed() {
                // The view may be gone by the time the keyboard closes, so nothing runs without
                // it.
                if (EditReturnRecordPresenterImpl.this.isViewAttached()) {
                    if (EditReturnRecordPresenterImpl.this.isChangeWeight) {
                        EditReturnRecordPresenterImpl.this.isChangeWeight = false;
                        EditReturnRecordPresenterImpl.this.getView().notifyDataAll();
                    }

                    if (EditReturnRecordPresenterImpl.this.isChangeReturnNo) {
                        EditReturnRecordPresenterImpl.this.isChangeReturnNo = false;
                        // The rows get the new batch code even when it is empty, in which case
                        // they show "-"; the expiry lookup runs only for a non-empty code.
                        EditReturnRecordPresenterImpl.this.updateListByBatchNumber();
                        if (!TextUtils.isEmpty(EditReturnRecordPresenterImpl.this.mReturnNo)) {
                            EditReturnRecordPresenterImpl.this.getPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCode(EditReturnRecordPresenterImpl.this.mReturnNo);
                        }
                    }

                }
            }
        };
    }

    @Override
    public Action2<Date, String, Long> onReturnDateTimeCallback() {
        // The selection is applied to the pieces only when it differs from the stored date, which
        // avoids a needless refresh.
        return (date, tag, timeMillis) -> {
            if (this.mPutDate != timeMillis) {
                this.mPutDate = timeMillis;
                this.updateListByRerurnRecordDate();
            }

        };
    }

    @Override
    public Action2<Date, String, Long> onExpiryDateTimeCallback() {
        return (date, tag, timeMillis) -> {
            // Truncates the hour, minute, second and millisecond to the start of the local day.
            // Pieces are refreshed only if the result differs.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Long itme = calendar.getTimeInMillis();
            if (this.mExpiryDate != itme) {
                this.mExpiryDate = itme;
                this.updateListByExpiryDate();
            }
        };
    }

    @Override
    public MyChooseTextView.OnCloseListener onCloseReturnDateListener() {
        // Clearing the return date sets it to 0 on the pieces as well, and checkInput then treats
        // it as missing.
        return () -> {
            this.mPutDate = 0L;
            this.updateListByRerurnRecordDate();
        };
    }

    @Override
    public MyChooseTextView.OnCloseListener onCloseExpiryDateListener() {
        // The cleared expiry date becomes 0 on every piece; checkInput reports it as missing.
        return () -> {
            this.mExpiryDate = 0L;
            this.updateListByExpiryDate();
        };
    }

    /**
     * Rebuilds mQuantity blank rows with the current batch (or "-"), dates and zero weight. A
     * single row gets the whole return weight. Example: 2.5 kg over one piece gives text "2.5" and
     * weight 2500. When mQuantity is 0 the existing list is kept.
     */
    private void resetList() {
        int i;
        if (this.mQuantity > 0) {
            this.mPlantrawPutPieceList.clear();

            for (i = 0; i < this.mQuantity; ++i) {
                PlantrawPutPieceOut plantrawPutPieceOut = new PlantrawPutPieceOut();
                plantrawPutPieceOut.setBatchCode(TextUtils.isEmpty(this.mReturnNo) ? "-" : this.mReturnNo);
                plantrawPutPieceOut.setPutDate(this.mPutDate);
                plantrawPutPieceOut.setExpirationDate(this.mExpiryDate);
                plantrawPutPieceOut.setWeight(new BigDecimal(0));
                plantrawPutPieceOut.setWeightStr("");
                this.mPlantrawPutPieceList.add(plantrawPutPieceOut);
            }
        }

        // This also applies to an existing one-row list left unchanged when mQuantity is 0.
        if (this.mPlantrawPutPieceList.size() == 1) {
            if (this.mReturnWeight.compareTo(new BigDecimal(0)) > 0) {
                this.mPlantrawPutPieceList.get(0).setWeightStr(MathUtil.stripTrailingZeros(this.mReturnWeight));
            } else {
                this.mPlantrawPutPieceList.get(0).setWeightStr("");
            }

            this.mPlantrawPutPieceList.get(0).setWeight(MathUtil.multiply(this.mReturnWeight, new BigDecimal(1000)));
        }

    }

    /**
     * After the return weight changes, old piece weights no longer add up, so every row is
     * blanked. A single row is set to the full weight, as in resetList; nothing happens while the
     * count is 0.
     */
    private void updateListByWeight() {
        if (this.mQuantity >= 1) {
            for (int i = 0; i < this.mPlantrawPutPieceList.size(); ++i) {
                this.mPlantrawPutPieceList.get(i).setWeight(new BigDecimal(0));
                this.mPlantrawPutPieceList.get(i).setWeightStr("");
            }

            if (this.mPlantrawPutPieceList.size() == 1) {
                if (this.mReturnWeight.compareTo(new BigDecimal(0)) > 0) {
                    this.mPlantrawPutPieceList.get(0).setWeightStr(MathUtil.stripTrailingZeros(this.mReturnWeight));
                } else {
                    this.mPlantrawPutPieceList.get(0).setWeightStr("");
                }

                this.mPlantrawPutPieceList.get(0).setWeight(MathUtil.multiply(this.mReturnWeight, new BigDecimal(1000)));
            }

        }
    }

    /**
     * Copies the batch code to each row, with "-" standing in for an empty code, and redraws the
     * list.
     */
    private void updateListByBatchNumber() {
        for (int i = 0; i < this.mPlantrawPutPieceList.size(); ++i) {
            this.mPlantrawPutPieceList.get(i).setBatchCode(TextUtils.isEmpty(this.mReturnNo) ? "-" : this.mReturnNo);
        }

        this.getView().notifyDataAll();
    }

    /**
     * Copies the return date to every row, 0 included, and refreshes the whole list.
     */
    private void updateListByRerurnRecordDate() {
        for (int i = 0; i < this.mPlantrawPutPieceList.size(); ++i) {
            this.mPlantrawPutPieceList.get(i).setPutDate(this.mPutDate);
        }

        this.getView().notifyDataAll();
    }

    /**
     * Copies the expiry date to every row; it is called from the picker, the clear button and the
     * batch lookup, so the rows always match mExpiryDate.
     */
    private void updateListByExpiryDate() {
        for (int i = 0; i < this.mPlantrawPutPieceList.size(); ++i) {
            this.mPlantrawPutPieceList.get(i).setExpirationDate(this.mExpiryDate);
        }

        this.getView().notifyDataAll();
    }

    /**
     * Shows the order summary and the weight still open for return. Reads mPlantrawOrderDetail and
     * mPlantrawPutInfo directly, so both must be set first. Example: purchased 10000, order
     * returned 6000, this record 2000, gives hasPutWeight 4000 and 6 kg open.
     */
    private void setPlantrawOrderDetail(PlantrawOrderDetail plantrawOrderDetail) {
        this.mPlantrawOrderId = plantrawOrderDetail.getPlantrawOrderId();
        this.mSupplierId = plantrawOrderDetail.getSupplierId();
        // Lines flagged private (value 1) show this fixed placeholder instead of the name and
        // description.
        String plantrawName = "保密";
        String plantrawDescription = "保密";
        if (plantrawOrderDetail.getPrivate() != 1) {
            plantrawName = plantrawOrderDetail.getPlantrawName();
            plantrawDescription = plantrawOrderDetail.getPlantrawDescription();
        }

        this.mSubscribeWeight = plantrawOrderDetail.getApplyTotalWeight().divide(new BigDecimal(1000));
        String applyTotalWeight = MathUtil.stripTrailingZeros(plantrawOrderDetail.getApplyTotalWeight().divide(new BigDecimal(1000)));
        String purchaseWeight = MathUtil.stripTrailingZeros(plantrawOrderDetail.getPurchaseWeight().divide(new BigDecimal(1000)));
        this.hasPutWeight = MathUtil.subtract(this.mPlantrawOrderDetail.getPutWeight(), this.mPlantrawPutInfo.getWeight());
        BigDecimal returnWeight = MathUtil.subtract(plantrawOrderDetail.getPurchaseWeight(), this.hasPutWeight);
        String putWeight = MathUtil.stripTrailingZeros(this.hasPutWeight.divide(new BigDecimal(1000)));
        BigDecimal canReturnWeight = returnWeight.divide(new BigDecimal(1000));
        List<KeyValueBean> data = new ArrayList<>();
        // Both entries shown in the clickable colour correspond to onOrderNoClick and
        // onFactoryRawMaterialNumber.
        data.add(new KeyValueBean("采购订单编号：", plantrawOrderDetail.getOrderCode(), R.color.textClickableColor));
        data.add(new KeyValueBean("供应商编号：", plantrawOrderDetail.getSupplierCode()));
        data.add(new KeyValueBean("供应商名称：", plantrawOrderDetail.getSupplierName()));
        data.add(new KeyValueBean("工厂原料编号：", plantrawOrderDetail.getPlantrawCode(), R.color.textClickableColor));
        data.add(new KeyValueBean("商品名：", plantrawName));
        data.add(new KeyValueBean("标准中文名：", plantrawDescription));
        data.add(new KeyValueBean("申购重量(kg)", applyTotalWeight));
        data.add(new KeyValueBean("采购重量(kg)", purchaseWeight));
        data.add(new KeyValueBean("已回料重量(kg)", putWeight));
        getView().setPurchaseDetails(data, MathUtil.stripTrailingZeros(canReturnWeight));
    }

    /**
     * Copies the saved record into the edit fields and shows them. It then looks up the batch's
     * expiry date, which may replace the saved date.
     */
    private void setPlantrawPutInfo(PlantrawPutInfo plantrawPutInfo) {
        this.mPlantrawId = plantrawPutInfo.getPlantrawId();
        this.mReturnWeight = MathUtil.divide(plantrawPutInfo.getWeight(), new BigDecimal(1000));
        this.mQuantity = plantrawPutInfo.getPiece();
        this.mReturnNo = plantrawPutInfo.getBatchCode();
        this.mImgUrl = plantrawPutInfo.getDeliverVoucherImg();
        this.mPutDate = plantrawPutInfo.getPutDate();
        this.mExpiryDate = plantrawPutInfo.getExpirationDate();
        this.getView().setReturnRecordInfo(MathUtil.stripTrailingZeros(this.mReturnWeight), this.mPutDate, this.mReturnNo, String.valueOf(this.mQuantity), this.mExpiryDate, this.mImgUrl);
        // mPlantrawId is set above and mSupplierId by setPlantrawOrderDetail, so the lookup sends
        // real ids.
        this.getPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCode(this.mReturnNo);
    }

    /**
     * Prepares every allocation row for display through initForAddeturnRecord before handing the
     * list to the table; it is run again after each greedy redistribution.
     */
    private void setTableData() {
        for (int i = 0; i < this.mPlantrawPutApplies.size(); ++i) {
            this.mPlantrawPutApplies.get(i).initForAddeturnRecord();
        }
        this.getView().showTableData(this.mPlantrawPutApplies);
    }

    private void setPlantrawPutPiece() {
        // An empty list is not pushed, so the view keeps its current rows.
        if (this.mPlantrawPutPieceList != null && this.mPlantrawPutPieceList.size() != 0) {
            this.getView().setPlantrawPutPiece(this.mPlantrawPutPieceList);
        }

    }

    /**
     * An image that was never stored is only cleared in the view. A stored one is deleted on the
     * server first, and mImgUrl is cleared only on success, so a failed delete keeps the URL and
     * the next save skips the upload.
     */
    @Override
    public void deleteDeliverVoucherImg() {
        if (TextUtils.isEmpty(this.mImgUrl)) {
            this.getView().onDeletePic(true, "");
        } else {
            this.getView().startProgress(false);
            this.addDisposable(JndPurchaseApi.delPlantrawPutInfoDeliverVoucherImg(this.mId, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    EditReturnRecordPresenterImpl.this.getView().closeProgress();
                    ResponseData<Object> responseData = new ResponseData(response.body(), (Class) null);
                    if (responseData.getCode() == 200) {
                        EditReturnRecordPresenterImpl.this.mImgUrl = "";
                        EditReturnRecordPresenterImpl.this.getView().onDeletePic(true, "");
                        // Posts FragmentResult code 797 on the EventBus for other screens; the
                        // receivers are not part of this class.
                        EventBus.getDefault().post(new FragmentResult(797));
                    } else {
                        EditReturnRecordPresenterImpl.this.getView().showMessage(responseData.getMessage());
                    }

                }
            }));
        }
    }

    /**
     * Sends the update. On success it posts codes 793 and 797 and passes the request weight
     * (return weight times 1000) to addReturnSuccess; otherwise it shows the server message.
     */
    private void upPlantrawPutInfoById(UpPlantrawPutInfoByIdJoin upPlantrawPutInfoByIdJoin) {
        this.getView().startProgress(false);
        this.addDisposable(JndPurchaseApi.upPlantrawPutInfoById(upPlantrawPutInfoByIdJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                EditReturnRecordPresenterImpl.this.getView().closeProgress();
                ResponseData<Object> responseData = new ResponseData(response.body(), (Class) null);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(793));
                    EventBus.getDefault().post(new FragmentResult(797));
                    EditReturnRecordPresenterImpl.this.getView().addReturnSuccess(upPlantrawPutInfoByIdJoin.getWeight());
                } else {
                    EditReturnRecordPresenterImpl.this.getView().showMessage(responseData.getMessage());
                }

            }
        }));
    }

    /**
     * Stores the text of a piece row and, when it is non-empty, the weight times 1000. Empty text
     * leaves the old numeric weight in place, but checkData and onAverageClick treat a row with
     * empty text as unfilled.
     */
    @Override
    public void setText(Integer position, String str) {
        if (this.mPlantrawPutPieceList != null && position < this.mPlantrawPutPieceList.size()) {
            this.mPlantrawPutPieceList.get(position).setWeightStr(str);
        }

        if (this.mPlantrawPutPieceList != null && position < this.mPlantrawPutPieceList.size()) {
            if (!TextUtils.isEmpty(str)) {
                this.mPlantrawPutPieceList.get(position).setWeight(MathUtil.multiply(new BigDecimal(str), new BigDecimal(1000)));
            }
        }

    }

    /**
     * Asks for the expiry date already used by this batch for the same material and supplier, with
     * this record's id also sent. A valid date replaces mExpiryDate; otherwise the view is cleared
     * and the stored date is set 24 hours ahead of now.
     */
    private void getPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCode(String batchCode) {
        this.addDisposable(JndPurchaseApi.getPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCode(batchCode, this.mPlantrawId, this.mSupplierId, this.mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                EditReturnRecordPresenterImpl.this.getView().closeProgress();
                ResponseData<GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut> responseData = new ResponseData(response.body(), GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut out = responseData.getData();
                    if (out.getExpirationDate() != null && DateUtil.isValidDate(out.getExpirationDate())) {
                        EditReturnRecordPresenterImpl.this.getView().setExpirationDate(out.getExpirationDate());
                        // The pieces are rewritten only when the date actually changes, which
                        // avoids a needless list refresh.
                        if (EditReturnRecordPresenterImpl.this.mExpiryDate != out.getExpirationDate()) {
                            EditReturnRecordPresenterImpl.this.mExpiryDate = out.getExpirationDate();
                            EditReturnRecordPresenterImpl.this.updateListByExpiryDate();
                        }
                    } else {
                        EditReturnRecordPresenterImpl.this.getView().setExpirationDate(0L);
                        // The view shows no date while mExpiryDate holds a non-zero value, so
                        // checkInput will not flag the expiry date as missing.
                        EditReturnRecordPresenterImpl.this.mExpiryDate = System.currentTimeMillis() + 86400000;
                        EditReturnRecordPresenterImpl.this.updateListByExpiryDate();
                    }
                } else {
                    EditReturnRecordPresenterImpl.this.getView().showMessage(responseData.getMessage());
                }

            }
        }));
    }

    /**
     * Entry point of saving: with no stored image it uploads the file and continues in getPicData,
     * and with an image already stored it saves directly. The progress indicator started here is
     * closed on each failure path.
     */
    @Override
    public void uploadImage(File file) {
        this.getView().startProgress(true);
        if (TextUtils.isEmpty(this.mImgUrl)) {
            if (file != null && !TextUtils.isEmpty(file.getAbsolutePath())) {
                OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, file.getAbsolutePath());
            } else {
                this.getView().closeProgress();
                this.getView().showMessage("送货单图片异常，请重新选择");
            }
        } else {
            this.onSaveClick();
        }

    }

    @Override
    public void getPicData(String relativePath, String fullPath) {
        if (TextUtils.isEmpty(fullPath)) {
            this.getView().closeProgress();
            this.getView().showMessage("送货单上传失败");
        } else {
            this.mImgUrl = fullPath;
            this.onSaveClick();
        }

    }

    @Override
    public void goCheck() {
        this.addPlantrawCheckReports();
    }

    /**
     * Requests a check report for this single record. On success it posts codes 793, 794 and 797
     * and leaves the screen.
     */
    private void addPlantrawCheckReports() {
        this.getView().startProgress(false);
        AddPlantrawCheckReportsJoin addPlantrawCheckReportsJoin = new AddPlantrawCheckReportsJoin();
        List<Long> ids = new ArrayList<>();
        ids.add(this.mId);
        addPlantrawCheckReportsJoin.setPlantrawPutInfoIds(ids);
        this.addDisposable(JndPurchaseApi.addPlantrawCheckReports(addPlantrawCheckReportsJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                EditReturnRecordPresenterImpl.this.getView().closeProgress();
                ResponseData<GetPlantrawPutInfoByIdOut> responseData = new ResponseData(response.body(), GetPlantrawPutInfoByIdOut.class);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(793));
                    EventBus.getDefault().post(new FragmentResult(794));
                    EventBus.getDefault().post(new FragmentResult(797));
                    EditReturnRecordPresenterImpl.this.getView().goBack(null);
                } else {
                    EditReturnRecordPresenterImpl.this.getView().showMessage(responseData.getMessage());
                }

            }
        }));
    }

    /**
     * Fills the empty pieces with an equal share of the weight not yet assigned. Example: 10 kg
     * over 4 pieces with one at 1 kg leaves 9 kg, which gives 3 kg each to the other three. Shares
     * that are not whole thousandths, such as 10 kg over 3, are refused.
     */
    @Override
    public Action0<View> onAverageClick() {
        return view -> {
            if (this.mReturnWeight != null && this.mReturnWeight.compareTo(new BigDecimal(0)) != 0) {
                if (this.mQuantity == 0) {
                    this.getView().showMessage("请输入件数");
                } else if (this.mQuantity != this.mPlantrawPutPieceList.size()) {
                    this.getView().showMessage("件数不等于明细的条数，请重新点击生成件数明细按钮");
                } else {
                    BigDecimal sum = new BigDecimal(0);
                    int numCount = 0;
                    for (int i = 0; i < this.mPlantrawPutPieceList.size(); ++i) {
                        // Rows with empty text are skipped. A row with text but zero weight adds
                        // nothing and is not counted as filled, so it also receives a share.
                        if (TextUtils.isEmpty(this.mPlantrawPutPieceList.get(i).getWeightStr()))
                            continue;
                        sum = MathUtil.add(sum, this.mPlantrawPutPieceList.get(i).getWeight());
                        if (this.mPlantrawPutPieceList.get(i).getWeight().compareTo(new BigDecimal(0)) > 0) {
                            ++numCount;
                        }
                    }
                    sum = sum.divide(new BigDecimal(1000));
                    BigDecimal remainderWeight = MathUtil.subtract(this.mReturnWeight, sum);
                    if (remainderWeight.compareTo(new BigDecimal(0)) < 0) {
                        this.getView().showMessage("件数重量和不能超过回料重量");
                    } else if (remainderWeight.compareTo(new BigDecimal(0)) == 0) {
                        this.getView().showMessage("已平均");
                    } else {
                        String stripTrailingZerosWeightStr = "";
                        BigDecimal stripTrailingZerosWeight = new BigDecimal(0);
                        // Counts the pieces still to fill; when this is 0 no share is computed and
                        // the loop below changes no row.
                        int count = this.mPlantrawPutPieceList.size() - numCount;
                        if (count > 0) {
                            // the remainder is only spread when it splits into whole grams
                            BigDecimal remainderAverageWeight = remainderWeight.multiply(new BigDecimal(1000)).divide(new BigDecimal(count), 13, BigDecimal.ROUND_HALF_DOWN);
                            boolean isInteger1 = remainderAverageWeight.setScale(0, BigDecimal.ROUND_HALF_DOWN).compareTo(remainderAverageWeight) == 0;
                            boolean isInteger2 = remainderAverageWeight.setScale(0, BigDecimal.ROUND_HALF_UP).compareTo(remainderAverageWeight) == 0;
                            boolean isEqual = remainderAverageWeight.setScale(0, BigDecimal.ROUND_HALF_DOWN).compareTo(remainderAverageWeight.setScale(0, BigDecimal.ROUND_HALF_UP)) == 0;
                            // The three checks together require the scaled share to be a whole
                            // number. When it is not, the share stays 0 and the loop below resets
                            // the unfilled rows to zero and blank text.
                            if (!isInteger1 || !isInteger2 || !isEqual) {
                                this.getView().showMessage("剩余重量不能被整除，请手动输入");
                            } else {
                                stripTrailingZerosWeight = remainderAverageWeight.divide(new BigDecimal(1000));
                                stripTrailingZerosWeightStr = MathUtil.stripTrailingZeros(stripTrailingZerosWeight);
                            }
                        }
                        for (int i = 0; i < this.mPlantrawPutPieceList.size(); ++i) {
                            if (this.mPlantrawPutPieceList.get(i).getWeight().compareTo(new BigDecimal(0)) == 0 || TextUtils.isEmpty(this.mPlantrawPutPieceList.get(i).getWeightStr())) {
                                this.mPlantrawPutPieceList.get(i).setWeight(stripTrailingZerosWeight.multiply(new BigDecimal(1000)));
                                if (stripTrailingZerosWeight.compareTo(new BigDecimal(0)) > 0) {
                                    this.mPlantrawPutPieceList.get(i).setWeightStr(stripTrailingZerosWeightStr);
                                } else {
                                    this.mPlantrawPutPieceList.get(i).setWeightStr("");
                                }
                            }
                        }

                        this.getView().setPlantrawPutPiece(this.mPlantrawPutPieceList);
                    }
                }
            } else {
                this.getView().showMessage("请输入回料重量");
            }
        };
    }

    @Override
    public Action0<View> onGrenClick() {
        return view -> {
            if (this.mQuantity == 0) {
                this.getView().showMessage("请输入件数");
            } else {
                this.resetList();
                this.setPlantrawPutPiece();
            }

        };
    }

    @Override
    public void setWeightText(Integer position, String weight) {
        if (position >= this.mPlantrawPutApplies.size()) {
            return;
        }
        if (TextUtils.isEmpty(weight)) {
            this.mPlantrawPutApplies.get(position).setNowPutWeight(new BigDecimal(0));
            this.mPlantrawPutApplies.get(position).setNowPutWeightStr("");
        } else {
            this.mPlantrawPutApplies.get(position).setNowPutWeight(new BigDecimal(weight));
            this.mPlantrawPutApplies.get(position).setNowPutWeightStr(weight);
        }
    }

    @Override
    public BigDecimal getLimit(Integer position) {
        BigDecimal flag = new BigDecimal(0);
        for (int i = 0; i < this.mPlantrawPutApplies.size(); i++) {
            if (position != i) {
                flag = flag.add(this.mPlantrawPutApplies.get(i).getNowPutWeight());
            }
        }
        BigDecimal maxWeight = this.mReturnWeight.subtract(flag);
        BigDecimal itemMax = this.mPlantrawPutApplies.get(position).getApplyWeight().subtract(this.mPlantrawPutApplies.get(position).getTotalPutWeightExitOwn()).divide(new BigDecimal(1000));
        BigDecimal temp;
        if (this.mReturnWeight.compareTo(this.mSubscribeWeight) <= 0) {
            if (this.mReturnWeight.compareTo(itemMax) <= 0) {
                temp = this.mReturnWeight;
            } else {
                temp = itemMax;
            }
            if (temp.compareTo(maxWeight) <= 0) {
                itemMax = temp;
            } else {
                itemMax = maxWeight;
            }
        }
        // The cap is also stored on the row, which the view can read back later.
        this.mPlantrawPutApplies.get(position).setInputLimit(itemMax);
        return itemMax;
    }

    @Override
    public View.OnClickListener clickCode(Integer position) {
        return view -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", this.mPlantrawPutApplies.get(position).getPlantrawApplyId());
            bundle.putBoolean("is_purchase", true);
            this.getView().jumpMaterialSubscribeDetail(bundle);
        };
    }

    @Override
    public boolean checkData() {
        if (!this.checkInput()) {
            return false;
        }
        BigDecimal canPutWeight = BigDecimal.ZERO;
        BigDecimal applyGram = BigDecimal.ZERO;
        BigDecimal putWeight = this.mReturnWeight.multiply(new BigDecimal(1000));

        for (PlantrawPutApplyOut apply : this.mPlantrawPutApplies) {
            if (apply.getApplyWeight() != null && apply.getApplyWeight().compareTo(new BigDecimal(0)) > 0) {
                // Total open capacity across allocations with a positive requested weight, in
                // request units.
                canPutWeight = MathUtil.add(canPutWeight, apply.getApplyWeight().subtract(apply.getTotalPutWeightExitOwn()));
            }
        }

        for (PlantrawPutApplyOut apply : this.mPlantrawPutApplies) {
            if (apply.getNowPutWeight() != null && apply.getNowPutWeight().compareTo(new BigDecimal(0)) > 0) {
                applyGram = MathUtil.add(applyGram, apply.getNowPutWeight().multiply(new BigDecimal(1000)));
            }
        }
        // When the return covers all open capacity, each allocation must be filled exactly to its
        // capacity. Example: capacities 3000 and 4000 against 8000 require 3000 and 4000.
        // Otherwise the shares must add up to the return weight exactly, e.g. 5000.
        if (canPutWeight.compareTo(putWeight) <= 0) {
            if (applyGram.compareTo(canPutWeight) != 0) {
                for (PlantrawPutApplyOut apply : this.mPlantrawPutApplies) {
                    BigDecimal can = apply.getApplyWeight().subtract(apply.getTotalPutWeightExitOwn());
                    if (apply.getNowPutWeight().multiply(new BigDecimal(1000)).compareTo(can) != 0) {
                        // Names only the first allocation whose share differs from its capacity.
                        this.getView().showMessage("申购单" + apply.getApplyCode() + "的回料重量必须等于" + MathUtil.stripTrailingZeros(can.divide(new BigDecimal(1000))));
                        break;
                    }
                }
                return false;
            }
        } else {
            if (applyGram.compareTo(putWeight) != 0) {
                this.getView().showMessage("申购明细中的回料总量之和需要等于回料重量");
                return false;
            }
        }
        // The return may not exceed the purchased weight minus what other records already
        // returned; this record's old weight is excluded through hasPutWeight.
        BigDecimal hasOrderCanReturnWeight = MathUtil.subtract(this.mPlantrawOrderDetail.getPurchaseWeight(), this.hasPutWeight);
        if (MathUtil.multiply(this.mReturnWeight, new BigDecimal(1000)).compareTo(hasOrderCanReturnWeight) > 0) {
            this.getView().showMessage("回料重量不能超过采购重量减去已回料重量之差");
            return false;
        }
        if (this.mQuantity != this.mPlantrawPutPieceList.size()) {
            this.getView().showMessage("件数不等于明细的条数，请重新点击生成件数明细按钮");
            return false;
        }
        BigDecimal sumWeight = new BigDecimal(0);
        int errorPosition = -1;
        boolean isError = false;
        for (int i = 0; i < this.mPlantrawPutPieceList.size(); i++) {
            sumWeight = MathUtil.add(sumWeight, this.mPlantrawPutPieceList.get(i).getWeight());
            if (TextUtils.isEmpty(this.mPlantrawPutPieceList.get(i).getWeightStr())
                    || this.mPlantrawPutPieceList.get(i).getWeight().compareTo(new BigDecimal(0)) == 0) {
                isError = true;
                // Reports the first bad piece, numbered from 1, even when several rows are empty
                // or zero.
                errorPosition = errorPosition != -1 ? errorPosition : i;
            }
        }
        if (isError) {
            this.getView().showPosError(errorPosition + 1);
            this.getView().showMessage("第" + (errorPosition + 1) + "件重量必须大于0，请修改");
            return false;
        }
        // Compared in thousandths of a kilogram, so 2.5 kg needs pieces that add up to 2500.
        if (sumWeight.compareTo(MathUtil.multiply(this.mReturnWeight, new BigDecimal(1000))) != 0) {
            this.getView().showMessage("件数的总重量不等于回料重量，请修改");
            return false;
        } else {
            return true;
        }
    }

}
