/*
 * Drives the after-production clearance edit screen. handleData builds a fixed checklist from
 * ProduceDisinfectionListBean and gives the view a four-column table and two unsigned signature
 * slots. Each row's check state lives on its bean in mList, which the table's checkbox column both
 * reads and flips, so checkData sees every tap. getDetail queries with type 1 and
 * onSignatureSuccess writes with type 1, and each sends the view to the detail screen with the
 * same id once an operator signature exists. Responses whose code is not 200 only clear the
 * loading indicator.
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
import com.drarovia.jndproduce.pack.contract.IDisinfectionAfterProductionEditContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class DisinfectionAfterProductionEditPresenterImpl extends BasePresenterImpl<IDisinfectionAfterProductionEditContract.View> implements IDisinfectionAfterProductionEditContract.Presenter {
    
    
    
    /**
     * Assigned from a successful getDetail response; nothing else in this class reads it.
     */
    private ResponseData<GetPackagingClearByPackagingInfoIdAndTypeOut> mData;
    /**
     * Holds the same list instance that is handed to the table, so checkbox taps change these
     * beans and checkData reads their select flags directly.
     */
    private List<ProduceDisinfectionBean> mList;
    
    @Override
    public void handleData() {
        ProduceDisinfectionListBean disinfectionListBean = new ProduceDisinfectionListBean();
        // init fills the bean's checklist, so getDisinfectionList is read only after it.
        disinfectionListBean.init();
        mList = disinfectionListBean.getDisinfectionList();
        handleTableData(mList);
        handleSignatureData();
    }
    
    /**
     * 校验是否所有清场明细都已勾选
     */
    @Override
    public boolean checkData() {
        // Stops at the first unchecked row. With rows 0 and 1 checked and row 2 not, it shows the
        // prompt, scrolls to index 2 and returns false. An empty list returns true, and handleData
        // must have run first so that mList is set.
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isSelect()) {
                getView().showMessage("请完成所有清场明细");
                getView().scrollToPosition(i);
                return false;
            }
        }
        return true;
    }
    
    /**
     * 签名成功的回调
     */
    @Override
    public void onSignatureSuccess(String path, long id) {
        // Creates the clearance record with the operator signature image path and type 1, the same
        // type getDetail queries, so the record written here is the one the detail lookup finds.
        getView().showLoading(true);
        AddPackagingClearJoin addPackagingClearJoin = new AddPackagingClearJoin();
        addPackagingClearJoin.setOperateSignatureImg(path);
        addPackagingClearJoin.setPackagingInfoId(id);
        addPackagingClearJoin.setType(1);
        addDisposable(JndProduceApi.addPackagingClear(addPackagingClearJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed with no data class because only the code is checked. On 200
                // the view moves to the detail screen keyed by the same packaging id.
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
    
    /**
     * 获取接口数据
     */
    @Override
    public void getDetail(long id) {
        getView().showLoading(true);
        // Type 1 matches setType(1) in onSignatureSuccess.
        addDisposable(JndProduceApi.getPackagingClearByPackagingInfoIdAndType(id, 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackagingClearByPackagingInfoIdAndTypeOut> data = new ResponseData<>(response.body(), GetPackagingClearByPackagingInfoIdAndTypeOut.class);
                if (data.getCode() == 200) {
                    mData = data;
                    // Jumps only when a record exists and already has an operator signature image.
                    // Null data or an empty path leaves the user on this screen to sign.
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
        // A local list, separate from the mList field. Both slots carry only a name and a role,
        // with no image or date, so the view shows them as unsigned.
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
        // The four column widths add up to 69 + 318 + 531 + 100 = 1018.
        sortCol.setWidth(69);
        projectCol.setWidth(318);
        desCol.setWidth(531);
        operationCol.setWidth(100);
        // Draws a checkbox labelled with the given text. Its checked state comes from the row
        // bean's select flag, not from the cell value.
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
        // The title is an empty string. Rows are the beans in data, and each column's second
        // constructor argument names the bean field it shows.
        TableData<ProduceDisinfectionBean> table = new TableData<>("" , data, sortCol, projectCol, desCol , operationCol);
        getView().showTable(table);
    }
}
