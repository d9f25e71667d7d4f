/*
 * Presenter for the sense detail screen, which loads the record as BlockSenseColorStability but
 * saves a BlockSenseCharacter. save stores the entity and loads again in save mode. A record that
 * already has a judge shows a dialog; otherwise uploadData copies the server id onto the entity
 * and merges it. A successful merge posts cell_refresh and reloads for display, and a
 * CELL_SAVE_FAIL reply repeats the save-mode load.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseCharacter;
import com.drarovia.api.productstandard.standard.entity.BlockSenseColorStability;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.ISenseDetailContract;

import org.greenrobot.eventbus.EventBus;

public class SenseDetailPresenterImpl extends BasePresenterImpl<ISenseDetailContract.View> implements ISenseDetailContract.Presenter {

    private ResponseData<BlockSenseColorStability> mData;

    private CellPassBean mBean;

    private int mType;

    /**
     * The pending entity from save; uploadData sends it and does nothing while it is null.
     */
    private BlockSenseCharacter mJoin;

    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockSenseColorStability.class);
                if (mData.isSuccess()) {
                    BlockSenseColorStability data = mData.getData();
                    if (data != null) {
                        // Unlike the display path, the save path never calls setData. Either the
                        // dialog appears or the upload begins.
                        if (isFromSave) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            getView().setData(data);
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void save(BlockSenseCharacter data) {
        // mBean and mType come from an earlier getData, which must have run first.
        mJoin = data;
        getData(mBean, mType, true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Copying the fetched id lets the merge target the existing record; with a null id,
            // the entity's own id is left as is.
            Long id = mData.getData().getId();
            if (id != null) {
                mJoin.setId(id);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockSenseCharacter(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // mData is overwritten with the merge reply. After a successful reload it
                    // holds the fetched record again.
                    mData = new ResponseData<>(response.body(), BlockSenseColorStability.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功", 1500);
                        getData(mBean, mType, false);
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {// fetch again and retry saving
                        getData(mBean, mType, true);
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
