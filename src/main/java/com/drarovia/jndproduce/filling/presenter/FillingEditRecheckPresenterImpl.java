/*
 * Loads one filling record's recheck edit data and either sends the view to the recheck detail
 * screen, when a reviewer signature is already stored, or fills the edit screen with media, a
 * recheck-record table, one signature slot and header info. Image, video and signature calls post
 * to the server using the id from the last load. The media calls then reload the record on code
 * 200, so the screen is redrawn from fresh data. The fields are filled by each successful load and
 * read later by the click and check methods, so a load must come first.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.FillingCheck;
import com.drarovia.api.produce.out.FillingImg;
import com.drarovia.api.produce.out.GetFillingInfoCheckEditDataByIdOut;
import com.drarovia.api.util.CheckJsonNullUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IFillingEditRecheckContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FillingEditRecheckPresenterImpl extends BasePresenterImpl<IFillingEditRecheckContract.View>
        implements IFillingEditRecheckContract.Presenter {

    /**
     * Id from the last load request; reused by every upload, delete and signature call and by the
     * bundles passed to the detail screens.
     */
    private long mId;
    /**
     * Nullable ids set in handleFillingInfo; the order and batch click handlers do nothing while
     * they are still null.
     */
    private Long mOrderId;
    private Long mProductionBatchId;
    /**
     * Stays 0 until a load succeeds; returned unchanged by getOrganizationId.
     */
    private long mOrganizationId;
    /**
     * Creation date of the record, passed as target_time when opening the add-recheck screen.
     */
    private long mTime;
    /**
     * Last parsed response; handleFillingInfo and delFillingImgById read getData() from it, so
     * they rely on a prior successful load.
     */
    private ResponseData<GetFillingInfoCheckEditDataByIdOut> mData;
    /**
     * Cache of the record's images, kept so a URL chosen in the view can be mapped back to its
     * server image id.
     */
    private final List<FillingImg> mFillingImgs = new ArrayList<>();
    /**
     * Copy of the recheck records from the last load; checkData requires it to be non-empty.
     */
    private final List<FillingCheck> mFillingChecks = new ArrayList<>();

    @Override
    public void getFillingInfoEditCheckDataById(Long id) {
        // Stored before the request so that every later reload and upload targets the same record.
        mId = id;
        getView().startProgress(true);
        addDisposable(JndProduceApi.getFillingInfoEditCheckDataById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                // A null or empty body skips parsing entirely and only posts the result event.
                if (CheckJsonNullUtil.checkNull(response.body())) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    return;
                }

                mData = new ResponseData<GetFillingInfoCheckEditDataByIdOut>(response.body(), GetFillingInfoCheckEditDataByIdOut.class);
                // Any code other than 200 leaves the screen as it was, apart from closing the
                // progress.
                if (mData.getCode() == 200) {
                    if (mData.getData() != null) {
                        // 签名存在，跳到详情
                        if (!TextUtils.isEmpty(mData.getData().getFillingCheckUserSignatureImg())) {
                            // Returns before anything is filled, so a signed record never shows
                            // the edit screen.
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", mId);
                            getView().jumpFillingProcessRecheckDetail(bundle);
                            return;
                        }

                        setVideoAndPhoto(mData.getData());
                        mTime = mData.getData().getCreateDate();
                        mOrganizationId = mData.getData().getProductionOrganizationId();
                        // Cleared before adding so that a reload after a media change does not
                        // duplicate records; a null list leaves it empty, which makes checkData
                        // fail.
                        mFillingChecks.clear();
                        if (mData.getData().getFillingChecks() != null) {
                            mFillingChecks.addAll(mData.getData().getFillingChecks());
                        }
                        // 表格
                        handleTableData(mData.getData().getFillingChecks());
                        // 签名
                        handleSignatureData();
                        // 灌装信息
                        handleFillingInfo();
                    } else {
                        getView().displayNullDataDialog();
                    }
                }

            }
        }));
    }

    /**
     * Builds the URL list in the server's order; the view gets an empty list when the record has
     * no images.
     */
    private void setVideoAndPhoto(GetFillingInfoCheckEditDataByIdOut data) {
        String video = data.getVideo();
        List<String> list = new ArrayList<>();
        if (!ListUtils.isNullOrEmpty(data.getFillingImgs())) {
            mFillingImgs.clear();
            mFillingImgs.addAll(data.getFillingImgs());
            for (FillingImg img : mFillingImgs) {
                list.add(img.getFillingImg());
            }
        }
        getView().setVideoAndPhoto(video, data.getVideoImg(), list);
    }

    /**
     * 签名数据结构转换
     */
    private void handleSignatureData() {
        // Always one entry, with the same text as both name and role.
        List<SigningMessagesBean> signatures = new ArrayList<>();
        SigningMessagesBean item = new SigningMessagesBean();
        item.setName("复核人");
        item.setRoleName("复核人");
        signatures.add(item);
        getView().initSignatureView(signatures);
    }

    /**
     * 表格数据结构转换
     *
     * @param list 复核记录
     */
    private void handleTableData(List<FillingCheck> list) {
        // 表格数据填充
        if (ListUtils.isNullOrEmpty(list)) {
            // A null table is shown for a null or empty record list, and no columns are built.
            getView().showTable(null);
            return;
        }
        // Numbers rows from 1, so the third record gets sort 3; init() is run on each item before
        // the table reads its fields.
        for (int i = 0; i < list.size(); i++) {
            FillingCheck item = list.get(i);
            item.init();
            item.setSort(i + 1);
        }

        // The second argument names the FillingCheck field whose value each column shows.
        Column<Integer> column1 = new Column<>("序号", "sort");
        Column<String> column2 = new Column<>("复核时间", "createDateStr");
        Column<String> column3 = new Column<>("结果", "statusStr");
        Column<String> column4 = new Column<>("备注", "remark");
        // The four fixed widths add up to 62 + 241 + 162 + 485 = 950; the button column gets no
        // width here.
        column1.setWidth(62);
        column2.setWidth(241);
        column3.setWidth(162);
        column4.setWidth(485);
        // Button text uses the skin's textColor, and getColor below returns the skin's
        // buttonBgColor for every cell whatever its value or position.
        Column<String> column5 = new Column<>("操作", "operation",
                new ButtonColorDrawFormat(
                        5,
                        71.0F,
                        ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                                .getColorResourceName(getContext(), R.color.textColor))) {
                    @Override
                    protected int getColor(String value, int position) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                                .getColorResourceName(getContext(), R.color.buttonBgColor));
                    }
                });
        // The clicked position indexes the same list given to TableData, so row n opens the record
        // at index n with its own id and filling info id.
        column5.setOnColumnItemClickListener((column, value, rowObject, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            bundle.putLong("filling_info_id", list.get(position).getFillingInfoId());
            getView().jumpDetail(bundle);
        });


        final TableData<FillingCheck> tableData = new TableData<>("", list,
                column1, column2, column3, column4, column5);
        getView().showTable(tableData);
    }

    @Override
    public void addFillingImg(List<String> list) {
        getView().startProgress(true);
        // Joins with commas and cuts the last one, e.g. ["a", "b"] gives "a,b," then "a,b".
        StringBuffer fs = new StringBuffer();
        for (String img : list) {
            fs.append(img);
            fs.append(",");
        }
        String value = fs.substring(0, fs.length() - 1);
        addDisposable(JndProduceApi.addFillingImg(mId, value, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                // Parsed with no data class because only the code is checked.
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    // Reloading redraws images, video and table from the server's current state.
                    getFillingInfoEditCheckDataById(mId);
                }
            }

        }));
    }

    @Override
    public void uploadFillingInfoVedio(String file) {
        getView().startProgress(true);
        addDisposable(JndProduceApi.uploadFillingInfoVedio(mId, file, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                // As with images, success triggers a full reload of the record.
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    getFillingInfoEditCheckDataById(mId);
                }
            }

        }));
    }

    @Override
    public void delFillingInfoVedioById(String file) {
        getView().startProgress(true);
        // The request carries only mId to identify the video.
        addDisposable(JndProduceApi.delFillingInfoVedioById(mId, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // Only the code is read from the reply; on 200 the record is reloaded.
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    getFillingInfoEditCheckDataById(mId);
                }
            }

        }));
    }

    @Override
    public void delFillingImgById(Integer index, String url) {
        // Scans every cached image; if several share the URL, the last one's id is sent.
        long id = 0;
        for (FillingImg img : mFillingImgs) {
            if (img.getFillingImg().equals(url)) {
                id = img.getId();
            }
        }
        getView().startProgress(true);
        // The second argument is the record id taken from the loaded data, not mId.
        addDisposable(JndProduceApi.delFillingImgById(id, mData.getData().getId(), new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    getFillingInfoEditCheckDataById(mId);
                }
            }
        }));
    }

    @Override
    public void onSignatureSuccess(String file) {
        // Returns without a request once the view is detached.
        if (!isViewAttached()) return;
        getView().startProgress(true);
        addDisposable(JndProduceApi.upFillingInfoCheckUserSignatureImgById(mId, file, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    // After the signature is saved, this takes the same route as a load that finds
                    // a signature: post the event, then open the recheck detail.
                    EventBus.getDefault().post(new FragmentResult(2512));
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mId);
                    getView().jumpFillingProcessRecheckDetail(bundle);
                }
            }

        }));
    }

    @Override
    public Boolean checkData() {
        // Requires at least one recheck record from the last load before the caller may proceed.
        if (ListUtils.isNullOrEmpty(mFillingChecks)) {
            getView().showMessage("请添加复核记录");
            return false;
        }
        return true;
    }

    @Override
    public void addRecord() {
        // The add screen gets the record id and its creation time.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        bundle.putLong("target_time", mTime);
        getView().jumpFillingAddRecheck(bundle);
    }

    @Override
    public Long getOrganizationId() {
        return mOrganizationId;
    }

    private void handleFillingInfo() {
        // The record's code becomes the header title.
        String title = mData.getData().getCode();
        List<KeyValueBean> list = new ArrayList<>();
        // The batch and order entries use the clickable colour, matching clickBatchCode and
        // clickOrderCode.
        list.add(new KeyValueBean("生产批号：",
                mData.getData().getConfectInfoCode(), R.color.textClickableColor));
        list.add(new KeyValueBean("创建人：", mData.getData().getCreateUserName()));
        // Creation time is formatted by DateUtil before display.
        list.add(new KeyValueBean("创建时间：", DateUtil.getDateYYYYMMDDhhmm_java_(mData.getData().getCreateDate())));
        list.add(new KeyValueBean("订单号：",
                mData.getData().getOrderCode(), R.color.textClickableColor));
        list.add(new KeyValueBean("产品名：", mData.getData().getProductName()));
        // Saved here so that later clicks can open the batch and order detail screens.
        mProductionBatchId = mData.getData().getProductBatchId();
        mOrderId = mData.getData().getOrderId();
        getView().setFillingInfo(title, list);
    }

    @Override
    public void clickBatchCode() {
        // Does nothing until a load has supplied a batch id.
        if (mProductionBatchId == null) return;
        Bundle bundle = new Bundle();
        bundle.putLong("id", mProductionBatchId);
        getView().jumpProductBatchDetail(bundle);
    }

    @Override
    public void clickOrderCode() {
        // Does nothing until a load has supplied an order id.
        if (mOrderId == null) return;
        Bundle bundle = new Bundle();
        bundle.putLong("id", mOrderId);
        getView().jumpOrderDetail(bundle);
    }
}
