/*
 * Builds a seven-column table of material collect rows for the view, and creates a purchase apply
 * request from the list handed to the constructor. handleTableData works on whatever list it is
 * given and changes those rows, while getJoin reads mList, so the two agree only when the caller
 * passes the same list. addPlantrawApply shows the loading state, sends the request and reports
 * back through the callback once the server answers.
 */
package com.drarovia.purchase.material.ordersubscribe.presenter;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.AddPlantrawApplyDetailJoin;
import com.drarovia.api.purchase.in.AddPlantrawApplyJoin;
import com.drarovia.api.purchase.out.ProductPlantrawCollect;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.material.ordersubscribe.contract.ICreatePurchaseContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CreatePurchasePresenterImpl extends BasePresenterImpl<ICreatePurchaseContract.View> implements
    ICreatePurchaseContract.Presenter {
  private List<ProductPlantrawCollect> mList;

  public CreatePurchasePresenterImpl(List<ProductPlantrawCollect> list) {
    this.mList = list;
  }

  @Override
  public void handleTableData(List<ProductPlantrawCollect> list) {
    // An empty list yields a null table rather than an empty one, and no row is numbered or
    // initialised.
    if (list.size() == 0) {
      getView().showTable(null);
    } else {
      // Each row is initialised and numbered in place, starting at one, so the third row gets sort
      // 3; the caller's beans are changed too.
      for (int i = 0; i < list.size(); i++) {
        ProductPlantrawCollect bean = list.get(i);
        bean.init();
        bean.setSort(i + 1);
      }
      // The second argument names the bean field each cell reads; the sort column keeps the
      // library's default width.
      Column<String> mColumn1 = new Column<>("序号", "sort");
      Column<String> mColumn2 = new Column<>("工厂原料编号", "plantrawCode");
      Column<String> mColumn3 = new Column<>("商品名", "goodsName");
      Column<String> mColumn4 = new Column<>("标准中文名", "chineseName");
      Column<String> mColumn5 = new Column<>("需求重量(kg)", "needWeightStr");
      Column<String> mColumn6 = new Column<>("申购重量(kg)", "applyWeightStr");
      Column<String> mColumn7 = new Column<>("计划回料日期", "planDateStr");
      mColumn2.setWidth(148);
      mColumn3.setWidth(198);
      mColumn4.setWidth(307);
      mColumn5.setWidth(124);
      mColumn6.setWidth(124);
      mColumn7.setWidth(121);

      TableData<ProductPlantrawCollect> tableData = new TableData<>("", list, mColumn1, mColumn2,
          mColumn3, mColumn4, mColumn5, mColumn6, mColumn7);
      getView().showTable(tableData);
    }
  }

  @Override
  public void addPlantrawApply(AddPlantrawApplyJoin join, final Action0<Boolean> callBack) {
    getView().showLoading(true);
    addDisposable(JndPurchaseApi.addPlantrawApply(join, new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        // No class is given, so only the response code is used; callBack gets true on 200 and is
        // not called at all for any other code.
        ResponseData responseData = new ResponseData<>(response.body(), null);
        if (responseData.getCode() == 200) {
          callBack.call(true);
        }
      }
    }));
  }

  @Override
  public AddPlantrawApplyJoin getJoin() {
    AddPlantrawApplyJoin join = new AddPlantrawApplyJoin();
    List<AddPlantrawApplyDetailJoin> applyDetailJoins = new ArrayList<>();
    // One detail entry is made per row, copying seven fields; an empty mList gives a request with
    // an empty detail list.
    for (ProductPlantrawCollect collect : mList) {
      AddPlantrawApplyDetailJoin detailJoin = new AddPlantrawApplyDetailJoin();
      detailJoin.setPrivate(collect.getPrivate());
      detailJoin.setApplyWeight(collect.getApplyWeight());
      detailJoin.setPlanDate(collect.getPlanDate());
      detailJoin.setPlantrawCode(collect.getPlantrawCode());
      detailJoin.setPlantrawDescription(collect.getPlantrawDescription());
      detailJoin.setPlantrawId(collect.getPlantrawId());
      detailJoin.setPlantrawName(collect.getPlantrawName());
      applyDetailJoins.add(detailJoin);
    }
    join.setAddPlantrawApplyDetailJoins(applyDetailJoins);
    return join;
  }
}
