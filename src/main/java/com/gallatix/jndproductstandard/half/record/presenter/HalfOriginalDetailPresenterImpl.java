/*
 * Presenter for a half check detail screen that loads the check, its company standard items and
 * each item's check status, and turns them into tables for the view. getData starts the chain: the
 * check record fills the key/value remarks and the fixed pass table, and it also triggers
 * getCellData. getCellData loads the standard's items into maps keyed by block code plus item id,
 * then updateRecyclerViewTitleData loads statuses and merges them in mCodeList order. Item taps
 * either reuse a pass bean from mFragmentMap or fetch a fresh one through getBlockDetail before
 * the view opens a detail fragment.
 */
package com.gallatix.jndproductstandard.half.record.presenter;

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
import com.drarovia.api.productstandard.cell.bean.HalfCheckStatus;
import com.drarovia.api.productstandard.cell.bean.HalfCheckStatusOut;
import com.drarovia.api.productstandard.enterprise_standard.out.GetCompanyItemByIdOut;
import com.drarovia.api.productstandard.enterprise_standard.out.GetCompanyStandardByIdAndItemTypeOut;
import com.drarovia.api.productstandard.half.HalfApi;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.api.productstandard.standard.HalfCheck;
import com.drarovia.api.productstandard.standard.entity.CompanyItem;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.resources.base.JndFragment;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.factory.CellDetailFragmentFactory;
import com.gallatix.jndproductstandard.half.record.contract.IHalfOriginalDetailContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the loaded check, the item maps and the jump target between asynchronous callbacks, so its
 * methods depend on earlier responses having arrived.
 */
public class HalfOriginalDetailPresenterImpl extends BasePresenterImpl<IHalfOriginalDetailContract.View> implements IHalfOriginalDetailContract.Presenter {

    /**
     * Check id saved by getData; handleData reloads statuses with it and getBlockDetail passes it
     * on as the data id.
     */
    private String mId;

    /**
     * Block code the screen should scroll to; handleRecyclerData resets it to "" after the first
     * move so later refreshes stay in place.
     */
    private String mPageLocation;

    /**
     * 不同页面的PassBean集合
     */
    private ArrayMap<String, CellPassBean> mFragmentMap;

    /**
     * RecyclerView的单元格集合
     */
    private ArrayMap<String, CellRecyclerBean> mRecyclerBeans;

    /**
     * RecyclerView的状态集合
     */
    private ArrayMap<String, HalfCheckStatus> mStatusMap;

    /**
     * key值集合
     */
    private List<String> mCodeList;

    /**
     * 目标位置对应的PassBean
     */
    private CellPassBean mLocationPassBean;

    /**
     * Label/value rows rebuilt on each setKeyRemark call and handed to the view.
     */
    private List<KeyValueBean> mRemarkList;

    /**
     * Id of the item whose block code matched mPageLocation; when several items share that code,
     * the last one in the list wins.
     */
    private Long mTargetItemId;

    /**
     * Index of the target key within mCodeList, which is passed to the view as the scroll
     * position.
     */
    private int mLocation;

    /**
     * Last successful check response; toHalfRemark reads its status, so it needs getData to have
     * succeeded first.
     */
    private ResponseData<HalfCheck> mData;

