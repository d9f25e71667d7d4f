/*
 * Loads one finished-product check record and turns it into screen data for the report detail
 * view. getData fetches the record, then fills the header remarks, starts the standard's item
 * fetch, sets up signatures and builds a fixed audit checklist. The item fetch builds per-item
 * maps keyed by block code plus item id, then triggers a status fetch that merges statuses into
 * those same beans. The fields carry state between these callbacks, so the status merge works only
 * after the item maps exist. Opening an item either reuses a prepared CellPassBean or fetches the
 * item's detail, then packs it into a Bundle for the view.
 */
package com.gallatix.jndproductstandard.finished.reprot.presenter;

import android.os.Bundle;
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
import com.gallatix.jndproductstandard.cell.factory.CellReportFragmentFactory;
import com.gallatix.jndproductstandard.finished.reprot.contract.IReportDetailContract;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailPresenterImpl extends BasePresenterImpl<IReportDetailContract.View>
        implements IReportDetailContract.Presenter {

    /**
     * Check record id from the last getData call. It is reused as the status query id and as each
     * detail bean's data id.
     */
    private String mId;
    /**
     * Last successful record response, read by setKeyRemark for the production batch smear.
     */
    private ResponseData<FinishedCheck> mData;
    /**
     * Statuses keyed by block code joined with item id, rebuilt on every status fetch.
     */
    private ArrayMap<String, FinishedCheckStatus> mStatusMap;
    private List<KeyValueBean> mRemarkList;
    /**
     * One CellPassBean per standard item under the same key scheme, read when an operate button is
     * clicked.
     */
    private ArrayMap<String, CellPassBean> mFragmentMap;
    /**
     * Row bean per item; each status fetch updates these same objects instead of creating new
     * ones.
     */
    private ArrayMap<String, CellRecyclerBean> mRecyclerBeans;
    /**
     * Keys in the order the standard lists its items; this order drives row order and numbering.
     */
    private List<String> mCodeList;

    /**
     * Starts the whole load chain. Only a successful response carrying a record goes on; otherwise
     * loading is hidden here. On the path that goes on, loading stays visible and the nested
     * requests hide it when they answer.
     */
    @Override
    public void getData(String params) {
        mId = params;
        getView().showLoading(true);
        addDisposable(FinishedApi.getFinishedCheckById(params,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseData<FinishedCheck> data = new ResponseData<>(response.body(), FinishedCheck.class);
                        if (data.isSuccess()) {
                            // Assigned before setKeyRemark runs, because that method reads the
                            // batch smear through mData rather than through its argument.
                            mData = data;
                            if (data.getData() != null) {
                                setKeyRemark(data.getData());

                                // 显示 cell 报告列表
                                getCellData(data.getData());

                                // 签名数据
                                getView().initSignatureView(data.getData().getTaskCode(), data.getData().getCheckStatus());

                                // 显示检验表
                                handlePassTable();
                            } else
                                getView().showLoading(false);
                        } else {
                            getView().showLoading(false);
                        }
                    }
                })
        );
    }

    /**
     * 获取显示的数据
     */
    private void getCellData(FinishedCheck item) {
        getView().showLoading(true);
        addDisposable(CellApi.getCompanyStandardByIdAndItemType(item.getStandardId(),
                1, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Loading is hidden before parsing, so it clears even on an unsuccessful
                        // body. Only a successful answer with data reaches handleData.
                        getView().showLoading(false);
                        ResponseData<GetCompanyStandardByIdAndItemTypeOut> data = new ResponseData<>(response.body(), GetCompanyStandardByIdAndItemTypeOut.class);
                        if (data.isSuccess() && data.getData() != null) {
                            handleData(data.getData());
                        }
                    }
                }));
    }

    /**
     * 处理标准数据
     * @param data 标准数据
     */
    private void handleData(GetCompanyStandardByIdAndItemTypeOut data) {
        // All three structures are replaced rather than cleared, so items from an earlier standard
        // disappear. Keys join block code and item id as text: code "PH" with id 12 gives "PH12".
        mFragmentMap = new ArrayMap<>();
        mRecyclerBeans = new ArrayMap<>();
        mCodeList = new ArrayList<>();

        List<CompanyItem> companyItems = data.getCompanyItems();

        for (int i = 0; i < companyItems.size(); i++) {
            CompanyItem item = companyItems.get(i);
            CellPassBean fragmentBean = new CellPassBean();
            mFragmentMap.put(item.getBlock().getCode() + item.getId(), fragmentBean);

            CellRecyclerBean recyclerBean = new CellRecyclerBean();
            // Each row keeps its block code and item id so that a click can pick the fragment type
            // and find the matching CellPassBean.
            recyclerBean.setNapeType(item.getBlockType());
            recyclerBean.setTitle(item.getName());
            recyclerBean.setItemId(item.getId());
            recyclerBean.setCode(item.getBlock().getCode());
            mRecyclerBeans.put(item.getBlock().getCode() + item.getId(), recyclerBean);

            // The list keeps the standard's order, which ArrayMap iteration does not preserve.
            mCodeList.add(item.getBlock().getCode() + item.getId());
        }

        // Statuses are fetched only now, because merging them needs the maps built above.
        updateRecyclerViewTitleData(mId);
    }

    /**
     * 展示检验表
     */
    private void handlePassTable() {
        // Fixed checklist of 11 rows that does not depend on the record.
        List<PassBean> dataList = new ArrayList<>();
        // Rows 1-3 review batch production records, 4-6 batch packaging records, 7-8 monitoring
        // and sampling records, and 9-11 batch inspection records and reports.
        dataList.add(new PassBean(1, "批生产记录审核", "记录齐全、数据完整，有操作人、复核人签名", 0));
        dataList.add(new PassBean(2, "批生产记录审核", "清场记录及清场合格证是否有检验员签字", 0));
        dataList.add(new PassBean(3, "批生产记录审核", "中间产品是否按规定取样、检验，检验结果是否符合标准", 0));
        dataList.add(new PassBean(4, "批包装记录审核", "记录齐全、数据完整，有操作人、复核人签名", 0));
        dataList.add(new PassBean(5, "批包装记录审核", "清场记录及清场合格证是否有检验员签字", 0));
        dataList.add(new PassBean(6, "批包装记录审核", "所用说明书、标签、合格证均正确，打印批号及有效期正确", 0));
        dataList.add(new PassBean(7, "监控记录及取样记录审核", "记录齐全、数据完整，有监控人签名", 0));
        dataList.add(new PassBean(8, "监控记录及取样记录审核", "监控项目齐全，结果符合规定，取样单及取样数量正确", 0));
        dataList.add(new PassBean(9, "批检验记录及检验报告审核", "记录齐全、数据完整，有检验人、复核人签名", 0));
        dataList.add(new PassBean(10, "批检验记录及检验报告审核", "检验报告单记录及结果应符合内控标准", 0));
        dataList.add(new PassBean(11, "批检验记录及检验报告审核", "检验报告单有批准人签字", 0));

        // The second Column argument names the PassBean field that fills the column.
        Column<PassBean> sortColumn = new Column<>("序号", "sort");
        Column<PassBean> typeColumn = new Column<>("类型", "type");
        Column<PassBean> contentColumn = new Column<>("审核内容", "content");
        Column<PassBean> resultColumn = new Column<>("审核结论", "resultStr");

        // Only three widths are set; the sort column keeps the table's own sizing.
        typeColumn.setWidth(236);
        contentColumn.setWidth(614);
        resultColumn.setWidth(100);

        TableData<PassBean> tableData = new TableData<>("", dataList, sortColumn, typeColumn, contentColumn, resultColumn);

        getView().showPassTable(tableData);
    }

    /**
     * Can be called again to refresh statuses. It needs handleData to have filled mCodeList and
     * mRecyclerBeans first, because handleRecyclerData reads them directly.
     */
    @Override
    public void updateRecyclerViewTitleData(String finishedCheckId) {
        getView().showLoading(true);
        addDisposable(CellApi.getAllFinishedCheckStatusByFinishedCheckId(
                finishedCheckId,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Hidden before parsing, so loading clears whether or not the answer
                        // succeeds.
                        getView().showLoading(false);
                        ResponseData<FinishedCheckStatusOut> data = new ResponseData<>(response.body(), FinishedCheckStatusOut.class);
                        if (data.isSuccess()) {
                            // 处理检验表
                            handleRecyclerData(data);
                        }
                    }
                }
        ));
    }

    /**
     * The position is not used. The block code chooses the fragment type, and the item id drives a
     * detail fetch that opens it later.
     */
    @Override
    public void onItemClick(int position, CellRecyclerBean item) {
        String code = item.getCode();
        long itemId = item.getItemId();

        JndBaseFragment fragment = CellReportFragmentFactory.getFragment(code);
        getBlockDetail(itemId, fragment);
    }

    /**
     * Builds the visible rows: an item appears only when it has both a status from the server and
     * a bean from handleData.
     */
    private void handleRecyclerData(ResponseData<FinishedCheckStatusOut> data) {
        // Expects a payload whenever isSuccess is true; a null payload throws here.
        List<FinishedCheckStatus> statuses = data.getData().getFinishedCheckStatuses();
        List<CellRecyclerBean> mRecyclerList = new ArrayList<>();
        mStatusMap = new ArrayMap<>();
        for (int i = 0; i < statuses.size(); i++) {
            FinishedCheckStatus item = statuses.get(i);

            // Uses the same key scheme as handleData so that statuses line up with item beans; a
            // repeated key keeps the last status.
            mStatusMap.put(item.getBlockCode() + item.getItemId(), item);
        }

        for (int i = 0; i < mCodeList.size(); i++) {
            String code = mCodeList.get(i);
            FinishedCheckStatus status = mStatusMap.get(code);
            CellRecyclerBean recyclerBean = mRecyclerBeans.get(code);

            if (status != null && recyclerBean != null) {
                recyclerBean.setStatus(status.getStatus());
                recyclerBean.init();

                int value = recyclerBean.getStatus();
                // A value outside these five statuses leaves statusStr as it was.
                if (value == StandardTestStatus.UNDEFINED.status) {
                    recyclerBean.setStatusStr("未检验");
                } else if (value == StandardTestStatus.QUALIFIED.status) {
                    recyclerBean.setStatusStr("合格");
                } else if (value == StandardTestStatus.UN_QUALIFIED.status) {
                    recyclerBean.setStatusStr("不合格");
                } else if (value == StandardTestStatus.NOT_APPLICABLE.status) {
                    recyclerBean.setStatusStr("不适用");
                } else if (value == StandardTestStatus.NOT_COUNTED.status) {
                    recyclerBean.setStatusStr("不可计");
                }

                // Unchecked rows get the yellow background and every other status gets the blue
                // one.
                if (recyclerBean.getStatus() == StandardTestStatus.UNDEFINED.status) {
                    recyclerBean.setBackgroundColor(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.bg_yellow_radius)));
                } else {
                    recyclerBean.setBackgroundColor(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.bg_blue_radius)));
                }

                // Numbering follows the position in mCodeList, not in the shown list. If the
                // second of four items has no status, the rows are numbered 1, 3, 4.
                recyclerBean.setSort(i + 1);
                mRecyclerList.add(recyclerBean);
            }
        }

        Column<CellRecyclerBean> sortColumn = new Column<>("序号", "sort");
        Column<CellRecyclerBean> typeColumn = new Column<>("检验类型", "napeName");
        Column<CellRecyclerBean> item_Column = new Column<>("检验项目", "title");
        Column<CellRecyclerBean> statusColumn = new Column<>("检验状态", "statusStr");
        Column<CellRecyclerBean> operateColumn = new Column<>("操作", "operateStr");

        statusColumn.setWidth(124);
        item_Column.setWidth(700);
        typeColumn.setWidth(108);

        // Position indexes mRecyclerList, the list the columns are built over. Unchecked returns
        // -1, qualified green, unqualified red, and any other status yellow.
        statusColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String text, int position) {
                int status = mRecyclerList.get(position).getStatus();
                if (status == StandardTestStatus.UNDEFINED.status) {
                    return -1;
                } else if (status == StandardTestStatus.QUALIFIED.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if (status == StandardTestStatus.UN_QUALIFIED.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow));
                }
            }
        });

        // The button is yellow while the item is unchecked and uses the plain button colour
        // otherwise.
        operateColumn.setDrawFormat(new ButtonColorDrawFormat(5, 85.0F) {
            @Override
            protected int getColor(String t, int position) {
                if (mRecyclerList.get(position).getStatus() == StandardTestStatus.UNDEFINED.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow));
                } else {
                    return ContextCompat.getColor(getContext(), R.color.buttonBgColor);
                }
            }
        });

        // Opens the item with the bean prepared in handleData, with no detail fetch. If no bean
        // exists for the key, null goes into the Bundle.
        operateColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {

                // The position matches mRecyclerList order because the table rows come from that
                // list.
                CellRecyclerBean recyclerBean = mRecyclerList.get(position);
                String code = recyclerBean.getCode();
                long itemId = recyclerBean.getItemId();

                JndBaseFragment fragment = CellReportFragmentFactory.getFragment(code);
                Bundle bundle = new Bundle();
                CellPassBean bean = mFragmentMap.get(code + itemId);
                if (bean != null)
                    bean.init();
                bundle.putParcelable("cell_pass_bean", bean);
                getView().jumpReport(fragment, bundle);
            }
        });

        TableData<CellRecyclerBean> tableData = new TableData<>("", mRecyclerList,
                sortColumn, typeColumn, item_Column, statusColumn, operateColumn);

        // The view gets the row bean list directly.
        getView().setRecyclerList(mRecyclerList);
    }

    /**
     * 设置关键备注信息
     * @param data 成品检验记录
     */
    private void setKeyRemark(FinishedCheck data) {
        // A fresh list for each record, so rows from an earlier record never carry over.
        mRemarkList = new ArrayList<>();
        mRemarkList.clear();

        data.init();
        mRemarkList.add(new KeyValueBean("订单号：", data.getOrderCode()));
        mRemarkList.add(new KeyValueBean("生产批号：", data.getConfectInfoCode()));
        mRemarkList.add(new KeyValueBean("检验标准号：", data.getStandardCode()));
        mRemarkList.add(new KeyValueBean("检验标准名：", data.getStandardName()));
        // Quantities are converted with intValue: a null one throws, and any fractional part is
        // truncated.
        mRemarkList.add(new KeyValueBean("订单数量：", data.getOrderQuantity().intValue()));
        mRemarkList.add(new KeyValueBean("抽检数量：", data.getTakeQuantity().intValue()));
        mRemarkList.add(new KeyValueBean("抽检地点：", data.getTakeSite()));
        mRemarkList.add(new KeyValueBean("包装完成日期：", data.getPackagingFinishedDateStr()));
        mRemarkList.add(new KeyValueBean("检验开始日期：", DateUtil.getDateYYYYMMDD_java(data.getBeginDate())));
        mRemarkList.add(new KeyValueBean("检验结束日期：", DateUtil.getDateYYYYMMDD_java(data.getFinishDate())));

        Integer status = data.getStatus();

        // status must be non-null. Value 2 hides the pass table here and later sets the isShow
        // flag; getData calls handlePassTable after this, so the checklist data still arrives.
        if (status.intValue() == 2) {
            getView().hidePassTable();
        }

        // 0 gives "in inspection", 1 gives "qualified", and any other value, such as 2 or 5, gives
        // "unqualified".
        String statusStr = status.intValue() == 0 ? "正在检验" : (status.intValue() == 1 ? "合格" : "不合格");
        data.setStatusStr(statusStr);
        // A dispose type equal to INVALID shows the scrap text; any other value shows rework.
        getView().setKeyRemark(data.getOrderNameList(), data.getStatusStr(),
                data.getCheckStatusStr(), mRemarkList,
                mData.getData().getProductionBatchSmear(), status.intValue() == 2,
                data.getDisposeType().intValue() == ProductDisposeType.INVALID.status ? "报废" : "返工");
    }

    /**
     * Fetches the full item and packs it into a fresh CellPassBean for the given fragment.
     */
    @Override
    public void getBlockDetail(Long itemId, JndBaseFragment fragment) {
        getView().showLoading(true);
        addDisposable(JndStanderApi.getCompanyItemById(itemId,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<GetCompanyItemByIdOut> data = new ResponseData<>(response.body(), GetCompanyItemByIdOut.class);
                        // Success is judged here by response code 200, not by isSuccess.
                        if (data.getCode() == 200) {
                            if (data.getData() != null) {
                                GetCompanyItemByIdOut bean = data.getData();

                                CellPassBean fragmentBean = new CellPassBean();

                                fragmentBean.setEditUrl(bean.getBlock().getEditUrl());
                                fragmentBean.setType(1);
                                fragmentBean.setCode(data.getData().getBlock().getCode());
                                fragmentBean.setGetUrl(bean.getBlock().getGetUrl());
                                fragmentBean.setName(bean.getName());
                                fragmentBean.setCanInconformity(bean.getCanInconformity());
                                fragmentBean.setUseInstrument(bean.getBlock().getUseInstrument());
                                // mId comes from getData; if getData never ran, String.valueOf
                                // yields the text "null".
                                fragmentBean.setDataId(String.valueOf(mId));
                                // The item id is stored both as the item id and as the request id.
                                fragmentBean.setItemId(bean.getId());
                                fragmentBean.setmRequestId(bean.getId());

                                // 检验的标题
                                fragmentBean.setTestTitle(bean.getTestTitle());
                                // 检验项目
                                fragmentBean.setCompanyItemArguments(bean.getCompanyItemArguments());
                                // 检验项目说明
                                fragmentBean.setArgumentRemark(bean.getArgumentRemark());
                                // 检验项目选项
                                fragmentBean.setCompanyItemOptions(bean.getCompanyItemOptions());

                                fragmentBean.setOptionStatus(bean.getOptionStatus());

                                // init runs after every setter, so it sees the complete bean.
                                fragmentBean.init();

                                Bundle bundle = new Bundle();
                                // Uses the same Bundle key as the operate-column path, so the
                                // fragment reads both routes the same way.
                                bundle.putParcelable("cell_pass_bean", fragmentBean);
                                getView().jumpReport(fragment, bundle);
                            }
                        }
                    }
                })
        );
    }
}
