/*
 * Shows the detail of one release order: getData fetches a HalfGreen by id and stores the response
 * in mData. On success it fills the header pairs, sets up the signature view and draws a checklist
 * table. setKeyRemark reads mData, so it must run only after mData is assigned. The checklist rows
 * are fixed and never depend on the fetched record.
 */
package com.gallatix.jndproductstandard.half.record.presenter;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.half.HalfApi;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.api.productstandard.standard.HalfGreen;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.half.record.contract.IHalfPassDetailContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 放行单详情
 */
public class HalfPassDetailPresenterImpl extends BasePresenterImpl<IHalfPassDetailContract.View> implements IHalfPassDetailContract.Presenter {
    /**
     * Assigned only when the response succeeds, just before setKeyRemark reads it.
     */
    private ResponseData<HalfGreen> mData;
    private List<PassBean> list;

    @Override
    public void getData(String id) {
        getView().showLoading(true);
        addDisposable(HalfApi.getHalfGreenById(id,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<HalfGreen> responseData = new ResponseData<>(response.body(), HalfGreen.class);
                // A failed response and a successful one with null data both end in onFail(), with
                // no header and no table.
                if(responseData.isSuccess()){
                    mData = responseData;
                    HalfGreen data = responseData.getData();
                    if(data!=null){
                        setKeyRemark();
                        getView().initSignatureView(data.getTaskCode(), data.getCheckStatus());
                        handleAndShowTable();
                    }else{
                        getView().onFail();
                    }
                }else{
                    getView().onFail();
                }
            }
        }));
    }

    private List<KeyValueBean> mRemarkList;
    /**
     * 显示标题
     */
    private void setKeyRemark() {
        mRemarkList = new ArrayList<>();
        mRemarkList.clear();

        HalfGreen model = mData.getData();
        // init() is called before any getters are read for the header values.
        model.init();
        mRemarkList.add(new KeyValueBean("放行单号：", model.getCode()));
        // Two empty pairs follow the order code as blank entries in the list the view receives.
        mRemarkList.add(new KeyValueBean("", ""));
        mRemarkList.add(new KeyValueBean("", ""));

        mRemarkList.add(new KeyValueBean("产品名：", model.getOrderNameList()));
        mRemarkList.add(new KeyValueBean("生产批号：", model.getConfectInfoCode()));
        mRemarkList.add(new KeyValueBean("总配制重量：", model.getRealityExistWeightStr()));
        mRemarkList.add(new KeyValueBean("配制完成日期：", model.getConfectFinishDateStr()));

        // The check status string is passed separately from the key-value list.
        getView().setKeyRemark(model.getCheckStatusStr(), mRemarkList);
    }

    /**
     * 显示表格
     */
    private void handleAndShowTable() {
        list = new ArrayList<>();
        // Every row carries its sort number, its question and the value 1 as its third argument,
        // whatever the fetched record contains.
        list.add(new PassBean(1, "半成品检验是否有记录、是否合格", 1));
        list.add(new PassBean(2, "车间空气检验是否有记录、是否合格", 1));
        list.add(new PassBean(3, "设备、工作台检验是否有记录、是否合格", 1));
        list.add(new PassBean(4, "人员手部检验是否有记录、是否合格", 1));
        list.add(new PassBean(5, "水质检验是否有记录、是否合格", 1));

        // The columns read PassBean's sort, content and resultStr fields by name.
        Column<Integer> column1 = new Column<>("序号", "sort");
        Column<String> column2 = new Column<>("审核内容", "content");
        Column<String> column3 = new Column<>("审核结论", "resultStr");

        TableData<PassBean> tableData = new TableData<>("", list, column1, column2, column3);
        getView().showTable(tableData);
    }
}
