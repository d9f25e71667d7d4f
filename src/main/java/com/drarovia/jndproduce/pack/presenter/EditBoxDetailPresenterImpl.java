/*
 * Loads the boxes of one packaging record for a given box number and passes the box list and
 * capacity figures to the view. It also builds the bundles for adding a box and for printing
 * labels. getData stores the packaging id before the request and mData after a 200 response.
 * onPrint reads both, so it depends on a load that has already succeeded.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetPackagingInfoBoxNumDetailsByIdOut;
import com.drarovia.api.produce.out.PackagingBox;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IEditBoxDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class EditBoxDetailPresenterImpl extends BasePresenterImpl<IEditBoxDetailContract.View> implements IEditBoxDetailContract.Presenter {
    
    private ResponseData<GetPackagingInfoBoxNumDetailsByIdOut> mData;
    /**
     * Kept from getData so onPrint can pass it as the "id" extra.
     */
    private Long mPackinfoId;
    
    @Override
    public void getData(Long packinfoId, Long boxNum) {
        this.mPackinfoId = packinfoId;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingInfoBoxNumDetailsById(packinfoId, boxNum, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackagingInfoBoxNumDetailsByIdOut> data = new ResponseData<>(response.body(), GetPackagingInfoBoxNumDetailsByIdOut.class);
                if (data.getCode() == 200) {
                    mData = data;
                    
                    // Quantity and the two maximum numbers are converted to strings for display.
                    // showButton runs only after mData is stored.
                    getView().setRecyclerData(mData.getData().getPackagingBoxes());
                    getView().setBaseInfo(String.valueOf(mData.getData().getQuantity()), String.valueOf(mData.getData().getPackPackagingMaxNum()), String.valueOf(mData.getData().getFillingPackagingMaxNum()));
                    getView().showButton();
                }
            }
        }));
    }
    
    /**
     * 添加箱子
     */
    @Override
    public void onAddBox() {
        // The bundle is empty; no id or box data is passed.
        Bundle bundle = new Bundle();
        getView().jumpAddBox(bundle);
    }
    
    /**
     * 打印箱子标签
     */
    @Override
    public void onPrint() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPackinfoId);
        // start and end cover the lowest and highest box sort values; for example, sorts 3, 1 and
        // 5 give start 1 and end 5. With no boxes, start stays Integer.MAX_VALUE and end stays
        // Integer.MIN_VALUE.
        bundle.putInt("start", getMinSort());
        bundle.putInt("end", getMaxSort());
        bundle.putBoolean("is_box", true);
        getView().jumpPrint(bundle);
    }
    
    /**
     * A linear scan over the loaded boxes; it reads mData, so it needs a prior successful getData.
     */
    private int getMaxSort(){
        int max = Integer.MIN_VALUE;
        for (PackagingBox box : mData.getData().getPackagingBoxes()) {
            if(box.getSort() > max){
                max = box.getSort();
            }
        }
        return max;
    }
    
    private int getMinSort(){
        int min = Integer.MAX_VALUE;
        for (PackagingBox box : mData.getData().getPackagingBoxes()) {
            if(box.getSort() < min){
                min = box.getSort();
            }
        }
        return min;
    }
    
    /**
     * 单个打印
     */
    @Override
    public void toSinglePrint(Bundle bundle) {
        // Forwards the caller's bundle unchanged.
        getView().jumpSinglePrint(bundle);
    }
}
