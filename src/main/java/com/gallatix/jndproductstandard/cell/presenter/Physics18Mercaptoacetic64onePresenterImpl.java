/*
 * Loads a cell's block record from a URL carried by CellPassBean and saves the view's edited
 * record to the bean's edit URL. Unlike presenters that keep only the record, mData holds the
 * whole last ResponseData, from either the fetch or the save, and uploadData reads the stored id
 * from it. save stores the edited record and then runs getData with isFromSave true. That fetch
 * shows the dialog when the stored record is already judged and uploads otherwise. A save reply of
 * Api.CELL_SAVE_FAIL reruns that fetch with the remembered bean and type.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic64one;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics18Mercaptoacetic64oneContract;

import org.greenrobot.eventbus.EventBus;

public class Physics18Mercaptoacetic64onePresenterImpl extends BasePresenterImpl<IPhysics18Mercaptoacetic64oneContract.View> implements IPhysics18Mercaptoacetic64oneContract.Presenter {
    private BlockPhysicsMercaptoacetic64one mJoin;
    /**
     * Replaced by every fetch reply and every upload reply, so after a failed upload it holds that
     * reply rather than the fetched record.
     */
    private ResponseData<BlockPhysicsMercaptoacetic64one> mData;
    /**
     * Remembered only so that a repeated fetch can pass the same value back into getData.
     */
    private int mType;
    private CellPassBean mBean;

    /**
     * Must have run once before save, since save reuses the mBean and mType this call stores.
     */
    @Override
    public void getData(CellPassBean bean, int type,boolean isFromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        // The URL comes from the bean rather than from a fixed endpoint, and the ids follow the
        // order that getHalfCellDetail takes.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsMercaptoacetic64one.class);

                // A success with null data uploads on save; otherwise it does nothing.
                if (mData.isSuccess()) {
                    BlockPhysicsMercaptoacetic64one localData = mData.getData();
                    if (localData!= null) {
                        if (isFromSave) {
                            if(localData.getJudge() != null) {
                                getView().showDialog();
                            }else {
                                uploadData();
                            }
                        } else {
                            // On a plain load, a record with no judge is not handed to the view.
                            if(localData.getJudge() != null) {
                                getView().setData(localData);
                            }
                        }
                    } else if (isFromSave) {
                        uploadData();
                    }
                }
            }
        }));
    }

    /**
     * Reads mData, so a fetch reply must have arrived first; for example, a fetched record with id
     * 42 sets mJoin's id to 42 before sending.
     */
    @Override
    public void uploadData() {

        if (mJoin!=null) {
            // A missing stored record or a null id leaves mJoin's own id in place.
            Long dbId = mData.getData() != null ? mData.getData().getId() : null;//已获取数据的id
            if (dbId != null)
                mJoin.setId(dbId);
            // A judge equal to UNDEFINED's ordinal is sent as CHECKING's status; null and other
            // values are kept.
            if (mJoin.getJudge()!=null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }

            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(),
                    mJoin,
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            getView().showLoading(false);
                            mData = new ResponseData<>(response.body(), BlockPhysicsMercaptoacetic64one.class);
                            // On success the view gets the record the server returned and then
                            // back is called, rather than saveSuccessfully.
                            if (mData.isSuccess()) {
                                EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                                getView().setData(mData.getData());
                                getView().showMessage("保存成功");
                                getView().back();
                            } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                                getData(mBean, mType,true);
                            }
                        }
                    }));
        }
    }

    /**
     * mJoin is replaced before the fetch so that uploadData, if the fetch reaches it, sends this
     * data.
     */
    @Override
    public void save(BlockPhysicsMercaptoacetic64one data) {
        // 先重新获取服务器数据：已有审核结果则弹窗提示，否则上传本地数据。
        mJoin = data;
        getData(mBean, mType,true);
    }

    /**
     * Passes the data of the last held response to the view; after a successful upload, this is
     * the record the server returned.
     */
    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }
}
