/*
 * Loads and saves the HardParticle block of a cell detail. getData keeps the bean and type,
 * fetches the record and shows it; save copies the instrument code and name lists into the edited
 * block, holds it in mJoin and fetches again with isFromSave true. That fetch stops at the view's
 * dialog when the stored record has a judge. Otherwise it calls uploadData, whose successful merge
 * posts cell_refresh, shows a message and reloads with isFromSave false. coverLocalData shows the
 * record from mData, and getData must run before save.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHardParticle;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics6HardDetailContract;

import org.greenrobot.eventbus.EventBus;

public class Physics6HardDetailPresenterImpl extends BasePresenterImpl<IPhysics6HardDetailContract.View>
        implements IPhysics6HardDetailContract.Presenter {
    private CellPassBean mBean;
    /**
     * Holds the latest fetch, or the latest merge reply after uploadData, so coverLocalData may
     * show the merged block.
     */
    private ResponseData<BlockPhysicsHardParticle> mData;
    private BlockPhysicsHardParticle mJoin;
    private int mType;

    @Override
    public void getData(CellPassBean bean,  int type,final boolean isFromSave) {
        mBean = bean;
        mType = type;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsHardParticle.class);
                if (mData.isSuccess()) {
                    BlockPhysicsHardParticle data = mData.getData();
                    if (data != null) {
                        if (isFromSave && data.getJudge() != null) {
                            getView().showDialog();
                            return;
                        }else if(isFromSave){
                            // The fetched record is still shown after uploadData starts, since
                            // only the dialog branch returns early.
                            uploadData();
                        }
                        getView().setData(data);
                    }
                }
            }
        }));
    }

    @Override
    public void save(BlockPhysicsHardParticle join,String codeList ,String nameList) {
        // 仪器编号
        if (!TextUtils.isEmpty(codeList)) {
            // Empty lists become null rather than empty strings.
            join.setInstrumentCodeList(codeList);
        } else {
            join.setInstrumentCodeList(null);
        }
        // 仪器名称
        if (!TextUtils.isEmpty(nameList)) {
            join.setInstrumentNameList(nameList);
        } else {
            join.setInstrumentNameList(null);
        }
        this.mJoin = join;
        // true makes this reload run the overwrite check, then uploadData sends mJoin.
        getData(mBean,mType,true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsHardParticle(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // Every merge reply replaces mData, but only a successful one triggers the
                    // reload.
                    mData = new ResponseData<>(response.body(), BlockPhysicsHardParticle.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功", 1500L);
                        // The reload with false shows the stored block and raises no dialog.
                        getData(mBean,mType, false);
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
