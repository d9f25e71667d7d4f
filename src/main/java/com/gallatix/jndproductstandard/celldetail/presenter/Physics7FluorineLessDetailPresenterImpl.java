/*
 * Fetches a fluorine-less detail record for one cell, displays it, and saves edits through a
 * check-then-merge sequence. getData keeps the bean and type. buildJoin fills the edited entity
 * and refetches on the save path. That refetch either opens a dialog when the server record has a
 * judge or calls uploadData, which merges the entity and reloads.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineLess;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics7FluorineLessDetailContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics7FluorineLessDetailPresenterImpl extends BasePresenterImpl<IPhysics7FluorineLessDetailContract.View> implements IPhysics7FluorineLessDetailContract.Presenter {

  /**
   * Last parsed response, from either the detail fetch or the merge. coverLocalData reads it, so a
   * request must have finished first.
   */
  private ResponseData<BlockPhysicsFluorineLess> mData;
  private CellPassBean mBean;
  private int mType;

  /**
   * Edited entity waiting to be merged. It stays null until buildJoin runs, and uploadData does
   * nothing while it is null.
   */
  private BlockPhysicsFluorineLess mJoin;

  @Override
  public void getData(CellPassBean bean, int type, boolean isFromSave) {
    mBean = bean;
    mType = type;
    getView().showLoading(true);
    addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        mData = new ResponseData<>(response.body(), BlockPhysicsFluorineLess.class);
        if (mData.isSuccess()) {
          BlockPhysicsFluorineLess data = mData.getData();
          if (data != null) {
            if (isFromSave) {
              // A non-null judge on the freshly fetched server record stops the save: the dialog
              // is shown, setData is skipped and nothing is merged.
              if (data.getJudge() != null) {
                getView().showDialog();
                return;
              } else {
                // The merge is asynchronous, so setData below shows the fetched record while the
                // merge request is still in flight.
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
  public void buildJoin(String aXValue, String bXValue, String aCValue, String aMValue, String bCValue, String bMValue, String InstrumentCode, String InstrumentName, BlockPhysicsFluorineLess join) {
    // TextUtils.isEmpty is true for null or "", which clears the field. Any other text goes to new
    // BigDecimal, so "1.50" becomes 1.50 with scale 2. Text such as "abc" or " " throws
    // NumberFormatException before mJoin is stored.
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

    // Stored for uploadData. The reload passes isFromSave true, so it runs the save path.
    // mBean must already be set by getData.
    mJoin = join;
    getData(mBean, mType, true);
  }

  @Override
  public void uploadData() {
    if (mJoin != null) {
      getView().showLoading(true);
      addDisposable(CellApi.mergeBlockPhysicsFluorineLess(mBean.getEditUrl(), mJoin,
          new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
              getView().showLoading(false);
              mData = new ResponseData<>(response.body(), BlockPhysicsFluorineLess.class);
              if (mData.isSuccess()) {
                // 成功
                EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                getView().showMessage("保存成功", 1500);
                // isFromSave is false, so this reload only displays the record and cannot start
                // another upload.
                getData(mBean, mType, false);
              }
            }
          }));
    }
  }

  @Override
  public void coverLocalData() {
    // Discards the local edit and shows the record last held in mData.
    getView().setData(mData.getData());
  }
}
