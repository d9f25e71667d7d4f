/*
 * Drives the before-production clearance edit screen. It builds the same fixed checklist table and
 * two unsigned signature slots as the after-production editor, but queries and writes records with
 * type 0. The beans in mList are shared with the table, so a tap on the checkbox column changes
 * the state that checkData validates before signing. After the operator signs, a record is created
 * and the view moves to the detail screen. getDetail makes the same jump if an operator signature
 * is already stored. Responses whose code is not 200 only hide the loading indicator.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxTextDrawEnableFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.bean.ProduceDisinfectionBean;
import com.drarovia.api.produce.bean.ProduceDisinfectionListBean;
import com.drarovia.api.produce.pack.in.AddPackagingClearJoin;
import com.drarovia.api.produce.pack.out.GetPackagingClearByPackagingInfoIdAndTypeOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IDisinfectionBeforeProductionEditContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class DisinfectionBeforeProductionEditPresenterImpl extends BasePresenterImpl<IDisinfectionBeforeProductionEditContract.View> implements IDisinfectionBeforeProductionEditContract.Presenter {
    
    
    
    /**
     * Assigned from a successful getDetail response and not read elsewhere in this class.
     */
    private ResponseData<GetPackagingClearByPackagingInfoIdAndTypeOut> mData;
    /**
     * The same list object is passed to handleTableData, so its select flags always reflect the
     * checkbox taps.
     */
    private List<ProduceDisinfectionBean> mList;
    
    @Override
    public void handleData() {
        ProduceDisinfectionListBean disinfectionListBean = new ProduceDisinfectionListBean();
        disinfectionListBean.init();
        // Read after init, which fills the checklist.
        mList = disinfectionListBean.getDisinfectionList();
        handleTableData(mList);
        handleSignatureData();
    }
    
    @Override
    public boolean checkData() {
        // Returns false at the first unchecked row, after showing the prompt and scrolling to that
        // index; for example, if only index 4 is unchecked, the list scrolls to 4. It returns true
        // for an empty list, and mList is null until handleData runs.
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isSelect()) {
                getView().showMessage("请完成所有清场明细");
                getView().scrollToPosition(i);
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void onSignatureSuccess(String path, long id) {
        getView().showLoading(true);
        // The request holds the operator image path and the packaging id; setType(0) below ties it
        // to the type 0 lookup in getDetail.
        AddPackagingClearJoin addPackagingClearJoin = new AddPackagingClearJoin();
        addPackagingClearJoin.setOperateSignatureImg(path);
        addPackagingClearJoin.setPackagingInfoId(id);
        addPackagingClearJoin.setType(0);
        addDisposable(JndProduceApi.addPackagingClear(addPackagingClearJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Only the response code matters here, so no data class is given. On 200 the view
                // moves to the detail screen with the packaging id under the key "id".
                ResponseData<String> data = new ResponseData<>(response.body() , null);
                if(data.getCode() == 200){
                    getView().showMessage("签名成功");
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", id);
                    getView().jumpDetail(bundle);
                }
            }
        }));
    }
    
    
    @Override
    public void getDetail(long id) {
        getView().showLoading(true);
        // Type 0 is the same value onSignatureSuccess writes.
        addDisposable(JndProduceApi.getPackagingClearByPackagingInfoIdAndType(id, 0, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackagingClearByPackagingInfoIdAndTypeOut> data = new ResponseData<>(response.body(), GetPackagingClearByPackagingInfoIdAndTypeOut.class);
                if (data.getCode() == 200) {
                    mData = data;
                    // A record that already has an operator signature skips straight to the detail
                    // screen. A null record or an empty image path keeps the user here to sign.
                    if(data.getData() != null
                        && !TextUtils.isEmpty(data.getData().getOperateSignatureImg())){
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", id);
                        getView().jumpDetail(bundle);
                    }
                }
                
            }
        }));
    }
    
    private void handleSignatureData() {
        // A local list that hides the mList field. Neither slot gets an image or date, so both
        // show as unsigned.
        List<SigningMessagesBean> mList = new ArrayList<>();
        SigningMessagesBean signingMessagesBean = new SigningMessagesBean();
        signingMessagesBean.setName("操作人");
        signingMessagesBean.setRoleName("操作人");
        mList.add(signingMessagesBean);
        
        SigningMessagesBean signingMessagesBean2 = new SigningMessagesBean();
        signingMessagesBean2.setName("复核人");
        signingMessagesBean2.setRoleName("复核人");
        mList.add(signingMessagesBean2);
        
        getView().initSignatureView(mList);
    }
    
    private void handleTableData(List<ProduceDisinfectionBean> data) {
        Column<String> sortCol = new Column<>("序号", "sort");
        Column<String> projectCol = new Column<>("清场项目", "project");
        Column<String> desCol = new Column<>("清场需求", "des");
        Column<String> operationCol = new Column<>("检查结果", "operation");
        // The widths total 1018 across the four columns.
        sortCol.setWidth(69);
        projectCol.setWidth(318);
        desCol.setWidth(531);
        operationCol.setWidth(100);
        // The checkbox state is read from the row bean's select flag, not from the cell's string
        // value.
        operationCol.setDrawFormat(new CheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "符合" ) {
            @Override
            protected boolean isCheck(int row) {
                return data.get(row).isSelect();
            }
        });
        operationCol.setOnColumnItemClickListener(new OnColumnItemClickListener<String>() {
            
            @Override
            public void onClick(Column<String> column, String value, Object o, int position) {
                ProduceDisinfectionBean bean = data.get(position);
                bean.setSelect(!bean.isSelect());
            }
        });
        // The title is empty, and each column's second argument names the bean field it displays.
        TableData<ProduceDisinfectionBean> table = new TableData<>("" , data, sortCol, projectCol, desCol , operationCol);
        getView().showTable(table);
    }
}
