/*
 * Presenter for the operation process screen of a production batch. It loads the batch's recipe
 * flow steps with their video and site photos, builds a seven-column table whose status colors,
 * button colors and click actions depend on each step's scale and cast status, and routes clicks
 * to the scale or feeding pages. The batch ID and organization ID are stored by the load method
 * and reused by the scale lookup and by the reload that follows each successful video or photo
 * change, so that method must run first. Every change request reloads the whole list on success
 * rather than patching it.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.out.ConfectImg;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlow;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlowByConfectInfo;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IEditOperationProcessContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：操作过程Impl
 */
public class EditOperationProcessPresenterImpl extends BasePresenterImpl<IEditOperationProcessContract.View>
        implements IEditOperationProcessContract.Presenter {
    /**
     * Set only by getAllConfectRecipeFlowByConfectInfoId; until then it is 0 and organizationId is
     * null. The Long argument is unboxed into this primitive, so it must not be null.
     */
    private long confectInfoId;
    private Long organizationId;

    /**
     * 根据生产批次ID获取操作过程
     *
     * @param confectInfoId  生产批次ID
     * @param organizationId 组织ID
     */
    @Override
    public void getAllConfectRecipeFlowByConfectInfoId(Long confectInfoId, Long organizationId) {
        // Stored before the request so that later clicks and reloads reuse this batch and
        // organization.
        EditOperationProcessPresenterImpl.this.confectInfoId = confectInfoId;
        EditOperationProcessPresenterImpl.this.organizationId = organizationId;

        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllConfectRecipeFlowByConfectInfoId(confectInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<ConfectRecipeFlowByConfectInfo> responseData = new ResponseData<>(response.body(), ConfectRecipeFlowByConfectInfo.class);
                if (responseData.getCode() == 200) {
                    // On code 200 getData() is used without a null check; the table is built
                    // before the video and photo views are filled.
                    setOperationProcessDetailTable(responseData.getData().getConfectRecipeFlows());
                    setVideoPhotoView(responseData.getData());
                }
            }
        }));
    }

    /**
     * 新增/删除（删除时videoUrl传递null）现场视频
     *
     * @param confectInfoId 生产批次ID
     * @param videoUrl      视频地址/删除时传递null
     */
    @Override
    public void upVideoById(Long confectInfoId, String videoUrl) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upVideoById(confectInfoId, videoUrl, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // The reload passes the given batch ID, which also overwrites the stored one,
                    // together with the stored organization ID.
                    getAllConfectRecipeFlowByConfectInfoId(confectInfoId, organizationId);
                    // A null or empty videoUrl is the delete case, so the delete message is shown
                    // instead of the add message.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        getView().showMessage(getContext().getString(R.string.produce_add_successful));
                    } else {
                        getView().showMessage(getContext().getString(R.string.produce_delete_successful));
                    }
                }
            }
        }));
    }

    /**
     * 新增现场照片
     *
     * @param confectInfoId 生产批次ID
     * @param ossUrl        照片地址
     */
    @Override
    public void addConfectImg(Long confectInfoId, String ossUrl) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.addConfectImg(confectInfoId, ossUrl, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // The list is reloaded so the new photo appears; the same pattern follows a
                    // deletion below.
                    getAllConfectRecipeFlowByConfectInfoId(confectInfoId, organizationId);
                    getView().showMessage(getContext().getString(R.string.produce_add_successful));
                }
            }
        }));
    }

    /**
     * 删除现场照片
     *
     * @param confectInfoId 生产批次ID
     * @param confectImgId  现场照片ID
     */
    @Override
    public void delConfectImgById(Long confectInfoId, Long confectImgId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.delConfectImgById(confectInfoId, confectImgId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getAllConfectRecipeFlowByConfectInfoId(confectInfoId, organizationId);
                    getView().showMessage(getContext().getString(R.string.produce_delete_successful));
                }
            }
        }));
    }

    /**
     * 根据ID获取操作步骤的秤料信息，并跳转到秤料详情或秤料编辑页
     *
     * @param confectRecipeFlowId 批次/操作步骤预配料信息ID
     */
    private void getConfectRecipeFlowScalesById(Long confectRecipeFlowId) {
        getView().showLoading(true);
        // Uses the batch and organization stored by the last load, not values tied to the clicked
        // row.
        addDisposable(JndProduceApi.getConfectRecipeFlowScalesById(confectRecipeFlowId, confectInfoId, organizationId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<ConfectRecipeFlow> responseData = new ResponseData<>(response.body(), ConfectRecipeFlow.class);
                if (responseData.getCode() == 200) {
                    Bundle bundle = new Bundle();
                    // Both IDs come from the fresh server response, not from the table row.
                    bundle.putLong("id", responseData.getData().getId());
                    bundle.putLong("confectInfo_Id", responseData.getData().getConfectInfoId());

                    // A step with an operator signature image opens the scale detail page; one
                    // without it opens the scale edit page.
                    if (!TextUtils.isEmpty(responseData.getData().getOperateSignatureImg())) {
                        getView().jumpScaleMaterialDetailFragment(bundle);
                    } else {
                        getView().jumpEditScaleMaterialFragment(bundle);
                    }
                }
            }
        }));
    }

    /**
     * 设置操作过程详情列表
     *
     * @param confectRecipeFlows 批次/操作步骤预配料信息list
     */
    private void setOperationProcessDetailTable(List<ConfectRecipeFlow> confectRecipeFlows) {
        // An empty or null list clears the table and reports "not all completed".
        if (confectRecipeFlows == null || confectRecipeFlows.size() == 0) {
            getView().showOperationProcessDetailTable(null, false);
            return;
        }

        // true：除最后一条外投料均已完成（最后一条可投料）；false：除最后一条外存在未投料的步骤
        boolean isCastOnlyLastPending = true;
        // 是否已完成所有操作步骤的操作
        boolean isAllCompleted = true;
        for (ConfectRecipeFlow recipeFlow : confectRecipeFlows) {
            // The index is needed to exempt the last step from the cast check below.
            int position = confectRecipeFlows.indexOf(recipeFlow);

            // init() is called on each step before its status getters are read.
            recipeFlow.init();
            // 当前操作步骤是否未完成（未秤料或未投料）
            boolean isCurrentUncompleted = recipeFlow.getCastStatus() == 0 || recipeFlow.getScalesStatus() == 0;
            // 有任一步骤未完成，则不是全部完成
            if (isCurrentUncompleted && isAllCompleted) {
                isAllCompleted = false;
            }
            // 除最后一条外存在未投料的步骤
            if (recipeFlow.getCastStatus() == 0 && position != confectRecipeFlows.size() - 1) {
                isCastOnlyLastPending = false;
            }
        }
        // The two flags are captured by the column formats and click listeners built in the
        // overload.
        setOperationProcessDetailTable(isCastOnlyLastPending, isAllCompleted, confectRecipeFlows);
    }

    /**
     * 设置操作过程详情列表
     *
     * @param isCastOnlyLastPending true：除最后一条外投料均已完成（最后一条可投料）；false：除最后一条外存在未投料的步骤
     * @param isAllCompleted        是否已完成所有操作步骤的操作
     * @param confectRecipeFlows    生产批次/操作步骤预配料信息list
     */
    private void setOperationProcessDetailTable(boolean isCastOnlyLastPending, boolean isAllCompleted,
                                                List<ConfectRecipeFlow> confectRecipeFlows) {
        // 步骤序号
        Column<String> sortColumn = new Column<>("步骤序号", "sort");
        // 状态
        Column<Object> statusColumn = new Column<>("状态", "statusStr", new TextColorDrawFormat<Object>() {
            @Override
            public int getColor(Object t, String value, int position) {
                // The cell text is compared to the "completed" string resource: completed rows are
                // green and every other value is yellow.
                if (getContext().getString(R.string.produce_has_been_completed).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow));
                }
            }
        });
        // 相
        Column<String> phenomenaColumn = new Column<>("相", "phenomenaName");
        // 是否关键
        Column<String> cruxColumn = new Column<>("是否关键", "cruxStatusStr");
        // 步骤描述
        Column<String> descriptionColumn = new Column<>("步骤描述", "description");
        // 秤料
        Column<Object> scalesStatusColumn = new Column<>("秤料", "scalesStatusStr", new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String strStatus, int position) {
                if (getContext().getString(R.string.produce_has_been_completed).equals(strStatus)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                }
            }
        });
        // 投料
        Column<Object> castStatusColumn = new Column<>("投料", "castStatusStr", new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                // Cast button colors with all steps scaled (scale 1) and casts [1,0,0]: row 0 uses
                // buttonBgColor, row 1 fillColor, and row 2 the disabled color, because earlier
                // casts are pending. An unscaled row is always disabled.
                if (confectRecipeFlows.get(position).getScalesStatus() == 1) { // 秤料已完成可投料
                    if (getContext().getString(R.string.produce_has_been_completed).equals(value)) { // 投料已完成
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                    } else if (position != 0 && position == confectRecipeFlows.size() - 1 && !isCastOnlyLastPending) { // 投料未完成（最后一步）
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    }
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                }
            }
        });

        // Only the text columns get fixed widths; the three status columns keep the table
        // library's own sizing.
        sortColumn.setWidth(72);
        statusColumn.setWidth(105);
        phenomenaColumn.setWidth(69);
        cruxColumn.setWidth(102);
        descriptionColumn.setWidth(529);

        // Any scale cell triggers a server lookup, which then picks the detail or edit page.
        scalesStatusColumn.setOnColumnItemClickListener((column, value, o, position) -> getConfectRecipeFlowScalesById(confectRecipeFlows.get(position).getId()));

        // Cast clicks mirror the button colors. Nothing happens while the step is unscaled. A
        // completed cast opens the feeding detail page. A pending cast opens feeding edit, unless
        // it is the last row and earlier casts are still pending, in which case the click is
        // ignored.
        castStatusColumn.setOnColumnItemClickListener((column, value, o, position) -> {
            if (confectRecipeFlows.get(position).getScalesStatus() == 1) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", confectRecipeFlows.get(position).getId());

                if (getContext().getString(R.string.produce_has_been_completed).equals(value)) { // 投料已完成
                    getView().jumpFeedingDetailFragment(bundle);
                } else {
                    if (position != confectRecipeFlows.size() - 1 || isCastOnlyLastPending) {
                        getView().jumpEditFeedingFragment(bundle);
                    }
                }
            }
        });

        // The table is titled "" and its columns are listed in display order. Each Column's second
        // argument names the ConfectRecipeFlow field read for its cells, such as sort or
        // statusStr.
        TableData<ConfectRecipeFlow> tableData = new TableData<>("", confectRecipeFlows, sortColumn,
                statusColumn, phenomenaColumn, cruxColumn, descriptionColumn, scalesStatusColumn, castStatusColumn);

        // isAllCompleted is true only when every step has both scale and cast statuses nonzero.
        getView().showOperationProcessDetailTable(tableData, isAllCompleted);
    }

    /**
     * 设置视频/照片UI
     *
     * @param confectInfo 操作过程信息（含视频及现场照片）
     */
    private void setVideoPhotoView(ConfectRecipeFlowByConfectInfo confectInfo) {
        // The view always receives a list of URLs, empty when there are no photos, while the
        // original photo list is passed alongside as it came, possibly null.
        List<String> confectImgUrls = new ArrayList<>();
        if (confectInfo.getConfectImgs() != null && confectInfo.getConfectImgs().size() != 0) {
            for (ConfectImg photoData : confectInfo.getConfectImgs()) {
                confectImgUrls.add(photoData.getConfectImg());
            }
        }
        getView().setVideoPhotoViewData(confectInfo.getVideo(), confectInfo.getVideoImg(), confectImgUrls, confectInfo.getConfectImgs());
    }
}
