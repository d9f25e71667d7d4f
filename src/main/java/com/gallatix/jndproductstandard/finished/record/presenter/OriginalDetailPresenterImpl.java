/*
 * Builds the detail screen of one finished-product check: header remarks, a fixed review checklist
 * table, and a table of inspection items with their statuses. getData fetches the record. Its
 * callback starts getCellData, which loads the standard's items in handleData. handleData then
 * calls updateRecyclerViewTitleData to fetch per-item statuses, and handleRecyclerData merges the
 * two into rows. The item maps and the code list share one key form, block code followed by item
 * id. An optional page location scrolls the view to a matching item once and is then cleared. A
 * row is opened either from a cached CellPassBean or, through getBlockDetail, from a freshly
 * fetched item.
 */
package com.gallatix.jndproductstandard.finished.record.presenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.ProductDisposeType;
import com.drarovia.api.annotate.product_stander.StandardTestStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.JndStanderApi;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.api.productstandard.cell.bean.FinishedCheckStatus;
import com.drarovia.api.productstandard.cell.bean.FinishedCheckStatusOut;
import com.drarovia.api.productstandard.enterprise_standard.out.GetCompanyItemByIdOut;
import com.drarovia.api.productstandard.enterprise_standard.out.GetCompanyStandardByIdAndItemTypeOut;
import com.drarovia.api.productstandard.finished.FinishedApi;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.api.productstandard.standard.FinishedCheck;
import com.drarovia.api.productstandard.standard.entity.CompanyItem;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndBaseFragment;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.factory.CellDetailFragmentFactory;
import com.gallatix.jndproductstandard.finished.record.contract.IOriginalDetailContract;

import java.util.ArrayList;
import java.util.List;

public class OriginalDetailPresenterImpl extends BasePresenterImpl<IOriginalDetailContract.View> implements IOriginalDetailContract.Presenter {
    /**
     * Set only on a successful getData response. toHalfMark and setKeyRemark read the record from
     * it.
     */
    private ResponseData<FinishedCheck> mData;
    /**
     * Label/value pairs for the header. The list is rebuilt on every setKeyRemark call.
     */
    private List<KeyValueBean> mRemarkList;
    /**
     * Keyed by block code plus item id, so block code "A" with item id 7 gives "A7". Its values
     * are blank CellPassBeans created in handleData and handed to the detail page on an
     * operate-button click.
     */
    private ArrayMap<String, CellPassBean> mFragmentMap;
    /**
     * Row beans under the same key as mFragmentMap. Status and sort are filled in later by
     * handleRecyclerData.
     */
    private ArrayMap<String, CellRecyclerBean> mRecyclerBeans;
    /**
     * Status entries keyed by their own block code plus item id, so they can be matched against
     * mCodeList.
     */
    private ArrayMap<String, FinishedCheckStatus> mStatusMap;
    /**
     * Keys in the order the standard returned its items. This order sets the table's row order and
     * the sort numbers.
     */
    private List<String> mCodeList;
    /**
     * Index in mCodeList of the item to scroll to. It is passed to moveToTargetCell.
     */
    private int mLocation;
    /**
     * Check id kept from getData. It is used to fetch statuses and is set as dataId on detail
     * beans.
     */
    private String mId;
    /**
     * Block code the view asked to jump to. It is cleared after the first scroll.
     */
    private String mPageLocation;
    /**
     * Bean and item id of the item whose block code matches mPageLocation. When several items
     * match, the last one in the loop wins.
     */
    private CellPassBean mLocationBean;
    private Long mTargetItemId;

