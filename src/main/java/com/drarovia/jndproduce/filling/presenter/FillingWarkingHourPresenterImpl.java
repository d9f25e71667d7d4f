/*
 * Lets the user enter normal and overtime hours for each worker of one filling record and save
 * them. getDetail loads the rows, stamps each one with the record's total duration and a serial
 * number, and shows the save button. onOneKeyHandle fills every row with the total as normal
 * hours. onEnter validates the rows before asking for confirmation, and saveData sends each row's
 * id and both durations, then on success posts an event and opens the detail screen. onEnter,
 * onOneKeyHandle and saveData read mData, so they assume a successful getDetail.
 */
package com.drarovia.jndproduce.filling.presenter;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.bean.FillingManhour;
import com.drarovia.api.produce.in.UpFillingManhourByIdJoin;
import com.drarovia.api.produce.in.UpFillingManhourDetailByIdJoin;
import com.drarovia.api.produce.out.GetAllFillingManhourByFillingInfoIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IFillingWarkingHourContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FillingWarkingHourPresenterImpl extends BasePresenterImpl<IFillingWarkingHourContract.View> implements IFillingWarkingHourContract.Presenter {

    /**
     * Null until getDetail succeeds.
     */
    private GetAllFillingManhourByFillingInfoIdOut mData;

    @Override
    public void getDetail(Long id) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllFillingManhourByFillingInfoId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllFillingManhourByFillingInfoIdOut> data = new ResponseData<>(response.body(), GetAllFillingManhourByFillingInfoIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    mData = data.getData();
                    initRecyclerList();
                    getView().showButton();
                }
            }
        }));
    }

    /**
     * Checks rows in order, stopping and scrolling at the first bad one. A row needs at least one
     * duration; a missing one is set to zero on the row itself, and the sum must not be zero.
     * Example: normal null with overtime 2 passes and stores normal 0; normal 0 with overtime null
     * stores overtime 0 and then fails.
     */
    @Override
    public void onEnter() {
        List<FillingManhour> fillingManhours = mData.getFillingManhours();
        if (!ListUtils.isNullOrEmpty(fillingManhours)) {
            for (int index = 0; index < fillingManhours.size(); index ++) {
                FillingManhour fillingManhour = fillingManhours.get(index);
                BigDecimal normal = fillingManhour.getNormalDuration();
                BigDecimal out = fillingManhour.getOutDuration();
                if (normal == null && out == null) {
                    getView().showMessage("请先完善工时统计");
                    getView().scrollToPosition(index, fillingManhours.size());
                    return;
                }
                if (normal == null) {
                    normal = BigDecimal.ZERO;
                    fillingManhour.setNormalDuration(normal);
                }
                if (out == null) {
                    out = BigDecimal.ZERO;
                    fillingManhour.setOutDuration(out);
                }
                normal = normal.add(out);
                // compareTo ignores scale, so a sum such as 0.00 still counts as zero, which
                // equals would not treat as equal to BigDecimal.ZERO.
                if (normal.compareTo(BigDecimal.ZERO) == 0) {
                    getView().showMessage("正常工时与加班工时之和不能为0");
                    getView().scrollToPosition(index, fillingManhours.size());
                    return;
                }
            }
            getView().displayEnterTips();
        } else {
            getView().showMessage("暂无工作人员");
        }
    }

    /**
     * Sends the rows as they stand; null durations are replaced by zero only inside onEnter. Any
     * code other than 200 just clears the loading state.
     */
    @Override
    public void saveData(Long fillingInfoId) {
        getView().showLoading(true);
        UpFillingManhourByIdJoin join = new UpFillingManhourByIdJoin();
        join.setFillingInfoId(fillingInfoId);
        buildJoin(join);
        addDisposable(JndProduceApi.upFillingManhourById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200 ) {
                    EventBus.getDefault().post(new FragmentResult(819));
                    getView().showMessage("保存成功");
                    getView().jumpDetail();
                }
            }
        }));
    }

    /**
     * Overwrites any entered values, giving every row the record's total as normal hours and zero
     * overtime.
     */
    @Override
    public void onOneKeyHandle() {
        List<FillingManhour> fillingManhours = mData.getFillingManhours();
        if (!ListUtils.isNullOrEmpty(fillingManhours)) {
            for (FillingManhour detail : fillingManhours) {
                detail.setNormalDuration(mData.getTotalDuration());
                detail.setOutDuration(BigDecimal.ZERO);
            }
            getView().setRecyclerList(fillingManhours);
        } else {
            getView().showMessage("暂无工作人员");
        }
    }

    /**
     * Produces one detail entry per row, matched on the server by the row id and carrying both
     * durations.
     */
    private void buildJoin(UpFillingManhourByIdJoin join) {
        List<UpFillingManhourDetailByIdJoin> beans = new ArrayList<>();
        for (FillingManhour detail : mData.getFillingManhours()) {
            UpFillingManhourDetailByIdJoin d = new UpFillingManhourDetailByIdJoin();
            d.setId(detail.getId());
            d.setNormalDuration(detail.getNormalDuration());
            d.setOutDuration(detail.getOutDuration());
            beans.add(d);
        }
        join.setUpFillingManhourDetailByIdJoinList(beans);
    }

    /**
     * Each row receives a copy of the record's total duration and a 1-based serial number before
     * display.
     */
    private void initRecyclerList() {
        List<FillingManhour> fillingManhours = mData.getFillingManhours();
        if (!ListUtils.isNullOrEmpty(fillingManhours)) {
            getView().setLoadStatus(1);
            for (int index = 0; index < fillingManhours.size(); index ++) {
                FillingManhour detail = fillingManhours.get(index);
                detail.setTotalDuration(mData.getTotalDuration());
                detail.setSort(index + 1);
            }
            getView().setRecyclerList(fillingManhours);
        } else {
            getView().setLoadStatus(3);
        }
    }
}
