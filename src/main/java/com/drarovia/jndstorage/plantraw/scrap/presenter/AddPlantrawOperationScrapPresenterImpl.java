/*
 * Drives the screen that creates a factory raw-material scrap order. Loading the grants for a
 * product production builds a selectable table and then fetches the responsible departments.
 * Toggling rows in that table pushes the current checked subset back to the view for weight
 * editing. Submitting turns the given grants into one request with a detail entry per grant. On
 * success it posts a FragmentResult event and asks the view to open the detail screen for the new
 * order's id. The PlantrawGrant objects in the table hold the selection state: the checkbox column
 * reads it and the click handler flips it.
 */
package com.drarovia.jndstorage.plantraw.scrap.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawGrantListBean;
import com.drarovia.api.storage.plantraw.in.AddPlantrawOperationScrapDetailJoin;
import com.drarovia.api.storage.plantraw.in.AddPlantrawOperationScrapJoin;
import com.drarovia.api.storage.plantraw.out.PlantrawGrant;
import com.drarovia.api.storage.plantraw.out.PlantrawOperationScrap;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationDetailOut;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.scrap.contract.IAddPlantrawOperationScrapContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加工厂原料报废单
 */
public class AddPlantrawOperationScrapPresenterImpl extends BasePresenterImpl<IAddPlantrawOperationScrapContract.View>
        implements IAddPlantrawOperationScrapContract.Presenter
{
    @Override
    public void getAllResidueWeightGreaterThanZeroPlantrawGrantByProductProductionId(Long productProductionId)
    {
        // The loading indicator is cleared only inside onSuccess, once a response arrives.
        getView().showLoading(true);
        addDisposable(JndStorageApi.getAllResidueWeightGreaterThanZeroPlantrawGrantByProductProductionId(
                productProductionId,
                new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        getView().showLoading(false);
                        ResponseData responseData = new ResponseData<>(response.body(), PlantrawGrantListBean.class);
                        if (responseData.getCode() == 200)
                        {
                            // Any code other than 200 leaves the table untouched and skips the
                            // department fetch, so departments are requested only after a
                            // successful grant load.
                            setSelectScrapPlantrawTable(((PlantrawGrantListBean) responseData.getData()).getPlantrawGrants());
                            // Passing false keeps this automatic fetch quiet, so an empty
                            // department list shows no message here.
                            getDepartment(false);
                        }
                    }
                }));
    }

    /**
     * 添加原料报废单
     */
    @Override
    public void addPlantrawOperationScrap(List<PlantrawGrant> plantrawGrants, Long productProductionId, Long orderProductionId,
                                          Long organizationId, String scrapCode, String reason, String orderCode,
                                          String productName, String imgUrl, ChooseBaseBean chooseBaseBean)
    {
        // The header fields are filled before the grant list is checked, but nothing is sent if
        // that check fails.
        final AddPlantrawOperationScrapJoin addJoin = new AddPlantrawOperationScrapJoin();

        addJoin.setProductProductionId(productProductionId);
        addJoin.setOrderProductionId(orderProductionId);

        addJoin.setOrganizationId(organizationId);
        addJoin.setOrderCode(orderCode);

        addJoin.setProductName(productName);
        addJoin.setReason(reason);

        // The duty department comes from the single choice in chooseBaseBean; the extra choice
        // built in handleDepartment carries id 0 for no responsible department.
        addJoin.setDutyOrganizationId(chooseBaseBean.getSingleChooseId());
        addJoin.setDutyOrganizationName(chooseBaseBean.getSingleChooseName());

        addJoin.setSignatureImg(imgUrl);

        List<Long> plantrawReceiveIds = new ArrayList<>();
        List<AddPlantrawOperationScrapDetailJoin> plantrawOperationScrapDetailJoins = new ArrayList<>();
        // Null or empty grants stop here with a prompt, before any loading indicator or request.
        if (plantrawGrants == null || plantrawGrants.size() == 0)
        {
            getView().showMessage("请选择需退原料");
            return;
        } else
        {
            for (PlantrawGrant plantrawGrant : plantrawGrants)
            {
                // Receive ids and detail entries are built in the same loop, so the two lists line
                // up one-to-one in grant order; repeated receive ids are kept as they are.
                plantrawReceiveIds.add(plantrawGrant.getPlantrawReceiveId());

                AddPlantrawOperationScrapDetailJoin plantrawOperationScrapDetailJoin = new AddPlantrawOperationScrapDetailJoin();
                plantrawOperationScrapDetailJoin.set_private(plantrawGrant.get_private());
                plantrawOperationScrapDetailJoin.setBatchCode(plantrawGrant.getBatchCode());
                plantrawOperationScrapDetailJoin.setGrantId(plantrawGrant.getId());
                plantrawOperationScrapDetailJoin.setPlantrawCode(plantrawGrant.getPlantrawCode());
                plantrawOperationScrapDetailJoin.setPlantrawDescription(plantrawGrant.getPlantrawDescription());
                plantrawOperationScrapDetailJoin.setPlantrawId(plantrawGrant.getPlantrawId());
                plantrawOperationScrapDetailJoin.setPlantrawName(plantrawGrant.getPlantrawName());
                // The entered weight is scaled by 1000 through MathUtil.multiply, so an input of
                // 2.5 is sent as 2500.
                plantrawOperationScrapDetailJoin.setScrapWeight(MathUtil.multiply(plantrawGrant.getInputReturnWeight(),
                        new BigDecimal("1000")));
                plantrawOperationScrapDetailJoins.add(plantrawOperationScrapDetailJoin);
            }

            addJoin.setPlantrawReceiveIds(plantrawReceiveIds);
            addJoin.setPlantrawOperationScrapDetailJoins(plantrawOperationScrapDetailJoins);

        }
        // Loading is shown only after validation has passed and the request is about to go out.
        getView().showLoading(true);
        addDisposable(JndStorageApi.addPlantrawOperationScrap(addJoin,
                new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        getView().showLoading(false);
                        ResponseData responseData = new ResponseData<>(response.body(), PlantrawOperationScrap.class);
                        if (responseData.getCode() == 200)
                        {
                            getView().showMessage(getContext().getString(R.string.storage_add_successful));

                            // Posts FragmentResult code 1521, the same code the detail presenter
                            // posts after invalidating an order.
                            EventBus.getDefault().post(new FragmentResult(1521));

                            Bundle bundle = new Bundle();
                            // The server returns the created order, and only its id is handed to
                            // the detail screen, under the key "id", the same key the record table
                            // uses when it opens details.
                            bundle.putLong("id", ((PlantrawOperationScrap) responseData.getData()).getId());
                            getView().jumpPlantrawOperationScrapDetailFragment(bundle);
                        }
                    }
                }));
    }

    private void setSelectScrapPlantrawTable(List<PlantrawGrant> plantrawGrants)
    {
        // A null or empty result clears the table by passing null to the view.
        if (plantrawGrants == null || plantrawGrants.size() == 0)
        {
            getView().showSelectScrapPlantrawTable(null);
            return;
        } else
        {
            for (PlantrawGrant plantrawGrant : plantrawGrants)
            {
                // Each grant is initialised before the table binds its columns to the grant fields
                // by the names given below.
                plantrawGrant.init();
            }

            // Each Column pairs a header with a field name on PlantrawGrant, and the table reads
            // that field from every row.
            Column<String> column1 = new Column<String>("工厂原料编号", "plantrawCode");
            Column<String> column2 = new Column<String>("商品名", "plantrawNameStr");
            Column<String> column3 = new Column<String>("标准中文名", "plantrawDescriptionStr");
            Column<String> column4 = new Column<String>("回料批号", "batchCode");
            Column<String> column5 = new Column<String>("发料重量(kg)", "issueWeightStr");
            Column<String> column6 = new Column<String>("配制剩余重量(kg)", "residueWeightStr");
            Column<Object> column7 = new Column<Object>("选择", "isCheck",
                    new CheckBoxDrawFormat<Object>(getContext(), 1.8f * 35)
                    {
                        /**
                         * @param row 行数
                         * @return 返回的是否选中
                         */
                        @Override
                        protected boolean isCheck(Object t, String value, int row)
                        {
                            // The checkbox state is read from the grant at the same row index, so
                            // the list order must match the table rows.
                            return plantrawGrants.get(row).isCheck();
                        }
                    }
            );
            column1.setWidth(136);
            column2.setWidth((int) (6f * 35));
            column3.setWidth(204);
            column4.setWidth(167);
            column5.setWidth((int) (3.4f * 35));
            column6.setWidth(123);
            // Clicking a row flips that grant's check flag in place, then rebuilds the selection
            // from the whole list.
            column7.setOnColumnItemClickListener(
                    (column, value, o, position) ->
                    {
                        PlantrawGrant info = plantrawGrants.get(position);
                        info.setCheck(!info.isCheck());
                        handleNeedEdit(plantrawGrants);
                    }
            );

            // The table is built over the same list that the checkbox and click handlers index
            // into, which keeps row positions and grants in step.
            final TableData tableData = new TableData("", plantrawGrants, column1, column2, column3,
                    column4, column5, column6, column7);
            getView().showSelectScrapPlantrawTable(tableData);
        }
    }

    /**
     * 处理勾选部件情况
     */
    private void handleNeedEdit(List<PlantrawGrant> plantrawGrants)
    {
        // Rebuilds the selection from scratch on each click and keeps list order; with nothing
        // checked the view receives an empty list, not null.
        List<PlantrawGrant> plantrawOperationScrapDetails = new ArrayList<>();

        for (PlantrawGrant plantrawGrant : plantrawGrants)
        {
            if (plantrawGrant.isCheck())
            {
                plantrawOperationScrapDetails.add(plantrawGrant);
            }
        }
        getView().setRecyclerEditScrapWeight(plantrawOperationScrapDetails);
    }

    @Override
    public void getDepartment(boolean showTips)
    {
        // Called after the grant table loads and also through the presenter contract; showTips
        // decides whether an empty result is reported.
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllResponsibleCompanyOrganization(new StringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData<>(response.body(),
                        GetAllResponsibleCompanyOrganizationOut.class);
                // A 200 response without data, or any other code, changes nothing in the view.
                if (responseData.getCode() == 200 && responseData.getData() != null)
                {
                    handleDepartment((GetAllResponsibleCompanyOrganizationOut) responseData.getData());

                    // The view always receives the list through handleDepartment first; the
                    // message is extra and appears only when the list is empty and showTips is
                    // true.
                    if (ListUtils.isNullOrEmpty(((GetAllResponsibleCompanyOrganizationOut) responseData.getData())
                            .getGetAllResponsibleCompanyOrganizationDetailOuts()))
                    {
                        if (showTips)
                        {
                            getView().showMessage("暂无数据");
                        }
                    }
                }
            }
        }));
    }

    private void handleDepartment(GetAllResponsibleCompanyOrganizationOut outInfo)
    {
        List<ChooseBaseBean> chooseBaseBeans = new ArrayList<>();

        List<GetAllResponsibleCompanyOrganizationDetailOut> getAllResponsibleCompanyOrganizationDetailOuts = outInfo
                .getGetAllResponsibleCompanyOrganizationDetailOuts();
        // With no departments the view gets an empty list, and the no-responsible-department
        // choice is not added either.
        if (!ListUtils.isNullOrEmpty(getAllResponsibleCompanyOrganizationDetailOuts))
        {
            for (GetAllResponsibleCompanyOrganizationDetailOut out : getAllResponsibleCompanyOrganizationDetailOuts)
            {
                chooseBaseBeans.add(new ChooseBaseBean(out.getName(), out.getId()));
            }

            // Appended after the real departments with id 0; for departments A (id 5) and B (id 7)
            // the view gets A, B and this entry, three choices in all.
            chooseBaseBeans.add(new ChooseBaseBean("无责任部门", 0L));
        }
        getView().setDepartment(chooseBaseBeans);
    }
}
