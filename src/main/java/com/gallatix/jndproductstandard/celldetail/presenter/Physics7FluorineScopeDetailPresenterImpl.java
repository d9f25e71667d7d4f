/*
 * Fetches a fluorine-scope detail record for a cell, displays it, and saves edits. buildJoin
 * converts the entered text into the entity and refetches with isFromSave true. The refreshed
 * record's judge then decides between a dialog and uploadData, which merges the entity and reloads
 * for display. mData, mBean and mType carry state between these asynchronous steps.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineScope;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics7FluorineScopeDetailContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics7FluorineScopeDetailPresenterImpl extends BasePresenterImpl<IPhysics7FluorineScopeDetailContract.View> implements IPhysics7FluorineScopeDetailContract.Presenter {

  /**
   * Set only by the detail fetch. The merge callback parses into a local variable, so this keeps
   * the last fetched record for coverLocalData.
   */
  private ResponseData<BlockPhysicsFluorineScope> mData;
  private CellPassBean mBean;
  private int mType;

  private BlockPhysicsFluorineScope mJoin;

  @Override
  public void getData(CellPassBean bean, int type, boolean isFromSave) {
    mBean = bean;
    mType = type;
    getView().showLoading(true);
    addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        mData = new ResponseData<>(response.body(), BlockPhysicsFluorineScope.class);
        if (mData.isSuccess()) {
          BlockPhysicsFluorineScope data = mData.getData();
          if (data != null) {
            if (isFromSave) {
              // When the server record already has a judge, the save halts at the dialog without
              // merging or calling setData.
              if (data.getJudge() != null) {
                getView().showDialog();
                return;
              } else {
                // Starts the merge and then falls through, so the fetched record is shown while
                // the merge request runs.
                uploadData();
              }
            }
            getView().setData(data);
          }
        }
      }
    }));
  }

  @Override
  public void buildJoin(String aXValue, String bXValue, String aCValue, String aMValue, String bCValue, String bMValue, String InstrumentCode, String InstrumentName, BlockPhysicsFluorineScope join) {
    // Null and "" clear a field. Any other text must parse as a BigDecimal, e.g. "0.25" gives
    // 0.25, or NumberFormatException is thrown and mJoin keeps its earlier value.
    if (!TextUtils.isEmpty(aXValue)) {
      join.setaXValue(new BigDecimal(aXValue));
    } else {
      join.setaXValue(null);
    }
    if (!TextUtils.isEmpty(bXValue)) {
      join.setbXValue(new BigDecimal(bXValue));
    } else {
      join.setbXValue(null);
    }
    if (!TextUtils.isEmpty(aCValue)) {
      join.setaCValue(new BigDecimal(aCValue));
    } else {
      join.setaCValue(null);
    }
    if (!TextUtils.isEmpty(aMValue)) {
      join.setaMValue(new BigDecimal(aMValue));
    } else {
      join.setaMValue(null);
    }
    if (!TextUtils.isEmpty(bCValue)) {
      join.setbCValue(new BigDecimal(bCValue));
    } else {
      join.setbCValue(null);
    }
    if (!TextUtils.isEmpty(bMValue)) {
      join.setbMValue(new BigDecimal(bMValue));
    } else {
      join.setbMValue(null);
    }
    if (!TextUtils.isEmpty(InstrumentCode)) {
      join.setInstrumentCodeList(InstrumentCode);
    } else {
      join.setInstrumentCodeList(null);
    }
    if (!TextUtils.isEmpty(InstrumentName)) {
      join.setInstrumentNameList(InstrumentName);
    } else {
      join.setInstrumentNameList(null);
    }

    // Kept for uploadData, which reads it after the refetch below. That refetch reuses mBean and
    // mType from the last getData.
    mJoin = join;
    getData(mBean, mType, true);
  }

  @Override
  public void uploadData() {
    // With no join built yet there is nothing to merge, and no request is sent.
    if (mJoin != null) {
      getView().showLoading(true);
      addDisposable(CellApi.mergeBlockPhysicsFluorineScope(mBean.getEditUrl(), mJoin,
          new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
              getView().showLoading(false);
              ResponseData responseData = new ResponseData<>(response.body(), BlockPhysicsFluorineScope.class);
              if (responseData.isSuccess()) {
                // 成功
                EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                getView().showMessage("保存成功", 1500);
                // Reloads without the save flag, so the fresh record is displayed and no second
                // merge starts.
                getData(mBean, mType, false);
              }
            }
          }));
    }
  }

  @Override
  public void coverLocalData() {
    getView().setData(mData.getData());
  }
}
