/*
 * Loads a reserved-sample record by id, sends the view labelled key values and a table of its
 * observation entries, and builds the bundles for the two navigation targets. getData hides the
 * loading indicator on any response. It stops early with a NullJsonEvent when the server reports
 * code 200 with a null data field; otherwise it keeps the parsed response in mData and calls
 * setKeyRemark before handleAndShowTable. toSampleMark and each row click read data loaded here,
 * so they rely on an earlier successful getData.
 */
package com.gallatix.jndproductstandard.finished.sample.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.finished.FinishedApi;
import com.drarovia.api.productstandard.standard.FinishedReserved;
import com.drarovia.api.productstandard.standard.FinishedReservedObserve;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.finished.sample.contract.ISampleDetailContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SampleDetailPresenterImpl extends BasePresenterImpl<ISampleDetailContract.View>
implements ISampleDetailContract.Presenter{

    private ResponseData<FinishedReserved> mData;
    private List<KeyValueBean> mKeyRemarkList;

    @Override
    public void getData(String id) {
        getView().showLoading(true);
        addDisposable(FinishedApi.getFinishedReservedById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                final JsonElement data
                        = new JsonParser().parse(response.body())
                        .getAsJsonObject().get("data");
                // JsonNull prints as the text null, so this catches a success whose data field is
                // JSON null; only the event is posted, and neither the table nor onFail is
                // reached.
                if (OkGoJsonUtil.getIntToJson(response.body(), "code") == 200
                        && "null".equals(data.toString())){
                    EventBus.getDefault().post(new NullJsonEvent());
                    return;
                }
                ResponseData<FinishedReserved> data1
                        = new ResponseData<>(response.body(), FinishedReserved.class);
                // The button appears on every success, before the record is checked for null; any
                // non-success ends in onFail.
                if (data1.isSuccess()){
                    mData = data1;
                    getView().showButton();
                    if (mData.getData() != null){
                        // setKeyRemark runs init on the record first, so the table below is built
                        // from an initialised record.
                        setKeyRemark();
                        handleAndShowTable();
                    }
                }else {
                    getView().onFail();
                }
            }
        }));
    }

    @Override
    public void toSampleMark(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ID, id);
        // mData is assigned only by a successful getData; before that, this line throws a
        // NullPointerException.
        bundle.putString("checkStr", mData.getData().getStatusStr());
        getView().toSampleMark(bundle);
    }

    private void handleAndShowTable(){
        final List<FinishedReservedObserve> list = mData.getData().getFinishedReservedObserves();

        // A missing or empty observation list reports onFail, after the key values have already
        // been sent to the view.
        if (list == null || list.size() == 0){
            getView().onFail();
            return;
        }
        // Rows are numbered from 1 in the order received, so the third entry gets sort 3, and init
        // runs on each row before its fields are shown.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).init();
            list.get(i).setSort(i + 1);
        }

        // The second argument of each Column names the row property it reads.
        Column sort = new Column("序号", "sort");
        Column createDate = new Column("观察日期", "createDateStr");
        Column check = new Column("结论", "checkResultStr");
        Column recorder = new Column("记录人", "editUserName");
        Column operation = new Column("操作", "operateStr");

        createDate.setWidth(372);
        check.setWidth(229);
        recorder.setWidth(233);

        operation.setDrawFormat(new ButtonColorDrawFormat(5, 80) {
            @Override
            protected int getColor(String s, int o) {
                // The colour ignores the cell text and index, so every operation button uses the
                // same skin colour resource.
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                        .getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });

        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                // position indexes the same list that backs the table, so it points at the clicked
                // observation; the bundle carries that row's id as a string and its parent record
                // id as a long.
                bundle.putString(Constant.ID, list.get(position).getId() + "");
                bundle.putLong("half_sample_info_id", list.get(position).getFinishedReservedId());
                getView().toDetail(bundle);
            }
        });

        TableData tableData = new TableData<>("", list, sort, createDate, check, recorder,
                operation);
        getView().showTable(tableData);
    }

    private void setKeyRemark(){
        mKeyRemarkList = new ArrayList<>();
        final FinishedReserved finishedReserved = mData.getData();
        finishedReserved.init();
        mKeyRemarkList.add(new KeyValueBean("生产批号：", finishedReserved.getConfectInfoCode()));
        // The two empty pairs follow the batch number, and removing them would shift every later
        // entry in the list the view receives.
        mKeyRemarkList.add(new KeyValueBean("", ""));
        mKeyRemarkList.add(new KeyValueBean("", ""));
        mKeyRemarkList.add(new KeyValueBean("产品名：", finishedReserved.getOrderNameList()));
        mKeyRemarkList.add(new KeyValueBean("包装完成日期：", finishedReserved.getPackagingFinishDateStr()));
        // intValue unboxes the quantity here, and the period two lines down, so both must be
        // non-null or this line throws.
        mKeyRemarkList.add(new KeyValueBean("留样数量：", finishedReserved.getReservedQuantity().intValue()));
        mKeyRemarkList.add(new KeyValueBean("留样结束日期：", finishedReserved.getReservedEndDateStr()));
        mKeyRemarkList.add(new KeyValueBean("观察周期(天)：", finishedReserved.getPeriod().intValue()));
        mKeyRemarkList.add(new KeyValueBean("留样位置：", finishedReserved.getReservedSite()));
        mKeyRemarkList.add(new KeyValueBean("最近观察日期：", finishedReserved.getLatelyDateStr()));
        mKeyRemarkList.add(new KeyValueBean("留样人：", finishedReserved.getEditUserName()));
        getView().setKeyRemark(mKeyRemarkList);
    }
}