    @Override
    public void getData(String id, String pageLocation) {
        // Both values are stored before the request because later callbacks read them.
        mId = id;
        mPageLocation = pageLocation;
        getView().showLoading(true);
        this.addDisposable(FinishedApi.getFinishedCheckById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading indicator stays on when data is present, because getCellData's
                // callback hides it. In every other branch it is hidden here.
                ResponseData<FinishedCheck> finishedCare = new ResponseData<>(response.body(), FinishedCheck.class);
                if (finishedCare.isSuccess()) {
                    mData = finishedCare;
                    if (finishedCare.getData() != null) {
                        //设置表
                        getCellData(finishedCare.getData());
                        // Runs at once, so the header fills while the item request in getCellData
                        // is still in flight.
                        setKeyRemark(finishedCare.getData());
                        getView().showButton();
                        // The checklist is built no matter what the record contains.
                        handlePassTable();
                        getView().initSignatureView(finishedCare.getData().getTaskCode(), finishedCare.getData().getCheckStatus());
                    } else {
                        getView().showLoading(false);
                    }
                } else {
                    getView().showLoading(false);
                }
            }
        }));
    }

    /**
     * Builds a fixed checklist of 11 review points. Each PassBean is created with 0 as its last
     * argument. The second argument of each Column names the bean field that the column reads.
     */
    private void handlePassTable() {
        List<PassBean> list = new ArrayList<>();
        list.add(new PassBean(1, "批生产记录审核", "记录齐全、数据完整，有操作人、复核人签名", 0));
        list.add(new PassBean(2, "批生产记录审核", "清场记录及清场合格证是否有检验员签字", 0));
        list.add(new PassBean(3, "批生产记录审核", "中间产品是否按规定取样、检验，检验结果是否符合标准", 0));
        list.add(new PassBean(4, "批包装记录审核", "记录齐全、数据完整，有操作人、复核人签名", 0));
        list.add(new PassBean(5, "批包装记录审核", "清场记录及清场合格证是否有检验员签字", 0));
        list.add(new PassBean(6, "批包装记录审核", "所用说明书、标签、合格证均正确，打印批号及有效期正确", 0));
        list.add(new PassBean(7, "监控记录及取样记录审核", "记录齐全、数据完整，有监控人签名", 0));
        list.add(new PassBean(8, "监控记录及取样记录审核", "监控项目齐全，结果符合规定，取样单及取样数量正确", 0));
        list.add(new PassBean(9, "批检验记录及检验报告审核", "记录齐全、数据完整，有检验人、复核人签名", 0));
        list.add(new PassBean(10, "批检验记录及检验报告审核", "检验报告单记录及结果应符合内控标准", 0));
        list.add(new PassBean(11, "批检验记录及检验报告审核", "检验报告单有批准人签字", 0));
        Column<PassBean> sort = new Column<>("序号", "sort");
        Column<PassBean> type = new Column<>("类型", "type");
        Column<PassBean> content = new Column<>("审核内容", "content");
        Column<PassBean> result = new Column<>("审核结论", "resultStr");

        // Widths are set for three columns. The sort column keeps its default width.
        type.setWidth(236);
        content.setWidth(614);
        result.setWidth(100);
        TableData<PassBean> tableData = new TableData<>("", list, sort, type, content, result);
        getView().showPassTable(tableData);
    }

    private void getCellData(FinishedCheck finishedCheck) {
        // The standard id comes from the record, and the item type passed is 1.
        this.addDisposable(CellApi.getCompanyStandardByIdAndItemType(finishedCheck.getStandardId(), 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCompanyStandardByIdAndItemTypeOut> responseData = new ResponseData<>(response.body(), GetCompanyStandardByIdAndItemTypeOut.class);
                if (responseData.isSuccess() && responseData.getData() != null) {
                    handleData(responseData.getData());
                }
            }
        }));
    }

    /**
     * All three collections are recreated on each call, so a reload replaces the earlier items
     * instead of adding to them. Each item is stored under its block code plus id.
     */
    private void handleData(GetCompanyStandardByIdAndItemTypeOut getCompanyStandardByIdAndItemTypeOut) {
        mFragmentMap = new ArrayMap<>();
        mRecyclerBeans = new ArrayMap<>();
        mCodeList = new ArrayList<>();
        List<CompanyItem> companyItems = getCompanyStandardByIdAndItemTypeOut.getCompanyItems();
        for (int i = 0; i < companyItems.size(); i++) {
            CompanyItem item = companyItems.get(i);
            CellPassBean cellPassBean = new CellPassBean();
            mFragmentMap.put(item.getBlock().getCode() + item.getId(), cellPassBean);
            // Matching uses the block code alone, so mTargetItemId records which item of that
            // block was matched.
            if (!TextUtils.isEmpty(mPageLocation) && item.getBlock().getCode().equals(mPageLocation)) {
                mLocationBean = cellPassBean;
                mTargetItemId = item.getId();
            }
            CellRecyclerBean cellRecyclerBean = new CellRecyclerBean();
            cellRecyclerBean.setNapeType(item.getBlockType());
            cellRecyclerBean.setTitle(item.getName());
            cellRecyclerBean.setItemId(item.getId());
            cellRecyclerBean.setCode(item.getBlock().getCode());
            mRecyclerBeans.put(item.getBlock().getCode() + item.getId(), cellRecyclerBean);
            mCodeList.add(item.getBlock().getCode() + item.getId());
        }
        // The status request can only run after mCodeList and mRecyclerBeans exist, because
        // handleRecyclerData looks rows up in them.
        this.updateRecyclerViewTitleData(mId);
    }

    @Override
    public void toHalfMark(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ID, id);
        bundle.putInt("status", mData.getData().getStatus());
        getView().toHalfRemark(bundle);
    }

    @Override
    public void onItemClick(int position, CellRecyclerBean bean) {
        String code = bean.getCode();
        long itemId = bean.getItemId();
        JndBaseFragment fragment = CellDetailFragmentFactory.getFragment(code);
        getBlockDetail(itemId, fragment);
    }

    @Override
    public void updateRecyclerViewTitleData(String finishedCheckId) {
        // Shows the loading indicator again. The status callback then hides it, whether or not the
        // response succeeds.
        getView().showLoading(true);
        this.addDisposable(CellApi.getAllFinishedCheckStatusByFinishedCheckId(finishedCheckId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<FinishedCheckStatusOut> responseData2 = new ResponseData<>(response.body(), FinishedCheckStatusOut.class);
                //设置检验项目表
                if (responseData2.isSuccess()) {
                    handleRecyclerData(responseData2);
                }
            }
        }));
    }

    private void handleRecyclerData(ResponseData<FinishedCheckStatusOut> responseData2) {
        // Statuses are indexed first, so each key in mCodeList needs only one map lookup.
        List<FinishedCheckStatus> finishedCheckStatuses = responseData2.getData().getFinishedCheckStatuses();
        List<CellRecyclerBean> mRecyclerList = new ArrayList<>();
        mStatusMap = new ArrayMap<>();
        for (int j = 0; j < finishedCheckStatuses.size(); j++) {
            FinishedCheckStatus finishedCheckStatus = finishedCheckStatuses.get(j);
            mStatusMap.put(finishedCheckStatus.getBlockCode() + finishedCheckStatus.getItemId(), finishedCheckStatus);
        }
        // Only keys that have both a status and a row bean become rows. The sort number is i+1
        // taken from mCodeList, so when the second of three keys has no status, the rows are
        // numbered 1 and 3.
        for (int i = 0; i < mCodeList.size(); i++) {
            String code = mCodeList.get(i);
            FinishedCheckStatus finishedCheckStatus = mStatusMap.get(code);
            CellRecyclerBean cellRecyclerBean = mRecyclerBeans.get(code);
            if (finishedCheckStatus != null && cellRecyclerBean != null) {
                cellRecyclerBean.setStatus(finishedCheckStatus.getStatus());
                cellRecyclerBean.init();
                cellRecyclerBean.setSort(i + 1);
                // Items still in UNDEFINED status get a yellow background, and every other status
                // gets a blue one.
                if (cellRecyclerBean.getStatus() == StandardTestStatus.UNDEFINED.status) {
                    cellRecyclerBean.setBackgroundColor(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.bg_yellow_radius)));
                } else {
                    cellRecyclerBean.setBackgroundColor(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.bg_blue_radius)));
                }
                mRecyclerList.add(cellRecyclerBean);
            }

            // i counts every key in mCodeList, including keys skipped above.
            if (!TextUtils.isEmpty(mPageLocation) && (mPageLocation + mTargetItemId).equals(code)) {
                mLocation = i;
            }
        }
        Column<CellRecyclerBean> sort = new Column<>("序号", "sort");
        Column<CellRecyclerBean> type = new Column<>("检验类型", "napeName");
        Column<CellRecyclerBean> title = new Column<>("检验项目", "title");
        Column<CellRecyclerBean> status = new Column<>("检验状态", "statusStr");
        Column<CellRecyclerBean> operate = new Column<>("操作", "operateStr");
        status.setWidth(124);
        title.setWidth(700);
        type.setWidth(108);
        // position indexes mRecyclerList. The text is white for UNDEFINED, green for QUALIFIED,
        // red for UN_QUALIFIED and yellow for any other status.
        status.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String s, int position) {
                int currentStatus = mRecyclerList.get(position).getStatus();
                if (currentStatus == StandardTestStatus.UNDEFINED.status) {
                    return Color.WHITE;
                } else if (currentStatus == StandardTestStatus.QUALIFIED.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (currentStatus == StandardTestStatus.UN_QUALIFIED.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow));
                }
            }
        });
        // The button is yellow for UNDEFINED and uses buttonBgColor for every other status.
        operate.setDrawFormat(new ButtonColorDrawFormat(5, 85) {
            @Override
            protected int getColor(String s, int position) {
                int currentStatus = mRecyclerList.get(position).getStatus();
                if (currentStatus == StandardTestStatus.UNDEFINED.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow));
                } else {
                    return ContextCompat.getColor(getContext(), R.color.buttonBgColor);
                }
            }
        });
        // Reuses the bean cached in handleData under the row's code plus item id. When no bean is
        // found, null is placed in the bundle under the same "cell_pass_bean" key that
        // getBlockDetail uses.
        operate.setOnColumnItemClickListener(new OnColumnItemClickListener<CellRecyclerBean>() {
            @Override
            public void onClick(Column<CellRecyclerBean> column, String value, Object cellRecyclerBean, int position) {
                String code = mRecyclerList.get(position).getCode();
                long itemId = mRecyclerList.get(position).getItemId();
                JndBaseFragment fragment = CellDetailFragmentFactory.getFragment(code);
                Bundle bundle = new Bundle();
                CellPassBean cellPassBean = mFragmentMap.get(code + itemId);
                if (cellPassBean != null) {
                    cellPassBean.init();
                }
                bundle.putParcelable("cell_pass_bean", cellPassBean);
                getView().jumpDetail(fragment, bundle);
            }
        });
        TableData<CellRecyclerBean> tableData = new TableData<>("", mRecyclerList, sort, type, title, status, operate);
        getView().setRecyclerList(mRecyclerList);
        // mPageLocation is cleared after the scroll, so a later status refresh does not jump to
        // the item again.
        if (!TextUtils.isEmpty(mPageLocation)) {
            getView().moveToTargetCell(mPageLocation, mLocation, mRecyclerList.size(), mLocationBean, mTargetItemId);
            mPageLocation = "";
        }
    }

    private void setKeyRemark(FinishedCheck finishedCheck) {
        mRemarkList = new ArrayList<>();
        // init runs before the getters are read. The order and sample quantities are unboxed with
        // intValue, so both must be non-null here.
        finishedCheck.init();
        mRemarkList.add(new KeyValueBean("订单号：", finishedCheck.getOrderCode()));
        mRemarkList.add(new KeyValueBean("生产批号：", finishedCheck.getConfectInfoCode()));
        mRemarkList.add(new KeyValueBean("检验标准号：", finishedCheck.getStandardCode()));
        mRemarkList.add(new KeyValueBean("检验标准名：", finishedCheck.getStandardName()));
        mRemarkList.add(new KeyValueBean("订单数量：", finishedCheck.getOrderQuantity().intValue()));
        mRemarkList.add(new KeyValueBean("抽检数量：", finishedCheck.getTakeQuantity().intValue()));
        mRemarkList.add(new KeyValueBean("抽检地点：", finishedCheck.getTakeSite()));
        mRemarkList.add(new KeyValueBean("包装完成日期：", finishedCheck.getPackagingFinishedDateStr()));
        mRemarkList.add(new KeyValueBean("检验开始日期：", DateUtil.getDateYYYYMMDD_java(finishedCheck.getBeginDate())));
        mRemarkList.add(new KeyValueBean("检验结束日期：", DateUtil.getDateYYYYMMDD_java(finishedCheck.getFinishDate())));
        Integer status = finishedCheck.getStatus();
        // A status of 2 hides the checklist, and the same test is passed to the view as a flag.
        if (status.intValue() == 2) {
            getView().hidePassTable();
        }
        // Picks the first label when the dispose type equals ProductDisposeType.INVALID, and the
        // second label otherwise.
        String strStatus = finishedCheck.getDisposeType().intValue() == ProductDisposeType.INVALID.status ? "报废" : "返工";
        // mData was set in getData just before this call, so mData.getData() is the same record as
        // finishedCheck.
        getView().setKeyRemark(finishedCheck.getOrderNameList(), finishedCheck.getStatusStr(), finishedCheck.getCheckStatusStr(),
                mRemarkList, mData.getData().getProductionBatchSmear(), status.intValue() == 2, strStatus);
    }

    @Override
    public void getBlockDetail(Long itemId, JndBaseFragment fragment) {
        getView().showLoading(true);
        this.addDisposable(JndStanderApi.getCompanyItemById(itemId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCompanyItemByIdOut> responseData = new ResponseData<>(response.body(), GetCompanyItemByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetCompanyItemByIdOut out = responseData.getData();
                    CellPassBean cellPassBean = new CellPassBean();
                    cellPassBean.setEditUrl(out.getBlock().getEditUrl());
                    // The bean takes its URLs, code and instrument flag from the item's block.
                    // Type is set to 1, and both itemId and mRequestId hold the item id.
                    cellPassBean.setType(1);
                    cellPassBean.setCode(responseData.getData().getBlock().getCode());
                    cellPassBean.setGetUrl(out.getBlock().getGetUrl());
                    cellPassBean.setName(out.getName());
                    cellPassBean.setCanInconformity(out.getCanInconformity());
                    cellPassBean.setUseInstrument(out.getBlock().getUseInstrument());
                    // dataId links the item to the current check through the id stored in getData.
                    cellPassBean.setDataId(String.valueOf(mId));
                    cellPassBean.setItemId(out.getId());
                    cellPassBean.setmRequestId(out.getId());
                    cellPassBean.setTestTitle(out.getTestTitle());
                    cellPassBean.setCompanyItemArguments(out.getCompanyItemArguments());
                    cellPassBean.setArgumentRemark(out.getArgumentRemark());
                    cellPassBean.setCompanyItemOptions(out.getCompanyItemOptions());
                    cellPassBean.setOptionStatus(out.getOptionStatus());
                    // init runs after every setter, so it sees the bean fully populated before the
                    // bean is parcelled.
                    cellPassBean.init();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("cell_pass_bean", cellPassBean);
                    getView().jumpDetail(fragment, bundle);
                }
            }
        }));
    }
}
