/*
 * Handles fetching and saving of one BlockSenseFragrance record for a cell, and keeps the last
 * request and reply in fields read by every method. getData() loads the record, and in save mode
 * decides whether the edit held by save() goes up now. The edit is uploaded when the server copy
 * has no judge. When the server copy is already judged, the view gets a dialog and may then call
 * uploadData() or coverLocalData(). A merged save broadcasts "cell_refresh" and leaves the screen.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseFragrance;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.ISense2FragranceContract;

import org.greenrobot.eventbus.EventBus;

/**
 * 气味
 */
public class Sense2FragrancePresenterImpl extends BasePresenterImpl<ISense2FragranceContract.View> implements ISense2FragranceContract.Presenter
{
    /**
     * 加入的json
     */
    private BlockSenseFragrance mJoin;

    /**
     * 请求参数
     */
    private CellPassBean mBean;

    /**
     * 判定方式
     */
    private int mType;

    /**
     * 返回的json
     */
    private ResponseData<BlockSenseFragrance> mData;

    /**
     * mBean and mType are overwritten on each call, and save() reuses the latest ones. isFromSave
     * picks display or the save decision.
     */
    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave)
    {
        mType = type;
        mBean = bean;

        getView().showLoading(true);

        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(),
                new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        getView().showLoading(false);

                        // Kept for uploadData() and coverLocalData(). A failed response only hides
                        // the loading; a null body is uploaded on save.
                        mData = new ResponseData<>(response.body(), BlockSenseFragrance.class);
                        if (mData.isSuccess())
                        {
                            BlockSenseFragrance data = mData.getData();

                            if (data != null)
                            {
                                // A judged server copy in save mode halts the upload until the
                                // view answers its dialog. Otherwise the edit is uploaded without
                                // asking.
                                if (isFromSave)
                                {
                                    if (data.getJudge() != null)
                                    {
                                        getView().showDialog();
                                    } else
                                    {
                                        uploadData();
                                    }
                                } else
                                {
                                    // When only loading, a record whose judge is null is not
                                    // shown.
                                    if (data.getJudge() != null)
                                        getView().setData(data);
                                }
                            } else if (isFromSave)
                            {
                                uploadData();
                            }
                        }
                    }
                }));
    }

    /**
     * Requires a prior getData so mBean and mType are set. The new edit replaces any earlier
     * mJoin, and the server copy is refetched first.
     */
    @Override
    public void save(BlockSenseFragrance join)
    {
        mJoin = join;
        getData(mBean, mType, true);
    }

    /**
     * 上传数据
     */
    @Override
    public void uploadData()
    {
        if (mJoin != null)
        {
            // Copies the server record's id into the edit. For example, fetched id 15 is sent as
            // id 15. If the fetch returned no record, no id is copied.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null)
            {
                mJoin.setId(id);
            }

            // A judge equal to the ordinal of UNDEFINED goes out as CHECKING. A null judge is left
            // alone.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal())
            {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }

            getView().showLoading(true);

            addDisposable(CellApi.mergeBlockSenseFragrance(mBean.getEditUrl(), mJoin, new StringCallback()
            {
                @Override
                public void onSuccess(Response<String> response)
                {
                    getView().showLoading(false);

                    mData = new ResponseData<>(response.body(), BlockSenseFragrance.class);
                    if (mData.isSuccess())
                    {
                        // Posted on the default EventBus before the saved record is shown and the
                        // view goes back.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));

                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL)
                    {
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    /**
     * 用服务器返回的数据覆盖本地数据
     */
    @Override
    public void coverLocalData()
    {
        getView().setData(mData.getData());
    }
}
