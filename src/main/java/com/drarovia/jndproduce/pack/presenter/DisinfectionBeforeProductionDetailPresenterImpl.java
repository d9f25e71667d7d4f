/*
 * Shows the saved before-production clearance record read-only and collects the reviewer
 * signature. getDetail fetches the type 0 record, stores it in mData, then rebuilds the checklist
 * table and both signature slots. handleSignatureData reads mData, so handleData must not run
 * before a successful getDetail. onSignatureSuccess attaches the reviewer image to that record by
 * its id. On success it calls getDetail again so the slots redraw with the stored signature.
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
import com.drarovia.jndproduce.pack.contract.IDisinfectionBeforeProductionDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class DisinfectionBeforeProductionDetailPresenterImpl extends BasePresenterImpl<IDisinfectionBeforeProductionDetailContract.View> implements IDisinfectionBeforeProductionDetailContract.Presenter {
    
    
    /**
     * Set on each getDetail call; nothing else in this class reads it.
     */
    private long mId;
    /**
     * Holds the last 200 response. handleSignatureData and onSignatureSuccess both read its data,
     * so both depend on a completed fetch.
     */
    private ResponseData<GetPackagingClearByPackagingInfoIdAndTypeOut> mData;
    
    @Override
    public void handleData() {
        ProduceDisinfectionListBean disinfectionListBean = new ProduceDisinfectionListBean();
        disinfectionListBean.init();
        // The table shows the fixed local checklist, not values from mData; only the signature
        // slots come from the server record.
        handleTableData(disinfectionListBean.getDisinfectionList());
        handleSignatureData();
    }
    
    
    @Override
    public void getDetail(long id) {
        this.mId = id;
        getView().showLoading(true);
        // Type 0 is the value the before-production edit presenter writes when it creates the
        // record.
        addDisposable(JndProduceApi.getPackagingClearByPackagingInfoIdAndType(id, 0, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackagingClearByPackagingInfoIdAndTypeOut> data = new ResponseData<>(response.body(), GetPackagingClearByPackagingInfoIdAndTypeOut.class);
                if (data.getCode() == 200) {
                    mData = data;
                    // Rebuilds only after mData is assigned, because handleSignatureData reads it.
                    handleData();
                }
                
            }
        }));
    }
    
    /**
     * 签名成功回调 -- 复核人
     */
    @Override
    public void onSignatureSuccess(String path, long id) {
        getView().showLoading(true);
        UpPackagingClearCheckSignatureImgByIdJoin upPackagingClearCheckSignatureImgByIdJoin = new UpPackagingClearCheckSignatureImgByIdJoin();
        upPackagingClearCheckSignatureImgByIdJoin.setCheckSignatureImg(path);
        upPackagingClearCheckSignatureImgByIdJoin.setPackagingInfoId(id);
        // The record id comes from the last fetched detail, so getDetail must have succeeded
        // first; the packaging id is sent in its own field.
        upPackagingClearCheckSignatureImgByIdJoin.setId(mData.getData().getId());
        addDisposable(JndProduceApi.upPackagingClearCheckSignatureImgById(upPackagingClearCheckSignatureImgByIdJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> data = new ResponseData<>(response.body() , null);
                if(data.getCode() == 200){
                    getView().showMessage("签名成功");
                    // Refetching runs handleData again, so the reviewer slot shows the stored
                    // image and date from the server, not a locally patched value.
                    getDetail(id);
                }
            }
        }));
    }
    
    private void handleSignatureData() {
        GetPackagingClearByPackagingInfoIdAndTypeOut detailOut = mData.getData();
        List<SigningMessagesBean> mList = new ArrayList<>();
        SigningMessagesBean signingMessagesBean = new SigningMessagesBean();
        signingMessagesBean.setName("操作人");
        signingMessagesBean.setRoleName("操作人");
        mList.add(signingMessagesBean);
        // A null or empty image path leaves the operator slot unsigned with no date. Otherwise the
        // image and date are copied from the record.
        if(!TextUtils.isEmpty(detailOut.getOperateSignatureImg())){
            signingMessagesBean.setSignatureImg(detailOut.getOperateSignatureImg());
            signingMessagesBean.setFinishDate(detailOut.getOperateSignatureDate());
        }
        
        SigningMessagesBean signingMessagesBean2 = new SigningMessagesBean();
        signingMessagesBean2.setName("复核人");
        signingMessagesBean2.setRoleName("复核人");
        mList.add(signingMessagesBean2);
        // The reviewer slot follows the same rule, using the check image and check date fields.
        if(!TextUtils.isEmpty(detailOut.getCheckSignatureImg())){
            signingMessagesBean2.setSignatureImg(detailOut.getCheckSignatureImg());
            signingMessagesBean2.setFinishDate(detailOut.getCheckSignatureDate());
        }
        
        getView().initSignatureView(mList);
    }
    
    /**
     * There is no draw format or click listener here, so the check column only shows the bean's
     * operation field and rows cannot be toggled.
     */
    private void handleTableData(List<ProduceDisinfectionBean> data) {
        Column<String> sortCol = new Column<>("序号", "sort");
        Column<String> projectCol = new Column<>("清场项目", "project");
        Column<String> desCol = new Column<>("清场需求", "des");
        Column<String> operationCol = new Column<>("检查结果", "operation");
        sortCol.setWidth(69);
        projectCol.setWidth(318);
        desCol.setWidth(531);
        operationCol.setWidth(100);
        
        TableData<ProduceDisinfectionBean> table = new TableData<>("" , data, sortCol, projectCol, desCol , operationCol);
        getView().showTable(table);
    }
}
