/*
 * Drives the finished-product inspection record edit screen: it loads the record, then either
 * sends the user to the detail page, shows the sampling form, or loads the standard's inspection
 * items and their statuses to build the item table, the release-review table, the retained-sample
 * section and the conclusion box. mData holds the last loaded record and is read by almost every
 * check and upload, so getData must have succeeded first. The load chain is getData, getCellData,
 * handleData, updateRecyclerViewTitleData, then handleStatus followed by handleRecyclerData, and
 * each save ends by calling getData again so the screen is rebuilt from the server copy. Opening
 * an item goes through getBlockDetail and getLastMachine before the view's jumpEdit.
 */
package com.gallatix.jndproductstandard.finished.record.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action3;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.CheckBoxTextDrawEnableFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.MaxRemarkStandardUtil;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.annotate.product_stander.ResultTypeAnnotation;
import com.drarovia.api.annotate.product_stander.StandardTestStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.JndStanderApi;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.api.productstandard.cell.bean.FinishedCheckStatus;
import com.drarovia.api.productstandard.cell.bean.FinishedCheckStatusOut;
import com.drarovia.api.productstandard.enterprise_standard.out.GetCompanyItemByIdOut;
import com.drarovia.api.productstandard.enterprise_standard.out.GetCompanyStandardByIdAndItemTypeOut;
import com.drarovia.api.productstandard.finished.FinishedApi;
import com.drarovia.api.productstandard.finished.in.AddReservedJoin;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.api.productstandard.half.out.GetDefaultInstrumentByBlockIdOut;
import com.drarovia.api.productstandard.half.out.GetDefaultInstrumentItemByBlockIdOut;
import com.drarovia.api.productstandard.standard.FinishedCheck;
import com.drarovia.api.productstandard.standard.FinishedReserved;
import com.drarovia.api.productstandard.standard.FinishedReservedObserveImg;
import com.drarovia.api.productstandard.standard.entity.CompanyItem;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.factory.CellFragmentFactory;
import com.gallatix.jndproductstandard.finished.record.contract.IOriginalEditContract;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 原始记录编辑
 */
public class OriginalEditPresenterImpl extends BasePresenterImpl<IOriginalEditContract.View> implements IOriginalEditContract.Presenter {

    /**
     * Rebuilt on every status response; the key is block code and item id joined with no
     * separator, the same key used by mFragmentMap, mRecyclerBeans and mCodeList.
     */
    private ArrayMap<String, FinishedCheckStatus> mStatusMap;
    /**
     * One CellPassBean per inspection item, created empty in handleData; the item table's operate
     * column hands this same instance to the cell fragment.
     */
    private ArrayMap<String, CellPassBean> mFragmentMap;
    /**
     * Row beans keyed like mFragmentMap; their status and sort are filled in later by
     * handleRecyclerData.
     */
    private ArrayMap<String, CellRecyclerBean> mRecyclerBeans;
    /**
     * Last record response; it is replaced by getData, uploadBaseInfo and toSamplePrint, and most
     * methods call mData.getData() with no null check.
     */
    private ResponseData<FinishedCheck> mData;
    /**
     * Rebuilt on each setKeyRemark call and passed to the view.
     */
    private List<KeyValueBean> mRemarkList;
    /**
     * Record id from the last getData call; uploadSample, toSamplePrint and getBlockDetail read it
     * rather than taking an id.
     */
    private String mId;

    /**
     * Keys in the order the standard lists its items; handleRecyclerData walks it to fix row order
     * and sort numbers.
     */
    private List<String> mCodeList;

    /**
     * Set in handleData when an item's block code equals mPageLocation; passed to toTargetCell.
     */
    private CellPassBean mLocationPassBean;
    /**
     * Set in handleRecyclerData to the row bean whose key matches the target location.
     */
    private CellRecyclerBean mLocationRecyclerBean;
    /**
     * Index into mCodeList, not into the visible row list, so it can differ from the row position
     * when earlier items had no status.
     */
    private int mLocation;
    /**
     * Id of the last item whose block code matched mPageLocation; it is kept across reloads unless
     * a later match replaces it.
     */
    private Long mTargetItemId;

    /**
     * handleStatus first loads it from the record's status and then overwrites it with the result
     * combined from the item statuses; toSamplePrint and uploadEpilogPosition read that combined
     * value.
     */
    private int status;
    /**
     * Release-review rows, created only by setPassInfo; checkPass reads it, so it is null until
     * that method has run.
     */
    private List<PassBean> list;

    //放行审核列表是否已生成，否：下次显示时重新生成  是：沿用已有列表
    private boolean isRefresh = false;

    /**
     * Value of status stored at the end of the previous handleStatus; -1 means no run yet, so the
     * first load never posts the refresh event.
     */
    private int mLastStatus = -1;

    //用于去指定位置的
    private String mPageLocation = "";


