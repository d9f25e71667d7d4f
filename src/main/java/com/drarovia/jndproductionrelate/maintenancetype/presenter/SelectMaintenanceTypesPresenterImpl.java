/*
 * Pages through maintenance types for selection, filtered by a keyword. mLoadMoreHelper holds the
 * accumulated list, the page number and the total; a request whose page number is 1 clears the
 * list first, and each reply appends to it before the whole table is redrawn. A select click
 * records the row's index and id. The no-argument overload later fetches only the page that holds
 * that row and replaces it in place when the total and id still match; otherwise it posts
 * FragmentTableRefreshEvent(false). The search listener stores the keyword and requests again,
 * while a text change only stores the keyword for the next request.
 */
package com.drarovia.jndproductionrelate.maintenancetype.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.CompanyMaintainTypeListBean;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.maintenancetype.contract.ISelectMaintenanceTypesContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>描述：选择保养类型页业务逻辑</p>
 */
public class SelectMaintenanceTypesPresenterImpl extends BasePresenterImpl<ISelectMaintenanceTypesContract.View> implements ISelectMaintenanceTypesContract.Presenter{
    /**
     * Shared by the paged load, the single-row refresh and the table builder.
     */
    private final LoadMoreHelper<CompanyMaintainType> mLoadMoreHelper = new LoadMoreHelper<>();
    private String keyword = "";                // 搜索关键词

    /**
     * Both fields are set only by a select click; while targetIndex is -1, the single-row refresh
     * falls back to the event.
     */
    private int targetIndex = -1;               // 刷新模式目标数据的位置
    private Long targetId = -1L;                // 刷新模式目标数据id

