/*
 * Loads the editable check data of one packaging record and fills a detail screen with a table of
 * recheck entries, a reviewer signature, video and photos, and header fields. getDetail first
 * inspects the raw JSON: a 200 reply whose data field is JSON null posts a FragmentResult with
 * code 2512 and a NullJsonEvent, sets load status 3 and stops. Otherwise, a parsed 200 reply with
 * data is kept in mData and the four handlers run. The signature and header handlers read mData,
 * so it is assigned first. getOrderId also reads mData and needs a loaded response.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.google.gson.JsonElement;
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
import com.drarovia.jndproduce.pack.contract.IProcessRecheckDetailContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProcessRecheckDetailPresenterImpl extends BasePresenterImpl<IProcessRecheckDetailContract.View> implements IProcessRecheckDetailContract.Presenter {

    /**
     * Whole parsed response of the last successful load. getOrderId and the handlers read its
     * data.
     */
    private ResponseData<GetPackagingInfoEditCheckDataByIdOut> mData;

    private long mId;

    private void handleSignatureData() {
        // Builds a one-entry signer list whose name and role are both the reviewer label. The
        // signature image and date stay unset when the response has no data.
        List<SigningMessagesBean> signList = new ArrayList<>();
        SigningMessagesBean bean = new SigningMessagesBean();
        bean.setName("复核人");
        bean.setRoleName("复核人");

        if (mData.getData() != null) {
            bean.setSignatureImg(mData.getData().getCheckUserSignatureImg());
            bean.setFinishDate(mData.getData().getCheckUserSignatureDate());
        }

        signList.add(bean);

        getView().initSignatureView(signList);
    }

    private void handleTableData(List<PackagingCheck> list) {
        // An empty list shows no table at all rather than an empty one.
        if (list.size() == 0) {
            getView().showTable(null);
            return;
        }

        // Rows are numbered from 1, and init() runs on each row before the columns are built.
        for (int i = 0; i < list.size(); i++) {
            PackagingCheck check = list.get(i);
            check.setSort(i + 1);
            check.init();
        }

        // Each column reads the bean property named in its second argument, so the row objects
        // must provide sort, dateStr, statusStr, remark and operation.
        Column<String> sortColumn = new Column<>("序号", "sort");
        Column<String> recheckDateColumn = new Column<>("复核时间", "dateStr");
        Column<String> operatorColumn = new Column<>("结果", "statusStr");
        Column<String> remarkColumn = new Column<>("备注", "remark");
        Column<String> opColumn = new Column<>("操作", "operation");

        sortColumn.setWidth(62);
        recheckDateColumn.setWidth(241);
        operatorColumn.setWidth(162);
        remarkColumn.setWidth(476);

        // The operation cell is drawn as a rounded button whose color is looked up from the
        // current skin on every draw.
        opColumn.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80f) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });

        opColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // position indexes the same list passed to TableData, so row order must stay as
                // built. The bundle keys, including packaging_info_if, must match what the
                // receiving screen reads.
                PackagingCheck packagingCheck = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putLong("id", packagingCheck.getId());
                bundle.putLong("packaging_info_if", packagingCheck.getPackagingInfoId());
                getView().jumpRecheckDetail(bundle);
            }
        });

        TableData<PackagingCheck> data = new TableData<>("", list, sortColumn, recheckDateColumn, operatorColumn, remarkColumn, opColumn);

        getView().showTable(data);
    }

    @Override
    public void getDetail(long id) {
        mId = id;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingInfoEditCheckDataById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed twice. This raw read only detects a JSON null data field,
                // whose toString is the text null, before the typed parse.
                JsonElement data = new JsonParser().parse(response.body()).getAsJsonObject().get("data");

                int code = OkGoJsonUtil.getIntToJson(response.body(), "code");
                if (code == 200 && "null".equals(data.toString())) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().setLoadStatus(3);
                    EventBus.getDefault().post(new NullJsonEvent());
                    return;
                }

                ResponseData<GetPackagingInfoEditCheckDataByIdOut> data1 = new ResponseData<>(response.body(), GetPackagingInfoEditCheckDataByIdOut.class);
                // Only a 200 reply with data is stored, and the handlers then run in this order.
                // Any other reply leaves the previous state untouched.
                if (data1.getCode() == 200 && data1.getData() != null) {
                    mData = data1;
                    handleTableData(mData.getData().getPackagingChecks());
                    handleSignatureData();
                    handleVideoAndPhoto(mData.getData());
                    handleBaseInfo();
                }
            }
        }));
    }

    @Override
    public long getOrderId() {
        return mData.getData().getOrderId();
    }

    private void handleBaseInfo() {
        GetPackagingInfoEditCheckDataByIdOut data = mData.getData();
        List<KeyValueBean> beans = new ArrayList<>();
        // The order code uses the clickable text color, both dates are formatted by DateUtil, and
        // the quantity is shown as an int.
        beans.add(new KeyValueBean("订单号：", data.getOrderCode(), R.color.textClickableColor));
        beans.add(new KeyValueBean("订单名：", data.getOrderName()));
        beans.add(new KeyValueBean("创建人：", data.getCreateUserName()));
        beans.add(new KeyValueBean("创建时间：", DateUtil.getDateYYYYMMDDhhmmss_java(data.getCreateDate())));
        beans.add(new KeyValueBean("包装数量：", data.getPackagingQuantity().intValue()));
        beans.add(new KeyValueBean("完成时间：", DateUtil.getDateYYYYMMDDhhmmss_java(data.getFinishDate())));

        getView().setBaseInfo(data.getCode(), beans);
    }

    private void handleVideoAndPhoto(GetPackagingInfoEditCheckDataByIdOut data) {
        String video = data.getVideo();
        List<String> photos = new ArrayList<>();
        // A null or empty image list still reaches the view, with an empty photo list and the
        // response's video and cover values as they are.
        if (!ListUtils.isNullOrEmpty(data.getPackagingImgs())) {
            for (PackagingImg img : data.getPackagingImgs()) {
                photos.add(img.getPackagingImg());
            }
        }
        String videoImg = data.getVideoImg();
        getView().setVideoAndPhoto(video, photos, videoImg);
    }

}
