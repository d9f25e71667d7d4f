/*
 * Backs a packaging recheck screen. getDetail loads the check data and stores it in mData and mId.
 * From it, getDetail fills the recheck table, a single signer slot, the video and photos, and the
 * header fields, or it opens the detail screen when the check is already signed. Adding or
 * deleting images, uploading or deleting the video, and the final signature all call the server
 * with mId, and the media calls reload via getDetail on a 200 reply. checkData, delPackImgById,
 * getOrderId and onSignatureSuccess all read mData, so they need a successful getDetail first.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.bean.PackagingCheck;
import com.drarovia.api.produce.pack.bean.PackagingImg;
import com.drarovia.api.produce.pack.out.GetPackagingInfoEditCheckDataByIdOut;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IEditRecheckContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditRecheckPresenterImpl extends BasePresenterImpl<IEditRecheckContract.View>
        implements IEditRecheckContract.Presenter {

    /**
     * Last successful response from getDetail, read later by the action and signature handlers.
     */
    private ResponseData<GetPackagingInfoEditCheckDataByIdOut> mData;
    private long mId;

    /**
     * Shows exactly one signer, the reviewer, for the signature view.
     */
    private void handleSignatureData() {

        List<SigningMessagesBean> list = new ArrayList<>();
        SigningMessagesBean bean = new SigningMessagesBean();
        bean.setName("复核人");
        bean.setRoleName("复核人");
        list.add(bean);
        getView().initSignatureView(list);
    }

    /**
     * An empty or null list shows no table. Otherwise each check gets a 1-based sort and has init
     * called before the columns, which read the fields named in their constructors, are built.
     */
    private void handleTableData(List<PackagingCheck> checks) {
        if (checks == null || checks.size() == 0) {
            getView().showTable(null);
            return;
        }
        for (int i = 0; i < checks.size(); i++) {
            checks.get(i).setSort(i + 1);
            checks.get(i).init();
        }


        Column<String> rank = new Column<>("序号", "sort");
        Column<String> date = new Column<>("复核时间", "dateStr");
        Column<String> result = new Column<>("结果", "statusStr");
        Column<String> remark = new Column<>("备注", "remark");
        Column<String> operate = new Column<>("操作", "operation");

        rank.setWidth(62);
        date.setWidth(241);
        result.setWidth(162);
        remark.setWidth(476);
        // The button color is looked up through the skin utility each time a cell is drawn.
        operate.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
            @Override
            protected int getColor(String value, int row) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });

        operate.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, final int position) {
                // position indexes the same checks list that was handed to TableData, so rows and
                // clicks line up.
                PackagingCheck check = checks.get(position);
                Bundle bundle = new Bundle();
                bundle.putLong("id", check.getId());
                // The key is used exactly as spelled, so the receiving screen must read the same
                // key.
                bundle.putLong("packaging_info_if", check.getPackagingInfoId());
                getView().jumpRecheckDetail(bundle);
            }
        });

        TableData<PackagingCheck> tableData = new TableData<>("", checks, rank, date, result, remark, operate);

        getView().showTable(tableData);
    }

    @Override
    public void getDetail(long id) {
        this.mId = id;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingInfoEditCheckDataById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(response.body()).getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("data");
                // Gson renders JsonNull as "null", so this catches a successful reply whose data
                // is an explicit null. It then posts FragmentResult 2512 and NullJsonEvent and
                // sets load status 3.
                if (OkGoJsonUtil.getIntToJson(response.body(), "code") == 200 && "null".equals(jsonElement.toString())) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    EventBus.getDefault().post(new NullJsonEvent());
                    getView().setLoadStatus(3);
                } else {
                    ResponseData<GetPackagingInfoEditCheckDataByIdOut> responseData = new ResponseData<>(response.body(), GetPackagingInfoEditCheckDataByIdOut.class);
                    int code = responseData.getCode();
                    if (code == 200) {
                        mData = responseData;
                        // A stored signature image means the recheck is already signed, so the
                        // user is sent to the detail screen instead of editing.
                        if (mData.getData() != null && !TextUtils.isEmpty(mData.getData().getCheckUserSignatureImg())) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", mData.getData().getId());
                            getView().jumpDetail(bundle);
                        } else {
                            handleTableData(mData.getData().getPackagingChecks());
                            handleSignatureData();
                            handleVideoAndPhoto(mData.getData());
                            handleBaseInfo();
                        }

                    }
                }
            }
        }));
    }

    /**
     * Reads the stored mData. The order code gets the clickable text color, and the create date is
     * formatted with date and time.
     */
    private void handleBaseInfo() {

        GetPackagingInfoEditCheckDataByIdOut out = mData.getData();
        List<KeyValueBean> list = new ArrayList<>();

        list.add(new KeyValueBean("订单号：", out.getOrderCode(), R.color.textClickableColor));
        list.add(new KeyValueBean("订单名：", out.getOrderName()));
        list.add(new KeyValueBean("创建人：", out.getCreateUserName()));
        list.add(new KeyValueBean("创建时间：", DateUtil.getDateYYYYMMDDhhmmss_java(out.getCreateDate())));
        getView().setBaseInfo(out.getCode(), list);
    }

    /**
     * The image URLs are collected in the server's order, which delPackImgById relies on when it
     * maps an index back to an image id. A null or empty image list gives an empty list.
     */
    private void handleVideoAndPhoto(GetPackagingInfoEditCheckDataByIdOut out) {
        String vedioPath = out.getVideo();
        List<String> list = new ArrayList<>();
        if (!ListUtils.isNullOrEmpty(out.getPackagingImgs())) {
            for (PackagingImg packagingImg : out.getPackagingImgs()) {
                list.add(packagingImg.getPackagingImg());
            }
        }

        getView().setVideoAndPhoto(vedioPath, list, out.getVideoImg());
    }

    @Override
    public void checkData() {
        if (mData.getData() == null || ListUtils.isNullOrEmpty(mData.getData().getPackagingChecks())) {
            getView().showMessage("请先添加复核记录");
            return;
        }
        getView().displayDialog();
    }

    @Override
    public void onSignatureSuccess(String path) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upPackagingInfoCheckUserSignatureImgById(mId, path, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                int code = responseData.getCode();
                if (code == 200) {
                    getView().showMessage("签名成功");
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mData.getData().getId());
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().jumpDetail(bundle);
                }
            }
        }));

    }

    @Override
    public void delPackImgById(Integer index, String path) {
        Long imgId = mData.getData().getPackagingImgs().get(index).getId();
        getView().startProgress(true);
        addDisposable(JndProduceApi.delPackagingImgById(imgId, mData.getData().getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                int code = responseData.getCode();
                if (code == 200) {
                    getDetail(mId);
                }
            }
        }));

    }

    @Override
    public void uploadPackInfoVedio(String video) {

        getView().startProgress(true);
        addDisposable(JndProduceApi.uploadPackagingInfoVedio(mId, video, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                int code = responseData.getCode();
                if (code == 200) {
                    getDetail(mId);
                }
            }
        }));
    }

    @Override
    public void addPackImg(String path) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.addPackagingImg(mId, path, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {


                getView().closeProgress();

                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                int code = responseData.getCode();
                if (code == 200) {
                    getDetail(mId);
                }
            }
        }));
    }

    @Override
    public void delPackInfoVedioById(String path) {
        getView().startProgress(true);
        addDisposable(JndProduceApi.delPackagingInfoVedioById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                int code = responseData.getCode();
                if (code == 200) {
                    getDetail(mId);
                }
            }
        }));
    }

    @Override
    public long getOrderId() {
        return mData.getData().getOrderId();
    }
}
