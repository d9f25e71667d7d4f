/*
 * Runs the semi-finished material receive form: loading the production filling record fills the
 * header fields of the shared request mJoin. Loading the batches fills mList and builds a table
 * with a checkbox column. Each toggle rebuilds mDetailList from the checked rows and hands it to
 * the view. Need weights typed for those rows go through setText, and checkData validates the
 * selection and weights. Once a signature arrives, one detail entry per checked row is built and
 * the task is published, opening the receive detail with the returned id.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.storage.HalfCheckStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetAllProductionBatchByProducProductionIdOut;
import com.drarovia.api.produce.out.GetAllProductionBatchByProductProductionIdDetailOut;
import com.drarovia.api.produce.out.GetProductProductionFillingByIdOut;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddHalfReceiveDetailJoin;
import com.drarovia.api.storage.in.PublishHalfReceiveTaskJoin;
import com.drarovia.api.storage.out.PublishHalfReceiveTaskOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IAddHalfReceiveContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增半成品申领明细
 */
public class AddHalfReceivePresenterImpl extends BasePresenterImpl<IAddHalfReceiveContract.View> implements IAddHalfReceiveContract.Presenter{

    /**
     * Request body shared by the header load and the publish step.
     */
    private final PublishHalfReceiveTaskJoin mJoin = new PublishHalfReceiveTaskJoin();
    /**
     * Checked rows only, holding the same objects as mList, so weights set through setText stay on
     * the batch rows; the list is cleared and refilled on each toggle.
     */
    private final List<GetAllProductionBatchByProductProductionIdDetailOut> mDetailList = new ArrayList<>();
    /**
     * Replaced on every batch load, and the table callbacks index into whichever list is current.
     */
    private List<GetAllProductionBatchByProductProductionIdDetailOut> mList = new ArrayList<>();
    @Override
    public void getAllProductionBatchByProducProductionId(Long id) {
         getView().startProgress(true);
         addDisposable(JndProduceApi.getAllProductionBatchByProducProductionId(id, new StringCallback() {
             @Override
             public void onSuccess(Response<String> response) {
                  getView().closeProgress();
                  ResponseData<GetAllProductionBatchByProducProductionIdOut> data = new ResponseData<>(response.body(),
                          GetAllProductionBatchByProducProductionIdOut.class);
                  if (data.getCode() == 200 && data.getData() != null) {
                      GetAllProductionBatchByProducProductionIdOut out = data.getData();
                      mList = out.getGetAllProductionBatchByProductProductionIdDetailOuts();
                      // A null batch list becomes empty so checkData and the table code can loop
                      // over it.
                      if (mList == null) {
                          mList = new ArrayList<>();
                      }
                      handleTableData();
                  }
             }
         }));
    }
    @Override
    public void showLoading(Boolean isShow) {
        getView().showLoading(isShow);
    }
    @Override
    public Boolean checkData() {
        // Both checks run and each failure shows its own message; with nothing checked,
        // mDetailList is empty, so only the selection message appears.
        boolean isCheck = false;
        for (GetAllProductionBatchByProductProductionIdDetailOut out: mList) {
            if (out.isCheck()) {
                isCheck = true;
            }
        }
        if (!isCheck) {
            getView().showMessage("请勾选需领料的批次");
        }
        boolean isNeedWeight = true;
        for (GetAllProductionBatchByProductProductionIdDetailOut out: mDetailList) {
            // A row fails when its text is empty or its stored weight is zero, so "0" becomes 0 ×
            // 1000 = 0 and is rejected.
            if (TextUtils.isEmpty(out.getNeedWeightStr()) || out.getNeedWeight().compareTo(new BigDecimal(0)) == 0) {
                getView().showMessage("请填写需求量");
                isNeedWeight = false;
            }
        }
        return isCheck && isNeedWeight;
    }
    @Override
    public void onSignatureSuccess(String signure) {
        mJoin.setSignatureImg(signure);
        List<AddHalfReceiveDetailJoin> joinList = new ArrayList<>();
        for (GetAllProductionBatchByProductProductionIdDetailOut out: mDetailList) {
            AddHalfReceiveDetailJoin join = new AddHalfReceiveDetailJoin();
            // Both id and orderBatchId take the batch's orderBatchId, and the batch code sent is
            // the row's confectInfoCode.
            join.setId(out.getOrderBatchId());
            join.setOrderBatchId(out.getOrderBatchId());
            join.setOrderBatchCode(out.getConfectInfoCode());
            join.setHalfStorageId(out.getHalfStorageId());
            join.setNeedWeight(out.getNeedWeight());
            joinList.add(join);
        }
        mJoin.setAddHalfReceiveDetailJoins(joinList);
        publishHalfReceiveTask();
    }
    /**
     * 处理表格数据
     */
    private void handleTableData() {
          // With no batches the view gets a null table.
          if (ListUtils.isNullOrEmpty(mList)) {
              getView().showTable(null);
              return;
          }
          for (int i = 0; i < mList.size(); i++) {
              GetAllProductionBatchByProductProductionIdDetailOut out = mList.get(i);
              // Each row is initialised, then given a 1-based sort number that the "sort" column
              // shows; the other columns likewise bind to row fields by name.
              out.init();
              out.setSort(i + 1);
          }
          Column<Object> column1 = new Column<>("序号", "sort");
          Column<Object> column2 = new Column<>("生产批号", "confectInfoCode");
          Column<Object> column3 = new Column<>("库存重量(kg)", "residueWeightStr");
          Column<Object> column4 = new Column<>("库存重量预最大灌装数量", "maxFillingNum");
          Column<Object> column5 = new Column<>("检验结果", "cheackStatusStr", new TextColorDrawFormat<Object>(169) {
              @Override
              public int getColor(Object o, String s, int i) {
                  int color = ContextCompat.getColor(getContext(),
                          SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                  // The row index i selects the batch; text turns the skin's green only when its
                  // status equals the qualified status, otherwise the skin's text colour is used.
                  return mList.get(i).getCheackStatus().intValue() == HalfCheckStatus.QUALIFICATION.status ?
                          ContextCompat.getColor(getContext(),
                                  SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen)) :
                          color;
              }
          });
          Column<Object> column6 = new Column<>("有效日期"+ "", "expirationDateStr");
          Column<Object> column7 = new Column<>("选择", "isCheck");
          column2.setWidth(222);
          column3.setWidth(184);
          column4.setWidth(217);
          column6.setWidth(160);
          // The checkbox state is read from the row's own flag, and every box is enabled.
          column7.setDrawFormat(new CheckBoxDrawFormat<Object>(BaseApp.getInstance(), 70f) {
              @Override
              protected boolean isCheck(Object o, String s, int i) {
                  return mList.get(i).isCheck();
              }
              @Override
              public boolean getEnable(Object o, String s, int i) {
                  return true;
              }
          });
          // A click flips the row, then rebuilds the checked list in table order; unchecking and
          // re-checking a row brings back its earlier weight, since it is stored on the row
          // object.
          column7.setOnColumnItemClickListener((column, value, o, position) -> {
                mList.get(position).setCheck(!mList.get(position).isCheck());
                mDetailList.clear();
                for (GetAllProductionBatchByProductProductionIdDetailOut detailOut: mList) {
                    if (detailOut.isCheck()) {
                        mDetailList.add(detailOut);
                    }
                }
                getView().setList(mDetailList);
          });
          TableData tableData = new TableData<>("", mList, column1, column2, column3, column4, column5, column6, column7);
          getView().showTable(tableData);
    }
    /**
     * 批次号点击
     */
    @Override
    public View.OnClickListener clickBatchCode(Long halfStorageId) {
        // The listener captures the storage id when it is created, and a click opens the storage
        // detail with it under "id".
        return (view) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", halfStorageId);
            getView().jumpHalfStorageDetail(bundle);
        };
    }
    @Override
    public void setText(Integer position, String s) {
        // Positions index the checked-row list, and out-of-range positions are ignored.
        if (position >= mDetailList.size()) {
            return;
        }
        mDetailList.get(position).setNeedWeightStr(s);
        if (!TextUtils.isEmpty(s)) {
            // Input in kg is stored ×1000, e.g. "2.5" becomes 2500. Non-numeric text is stored
            // as zero, so checkData flags it. Empty text clears the string but keeps the previous
            // needWeight, so checkData flags it through the empty string.
            try {
                BigDecimal multiply = new BigDecimal(s).multiply(new BigDecimal(1000));
                mDetailList.get(position).setNeedWeight(multiply);
            } catch (NumberFormatException e) {
                mDetailList.get(position).setNeedWeight(BigDecimal.ZERO);
            }
        }
    }
    /**
     * 新增申请明细
     */
    private void publishHalfReceiveTask() {
         getView().startProgress(true);
         addDisposable(JndStorageApi.publishHalfReceiveTask(mJoin, new StringCallback() {
             @Override
             public void onSuccess(Response<String> response) {
                 getView().closeProgress();
                 ResponseData<PublishHalfReceiveTaskOut> data = new ResponseData<>(response.body(), PublishHalfReceiveTaskOut.class);
                 if (data.getCode() == 200) {
                     Bundle bundle = new Bundle();
                     // The returned id is passed to the receive detail under "id" after a 200
                     // code; the data itself is read without a null check.
                     bundle.putLong("id", data.getData().getDataId());
                     getView().jumpHalfReceiveDetail(bundle);
                 }
             }
         }));
    }

    @Override
    public void getProductProductionFillingById(Long id) {
         getView().startProgress(true);
         addDisposable(JndProduceApi.getProductProductionFillingById(id, new StringCallback() {
             @Override
             public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetProductProductionFillingByIdOut> data = new ResponseData<>(response.body(), GetProductProductionFillingByIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    GetProductProductionFillingByIdOut out = data.getData();
                    // The production id comes from the argument, and the production organization
                    // also sets the view's organization.
                    mJoin.setProductProductionId(id);
                    mJoin.setOrderCode(out.getOrderCode());
                    mJoin.setOrderName(out.getOrderName());
                    mJoin.setProductId(out.getProductId());
                    mJoin.setProductName(out.getProductName());
                    mJoin.setSpecification(out.getSpecification());
                    mJoin.setOrganizationId(out.getProductionOrganizationId());
                    mJoin.setOrganizationName(out.getProductionOrganizationName());
                    getView().setOrganizationId(out.getProductionOrganizationId());
                }
             }
         }));
    }
}
