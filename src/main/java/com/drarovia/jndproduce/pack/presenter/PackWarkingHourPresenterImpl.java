/*
 * Loads the per-worker packaging man-hours of one packaging record, lets the user fill in or check
 * normal and overtime durations, and saves them back. getDetail stores the response in mData, and
 * initRecyclerList stamps every row with the record's total duration and a 1-based position before
 * handing the list to the view. onOneKeyHandle, onEnter and saveData all read the rows from mData,
 * so they work only after a successful getDetail. onEnter validates the rows and then asks the
 * view to confirm. saveData sends the durations those same row objects hold, including any zeros
 * onEnter filled in.
 */
package com.drarovia.jndproduce.pack.presenter;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.bean.PackagingManhour;
import com.drarovia.api.produce.pack.in.UpPackagingManhourByIdJoin;
import com.drarovia.api.produce.pack.in.UpPackagingManhourDetailByIdJoin;
import com.drarovia.api.produce.pack.out.GetAllPackagingManhourByPackagingInfoIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IPackWarkingHourContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackWarkingHourPresenterImpl extends BasePresenterImpl<IPackWarkingHourContract.View> implements IPackWarkingHourContract.Presenter {

    /**
     * Last successful detail response. Its PackagingManhour list is the same list handed to the
     * view, so changes made to those objects are what buildJoin later sends.
     */
    private GetAllPackagingManhourByPackagingInfoIdOut mData;

    @Override
    public void onOneKeyHandle() {
        // Fills every row at once: the normal duration becomes the record's total and overtime
        // becomes zero. For example, a total of 8 gives each worker 8 normal and 0 overtime. The
        // view is then refreshed with the same list.
        List<PackagingManhour> manhours = mData.getPackagingManhours();
        if (!ListUtils.isNullOrEmpty(manhours)) {
            for (PackagingManhour manhour : manhours) {
                manhour.setNormalDuration(mData.getTotalDuration());
                manhour.setOutDuration(BigDecimal.ZERO);
            }
            getView().setRecyclerList(manhours);
        } else {
            getView().showMessage("暂无工作人员");
        }
    }

    @Override
    public void onEnter() {
        List<PackagingManhour> manhours = mData.getPackagingManhours();
        if (!ListUtils.isNullOrEmpty(manhours)) {
            // Stops at the first bad row, shows a message and scrolls the view to that row,
            // passing the list size along. displayEnterTips is reached only when every row passes.
            for (int i = 0; i < manhours.size(); i++) {
                PackagingManhour manhour = manhours.get(i);
                BigDecimal normalDuration = manhour.getNormalDuration();
                BigDecimal outDuration = manhour.getOutDuration();

                // A row with neither duration set counts as not filled in.
                if (normalDuration == null && outDuration == null) {
                    getView().showMessage("请先完善工时统计");
                    getView().scrollToPosition(i, manhours.size());
                    return;
                } else {
                    // When only one side is set, the missing side is written back to the row as
                    // zero, so a later save sends 0 rather than null.
                    if (normalDuration == null) {
                        manhour.setNormalDuration(BigDecimal.ZERO);
                        normalDuration = BigDecimal.ZERO;
                    }

                    if (outDuration == null) {
                        manhour.setOutDuration(BigDecimal.ZERO);
                        outDuration = BigDecimal.ZERO;
                    }

                    BigDecimal totalDuration = normalDuration.add(outDuration);

                    // compareTo is used because BigDecimal.equals also compares scale, so 0.00
                    // would not equal ZERO. For example, normal 0 with overtime null sums to 0 and
                    // stops here, while normal null with overtime 2 sums to 2 and passes.
                    if (totalDuration.compareTo(BigDecimal.ZERO) == 0) {
                        getView().showMessage("正常工时与加班工时之和不能为0");
                        getView().scrollToPosition(i, manhours.size());
                        return;
                    }
                }

            }

            getView().displayEnterTips();
        } else {
            getView().showMessage("暂无工作人员");
        }
    }

    @Override
    public void getDetail(Long packagingInfoId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllPackagingManhourByPackagingId(packagingInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Loading is cleared before the code is checked. On a non-200 code or null data
                // nothing else happens, and mData keeps its previous value.
                ResponseData<GetAllPackagingManhourByPackagingInfoIdOut> data = new ResponseData<>(response.body(), GetAllPackagingManhourByPackagingInfoIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    mData = data.getData();
                    initRecyclerList();
                    getView().showButton();
                }
            }
        }));
    }

    @Override
    public void saveData(Long packagingInfoId) {
        getView().showLoading(true);
        UpPackagingManhourByIdJoin join = new UpPackagingManhourByIdJoin();
        join.setPackagingInfoId(packagingInfoId);
        // buildJoin copies the current durations from mData, so saveData depends on a loaded
        // detail.
        buildJoin(join);
        addDisposable(JndProduceApi.upPackagingManhourById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage("保存成功");
                    // On success, other screens are notified through the default EventBus with
                    // FragmentResult code 2512 before the view moves to the detail page.
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().jumpDetail();
                }
            }
        }));
    }

    private void buildJoin(UpPackagingManhourByIdJoin join) {
        List<UpPackagingManhourDetailByIdJoin> joins = new ArrayList<>();

        List<PackagingManhour> manhours = mData.getPackagingManhours();
        // Builds one detail entry per row, in list order, carrying only the row id and its two
        // durations. The total and sort set by initRecyclerList are not sent.
        for (PackagingManhour e : manhours) {
            UpPackagingManhourDetailByIdJoin detailJoin = new UpPackagingManhourDetailByIdJoin();
            detailJoin.setId(e.getId());
            detailJoin.setNormalDuration(e.getNormalDuration());
            detailJoin.setOutDuration(e.getOutDuration());
            joins.add(detailJoin);
        }

        join.setUpPackagingManhourDetailByIdJoinList(joins);
    }

    private void initRecyclerList() {
        List<PackagingManhour> manhours = mData.getPackagingManhours();
        if (!ListUtils.isNullOrEmpty(manhours)) {
            // A non-empty list sets load status 1. An empty or null list sets status 3 and pushes
            // no list.
            getView().setLoadStatus(1);
            for (int i = 0; i < manhours.size(); i++) {
                PackagingManhour e = manhours.get(i);

                // Every row gets the same record-level total, and sort is the 1-based position, so
                // the third row gets 3.
                e.setTotalDuration(mData.getTotalDuration());

                e.setSort(i + 1);
            }

            getView().setRecyclerList(manhours);
        } else {
            getView().setLoadStatus(3);
        }
    }
}