    //获取信息，获取成功后直接渲染
    @Override
    public void getData(String id, String location) {
        // Kept so handleData and handleRecyclerData can locate the target cell; handleRecyclerData
        // clears it after one jump so later reloads do not jump again.
        mPageLocation = location;
        mId = id;
        // On the detail branch the loading indicator stays on until getCellData's response hides
        // it; every other exit hides it here.
        getView().showLoading(true);
        addDisposable(FinishedApi.getFinishedCheckById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<FinishedCheck> responseData = new ResponseData<>(response.body(), FinishedCheck.class);
                // On failure mData keeps its previous value.
                if (!responseData.isSuccess()) {
                    getView().showLoading(false);
                    return;
                }
                // Assigned before the null check, so a success with no data leaves mData holding a
                // null record.
                mData = responseData;
                getView().showButton();
                if (responseData.getData() == null) {
                    //大异常，Data为空
                    getView().showLoading(false);
                    return;
                }

                // A checkStatus other than 0 means the record is no longer editable, so the view
                // goes to the detail page with the record id.
                if (responseData.getData().getCheckStatus() != 0 &&
                        responseData.getData() != null) {
                    //已不在编辑状态，跳转详情
                    getView().showLoading(false);
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.ID,responseData.getData().getId().toString());
                    getView().toDetail(bundle);
                    return;

                }
                FinishedCheck data = responseData.getData();
                // Both sampled quantity and site must be present to show the detail layout and
                // fetch the items; otherwise the sampling form is shown and no item list is
                // loaded.
                if (data.getTakeQuantity() != null && !TextUtils.isEmpty(data.getTakeSite())) {
                    //基础抽检信息填好
                    setBaseInfo();
                    getView().showDetail();
                    getCellData(responseData.getData());
                    setKeyRemark(responseData.getData());
                    getView().setSampleDate(responseData.getData().getValidity());
                    // The quantity is converted to BigDecimal for the weight field and also passed
                    // raw.
                    getView().setInputWeight(new BigDecimal(responseData.getData().getTakeQuantity()),data.getTakeQuantity());
                } else {
                    //若抽检信息为空，则显示基础信息编辑框
                    getView().showLoading(false);

                    getView().showEdit();
                    setKeyRemark(responseData.getData());

                    // In this branch the quantity may still be null when only the site is missing,
                    // so the BigDecimal conversion is guarded.
                    getView().setInputWeight(data.getTakeQuantity() == null ? null : new BigDecimal(data.getTakeQuantity()),data.getTakeQuantity());
                    getView().showRecyclerView();
                }
            }
        }));
    }

    private void getCellData(FinishedCheck data) {
        // Asks for the record's standard with item type 1; the response feeds handleData.
        addDisposable(CellApi.getCompanyStandardByIdAndItemType(data.getStandardId(), 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Hidden on any response, ending the indicator started by getData.
                getView().showLoading(false);

                ResponseData<GetCompanyStandardByIdAndItemTypeOut> standardByIdOutResponseData = new ResponseData<>(response.body(), GetCompanyStandardByIdAndItemTypeOut.class);
                // On failure or empty data the item maps keep their previous contents.
                if (!standardByIdOutResponseData.isSuccess())return;
                GetCompanyStandardByIdAndItemTypeOut data = standardByIdOutResponseData.getData();
                if (data!=null){
                    handleData(data);
                }
            }
        }));
    }

    /**
     * 处理检验项列表数据，将列表存放至Map中，方便后续使用，只获取名称（不获取状态，状态根据取回状态单填入）
     */
    private void handleData(GetCompanyStandardByIdAndItemTypeOut data) {
        // All three structures are rebuilt from scratch, so items dropped from the standard
        // disappear from the table.
        mFragmentMap = new ArrayMap<>();
        mRecyclerBeans = new ArrayMap<>();

        mCodeList = new ArrayList<>();

        List<CompanyItem> companyItems = data.getCompanyItems();
        for (int i = 0; i < companyItems.size(); i++) {
            CompanyItem item = companyItems.get(i);
            CellPassBean info = new CellPassBean();
            // The key is block code followed by item id, for example code "physics_4_ph_double"
            // and id 7 give "physics_4_ph_double7".
            mFragmentMap.put(item.getBlock().getCode()+item.getId(), info);
            // If several items share the target block code, the last one in the list wins for both
            // the bean and the target item id.
            if (!TextUtils.isEmpty(mPageLocation)){
                if (item.getBlock().getCode().equals(mPageLocation)){
                    mLocationPassBean = info;
                    mTargetItemId = item.getId();
                }
            }
            CellRecyclerBean recyclerBean = new CellRecyclerBean();
            recyclerBean.setNapeType(item.getBlockType());
            recyclerBean.setTitle(item.getName());
            recyclerBean.setItemId(item.getId());
            recyclerBean.setCode(item.getBlock().getCode());
            mRecyclerBeans.put(item.getBlock().getCode()+item.getId(), recyclerBean);
            mCodeList.add(item.getBlock().getCode()+item.getId());
        }
        // Chains straight into the status fetch, which fills in statuses and builds the table
        // rows.
        updateRecyclerViewTitleData(mId);
    }

    /**
     * Gates both the enabled state and the click toggling of the release-review checkboxes;
     * setSampleInfo clears it when no sample is saved and sets it once one is, and the view can
     * override it through setPassEnable.
     */
    private boolean isPassEnable = true;

    /**
     * 设置通过审核列表
     */
    private void setPassInfo() {

        // The eleven fixed rows are rebuilt only when isRefresh is false, so ticks made by the
        // user survive later redraws; handleStatus resets the flag when the combined result is
        // undefined or unqualified.
        if (!isRefresh) {
            list = new ArrayList<>();
            list.add(new PassBean(1, "批生产记录审核", "记录齐全、数据完整，有操作人、复核人签名", 0));
            list.add(new PassBean(2, "批生产记录审核", "清场记录及清场合格证是否有检验员签字", 0));
            list.add(new PassBean(3, "批生产记录审核", "中间产品是否按规定取样、检验，检验结果是否符合标准", 0));
            list.add(new PassBean(4, "批包装记录审核", "记录齐全、数据完整，有操作人、复核人签名", 0));
            list.add(new PassBean(5, "批包装记录审核", "清场记录及清场合格证是否有检验员签字", 0));
            list.add(new PassBean(6, "批包装记录审核", "所用说明书、标签、合格证均正确，打印批号及有效期正确", 0));
            list.add(new PassBean(7, "监控记录及取样记录审核", "记录齐全、数据完整，有监控人签名", 0));
            list.add(new PassBean(8, "监控记录及取样记录审核", "监控项目齐全，结果符合规定，取样单及取样数量正确", 0));
            list.add(new PassBean(9, "批检验记录及检验报告审核", "记录齐全、数据完整，有检验人、复核人签名", 0));
            list.add(new PassBean(10, "批检验记录及检验报告审核", "检验报告单记录及结果应符合内控标准", 0));
            list.add(new PassBean(11, "批检验记录及检验报告审核", "检验报告单有批准人签字", 0));
        }

        isRefresh = true;

        // The second argument of each Column is the PassBean field the table reads for that cell.
        Column<PassBean> column_1 = new Column<>("序号", "sort");
        Column<PassBean> column_2 = new Column<>("类型", "type");
        Column<PassBean> column_3 = new Column<>("审核内容", "content");
        Column<PassBean> column_4 = new Column<>("审核结论", "resultStr");

        column_2.setWidth(236);
        column_3.setWidth(614);
        column_4.setWidth(100);

        // A box is drawn ticked when the row's result equals QUALIFIED.status, and is enabled only
        // while the record has a reserved sample and isPassEnable is true.
        column_4.setDrawFormat(new CheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "合格") {
            @Override
            protected boolean isCheck(int position) {
                return list.get(position).getResult() == ResultTypeAnnotation.QUALIFIED.status;
            }

            @Override
            public boolean getEnable(Object o, String s, int i) {
                return mData.getData().getFinishedReserved() != null && isPassEnable;
            }
        });

        // Clicks change the shared list rows directly; checkPass later reads those same rows.
        column_4.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                if (!isPassEnable){
                    return;
                }
                // A row whose result equals UN_QUALIFIED.status is set to 1, any other row to 0,
                // so each click flips between the two.
                if (list.get(position).getResult() == ResultTypeAnnotation.UN_QUALIFIED.status) {
                    list.get(position).setResult(1);
                } else {
                    list.get(position).setResult(0);
                }
            }
        });

        // Built from the shared list, so the table and checkPass see the same objects.
        TableData<PassBean> tableData = new TableData<>("", list, column_1, column_2, column_3, column_4);
        getView().showTable(tableData);
    }

    private void setSampleInfo(){
        FinishedCheck data = mData.getData();
        // A sample counts as saved only when the reserved record and its id are both present.
        if (data.getFinishedReserved() == null || data.getFinishedReserved().getId() == null){
            getView().clearImageList();
            getView().showSampleEdit();
            // With no saved sample, release review and signing are locked until a sample is saved.
            isPassEnable = false;
            getView().lockSignatureView();
        }else {
            getView().showSampleDetail();
            getView().setSampleInfo(data.getFinishedReserved(), data);
            // Set before handleStatus calls setPassInfo, so the checkbox enablement drawn there
            // already reflects the sample state.
            isPassEnable = true;
            getView().unLockSignatureView();
        }
    }

    @Override
    public void uploadBaseInfo(String id, String weight, String position) {

        getView().showLoading(true);
        // The weight text is parsed as a BigDecimal and truncated by intValue, so "12.7" is sent
        // as 12; text that is not a number throws before any request is made.
        addDisposable(FinishedApi.addFinishedCheck(id, position, new BigDecimal(weight).intValue(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<FinishedCheck> responseData = new ResponseData<>(response.body(), FinishedCheck.class);
                if (!responseData.isSuccess())return;
                mData = responseData;
                getView().showMessage("抽检信息保存成功");
                // Reloads with an empty location so the screen is rebuilt without jumping to a
                // cell.
                getData(id,"");
            }
        }));
    }

    @Override
    public void uploadEpilogInfo(String id, int conclusion, Integer status) {

        getView().showLoading(true);

        // A status of 1 sends a null conclusion and any other status sends the given conclusion;
        // status is unboxed here, so a null status throws.
        if (status==1){
            addDisposable(FinishedApi.upFinishedCheckById(id, null, status, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);

                    ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                    if (!responseData.isSuccess())return;
                    getView().showMessage("结论保存成功");
                    // After a saved conclusion the whole screen is rebuilt from the server.
                    getData(id, "");
                }
            }));
            return;
        }

        addDisposable(FinishedApi.upFinishedCheckById(id, conclusion, status, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (!responseData.isSuccess())return;
                getView().showMessage("结论保存成功");
                getData(id, "");
            }
        }));
    }

    /**
     * Adds a new reserved-sample record or updates the existing one, depending on whether the
     * loaded record already has a reserved id.
     */
    public void uploadSample(AddReservedJoin endFinishedReservedJoin, List<String> pathList, Boolean fail_file_find) {

        getView().showLoading(true);

        // A missing reserved record, a null id or an id of 0 all count as no sample yet, so the
        // add endpoint is used.
        if ((mData.getData().getFinishedReserved() == null ||
                mData.getData().getFinishedReserved().getId()==null ||
                mData.getData().getFinishedReserved().getId().longValue() == 0)){
            // The id is cleared so the add request never carries an id.
            endFinishedReservedJoin.setId(null);
            addDisposable(FinishedApi.addFinishedReserved(endFinishedReservedJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);

                    ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                    if (!responseData.isSuccess())return;
                    getView().showMessage("保存留样信息成功");
                    // A saved sample unlocks release review before the reload redraws the table.
                    isPassEnable = true;
                    getData(mId, "");
                    // fail_file_find is unboxed here; uploadImage passes false or the flag
                    // reported by the file upload, and true adds a partial-failure notice after
                    // the reload starts.
                    if (fail_file_find){
                        getView().showMessage("部分图片上传失败");
                    }
                }
            }));
            return;
        }
        // Updates reuse the id of the sample already on the record.
        endFinishedReservedJoin.setId(mData.getData().getFinishedReserved().getId());

        addDisposable(FinishedApi.upFinishedReservedById(endFinishedReservedJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (!responseData.isSuccess())return;
                // The update path shows no success text, only the partial-failure notice when the
                // flag is set.
                isPassEnable = true;
                getData(mId,"");
                if (fail_file_find){
                    getView().showMessage("部分图片上传失败");
                }
            }
        }));

    }

    //检查放行审核
    @Override
    public boolean checkPass() {

        if (mData.getData().getFinishedReserved() != null) {
            mData.getData().getFinishedReserved().getId();
        }

        // Passes only when no row still has a result equal to UN_QUALIFIED.status; an empty list
        // passes, and list must already have been built by setPassInfo.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getResult() == ResultTypeAnnotation.UN_QUALIFIED.status){
                getView().showMessage("请检查放行审核内容是否审核，且勾选");
                return false;
            }
        }

        return true;
    }

    @Override
    public void uploadSign(final String id, final String img, final int epilogPosition,
                           final String checkWeight, final String checkLocation, final String sampleWeight,
            final String observerDate, final String sampleLocation, final Long sampleEndDate) {

        getView().showLoading(true);

        // Of all the parameters only id and img are sent; the signature image creates the record
        // task.
        addDisposable(FinishedApi.addFinishedCheckTask(id, img, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                com.drarovia.api.bean.Response<String> strCommonResponse = new com.drarovia.api.bean.Response<>(response.body());
                // On success the view goes to the detail page with the record id; on failure the
                // record is reloaded so the screen matches the server.
                if (strCommonResponse.isSuccess()){
                    strCommonResponse.getData();

                    //成品抽检上传单创建完成后，跳转到详情
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.ID,id);
                    getView().showMessage("成品检验记录编辑已提交");
                    getView().toDetail(bundle);

                }else {
                    getData(id,"");
                }
            }
        }));
    }

    @Override
    public void setPassEnable(boolean is_enable) {
        isPassEnable = is_enable;
        setPassInfo();
    }

    @Override
    public boolean checkSample() {

        FinishedCheck data = mData.getData();
        // Only a null record or null id fails here; unlike uploadSample's check, an id of 0
        // passes.
        if (data.getFinishedReserved() == null ||
                data.getFinishedReserved().getId()==null){
            getView().showMessage("请先保存留样信息");
            return false;
        }

        return true;
    }

    @Override
    public void uploadSign(String id,String img,  int epilogPosition, String checkWeight, String checkLocation) {
        getView().showLoading(true);

        addDisposable(FinishedApi.addFinishedCheckTask(id, img,new StringCallback(){
            @Override
            public void onSuccess(Response<String> response) {

                getView().showLoading(false);
                com.drarovia.api.bean.Response<String> strCommonResponse = new com.drarovia.api.bean.Response<>(response.body());
                if (strCommonResponse.isSuccess()){
                    strCommonResponse.getData();
                    //成品抽检上传单创建完成后，跳转到详情
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.ID,id);
                    getView().showMessage("成品检验记录编辑已提交");
                    getView().toDetail(bundle);

                }else {
                    getData(id,"");
                }
            }
        }));
    }

    /**
     * Saves the conclusion, sending the status argument as the conclusion and the field status as
     * the status, then continues with either the signature alone or the sample save followed by
     * the signature.
     */
    private void uploadEpilogPosition(String id, int status, String img, String sampleId, String takeDate,String sampleLocation,Long sampleEndDate){
        addDisposable(FinishedApi.upFinishedCheckById(id, status, this.status, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (responseData.isSuccess()) {
                    // An empty sample location skips the sample save and goes straight to the
                    // signature step.
                    if (TextUtils.isEmpty(sampleLocation)) {
                        uploadSignStep(id, img);
                    } else {
                        uploadSampleStep(id, img, sampleId, takeDate,sampleLocation,sampleEndDate);
                    }
                }else {
                    // This chain never shows the loading indicator itself; it only hides it when a
                    // step fails.
                    getView().showLoading(false);
                }
            }
        }));
    }

    /**
     * Builds the sample request from the loaded record plus the entered values, then adds or
     * updates it and moves on to the signature step only if that save succeeds.
     */
    private void uploadSampleStep(String id,String img,String sampleId,String takeDate,String sampleLocation,Long sampleEndDate){
        AddReservedJoin endFinishedReservedJoin = new AddReservedJoin();
        FinishedCheck data = mData.getData();
        endFinishedReservedJoin.setPackagingFinishDate(data.getPackagingFinishDate());
        endFinishedReservedJoin.setConfectInfoCode(data.getConfectInfoCode());
        endFinishedReservedJoin.setFinishedCheckId(Long.parseLong(id));
        endFinishedReservedJoin.setOrderNameList(data.getOrderNameList());
        // takeDate must be an integer string, for example "12", or parseInt throws before any
        // request.
        endFinishedReservedJoin.setPeriod(Integer.parseInt(takeDate));
        endFinishedReservedJoin.setReservedEndDate(sampleEndDate);
        endFinishedReservedJoin.setReservedSite(sampleLocation);
        // sampleId is parsed as a BigDecimal and truncated to an int quantity, so "3.9" becomes 3.
        endFinishedReservedJoin.setReservedQuantity(new BigDecimal(sampleId).intValue());

        // Same rule as uploadSample: a missing reserved record, a null id or an id of 0 all mean
        // add rather than update.
        if ((mData.getData().getFinishedReserved() == null ||
                mData.getData().getFinishedReserved().getId()==null ||
                mData.getData().getFinishedReserved().getId().longValue() == 0)){
            endFinishedReservedJoin.setId(null);
            addDisposable(FinishedApi.addFinishedReserved(endFinishedReservedJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    final ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                    if (responseData.isSuccess()) {
                        //保存留样信息成功，进行上传单结束记录保存
                        uploadSignStep(id, img);
                    }else {
                        getView().showLoading(false);
                    }
                }
            }));
            return;
        }else {
            endFinishedReservedJoin.setId(mData.getData().getFinishedReserved().getId());
        }

        addDisposable(FinishedApi.upFinishedReservedById(endFinishedReservedJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                final ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (responseData.isSuccess()) {
                    //保存留样信息成功，进行上传单结束记录保存
                    uploadSignStep(id, img);
                }else {
                    getView().showLoading(false);
                }
            }
        }));
    }

    /**
     * Final step of the save chain: it creates the record task with the signature image, opens the
     * detail page on success and reloads on failure.
     */
    private void uploadSignStep(String id, String img){
        addDisposable(FinishedApi.addFinishedCheckTask(id, img,new StringCallback(){
            @Override
            public void onSuccess(Response<String> response) {

                getView().showLoading(false);
                com.drarovia.api.bean.Response<String> strCommonResponse = new com.drarovia.api.bean.Response<>(response.body());
                if (strCommonResponse.isSuccess()){
                    strCommonResponse.getData();
                    //成品抽检上传单创建完成后，跳转到详情
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.ID,id);
                    getView().showMessage("成品检验记录编辑已提交");
                    getView().toDetail(bundle);

                }else {
                    getData(id,"");
                }
            }
        }));
    }

    //校验基本信息
    @Override
    public boolean checkBaseInfo() {
        // The sampled quantity must be a positive number: null or 0 fails, 5 passes.
        if (mData.getData() == null) {
            return false;
        }
        Integer takeQuantity = mData.getData().getTakeQuantity();
        return takeQuantity != null && takeQuantity.compareTo(0) > 0;
    }

    /**
     * 校验结束结论
     */
    @Override
    public boolean checkEpilog() {

        // Only a record status of 2 requires a disposal type; every other status passes.
        // checkStatus is unboxed in the comparison, so a null status throws.
        Integer checkStatus = mData.getData().getStatus();

        Integer disposeType = mData.getData().getDisposeType();

        if (checkStatus != 2) return true;

        // For status 2, a null or 0 disposal type fails and any other value passes.
        return disposeType != null && disposeType != 0;
    }

    @Override
    public void toSamplePrint() {

        // Fetches the record again so the print uses the latest sample state; the loading
        // indicator is hidden on response even though this method never shows it.
        addDisposable(FinishedApi.getFinishedCheckById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<FinishedCheck> responseData = new ResponseData<>(response.body(), FinishedCheck.class);
                if (!responseData.isSuccess())return;

                mData = responseData;

                // init is called on the fresh record before its sample is read.
                mData.getData().init();
                FinishedReserved finishedReserved = mData.getData().getFinishedReserved();

                // Printing needs a saved sample, using the same test as uploadSample: null record,
                // null id or id 0 block it.
                if (finishedReserved == null || finishedReserved.getId() == null || finishedReserved.getId().longValue() == 0){
                    getView().showMessage("请先完成留样信息编辑及保存");
                    return;
                }

                String checkStatus = "";

                // Reads the combined result left in status by the last handleStatus: 0 gives the
                // checking label, 1 the qualified label and any other value the unqualified label;
                // the fresh fetch does not recompute it.
                if (status == 0){
                    checkStatus = "正在检验";
                }else if (status == 1){
                    checkStatus = "合格";
                }else {
                    checkStatus = "不合格";
                }

                getView().toSamplePrint(finishedReserved.getId(),checkStatus);
            }
        }));

    }

    //拉取各检验项状态，刷新列表显示
    @Override
    public void updateRecyclerViewTitleData(String id) {
        getView().showLoading(true);
        // Fetches every item's status for this record; the view can also call this through the
        // contract to refresh the table.
        addDisposable(CellApi.getAllFinishedCheckStatusByFinishedCheckId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<FinishedCheckStatusOut> responseData = new ResponseData<>(response.body(), FinishedCheckStatusOut.class);
                if (!responseData.isSuccess())return;

                // handleStatus runs first so status, section visibility and the release table are
                // settled before the rows are built.
                handleStatus(responseData.getData());

                handleRecyclerData(responseData);
            }
        }));
    }

    private void handleStatus(FinishedCheckStatusOut data){

        List<FinishedCheckStatus> finishedCheckStatuses = data.getFinishedCheckStatuses();

        // Reads the record's own status from mData, which getData has already loaded.
        status = mData.getData().getStatus();

        // Compares that record status with the value stored at the end of the previous run and
        // posts a list refresh event when they differ.
        if (mLastStatus != -1 && mLastStatus != status) {
            EventBus.getDefault().post(new FragmentResult("list_refresh"));
        }

        // Starts as qualified, so an empty item list, or one whose statuses match none of the
        // branches, stays qualified.
        int resultStatus = StandardTestStatus.QUALIFIED.status;

        // The loop stops at the first deciding item, so order matters: [QUALIFIED, UN_QUALIFIED,
        // CHECKING] gives UN_QUALIFIED, while [CHECKING, UN_QUALIFIED] gives UNDEFINED.
        for (int i = 0; i < finishedCheckStatuses.size(); i++) {
            int statusCode = finishedCheckStatuses.get(i).getStatus();
            if (statusCode == StandardTestStatus.UNDEFINED.status || statusCode == StandardTestStatus.CHECKING.status) {
                //有一项未定义
                resultStatus = StandardTestStatus.UNDEFINED.status;
                break;
            } else if (statusCode == StandardTestStatus.UN_QUALIFIED.status || statusCode == StandardTestStatus.NOT_COUNTED.status) {
                //检验列表中有一条不合格就不合格
                resultStatus = StandardTestStatus.UN_QUALIFIED.status;
                break;
            }
        }

        this.status = resultStatus;

        // Only UNDEFINED counts here, not CHECKING, so base info stays editable only while every
        // item is still undefined; an empty list gives 0 == 0 and also enables it.
        int count = 0;

        for (int i = 0; i < finishedCheckStatuses.size(); i++) {
            if (finishedCheckStatuses.get(i).getStatus() == StandardTestStatus.UNDEFINED.status){
                count += 1;
            }
        }

        getView().setBaseInfoEnable(count == finishedCheckStatuses.size());

        // Undefined hides signature, sample and release; unqualified shows only the signature;
        // anything else shows all three and fills the sample and release sections.
        if (status == StandardTestStatus.UNDEFINED.status) {
            getView().hideSignatureView();
            getView().hideSampleInfo();
            getView().hidePassInfo();
            // Resetting the flag makes setPassInfo rebuild fresh rows the next time release review
            // is shown.
            isRefresh = false;
        } else if (status == StandardTestStatus.UN_QUALIFIED.status) {

            getView().initSignatureView();
            getView().showSignatureView();
            getView().hideSampleInfo();
            getView().hidePassInfo();
            isRefresh = false;

        } else {
            getView().initSignatureView();
            getView().showSignatureView();
            getView().showSampleInfo();
            getView().showPassInfo();
            // setSampleInfo runs before setPassInfo so isPassEnable is already set when the
            // checkboxes are drawn.
            setSampleInfo();
            setPassInfo();
        }

        // At this point status already equals resultStatus, so both arguments carry the combined
        // result.
        setEpilogInfo(status, resultStatus,mData.getData().getDisposeType());

        mLastStatus = status;

    }

    private void handleRecyclerData(ResponseData<FinishedCheckStatusOut> responseData){

        List<FinishedCheckStatus> finishedCheckStatuses = responseData.getData().getFinishedCheckStatuses();

        List<CellRecyclerBean> mRecyclerList = new ArrayList<>();

        // Keyed like mCodeList; if two statuses share a key, the later one wins.
        mStatusMap = new ArrayMap<>();

        for (int i = 0; i < finishedCheckStatuses.size(); i++) {
            FinishedCheckStatus status = finishedCheckStatuses.get(i);
            mStatusMap.put(status.getBlockCode()+status.getItemId(),status);
        }

        // Rows follow the standard's order from mCodeList; an item without a status is skipped,
        // but the sort number still comes from i, so with keys [A, B, C] and no status for B the
        // rows are A with sort 1 and C with sort 3.
        for (int i = 0; i < mCodeList.size(); i++) {
            String code = mCodeList.get(i);
            FinishedCheckStatus cellPassBean = mStatusMap.get(code);
            CellRecyclerBean cellRecyclerBean = mRecyclerBeans.get(code);
            if (cellPassBean != null && cellRecyclerBean !=null) {
                cellRecyclerBean.setStatus(cellPassBean.getStatus());
                // init runs after the status is set and before the sort number and background are
                // assigned.
                cellRecyclerBean.init();
                cellRecyclerBean.setSort(i + 1);
                // Undefined or checking rows get the yellow background and all others the blue
                // one, both resolved through SkinUtil.
                if (cellRecyclerBean.getStatus() == StandardTestStatus.UNDEFINED.status || cellRecyclerBean.getStatus() == StandardTestStatus.CHECKING.status){
                    cellRecyclerBean.setBackgroundColor(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.bg_yellow_radius)));
                }else {
                    cellRecyclerBean.setBackgroundColor(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.bg_blue_radius)));
                }
                mRecyclerList.add(cellRecyclerBean);
            }
            // The target key is rebuilt from the location and mTargetItemId; the match is taken
            // even when that item produced no visible row.
            if (!TextUtils.isEmpty(mPageLocation)){
                if ((mPageLocation + mTargetItemId).equals(code)){
                    mLocationRecyclerBean = cellRecyclerBean;
                    mLocation = i;
                }
            }
        }

        // The second argument of each Column is the CellRecyclerBean field shown in that column.
        Column<CellRecyclerBean> column_1 = new Column<>("序号", "sort");
        Column<CellRecyclerBean> column_2 = new Column<>("检验类型", "napeName");
        Column<CellRecyclerBean> column_3 = new Column<>("检验项目", "title");
        Column<CellRecyclerBean> column_4 = new Column<>("检验状态", "statusStr");
        Column<CellRecyclerBean> column_5 = new Column<>("操作", "operateStr");

        column_4.setWidth(124);
        column_3.setWidth(700);
        column_2.setWidth(108);

        // position indexes mRecyclerList, which holds only the rows with a status, so colors line
        // up with the drawn rows.
        column_4.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object record, String value, int position) {
                    int status = mRecyclerList.get(position).getStatus();

                    // Undefined and checking use the normal text color, qualified green,
                    // unqualified red, and any other status yellow.
                    if (status == StandardTestStatus.UNDEFINED.status || status == StandardTestStatus.CHECKING.status) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor));
                    } else if (status == StandardTestStatus.QUALIFIED.status) {
                        //合格
                        return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen));
                    } else if (status == StandardTestStatus.UN_QUALIFIED.status) {
                        //不合格
                        return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                    }else {
                        return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                    }
            }
        });

        column_5.setDrawFormat(new ButtonColorDrawFormat(5, 85) {

            @Override
            protected int getColor(String value, int position) {
                int status = mRecyclerList.get(position).getStatus();

                // Undefined or checking rows get the fill color on the button, all others the
                // button background color.
                if (status == StandardTestStatus.UNDEFINED.status || status == StandardTestStatus.CHECKING.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.fillColor));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });

        column_5.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // Opens the cell fragment for the row's block code with the prebuilt bean from
                // mFragmentMap, without fetching item details; onItemClick takes the fetching path
                // instead.
                final CellRecyclerBean bean = mRecyclerList.get(position);
                //根据position获取对应的frg
                String code = bean.getCode();
                long id = bean.getItemId();
                JndBaseFragment fragment = CellFragmentFactory.getFragment(code);
                Bundle bundle = new Bundle();
                CellPassBean cellPassBean = mFragmentMap.get(code+id);
                // init is called only when a bean exists for the key; a null bean is still put
                // into the bundle.
                if (cellPassBean!=null)cellPassBean.init();
                bundle.putParcelable("cell_pass_bean", cellPassBean);
                getView().jumpEdit(fragment, bundle);
            }
        });


        new TableData<>("", mRecyclerList, column_1, column_2, column_3, column_4, column_5);

        getView().setRecyclerList(mRecyclerList);

        // The jump happens once; clearing the location stops later status refreshes from jumping
        // again.
        if (!TextUtils.isEmpty(mPageLocation)){
            getView().toTargetCell(mPageLocation,mLocation,mLocationPassBean,mLocationRecyclerBean,mRecyclerList.size(),mTargetItemId);
            mPageLocation = "";
        }
    }

    /**
     * 设置结尾框
     */
    private void setEpilogInfo(int item,int status,Integer disposeType) {

        // Forwards the combined result and disposal type to the view's conclusion box.
        getView().initEpilogContainer(item,status,disposeType);

    }

    private void setBaseInfo() {

        // Shows every section first; the base fields are filled only when both quantity and site
        // exist, which getData already ensures before calling this.
        getView().showAll();
        FinishedCheck data = mData.getData();
        if (data.getTakeQuantity() == null || TextUtils.isEmpty(data.getTakeSite()))return;
        getView().setBaseInfo(new BigDecimal(data.getTakeQuantity()), data.getTakeSite());
    }

    private void setKeyRemark(FinishedCheck data) {
        // A new list is made on each call, so the clear on the next line has nothing to remove.
        mRemarkList = new ArrayList<>();
        mRemarkList.clear();
        // init is called on the record before any of its getters are read for the labels.
        data.init();
        mRemarkList.add(new KeyValueBean("订单号：", data.getOrderCode()));
        mRemarkList.add(new KeyValueBean("生产批号：", data.getConfectInfoCode()));
        mRemarkList.add(new KeyValueBean("检验标准号：", data.getStandardCode()));
        mRemarkList.add(new KeyValueBean("检验标准名：", data.getStandardName()));
        // The order quantity is unboxed with intValue for display, so it must be present.
        mRemarkList.add(new KeyValueBean("订单数量：", data.getOrderQuantity().intValue()));
        mRemarkList.add(new KeyValueBean("包装完成日期：", data.getPackagingFinishedDateStr()));

        // The view receives the label list plus the order names, the raw order quantity and the
        // batch smear value.
        getView().setKeyRemark(mRemarkList, data.getOrderNameList(), data.getOrderQuantity(), data.getProductionBatchSmear());

    }

    @Override
    public void uploadImage(final List<File> files, final String id, final String position, final String holdDate, final String holdLocation,final Long holdEndDate) {

        // Builds the sample request from the record and the entered values, then saves it either
        // right away or after the new images are uploaded.
        getView().showLoading(true);

        final AddReservedJoin endFinishedReservedJoin = new AddReservedJoin();
        FinishedCheck data = mData.getData();
        endFinishedReservedJoin.setPackagingFinishDate(data.getPackagingFinishDate());
        endFinishedReservedJoin.setConfectInfoCode(data.getConfectInfoCode());
        endFinishedReservedJoin.setFinishedCheckId(Long.parseLong(id));
        endFinishedReservedJoin.setOrderNameList(data.getOrderNameList());
        // holdDate must be an integer string or parseInt throws before anything is sent.
        endFinishedReservedJoin.setPeriod(Integer.parseInt(holdDate));
        endFinishedReservedJoin.setReservedEndDate(holdEndDate);
        endFinishedReservedJoin.setReservedSite(holdLocation);
        // The position text is parsed as the reserved quantity and truncated by intValue, so "2.5"
        // becomes 2.
        endFinishedReservedJoin.setReservedQuantity(new BigDecimal(position).intValue());

        // The path list starts with the images already on the record, so a save keeps them and new
        // uploads are appended after them.
        final List<FinishedReservedObserveImg> finishedReservedObserveImgs = mData.getData().getFinishedReservedObserveImgs();
        final List<String> pathList = new ArrayList<>();

        for (FinishedReservedObserveImg img : finishedReservedObserveImgs) {
            pathList.add(img.getObserveImg());
        }

        //当前是否有新添加的图片
        if (ListUtils.isNullOrEmpty(files)) {
            //保存图片路径字符串
            endFinishedReservedJoin.setFinishedReservedObserveImgs(pathList);
            //直接保存记录即可
            uploadSample(endFinishedReservedJoin, new ArrayList<String>(),false);

        } else {
            //上传文件
            OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG,files, new Action3<List<String>, List<String>, List<File>, Boolean>() {
                @Override
                public void call(List<String> list, List<String> all_path, List<File> files, Boolean fail_file_find) {

                    // An empty path list from the upload counts as total failure and nothing is
                    // saved.
                    if (all_path.size() == 0) {
                        //图片上传失败或其他原因导致请求失败
                        getView().showLoading(false);
                        getView().showMessage("图片上传失败");
                    } else {
                        // Uploaded paths follow the existing ones, and the partial-failure flag is
                        // passed on so uploadSample can warn after saving.
                        pathList.addAll(all_path);
                        endFinishedReservedJoin.setFinishedReservedObserveImgs(pathList);
                        //图片上传成功，保存留样记录
                        uploadSample(endFinishedReservedJoin, list,fail_file_find);

                    }
                }
            });
        }

    }

    @Override
    public void deleteImage(String path) {

        getView().showLoading(true);

        //未上传到服务器的图片直接移除
        if (!path.contains("jnd-oss")) {
            getView().showLoading(false);
            getView().onDeleteSuccess(path);
            return;
        }

        FinishedCheck data = mData.getData();
        List<FinishedReservedObserveImg> finishedReservedObserveImgs = data.getFinishedReservedObserveImgs();
        // Loading is hidden before the lookup; delFinishedReservedObserveImgById shows it again
        // when a server delete starts.
        getView().showLoading(false);
        if (ListUtils.isNullOrEmpty(finishedReservedObserveImgs))return;

        // Every saved image with a matching path starts its own delete request; with no match
        // nothing more happens.
        for (FinishedReservedObserveImg img : finishedReservedObserveImgs) {
            if (path.equals(img.getObserveImg())){
                delFinishedReservedObserveImgById(path,data.getId(),img.getId(),img.getReservedObserveId());
            }
        }

    }

    @Override
    public void onItemClick(int position, CellRecyclerBean recyclerBean) {
        //根据position获取对应的frg
        final String code = recyclerBean.getCode();
        // position is not used; the block code picks the fragment and the item id drives the
        // detail fetch.
        long id = recyclerBean.getItemId();
        JndBaseFragment fragment = CellFragmentFactory.getFragment(code);
        getBlockDetail(id,fragment);
    }

    private void delFinishedReservedObserveImgById(final String path,Long finishedCheckId,Long finishedReservedObserveImgId,Long finishedReservedObserveId) {
        getView().showLoading(true);

        // Deletes the image on the server using the record id, the image id and its parent observe
        // id.
        addDisposable(CellApi.delFinishedReservedObserveImgById(finishedCheckId, finishedReservedObserveImgId, finishedReservedObserveId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                final List<FinishedReservedObserveImg> finishedReservedObserveImgs = mData.getData().getFinishedReservedObserveImgs();
                // Removing the image from mData's list keeps a later uploadImage from sending its
                // path again; the loop stops after the first match, which also avoids a
                // ConcurrentModificationException from removing during iteration.
                for (FinishedReservedObserveImg img : finishedReservedObserveImgs) {
                    if (img.getObserveImg().equals(path)){
                        finishedReservedObserveImgs.remove(img);
                        break;
                    }
                }
                getView().showLoading(false);
                // The response body is not read; the view is told the delete succeeded whenever
                // this callback runs.
                getView().onDeleteSuccess(path);

            }
        }));
    }

    /**
     * 获取页面编辑数据
     */
    @Override
    public void getBlockDetail(final Long id, final JndBaseFragment fragment) {
        getView().showLoading(true);
        // Fetches the item's full settings, fills a CellPassBean from them, then looks up default
        // instruments before opening the fragment.
        addDisposable(JndStanderApi.getCompanyItemById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCompanyItemByIdOut> responseData = new ResponseData<>(response.body(), GetCompanyItemByIdOut.class);
                // Success here means a code of 200; any other code, or null data, ends the flow
                // with no navigation.
                if (responseData.getCode() == 200) {
                    GetCompanyItemByIdOut data = responseData.getData();
                    if (data!=null){
                        CellPassBean bean = new CellPassBean();
                        bean.setEditUrl(data.getBlock().getEditUrl());
                        // Type is fixed to 1, and dataId holds the record id from mId as text.
                        bean.setType(1);
                        bean.setCode(responseData.getData().getBlock().getCode());
                        bean.setGetUrl(data.getBlock().getGetUrl());
                        bean.setName(data.getName());
                        bean.setCanInconformity(data.getCanInconformity());
                        bean.setUseInstrument(data.getBlock().getUseInstrument());
                        bean.setDataId(String.valueOf(mId));
                        bean.setItemId(data.getId());
                        // Both itemId and mRequestId get the item's id.
                        bean.setmRequestId(data.getId());
                        bean.setTestTitle(data.getTestTitle());

                        bean.setCompanyItemArguments(data.getCompanyItemArguments());
                        bean.setArgumentRemark(data.getArgumentRemark());
                        bean.setCompanyItemOptions(data.getCompanyItemOptions());
                        bean.setOptionStatus(data.getOptionStatus());

                        // init runs after the fields above are set; blockId is set afterwards and
                        // is read by getLastMachine.
                        bean.init();
                        bean.setBlockId(data.getBlockId());
                        getLastMachine(bean,fragment);

                    }
                }
            }
        }));
    }

    private void getLastMachine(CellPassBean bean,final JndBaseFragment fragment) {

        getView().showLoading(true);
        // Fetches the default instruments for the item's block; the result only fills device
        // fields on the bean.
        addDisposable(JndQualityrelateApi.getDefaultInstrumentByBlockId(bean.getBlockId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetDefaultInstrumentByBlockIdOut> data = new ResponseData<>(response.body(), GetDefaultInstrumentByBlockIdOut.class);
                // Only a code of 200 with non-null data leads to navigation; with a null or empty
                // map the bean is opened with no device defaults.
                if (data.getCode() == 200) {
                    GetDefaultInstrumentByBlockIdOut data1 = data.getData();
                    if (data1!=null){
                        final Map<String, List<GetDefaultInstrumentItemByBlockIdOut>> map = data1.getMap();
                        if (map!=null && map.size()>0){

                            // Codes that MaxRemarkStandardUtil marks as double take top and bottom
                            // instruments from separate lists; other codes take one list into the
                            // top fields.
                            if (MaxRemarkStandardUtil.isContainCodeByDouble(bean.getCode())){
                                // The two density codes read the oil list for the top fields and
                                // the water list for the bottom ones.
                                if (bean.getCode().equals("physics_1_density_double") || bean.getCode().equals("physics_1_density_two_double")){
                                    List<GetDefaultInstrumentItemByBlockIdOut> outList = map.get("oil_instrument_code_list");
                                    if (!ListUtils.isNullOrEmpty(outList)){
                                        // Codes and names are joined with commas in list order, so
                                        // instruments X1/N1 and X2/N2 give "X1,X2" and "N1,N2"; an
                                        // empty or missing list leaves the fields unset.
                                        StringBuilder code = new StringBuilder();
                                        StringBuilder name = new StringBuilder();
                                        for (int i = 0; i < outList.size(); i++) {
                                            GetDefaultInstrumentItemByBlockIdOut o = outList.get(i);
                                            code.append(o.getInstrumentCode());
                                            name.append(o.getInstrumentName());
                                            if (i<outList.size()-1){
                                                code.append(",");
                                                name.append(",");
                                            }
                                        }
                                        bean.setDeviceNameTop(name.toString());
                                        bean.setDeviceCodeTop(code.toString());
                                    }

                                    List<GetDefaultInstrumentItemByBlockIdOut> waterOutList = map.get("water_instrument_code_list");
                                    if (!ListUtils.isNullOrEmpty(waterOutList)) {
                                        StringBuilder code = new StringBuilder();
                                        StringBuilder name = new StringBuilder();
                                        for (int i = 0; i < waterOutList.size(); i++) {
                                            GetDefaultInstrumentItemByBlockIdOut o = waterOutList.get(i);
                                            code.append(o.getInstrumentCode());
                                            name.append(o.getInstrumentName());
                                            if (i < waterOutList.size() - 1) {
                                                code.append(",");
                                                name.append(",");
                                            }
                                        }
                                        bean.setDeviceNameBottom(name.toString());
                                        bean.setDeviceCodeBottom(code.toString());
                                    }

                                }else if (bean.getCode().equals("physics_4_ph_double")){
                                    List<GetDefaultInstrumentItemByBlockIdOut> outList = map.get("a_instrument_code_list");
                                    if (!ListUtils.isNullOrEmpty(outList)){
                                        StringBuilder code = new StringBuilder();
                                        StringBuilder name = new StringBuilder();
                                        for (int i = 0; i < outList.size(); i++) {
                                            GetDefaultInstrumentItemByBlockIdOut o = outList.get(i);
                                            code.append(o.getInstrumentCode());
                                            name.append(o.getInstrumentName());
                                            if (i<outList.size()-1){
                                                code.append(",");
                                                name.append(",");
                                            }
                                        }
                                        bean.setDeviceNameTop(name.toString());
                                        bean.setDeviceCodeTop(code.toString());
                                    }

                                    List<GetDefaultInstrumentItemByBlockIdOut> waterOutList = map.get("b_instrument_code_list");
                                    if (!ListUtils.isNullOrEmpty(waterOutList)) {
                                        StringBuilder code = new StringBuilder();
                                        StringBuilder name = new StringBuilder();
                                        for (int i = 0; i < waterOutList.size(); i++) {
                                            GetDefaultInstrumentItemByBlockIdOut o = waterOutList.get(i);
                                            code.append(o.getInstrumentCode());
                                            name.append(o.getInstrumentName());
                                            if (i < waterOutList.size() - 1) {
                                                code.append(",");
                                                name.append(",");
                                            }
                                        }
                                        bean.setDeviceNameBottom(name.toString());
                                        bean.setDeviceCodeBottom(code.toString());
                                    }
                                }

                            } else {
                                // Non-double codes read a single list into the top fields, using
                                // the same comma joining.
                                List<GetDefaultInstrumentItemByBlockIdOut> outList = map.get("instrument_code_list");
                                if (!ListUtils.isNullOrEmpty(outList)){
                                    StringBuilder code = new StringBuilder();
                                    StringBuilder name = new StringBuilder();
                                    for (int i = 0; i < outList.size(); i++) {
                                        GetDefaultInstrumentItemByBlockIdOut o = outList.get(i);
                                        code.append(o.getInstrumentCode());
                                        name.append(o.getInstrumentName());
                                        if (i<outList.size()-1){
                                            code.append(",");
                                            name.append(",");
                                        }
                                    }
                                    bean.setDeviceNameTop(name.toString());
                                    bean.setDeviceCodeTop(code.toString());
                                }
                            }

                        }

                        // The bean goes to the fragment under the same key the table's operate
                        // column uses.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("cell_pass_bean",
                                bean);
                        getView().jumpEdit(fragment, bundle);
                    }
                }
            }
        }));
    }
}
