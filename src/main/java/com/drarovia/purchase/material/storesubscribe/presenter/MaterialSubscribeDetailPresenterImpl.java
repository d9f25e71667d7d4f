/*
 * Loads one material subscription (申购) record by id, then builds the view's key-value header and a
 * detail table whose status cells can be coloured and clicked, and also voids the record. The
 * loaded record is kept in mData by getMaterialSubscribeDetail. jumpOrderDetail, onInvalid and the
 * table's colour and click callbacks all read mData, so they rely on an earlier successful load.
 * The constructor flag isFromPurchase, together with an authorization check and the record's
 * checkStatus, decides whether unprocessed purchase-status cells open supplier selection.
 * Processed cells first fetch the related purchase order through getPurchaseId and then navigate.
 */
package com.drarovia.purchase.material.storesubscribe.presenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.GetPlantrawApplyByIdOut;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.api.purchase.out.PlantrawOrder;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.storesubscribe.contract.IMaterialSubscribeDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MaterialSubscribeDetailPresenterImpl extends BasePresenterImpl<IMaterialSubscribeDetailContract.View> implements IMaterialSubscribeDetailContract.Presenter {

    /**
     * Set only by the constructor. When true, an unprocessed purchase-status cell is coloured and
     * clickable, but only if the addPlantrawOrder authorization passes and checkStatus is 2.
     */
    private boolean isFromPurchase=false;

    /**
     * Stays null until the first getMaterialSubscribeDetail response has code 200 and non-null
     * data. Later successful loads replace it.
     */
    private GetPlantrawApplyByIdOut mData;

    public MaterialSubscribeDetailPresenterImpl(boolean isFromPurchase) {
        this.isFromPurchase = isFromPurchase;
    }

    /**
     * 功   能：处理键值对备注
     */
    private void handleKeyRemark() {

        mData.init();

        List<KeyValueBean> list = new ArrayList<>();

        // The code entry shows these four status labels beside it and spans 3 columns.
        List<KeyValueLabelBean> labelList=new ArrayList<>();
        labelList.add(new KeyValueLabelBean(mData.getTypeStr()));
        labelList.add(new KeyValueLabelBean(mData.getCheckStatusStr()));
        labelList.add(new KeyValueLabelBean(mData.getPurchaseStatusStr()));
        labelList.add(new KeyValueLabelBean(mData.getPutStatusStr()));
        list.add(new KeyValueBean.Builder().setKey("申购单号：").setValue(mData.getCode()).setColumn(3).setLabelList(labelList).build());
        list.add(new KeyValueBean("申购时间：", DateUtil.getDateYYYYMMDD_java(mData.getApplyDate())));
        list.add(new KeyValueBean("申购人：", mData.getApplyUserName()));
        list.add(new KeyValueBean("计划回齐日期：", DateUtil.getDateYYYYMMDD_java(mData.getPlanDate())));
        list.add(new KeyValueBean("实际回齐日期：", DateUtil.getDateYYYYMMDD_java(mData.getAllDate())));

        // Each optional entry is added only when its text is non-empty, so the header can hold 5
        // to 9 entries. The order code uses the clickable text colour.
        if (!TextUtils.isEmpty(mData.getOrderCode())) {
            list.add(new KeyValueBean("订单号：", mData.getOrderCode(), R.color.textClickableColor));
        }

        if (!TextUtils.isEmpty(mData.getOrderName())) {
            list.add(new KeyValueBean("订单名：", mData.getOrderName()));
        }

        if (!TextUtils.isEmpty(mData.getCause())) {
            list.add(new KeyValueBean("额外申购原因：", mData.getCause()));
        }

        if (!TextUtils.isEmpty(mData.getFallcause())) {
            list.add(new KeyValueBean("作废原因：", mData.getFallcause()));
        }

        mData.init();

        getView().setKeyRemark(list);

    }


    /**
     * 功   能：处理Table列表
     */
    private void handleTableData(List<PlantrawApplyDetail> list){

        // An empty list sends a null table to the view and returns before any column is built.
        if(list.size()==0){
            getView().showTable(null);
            return;
        }

        for(int i=0;i<list.size();i++){

            PlantrawApplyDetail obj=list.get(i);

            obj.init();

            // Row numbers start at 1, so the third row shows 3 in the 序号 column.
            obj.setSort(i+1);

            Integer purchaseStatus=obj.getPurchaseStatus();//采购状态

            //purchaseStatus------0:未处理;1:已处理

            if(purchaseStatus==0){
                obj.setPurchaseStatusStr("未处理");
            }else if(purchaseStatus==1){
                obj.setPurchaseStatusStr("已处理");
            }

        }

        // The second argument names the bean field each cell is read from. Columns 1, 7 and 8 keep
        // the default width.
        Column column1 = new Column<>("序号", "sort");

        Column column2 = new Column<>("工厂原料编号", "plantrawCode");

        Column column3 = new Column<>("商品名", "goodsName");

        Column column4 = new Column<>("标准中文名", "chineseName");

        Column column5 = new Column<>("申购重量(kg)", "subscribeWeightStr");

        Column column6 = new Column<>("计划回料日期", "planDateStr");

        Column column7 = new Column<>("采购状态", "purchaseStatusStr");

        Column column8 =new Column<>("回料状态", "putStatusStr");

        Column column9 = new Column<>("回料重量(kg)", "putWeightStr");
        column2.setWidth(132);
        column3.setWidth(184);
        column4.setWidth(236);
        column5.setWidth(104);
        column6.setWidth(104);
        column9.setWidth(99);

        // A processed cell gets the skin's button colour. An unprocessed cell gets the fill colour
        // only when all three purchase conditions hold. Every other cell returns "#00FFFFFF",
        // whose alpha of 00 makes it fully transparent, so no button shows.
        column7.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String selectObj, int pos) {

                if ("已处理".equals(selectObj)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.buttonBgColor));
                }else{
                    if(isFromPurchase){
                        //需要判断权限
                        if(SystemInfo.isAuthorization("/purchase-server/plantrawOrder/addPlantrawOrder")){
                            if (mData.getCheckStatus() == 2) {
                                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.fillColor));
                            }
                        }
                    }
                }
                return Color.parseColor("#00FFFFFF");
            }
        });

        // The click rule follows the colour rule, so only visibly coloured cells do anything.
        column7.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {

                Bundle bundle=new Bundle();

                // The bundle is built before the branch, but only the supplier jump uses it.
                bundle.putLong("id",list.get(position).getPlantrawId());//工厂原料id

                bundle.putLong("target_id",list.get(position).getId());//本条申购表id

                // For a processed row, the row's contractDetailId is used to look up the purchase
                // order, and the bundle is ignored.
                if("已处理".equals(value)){
                    //获取采购单
                    getPurchaseId(list.get(position).getContractDetailId());
                }else{

                    if(isFromPurchase){
                        //需要判断权限
                        if(SystemInfo.isAuthorization("/purchase-server/plantrawOrder/addPlantrawOrder")){
                            if (mData.getCheckStatus() == 2) {
                                getView().jumpSupplier(bundle);
                            }
                        }
                    }
                }
            }
        });

        // The put-status cell is transparent when the row's putStatus is 0 or the record's
        // checkStatus is 3. Otherwise it gets the button colour.
        column8.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String selectObj, int pos) {

                if (list.get(pos).getPutStatus()==0||mData.getCheckStatus()==3) {
                    return Color.parseColor("#00FFFFFF");
                }else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.buttonBgColor));
                }

            }
        });

        column8.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {

                Bundle bundle=new Bundle();
                bundle.putLong("id",list.get(position).getContractDetailId());//采购单条目id

                // This uses the same condition as the put-status colour rule, so transparent cells
                // ignore taps.
                if(!(list.get(position).getPutStatus()==0||mData.getCheckStatus()==3)){
                    //回料状态不为0且审核状态不为3时才可以点击
                    getView().jumpPurchaseDetail(bundle);

                }

            }
        });

        // The table has an empty title, and cells are shown in the order the columns are passed.
        TableData<PlantrawApplyDetail> tableData=new TableData<>(
                "",
                list,
                column1,column2,column3,column4,
                column5,column6,column7,column8,column9);

        getView().showTable(tableData);

    }


    /**
     * 功   能：根据采购单条目id获得采购单id,进入采购计划单条目详情
     */
    private void getPurchaseId(Long plantrawApplyDetailId){

        getView().showLoading(true);

        addDisposable(JndPurchaseApi.getPlantrawOrderByPlantrawOrderDetailId(plantrawApplyDetailId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData backData = new ResponseData<>(response.body(),PlantrawOrder.class);

                // On a non-200 code, no navigation happens and no message is shown.
                if (backData.getCode() == 200) {

                    Bundle bundle=new Bundle();
                    // The purchase order's own id from the response is passed on, not the detail
                    // id used in the lookup.
                    bundle.putLong("id",((PlantrawOrder)backData.getData()).getId());

                    getView().jumpMaterialPurchaseOrderDetail(bundle);

                }
            }
        }));
    }


    /**
     * 功   能：查看原订单
     */
    @Override
    public void jumpOrderDetail() {

        Bundle bundle=new Bundle();
        bundle.putLong("id",mData.getOrderId());

        getView().jumpOrderDetail(bundle);

    }

    /**
     * 功   能：获取申购单详情
     */
    @Override
    public void getMaterialSubscribeDetail(long id) {

        getView().showLoading(true);

        addDisposable(JndPurchaseApi.getPlantrawApplyById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData backData = new ResponseData<>(response.body(),GetPlantrawApplyByIdOut.class);

                // Both checks must pass. Otherwise mData keeps its previous value and the view is
                // not updated beyond hiding the loading indicator.
                if (backData.getCode() == 200 && backData.getData()!=null) {

                    mData = (GetPlantrawApplyByIdOut) backData.getData();

                    // The table is built first. Its callbacks read mData when drawn or tapped, so
                    // they see this newly assigned record.
                    handleTableData(mData.getPlantrawApplyDetails());

                    //设置键值对
                    handleKeyRemark();

                    //设置签名流程
                    getView().initSignatureView(mData.getId(),
                            mData.getTaskCode(), mData.getCheckStatus());

                    // The view chooses which buttons to show from checkStatus and type.
                    getView().showButton(mData.getCheckStatus(),mData.getType());

                }
            }
        }));
    }

    /**
     * 功   能：作废
     */
    @Override
    public void onInvalid(String cause) {

        getView().showLoading(true);

        // This needs mData from an earlier successful load, because the id comes from it.
        addDisposable(JndPurchaseApi.invalidPlantrawApply(mData.getId(), cause, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData backData = new ResponseData<>(response.body(),null);

                if (backData.getCode() == 200) {

                    Bundle bundle=new Bundle();

                    getView().showMessage("申购单作废成功");
                    // The event with code 2512 goes out on the default bus before returning, and
                    // back receives an empty bundle.
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().back(bundle);

                }
            }
        }));
    }
}
