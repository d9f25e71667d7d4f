/*
 * Fetches a hot-contain detail record for a cell, shows it, and saves edits. buildJoin parses four
 * numeric inputs and two instrument strings into the entity and refetches with isFromSave true. A
 * judge on the fresh record leads to showDialog; otherwise uploadData merges the entity and
 * reloads without the save flag.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHotContain;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics9HotContainDetailContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics9HotContainDetailPresenterImpl extends BasePresenterImpl<IPhysics9HotContainDetailContract.View> implements IPhysics9HotContainDetailContract.Presenter {

  /**
   * Last parsed response of either request; coverLocalData displays it.
   */
  private ResponseData<BlockPhysicsHotContain> mData;
  private CellPassBean mBean;
  private int mType;

  /**
   * Pending edit. It stays null until buildJoin runs, so uploadData sends nothing before then.
   */
  private BlockPhysicsHotContain mJoin;

  @Override
  public void getData(CellPassBean bean, int type, boolean isFromSave) {
    mBean = bean;
    mType = type;
    getView().showLoading(true);
    addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        mData = new ResponseData<>(response.body(), BlockPhysicsHotContain.class);
        if (mData.isSuccess()) {
          BlockPhysicsHotContain data = mData.getData();
          if (data != null) {
            if (isFromSave) {
              // The save halts when the server record already carries a judge: the dialog is
              // shown, with no setData and no merge.
              if (data.getJudge() != null) {
                getView().showDialog();
                return;
              } else {
                // The merge runs asynchronously, so the fetched record is displayed right after
                // this call.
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
  public void buildJoin(String m1Value, String m2Value, String mValue, String rate, String InstrumentCode, String InstrumentName, BlockPhysicsHotContain join) {
    // Null or "" clears the field. Other text becomes a BigDecimal, e.g. rate "3.5" gives 3.5,
    // while unparseable text throws NumberFormatException before mJoin is assigned.
    if (!TextUtils.isEmpty(m1Value)) {
      join.setM1Value(new BigDecimal(m1Value));
    } else {
      join.setM1Value(null);
    }
    if (!TextUtils.isEmpty(m2Value)) {
      join.setM2Value(new BigDecimal(m2Value));
    } else {
      join.setM2Value(null);
    }
    if (!TextUtils.isEmpty(mValue)) {
      join.setmValue(new BigDecimal(mValue));
    } else {
      join.setmValue(null);
    }
    if (!TextUtils.isEmpty(rate)) {
      join.setRate(new BigDecimal(rate));
    } else {
      join.setRate(null);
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

    // uploadData needs this join. The reload runs the save path, and it needs mBean from an earlier
    // getData.
    mJoin = join;
    getData(mBean, mType, true);
  }

  @Override
  public void uploadData() {
    // Skipped entirely when no join has been built.
    if (mJoin != null) {
      getView().showLoading(true);
      addDisposable(CellApi.mergeBlockPhysicsHotContain(mBean.getEditUrl(), mJoin,
          new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
              getView().showLoading(false);
              mData = new ResponseData<>(response.body(), BlockPhysicsHotContain.class);
              if (mData.isSuccess()) {
                // 成功
                EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                getView().showMessage("保存成功", 1500);
                // Plain reload: isFromSave is false, so the result is only displayed.
                getData(mBean, mType, false);
              }
            }
          }));
    }
  }

  @Override
  public void coverLocalData() {
    // Drops the local edit and shows mData's record instead.
    getView().setData(mData.getData());
  }
}
