/*
 * Loads one reserved-sample record by id and turns it into view content: a key/value remark list
 * and an observation table whose action column opens each observation's detail. The response is
 * checked in two steps. A 200 code with a JSON null data member posts a NullJsonEvent and renders
 * nothing. Any other response is parsed into ResponseData and either rendered or reported through
 * onFail. toSampleMark reads the cached response in mData, so it needs a prior successful getData.
 */
package com.gallatix.jndproductstandard.half.sample.presenter;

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
import com.drarovia.api.productstandard.half.HalfApi;
import com.drarovia.api.productstandard.standard.HalfReserved;
import com.drarovia.api.productstandard.standard.HalfReservedObserve;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.half.sample.contract.IHalfSampleDetailContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfSampleDetailPresenterImpl extends BasePresenterImpl<IHalfSampleDetailContract.View> implements
        IHalfSampleDetailContract.Presenter {
    private List<KeyValueBean> mKeyRemarkList;
    /**
     * Holds the last successful response. It stays null until getData succeeds, and toSampleMark
     * and both builders read from it.
     */
    private ResponseData<HalfReserved> mData;

    @Override
    public void getData(String id) {
        getView().showLoading(true);
        addDisposable(HalfApi.getHalfReservedById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Reads the raw data member so that a JSON null can be detected before
                // ResponseData is built. The toString of Gson's JsonNull is the text null.
                JsonElement jsonElement = new JsonParser().parse(response.body()).getAsJsonObject().get("data");
                // Example: the body {"code":200,"data":null} takes this branch. It posts the event
                // and returns, and the view gets no further update after loading is hidden.
                if (OkGoJsonUtil.getIntToJson(response.body(), "code") == 200 && "null".equals(jsonElement.toString())) {
                    EventBus.getDefault().post(new NullJsonEvent());
                    return;
                } else {
                    ResponseData<HalfReserved> rd = new ResponseData<>(response.body(), HalfReserved.class);
                    if (rd.isSuccess()) {
                        mData = rd;

                        // The button is shown on any successful response, even when its data is
                        // null.
                        getView().showButton();
                        if(mData.getData() != null){
                            // Both builders read mData, so they run only after it is assigned
                            // above.
                            setKeyRemark();
                            //初始化观察table
                            handleAndShowTable();
                        }
                    } else {
                        getView().onFail();
                    }
                }
            }
        }));
    }

    /**
     * 留样标物
     */
    @Override
    public void toSampleMark(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ID, id);
        // Sends the record's status string along with the id. It depends on mData and its data
        // being non-null, which only a successful getData guarantees.
        bundle.putString("checkStr", mData.getData().getStatusStr());
        getView().toSampleMark(bundle);
    }

    /**
     * 设置观察table
     */
    private void handleAndShowTable() {
        List<HalfReservedObserve> list = mData.getData().getHalfReservedObserves();
        // A null or empty observation list is reported as a failure, and no empty table is drawn.
        if(list==null || list.size()==0){
            getView().onFail();
            return;
        }
        // Each observation gets a 1-based sort number that matches its position; for example, the
        // third entry shows 3 in the first column. init() runs before the table reads the row
        // fields.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).init();
            list.get(i).setSort(i + 1);
        }

        // Each Column pairs a header title with the name of the field that the table reads from
        // every HalfReservedObserve row.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> createDateStr = new Column<>("观察日期", "createDateStr");
        Column<String> checkResultStr = new Column<>("结论", "checkResultStr");
        Column<String> editUserName = new Column<>("记录人", "editUserName");
        Column<String> caoZuo = new Column<>("操作", "operateStr");

        // Only three columns get fixed widths; the sort and action columns are given none.
        createDateStr.setWidth(372);
        checkResultStr.setWidth(229);
        editUserName.setWidth(237);
        // Draws the action cell as a button. Every row gets the same skin button color, whatever
        // its value or position.
        caoZuo.setDrawFormat(new ButtonColorDrawFormat(5,76) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.buttonBgColor));
            }
        });
        caoZuo.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                // position indexes the same list that was handed to TableData, so it maps back to
                // the clicked observation. The id is sent as a string and the parent id as a long.
                bundle.putString(Constant.ID, "" + list.get(position).getId());
                bundle.putLong("half_sample_info_id", list.get(position).getHalfReservedId());
                getView().toDetail(bundle);
            }
        });

        TableData<HalfReservedObserve> tableData = new TableData<>("", list, sort, createDateStr, checkResultStr, editUserName, caoZuo);
        ((IHalfSampleDetailContract.View) getView()).showTable(tableData);
    }

    /**
     * 设置备注内容
     */
    private void setKeyRemark() {
        mKeyRemarkList = new ArrayList<>();
        mKeyRemarkList.clear();
        HalfReserved reserved = mData.getData();
        // init() runs on the record before any of its getters below are read.
        reserved.init();
        mKeyRemarkList.add(new KeyValueBean("生产批号：", reserved.getConfectInfoCode()));
        // Two blank pairs follow the batch-number entry, and the view receives them as ordinary
        // list entries.
        mKeyRemarkList.add(new KeyValueBean("", ""));
        mKeyRemarkList.add(new KeyValueBean("", ""));
        mKeyRemarkList.add(new KeyValueBean("产品名：", reserved.getOrderNameList()));
        mKeyRemarkList.add(new KeyValueBean("配制完成日期：", reserved.getConfectFinishDateStr()));
        mKeyRemarkList.add(new KeyValueBean("留样重量(g)：", reserved.getReservedWeightStr()));
        mKeyRemarkList.add(new KeyValueBean("留样结束日期：", reserved.getReservedEndDateStr()));
        // getPeriod() must be non-null here, because toString() is called on it directly.
        mKeyRemarkList.add(new KeyValueBean("观察周期(天)：", reserved.getPeriod().toString()));
        mKeyRemarkList.add(new KeyValueBean("留样位置：", reserved.getReservedSite()));
        mKeyRemarkList.add(new KeyValueBean("最近观察日期：", reserved.getLatelyDateStr()));
        mKeyRemarkList.add(new KeyValueBean("留样人：", reserved.getEditUserName()));
        getView().setKeyRemark(mKeyRemarkList);
    }
}
