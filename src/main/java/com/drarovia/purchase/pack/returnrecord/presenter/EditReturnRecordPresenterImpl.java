/*
 * Drives the screen that edits one existing return record (回料) of a purchase order line.
 * getUpInitPackPutInfoById loads the order detail, the record, its purchase-request rows and its
 * per-piece rows; the text, date and keyboard listeners then keep the fields and both lists in
 * step while the user edits. The return quantity is spread over the request rows by setList, and
 * pieces get batch code, dates and quantities through resetList, the averaging action and setText.
 * Batch-code and quantity edits only raise flags, and the deferred refresh and batch lookup run
 * when the soft keyboard closes. Saving goes through uploadImage, an OSS upload reported back to
 * getPicData when no image URL is held yet, and onSaveClick, which builds and sends the update
 * request; checkData holds the full validation.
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
import com.drarovia.api.purchase.in.pack.AddPackPutPieceJoin;
import com.drarovia.api.purchase.in.pack.UpPackPutInfoByIdJoin;
import com.drarovia.api.purchase.out.GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut;
import com.drarovia.api.purchase.out.pack.GetUpInitPackPutInfoByIdOut;
import com.drarovia.api.purchase.out.pack.PackOrderDetail;
import com.drarovia.api.purchase.out.pack.PackPutApplyOut;
import com.drarovia.api.purchase.out.pack.PackPutInfo;
import com.drarovia.api.purchase.out.pack.PackPutPieceOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.IEditReturnRecordContract;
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

public class EditReturnRecordPresenterImpl extends BasePresenterImpl<IEditReturnRecordContract.View> implements IEditReturnRecordContract.Presenter, OssServiceUtil.picResultCallback {
    private PackOrderDetail mPackOrderDetail;//采购单详情
    private PackPutInfo mPackPutInfo;//回料数据
    /**
     * Starts as the loaded record's quantity. setList then replaces it with the integer part of
     * the typed text, or with 0 when the field is empty.
     */
    private Integer mReturnQuantity;//回料数量
    private String mReturnNo="";//回料批号
    /**
     * Piece count typed by the user. It can differ from mPackPutPieceList.size() until the
     * generate action rebuilds the list, and both onSaveClick and checkData reject a mismatch.
     */
    private int mQuantity;//件数
    /**
     * Both dates are epoch milliseconds, with 0 meaning not chosen. mExpiryDate is truncated to
     * local midnight when picked, while mPutDate is kept exactly as picked.
     */
    private long mPutDate=0;//回料时间
    private long mExpiryDate=0;//有效期
    /**
     * Purchase quantity minus what other return records have already returned; it is shown to the
     * user when the record loads.
     */
    private Integer mLeftQuantity;//剩余可回料数量
    /**
     * Delivery-voucher image URL. When it is empty nothing is stored on the server yet, so
     * uploadImage uploads the chosen file before saving.
     */
    private String mImgUrl;
    /**
     * Sent as the record id in the update, the image deletion, the batch lookup and the check
     * submission.
     */
    private long mId=0;//回料记录ID,修改用

    private long mPackOrderId=0;//采购订单id
    private long mBasicPackId=0;//包材id
    private long mSupplierId=0;//供应商id

    /**
     * Its size must equal mQuantity, and its quantities must add up to mReturnQuantity, before
     * checkData lets a save through.
     */
    private final List<PackPutPieceOut> mPackPutPieceList = new ArrayList<>();//件数明细列表
    /**
     * Sorted by plan date after loading, so setList fills the earliest-planned requests first.
     */
    private final List<PackPutApplyOut> mPackPutApplies = new ArrayList<>();//申购明细列表

    /**
     * Raised by the text listeners when the batch code or the return quantity changes, and cleared
     * in onSoftKeyboardClosed, which does the deferred work for each flag.
     */
    private boolean isChangeReturnNo=false;
    private boolean isChangeReturnQuantity=false;

    /**
     * Registers this presenter as the OSS result callback, so a finished upload started in
     * uploadImage reaches getPicData.
     */
    public EditReturnRecordPresenterImpl(){
        OssServiceUtil.getInstance().setResultCallBack(this);
    }

    /**
     * 回料修改界面
     * @param id
     */
    @Override
    public void getUpInitPackPutInfoById(Long id) {
        // Loads the record for editing. The id is kept before the request because setPackPutInfo
        // starts the batch lookup, and that lookup passes mId. A non-200 or empty response only
        // closes the progress indicator.
        getView().startProgress(false);
        this.mId=id;
        addDisposable(JndPurchaseApi.getUpInitPackPutInfoById(id,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData t =new ResponseData<GetUpInitPackPutInfoByIdOut>(response.body(),GetUpInitPackPutInfoByIdOut.class);
                if (t.getCode() == 200&&t.getData() != null) {
                    GetUpInitPackPutInfoByIdOut data=(GetUpInitPackPutInfoByIdOut)t.getData();
                    mPackOrderDetail=data.getPackOrderDetail();
                    mPackPutInfo=data.getPackPutInfo();
                    // Quantity already returned by other records, which excludes this record's own
                    // amount so it can be re-entered. Example: order put 60 and this record 20
                    // give hasPutQuantity 40; with purchase 100, mLeftQuantity is 60.
                    hasPutQuantity=mPackOrderDetail.getPutQuantity()-mPackPutInfo.getPutQuantity();//已回料
                    mLeftQuantity=mPackOrderDetail.getPurchaseQuantity()-hasPutQuantity;//剩余可回料数量
                    // setPackOrderDetail reads both mPackOrderDetail and mPackPutInfo, so both
                    // fields are assigned first.
                    setPackOrderDetail(mPackOrderDetail);
                    setPackPutInfo(mPackPutInfo,String.valueOf(mLeftQuantity));
                    //设置申购明细
                    mPackPutApplies.addAll(data.getPackPutApplies());

                    //按计划日期升序排列
                    for (int i = 0; i < mPackPutApplies.size() - 1; i++) {
                        // Bubble sort in place, ascending by plan date, so that the distribution
                        // in setList gives earlier plans their share first.
                        for (int j = 0; j < mPackPutApplies.size() - 1 - i; j++) {
                            if (mPackPutApplies.get(j).getPlanDate() > mPackPutApplies.get(j + 1).getPlanDate()) {
                                PackPutApplyOut temp = mPackPutApplies.get(j);
                                mPackPutApplies.set(j, mPackPutApplies.get(j + 1));
                                mPackPutApplies.set(j + 1, temp);
                            }
                        }
                    }


                    // mReturnQuantity already holds the loaded value, so the text matches it and
                    // isChangeReturnQuantity stays false. The loaded piece rows are therefore left
                    // alone, while the request rows get their initial distribution.
                    setList(String.valueOf(mReturnQuantity));
                    //设置件数明细
                    if (data.getPackPutPieces()!=null&&data.getPackPutPieces().size()>0) {
                        // Pieces with quantity 0 or less get an empty display string, which the
                        // averaging action and checkData treat as not filled.
                        for (int i = 0; i < data.getPackPutPieces().size(); i++) {
                            if (data.getPackPutPieces().get(i).getQuantity() > 0)
                                data.getPackPutPieces().get(i).setQuantityStr(String.valueOf(data.getPackPutPieces().get(i).getQuantity()));
                            else {
                                data.getPackPutPieces().get(i).setQuantityStr("");

                            }
                        }

                        mPackPutPieceList.addAll(data.getPackPutPieces());
                    }
                    // Does nothing when the record has no piece rows.
                    setPackPutPiece();
                }
            }
        }));
    }

    /**
     * 跳转到订单详情
     */
    @Override
    public void onOrderNoClick() {
        // The order id comes from setPackOrderDetail and stays 0 until the record has loaded.
        Bundle b=new Bundle();
        b.putLong("id",this.mPackOrderId);
        getView().jumpPackOrderDetail(b);
    }

    /**
     * 跳转到包材详情
     */
    @Override
    public void onBasicPackCodeClick() {
        Bundle b=new Bundle();
        b.putLong("id",mBasicPackId);
        getView().jumpBasicPackDetail(b);
    }

    /**
     * 送货单
     * @return
     */
    @Override
    public View.OnClickListener onCpvDeliveryClick() {
        // The returned listeners read mImgUrl at click time, not when they are created.
        return view -> getView().jumpShowPic(mImgUrl);
    }

    /**
     * 选择图片
     * @return
     */
    @Override
    public View.OnClickListener onChoosePicClick() {
        return view -> getView().choosePic();
    }

    /**
     * 删除图片
     * @return
     */
    @Override
    public View.OnClickListener onDeletePicClick() {
        return view -> getView().deletePic();
    }

    /**
     * 回料提交
     */
    @Override
    public void onSaveClick() {
        // Only the piece-count check is made here; the full validation lives in checkData. The
        // count can drift when the piece field is edited without regenerating the list.
        if (mQuantity!=mPackPutPieceList.size()){
            getView().showMessage("件数不等于明细的条数，请重新点击生成件数明细按钮");
            return;
        }
        setUpPackPutInfoByIdJoin();
    }

    private void setUpPackPutInfoByIdJoin() {
        //构建实体
        UpPackPutInfoByIdJoin request = new UpPackPutInfoByIdJoin();
        // Combines the edited fields with the loaded order detail, so it requires
        // getUpInitPackPutInfoById to have succeeded.
        request.setId(mId);
        request.setPutQuantity(mReturnQuantity);
        request.setPutDate(mPutDate);
        request.setExpirationDate(mExpiryDate);
        request.setBatchCode(mReturnNo);
        request.setPiece(mQuantity);

        request.setPackOrderDetailId(mPackOrderDetail.getId());
        request.setOrderCode(mPackOrderDetail.getOrderCode());
        request.setBasicPackId(mPackOrderDetail.getBasicPackId());
        request.setBasicPackCode(mPackOrderDetail.getBasicPackCode());
        request.setBasicPackType(mPackOrderDetail.getBasicPackType());
        request.setBasicPackName(mPackOrderDetail.getBasicPackName());
        request.setPacktypeId(mPackOrderDetail.getPacktypeId());
        request.setPacktypeName(mPackOrderDetail.getPacktypeName());
        request.setSpecification(mPackOrderDetail.getSpecification());
        request.setUnit(mPackOrderDetail.getUnit());
        request.setUnitName(mPackOrderDetail.getUnitName());
        request.setSupplierId(mPackOrderDetail.getSupplierId());
        request.setSupplierName(mPackOrderDetail.getSupplierName());
        request.setSupplierCode(mPackOrderDetail.getSupplierCode());
        request.setPackPutApplys(getPackPutApplies());
        request.setPackPutPieces(getPackPutPieces());
        request.setDeliverVoucherImg(mImgUrl);
        upPackPutInfoById(request);// 提交修改
    }

    /**
     * 件数明细
     * @return
     */
    private List<AddPackPutPieceJoin> getPackPutPieces() {
        // Pieces are numbered 1, 2, 3… in list order through sortRemark, and their quantities are
        // copied as they stand.
        List<AddPackPutPieceJoin> list = new ArrayList<>();
        for (int i = 0; i < mPackPutPieceList.size(); i++) {
            AddPackPutPieceJoin item = new AddPackPutPieceJoin();
            item.setSortRemark(String.valueOf(i+1));
            float num=mPackPutPieceList.get(i).getQuantity();
            item.setQuantity(mPackPutPieceList.get(i).getQuantity());

            list.add(item);
        }
        return list;
    }

    /**
     * 获取申购明细信息
     * @return
     */
    private List<AddPackPutApplyJoin> getPackPutApplies() {
        // Only request rows with a positive quantity for this return are sent. Example: rows
        // holding 30, 0 and 20 produce two entries.
        List<AddPackPutApplyJoin> list = new ArrayList<>();
        for (PackPutApplyOut applyOut : mPackPutApplies) {
            AddPackPutApplyJoin item = new AddPackPutApplyJoin();
            item.setPackApplyDetailId(applyOut.getPackApplyDetailId());
            if (applyOut.getNowPutQuantity() > 0) {
                item.setQuantity(applyOut.getNowPutQuantity());
                list.add(item);
            }

        }

        return list;
    }

    /**
     * 非空验证
     * @return
     */
    private boolean checkInput() {
        List<Integer> n = new ArrayList<>();
        boolean bl_ok=true;
        if(mReturnQuantity==0)
        {
            n.add(R.id.et_return_weight);
            bl_ok=false;
        }
        if (mPutDate==0){
            n.add(R.id.ct_return_date);
            bl_ok=false;
        }


        if(TextUtils.isEmpty(mReturnNo))
        {
            n.add(R.id.et_return_no);
            bl_ok=false;
        }


        if (mQuantity==0){
            n.add(R.id.et_quantity);
            bl_ok=false;
        }


        if (!bl_ok){
            getView().showError(n);
            return false;
        }
        return true;
    }

    /**
     * 回料数量
     * @return
     */
    @Override
    public JndEditTextView.OnTextChange onReturnQuantityTextChange() {
        return (text, start, before, count) -> setList(text);
    }

    /**
     * 为申购明细赋值
     * @param text
     */
    private void setList(String text) {
        // The text is parsed with BigDecimal and truncated by intValue, so "12.7" becomes 12. An
        // empty field counts as 0.
        if (!TextUtils.isEmpty(text)) {
            //判断数量是否变动
            if(new BigDecimal(text).intValue()!=mReturnQuantity){
                isChangeReturnQuantity=true;
            }

            mReturnQuantity = new BigDecimal(text).intValue();

        } else {
            mReturnQuantity = 0;
        }

        // While the flag stays set (until the keyboard closes), each keystroke clears the piece
        // quantities again.
        if (isChangeReturnQuantity){
            updateListByReturnQuantity();
        }

        //剩余待分配回料量
        Integer residue = mReturnQuantity;
        // Greedy fill in list order. Each row receives at most its control range, applyQuantity
        // minus getTotalPutQuantityExitOwn. Example: 50 over ranges 30 and 40 gives 30 and then
        // 20. Any amount beyond the sum of all ranges is left unassigned.
        if (residue > 0) {
            for (int i = 0; i < mPackPutApplies.size(); i++) {
                PackPutApplyOut out = mPackPutApplies.get(i);
                out.initForAddeturnRecord();//初始化申购明细
                int a = out.getApplyQuantity()-out.getTotalPutQuantityExitOwn();//计算控制范围
                if (residue.compareTo(a) > 0) {
                    //返回总量>控制范围，明细等于控制范围-已回量
                    mPackPutApplies.get(i).setNowPutQuantity(a);
                    mPackPutApplies.get(i).setInputLimit(a);

                    residue -= a;
                } else {
                    //明细等于剩余回料量
                    mPackPutApplies.get(i).setNowPutQuantity(residue);
                    mPackPutApplies.get(i).setInputLimit(residue);
                    residue = 0;
                }
            }
        }else {
            // When nothing is left to assign (the residue is 0 or less), every row gets 0, and its
            // input limit is set to that same residue.
            for (int i = 0; i < mPackPutApplies.size(); i++) {
                mPackPutApplies.get(i).setNowPutQuantity(0);
                mPackPutApplies.get(i).setInputLimit(residue);
            }
        }

        for (int i = 0; i < mPackPutApplies.size(); i++) {
            mPackPutApplies.get(i).initForAddeturnRecord();
        }

        //刷新
        setTableData();
    }

    private void updateListByReturnQuantity() {

        // With no piece count there is nothing to reset. Otherwise all pieces are blanked, and
        // only a single piece takes the whole return quantity automatically.
        if(mQuantity<1){
            return;
        }
        for (int i = 0; i < mPackPutPieceList.size(); i++) {
            mPackPutPieceList.get(i).setQuantity(0);
            mPackPutPieceList.get(i).setQuantityStr("");
        }
        if (mPackPutPieceList.size()==1){
            if(mReturnQuantity>0) {
                mPackPutPieceList.get(0).setQuantity(mReturnQuantity);
                mPackPutPieceList.get(0).setQuantityStr(String.valueOf(mReturnQuantity));
            }
            return;
        }

    }

    /**
     * 回料批号
     * @return
     */
    @Override
    public JndEditTextView.OnTextChange onReturnNoTextChange() {
        // Only records the new batch code and raises the flag. The piece batch codes and the
        // server lookup wait for the keyboard to close, but clearing the field resets the shown
        // expiry date at once.
        return (text, start, before, count) -> {
            if (!this.mReturnNo.equals(text)){
                isChangeReturnNo = true;
            }
            this.mReturnNo=text;
            if(TextUtils.isEmpty(text)){
                getView().setExpirationDate(0L);
            }

        };
    }

    /**
     * 件数
     * @return
     */
    @Override
    public JndEditTextView.OnTextChange onQuantityTextChange() {
        // Changing the count does not rebuild the piece rows; that waits for the generate action.
        // Clearing the field empties the list, so a later save fails the count check until pieces
        // are generated again.
        return (text, start, before, count) -> {
            if (!TextUtils.isEmpty(text)) {
                if (new BigDecimal(text).compareTo(new BigDecimal(mQuantity)) != 0) {
                    mQuantity = new BigDecimal(text).intValue();
                }
            } else {
                mQuantity = 0;
                mPackPutPieceList.clear();
            }
        };
    }

    @Override
    public SoftKeyboardStateHelper.SoftKeyboardStateListener onSoftKeyboardStateListener() {
        // Work deferred from the text listeners runs here, once per keyboard session instead of on
        // every keystroke.
        return new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // Returns early when the view is detached, because each branch below calls
                // getView().
                if (!isViewAttached()) return;
                //键盘关闭时刷新整个表格
                if (isChangeReturnQuantity) {
                    isChangeReturnQuantity = false;
                    //刷新
                    getView().notifyDataAll();
                }
                if (isChangeReturnNo) {
                    isChangeReturnNo = false;
                    updateListByBatchNumber();

                    // The lookup runs only for a non-empty batch code; an empty code already reset
                    // the expiry date in onReturnNoTextChange.
                    if(!TextUtils.isEmpty(mReturnNo))
                        getPackPutInfoBySupplierIdAndPackIdAndBatchCode(mReturnNo);
                }
            }
        };
    }

    /**
     * 回料时间
     * @return
     */
    @Override
    public Action2<Date, String, Long> onReturnDateTimeCallback() {
        // The picked timestamp is stored unchanged and copied into every piece row.
        return (date, dateString, millis) -> {
            //获取到选择的时间戳
            mPutDate = millis;
            updateListByRerurnRecordDate();
        };
    }

    /**
     * 有效期
     * @return
     */
    @Override
    public Action2<Date, String, Long> onExpiryDateTimeCallback() {
        // Truncating to midnight of the local day, for example 15:42 becoming 00:00 of the same
        // day, keeps the value comparable with the date returned by the batch lookup.
        return (date, dateString, millis) -> {
            //获取到选择的时间戳，时分秒清零
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            mExpiryDate = calendar.getTimeInMillis();
            updateListByExpiryDate();
        };
    }

    /**
     *  清除回料时间
     * @return
     */
    @Override
    public MyChooseTextView.OnCloseListener onCloseReturnDateListener() {
        return () -> {
            mPutDate = 0;
            updateListByRerurnRecordDate();
        };
    }

    /**
     * 清除有效期
     * @return
     */
    @Override
    public MyChooseTextView.OnCloseListener onCloseExpiryDateListener() {
        // Clears the expiry date both here and in the view, then blanks it on the pieces.
        return () -> {
            mExpiryDate = 0;
            getView().setExpirationDateLong();
            updateListByExpiryDate();
        };
    }

    /**
     * 重置件数明细
     */
    private void resetList() {

        // Builds one blank row per piece, carrying the current batch code ("-" when empty) and
        // dates. A count of 0 keeps the existing list.
        if (mQuantity > 0) {
            mPackPutPieceList.clear();
            for (int i = 0; i < mQuantity; i++) {
                PackPutPieceOut data=  new PackPutPieceOut();
                data.setBatchCode(TextUtils.isEmpty(mReturnNo)?"-":mReturnNo);
                data.setPutDate(mPutDate);
                data.setExpirationDate(mExpiryDate);
                //没有自动平均到一条的情况
                data.setQuantity(0);
                data.setQuantityStr("");
                mPackPutPieceList.add(data);
            }

            // A single piece takes the whole return quantity, because there is nothing to split.
            // Example: return 80 with 1 piece gives a row of 80.
            if(mPackPutPieceList.size()==1)
            {
                if(mReturnQuantity>0)
                    mPackPutPieceList.get(0).setQuantityStr(String.valueOf(mReturnQuantity));
                else
                    mPackPutPieceList.get(0).setQuantityStr("");
                mPackPutPieceList.get(0).setQuantity(mReturnQuantity.intValue());
            }

        }

    }

    /**
     * 修改批号对应件数明细
     */
    private void updateListByBatchNumber() {

        // Called when the keyboard closes after a batch-code edit. Empty codes show as "-", as
        // they do in resetList.
        for (int i = 0; i < mPackPutPieceList.size(); i++) {
            mPackPutPieceList.get(i).setBatchCode(TextUtils.isEmpty(mReturnNo) ? "-" : mReturnNo);
        }
        getView().notifyDataAll();
    }

    /**
     * 修改回料日期对应件数明细
     */
    private void updateListByRerurnRecordDate() {

        for (int i = 0; i < mPackPutPieceList.size(); i++) {
            mPackPutPieceList.get(i).setPutDate(mPutDate);
        }
        getView().notifyDataAll();
    }

    /**
     * 修改有效期对应件数明细
     */
    private void updateListByExpiryDate() {

        for (int i = 0; i < mPackPutPieceList.size(); i++) {
            mPackPutPieceList.get(i).setExpirationDate(mExpiryDate);
        }
        getView().notifyDataAll();
    }

    /**
     * 采购订单部分数据
     * @param detail
     */
    private void setPackOrderDetail(PackOrderDetail detail) {

        // The values read here feed the navigation, the batch lookup and getLimit, so they must be
        // set before the user interacts with the screen.
        mPackOrderId = detail.getPackOrderId();//用于跳转采购单详情
        mSupplierId = detail.getSupplierId();
        hasPutQuantity = mPackOrderDetail.getPutQuantity() - mPackPutInfo.getPutQuantity();
        mSubscribeQuantity = detail.getApplyTotalQuantity();//用于控制总量范围

        // The quantity strings are taken before detail.init() is called on the object.
        String subscribeQuantity = String.valueOf(detail.getApplyTotalQuantity());
        String purchaseQuantity = String.valueOf(detail.getPurchaseQuantity());
        String putQuantity = String.valueOf(hasPutQuantity);
        detail.init();

        List<KeyValueBean> basic = new ArrayList<>();
        basic.add(new KeyValueBean("采购订单编号：", detail.getOrderCode(),R.color.textClickableColor));
        basic.add(new KeyValueBean("供应商编号：", detail.getSupplierCode()));
        basic.add(new KeyValueBean("供应商名称：", detail.getSupplierName()));
        basic.add(new KeyValueBean("包材编号：", detail.getBasicPackCode(),R.color.textClickableColor));
        basic.add(new KeyValueBean("包材名：", detail.getBasicPackName()));
        basic.add(new KeyValueBean("规格：", detail.getSpecification()));
        basic.add(new KeyValueBean("包材类型：", detail.getBasicPackTypeStr()));
        basic.add(new KeyValueBean(String.format("申购数量(%s)：", detail.getUnitName()), subscribeQuantity));
        basic.add(new KeyValueBean(String.format("采购数量(%s)：", detail.getUnitName()), purchaseQuantity));
        basic.add(new KeyValueBean(String.format("已回料数量(%s)：", detail.getUnitName()), putQuantity));
        getView().setPurchaseDetails(basic,detail.getUnitName());
    }

    /**
     * 回料信息
     * @param detail
     * @param leftQuantity
     */
    private void setPackPutInfo(PackPutInfo detail, String leftQuantity) {

        // Loads the editable fields from the record into presenter state, pushes them to the view,
        // and then queries the batch so the expiry date can be refreshed from the server.
        mBasicPackId = detail.getBasicPackId();
        mReturnQuantity = detail.getPutQuantity();
        mQuantity = detail.getPiece();
        mReturnNo = detail.getBatchCode();
        mImgUrl = detail.getDeliverVoucherImg();
        mPutDate = detail.getPutDate();
        mExpiryDate = detail.getExpirationDate();
        getView().setReturnRecordInfo(leftQuantity,String.valueOf(mReturnQuantity),mPutDate,mReturnNo,String.valueOf(mQuantity),mExpiryDate,mImgUrl);
        //获取回料批号对应的信息(包含有效期)
        getPackPutInfoBySupplierIdAndPackIdAndBatchCode(mReturnNo);
    }

    /**
     * 申购详情
     */
    private void setTableData() {

        // Re-initialises every request row before handing the list to the view for display.
        for (int i = 0; i < mPackPutApplies.size(); i++) {
            mPackPutApplies.get(i).initForAddeturnRecord();
        }
        getView().showTableData(mPackPutApplies);

    }

    /**
     * 件数详情
     *
     */
    private void setPackPutPiece() {
        // An empty list is not pushed to the view.
        if (mPackPutPieceList==null||mPackPutPieceList.size()==0) {
            return;
        }
        getView().setPackPutPiece(mPackPutPieceList);
    }

    /**
     * 删除图片 和删除数据库图片地址
     */
    @Override
    public void delPackPutInfoDeliverVoucherImg() {

        // Without a stored URL the image only exists locally, so it is removed in the view without
        // a server call. Otherwise the server copy is deleted first, and the URL is cleared only
        // after a 200 response.
        if(TextUtils.isEmpty(mImgUrl))
        {
            getView().onDeletePic(true,"");
            return;
        }
        else
        {
            getView().startProgress(false);
            addDisposable(JndPurchaseApi.delPackPutInfoDeliverVoucherImg(mId, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData t =new ResponseData<>(response.body(),null);
                    if (t.getCode() == 200) {
                        mImgUrl="";
                        getView().onDeletePic(true,"");
                        //刷新列表，在回料明细详情刷新
                        EventBus.getDefault().post(new FragmentResult(797));
                        //停留在回料明细
                    }
                }
            }));
        }
    }

    /**
     * 回料修改提交
     * @param request
     */
    private void upPackPutInfoById(UpPackPutInfoByIdJoin request) {

        // On success, both list screens are notified through EventBus, and the view gets the saved
        // quantity with its unit, for example "120" followed by the unit name.
        getView().startProgress(false);
        addDisposable(JndPurchaseApi.upPackPutInfoById(request, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData t =new ResponseData<>(response.body(), null);
                if (t.getCode() == 200) {
                    //刷新预约回料计划列表数据
                    EventBus.getDefault().post(new FragmentResult(793));
                    //刷新回料明细列表数据
                    EventBus.getDefault().post(new FragmentResult(797));
                    String quantity = request.getPutQuantity() + request.getUnitName();
                    getView().addReturnSuccess(quantity);
                }
            }
        }));
    }

    /**
     * 设置件数明细的数量
     * @param position
     * @param s
     */
    @Override
    public void setText(Integer position, String s) {
        //已正常刷新
        if (!(mPackPutPieceList == null || position >= mPackPutPieceList.size()))
            mPackPutPieceList.get(position).setQuantityStr(s);
        //比较特殊，未引起刷新，设置数量
        if (!(mPackPutPieceList == null || position >= mPackPutPieceList.size())) {
            // The quantity is updated only for non-empty text. Clearing a cell keeps the old
            // number but empties quantityStr, and checkData and the averaging action then treat
            // that piece as unfilled.
            if (!TextUtils.isEmpty(s))//不为空，才赋值，防止清空默认为0
                mPackPutPieceList.get(position).setQuantity(new BigDecimal(s).intValue());
        }
    }

    /**
     * Returned by other records; set on load and reused by checkData as the limit base.
     */
    private Integer hasPutQuantity;
    /**
     * Compared with mReturnQuantity in getLimit, so it must be set by setPackOrderDetail before
     * that is called.
     */
    private Integer mSubscribeQuantity;//申购总量

    /**
     * 获取回料批号对应的数据
     * @param str
     */
    private void getPackPutInfoBySupplierIdAndPackIdAndBatchCode(String str) {
        // Called on load and after a batch-code edit. A valid expiry date updates the view and,
        // when it differs, overwrites mExpiryDate and the pieces. An invalid date shows 0, and a
        // missing date shows null in the view.
        addDisposable(JndPurchaseApi.getPackPutInfoBySupplierIdAndPackIdAndBatchCode(str, mBasicPackId, mSupplierId, mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData t =new ResponseData<>(response.body(), GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut .class);
                if (t.getCode() == 200&&t.getData() != null) {
                    GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut out=(GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut)t.getData();
                    if (out.getExpirationDate()!=null){
                        if (DateUtil.isValidDate(out.getExpirationDate())) {
                            getView().setExpirationDate(out.getExpirationDate());

                            // Pieces are rewritten only when the date actually changed, which
                            // avoids a needless full refresh.
                            if (mExpiryDate!=out.getExpirationDate()) {//有效期有变动时刷新
                                mExpiryDate = out.getExpirationDate();
                                updateListByExpiryDate();
                            }

                        }
                        else
                            getView().setExpirationDate(0L);
                    }
                    else//未查询到有效期
                        getView().setExpirationDate(null);

                }
            }
        }));
    }

    /**
     * 图片保存
     * @param value
     */
    @Override
    public void uploadImage(File value) {
        // A held URL means the image is already on the server, so the method saves directly.
        // Otherwise the progress indicator stays open through the upload until getPicData or the
        // failure branch closes it.
        if (TextUtils.isEmpty(mImgUrl)) {
            //上传图片
            getView().startProgress(false);
            if (value == null || TextUtils.isEmpty(value.getAbsolutePath())) {
                getView().closeProgress();
                getView().showMessage("送货单图片异常，请重新选择");
                return;
            }
            OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, value.getAbsolutePath());
        }
        else//网络图片不进行上传，进入数据保存
        {
            onSaveClick();
        }
    }

    /**
     * 图片上传回调，保存图片地址后提交
     * @param imgName
     * @param data
     */
    @Override
    public void getPicData(String imgName, String data) {
        // An empty result means the upload failed, and the save is abandoned. A non-empty URL is
        // stored so that the request built by onSaveClick includes it.
        if (TextUtils.isEmpty(data)){
            getView().closeProgress();
            getView().showMessage("送货单上传失败");
            return;
        }
        mImgUrl = data;
        onSaveClick();
    }

    @Override
    public void goCheck() {
        addPackCheckReports();
    }

    /**
     * 提交检测
     */
    private void addPackCheckReports() {
        // Submits only this record's id for checking; on success it posts three refresh events and
        // leaves the screen.
        getView().startProgress(false);
        AddPackCheckReportsJoin request = new AddPackCheckReportsJoin();
        List<Long> ids = new ArrayList<>();
        ids.add(mId);
        request.setPackPutInfoIds(ids);
        addDisposable(JndPurchaseApi.addPackCheckReports(request, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData t =new ResponseData<>(response.body(), null);
                if (t.getCode() == 200) {
                    // 刷新采购计划回料、预约回料计划列表数据
                    EventBus.getDefault().post(new FragmentResult(793));
                    // 刷新采购计划检测列表数据
                    EventBus.getDefault().post(new FragmentResult(794));
                    //刷新回料明细列表数据
                    EventBus.getDefault().post(new FragmentResult(797));
                    getView().goBack(null);
                }
            }
        }));
    }

    /**
     * 平均
     * @return
     */
    @Override
    public Action0<View> onAverageClick() {
        // Requires a return quantity, a piece count and a generated list of matching size before
        // anything is split.
        return view -> {
            if (mReturnQuantity==0) {
                getView().showMessage("请输入回料数量");
                return;
            }
            if (mQuantity == 0) {
                getView().showMessage("请输入件数");
                return;
            }
            if (mQuantity!=mPackPutPieceList.size()){
                getView().showMessage("件数不等于明细的条数，请重新点击生成件数明细按钮");
                return;
            }
            //已填写总量
            int totalQuantity =0;
            int rr=0;
            int temDecimalPiece=0;
            int ii=0;//选择有值的个数
            // Only pieces with a non-empty display string count toward the filled total, and only
            // those with a positive quantity count as filled in ii.
            for (int i = 0; i < mPackPutPieceList.size(); i++) {
                if (TextUtils.isEmpty(mPackPutPieceList.get(i).getQuantityStr()))
                    continue;
                totalQuantity+= mPackPutPieceList.get(i).getQuantity();

                if (mPackPutPieceList.get(i).getQuantity() > 0)
                    ii++;

            }
            // Remainder still to spread. A negative remainder means the filled pieces already
            // exceed the return quantity, and 0 means nothing is left.
            rr=mReturnQuantity-totalQuantity;//剩余
            if (rr < 0) {
                getView().showMessage("件数数量和不能超过回料数量");
                return;
            }

            if (rr == 0) {
                getView().showMessage("已平均");
                return;
            }

            //剩余量平均分配到未填写的件
            if ((mPackPutPieceList.size()-ii)>0) {
                // The remainder is divided over the unfilled pieces to 13 decimals. Example: 60
                // over 3 pieces gives 20, while 50 over 3 gives 16.666…, which is rejected below.
                // When every piece is filled, the quotient stays 0.
                BigDecimal decimal = new BigDecimal(rr).divide(new BigDecimal(mPackPutPieceList.size() - ii), 13, BigDecimal.ROUND_HALF_DOWN);
                temDecimalPiece = decimal.intValue();
                // All three comparisons hold only when the quotient has no fractional part, so any
                // fraction leaves the pieces blank with a prompt to type them by hand.
                boolean isnot_integer = decimal.setScale(0, BigDecimal.ROUND_HALF_DOWN).compareTo(decimal) == 0;
                boolean isnot_integer2 = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).compareTo(decimal) == 0;
                boolean isnot_integer3 = decimal.setScale(0, BigDecimal.ROUND_HALF_DOWN).compareTo(decimal.setScale(0, BigDecimal.ROUND_HALF_UP)) == 0;

                if (!isnot_integer || !isnot_integer2 || !isnot_integer3) {

                    getView().showMessage("剩余数量不能被整除，请手动输入");
                    temDecimalPiece=0;
                }
            }

            String avgStr = "";
            if (temDecimalPiece>0)
                 avgStr=String.valueOf(temDecimalPiece);//不大于0就是空

            // Only empty or zero pieces are overwritten; values the user typed are kept.
            for (int i = 0; i < mPackPutPieceList.size(); i++) {
                if ( (mPackPutPieceList.get(i).getQuantity() == 0 || TextUtils.isEmpty(mPackPutPieceList.get(i).getQuantityStr()))) {
                    mPackPutPieceList.get(i).setQuantity(temDecimalPiece);
                    if (temDecimalPiece>0) {
                        mPackPutPieceList.get(i).setQuantityStr(avgStr);
                    }else {
                        mPackPutPieceList.get(i).setQuantityStr("");

                    }
                }
            }

            getView().setPackPutPiece(mPackPutPieceList);
        };
    }

    /**
     * 生成件数明细
     * @return
     */
    @Override
    public Action0<View> onGrenClick() {
        // Regenerating discards any per-piece quantities already entered.
        return view -> {
              if (mQuantity == 0) {
                  getView().showMessage("请输入件数");
                  return;
              }
            resetList();
            setPackPutPiece();
        };
    }


    /**
     * 回料重量
     * @param position
     * @param weight
     */
    @Override
    public void setWeightText(Integer position, String weight) {
        // An out-of-range position is ignored. An empty cell stores 0 and a blank string, so it
        // drops out of getPackPutApplies and the checkData sums.
        if (position >= mPackPutApplies.size())
            return;
        if (TextUtils.isEmpty(weight)) {
            mPackPutApplies.get(position).setNowPutQuantity(0);
            mPackPutApplies.get(position).setNowPutQuantityStr("");
        }
        else
        {
            mPackPutApplies.get(position).setNowPutQuantity(Integer.valueOf(weight));
            mPackPutApplies.get(position).setNowPutQuantityStr(weight);
        }

    }

    /**
     * 获取回料的最大值
     * @param position
     * @return
     */
    @Override
    public Integer getLimit(Integer position) {
        // Works out the most a row may take: what is left of the return quantity after the other
        // rows, capped by the row's own range. Example: return 50, request total 80, others 25 and
        // range 30 give min(25, min(30, 50)) = 25.
        Integer control;
        Integer _residue;
        int totalPut = 0;//其他明细已填写量
        for (int i = 0; i < mPackPutApplies.size(); i++) {
            if (position != i) {
                totalPut += mPackPutApplies.get(i).getNowPutQuantity();
            }
        }
        _residue= mReturnQuantity - totalPut;//剩余回料量(总回料量-其他明细已填写量)
        control = mPackPutApplies.get(position).getApplyQuantity()-mPackPutApplies.get(position).getTotalPutQuantityExitOwn();//控制范围(申购量-总回料量)
        // When the return exceeds the request total, the row is limited only by its range, because
        // the excess is allowed beyond the requests.
        if (mReturnQuantity.compareTo(mSubscribeQuantity) <= 0) { //回料数量不超过申购总量时，取较小值
            if (mReturnQuantity.compareTo(control) <= 0)
                control = mReturnQuantity;
            if (_residue.compareTo(control) > 0)
                _residue = control;
        }
        else
            _residue =control;
        // The limit is stored on the row as well as returned.
        mPackPutApplies.get(position).setInputLimit(_residue);//限制可输入
        return _residue;
    }

    /**
     * 跳转申购单详情
     * @param position
     * @return
     */
    @Override
    public View.OnClickListener clickCode(Integer position) {
        // Opens the request detail for the clicked row, with is_purchase set to true.
        return view -> {
            Bundle b = new Bundle();
            b.putLong("id", mPackPutApplies.get(position).getPackApplyId());
            b.putBoolean("is_purchase", true);
            getView().jumpPackSubscribeDetail(b);
        };
    }

    /**
     * 提交前校验
     * @return
     */
    @Override
    public Boolean checkData() {

        //检测跳过0回料
        if (!checkInput())
            return false;

        //自己计算[申购量-已回量]求和
        Integer subscribeQuantity = 0;
        //自己计算本次回料量 = 自己本次填写量
        Integer nowPutQuantity=0;
        //总回料量
        Integer returnQuantity = mReturnQuantity;

        // Sums the open range of each request row that has a positive apply quantity, and then the
        // quantities entered for this return.
        for (PackPutApplyOut item : mPackPutApplies) {
            if (item.getApplyQuantity()!=null&&item.getApplyQuantity()>0) {
                subscribeQuantity += (item.getApplyQuantity().intValue() - item.getTotalPutQuantityExitOwn().intValue());
            }
        }
        for (PackPutApplyOut item : mPackPutApplies) {
            if (item.getNowPutQuantity()!=null&&item.getNowPutQuantity()>0) {
                nowPutQuantity += item.getNowPutQuantity();
            }
        }

        // If the return covers all open ranges, every row must be filled to exactly its range, and
        // the first row that differs is reported. Otherwise the entered rows must add up to
        // exactly the return quantity.
        if (subscribeQuantity.compareTo(returnQuantity) <= 0) {
            if (nowPutQuantity.compareTo(subscribeQuantity) != 0) {
                for (PackPutApplyOut item : mPackPutApplies) {
                    Integer control = item.getApplyQuantity() - item.getTotalPutQuantityExitOwn();//控制范围(申购量-总回料量)
                    if (item.getNowPutQuantity().compareTo(control) != 0) {
                        getView().showMessage("申购单" + item.getApplyCode() + "的回料数量必须等于" + control);
                        return false;
                    }
                }
                return false;
            }
        } else {
            if (nowPutQuantity.compareTo(returnQuantity) != 0) {
                getView().showMessage( "申购明细中的回料数量之和需要等于回料数量");
                return false;
            }
        }

        //获取可填写量
        Integer limitRead=mPackOrderDetail.getPurchaseQuantity()-hasPutQuantity;
        // The return may not exceed the purchase quantity less what other records returned.
        // Example: purchase 100 with 40 elsewhere allows at most 60.
        if (mReturnQuantity.compareTo(limitRead)>0) {
            getView().showMessage("回料数量不能超过采购数量减去已回料数量之差");
            return false;
        }

        //按件分回料列表
        if (mQuantity!=mPackPutPieceList.size()){
            getView().showMessage("件数不等于明细的条数，请重新点击生成件数明细按钮");
            return false;
        }
        nowPutQuantity=0;
        // Remembers the first piece that is empty or zero, so that its 1-based position can be
        // highlighted. Example: pieces 40, 0, 60 flag piece 2.
        int temp=-1;//标志位
        for (int i = 0; i < mPackPutPieceList.size(); i++) {
            nowPutQuantity+=mPackPutPieceList.get(i).getQuantity();
            if (TextUtils.isEmpty(mPackPutPieceList.get(i).getQuantityStr())||mPackPutPieceList.get(i).getQuantity().compareTo(0)==0){
                if (temp==-1)
                    temp=i;
            }
        }
        if (temp!=-1) {
            getView().showPosError(temp + 1);
            getView().showMessage("第" + (temp + 1) + "件数量必须大于0，请修改");
            return false;
        }
        // Pieces must add up exactly to the return quantity; 40 + 30 + 20 against a return of 100
        // fails here.
        if (nowPutQuantity.compareTo(mReturnQuantity)!=0){
            getView().showMessage("件数的总数量不等于回料数量，请修改");
            return false;
        }
        return true;
    }
}
