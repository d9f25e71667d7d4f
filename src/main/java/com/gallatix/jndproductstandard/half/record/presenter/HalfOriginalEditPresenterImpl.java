/*
 * Drives the edit screen of one half-product inspection record. getData loads the record by id and
 * chooses between the detail page, the sampling-entry form, and the full edit view. The full view
 * loads the standard's test items (handleData), then their per-item statuses
 * (updateRecyclerViewTitleData). handleStatus reduces those statuses to one overall result, which
 * decides whether the signature, retained-sample and release-review sections are shown. The save
 * methods post to the server and, on success, call getData again, so mData is refreshed and the
 * whole chain runs again. Item clicks fetch the item definition and its default instruments before
 * opening the item's edit fragment.
 */
package com.gallatix.jndproductstandard.half.record.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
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
import com.drarovia.api.productstandard.cell.bean.HalfCheckStatus;
import com.drarovia.api.productstandard.cell.bean.HalfCheckStatusOut;
import com.drarovia.api.productstandard.enterprise_standard.out.GetCompanyItemByIdOut;
import com.drarovia.api.productstandard.enterprise_standard.out.GetCompanyStandardByIdAndItemTypeOut;
import com.drarovia.api.productstandard.half.HalfApi;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.api.productstandard.half.in.AddHalfReservedJoin;
import com.drarovia.api.productstandard.half.out.GetDefaultInstrumentByBlockIdOut;
import com.drarovia.api.productstandard.half.out.GetDefaultInstrumentItemByBlockIdOut;
import com.drarovia.api.productstandard.standard.HalfCheck;
import com.drarovia.api.productstandard.standard.HalfReserved;
import com.drarovia.api.productstandard.standard.entity.CompanyItem;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.util.CheckJsonNullUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.factory.CellFragmentFactory;
import com.gallatix.jndproductstandard.half.record.contract.IHalfOriginalEditContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HalfOriginalEditPresenterImpl extends BasePresenterImpl<IHalfOriginalEditContract.View> implements IHalfOriginalEditContract.Presenter {

    /**
     * Latest successfully parsed record response. It is set by getData, uploadBaseInfo and
     * toSamplePrint. Most other methods read mData.getData() without a null check, so they depend
     * on a prior successful load.
     */
    private ResponseData<HalfCheck> mData;

    /**
     * Pass bean of the test item whose block code equals mPageLocation. It is captured in
     * handleData and handed to the view's toTargetCell call.
     */
    private CellPassBean mLocationPassBean;

    /**
     * Table row whose block code equals mPageLocation. It is captured in handleRecyclerData for
     * the same toTargetCell call.
     */
    private CellRecyclerBean mLocationRecyclerBean;

    /**
     * Rows of the release-review table. They are created only while isRefresh is false, so
     * checkbox choices survive later redraws of the table.
     */
    private List<PassBean> list;

    /**
     * Overall result derived by handleStatus from the item statuses. toSamplePrint reads it to
     * choose the label text, and uploadEpilogPosition sends it as the conclusion status.
     */
    private int status;

    private List<KeyValueBean> mRemarkList;

    /**
     * Gates the release-review checkboxes. setSampleInfo sets it false when no retained sample is
     * saved, and the view can also set it through setPassEnable.
     */
    private boolean isPassEnable = true;

    /**
     * Keyed by block code concatenated with item id; for example, code "ph" and id 12 give "ph12".
     * The values are empty pass beans created in handleData and opened from the table's operate
     * column.
     */
    private ArrayMap<String, CellPassBean> mFragmentMap;

    /**
     * Row beans for the test-item table, with the same keys as mFragmentMap.
     */
    private ArrayMap<String, CellRecyclerBean> mRecyclerBeans;

    /**
     * Keys in the order the server returned the items. handleRecyclerData walks this list, so it
     * fixes both the row order and the sort numbers.
     */
    private List<String> mCodeList;

    /**
     * Item status per key, taken from the latest status response.
     */
    private ArrayMap<String, HalfCheckStatus> mStatusMap;

    /**
     * Record id from the last getData call. It is reused for the status refresh, for the pass
     * bean's data id, and for the refetch in toSamplePrint.
     */
    private String mId;

    /**
     * True once the review list exists. handleStatus resets it to false in its undefined and
     * unqualified branches, so the next qualified pass builds a fresh list with every result at 0.
     */
    private boolean isRefresh = false;

    /**
     * Index in mCodeList (not in the displayed row list) of the row that matched mPageLocation.
     */
    private int mLocation;

    /**
     * Block code to jump to after loading. It is cleared after the jump, and the save methods call
     * getData with "", so a reload after a save never jumps.
     */
    private String mPageLocation = "";

    /**
     * Overall status from the previous handleStatus call. The value -1 means there is none yet, so
     * the first load never posts the list refresh event.
     */
    private int mLastStatus = -1;

    /**
     * Item id of the item whose block code matched mPageLocation.
     */
    private Long mTargetItemId;

    /**
     * Loads the record and branches. A non-zero check status opens the detail page. A zero check
     * status with a missing take weight or take site shows the sampling form. Otherwise the method
     * fills the base info and starts the getCellData chain. In that last branch the loading
     * indicator is left on, and the later status request hides it.
     */
    @Override
    public void getData(String id, String pageLocation) {
        mPageLocation = pageLocation;
        this.mId = id;
        getView().showLoading(true);
        addDisposable(HalfApi.goGetHalfCheckById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // This branch returns without hiding the loading indicator and without touching
                // mData.
                if(CheckJsonNullUtil.checkNull(response.body())){
                    //返回数据为空时通知刷新
                    EventBus.getDefault().post(new FragmentResult(2512));
                    return;
                }
                // This local variable shadows the field. The field is replaced only when parsing
                // succeeded and data is non-null, so a failed reload keeps the previous record.
                ResponseData<HalfCheck> mData = new ResponseData<>(response.body(), HalfCheck.class);
                if (mData.isSuccess() && mData.getData() != null) {
                    HalfOriginalEditPresenterImpl.this.mData = mData;
                    getView().showButton();
                    //查看当前抽检记录的状态，如果不是可编辑状态则进入详情页
                    if (mData.getData().getCheckStatus() != 0) {
                        //跳转详情页面
                        getView().showLoading(false);
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.ID, mData.getData().getId().toString());
                        // The page location is forwarded only when non-empty, so the detail page
                        // gets no "page_location" key after a save-triggered reload.
                        if (!TextUtils.isEmpty(mPageLocation)) {
                            bundle.putString("page_location", mPageLocation);
                        }
                        getView().toDetail(bundle);
                    } else {
                        HalfCheck data = mData.getData();
                        //如果当前抽检记录没有抽样信息则进入编辑页
                        if (data.getTakeWeight() == null || TextUtils.isEmpty(data.getTakeSite())) {
                            getView().showLoading(false);
                            getView().showEdit();
                            setKeyRemark(mData.getData());
                            getView().showRecyclerView();
                        } else {
                            // setBaseInfo calls init on the record and shows the base info before
                            // getCellData starts the two chained requests for the item table.
                            setBaseInfo();
                            getView().showDetail();
                            getCellData(mData.getData());
                            setKeyRemark(mData.getData());
                            getView().setInputWeight(mData.getData().getTakeWeight());
                        }
                    }
                } else {
                    getView().showLoading(false);
                }
            }
        }));
    }

    /**
     * 放行审核部分
     */
    private void setPassInfo() {
        // Called on every qualified status refresh and from setPassEnable. The five review rows,
        // each starting with result 0, are created only on the first call after isRefresh was
        // reset, so ticks already made are kept.
        if (!isRefresh) {
            list = new ArrayList<>();
            list.add(new PassBean(1, "半成品检验是否有记录、是否合格", 0));
            list.add(new PassBean(2, "车间空气检验是否有记录、是否合格", 0));
            list.add(new PassBean(3, "设备、工作台检验是否有记录、是否合格", 0));
            list.add(new PassBean(4, "人员手部检验是否有记录、是否合格", 0));
            list.add(new PassBean(5, "水质检验是否有记录、是否合格", 0));
        }
        isRefresh = true;
        // The second Column argument names the PassBean field the column reads, which must match
        // the PassBean property names.
        Column<String> column_1 = new Column<>("序号", "sort");
        Column<String> column_2 = new Column<>("审核内容", "content");
        Column<String> column_4 = new Column<>("审核结论", "result");
        column_1.setWidth(69);
        column_2.setWidth(850);
        column_4.setWidth(98);
        // A row is drawn ticked when its result equals QUALIFIED. A row is editable only when the
        // record has a retained-sample object and isPassEnable is true.
        column_4.setDrawFormat(new CheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "合格") {
            @Override
            protected boolean isCheck(int pos) {
                return list.get(pos).getResult() == ResultTypeAnnotation.QUALIFIED.status;
            }

            @Override
            public boolean getEnable(Object t, String value, int pos) {
                return mData.getData().getHalfReserved() != null && isPassEnable;
            }
        });
        // Clicking toggles the row in place. A result equal to UN_QUALIFIED becomes 1, and any
        // other result becomes 0. checkPass later reads these values.
        column_4.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object t, int pos) {
                // This mirrors getEnable, so clicks on disabled rows do not change the list.
                if (!isPassEnable) {
                    return;
                }
                if (list.get(pos).getResult() == ResultTypeAnnotation.UN_QUALIFIED.status) {
                    list.get(pos).setResult(1);
                } else {
                    list.get(pos).setResult(0);
                }
            }
        });
        // The empty string is the table title, and the columns appear in the order given.
        TableData<PassBean> tableData = new TableData<>("", list, column_1, column_2, column_4);
        getView().showTable(tableData);
    }


    /**
     * 留样信息部分
     */
    private void setSampleInfo() {
        // A null retained sample or one with a null id counts as unsaved. In that case the edit
        // form is shown, the review is disabled and the signature is locked. Otherwise the saved
        // sample and observation are shown, and both are enabled.
        HalfCheck data = mData.getData();
        if (data.getHalfReserved() == null || data.getHalfReserved().getId() == null) {
            getView().showSampleEdit();
            isPassEnable = false;
            getView().lockSignatureView();
        } else {
            getView().showSampleDetail();
            getView().setSampleInfo(data.getHalfReserved(), data.getHalfReservedObserve());
            isPassEnable = true;
            getView().unLockSignatureView();
        }
    }

    /**
     * 上传抽检信息
     */
    @Override
    public void uploadBaseInfo(String id, String inputWeight, String takePosition) {
        // new BigDecimal throws NumberFormatException for empty or non-numeric text before any
        // request is sent, so the caller must pass a number such as "12.5".
        getView().showLoading(true);
        addDisposable(HalfApi.addHalfCheck(id, takePosition, new BigDecimal(inputWeight), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // On success the record is stored, then reloaded with an empty page location.
                // getData then sees the saved weight and site and moves from the form to the full
                // view.
                ResponseData<HalfCheck> mData = new ResponseData<>(response.body(), HalfCheck.class);
                if (mData.isSuccess()) {
                    HalfOriginalEditPresenterImpl.this.mData = mData;
                    getView().showMessage("抽检信息保存成功");
                    getData(id, "");
                }
            }
        }));
    }


    /**
     * 上传结论信息
     */
    @Override
    public void uploadEpilogInfo(String id, int remark, Integer status) {
        getView().showLoading(true);
        // Unboxing a null status throws here. A status of 1 sends a null remark, and any other
        // status sends the given remark.
        if (status == 1) {
            addDisposable(HalfApi.upHalfCheckById(id, null, status, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<String> data = new ResponseData<>(response.body(), null);
                    if (data.isSuccess()) {
                        getView().showMessage("结论保存成功");
                        getData(id, "");
                    }
                }
            }));
        } else {
            // Same save-then-reload flow as the status-1 branch, but this one also sends the
            // remark.
            addDisposable(HalfApi.upHalfCheckById(id, remark, status, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<String> data = new ResponseData<>(response.body(), null);
                    if (data.isSuccess()) {
                        getView().showMessage("结论保存成功");
                        getData(id, "");
                    }
                }
            }));
        }
    }

    /**
     * 上传留样信息，本地图片先上传OSS
     */
    @Override
    public void uploadSample(String id, String sampleWeight, String period, String sampleLocation, Long sampleEndDate, String image) {
        // Three image cases. A value starting with "http" (including "https") is an already
        // uploaded URL and is kept. An empty value saves with no image. Anything else is treated
        // as a local path and uploaded to the OSS image folder first.
        getView().showLoading(true);
        AddHalfReservedJoin join = new AddHalfReservedJoin();
        if (!TextUtils.isEmpty(image) && image.startsWith("http")) {
            join.setObserveImg(image);
            saveSampleInfo(id, sampleWeight, period, sampleLocation, sampleEndDate, join);
        } else if (TextUtils.isEmpty(image)) {
            join.setObserveImg(null);
            saveSampleInfo(id, sampleWeight, period, sampleLocation, sampleEndDate, join);
        } else {
            // The save runs only inside the upload callback. An empty URL from the upload shows a
            // message, hides the loading indicator and skips the save.
            OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, image, new Action1<String, String>() {
                @Override
                public void call(String path, String url) {
                    if (TextUtils.isEmpty(url)) {
                        getView().showMessage("图片上传失败");
                        getView().showLoading(false);
                        return;
                    }
                    join.setObserveImg(url);
                    saveSampleInfo(id, sampleWeight, period, sampleLocation, sampleEndDate, join);
                }
            });
        }
    }

    //保存留样信息，已有留样记录时更新，否则新增
    private void saveSampleInfo(String id, String sampleWeight, String period, String sampleLocation, Long sampleEndDate, AddHalfReservedJoin join) {
        // Production fields are copied from the loaded record. Integer.parseInt and new BigDecimal
        // throw on non-numeric period or weight text, for example "" or "3 days".
        HalfCheck data = mData.getData();
        join.setConfectFinishDate(data.getConfectFinishDate());
        join.setConfectInfoCode(data.getConfectInfoCode());
        join.setHalfCheckId(Long.parseLong(id));
        join.setOrderNameList(data.getOrderNameList());
        join.setPeriod(Integer.parseInt(period));
        join.setReservedEndDate(sampleEndDate);
        join.setReservedSite(sampleLocation);
        join.setReservedWeight(new BigDecimal(sampleWeight));
        // A retained sample with a null or zero id is treated as new: the request is sent with a
        // null id. Otherwise the existing id is sent so the server updates that row.
        if (mData.getData().getHalfReserved() == null || mData.getData().getHalfReserved().getId() == null || mData.getData().getHalfReserved().getId() == 0) {
            join.setId(null);
            addDisposable(HalfApi.addHalfReserved(join, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<String> data = new ResponseData<>(response.body(), null);
                    if (data.isSuccess()) {
                        getView().showMessage("保存留样信息成功");
                        // Review is re-enabled before the reload. setSampleInfo sets the flag
                        // again from the reloaded record when the status is qualified.
                        isPassEnable = true;
                        getData(id, "");
                    }
                }
            }));
        } else {
            join.setId(mData.getData().getHalfReserved().getId());
            addDisposable(HalfApi.upHalfReservedById(join, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<String> data = new ResponseData<>(response.body(), null);
                    if (data.isSuccess()) {
                        getView().showMessage("保存留样信息成功");
                        isPassEnable = true;
                        getData(id, "");
                    }
                }
            }));
        }
    }


    /**
     * 提交签名任务
     */
    @Override
    public void uploadSign(String id, String img, int epilogPosition, String checkWeight, String checkLocation, String sampleWeight, String observerDate, String sampleLocation, Long sampleEndDate) {
        // Sends the signature image for the record. On success the detail page opens with the id
        // read from mData rather than the id argument; on failure the record is reloaded. The
        // response is parsed with a different Response wrapper than the other calls.
        addDisposable(HalfApi.addHalfCheckTask(id, img, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                com.drarovia.api.bean.Response<String> result = new com.drarovia.api.bean.Response<>(response.body());
                if (result.isSuccess()) {
                    String halfCheckId = mData.getData().getId().toString();
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.ID, halfCheckId);
                    getView().showMessage("半成品检验记录编辑已提交");
                    getView().toDetail(bundle);
                } else {
                    getData(id, "");
                }
            }
        }));
    }

    /**
     * 提交签名任务
     */
    @Override
    public void uploadSign(String id, String img, int epilogPosition, String checkWeight, String checkLocation) {
        // Same flow as the longer overload. The Long id from mData is turned into a string for the
        // bundle.
        addDisposable(HalfApi.addHalfCheckTask(id, img, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                com.drarovia.api.bean.Response<String> result = new com.drarovia.api.bean.Response<>(response.body());
                if (result.isSuccess()) {
                    Long halfCheckId = mData.getData().getId();
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.ID, halfCheckId.toString());
                    getView().showMessage("半成品检验记录编辑已提交");
                    getView().toDetail(bundle);
                } else {
                    getData(id, "");
                }
            }
        }));
    }

    //上传留样信息
    private void uploadSampleStep(String id, String image, String sampleWeight, String period, String sampleLocation, Long sampleEndDate) {
        // Builds the same retained-sample payload as saveSampleInfo, without an image. On success
        // it chains to uploadSignStep instead of reloading; on failure it only hides the loading
        // indicator.
        AddHalfReservedJoin join = new AddHalfReservedJoin();
        HalfCheck data = mData.getData();
        join.setConfectFinishDate(data.getConfectFinishDate());
        join.setConfectInfoCode(data.getConfectInfoCode());
        join.setHalfCheckId(Long.parseLong(id));
        join.setOrderNameList(data.getOrderNameList());
        join.setPeriod(Integer.parseInt(period));
        join.setReservedEndDate(sampleEndDate);
        join.setReservedSite(sampleLocation);
        join.setReservedWeight(new BigDecimal(sampleWeight));
        // Same rule as saveSampleInfo: a missing, null or zero retained-sample id means add,
        // otherwise update.
        if (mData.getData().getHalfReserved() == null || mData.getData().getHalfReserved().getId() == null || mData.getData().getHalfReserved().getId() == 0) {
            join.setId(null);
            addDisposable(HalfApi.addHalfReserved(join, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    ResponseData<String> data = new ResponseData<>(response.body(), null);
                    if (data.isSuccess()) {
                        uploadSignStep(id, image);
                    } else {
                        getView().showLoading(false);
                    }
                }
            }));
        } else {
            join.setId(mData.getData().getHalfReserved().getId());
            addDisposable(HalfApi.upHalfReservedById(join, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    ResponseData<String> data = new ResponseData<>(response.body(), null);
                    if (data.isSuccess()) {
                        uploadSignStep(id, image);
                    } else {
                        getView().showLoading(false);
                    }
                }
            }));
        }
    }


    /**
     * 检测抽检部分是否填写，只判断抽样量
     */
    @Override
    public boolean checkBaseInfo() {
        // Only the take weight is checked. For example, 0 or -1 gives false and 0.5 gives true.
        // compareTo ignores scale, so "0.00" also counts as zero.
        HalfCheck halfCheck = mData.getData();
        if (halfCheck == null) {
            return false;
        }
        BigDecimal weight = halfCheck.getTakeWeight();
        if (weight == null || weight.compareTo(new BigDecimal(0)) <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 放行审核部分填写判断
     */
    @Override
    public boolean checkPass() {
        HalfCheck data = mData.getData();
        if (data.getHalfReserved() != null) {
            data.getHalfReserved().getId();
        }
        // Stops at the first row whose result still equals UN_QUALIFIED, so the message is shown
        // at most once per check.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getResult() == ResultTypeAnnotation.UN_QUALIFIED.status) {
                getView().showMessage("请检查放行审核内容是否审核，且勾选");
                return false;
            }
        }
        return true;
    }

    @Override
    public void setPassEnable(boolean value) {
        // The flag is stored before redrawing, so the checkbox getEnable and the click guard read
        // the new value. The existing rows are kept because isRefresh is already true.
        isPassEnable = value;
        setPassInfo();
    }

    /**
     * 结论部分填写判断
     */
    @Override
    public boolean checkEpilog() {
        // Only status 2 requires a dispose type. For example, status 2 with a dispose type of null
        // or 0 gives false, while status 1 gives true whatever the dispose type. A null status
        // throws on unboxing.
        Integer status = mData.getData().getStatus();
        Integer remark = mData.getData().getDisposeType();
        if (status != 2) {
            return true;
        } else {
            if (remark == null || remark == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 留样信息部分保存判断
     */
    @Override
    public boolean checkSample() {
        // The retained sample must exist with a non-null id. The message tells the user to save
        // the sample first.
        HalfCheck data = mData.getData();
        if (data.getHalfReserved() == null || data.getHalfReserved().getId() == null) {
            getView().showMessage("请先保存留样信息");
            return false;
        }
        return true;
    }

    /**
     * 跳转打印签
     */
    @Override
    public void jumpTakePrint() {
        // Passes the whole loaded record to the print page as a Serializable under
        // "half_check_data".
        Bundle bundle = new Bundle();
        bundle.putSerializable("half_check_data", mData.getData());
        getView().jumpTakePrint(bundle);
    }


    /**
     * 跳转子Fragment
     */
    @Override
    public void addFragment(JndBaseFragment fragment, Bundle bundle) {
        // Forwards the fragment and arguments to the view unchanged.
        getView().addFragmentByRecycler(fragment, bundle);
    }

    @Override
    public void showMessage(String content) {
        getView().showMessage(content);
    }

    @Override
    public void showLoading(boolean isShow) {
        getView().showLoading(isShow);
    }


    /**
     * 子检验项跳转
     */

    @Override
    public void onItemClick(int position, CellRecyclerBean cellRecyclerBean) {
        // The fragment is chosen from the row's block code. getBlockDetail then builds its pass
        // bean and opens it.
        JndBaseFragment fragment = CellFragmentFactory.getFragment(cellRecyclerBean.getCode());
        getBlockDetail(cellRecyclerBean.getItemId(), fragment);
    }

    /**
     * 删除图片
     */
    @Override
    public void deleteImage(String url) {
        // An empty URL does nothing. An "http" URL is a saved image and is deleted on the server,
        // which needs both the observation and the retained sample to be present in mData. Any
        // other value is a local path, and the view removes it directly.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                getView().showLoading(true);
                addDisposable(HalfApi.delHalfReservedObserveById(mData.getData().getHalfReservedObserve().getId(), mData.getData().getHalfReserved().getId(), mData.getData().getId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<String> data = new ResponseData<>(response.body(), null);
                        // Success here is judged by code 200, not by isSuccess.
                        if (data.getCode() == 200) {
                            getView().onDeleteImageSuccess();
                        }
                    }
                }));
            } else {
                getView().onDeleteImageSuccess();
            }
        }
    }

    /**
     * 跳转留样签
     */
    @Override
    public void toSamplePrint() {
        // Refetches the record with mId so the retained-sample id is current before printing. This
        // method does not show the loading indicator itself, but it hides it on response.
        addDisposable(HalfApi.goGetHalfCheckById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<HalfCheck> data = new ResponseData<>(response.body(), HalfCheck.class);
                if (data.isSuccess()) {
                    mData = data;
                    // init is called on the fresh record, as the other load paths do before
                    // reading it.
                    mData.getData().init();
                    HalfReserved halfReserved = mData.getData().getHalfReserved();
                    // A null or zero retained-sample id blocks printing. In that case the user is
                    // asked to finish and save the sample first.
                    if (halfReserved != null && halfReserved.getId() != null && halfReserved.getId() != 0) {
                        String result = "";
                        // The label comes from the status field derived by handleStatus, not from
                        // the refetched record: 0 gives the in-progress text, 1 the qualified
                        // text, and any other value the unqualified text.
                        if (status == 0) {
                            result = "正在检验";
                        } else if (status == 1) {
                            result = "合格";
                        } else {
                            result = "不合格";
                        }
                        getView().toSamplePrint(halfReserved.getId(), result);
                    } else {
                        getView().showMessage("请先完成留样信息编辑及保存");
                    }

                }
            }
        }));
    }


    //先保存结论，再上传留样信息或签名
    private void uploadEpilogPosition(String id, int remark, String img, String sample, String observe, String location, Long sampleDate) {
        // The conclusion is sent with the derived status field. An empty location goes straight to
        // uploadSignStep. Otherwise uploadSampleStep receives sample as the weight and observe as
        // the period, and then continues to the sign step.
        addDisposable(HalfApi.upHalfCheckById(id, remark, status, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                if (data.isSuccess()) {
                    if (TextUtils.isEmpty(location)) {
                        uploadSignStep(id, img);
                    } else {
                        uploadSampleStep(id, img, sample, observe, location, sampleDate);
                    }
                } else {
                    getView().showLoading(false);
                }
            }
        }));
    }

    private void uploadSignStep(String id, String image) {
    }

    private void getCellData(HalfCheck data) {
        // Requests the standard's items with item type 0. Only a non-null success result reaches
        // handleData, which in turn triggers the status request.
        getView().showLoading(true);
        addDisposable(CellApi.getCompanyStandardByIdAndItemType(data.getStandardId(), 0, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCompanyStandardByIdAndItemTypeOut> data = new ResponseData<>(response.body(), GetCompanyStandardByIdAndItemTypeOut.class);
                if (data.isSuccess() && data.getData() != null) {
                    handleData(data.getData());
                }
            }
        }));
    }

    /**
     * Rebuilds all three lookup structures from scratch, so stale items from an earlier load
     * cannot remain.
     */
    private void handleData(GetCompanyStandardByIdAndItemTypeOut data) {
        //每一项的数据对象
        mFragmentMap = new ArrayMap<>();
        //标题的title属性
        mRecyclerBeans = new ArrayMap<>();
        mCodeList = new ArrayList<>();

        List<CompanyItem> itemList = data.getCompanyItems();
        for (int index = 0; index < itemList.size(); index++) {
            CompanyItem item = itemList.get(index);
            CellPassBean cellPassBean = new CellPassBean();
            // Both maps use the block code concatenated with the item id as their key.
            mFragmentMap.put(item.getBlock().getCode() + item.getId(), cellPassBean);
            // If several items share the target block code, the last one wins.
            if (!TextUtils.isEmpty(mPageLocation)) {
                if (item.getBlock().getCode().equals(mPageLocation)) {
                    mLocationPassBean = cellPassBean;
                    mTargetItemId = item.getId();
                }
            }
            CellRecyclerBean bean = new CellRecyclerBean();
            bean.setTitle(item.getName());
            bean.setNapeType(item.getBlockType());
            bean.setCode(item.getBlock().getCode());
            bean.setItemId(item.getId());
            mRecyclerBeans.put(item.getBlock().getCode() + item.getId(), bean);
            // A repeated key replaces the map entries but adds a second entry to this list.
            mCodeList.add(item.getBlock().getCode() + item.getId());
        }
        // Uses mId, so getData must have run before this.
        updateRecyclerViewTitleData(mId);
    }

    /**
     * 检验项小结果回填
     */
    @Override
    public void updateRecyclerViewTitleData(String halfCheckId) {
        // Fetches every item status for the record. handleStatus runs first to set up the
        // sections, then handleRecyclerData rebuilds the item table from the same response.
        getView().showLoading(true);
        addDisposable(CellApi.getAllHalfCheckStatusByHalfCheckId(halfCheckId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<HalfCheckStatusOut> data = new ResponseData<>(response.body(), HalfCheckStatusOut.class);
                if (data.isSuccess()) {
                    handleStatus(data.getData());
                    handleRecyclerData(data);
                }
            }
        }));
    }

    /**
     * 获取回填小结果
     */
    private void handleStatus(HalfCheckStatusOut data) {
        List<HalfCheckStatus> cellList = data.getHalfCheckStatuses();
        // The record's stored status is compared with the last derived status only to decide
        // whether to post the list refresh event. It is then overwritten below.
        status = mData.getData().getStatus();
        if (mLastStatus != -1 && mLastStatus != status) {
            EventBus.getDefault().post(new FragmentResult("list_refresh"));
        }
        // A value of 1 stands when the scan finds none of the listed statuses, including an empty
        // list.
        int mStatus = 1;
        // The scan stops at the first undefined, checking, unqualified or not-counted item. For
        // example, [QUALIFIED, NOT_COUNTED, CHECKING] yields UN_QUALIFIED because NOT_COUNTED
        // comes first.
        for (int index = 0; index < cellList.size(); index++) {
            //小结果存在未检验
            HalfCheckStatus bean = cellList.get(index);
            int cellStatus = bean.getStatus();
            if (cellStatus == StandardTestStatus.UNDEFINED.status || cellStatus == StandardTestStatus.CHECKING.status) {
                mStatus = StandardTestStatus.UNDEFINED.status;
                break;
            } else if (cellStatus == StandardTestStatus.UN_QUALIFIED.status) {
                mStatus = StandardTestStatus.UN_QUALIFIED.status;
                break;
            } else if (cellStatus == StandardTestStatus.NOT_COUNTED.status) {
                mStatus = StandardTestStatus.UN_QUALIFIED.status;
                break;
            }
        }
        status = mStatus;
        int unDefineCount = 0;
        for (int index = 0; index < cellList.size(); index++) {
            if (cellList.get(index).getStatus() == StandardTestStatus.UNDEFINED.status) {
                unDefineCount++;
            }
        }
        // Base info is editable only when every item is undefined. For example, 3 of 3 undefined
        // gives true, 2 of 3 gives false, and an empty list gives true.
        getView().setBaseInfoEnable(!(unDefineCount != cellList.size()));
        if (status == StandardTestStatus.UNDEFINED.status) {
            //签名、留样信息、放行审核部分隐藏
            getView().hideSignatureView();
            getView().hideSampleInfo();
            getView().hidePassInfo();
            // Resetting isRefresh makes the next qualified pass rebuild the review rows with every
            // result at 0.
            isRefresh = false;
        } else if (status == StandardTestStatus.UN_QUALIFIED.status) {
            getView().initSignatureView();
            getView().showSignatureView();
            getView().hideSampleInfo();
            getView().hidePassInfo();
            isRefresh = false;
        } else {
            //签名、留样信息、放行审核部分显示
            getView().initSignatureView();
            getView().showSignatureView();
            getView().showSampleInfo();
            getView().showPassInfo();
            // setSampleInfo runs before setPassInfo, so isPassEnable reflects the saved retained
            // sample before the review table is drawn.
            setSampleInfo();
            setPassInfo();
        }
        // Remembered so the next refresh can detect a change against the record's stored status.
        mLastStatus = status;
        // status and mStatus hold the same value at this point, and both are passed with the
        // record's dispose type.
        setEpilogInfo(status, mStatus, mData.getData().getDisposeType());
    }

    /**
     * 回填子检验项名称、状态
     */
    private void handleRecyclerData(ResponseData<HalfCheckStatusOut> data) {
        // Walks mCodeList so rows follow the standard's item order. A key missing from the status
        // map or from the row map is skipped, so sort numbers can have gaps. For example, if the
        // second key has no status, the rows read 1 and 3.
        List<HalfCheckStatus> list = data.getData().getHalfCheckStatuses();
        List<CellRecyclerBean> mRecyclerList = new ArrayList<>();
        mStatusMap = new ArrayMap<>();
        for (int index = 0; index < list.size(); index++) {
            HalfCheckStatus bean = list.get(index);
            mStatusMap.put(bean.getBlockCode() + bean.getItemId(), bean);
        }
        for (int index = 0; index < mCodeList.size(); index++) {
            String key = mCodeList.get(index);
            HalfCheckStatus status = mStatusMap.get(key);
            CellRecyclerBean cellData = mRecyclerBeans.get(key);
            if (status != null && cellData != null) {
                cellData.setStatus(status.getStatus());
                cellData.init();
                cellData.setSort((index + 1));
                mRecyclerList.add(cellData);
                // Finished items get the blue background, while undefined or checking items get
                // the yellow one.
                if (cellData.getStatus() != StandardTestStatus.UNDEFINED.status && cellData.getStatus() != StandardTestStatus.CHECKING.status) {
                    cellData.setBackgroundColor(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.bg_blue_radius)));
                } else {
                    cellData.setBackgroundColor(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.bg_yellow_radius)));
                }
            }
            // The target row is matched by block code alone, and the last match wins. mLocation is
            // its index in mCodeList.
            if (!TextUtils.isEmpty(mPageLocation) && status != null) {
                if (mPageLocation.equals(status.getBlockCode())) {
                    mLocationRecyclerBean = cellData;
                    mLocation = index;
                }
            }
        }
        Column<String> column_1 = new Column<>("序号", "sort");
        Column<String> column_2 = new Column<>("检验类型", "napeName");
        Column<String> column_3 = new Column<>("检验项目", "title");
        Column<String> column_4 = new Column<>("检验状态", "statusStr");
        Column<String> column_5 = new Column<>("操作", "operateStr");
        column_4.setWidth(124);
        column_3.setWidth(700);
        column_2.setWidth(108);
        // Status text color: default for undefined or checking, green for qualified, red for
        // unqualified, and yellow for any other status.
        column_4.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int pos) {
                if (mRecyclerList.get(pos).getStatus() == StandardTestStatus.UNDEFINED.status || mRecyclerList.get(pos).getStatus() == StandardTestStatus.CHECKING.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                } else if (mRecyclerList.get(pos).getStatus() == StandardTestStatus.QUALIFIED.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen));
                } else if (mRecyclerList.get(pos).getStatus() == StandardTestStatus.UN_QUALIFIED.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }
            }
        });
        column_5.setDrawFormat(new ButtonColorDrawFormat(5, 85) {
            @Override
            protected int getColor(String value, int pos) {
                // The operate button uses the fill color for undefined or checking items and the
                // button color otherwise.
                if (mRecyclerList.get(pos).getStatus() == StandardTestStatus.UNDEFINED.status || mRecyclerList.get(pos).getStatus() == StandardTestStatus.CHECKING.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            }
        });
        // Opens the fragment for the row's code with the matching pass bean from mFragmentMap. If
        // no bean matches, null is put under "cell_pass_bean".
        column_5.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object t, int pos) {
                CellRecyclerBean cellRecyclerBean = mRecyclerList.get(pos);
                String code = cellRecyclerBean.getCode();
                long itemId = cellRecyclerBean.getItemId();
                JndBaseFragment fragment = CellFragmentFactory.getFragment(code);
                Bundle bundle = new Bundle();
                CellPassBean bean = mFragmentMap.get(code + itemId);
                if (bean != null) {
                    bean.init();
                }
                bundle.putParcelable("cell_pass_bean", bean);
                getView().jumpEdit(fragment, bundle);
            }
        });
        TableData<CellRecyclerBean> tableData = new TableData<>("", mRecyclerList, column_1, column_2, column_3, column_4, column_5);
        // The view is given the row list directly.
        getView().showTestTable(mRecyclerList);
        // The jump happens once; clearing mPageLocation stops later status refreshes from jumping
        // again.
        if (!TextUtils.isEmpty(mPageLocation)) {
            getView().toTargetCell(mPageLocation, mLocation, mLocationPassBean, mLocationRecyclerBean, mRecyclerList.size(), mTargetItemId);
            mPageLocation = "";
        }
    }

    private void setEpilogInfo(int status, int backView, Integer disposeType) {
        // Thin wrapper that hands the derived status, the same value as the back view, and the
        // dispose type to the view.
        getView().initEpilogContainer(status, backView, disposeType);
    }


    /**
     * 抽检信息回填
     */
    private void setBaseInfo() {
        // The full layout is shown first. The base values are filled only when both weight and
        // site are present, which holds on the getData path that calls this.
        getView().showAll();
        HalfCheck data = mData.getData();
        data.init();
        if (data.getTakeWeight() != null && !TextUtils.isEmpty(data.getTakeSite())) {
            getView().setBaseInfo(data.getTakeWeight(), data.getTakeSite());
        }
    }

    private void setKeyRemark(HalfCheck data) {
        // Builds six label and value rows from the record. init runs before the getters are read,
        // as it does in setBaseInfo.
        mRemarkList = new ArrayList<>();
        mRemarkList.clear();
        data.init();
        mRemarkList.add(new KeyValueBean("订单号：", data.getOrderCodeList()));
        mRemarkList.add(new KeyValueBean("生产批号：", data.getConfectInfoCode()));
        mRemarkList.add(new KeyValueBean("检验标准号：", data.getStandardCode()));
        mRemarkList.add(new KeyValueBean("检验标准名：", data.getStandardName()));
        mRemarkList.add(new KeyValueBean("总配制量(kg)：", data.getRealityExistWeightStr()));
        mRemarkList.add(new KeyValueBean("配制完成日期：", data.getConfectFinishDateStr()));
        getView().setKeyRemark(mRemarkList, data.getOrderNameList(), data.getRealityExistWeight());
    }


    /**
     * ------------------------------子页面跳转相关api------------------
     */

    @Override
    public void getBlockDetail(Long id, JndBaseFragment fragment) {
        // Fetches one item definition by id and copies it into a new pass bean of type 0 whose
        // data id is mId. Nothing opens when the code is not 200 or the data is null.
        getView().showLoading(true);
        addDisposable(JndStanderApi.getCompanyItemById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCompanyItemByIdOut> data = new ResponseData<>(response.body(), GetCompanyItemByIdOut.class);
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        GetCompanyItemByIdOut item = data.getData();
                        CellPassBean passBean = new CellPassBean();
                        passBean.setEditUrl(item.getBlock().getEditUrl());
                        passBean.setType(0);
                        passBean.setCode(data.getData().getBlock().getCode());
                        passBean.setGetUrl(item.getBlock().getGetUrl());
                        passBean.setName(item.getName());
                        passBean.setCanInconformity(item.getCanInconformity());
                        passBean.setUseInstrument(item.getBlock().getUseInstrument());
                        passBean.setDataId(String.valueOf(mId));
                        passBean.setItemId(item.getId());
                        passBean.setmRequestId(item.getId());
                        passBean.setTestTitle(item.getTestTitle());
                        passBean.setCompanyItemArguments(item.getCompanyItemArguments());
                        passBean.setArgumentRemark(item.getArgumentRemark());
                        passBean.setCompanyItemOptions(item.getCompanyItemOptions());
                        passBean.setOptionStatus(item.getOptionStatus());
                        // setBlockId is called after init, and getLastMachine then reads the block
                        // id from the bean.
                        passBean.init();
                        passBean.setBlockId(item.getBlockId());
                        getLastMachine(passBean, fragment);
                    }
                }
            }
        }));
    }

    private void getLastMachine(CellPassBean passBean, JndBaseFragment fragment) {
        // Looks up default instruments for the block and stores them on the pass bean as
        // comma-joined code and name strings. The fragment opens only when the response code is
        // 200 and the data object is non-null; a null or empty map still opens it, just without
        // device fields.
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getDefaultInstrumentByBlockId(passBean.getBlockId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetDefaultInstrumentByBlockIdOut> data = new ResponseData<>(response.body(), GetDefaultInstrumentByBlockIdOut.class);
                if (data.getCode() == 200) {
                    GetDefaultInstrumentByBlockIdOut item = data.getData();
                    if (item != null) {
                        Map<String, List<GetDefaultInstrumentItemByBlockIdOut>> passMap = item.getMap();
                        if (passMap != null && passMap.size() > 0) {
                            // Double-reading codes fill both top and bottom devices. The two
                            // density codes read the oil and water lists, the pH double code reads
                            // the a and b lists, and any other double code gets no device fields.
                            // All other codes fill only the top from instrument_code_list.
                            if (MaxRemarkStandardUtil.isContainCodeByDouble(passBean.getCode())) {
                                if (passBean.getCode().equals("physics_1_density_double") || passBean.getCode().equals("physics_1_density_two_double")) {
                                    List<GetDefaultInstrumentItemByBlockIdOut> list = passMap.get("oil_instrument_code_list");
                                    if (!ListUtils.isNullOrEmpty(list)) {
                                        StringBuilder codeSb = new StringBuilder();//上面的设备
                                        StringBuilder nameSb = new StringBuilder();
                                        // A comma goes only between entries. For example,
                                        // instruments A1 "Balance" and B2 "Meter" give the codes
                                        // "A1,B2" and the names "Balance,Meter".
                                        for (int i = 0; i < list.size(); i++) {
                                            GetDefaultInstrumentItemByBlockIdOut bean = list.get(i);
                                            codeSb.append(bean.getInstrumentCode());
                                            nameSb.append(bean.getInstrumentName());
                                            if (i < list.size() - 1) {
                                                codeSb.append(",");
                                                nameSb.append(",");
                                            }
                                        }
                                        passBean.setDeviceNameTop(nameSb.toString());
                                        passBean.setDeviceCodeTop(codeSb.toString());
                                    }

                                    // The same variable is reused for the second list, and it is
                                    // replaced whether or not the first list was empty.
                                    list = passMap.get("water_instrument_code_list");
                                    if (!ListUtils.isNullOrEmpty(list)) {
                                        StringBuilder codeSb = new StringBuilder();//下面的设备
                                        StringBuilder nameSb = new StringBuilder();
                                        for (int i = 0; i < list.size(); i++) {
                                            GetDefaultInstrumentItemByBlockIdOut bean = list.get(i);
                                            codeSb.append(bean.getInstrumentCode());
                                            nameSb.append(bean.getInstrumentName());
                                            if (i < list.size() - 1) {
                                                codeSb.append(",");
                                                nameSb.append(",");
                                            }
                                        }
                                        passBean.setDeviceNameBottom(nameSb.toString());
                                        passBean.setDeviceCodeBottom(codeSb.toString());
                                    }
                                } else if (passBean.getCode().equals("physics_4_ph_double")) {
                                    List<GetDefaultInstrumentItemByBlockIdOut> list = passMap.get("a_instrument_code_list");
                                    if (!ListUtils.isNullOrEmpty(list)) {
                                        StringBuilder codeSb = new StringBuilder();//上面的设备
                                        StringBuilder nameSb = new StringBuilder();
                                        for (int i = 0; i < list.size(); i++) {
                                            GetDefaultInstrumentItemByBlockIdOut bean = list.get(i);
                                            codeSb.append(bean.getInstrumentCode());
                                            nameSb.append(bean.getInstrumentName());
                                            if (i < list.size() - 1) {
                                                codeSb.append(",");
                                                nameSb.append(",");
                                            }
                                        }
                                        passBean.setDeviceNameTop(nameSb.toString());
                                        passBean.setDeviceCodeTop(codeSb.toString());
                                    }

                                    list = passMap.get("b_instrument_code_list");
                                    if (!ListUtils.isNullOrEmpty(list)) {
                                        StringBuilder codeSb = new StringBuilder();//下面的设备
                                        StringBuilder nameSb = new StringBuilder();
                                        for (int i = 0; i < list.size(); i++) {
                                            GetDefaultInstrumentItemByBlockIdOut bean = list.get(i);
                                            codeSb.append(bean.getInstrumentCode());
                                            nameSb.append(bean.getInstrumentName());
                                            if (i < list.size() - 1) {
                                                codeSb.append(",");
                                                nameSb.append(",");
                                            }
                                        }
                                        passBean.setDeviceNameBottom(nameSb.toString());
                                        passBean.setDeviceCodeBottom(codeSb.toString());
                                    }
                                }
                            } else {
                                List<GetDefaultInstrumentItemByBlockIdOut> list = passMap.get("instrument_code_list");
                                if (!ListUtils.isNullOrEmpty(list)) {
                                    StringBuilder codeSb = new StringBuilder();
                                    StringBuilder nameSb = new StringBuilder();
                                    for (int i = 0; i < list.size(); i++) {
                                        GetDefaultInstrumentItemByBlockIdOut bean = list.get(i);
                                        codeSb.append(bean.getInstrumentCode());
                                        nameSb.append(bean.getInstrumentName());
                                        if (i < list.size() - 1) {
                                            codeSb.append(",");
                                            nameSb.append(",");
                                        }
                                    }
                                    passBean.setDeviceNameTop(nameSb.toString());
                                    passBean.setDeviceCodeTop(codeSb.toString());
                                }
                            }
                        }
                        // The edit fragment receives the bean under the same "cell_pass_bean" key
                        // used by the table's operate column.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("cell_pass_bean", passBean);
                        getView().jumpEdit(fragment, bundle);
                    }
                }
            }
        }));
    }


}
