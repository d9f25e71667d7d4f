/*
 * Loads half-product scrap records from getFifteenDaysHalfScrap and shows them in a table with a
 * checkbox column. Each checkbox's state is stored in its entity's choose flag, so the selection
 * lives on the list objects themselves. addHalfScrapPlantrawApplyDetail submits a join object
 * built by the caller. On success, it hands the resulting apply id back to the view through
 * onBack.
 */
package com.drarovia.purchase.material.storesubscribe.presenter;

import android.os.Bundle;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.in.AddHalfScrapPlantrawApplyDetailJoin;
import com.drarovia.api.purchase.AddHalfScrapPlantrawApplyDetailOut;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.GetFifteenDaysHalfScrapEntityOut;
import com.drarovia.api.purchase.out.GetFifteenDaysHalfScrapOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.storesubscribe.contract.ISelectHalfOperationScrapContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SelectHalfOperationScrapPresenterImpl extends BasePresenterImpl<ISelectHalfOperationScrapContract.View> implements ISelectHalfOperationScrapContract.Presenter {

    /**
     * 功   能：获取15天内的半成品报废信息
     */
    @Override
    public void getFifteenDaysHalfScrap() {

        getView().showLoading(true);

        addDisposable(JndPurchaseApi.getFifteenDaysHalfScrap(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData backData = new ResponseData<>(response.body(),GetFifteenDaysHalfScrapOut.class);

                if (backData.getCode() == 200) {

                    // The outs list may be null or empty, and setFifteenDaysHalfScrapTable handles
                    // both.
                    List<GetFifteenDaysHalfScrapEntityOut> list=((GetFifteenDaysHalfScrapOut)backData.getData()).getOuts();

                    setFifteenDaysHalfScrapTable(list);

                }
            }
        }));
    }


    /**
     * 功   能：添加半成品报废原料
     */
    @Override
    public void addHalfScrapPlantrawApplyDetail(AddHalfScrapPlantrawApplyDetailJoin in) {

        getView().showLoading(true);

        addDisposable(JndPurchaseApi.addHalfScrapPlantrawApplyDetail(in, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData backData = new ResponseData<>(response.body(),AddHalfScrapPlantrawApplyDetailOut.class);

                if (backData.getCode() == 200) {

                    // This line and the navigation below run only on code 200. Any other code just
                    // hides the loading indicator.
                    getView().showMessage(getContext().getString(R.string.purchase_add_success));

                    Bundle bundle=new Bundle();
                    // The new apply id goes back to the view under "subscribe_id".
                    bundle.putLong("subscribe_id",((AddHalfScrapPlantrawApplyDetailOut)backData.getData()).getApplyId());

                    getView().onBack(bundle);
                }

            }
        }));
    }


    /**
     * 功   能：设置15天半成品报废列表
     */
    private void setFifteenDaysHalfScrapTable(List<GetFifteenDaysHalfScrapEntityOut> list){

        // A null or empty list gives the view a null table, and no columns are built.
        if(list==null||list.size()==0){
            getView().showFifteenDaysHalfScrapTable(null);
        }else{

            // init runs on every entity before any column reads its fields.
            for (GetFifteenDaysHalfScrapEntityOut entityOut : list) {
                entityOut.init();
            }

            Column<String> column1 = new Column<>("报废单号", "code");

            Column<String> column2 = new Column<>("报废原因", "reason");

            Column<String> column3 = new Column<>("报废单审定日期", "decideDateStr");

            Column<String> column4 = new Column<>("类型", "typeStr");

            Column<String> column5 = new Column<>("订单号", "orderCode");

            Column<String> column6 =new Column<>("报废重量(kg)", "scrapWeightStr");

            // On every draw, the checkbox reads the row's choose flag by position, so the checked
            // state follows the entity rather than the table.
            Column column7=new Column<>("选择", "choose",new CheckBoxDrawFormat<Object>(getContext(),74.0F){
                @Override
                protected boolean isCheck(Object selectObj, String selectTxt, int pos) {
                    return list.get(pos).isChoose();
                }
            });

            column1.setWidth(122);
            column2.setWidth(345);
            column3.setWidth(128);
            column4.setWidth(119);
            column5.setWidth(126);
            column6.setWidth(112);

            // A tap flips the row's choose flag, for example from false to true, and isCheck then
            // draws the new value.
            column7.setOnColumnItemClickListener((column, value, o, position) -> list.get(position).setChoose(!list.get(position).isChoose()));

            // Column 7 has no setWidth call, so its width comes from elsewhere, not from these
            // calls.
            TableData<GetFifteenDaysHalfScrapEntityOut> tableData=new TableData<>(
                    "",
                    list,
                    column1,column2,column3,column4,
                    column5,column6,column7);

            getView().showFifteenDaysHalfScrapTable(tableData);
        }

    }


}
