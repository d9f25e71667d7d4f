/*
 * Shows production batches not yet received, plus a table of the batches chosen for receiving with
 * their total weight, and submits the receive after signing. The bundle supplies the production,
 * recipe and organization ids. getData asks the presenter for the batches, and the presenter fills
 * both tables through the two show methods. The signature task is set up each time the choice
 * table is shown. Signing sends the selected rows, the base64 signature and the organization to
 * the presenter, which on success leads to the new receive's detail screen.
 */
package com.drarovia.jndstorage.plantraw.receive.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.out.PlantrawStorage;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.contract.IAddBatchPlantrawReceiveContract;
import com.drarovia.jndstorage.plantraw.receive.presenter.AddBatchPlantrawReceivePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 根据批次领取原料
 */
public class AddBatchPlantrawReceiveFragment extends JndFragment implements IAddBatchPlantrawReceiveContract.View {

    /**
     * Ids are read from the bundle in getBundleExtras; getLong yields 0 when a key is absent.
     */
    private Long productProductionId;
    private Long recipeId;
    private TextView mTvTotalWeight;
    private TableView mTableChooseReceiveDetail;
    private ContainerLayout mContainerChooseReceiveDetail;
    private TableView mTableReceiveDetail;
    private ContainerLayout mContainerReceiveDetail;
    private JndSignatureNoticeView<Object> mSignView;
    private MyNestedScrollView mNestedScrollView;
    private IAddBatchPlantrawReceiveContract.Presenter mPresenter;
    private String productionOrganizationName;
    private Long productionOrganizationId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddBatchPlantrawReceivePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_add_plantraw_receive));
        titleBarView.setOnLeftClickListener(() ->
                removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getAllNotReceiveProductionBatchByProductProductionIdAndRecipeId(productProductionId,
                recipeId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_batch_plantraw_receive;
    }

    @Override
    protected void onView(View view) {
        // Pull refresh and load more are turned off; data is loaded only through getData.
        setRefreshAndLoadMoreEnable(false);
        mTableChooseReceiveDetail = (TableView) view.findViewById(R.id.table_choose_receive_detail);
        mContainerChooseReceiveDetail = (ContainerLayout) view.findViewById(R.id.container_choose_receive_detail);
        mTvTotalWeight = (TextView) view.findViewById(R.id.tv_total_weight);
        mTableReceiveDetail = (TableView) view.findViewById(R.id.table_receive_detail);
        mContainerReceiveDetail = (ContainerLayout) view.findViewById(R.id.container_receive_detail);
        mSignView = (JndSignatureNoticeView) view.findViewById(R.id.sign_view);
        mNestedScrollView = (MyNestedScrollView) view.findViewById(R.id.nested_scroll_view);
        // initView must run after the lookups above, since it configures the tables and containers
        // they return.
        initView();
    }

    private void initView() {
        mTableChooseReceiveDetail.setMinTableWidth10dp();
        mContainerChooseReceiveDetail.setTitleLeftText(getString(R.string.storage_container_choose_receive_detail_hint), ContextCompat.getColor(mContainerChooseReceiveDetail.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        mTableReceiveDetail.setMinTableWidth10dp();
        mContainerReceiveDetail.setTitleLeftText(getString(R.string.storage_container_receive_detail_hint), ContextCompat.getColor(mContainerReceiveDetail.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
    }

    private void initAuditSignature() {
        Map<String, Object> jsonMap = new ArrayMap<>();
        // The signature task is requested for the production organization from the bundle, and
        // showLoading is handed to initTask as its loading callback.
        jsonMap.put("organizationId", productionOrganizationId);
        mSignView.initTask("/storage-server/plantrawReceive/getInitPlantrawReceiveTask", jsonMap,
                this::showLoading);
        mSignView.setOnSignatureClickListener(this::onSignatureClick);
    }

    private void onSignatureClick() {
        // Signing is refused until the selected table has at least one row, and the page is then
        // scrolled back to the top.
        if (mTableReceiveDetail.getItems() == null || mTableReceiveDetail.getItems().size() == 0) {
            this.showMessage("请选择需领料的批次");
            mNestedScrollView.scrollTo(0, 0);
            return;
        }
        mSignView.showDialog(getActivity(),
                (name, base64) -> mPresenter.addPlantrawReceive(mTableReceiveDetail.getItems(), base64,
                        productionOrganizationId, productionOrganizationName));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        productProductionId = extras.getLong("id");
        recipeId = extras.getLong("recipeId");
        productionOrganizationId = extras.getLong("Production_Organization_Id");
        productionOrganizationName = extras.getString("Production_Organization_Name");
    }

    @Override
    public void showChooseReceiveDetailTable(TableData plantrawStorageTableData) {
        mTableChooseReceiveDetail.showTable(plantrawStorageTableData);
        // The signature view is initialized after the table itself, on every call.
        initAuditSignature();
    }

    @Override
    public void showReceiveDetailTable(TableData plantrawStorageTableData, String totalWeight) {
        mTableReceiveDetail.showTable(plantrawStorageTableData);
        // An empty or null total hides the weight label.
        mTvTotalWeight.setVisibility(TextUtils.isEmpty(totalWeight) ? View.GONE : View.VISIBLE);
        mTvTotalWeight.setText(totalWeight);
        setReceiveDetailTableBackgroundColor(mTableReceiveDetail);
    }

    /**
     * 库存不足的行标红，其余行隔行换色
     */
    private void setReceiveDetailTableBackgroundColor(TableView mTableView) {
        mTableView.getSmartTable().getConfig().setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                List<PlantrawStorage> datas = mTableView.getItems();
                // A row is red when its residue weight is missing or when the needed weight
                // exceeds residueWeight divided by 1000. For example, need 2.5 with residue 2000
                // gives 2.5 > 2, so red, while need 2 is not. getNeedWeightStr must hold a number
                // after trimming, since new BigDecimal throws on other text, and cellInfo.row must
                // index the table's items.
                if (datas != null && datas.size() > 0) {
                    //领取原料的出库数量比库存高(即库存不足)则标红
                    if (datas.get(cellInfo.row).getResidueWeight() == null ||
                            new BigDecimal(datas.get(cellInfo.row).getNeedWeightStr().trim()).compareTo(
                                    MathUtil.divide(datas.get(cellInfo.row).getResidueWeight(),
                                            new BigDecimal(1000))) > 0) {
                        return ContextCompat.getColor(mTableView.getContext(), SkinUtil.getInstance().getColorResourceName(mTableView.getContext(), R.color.inventory_shortage));
                    }
                    // Rows that are not short alternate colors: even rows use formBgColor3 and odd
                    // rows formBgColor.
                    if (cellInfo.row % 2 == 0) {
                        return ContextCompat.getColor(mTableView.getContext(), SkinUtil.getInstance().getColorResourceName(mTableView.getContext(), R.color.formBgColor3));
                    }
                    return ContextCompat.getColor(mTableView.getContext(), SkinUtil.getInstance().getColorResourceName(mTableView.getContext(), R.color.formBgColor));
                }
                // With no items, the same alternation applies without the shortage check.
                if (cellInfo.row % 2 == 0) {
                    return ContextCompat.getColor(mTableView.getContext(), SkinUtil.getInstance().getColorResourceName(mTableView.getContext(), R.color.formBgColor3));
                }
                return ContextCompat.getColor(mTableView.getContext(), SkinUtil.getInstance().getColorResourceName(mTableView.getContext(), R.color.formBgColor));
            }
        });
    }

    @Override
    public void addPlantrawReceiveSuccessful(Long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        // This fragment is replaced by the detail screen of the new receive, opened with its id.
        removeFragmentAndAddFragment(this, new PlantrawReceiveDetailFragment(), bundle);
    }
}
