/*
 * Presenter for the working-hours statistics screen of one compound batch: it loads staff hour
 * rows, offers a one-key fill, checks the rows and saves them. Loaded rows each receive the bean's
 * single total duration before the view gets the list. The view holds the list between calls and
 * passes it back to onOneKeyHandle, onEnter and upConfectManhourById. onEnter only asks the view
 * to show confirmation tips, so the save is a separate call. Each request turns the loading
 * indicator on before it starts and off at the top of its success callback.
 */
package com.drarovia.jndproduce.compound.presenter;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.ConfectManhourBean;
import com.drarovia.api.produce.compound.out.ConfectManhour;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IStatisticOfWorkingHoursContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 统计工作工时
 *
 */

public class StatisticOfWorkingHoursPresenterImpl extends BasePresenterImpl<IStatisticOfWorkingHoursContract.View> implements IStatisticOfWorkingHoursContract.Presenter {

    /**
     * Any response code other than 200 leaves the rows unchanged, apart from hiding the loading
     * indicator.
     */
    @Override
    public void getAllConfectManhourByConfectInfoId(Long id) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllConfectManhourByConfectInfoId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ConfectManhourBean> responseData = new ResponseData<>(response.body(), ConfectManhourBean.class);
                if (responseData.getCode() == 200) {
                    setConfectManhourBean(responseData.getData());
                }
            }
        }));
    }

    /**
     * Fills every row with normal hours equal to its total and zero overtime, then pushes the same
     * list back to the view. For example, a row with a total of 8 becomes normal 8, overtime 0. A
     * null or empty list only shows the no-staff message.
     */
    @Override
    public void onOneKeyHandle(List<ConfectManhour> manhours) {
        if (!ListUtils.isNullOrEmpty(manhours)) {
            for (ConfectManhour item : manhours) {
                item.setNormalDuration(item.getTotalDuration());
                item.setOutDuration(BigDecimal.ZERO);
            }
            getView().setConfectManhour(manhours);
        } else {
            getView().showMessage("暂无工作人员");
        }
    }

    /**
     * Checks rows in list order and stops at the first bad one, showing a message and scrolling
     * the view to index i of size(). A row fails if both durations are null or if their sum is
     * zero. If only one is null, it is replaced by zero on the item itself, so earlier rows are
     * already changed when a later row fails. For example, normal null and overtime 2 becomes 0 +
     * 2 and passes, while 0 and 0 fails.
     */
    @Override
    public void onEnter(List<ConfectManhour> manhours) {
        if (!ListUtils.isNullOrEmpty(manhours)) {
            for (int i = 0; i < manhours.size(); i++) {
                ConfectManhour item = manhours.get(i);
                BigDecimal normalDuration = item.getNormalDuration();
                BigDecimal outDuration = item.getOutDuration();
                if (normalDuration == null && outDuration == null) {
                    getView().showMessage("请先完善工时统计");
                    getView().scrollToPosition(i, manhours.size());
                    return;
                }
                if (normalDuration == null) {
                    item.setNormalDuration(BigDecimal.ZERO);
                    normalDuration = BigDecimal.ZERO;
                }
                if (outDuration == null) {
                    item.setOutDuration(BigDecimal.ZERO);
                    outDuration = BigDecimal.ZERO;
                }
                // compareTo is used instead of equals because BigDecimal.equals also compares
                // scale, so 0.00 would not count as zero.
                if (normalDuration.add(outDuration).compareTo(BigDecimal.ZERO) == 0) {
                    getView().showMessage("正常工时与加班工时之和不能为0");
                    getView().scrollToPosition(i, manhours.size());
                    return;
                }
            }
            // Reached only when every row passed both checks.
            getView().displayEnterTips();
        } else {
            getView().showMessage("暂无工作人员");
        }
    }

    /**
     * isRefreshPageOne only chooses which FragmentResult code is posted on EventBus after a
     * successful save. The success message and the jump to the detail screen happen in both cases.
     */
    @Override
    public void upConfectManhourById(Long singleConfectInfoId, List<ConfectManhour> confectManhours, final boolean isRefreshPageOne) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upConfectManhourById(singleConfectInfoId, confectManhours, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The class is null because only the response code is read from this response.
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.produce_save_successful));
                    if (isRefreshPageOne) {
                        EventBus.getDefault().post(new FragmentResult(1529));
                    } else {
                        EventBus.getDefault().post(new FragmentResult(1523));
                    }
                    getView().jumpStatisticOfWorkingHoursDetailFragment();
                }
            }
        }));
    }

    /**
     * Copies the bean-level total onto each row, which gives onOneKeyHandle a total to copy into
     * normal hours. A null row list is still passed to the view unchanged.
     */
    private void setConfectManhourBean(ConfectManhourBean manhourBean) {
        if (manhourBean.getConfectManhours() != null) {
            for (ConfectManhour item : manhourBean.getConfectManhours()) {
                item.setTotalDuration(manhourBean.getTotalDuration());
            }
        }
        getView().setConfectManhour(manhourBean.getConfectManhours());
    }
}
