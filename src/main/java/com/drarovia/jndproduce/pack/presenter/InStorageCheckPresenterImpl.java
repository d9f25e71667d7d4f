/*
 * Loads one packaging record's inventory-and-warehousing data and shows it as a product table, a
 * sampling list and a minimum sample package count, then checks the user's sampling input and
 * publishes a finished put-storage task with a signature. getData must succeed first, because the
 * shared fields it fills (mData, mCheckList, mPackList, hasCheck, inputMin, mProductNumberMap) are
 * read by checkData, showDialog and buildJoin. checkData stores the entered package count in
 * checkNumber, and onSignatureSuccess later sends it as the task's take quantity.
 * getPackagingScrapList is separate: it only picks which scrap screen to open.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.IsCheckStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.in.PublishFinishedPutStorageTaskCheckDetailJoin;
import com.drarovia.api.produce.out.GetPackagingInfoInventoryAndWarehousingByIdOut;
import com.drarovia.api.produce.out.GetPackagingInfoInventoryAndWarehousingCheckDetailOut;
import com.drarovia.api.produce.out.GetPackagingInfoInventoryAndWarehousingProductStatisticsOut;
import com.drarovia.api.produce.pack.bean.CheckDetailBean;
import com.drarovia.api.produce.pack.bean.DataIdBean;
import com.drarovia.api.produce.pack.in.PublishFinishedPutStorageTaskJoin;
import com.drarovia.api.produce.pack.out.GetBrowsePackagingScrapPageOut;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IInStorageCheckContract;
import com.drarovia.resources.R;
import com.drarovia.resources.util.JNDDialogUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MVP presenter. Every view call goes through getView(), and each network request is registered
 * with addDisposable.
 */
public class InStorageCheckPresenterImpl extends BasePresenterImpl<IInStorageCheckContract.View> implements IInStorageCheckContract.Presenter {

    /**
     * 抽样标准  抽样的最小单包装的数量
     */
    private int nMpaStander = 3;
    /**
     * Whole response from the last successful load. showDialog and buildJoin read the quantity and
     * box quantity from it, so they need getData to have succeeded first.
     */
    private ResponseData<GetPackagingInfoInventoryAndWarehousingByIdOut> mData;
    /**
     * Largest per-product minimum package count from handleMinSample. The value -1 means no
     * minimum was computed, so any entered count of 0 or more passes the check in checkData.
     */
    private int inputMin = -1;
    /**
     * Built by handleMinSample, keyed by product production id, and only from entries whose
     * isCheck equals 0.
     */
    private Map<Long,CheckDetailBean> mCheckDetailMap;
    /**
     * Maps each product production id to the element quantity of that product's first entry in
     * mCheckList. checkSuit uses it as the per-package amount a full set needs.
     */
    private Map<Long,CheckDetailBean> mProductNumberMap;
    /**
     * 当前的抽检配件产品信息
     * */
    private List<GetPackagingInfoInventoryAndWarehousingCheckDetailOut> mCheckList;
    /**
     * mId goes into the publish request and the jump bundle. mPackagingId only goes into the jump
     * bundle, under "order_id".
     */
    private Long mId;
    private Long mPackagingId;
    /**
     * Set only in checkData when hasCheck is true. buildJoin sends it as the task's take quantity.
     */
    private Integer checkNumber;
    /**
     * 当前的本次包装产品信息
     * */
    private List<GetPackagingInfoInventoryAndWarehousingProductStatisticsOut> mPackList;
    /**
     * True when at least one sampling entry has the NEED status. It decides whether checkData
     * validates anything at all.
     */
    private boolean hasCheck = false;
    private String testJson;


