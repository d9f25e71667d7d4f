/*
 * Shows the detail page of one product compounding order and the actions that start from it.
 * getBundleExtras reads the order id, getData asks the presenter to load that order, and the
 * presenter answers through the view callbacks. Those callbacks fill the basic-info grid, the
 * statistics grid, the batch table and the receive-record table, and they open other pages through
 * the jump and dialog methods. setBasicInfo stores the loaded order and showReceiveRecordTable
 * stores the leftover-weight flag. The button handlers read both values, so they expect those
 * callbacks to have run first.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.OrderProductionConfectStatus;
import com.drarovia.api.produce.compound.out.ProductProduction;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IProductCompoundDetailContract;
import com.drarovia.jndproduce.compound.presenter.ProductCompoundDetailPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 产品配制单详情
 */
public class ProductCompoundDetailFragment extends JndFragment implements IProductCompoundDetailContract.View {
    /**
     * Created in initPresenter and handed to the base class through getPresenter; every data
     * request on this page goes through it.
     */
    private IProductCompoundDetailContract.Presenter mPresenter;
    /**
     * Filled from the "id" bundle key in getBundleExtras and sent to the presenter by getData, so
     * the extras must be read before data is requested. If the key is missing, Bundle.getLong
     * gives 0.
     */
    private Long productionId;
    private JndGridLayout mKeyBacisInfo;
    private JndGridLayout mKeyStatisticalCommpoundInfo;
    private TableView mTableProductBatchDetail;
    private TextView mTvPlanConfectWeight;
    private TextView mTvConfectWeight;
    private ContainerLayout mContainerProductBatchDetail;
    private TableView mTableReceiveRecord;
    private ContainerLayout mContainerReceiveRecord;
    /**
     * Set only in setBasicInfo. The receive-record buttons, the add-batch button, the recipe-code
     * click and jumpModifyProductBatchFragment all read it.
     */
    private ProductProduction production;
    /**
     * Set by showReceiveRecordTable. When true, the batch receive button (index 3) shows a choice
     * dialog before it opens the receive form.
     */
    boolean isResidue = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProductCompoundDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.produce_produce_compound_detail));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getProductProductionById(productionId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_product_compound_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mKeyBacisInfo = view.findViewById(R.id.key_bacis_info);
        mKeyStatisticalCommpoundInfo = view.findViewById(R.id.key_statistical_commpound_info);
        mTableProductBatchDetail = view.findViewById(R.id.table_product_batch_detail);
        mTvPlanConfectWeight = view.findViewById(R.id.tv_planConfectWeight);
        mTvConfectWeight = view.findViewById(R.id.tv_confectWeight);
        mContainerProductBatchDetail = view.findViewById(R.id.container_product_batch_detail);
        mTableReceiveRecord = view.findViewById(R.id.table_receive_record);
        mContainerReceiveRecord = view.findViewById(R.id.container_receive_record);
        initView();
    }

    private void initView() {
        mTableProductBatchDetail.setMinTableWidth10dp();
        mContainerProductBatchDetail.setTitleTextOnClickListener(v -> onContainerProductBatchDetailTitleTextClick(v));
        // The add-batch button is added only when the user is authorized for that server path, so
        // this container can end up with no button at all.
        if (SystemInfo.isAuthorization("/production-server/productionBatch/addProductionBatch")) {
            mContainerProductBatchDetail.addButton(TitleBarRightView.getBlueButton(mContainerProductBatchDetail.getContext(), getString(R.string.produce_add_product_batch)));
        }

        mContainerProductBatchDetail.setButtonClickListener(index -> onContainerProductBatchDetailButtonClick(index));
        mTableReceiveRecord.setMinTableWidth10dp();
        mContainerReceiveRecord.setTitleTextOnClickListener(v -> onContainerReceiveRecordTitleTextClick(v));
        // The four positions listed here match the indices 0 to 3 that
        // onContainerReceiveRecordButtonClick checks: return, scrap, scrap receive and batch
        // receive. The last two are passed as null when the user lacks the matching authorization.
        mContainerReceiveRecord.addButton(TitleBarRightView.getBlueButton(mContainerReceiveRecord.getContext(), getString(R.string.produce_retuen_material)),
                TitleBarRightView.getBlueButton(mContainerReceiveRecord.getContext(), getString(R.string.produce_scrap)),
                SystemInfo.isAuthorization("/storage-server/plantrawReceive/addScrapPlantrawReceive") ? TitleBarRightView.getBlueButton(mContainerReceiveRecord.getContext(), getString(R.string.produce_scrap_receive_material)) : null,
                SystemInfo.isAuthorization("/storage-server/plantrawReceive/addPlantrawReceive") ? TitleBarRightView.getBlueButton(mContainerReceiveRecord.getContext(), getString(R.string.produce_batch_receive_material)) : null);
        mContainerReceiveRecord.setButtonClickListener(index -> onContainerReceiveRecordButtonClick(index));
    }

    /**
     * Puts the loaded order's identity into one bundle and opens a storage-module fragment for the
     * button index. The fragment is looked up by its class name through getFragment, and the same
     * bundle goes to whichever page is opened.
     */
    private void onContainerReceiveRecordButtonClick(int index) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", production.getId());
        //生产机构名称
        bundle.putString("Production_Organization_Name", production.getProductionOrganizationName());
        //生产机构id
        bundle.putLong("Production_Organization_Id", production.getProductionOrganizationId());
        //订单编码
        bundle.putString("order_code", production.getOrderCode());
        //产品名称
        bundle.putString("Product_Name", production.getProductName());
        bundle.putLong("recipeId", production.getRecipeId());
        bundle.putLong("order_production_id", production.getOrderProductionId());
        // Index 0 opens the return records, 1 the scrap records, 2 the scrap receive form and 3
        // the batch receive flow. Any other index does nothing.
        if (index == 0) {
            //退料记录
            addFragment(getFragment("com.drarovia.jndstorage.plantraw.returns.view.PlantrawReturnRecordFragment"), bundle);
        } else if (index == 1) {
            //报废记录
            addFragment(getFragment("com.drarovia.jndstorage.plantraw.scrap.view.PlantrawOperationScrapRecordFragment"), bundle);
        } else if (index == 2) {
            //报废领料
            addFragment(getFragment("com.drarovia.jndstorage.plantraw.receive.view.AddScrapPlantrawReceiveFragment"), bundle);
        } else if (index == 3) {
            //领料按钮
            if (isResidue) {
                // The dialog's first choice (which == 0) opens a new return form. Any other choice
                // goes on to the batch receive form, so the user can still receive with leftover
                // weight.
                JNDDialogUtils.showTipsDialog(getContext()
                        , "之前领料单仍有剩余重量，建议使用完或退料后再领料", "去退料", SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor)
                        , "去领料", SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor)
                        , (dialog, which) -> {
                            //0 => 去退料 其他 => 去领料
                            if (which.intValue() == 0) {
                                //添加退料单
                                addFragment(getFragment("com.drarovia.jndstorage.plantraw.returns.view.AddPlantrawReturnFragment"), bundle);
                            } else {
                                //领料申请
                                addFragment(getFragment("com.drarovia.jndstorage.plantraw.receive.view.AddBatchPlantrawReceiveFragment"), bundle);
                            }
                        }
                );
            } else {
                //领料申请
                addFragment(getFragment("com.drarovia.jndstorage.plantraw.receive.view.AddBatchPlantrawReceiveFragment"), bundle);
            }
        }
    }

    /**
     * 产品配制单页面跳转 添加按钮点击
     */
    private void onContainerProductBatchDetailButtonClick(int index) {
        //传值到添加产品批次页面
        Bundle bundle = new Bundle();
        // Passes the whole loaded order as a Serializable, so the add-batch page gets every field
        // without loading the order again.
        bundle.putSerializable("Product_Production", production);
        addFragment(new AddProductBatchFragment(), bundle);
    }

    /**
     * 领料记录提示信息
     */
    private void onContainerReceiveRecordTitleTextClick(View v) {
        JNDDialogUtils.showSingleTipsDialog(getContext(), getString(R.string.produce_container_receive_record_tip));
    }

    /**
     * 产品批次详细信息提示信息
     */
    private void onContainerProductBatchDetailTitleTextClick(View v) {
        JNDDialogUtils.showSingleTipsDialog(getContext(), getString(R.string.produce_container_product_batch_detail_tip));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Only the id is read here; everything else about the order comes from the presenter's
        // reply.
        productionId = bundle.getLong("id");
    }

    @Override
    public void setBasicInfo(ProductProduction production, List<KeyValueBean> list) {
        // Stored before the listeners are set, because the listeners and the later button handlers
        // read this field and not the parameter.
        this.production = production;
        mKeyBacisInfo.setData(list);
        mKeyBacisInfo.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int layoutIndex, int position, int keyValueIndex) {
                // Only the row whose key equals the recipe-code label reacts to a click. It opens
                // the formula detail with the order's product id and order id.
                if (getContext().getString(R.string.produce_key_recipe_code).equals(keyValueBean.getKey())) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("product_id", ProductCompoundDetailFragment.this.production.getProductId());
                    bundle.putLong("order_id", ProductCompoundDetailFragment.this.production.getOrderId());
                    addFragment(getFragment("com.drarovia.jndexploit.command.view.ProductFormulaDetailFragment"), bundle);
                }
            }
        });
        mKeyBacisInfo.setOnImageClickListener((label, layoutIndex, position, keyValueIndex) -> {
            // Only the total-weight row's icon shows a tip, which states the formula used for
            // total weight.
            if (getContext().getString(R.string.produce_key_total_weight).equals(label)) {
                JNDDialogUtils.showSingleTipsDialog(getContext(), "总重量 = 单品重量 × 产品数量 + 损耗重量");
            }
        });

        // A fully prepared order loses its add-batch button. Otherwise the button stays and is
        // enabled only while getAccomplish is false. The receive-record buttons below follow the
        // same pattern: return and scrap need a non-empty receive list, scrap receive also needs
        // the order not fully prepared, and batch receive follows getExistNotReceive.
        if (production.getConfectStatus() == OrderProductionConfectStatus.ALL_PREPARED.status) {
            //已配制完
            mContainerProductBatchDetail.removerButton();
        } else {
            //未完成 显示
            mContainerProductBatchDetail.setButtonEnable(!production.getAccomplish(), getString(R.string.produce_add_product_batch));
        }
        //退料按钮
        mContainerReceiveRecord.setButtonEnable(production.getPlantrawReceives() != null && production.getPlantrawReceives().size() != 0, getString(R.string.produce_retuen_material));
        //报废按钮
        mContainerReceiveRecord.setButtonEnable(production.getPlantrawReceives() != null && production.getPlantrawReceives().size() != 0, getString(R.string.produce_scrap));
        //报废领料情况
        mContainerReceiveRecord.setButtonEnable(production.getScrapReceiveStatus() && production.getConfectStatus() != OrderProductionConfectStatus.ALL_PREPARED.status, getString(R.string.produce_scrap_receive_material));
        //领料申请情况
        mContainerReceiveRecord.setButtonEnable(production.getExistNotReceive(), getString(R.string.produce_batch_receive_material));
        // The configurable weight is divided by 1000 before it is shown with a kg unit. For
        // example, 2500 is shown as 2.5 after trailing zeros are stripped.
        mContainerReceiveRecord.setTitleLeftText(String.format("所有剩余领料重量最大可配制%skg半成品"
                , MathUtil.stripTrailingZeros(MathUtil.divide(production.getConfigurableWeight(), BigDecimal.valueOf(1000))))
                , ContextCompat.getColor(mContainerReceiveRecord.getContext(), SkinUtil.getInstance().getColorResourceName(mContainerReceiveRecord.getContext(), R.color.fillColor)));
    }

    @Override
    public void setStatisticalCommpoundInfo(List<KeyValueBean> list) {
        mKeyStatisticalCommpoundInfo.setData(list);
    }

    @Override
    public void showProductBatchDetailTable(TableData tableData, BigDecimal sumPlanWeight, BigDecimal sumConfectWeight) {
        mTableProductBatchDetail.showTable(tableData);
        // Each total is hidden when its sum is null. The text is set after the visibility either
        // way.
        mTvPlanConfectWeight.setVisibility(sumPlanWeight == null ? View.GONE : View.VISIBLE);
        mTvPlanConfectWeight.setText(String.format("合计：%skg", MathUtil.stripTrailingZeros(sumPlanWeight)));
        mTvConfectWeight.setVisibility(sumConfectWeight == null ? View.GONE : View.VISIBLE);
        mTvConfectWeight.setText(String.format("合计：%skg", MathUtil.stripTrailingZeros(sumConfectWeight)));
    }

    @Override
    public void showReceiveRecordTable(TableData tableData, boolean isResidue) {
        // The table and the flag come from the same presenter reply, so the flag always matches
        // the rows on screen.
        mTableReceiveRecord.showTable(tableData);
        //领料单是否仍有剩余重量
        this.isResidue = isResidue;
    }

    @Override
    public void jumpModifyProductBatchFragment(Bundle bundle) {
        // Adds the order id and organization id to the bundle the presenter built, so the modify
        // page knows which order the batch belongs to.
        bundle.putLong("Product_Production_Id", production.getId());
        bundle.putLong("Production_Organization_Id", production.getProductionOrganizationId());
        addFragment(new ModifyProductBatchFragment(), bundle);
    }

    @Override
    public void jumpProductBatchDetailFragment(Bundle bundle) {
        addFragment(new ProductBatchDetailFragment(), bundle);
    }

    @Override
    public void jumpPlantrawReceiveDetailFragment(Bundle bundle) {
        //跳转到领料单详情
        addFragment(getFragment("com.drarovia.jndstorage.plantraw.receive.view.PlantrawReceiveDetailFragment"), bundle);
    }

    @Override
    public void jumpSelectPanEquipmentFragment(Bundle bundle) {
        //选择锅
        addFragment(getFragment("com.drarovia.jndproductionrelate.manage.view.SelectPanEquipmentFragment"), bundle);
    }

    @Override
    public void jumpCompoundRecordFragment(Bundle bundle) {
        //配料正式页面
        addFragment(new CompoundRecordFragment(), bundle);
    }

    @Override
    public void showContinueDialog(Bundle bundle, String createName) {
        // Shown when the compounding record was created by someone else, whose name is put into
        // the message. Confirming closes the dialog and opens the same CompoundRecordFragment as
        // jumpCompoundRecordFragment.
        JNDDialogUtils.showCloseDialog(getContext()
                , String.format("该配制记录创建人是%s，您是否确定代替他去编辑？", createName)
                , dialogInterface -> {
                    dialogInterface.dismiss();
                    addFragment(new CompoundRecordFragment(), bundle);
                });
    }
}