    /**
     * 分页获取保养类型列表
     */
    @Override
    public void getCompanyMaintainTypePageByChoose(boolean showLoading, boolean isLoadMore){
        // When next returns false, no request is sent; otherwise the page number it reports is the
        // one requested.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        // Refresh and load-more pass false here, while search passes true.
        getView().showLoading(showLoading);
        addDisposable(JndProductionrelateApi.getCompanyMaintainTypePageByChoose(keyword, mLoadMoreHelper.getPageNumber(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyMaintainTypeListBean> responseData = new ResponseData<>(response.body(),CompanyMaintainTypeListBean.class);
                // The list is cleared before the code is checked, so a failed first page empties
                // it, and the table then shows null.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }

                // Items are appended only when the list in the reply is not null, but the total
                // and the table update whenever the data is present.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    if (responseData.getData().getCompanyMaintainTypes() != null) {
                        mLoadMoreHelper.addData(responseData.getData().getCompanyMaintainTypes(), responseData.getData().getTotal(),keyword);
                    }
                    getView().setTotalCount(responseData.getData().getTotal());
                    // For example, with a total of 45, after pages of 20, 20 and 5 the list size
                    // is 45 and noMoreData gets true.
                    getView().noMoreData(responseData.getData().getTotal() == mLoadMoreHelper.getList().size());
                    setCompanyMaintainTable(mLoadMoreHelper.getList());
                }else {
                    // On failure the current list is redrawn unchanged.
                    setCompanyMaintainTable(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    /**
     * 局部刷新选中的目标数据，无法匹配时全量刷新
     */
    @Override
    public void getCompanyMaintainTypePageByChoose(){
        // With no selection yet, a full refresh is requested through the event instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // 每页20条
        int targetPageNumber = (targetIndex / 20) + 1;
        // The page is derived from the row index; for example, targetIndex 45 gives 45 / 20 + 1 =
        // 3. No loading indicator is shown on this path.
        addDisposable(JndProductionrelateApi.getCompanyMaintainTypePageByChoose(keyword,targetPageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<CompanyMaintainTypeListBean> responseData = new ResponseData<>(response.body(),CompanyMaintainTypeListBean.class);
                // A non-200 code or null data does nothing at all, with neither a replacement nor
                // a full refresh.
                if (responseData.getCode() == 200) {
                    if (responseData.getData() != null) {
                        int total = responseData.getData().getTotal();
                        List<CompanyMaintainType> records = responseData.getData().getCompanyMaintainTypes();
                        // A changed total means rows have shifted, so the recorded index can no
                        // longer be trusted.
                        if (total != mLoadMoreHelper.getTotal()) {
                            //服务端的total和本地维护的total不一致，则放弃局部更新，全量刷新
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }else {
                            // This is the row's offset within the fetched page; for index 45 on
                            // page 3 it is 45 − 40 = 5.
                            int dt = targetIndex - (targetPageNumber - 1) * 20;
                            //对返回的数据和本地数据进行匹配，不成功则全量刷新
                            if (records != null && records.size() > dt && records.get(dt).getId().compareTo(targetId) == 0) {
                                CompanyMaintainType bean = records.get(dt);
                                // The row is replaced at its old index, and the whole table is
                                // rebuilt so its numbering and labels are applied again.
                                mLoadMoreHelper.replace(bean, targetIndex);
                                setCompanyMaintainTable(mLoadMoreHelper.getList());
                            } else {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            }
                        }
                    }
                }
            }
        }));
    }

    /**
     * table填充数据
     */
    private void setCompanyMaintainTable(List<CompanyMaintainType> data){
        // A null or empty list gives the view a null table.
        if (data == null || data.size() == 0) {
            getView().showCompanyMaintainTable(null);
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            CompanyMaintainType temp = data.get(i);
            // The display fields are written into the list items themselves, so they are
            // recomputed on each redraw.
            temp.setSort(i+1);
            // A null or empty remark is shown as "-".
            temp.setRemark(!TextUtils.isEmpty(temp.getRemark()) ? temp.getRemark() : "-");
            // Status 0 gets one label, and every other status value gets the other.
            temp.setStatusStr(temp.getStatus() == 0 ? "\u4e0d\u53ef\u7528" : "\u6b63\u5e38");
            // Each row's operation cell carries the same fixed button text.
            temp.setOperation("\u9009\u62e9");
        }

        //序号
        Column<Integer> sort = new Column<>("\u5e8f\u53f7", "sort");
        //保养类型名称
        Column<String> name = new Column<>("\u4fdd\u517b\u7c7b\u578b\u540d", "name");
        //类型状态
        Column<String> status = new Column<>("\u72b6\u6001", "statusStr");
        //备注
        Column<String> remark = new Column<>("\u5907\u6ce8", "remark");
        //选择
        Column<String> operation = new Column<>("\u64cd\u4f5c", "operation",new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                // value and position are ignored, so all select buttons share the color from
                // buttonBgColor.
                return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });

        // The sort and operation columns keep the sizes they already have.
        name.setWidth(232);
        status.setWidth(156);
        remark.setWidth(567);

        //选择column绑定
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            // The index and id are recorded before the view is told, so a later single-row refresh
            // can find this row.
            targetIndex = position;
            targetId = data.get(position).getId();
            getView().onColumnItemSelectClick(data.get(position));
        });

        // The columns appear in the order passed here, with the select button last.
        TableData<CompanyMaintainType> tableData = new TableData<>("", data, sort, name, status, remark, operation);
        getView().showCompanyMaintainTable(tableData);
    }

    /**
     * 搜索
     */
    @Override
    public SearchBarView.SearchClickListener searchClick() {
        return key -> {
            // The keyword is stored first, so the request below sends it; false means it is not a
            // load-more request.
            keyword = key;
            getCompanyMaintainTypePageByChoose(true, false);
        };
    }

    /**
     * 搜索框内容变化
     */
    @Override
    public SearchBarView.TextChange getTextChange() {
        // Only the keyword is stored; no request is sent until a search, refresh or load-more
        // happens.
        return key -> keyword = key;
    }

    /**
     * 刷新table
     */
    @Override
    public void onTableRefresh() {
        // Neither refresh nor load-more shows the loading indicator.
        getCompanyMaintainTypePageByChoose(false, false);
    }

    /**
     * table向下加载更多
     */
    @Override
    public void onTableLoadMore() {
        // Load-more uses the keyword stored last, not the one from the previous page.
        getCompanyMaintainTypePageByChoose(false, true);
    }
}
