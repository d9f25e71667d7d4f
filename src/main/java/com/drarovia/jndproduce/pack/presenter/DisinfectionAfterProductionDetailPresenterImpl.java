/*
 * Shows a post-production clearance record. getDetail loads it with type 1 and stores the
 * response, then handleData builds the checklist table and the two signature slots.
 * onSignatureSuccess sends the reviewer's signature image for the loaded record, then reloads
 * through getDetail so the view shows the new signature. handleData and onSignatureSuccess both
 * read mData, so they need a successful getDetail first.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.text.TextUtils;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.bean.ProduceDisinfectionBean;
import com.drarovia.api.produce.bean.ProduceDisinfectionListBean;
import com.drarovia.api.produce.pack.in.UpPackagingClearCheckSignatureImgByIdJoin;
import com.drarovia.api.produce.pack.out.GetPackagingClearByPackagingInfoIdAndTypeOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IDisinfectionAfterProductionDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class DisinfectionAfterProductionDetailPresenterImpl extends BasePresenterImpl<IDisinfectionAfterProductionDetailContract.View> implements IDisinfectionAfterProductionDetailContract.Presenter{

    /**
     * Latest successful response; supplies the signature fields and the record id.
     */
    private ResponseData<GetPackagingClearByPackagingInfoIdAndTypeOut> mData;
    private long mId;

    /**
     * Table rows come from a locally built ProduceDisinfectionListBean, not from the response;
     * only the signatures use mData.
     */
    @Override
    public void handleData() {
        ProduceDisinfectionListBean bean = new ProduceDisinfectionListBean();
        bean.init();
        handleTableData(bean.getDisinfectionList());
        handleSignatureData();
    }

    /**
     * Only a 200 code replaces mData and redraws the screen; any other code keeps the previous
     * state.
     */
    @Override
    public void getDetail(long id) {
        this.mId = id;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingClearByPackagingInfoIdAndType(id, 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackagingClearByPackagingInfoIdAndTypeOut> data = new ResponseData<>(response.body(), GetPackagingClearByPackagingInfoIdAndTypeOut.class);
                if (data.getCode() == 200){
                    mData = data;
                    handleData();
                }
            }
        }));
    }

    /**
     * id is the packaging info id; the record id is taken from mData, so a record must already be
     * loaded.
     */
    @Override
    public void onSignatureSuccess(String imgUrl , long id) {
        getView().showLoading(true);
        UpPackagingClearCheckSignatureImgByIdJoin join = new UpPackagingClearCheckSignatureImgByIdJoin();
        join.setCheckSignatureImg(imgUrl);
        join.setPackagingInfoId(id);
        join.setId(mData.getData().getId());
        addDisposable(JndProduceApi.upPackagingClearCheckSignatureImgById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200){
                    getView().showMessage("签名成功");
                    // Reloading refreshes mData and redraws the signatures with the new image.
                    getDetail(id);
                }
            }
        }));

    }
    /**
     * Always produces two entries, operator then reviewer. A role's image and date are set only
     * when its image is non-empty, so an unsigned role appears without them.
     */
    private void handleSignatureData(){
        GetPackagingClearByPackagingInfoIdAndTypeOut data = mData.getData();
        List<SigningMessagesBean> list = new ArrayList<>();
        SigningMessagesBean operator = new SigningMessagesBean();
        operator.setName("操作人");
        operator.setRoleName("操作人");
        list.add(operator);
        if (!TextUtils.isEmpty(data.getOperateSignatureImg())) {
            operator.setSignatureImg(data.getOperateSignatureImg());
            operator.setFinishDate(data.getOperateSignatureDate());
        }
        SigningMessagesBean check = new SigningMessagesBean();
        check.setName("复核人");
        check.setRoleName("复核人");
        list.add(check);
        if (!TextUtils.isEmpty(data.getCheckSignatureImg())){
            check.setSignatureImg(data.getCheckSignatureImg());
            check.setFinishDate(data.getCheckSignatureDate());
        }
        getView().initSignatureView(list);
    }
    /**
     * Columns bind to ProduceDisinfectionBean fields by name (sort, project, des, operation) and
     * use fixed widths.
     */
    private void handleTableData(List<ProduceDisinfectionBean> list){
        Column<Integer> seqColumn = new Column<>("序号", "sort");
        Column<String> bulkColumn = new Column<>("清场项目", "project");
        Column<String> bulkColumn1 = new Column<>("清场需求", "des");
        Column<String> bulkColumn2 = new Column<>("检查结果", "operation");

        seqColumn.setWidth(69);
        bulkColumn.setWidth(318);
        bulkColumn1.setWidth(531);
        bulkColumn2.setWidth(100);

        TableData<ProduceDisinfectionBean> tableData = new TableData<>("", list, seqColumn,bulkColumn,bulkColumn1,bulkColumn2);
        getView().showTable(tableData);
    }
}
