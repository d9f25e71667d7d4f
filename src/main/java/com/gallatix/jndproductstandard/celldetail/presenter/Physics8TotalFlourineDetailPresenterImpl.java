/*
 * Fetches a total-fluorine detail record for a cell, displays it, and saves edits. buildJoin turns
 * thirteen numeric text inputs and two instrument strings into the entity, then refetches with
 * isFromSave true. If the fresh record has a judge the view shows a dialog; otherwise uploadData
 * merges the entity, posts a refresh event and reloads. mBean and mType from the first getData are
 * reused by every later request.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTotalFluorine;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics8TotalFlourineDetailContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics8TotalFlourineDetailPresenterImpl extends BasePresenterImpl<IPhysics8TotalFlourineDetailContract.View> implements IPhysics8TotalFlourineDetailContract.Presenter {

  /**
   * Holds whichever response was parsed last, the fetch or the merge. coverLocalData shows its
   * data.
   */
  private ResponseData<BlockPhysicsTotalFluorine> mData;
  private CellPassBean mBean;
  private int mType;

  /**
   * Edited entity for the merge. uploadData is a no-op until buildJoin sets it.
   */
  private BlockPhysicsTotalFluorine mJoin;

  @Override
  public void getData(CellPassBean bean, int type, boolean isFromSave) {
    mBean = bean;
    mType = type;
    getView().showLoading(true);
    addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        mData = new ResponseData<>(response.body(), BlockPhysicsTotalFluorine.class);
        if (mData.isSuccess()) {
          BlockPhysicsTotalFluorine data = mData.getData();
          if (data != null) {
            // Only the save-triggered fetch branches here; a plain fetch goes straight to setData.
            if (isFromSave) {
              // A judge already on the server record blocks the merge: the dialog opens and the
              // fetched record is not shown.
              if (data.getJudge() != null) {
                getView().showDialog();
                return;
              } else {
                // The call is asynchronous, so execution continues to setData and the view shows
                // the fetched record before the merge returns.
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
  public void buildJoin(String oneA1Value, String oneA2Value, String oneMValue, String oneKValue, String twoA1Value, String twoA2Value, String twoMValue, String twoKValue, String kmValue, String a3Value, String mValue, String a4Value, String zValue, String InstrumentCode, String InstrumentName, BlockPhysicsTotalFluorine join) {
    // Each numeric input follows one rule: null or "" stores null, and anything else is parsed as
    // a BigDecimal, e.g. "12.0" keeps scale 1. A non-numeric string throws NumberFormatException;
    // fields set before it stay set on join, and mJoin is left unchanged.
    if (!TextUtils.isEmpty(oneA1Value)) {
      join.setOneA1Value(new BigDecimal(oneA1Value));
    } else {
      join.setOneA1Value(null);
    }
    if (!TextUtils.isEmpty(oneA2Value)) {
      join.setOneA2Value(new BigDecimal(oneA2Value));
    } else {
      join.setOneA2Value(null);
    }
    if (!TextUtils.isEmpty(oneMValue)) {
      join.setOneMValue(new BigDecimal(oneMValue));
    } else {
      join.setOneMValue(null);
    }
    if (!TextUtils.isEmpty(oneKValue)) {
      join.setOneKValue(new BigDecimal(oneKValue));
    } else {
      join.setOneKValue(null);
    }
    if (!TextUtils.isEmpty(twoA1Value)) {
      join.setTwoA1Value(new BigDecimal(twoA1Value));
    } else {
      join.setTwoA1Value(null);
    }
    if (!TextUtils.isEmpty(twoA2Value)) {
      join.setTwoA2Value(new BigDecimal(twoA2Value));
    } else {
      join.setTwoA2Value(null);
    }
    if (!TextUtils.isEmpty(twoMValue)) {
      join.setTwoMValue(new BigDecimal(twoMValue));
    } else {
      join.setTwoMValue(null);
    }
    if (!TextUtils.isEmpty(twoKValue)) {
      join.setTwoKValue(new BigDecimal(twoKValue));
    } else {
      join.setTwoKValue(null);
    }
    if (!TextUtils.isEmpty(kmValue)) {
      join.setKmValue(new BigDecimal(kmValue));
    } else {
      join.setKmValue(null);
    }
    if (!TextUtils.isEmpty(a3Value)) {
      join.setA3Value(new BigDecimal(a3Value));
    } else {
      join.setA3Value(null);
    }
    if (!TextUtils.isEmpty(mValue)) {
      join.setmValue(new BigDecimal(mValue));
    } else {
      join.setmValue(null);
    }
    if (!TextUtils.isEmpty(a4Value)) {
      join.setA4Value(new BigDecimal(a4Value));
    } else {
      join.setA4Value(null);
    }
    // zValue is also copied verbatim into result. A blank zValue nulls both zValue and result.
    if (!TextUtils.isEmpty(zValue)) {
      join.setzValue(new BigDecimal(zValue));
      join.setResult(zValue);
    } else {
      join.setzValue(null);
      join.setResult(null);
    }
    // Instrument lists are stored as the given strings, not parsed; empty input stores null.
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

    // The join is saved for uploadData. The reload uses isFromSave true and runs the save path.
    // mBean must come from an earlier getData call.
    mJoin = join;
    getData(mBean, mType, true);
  }

  @Override
  public void uploadData() {
    if (mJoin != null) {
      getView().showLoading(true);
      addDisposable(CellApi.mergeBlockPhysicsTotalFluorine(mBean.getEditUrl(), mJoin,
          new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
              getView().showLoading(false);
              mData = new ResponseData<>(response.body(), BlockPhysicsTotalFluorine.class);
              if (mData.isSuccess()) {
                // 成功
                EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                getView().showMessage("保存成功", 1500);
                // isFromSave is false, so the reload only refreshes the view and cannot loop back
                // into uploadData.
                getData(mBean, mType, false);
              }
            }
          }));
    }
  }

  @Override
  public void coverLocalData() {
    // Replaces the on-screen edit with the data in mData, the last server response.
    getView().setData(mData.getData());
  }
}