    @Override
    public void getData(Long id, Long packagingId) {
        // Stored so that onSignatureSuccess can put both ids in the detail jump bundle after
        // publishing.
        this.mId = id;
        this.mPackagingId = packagingId;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingInfoInventoryAndWarehousingById(id,packagingId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackagingInfoInventoryAndWarehousingByIdOut> data = new ResponseData<>(response.body(),
                        GetPackagingInfoInventoryAndWarehousingByIdOut.class);
                // When the code is not 200 or the data is null, only the loading state is cleared
                // and all earlier state is kept.
                if(data.getCode() == 200 && data.getData() != null){
                    //为本次包装和配件检查赋值
                    mData = data;
                    mPackList = data.getData().getPackagingProductStatistics();
                    mCheckList = data.getData().getCheckDetailOuts();
                    // Sort numbers count from 1 in the original order. They are assigned before
                    // handleRecyclerView filters the list, so after filtering the numbers shown in
                    // checkData messages can skip values.
                    if(!ListUtils.isNullOrEmpty(mCheckList)){
                        for (int i = 0; i < mCheckList.size(); i++) {
                            GetPackagingInfoInventoryAndWarehousingCheckDetailOut out = mCheckList.get(i);
                            out.setSort(i+1);
                        }
                    }
                    // The order matters. handleRecyclerView filters mCheckList in place and sets
                    // hasCheck, so the tips, the minimum and the suit map that follow are all
                    // built from the filtered list.
                    handlePackTable(mPackList);
                    getView().setInfo(String.valueOf(data.getData().getQuantity()),String.valueOf(data.getData().getBoxQuantity()));
                    getView().showButton();
                    //接下来处理成分表需要展示的数据
                    handleRecyclerView();
                    //处理检查说明
                    handleCheckTips();
                    //处理最小抽样数量
                    handleMinSample();
                    //处理任意配套
                    handleCheckSuit();
                    getView().clearCheckInput();
                }
            }

        }));
    }

    /**
     * 处理任意搭配合适的配套的检查，和是否需要检查无关
     *
     * */
    private void handleCheckSuit() {
        // When there are no entries, the previous mProductNumberMap is kept. checkSuit is never
        // reached in that case, because hasCheck is then false.
        if(ListUtils.isNullOrEmpty(mCheckList)){
            return;
        }
        mProductNumberMap = new ArrayMap<>();
        for (GetPackagingInfoInventoryAndWarehousingCheckDetailOut out : mCheckList) {
            // Only the first entry of each product is recorded. For example, two batches of one
            // product with element quantities 2 and 3 give a simpleNumber of 2.
            CheckDetailBean detailBean = mProductNumberMap.get(out.getProductProductionId());
            if(detailBean == null){
                CheckDetailBean numberBean = new CheckDetailBean();
                numberBean.setSimpleNumber(out.getElementQuantity());
                numberBean.setProductId(out.getProductProductionId());
                numberBean.setProductName(out.getProductName());
                mProductNumberMap.put(out.getProductProductionId(),numberBean);
            }
        }
    }

    @Override
    public void onNumberChange(String s) {
        // Integer.parseInt below throws on text that is not a number, so the input field must
        // deliver digits only.
        if(!ListUtils.isNullOrEmpty(mCheckList) && !TextUtils.isEmpty(s)){
            //进行赋值操作,配件的抽样数量为1时和输入的包装数量保持一致
            Map<Long,Integer> mCheckCountMap = new ArrayMap<>();
            Map<Long,GetPackagingInfoInventoryAndWarehousingCheckDetailOut> map = new ArrayMap<>();
            for (GetPackagingInfoInventoryAndWarehousingCheckDetailOut out : mCheckList) {
                // This counts how many batches each product has in the list and remembers the
                // first entry for each product.
                Integer checkCount = mCheckCountMap.get(out.getProductProductionId());
                //如果为空代表没有
                if(map.get(out.getProductProductionId()) == null){
                    map.put(out.getProductProductionId(),out);
                }
                if(checkCount == null){
                    mCheckCountMap.put(out.getProductProductionId(),1);
                }else {
                    mCheckCountMap.put(out.getProductProductionId(),checkCount+1);
                }
            }
            // This local shadows the checkNumber field. Typing a number here does not change what
            // buildJoin sends.
            int checkNumber = Integer.parseInt(s);
            Set<Long> keySet = mCheckCountMap.keySet();
            for (Long aLong : keySet) {
                Integer integer = mCheckCountMap.get(aLong);
                // Only a product with a single batch can be filled in automatically. A product
                // with several batches is left for the user to split.
                if(integer != null && integer == 1){
                    //则赋值
                    GetPackagingInfoInventoryAndWarehousingCheckDetailOut detailOut = map.get(aLong);
                    // The entry is always present because both maps share keys. Example: element
                    // quantity 2 and input 3 give a take quantity of 6.
                    detailOut.setTakeQuantity(detailOut.getElementQuantity()*checkNumber);
                }
            }
            // Tips are written again for every entry so the refreshed list shows "不能少于N单位" (at
            // least N units) on NEED rows and "任意搭配" (any combination) on the others.
            for (int i = 0; i < mCheckList.size(); i++) {
                GetPackagingInfoInventoryAndWarehousingCheckDetailOut out = mCheckList.get(i);
                if(out.getIsCheck() == IsCheckStatus.NEED.status){
                    out.setTips(String.format("不能少于%s%s",nMpaStander,out.getUnitName()));
                }else {
                    out.setTips("任意搭配");
                }
            }
            //进行赋值之后
            getView().setRecyclerView(mCheckList,hasCheck);
        }else if(!ListUtils.isNullOrEmpty(mCheckList) && TextUtils.isEmpty(s)){
            //输入为空时清空抽样数量
            for (GetPackagingInfoInventoryAndWarehousingCheckDetailOut out : mCheckList) {
                // An empty input only clears the take quantities in the model. No setRecyclerView
                // call is made in this branch.
                out.setTakeQuantity(null);
            }
        }
    }

    @Override
    public boolean checkData(String s) {
        // When no entry needs checking, no rule applies, checkNumber keeps its earlier value and
        // submission may go ahead.
        if(!hasCheck){
            return true;
        }
        // checkNumber is kept for buildJoin before any rule is checked, so a count that fails
        // validation is still stored.
        int totalNumber = Integer.parseInt(s);
        checkNumber = totalNumber;
        // inputMin is the largest product minimum from handleMinSample. For example, with a
        // minimum of 2, an entered 1 is refused here.
        if(checkNumber < this.inputMin){
            getView().setInputError("抽样包装数量最小为"+inputMin);
            return false;
        }
        Map<Long,Integer> productMap = new ArrayMap<>();
        for (GetPackagingInfoInventoryAndWarehousingCheckDetailOut out : mCheckList) {
            Integer takeQuanity = out.getTakeQuantity();
            Integer isCheck = out.getIsCheck();
            Integer canTakeQuantity = out.getCanTakeQuantity();
            Long productId = out.getProductProductionId();
            //这里同样要检查到底够不够成一套
            Integer number = productMap.get(productId);
            // NEED entries must have a take quantity, must stay within canTakeQuantity when that
            // is known, and must be at least nMpaStander. The first failure shows its sort number
            // and stops.
            if(isCheck == IsCheckStatus.NEED.status){
                //校验抽检数量数量最小
                if(takeQuanity == null){
                    getView().showMessage(String.format("序号:%s,请先填写抽样数量",out.getSort()));
                    return false;
                }
                //校验可抽样的数量和抽样的数量的关系  过滤掉空指针  代表无记录
                if(canTakeQuantity != null && takeQuanity > canTakeQuantity){
                    getView().showMessage(String.format("序号:%s,可抽样数量不足",out.getSort()));
                    return false;
                }
                //校验抽检数量大于等于检查说明中规则
                if(takeQuanity < nMpaStander){
                    getView().showMessage(String.format("序号:%s,抽样产品数量必须大于等于%s",out.getSort(),nMpaStander));
                    return false;
                }
            }
            //完成上述需要检查的校验之后,把数量加到任意搭配的各自关系里面去进行比较
            if(number == null && takeQuanity != null){
                productMap.put(productId,takeQuanity);
            }else if(takeQuanity != null){
                productMap.put(productId,number+takeQuanity);
            }

        }
        // checkSuit returns true on failure, so its result is negated and true here means the
        // input is valid.
        return !checkSuit(totalNumber,productMap);
    }

    /**
     * Every product in mProductNumberMap must total exactly simpleNumber times the package count.
     * The first product that is short, missing or over shows a message and returns true.
     */
    private boolean checkSuit(int totalNumber,Map<Long,Integer> productMap) {

        //比较是否和任意搭配一致
        Set<Long> keySet = mProductNumberMap.keySet();
        for (Long aLong : keySet) {
            //算出正确的应该的值是多少
            CheckDetailBean bean = mProductNumberMap.get(aLong);
            // Example: a simpleNumber of 2 and 3 packages need 6. Batches of 4+2 pass, 4+1 is too
            // few and 4+3 is too many.
            int correctNumber = bean.getSimpleNumber() * totalNumber;
            Integer currentNumber = productMap.get(aLong);
            if(currentNumber == null){
                //一个都不输代表不搭配也不行
                getView().showMessage(String.format("产品:%s需要数量%s,当前输入数量不够完成配套",bean.getProductName(),correctNumber+""));
                return true;
            }else if(currentNumber < correctNumber){
                getView().showMessage(String.format("产品:%s需要数量%s,当前输入数量不够完成配套",bean.getProductName(),correctNumber+""));
                return true;
            }else if(currentNumber > correctNumber){
                //总数大于代表相加要超过最小的包装数量.本次任意搭配失败
                getView().showMessage(String.format("产品:%s需要数量%s,当前输入数量之和过多",bean.getProductName(),correctNumber+""));
                return true;
            }
        }
        return false;


    }

    @Override
    public void onSignatureSuccess(String base64) {
        // The request is built from the state left by getData and checkData, and the signature is
        // added as base64.
        getView().showLoading(true);
        PublishFinishedPutStorageTaskJoin join = new PublishFinishedPutStorageTaskJoin();
        buildJoin(join);
        join.setSignatureImg(base64);

        addDisposable(JndStorageApi.publishFinishedPutStorageTask(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<DataIdBean> data = new ResponseData<>(response.body(),
                        DataIdBean.class);
                if(data.getCode() == 200){
                    getView().showMessage("签名成功");
                    Bundle bundle = new Bundle();
                    // The detail screen gets both ids stored by getData. mPackagingId goes under
                    // the key "order_id".
                    bundle.putLong("id",mId);
                    bundle.putLong("order_id",mPackagingId);
                    getView().jumpDetail(bundle);
                }
            }
        }));
    }

    /**
     * 当本次包装和配件信息在字段下同时没有数据得时候，那么短数据是不完整的
     *
     * */
    @Override
    public boolean checkDataByNull() {
        // Returns false only when both the sampling list and the packed product list are null or
        // empty.
        if(ListUtils.isNullOrEmpty(mCheckList) && ListUtils.isNullOrEmpty(mPackList)){
            getView().showMessage("请先添加箱");
            return false;
        }
        return true;
    }

    @Override
    public void showDialog(Context context) {
        // mData must already be loaded, otherwise getData() here fails.
        String targetValue = mData.getData().getQuantity() + "";
        String mes = String.format("本次包装数量为%s单位，系统将会自动计算并减已领包装包材和已灌装产品的剩余数量，完成后的包装记录无法再进行修改，完成后请检任务将发送到检验室，是否确定完成？",targetValue);
        SpannableString string = new SpannableString(mes);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.baseYellow));
        // The span starts right after the seven-character prefix "本次包装数量为" (this packaging
        // quantity is) and covers the quantity plus the two characters after it. For quantity 120
        // that is indexes 7 to 12, the text "120单位" (120 units).
        int length = 7;
        string.setSpan(foregroundColorSpan,length,length + targetValue.length() + 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Confirming only asks the view for its next dialog. Cancelling does nothing.
        JNDDialogUtils.showMessageDialog(context, string, new Action1<Dialog, Boolean>() {
            @Override
            public void call(Dialog dialog, Boolean aBoolean) {
                if(aBoolean){
                    getView().showSingleDialog();
                }
            }
        });
    }

    /**
     * 获取到包装报废的列表的相关逻辑
     *
     * */
    @Override
    public void getPackagingScrapList(Long packageId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllPackagingScrapByPackagingInfoId(packageId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetBrowsePackagingScrapPageOut> data = new ResponseData<>(response.body(), GetBrowsePackagingScrapPageOut.class);
                if(data.getCode() == 200){
                    Bundle bundle = new Bundle();
                    bundle.putLong("package_id", packageId);
                    // A null body or an empty scrap list both count as no records and lead to the
                    // add screen. Any record at all opens the list instead.
                    if(data.getData() == null || ListUtils.isNullOrEmpty(data.getData().getPackagingScraps())){
                        //没有记录需要判断当前的权限有没有新增的权限
                        String functionName = "/production-server/packagingScrap/publishPackagingScrapTask";
                        // The add screen opens only when SystemInfo grants this server path.
                        // Otherwise only a message is shown.
                        if(SystemInfo.isAuthorization(functionName)){
                            getView().jumpAddPackagingScrap(bundle);
                        }else {
                            getView().showMessage("暂无权限");
                        }
                    }else {
                        //有记录
                        getView().jumpPackagingScrapList(bundle);
                    }
                }
            }
        }));
    }

    private void buildJoin(PublishFinishedPutStorageTaskJoin join) {
        join.setPackagingInfoId(mId);
        // Quantity and box quantity come from the loaded response, not from user input.
        join.setPackQuantity(mData.getData().getQuantity());
        join.setBoxQuantity(mData.getData().getBoxQuantity());
        // checkNumber is the count last stored by checkData, if any.
        join.setTakeQuantity(checkNumber);
        List<PublishFinishedPutStorageTaskCheckDetailJoin> joins  = new ArrayList<>();
        for (int i = 0; mCheckList != null && i < mCheckList.size(); i++) {
            PublishFinishedPutStorageTaskCheckDetailJoin checkDetailJoin = new PublishFinishedPutStorageTaskCheckDetailJoin();
            GetPackagingInfoInventoryAndWarehousingCheckDetailOut checkDetailOut = mCheckList.get(i);
            checkDetailJoin.setQuantity(checkDetailOut.getTakeQuantity());
            checkDetailJoin.setConfectInfoCode(checkDetailOut.getProductBatchCode());
            checkDetailJoin.setProductBatchId(checkDetailOut.getProductBatchId());
            checkDetailJoin.setProductName(checkDetailOut.getProductName());
            checkDetailJoin.setProductProductionId(checkDetailOut.getProductProductionId());
            // Entries without a take quantity are left out of the request, so rows the user left
            // empty are not sent.
            if(checkDetailOut.getTakeQuantity() != null){
                joins.add(checkDetailJoin);
            }
        }
        join.setPublishFinishedPutStorageTaskCheckDetailJoins(joins);
    }

    /**
     * 处理最小输入的抽样的数量
     *
     * */
    private void handleMinSample() {
        // Reset on every load so the maximum is taken again from the sentinel.
        inputMin = -1;
        if(ListUtils.isNullOrEmpty(mCheckList)){
            return;
        }
        mCheckDetailMap = new ArrayMap<>();//对于检查的核心Map
        // Only entries whose isCheck equals 0 are counted. Several batches of one product raise
        // that product's count.
        for (GetPackagingInfoInventoryAndWarehousingCheckDetailOut out : mCheckList) {
            if(out.getIsCheck() != 0){
                //跳过当前的条目
                continue;
            }
            CheckDetailBean detailBean = mCheckDetailMap.get(out.getProductProductionId());
            if(detailBean != null){
                //不为空则增加本次的抽样数量
                detailBean.setCount(detailBean.getCount()+1);
            }else {
                //否则创建一个新的抽样详情
                CheckDetailBean bean = new CheckDetailBean();
                bean.setCount(1);
                bean.setSimpleNumber(out.getElementQuantity());
                bean.setProductId(out.getProductProductionId());
                mCheckDetailMap.put(out.getProductProductionId(),bean);
            }
        }
        //循环完成之后把数量算出来
        Set<Long> mapKey = mCheckDetailMap.keySet();
        for (Long aLong : mapKey) {
            // shouldCount is the standard divided by simpleNumber (rounded up to 2 decimals),
            // times the count, rounded up to a whole number. Example: 3 / 2 = 1.50, times 1 gives
            // 2. 3 / 4 = 0.75, times 2 = 1.50, gives 2. 3 / 7 = 0.43, gives 1. A simpleNumber of 0
            // throws ArithmeticException.
            CheckDetailBean detailBean = mCheckDetailMap.get(aLong);//获取当前产品应该展示的该数量
            //计算浮点数的过程
            int shouldCount = new BigDecimal(nMpaStander)//拿到初始抽样数量
                    .divide(new BigDecimal(detailBean.getSimpleNumber())
                            , 2, BigDecimal.ROUND_CEILING)//除以单包装的数量并且向上取值
                    .multiply(new BigDecimal(detailBean.getCount()))//乘以当前条目的数量
                    .setScale(0, RoundingMode.UP)//不保留小数并且向上取整
                    .intValue();
            // The minimum is never below 1.
            if(shouldCount == 0){
                shouldCount = 1;//出现0的情况一定是要变成一的
            }
            detailBean.setMin(shouldCount);//设置应该的数量
            if(inputMin == -1){
                //则直接赋值为抽样最小的数量
                inputMin = shouldCount;
            }else if(inputMin < shouldCount){
                //则覆盖赋值为当前计算出来的数量
                inputMin = shouldCount;
            }
        }
        // The view gets the largest minimum over all counted products. The field is reset at the
        // start of each computation so every load starts from the sentinel.
        getView().setInputMin(inputMin);
    }

    /**
     * 检查数据 展示tips
     *
     * */
    private void handleCheckTips() {
        // With no entries, setCheckInfo is not called and the view keeps its earlier text.
        if(ListUtils.isNullOrEmpty(mCheckList)){
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mCheckList.size(); i++) {
            GetPackagingInfoInventoryAndWarehousingCheckDetailOut out = mCheckList.get(i);
            if(out.getIsCheck() == IsCheckStatus.NEED.status){
                // The empty-builder test keeps the text from starting with a comma. The result is
                // an empty string when no entry has NEED status.
                if(TextUtils.isEmpty(builder.toString())){
                    builder.append(out.getProductName() + out.getProductBatchCode()+"生产批次抽样产品数量不能少于"+nMpaStander+out.getUnitName());
                }else{
                    builder.append(","+out.getProductName()+ out.getProductBatchCode()+"生产批次抽样产品数量不能少于"+nMpaStander+out.getUnitName());
                }
            }
        }
        getView().setCheckInfo(builder.toString());
    }

    /**
     * 处理RecyclerView本次包装数量中所要的数据
     * */
    private void handleRecyclerView() {
        // Reset first, so a reload with no NEED entries turns validation off in checkData.
        hasCheck = false;
        if(ListUtils.isNullOrEmpty(mCheckList)){
            //直接返回，什么数据都不展示
            return;
        }
        //先判断当前列表是否有需要检查的配件
        for (GetPackagingInfoInventoryAndWarehousingCheckDetailOut out : mCheckList) {
            if(out.getIsCheck() == IsCheckStatus.NEED.status){
                hasCheck = true;
                break;
            }
        }
        //然后获取到当前的成分表的数据进行过滤
        if(hasCheck){
            List<GetPackagingInfoInventoryAndWarehousingCheckDetailOut> tempList = new ArrayList<>();
            // The list is kept only with entries whose batch matches a packed product, in
            // mPackList order and with the first match per packed row. Entries with no matching
            // batch are dropped. mPackList and every productBatchId must be non-null here.
            for (GetPackagingInfoInventoryAndWarehousingProductStatisticsOut out : mPackList) {
                Long productBatchId = out.getProductBatchId();
                for (GetPackagingInfoInventoryAndWarehousingCheckDetailOut checkDetailOut : mCheckList) {
                    if(checkDetailOut.getProductBatchId().compareTo(productBatchId) == 0){
                        tempList.add(checkDetailOut);
                        break;
                    }
                }
            }
            //至此已经过滤产品完成
            //在这里给产品设置提示
            for (int i = 0; i < tempList.size(); i++) {
                GetPackagingInfoInventoryAndWarehousingCheckDetailOut out = tempList.get(i);
                if(out.getIsCheck() == IsCheckStatus.NEED.status){
                    out.setTips(String.format("不能少于%s%s",nMpaStander,out.getUnitName()));
                }else {
                    out.setTips("任意搭配");
                }
            }
            // The list is replaced in place, so the same object the handlers that follow iterate
            // now holds only the filtered entries.
            mCheckList.clear();
            mCheckList.addAll(tempList);
            getView().setRecyclerView(mCheckList,hasCheck);
        }else {
            // With no NEED entries, an empty list is shown, but mCheckList keeps its entries for
            // the suit map and the minimum.
            getView().setRecyclerView(new ArrayList<GetPackagingInfoInventoryAndWarehousingCheckDetailOut>(),hasCheck);
        }

    }

    private void handlePackTable(List<GetPackagingInfoInventoryAndWarehousingProductStatisticsOut> list){
        // A null table tells the view that there are no packed products.
        if(ListUtils.isNullOrEmpty(list)){
            getView().showTable(null);
        }else {
            // init() is called on each row before the table is built, and the sort numbers count
            // from 1 in list order.
            for (int i = 0; i < list.size(); i++) {
                GetPackagingInfoInventoryAndWarehousingProductStatisticsOut out = list.get(i);
                out.init();
                out.setSort(i+1);
            }
            // The second argument names the bean field the column reads, so renaming those fields
            // in the statistics bean breaks the columns.
            Column<Integer> sort = new Column<>("序号","sort");
            Column<String> productName = new Column<>("产品名","productName");
            Column<String> productBatchCode = new Column<>("生产批号","productBatchCode");
            Column<String> elementQuantity = new Column<>("最小单包数量","elementQuantityStr");
            Column<String> packageProductNumber= new Column<>("本次包装产品数量","currentPackagingNumStr");
            Column<String> haveFilledProductQuantity = new Column<>("已灌装产品数量","alreadyFillingNumStr");
            productName.setWidth(343);
            productBatchCode.setWidth(267);
            elementQuantity.setWidth(137);
            haveFilledProductQuantity.setWidth(137);
            packageProductNumber.setWidth(137);
            // The column order passed here is what the table shows, so the filled quantity appears
            // before this-packaging quantity.
            TableData<GetPackagingInfoInventoryAndWarehousingProductStatisticsOut> tableData =
                    new TableData<>("",list, sort,productName,
                            productBatchCode,elementQuantity,
                            haveFilledProductQuantity,packageProductNumber);
            getView().showTable(tableData);
        }
    }

}
