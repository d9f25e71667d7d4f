/*
 * Loads the detail rows of one half receive record, lets the view edit each row's real weight by
 * position, and sends all the weights back in a single update. getDetail fills
 * mHalfReceiveDetails, which setText and save then read, so both act only after a load has
 * returned rows. save checks every row before building the request, and a 200 reply closes the
 * screen.
 */
package com.drarovia.jndstorage.half.receive.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.UpHalfReceiveDetailByIdJoin;
import com.drarovia.api.storage.in.UpHalfReceiveDetailsByIdJoin;
import com.drarovia.api.storage.out.GetHalfReceiveByIdOut;
import com.drarovia.api.storage.out.GetHalfReceiveDetailByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.half.receive.contract.IHalfReceivedEditContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HalfReceivedEditPresenterImpl  extends BasePresenterImpl<IHalfReceivedEditContract.View> implements IHalfReceivedEditContract.Presenter{
    /**
     * Shared by getDetail, setText and save, with the view's row positions indexing into it; it is
     * replaced only when a load returns a non-empty detail list.
     */
    private final List<GetHalfReceiveDetailByIdOut> mHalfReceiveDetails = new ArrayList<>();

    @Override
    public void getDetail(Long id) {
        addDisposable(JndStorageApi.getHalfReceiveById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetHalfReceiveByIdOut> responseData = new ResponseData<>(response.body(), GetHalfReceiveByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetHalfReceiveByIdOut detail = responseData.getData();
                    // An empty or missing detail list leaves any rows already held in place and
                    // does not update the view.
                    if(!ListUtils.isNullOrEmpty(detail.getGetHalfReceiveDetailByIdOuts())){
                        mHalfReceiveDetails.clear();
                        mHalfReceiveDetails.addAll(detail.getGetHalfReceiveDetailByIdOuts());
                        for (GetHalfReceiveDetailByIdOut getHalfReceiveDetailByIdOut : mHalfReceiveDetails) {
                            // A zero or missing real weight is prefilled with the needed weight, so the
                            // form starts at the required amount.
                            if(getHalfReceiveDetailByIdOut.getRealWeight() == null || getHalfReceiveDetailByIdOut.getRealWeight().compareTo(new BigDecimal(0)) == 0){
                                getHalfReceiveDetailByIdOut.setRealWeight(getHalfReceiveDetailByIdOut.getNeedWeight());
                            }
                            getHalfReceiveDetailByIdOut.init();
                        }
                        getView().setList(mHalfReceiveDetails);
                    }
                }
            }
        }));
    }

    @Override
    public View.OnClickListener onCodeClick(Long id) {
        // The id comes from the caller, not from mHalfReceiveDetails, so the listener opens
        // whichever storage record it was built for.
        return v -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id",id);
            getView().jumpHalfStorageDetail(bundle);
        };
    }

    @Override
    public void setText(Integer pos, String realWeight) {
        // Positions at or past the end, such as an edit arriving before any rows are loaded, are
        // ignored.
        if(pos >= mHalfReceiveDetails.size()){
            return;
        }
        // The raw text is stored apart from the scaled weight, so save can tell an empty field
        // from a zero weight.
        mHalfReceiveDetails.get(pos).setRealWeightStr(realWeight);
        if(!TextUtils.isEmpty(realWeight)){
            // Entered text is scaled by 1000 before storing, so "2.5" becomes 2500. Text that does
            // not parse as a decimal counts as zero, which save refuses. Empty text clears
            // only the string and keeps the previous weight.
            try {
                mHalfReceiveDetails.get(pos).setRealWeight(new BigDecimal(realWeight).multiply(new BigDecimal(1000)));
            } catch (NumberFormatException e) {
                // Partial input while typing, such as ".".
                mHalfReceiveDetails.get(pos).setRealWeight(BigDecimal.ZERO);
            }
        }

    }

    @Override
    public void save() {
        if(ListUtils.isNullOrEmpty(mHalfReceiveDetails)){
            return;
        }
        for (GetHalfReceiveDetailByIdOut mHalfReceiveDetail : mHalfReceiveDetails) {
            // Checks stop at the first row with empty text or a zero weight and nothing is sent.
            // For example, with three rows where the second is blank, the message shows once and
            // no request is made.
            if(TextUtils.isEmpty(mHalfReceiveDetail.getRealWeightStr()) || mHalfReceiveDetail.getRealWeight().compareTo(new BigDecimal(0)) == 0){
                getView().showMessage("请填写发料量");
                return;
            }
        }
        UpHalfReceiveDetailsByIdJoin upHalfReceiveDetailsByIdJoin = new UpHalfReceiveDetailsByIdJoin();
        List<UpHalfReceiveDetailByIdJoin> upHalfReceiveDetailByIdJoins = new ArrayList<>();
        // Each row sends only its id, storage id and the already scaled weight, in list order.
        for (GetHalfReceiveDetailByIdOut mHalfReceiveDetail : mHalfReceiveDetails) {
            UpHalfReceiveDetailByIdJoin upHalfReceiveDetailByIdJoin = new UpHalfReceiveDetailByIdJoin();
            upHalfReceiveDetailByIdJoin.setId(mHalfReceiveDetail.getId());
            upHalfReceiveDetailByIdJoin.setHalfStorageId(mHalfReceiveDetail.getHalfStorageId());
            upHalfReceiveDetailByIdJoin.setRealWeight(mHalfReceiveDetail.getRealWeight());
            upHalfReceiveDetailByIdJoins.add(upHalfReceiveDetailByIdJoin);
        }
        upHalfReceiveDetailsByIdJoin.setUpHalfReceiveDetailByIdJoins(upHalfReceiveDetailByIdJoins);
        upHalfReceiveDetailsById(upHalfReceiveDetailsByIdJoin);
    }

    private void upHalfReceiveDetailsById(UpHalfReceiveDetailsByIdJoin upHalfReceiveDetailsByIdJoin) {
        getView().startProgress(true);
        addDisposable(JndStorageApi.upHalfReceiveDetailsById(upHalfReceiveDetailsByIdJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData responseData = new ResponseData(response.body(), null);
                // Only a 200 reply shows the success message and leaves the screen; on any other
                // code the progress closes and the edited rows stay for another try.
                if (responseData.getCode() == 200) {
                    getView().showMessage("编辑发料成功");
                    getView().goBack(null);
                }
            }
        }));
    }
}
