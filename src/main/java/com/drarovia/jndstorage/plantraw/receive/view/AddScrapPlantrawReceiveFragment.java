/*
 * Builds a new scrap receive order for the production whose id arrives in the bundle. getData asks
 * the presenter for that production's scrap records that are not yet received. The presenter fills
 * the selection table through showScrapPlantrawReceiveTable and the receive table through
 * showReceiveDetailTable. Signing sends the current rows of both tables, the signature and the
 * bundle values to the presenter. addPlantrawReceiveSuccessful then replaces this fragment with
 * the receive detail screen for the new id. Rows in the receive table whose scrap weight is above
 * the remaining weight divided by 1000 are painted in a shortage colour.
 */
package com.drarovia.jndstorage.plantraw.receive.view;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.plantraw.out.PlantrawOperationScrapDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.contract.IAddScrapPlantrawReceiveContract;
import com.drarovia.jndstorage.plantraw.receive.presenter.AddScrapPlantrawReceivePresenterImpl;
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
 * Description: 新增废料领取单
 */
public class AddScrapPlantrawReceiveFragment extends JndFragment implements IAddScrapPlantrawReceiveContract.View {

    @Override
    public BasePresenter getPresenter() {
        // Returns the instance made in initPresenter, so it is null if asked for before
        // initPresenter has run.
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddScrapPlantrawReceivePresenterImpl();
    }

    private IAddScrapPlantrawReceiveContract.Presenter mPresenter;

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle(getString(R.string.storage_add_plantraw_receive));
        // Going back only removes this fragment, so any selection made here is discarded.
        mTitleBar.setOnLeftClickListener(() -> removeFragment(AddScrapPlantrawReceiveFragment.this));
    }

    @Override
    protected void getData() {
        // Uses productProductionId, so the bundle extras must already have been read.
        mPresenter.getAllNotReceiveStatusPlantrawOperationScrapByProductProductionId(productProductionId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_scrap_plantraw_receive;
    }

    private TableView mTableChooseScrapDetail;
    private ContainerLayout mContainerChooseScrapDetail;
    private TableView mTableReceiveDetail;
    private ContainerLayout mContainerReceiveDetail;
    private JndSignatureNoticeView<Object> mSignView;
    private MyNestedScrollView mNestedScrollView;


    @Override
    protected void onView(View view) {
        // 禁用上拉加载和下拉刷新
        setRefreshAndLoadMoreEnable(false);
        mTableChooseScrapDetail = view.findViewById(R.id.table_choose_scrap_detail);
        mContainerChooseScrapDetail = view.findViewById(R.id.container_choose_scrap_detail);
        mTableReceiveDetail = view.findViewById(R.id.table_receive_detail);
        mContainerReceiveDetail = view.findViewById(R.id.container_receive_detail);
        mSignView = view.findViewById(R.id.sign_view);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        // Both helpers use the view fields, so the findViewById lookups above must come first.
        initView();
        initAuditSignature();
    }

    private void initView() {
        mTableChooseScrapDetail.setMinTableWidth10dp();
        mContainerChooseScrapDetail.setTitleLeftText(getString(R.string.storage_container_choose_scrap_detail_hint), ContextCompat.getColor
                (mContainerChooseScrapDetail.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        mTableReceiveDetail.setMinTableWidth10dp();
        mContainerReceiveDetail.setTitleLeftText(getString(R.string.storage_container_receive_detail_hint), ContextCompat.getColor
                (mContainerReceiveDetail.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
    }

    private void initAuditSignature() {
        // These entries are the parameters of the signature task request, and the organization id
        // is the only one sent.
        Map<String, Object> map = new ArrayMap<>();
        map.put("organizationId", productionOrganizationId);
        // Passes the task endpoint, its parameters and showLoading as the loading callback.
        mSignView.initTask("/storage-server/plantrawReceive/getInitPlantrawReceiveTask", map, this::showLoading);
        mSignView.setOnSignatureClickListener(this::onSignatureClick);
    }

    private void onSignatureClick() {
        // Signing is refused while the receive table is empty. The page scrolls to the top so the
        // selection table is back in view.
        if (mTableReceiveDetail.getItems() == null || mTableReceiveDetail.getItems().size() == 0) {
            showMessage("请选择需领料的批次");
            mNestedScrollView.scrollTo(0, 0);
        } else {
            // nodeId is not used. Both tables' current item lists are sent: the chosen scrap rows
            // and the receive rows, together with the bundle values.
            mSignView.showDialog(getActivity(), (nodeId, signature) -> {
                mPresenter.addScrapPlantrawReceive(mTableChooseScrapDetail.getItems(), mTableReceiveDetail.getItems(), signature
                        , productProductionId, productionOrganizationId, productionOrganizationName);
            });
        }
    }


    private Long productionOrganizationId;
    private Long productProductionId;
    private String productionOrganizationName;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 for a missing key, so these Long fields are never null after
        // this. getString below can return null.
        productProductionId = extras.getLong("id");
        productionOrganizationId = extras.getLong("Production_Organization_Id");
        productionOrganizationName = extras.getString("Production_Organization_Name");
    }

    @Override
    public void showScrapPlantrawReceiveTable(TableData tableData) {
        mTableChooseScrapDetail.showTable(tableData);
    }

    @Override
    public void showReceiveDetailTable(TableData tableData) {
        mTableReceiveDetail.showTable(tableData);
        // The background format is set again each time the table is shown. It reads the table
        // items when cells are drawn, so the colours follow the data.
        setReceiveDetailTableBackgroundColor(mTableReceiveDetail);
    }

    /**
     * 设置背景色
     *
     * @param table 表格
     */
    private void setReceiveDetailTableBackgroundColor(TableView table) {
        // 设置背景色
        table.getSmartTable().getConfig().setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                List items = table.getItems();
                if (items != null && items.size() > 0) {
                    // The row is in shortage if its residue weight is null, or if its trimmed
                    // scrap weight string is above residue divided by 1000. For example, residue
                    // 5000 gives 5, so a scrap weight of "6" is marked and "5" is not.
                    // cellInfo.row must be a valid index into items.
                    if (((PlantrawOperationScrapDetail) items.get(cellInfo.row)).getResidueWeight() == null ||
                            new BigDecimal(((PlantrawOperationScrapDetail) items.get(cellInfo.row)).getScrapWeightStr().trim())
                                    .compareTo(MathUtil.divide(((PlantrawOperationScrapDetail) items.get(cellInfo.row)).getResidueWeight(), new
                                            BigDecimal(1000))) > 0) {
                        return ContextCompat.getColor(table.getContext(), SkinUtil.getInstance().getColorResourceName(table.getContext(), R
                                .color.inventory_shortage));
                    }
                }
                // Rows that are not in shortage alternate colours: even rows use formBgColor3 and
                // odd rows use formBgColor.
                return cellInfo.row % 2 == 0 ? ContextCompat.getColor(table.getContext(), SkinUtil.getInstance().getColorResourceName(table
                        .getContext(), R.color.formBgColor3)) :
                        ContextCompat.getColor(table.getContext(), SkinUtil.getInstance().getColorResourceName(table.getContext(), R.color
                                .formBgColor));
            }
        });
    }

    @Override
    public void addPlantrawReceiveSuccessful(Long id) {
        Bundle bundle = new Bundle();
        // Swaps this screen for the detail fragment and hands it the id of the receive order just
        // created.
        bundle.putLong("id", id);
        removeFragmentAndAddFragment(AddScrapPlantrawReceiveFragment.this, new PlantrawReceiveDetailFragment(), bundle);
    }
}