    @Override
    public void getData(String halfCheckId,String pageLocation) {
        mId = halfCheckId;
        mPageLocation = pageLocation;
        // Failed or empty responses hide the spinner here; on success, hiding it is left to the
        // later callbacks.
        getView().showLoading(true);
        addDisposable(HalfApi.goGetHalfCheckById(halfCheckId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<HalfCheck> res = new ResponseData<>(response.body(), HalfCheck.class);
                if(res.isSuccess()){
                    mData = res;
                    if (res.getData() != null) {
                        // Starts the standard and status requests, whose results reach the view
                        // after setKeyRemark and the pass table have already been shown.
                        getCellData(res.getData());
                        setKeyRemark(res.getData());
                        handlePassTable();
                        getView().showButton();
                        getView().initSignatureView(res.getData().getId().toString(), res.getData().getTaskCode(), res.getData().getCheckStatus());
                    } else {
                        getView().showLoading(false);
                    }
                }else {
                    getView().showLoading(false);
                }

            }
        }));
    }

    /**
     * Builds a fixed five-row audit table whose rows all carry result value 1, so it does not
     * depend on any server data.
     */
    private void handlePassTable() {
        List<PassBean> list = new ArrayList<>();
        list.add(new PassBean(1,"半成品检验是否有记录、是否合格",1));
        list.add(new PassBean(2,"车间空气检验是否有记录、是否合格",1));
        list.add(new PassBean(3,"设备、工作台检验是否有记录、是否合格",1));
        list.add(new PassBean(4,"人员手部检验是否有记录、是否合格",1));
        list.add(new PassBean(5,"水质检验是否有记录、是否合格",1));

        Column sort = new Column<>("序号","sort");
        Column content = new Column<>("审核内容","content");
        Column result = new Column<>("审核结论","resultStr");

        // Column widths 69, 850 and 98 add up to 1017 and fix the layout of the three columns.
        sort.setWidth(69);
        content.setWidth(850);
        result.setWidth(98);

        TableData<PassBean> table = new TableData<>("",list,sort,content,result);

        getView().showPassTable(table);
    }

    private void getCellData(HalfCheck data) {

        getView().showLoading(true);
        // Item type 0 is passed to the standard lookup together with the check's standard id.
        addDisposable(CellApi.getCompanyStandardByIdAndItemType(data.getStandardId(), 0, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCompanyStandardByIdAndItemTypeOut> mResponse = new ResponseData<>(response.body(),
                        GetCompanyStandardByIdAndItemTypeOut.class);
                if (mResponse.isSuccess()) {
                    if (mResponse.getData() != null) {
                        handleData(mResponse.getData());
                    }
                }
            }
        }));

    }

    /**
     * Rebuilds all three collections from scratch, so a repeated load replaces earlier items
     * rather than adding to them.
     */
    private void handleData(GetCompanyStandardByIdAndItemTypeOut data) {
        mFragmentMap = new ArrayMap<>();
        mRecyclerBeans = new ArrayMap<>();
        mCodeList = new ArrayList<>();
        List<CompanyItem> list = data.getCompanyItems();
        for (int i = 0; i < list.size(); i++) {
            CompanyItem item = list.get(i);
            CellPassBean passBean = new CellPassBean();
            // Only marks a target when a jump code was given; the pass bean created here is stored
            // empty and is filled later by init when it is tapped.
            if(!TextUtils.isEmpty(mPageLocation) && item.getBlock().getCode().equals(mPageLocation)){
                mLocationPassBean = passBean;
                mTargetItemId = item.getId();
            }
            // Keys join block code and item id as text, e.g. code "A1" with id 15 gives "A115";
            // the status map at the next step uses the same scheme.
            mFragmentMap.put(item.getBlock().getCode()+item.getId(), passBean);

            CellRecyclerBean recyclerBean = new CellRecyclerBean();
            recyclerBean.setNapeType(item.getBlockType());
            recyclerBean.setTitle(item.getName());
            recyclerBean.setItemId(item.getId());
            recyclerBean.setCode(item.getBlock().getCode());

            mRecyclerBeans.put(item.getBlock().getCode()+item.getId(), recyclerBean);
            mCodeList.add(item.getBlock().getCode()+item.getId());
        }

        // Status loading must follow this loop because handleRecyclerData reads mCodeList and
        // mRecyclerBeans.
        updateRecyclerViewTitleData(mId);
    }

    @Override
    public void updateRecyclerViewTitleData(String halfCheckId) {
        getView().showLoading(true);
        addDisposable(CellApi.getAllHalfCheckStatusByHalfCheckId(halfCheckId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<HalfCheckStatusOut> res = new ResponseData<>(response.body(), HalfCheckStatusOut.class);
                if (res.isSuccess()) {
                    handleRecyclerData(res);
                }
            }
        }));
    }

    /**
     * Joins statuses to the prepared row beans and builds the table columns, click handling and
     * the optional scroll to a target.
     */
    private void handleRecyclerData(ResponseData<HalfCheckStatusOut> res) {

        List<HalfCheckStatus> dataList = res.getData().getHalfCheckStatuses();
        List<CellRecyclerBean> mRecyclerList = new ArrayList<>();

        mStatusMap = new ArrayMap<>();
        for (int i = 0; i < dataList.size(); i++) {
            HalfCheckStatus status = dataList.get(i);
            // Indexes statuses by block code plus item id so each can be found from a mCodeList
            // key.
            mStatusMap.put(status.getBlockCode() + status.getItemId(), status);
        }


        // Walking mCodeList keeps the standard's item order. Items missing a status or bean are
        // left out, yet the sort number still uses i + 1, so skipping the second of three items
        // gives rows numbered 1 and 3.
        for (int i = 0; i < mCodeList.size(); i++) {
            String code = mCodeList.get(i);
            HalfCheckStatus status = mStatusMap.get(code);
            CellRecyclerBean bean = mRecyclerBeans.get(code);
            if(status!=null && bean!=null){
                bean.setStatus(status.getStatus());
                bean.init();
                bean.setSort(i + 1);
                mRecyclerList.add(bean);

                // Rows with an undefined status get the yellow rounded background and every other
                // status gets the blue one.
                if (bean.getStatus() == StandardTestStatus.UNDEFINED.status) {
                    bean.setBackgroundColor(ContextCompat.getDrawable(getContext(),
                            SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.bg_yellow_radius)));
                } else {
                    bean.setBackgroundColor(ContextCompat.getDrawable(getContext(),
                            SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.bg_blue_radius)));
                }
            }

            // Here the target block code plus the matched item id is compared with the joined key.
            if(!TextUtils.isEmpty(mPageLocation) && code.equals(mPageLocation + mTargetItemId)){
                // The index refers to mCodeList, so it counts any skipped items as well.
                mLocation = i;
            }

        }

        // Column headers are bound to bean fields by the second constructor argument.
        Column sort = new Column<>("序号", "sort");
        Column napeName = new Column<>("检验类型", "napeName");
        Column title = new Column<>("检验项目", "title");
        Column status = new Column<>("检验状态", "statusStr");
        // Colours the status text by its display string: green, red or the default text colour.
        status.setDrawFormat(new TextColorDrawFormat(124) {
            @Override
            public int getColor(Object t, String value, int position) {
                if ("符合".equals(value)) {
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseGreen));
                } else if ("不符合".equals(value)) {
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor));
                }
            }
        });

        Column operate = new Column<>("操作", "operateStr");


        title.setWidth(700);
        napeName.setWidth(108);
        // Colours by the numeric status of the bean at the same position in mRecyclerList: white
        // for undefined, green for qualified, red for unqualified, yellow for anything else.
        status.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                int statusValue = mRecyclerList.get(position).getStatus();
                if(statusValue == StandardTestStatus.UNDEFINED.status){
                    return Color.WHITE;
                }else if(statusValue == StandardTestStatus.QUALIFIED.status){
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseGreen));
                }else if(statusValue == StandardTestStatus.UN_QUALIFIED.status){
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseRed));
                }else {
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseYellow));
                }
            }
        });

        // Undefined rows get a yellow action button and the rest use the standard button colour.
        operate.setDrawFormat(new ButtonColorDrawFormat(5, 85) {

            @Override
            protected int getColor(String value, int position) {
                int statusValue = mRecyclerList.get(position).getStatus();
                if(statusValue == StandardTestStatus.UNDEFINED.status){
                    return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseYellow));
                }
                return ContextCompat.getColor(getContext(),R.color.buttonBgColor);
            }

        });
        // Opens the detail fragment chosen by the row's block code, passing the pass bean stored
        // under the same code plus item id key.
        operate.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                CellRecyclerBean bean = mRecyclerList.get(position);

                String code = bean.getCode();
                long itemId = bean.getItemId();
                JndBaseFragment fragment = CellDetailFragmentFactory.getFragment(code);

                Bundle bundle = new Bundle();
                CellPassBean cellPassBean = mFragmentMap.get(code+itemId);

                // A missing key leaves cellPassBean null, and the bundle then carries null under
                // "cell_pass_bean".
                if(cellPassBean != null){
                    cellPassBean.init();
                }

                bundle.putParcelable("cell_pass_bean", cellPassBean);
                getView().jumpDetail(fragment,bundle);
            }
        });

        TableData<CellRecyclerBean> table = new TableData("",mRecyclerList,sort,napeName,title,status,operate);

        // The view receives the merged bean list itself for display.
        getView().showTestTable(mRecyclerList);

        // The jump happens once per getData call because mPageLocation is cleared right after.
        if(!TextUtils.isEmpty(mPageLocation)){
            getView().moveToTargetCell(mPageLocation,mLocation,mRecyclerList.size(),mLocationPassBean,mTargetItemId);
            mPageLocation="";
        }

    }

    @Override
    public void toHalfRemark(String halfCheckId) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ID,halfCheckId);
        bundle.putInt("status",mData.getData().getStatus());
        getView().toHalfRemark(bundle);
    }

    @Override
    public void onItemClick(int position, CellRecyclerBean bean) {

        JndBaseFragment fragment = CellDetailFragmentFactory.getFragment(bean.getCode());
        getBlockDetail(bean.getItemId(),fragment);
    }

    @Override
    public void addFragment(JndFragment jndFragment, Bundle bundle)  {
        getView().addFragmentByRecycler(jndFragment,bundle);
    }

    @Override
    public void showLoading(Boolean isLoading) {
        getView().showLoading(isLoading);
    }

    /**
     * Status 0 shows "正在检验", 1 shows "符合", and any other value shows "不符合".
     */
    private void setKeyRemark(HalfCheck data) {
        String statusStr;
        mRemarkList = new ArrayList<>();
        mRemarkList.clear();
        // init runs before any of the check's getters are read for display.
        data.init();
        if (data.getStatus().intValue() == 0) {
            statusStr = "正在检验";
        } else {
            statusStr = data.getStatus().intValue() == 1 ? "符合" : "不符合";
        }

        mRemarkList.add(new KeyValueBean("订单号：", data.getOrderCodeList()));
        mRemarkList.add(new KeyValueBean("生产批号：", data.getConfectInfoCode()));
        mRemarkList.add(new KeyValueBean("检验标准号：", data.getStandardCode()));
        mRemarkList.add(new KeyValueBean("检验标准名：", data.getStandardName()));
        mRemarkList.add(new KeyValueBean("总配制量(kg)：", data.getRealityExistWeightStr()));
        mRemarkList.add(new KeyValueBean("抽检重量(g)：", data.getTakeWeight() + ""));
        mRemarkList.add(new KeyValueBean("抽检地点：", data.getTakeSite()));
        mRemarkList.add(new KeyValueBean("配制完成日期：", data.getConfectFinishDateStr()));
        mRemarkList.add(new KeyValueBean("检验开始日期：", DateUtil.getDateYYYYMMDD_java(data.getBeginDate())));
        mRemarkList.add(new KeyValueBean("检验结束日期：", DateUtil.getDateYYYYMMDD_java(data.getFinishDate())));

        Integer status = data.getStatus();
        // Status 2 hides the audit table and also sets the flag that is passed to the view.
        if(status == 2){
            getView().hidePassTable();
        }

        getView().setKeyRemark(statusStr, data.getCheckStatusStr(), mRemarkList,data.getOrderNameList(),
                status == 2,data.getDisposeType().intValue() == ProductDisposeType.INVALID.status ? "报废":"返工");
    }

    @Override
    public void getBlockDetail(Long itemId, JndBaseFragment fragment) {
        getView().showLoading(true);
        addDisposable(JndStanderApi.getCompanyItemById(itemId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCompanyItemByIdOut> res = new ResponseData<>(response.body(),
                        GetCompanyItemByIdOut.class);
                // Only HTTP-style code 200 with data continues; other responses just hide the
                // loading state.
                if (res.getCode() == 200 && res.getData() != null) {
                    GetCompanyItemByIdOut itemOut = res.getData();

                    CellPassBean passBean = new CellPassBean();
                    passBean.setEditUrl(itemOut.getBlock().getEditUrl());
                    // Type 0 is set on every bean built here, and both the item id and request id
                    // take the item's id.
                    passBean.setType(0);
                    passBean.setCode(res.getData().getBlock().getCode());
                    passBean.setGetUrl(itemOut.getBlock().getGetUrl());
                    passBean.setName(itemOut.getName());
                    passBean.setCanInconformity(itemOut.getCanInconformity());
                    passBean.setUseInstrument(itemOut.getBlock().getUseInstrument());
                    passBean.setDataId(String.valueOf(mId));
                    passBean.setItemId(itemOut.getId());
                    passBean.setmRequestId(itemOut.getId());
                    passBean.setTestTitle(itemOut.getTestTitle());
                    passBean.setCompanyItemArguments(itemOut.getCompanyItemArguments());
                    passBean.setArgumentRemark(itemOut.getArgumentRemark());
                    passBean.setCompanyItemOptions(itemOut.getCompanyItemOptions());
                    passBean.setOptionStatus(itemOut.getOptionStatus());

                    // init runs before parcelling, so whatever it prepares travels in the bundle.
                    passBean.init();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("cell_pass_bean", passBean);
                    getView().jumpDetail(fragment, bundle);
                }
            }
        }));
    }

}
