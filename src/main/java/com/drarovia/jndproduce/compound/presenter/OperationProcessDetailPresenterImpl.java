/*
 * Shows a confection's recipe steps as a table with weighing and feeding buttons, together with
 * its video and images. getAllConfectRecipeFlowByConfectInfoId must run first: it stores
 * confectInfoId and organizationId, which the weighing request reads later, and its one response
 * feeds both the table and the media view. Steps unlock in order: a step's weighing button is
 * active only for the first row or when the previous step's castStatus is 1. Feeding also needs
 * the step's own scalesStatus to be 1. A weighing click fetches that step and opens either a
 * detail or an edit fragment, and a feeding click chooses between them from the cell text.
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
import com.drarovia.jndproduce.compound.contract.IOperationProcessDetailContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看操作流程
 */
public class OperationProcessDetailPresenterImpl extends BasePresenterImpl<IOperationProcessDetailContract.View>
        implements IOperationProcessDetailContract.Presenter {

    /**
     * These are null until getAllConfectRecipeFlowByConfectInfoId runs;
     * getConfectRecipeFlowScalesById sends them with every weighing request.
     */
    private Long confectInfoId;
    private Long organizationId;

    /**
     * 查看配制
     *
     * @param id
     */
    @Override
    public void getAllConfectRecipeFlowByConfectInfoId(Long id, Long organizationId) {
        this.confectInfoId = id;
        this.organizationId = organizationId;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllConfectRecipeFlowByConfectInfoId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ConfectRecipeFlowByConfectInfo> data = new ResponseData<>(response.body(), ConfectRecipeFlowByConfectInfo.class);
                if (data.getCode() == 200) {
                    // A null or empty step list leaves the table empty, but the video and photo
                    // view is still filled from the same response.
                    setOperationProcessDetailTable(data.getData().getConfectRecipeFlows());
                    setVideoPhotoView(data.getData());
                }
            }
        }));
    }

    /**
     * 称料
     *
     * @param id
     */
    private void getConfectRecipeFlowScalesById(Long id) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getConfectRecipeFlowScalesById(id, confectInfoId, organizationId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ConfectRecipeFlow> data = new ResponseData<>(response.body(), ConfectRecipeFlow.class);
                if (data.getCode() == 200) {
                    Bundle bundle = new Bundle();
                    // The ids put in the bundle come from the response, not from the clicked row.
                    bundle.putLong("id", data.getData().getId());
                    bundle.putLong("confectInfo_Id", data.getData().getConfectInfoId());
                    // If the returned step already has an operator signature image, the read-only
                    // detail fragment opens; otherwise the edit fragment opens.
                    if ((!TextUtils.isEmpty(data.getData().getOperateSignatureImg()))) {
                        getView().jumpScaleMaterialDetailFragment(bundle);
                    } else {
                        getView().jumpEditScaleMaterialFragment(bundle);
                    }
                }
            }
        }));
    }

    private void setOperationProcessDetailTable(List<ConfectRecipeFlow> confectRecipeFlows) {
        if (confectRecipeFlows == null || confectRecipeFlows.size() == 0) {
            getView().showOperationProcessDetailTable(null);
            return;
        }
        for (ConfectRecipeFlow item : confectRecipeFlows) {
            // Each step is initialised before the columns below read its statusStr, cruxStatusStr,
            // scalesStatusStr and castStatusStr fields.
            item.init();
        }

        Column<Object> stepSerialNumberColumn = new Column<>("步骤序号", "sort");
        // Status text equal to produce_has_been_completed is shown green, and every other value is
        // shown yellow.
        Column<Object> statusColumn = new Column<>("状态", "statusStr", new TextColorDrawFormat<Object>() {
            @Override
            public int getColor(Object obj, String value, int position) {
                if (getContext().getString(R.string.produce_has_been_completed).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow));
                }
            }
        });
        Column<Object> phaseColumn = new Column<>("相", "phenomenaName");
        Column<Object> isCruxColumn = new Column<>("是否关键", "cruxStatusStr");
        Column<Object> operateDescriptionColumn = new Column<>("步骤描述", "description");
        // The button colour for a row depends on the previous row: a later step whose
        // predecessor's castStatus is not 1 is greyed. For example, row 2 is greyed when row 1 has
        // castStatus 0. Otherwise completed text gets the button colour and anything else gets the
        // fill colour.
        Column<Object> measureColumn = new Column<>("秤料", "scalesStatusStr", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String value, int pos) {
                // pos indexes the same captured list that backs the table rows, so pos - 1 is the
                // step shown just above.
                if ((pos != 0 && confectRecipeFlows.get(pos - 1).getCastStatus() != 1)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                }
                if (getContext().getString(R.string.produce_has_been_completed).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                }
            }
        });
        Column<Object> addMaterialColumn = new Column<>("投料", "castStatusStr", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String value, int pos) {
                if ((pos != 0 && confectRecipeFlows.get(pos - 1).getCastStatus() != 1)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                }
                // Feeding is shown as available only after the step's own weighing is done,
                // meaning scalesStatus is 1.
                if (confectRecipeFlows.get(pos).getScalesStatus() == 1) {
                    if (getContext().getString(R.string.produce_has_been_completed).equals(value)) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    }
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                }
            }
        });
        stepSerialNumberColumn.setWidth(72);
        statusColumn.setWidth(105);
        phaseColumn.setWidth(69);
        isCruxColumn.setWidth(102);
        operateDescriptionColumn.setWidth(529);

        // This check matches the greying rule in the weighing colour, so a greyed weighing button
        // ignores clicks.
        measureColumn.setOnColumnItemClickListener((column, value, o, pos) -> {
            if (pos == 0 || confectRecipeFlows.get(pos - 1).getCastStatus() == 1) {
                getConfectRecipeFlowScalesById(confectRecipeFlows.get(pos).getId());
            }
        });
        // The feeding click checks only this step's scalesStatus; the previous-step castStatus
        // condition applies only to its colour.
        addMaterialColumn.setOnColumnItemClickListener((column, value, o, pos) -> {
            if (confectRecipeFlows.get(pos).getScalesStatus() == 1) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", confectRecipeFlows.get(pos).getId());
                // Completed feeding opens the read-only detail fragment, and any other text opens
                // the edit fragment.
                if (getContext().getString(R.string.produce_has_been_completed).equals(value)) {
                    getView().jumpFeedingDetailFragment(bundle);
                } else {
                    getView().jumpEditFeedingFragment(bundle);
                }
            }
        });

        TableData<ConfectRecipeFlow> mTableData = new TableData<>("", confectRecipeFlows, stepSerialNumberColumn, statusColumn,
                phaseColumn, isCruxColumn, operateDescriptionColumn, measureColumn, addMaterialColumn);
        getView().showOperationProcessDetailTable(mTableData);
    }

    //视频及图片
    private void setVideoPhotoView(ConfectRecipeFlowByConfectInfo info) {
        // When there are no images the view gets an empty list, never null; the video and its
        // cover image are passed as returned.
        List<String> images = new ArrayList<>();
        if (info.getConfectImgs() != null && info.getConfectImgs().size() != 0) {
            for (ConfectImg item : info.getConfectImgs()) {
                images.add(item.getConfectImg());
            }
        }
        getView().setVideoPhotoViewData(info.getVideo(), info.getVideoImg(), images);
    }
}
