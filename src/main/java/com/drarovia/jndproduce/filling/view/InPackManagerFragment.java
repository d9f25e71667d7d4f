/*
 * Shows the filling packing-material screen for one product production, with four tables for
 * outbound statistics, picks, returns and scraps that the presenter fills through the show*
 * callbacks. Bundle extras supply the order, production and organization ids before getData asks
 * the presenter for statistics. Buttons are added only where the user's permission allows, and
 * each one opens an add screen with those ids. The presenter calls setResidue and
 * setResidueReceive, which decide whether the return and scrap buttons are enabled and whether
 * picking by product quantity first shows a warning dialog. A FragmentResult with code 806 reloads
 * everything.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IInPackManagerContract;
import com.drarovia.jndproduce.filling.presenter.InPackManagerPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:灌装管理-灌装包材领料管理
 */
public class InPackManagerFragment extends JndFragment implements IInPackManagerContract.View {

    private TableView mOutTable;
    private ContainerLayout mClPick;
    private ContainerLayout mClReturn;
    private ContainerLayout mClScrap;
    private TableView mPickTable;
    private IInPackManagerContract.Presenter mPresenter;
    private long mOrderId;
    private long mProductProductionId;
    private TableView mReturnTable;
    private TableView mScrapTable;
    private long mOrganizationId;
    private TitleBarRightView mScrapBtn;
    private TitleBarRightView mReceiveBtn;
    /**
     * Both flags start true, so until the presenter reports, picking by quantity opens directly
     * and the warning dialog would offer both choices.
     */
    private boolean mResidueReceive = true;
    private boolean mCanReturn = true;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new InPackManagerPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("灌装包材领料管理");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // The production id is passed to the statistics request as an argument, so that request
        // does not rely on the presenter already holding it from the next line.
        mPresenter.getPackReceiveStatisticsByOrderIdAndPackType(mProductProductionId);
        mPresenter.setProductProductionId(mProductProductionId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_in_pack_manager;
    }

    @Override
    protected void onView(View root) {
        setAutoRefresh(true);
        mOutTable = root.findViewById(R.id.out_table);
        mClPick = root.findViewById(R.id.cl_pick);
        mPickTable = root.findViewById(R.id.pick_table);
        mClReturn = root.findViewById(R.id.cl_return);
        mReturnTable = root.findViewById(R.id.return_table);
        mClScrap = root.findViewById(R.id.cl_scrap);
        mScrapTable = root.findViewById(R.id.scrap_table);
        mOutTable.setMinTableWidth10dp();
        mPickTable.setMinTableWidth10dp();
        mReturnTable.setMinTableWidth10dp();
        mScrapTable.setMinTableWidth10dp();

        // Both buttons are always created, even when the user lacks permission to see them, so
        // showButton can enable or disable them without null checks.
        mScrapBtn = TitleBarRightView.getBlueButton(getContext(), "报废领料");
        mReceiveBtn = TitleBarRightView.getBlueButton(getContext(), "按产品数量领料");

        List<View> views = new ArrayList<>();
        // Permission checks run in the order scrap, then receive, which fixes each button's
        // position in the container.
        if (SystemInfo.isAuthorization("/storage-server/packReceive/addScrapPackReceive")) {
            views.add(mScrapBtn);
        }

        if (SystemInfo.isAuthorization("/storage-server/packReceive/addPackReceive")) {
            views.add(mReceiveBtn);
        }

        if (views.size() > 0) {
            mClPick.addButton(views.toArray(new TitleBarRightView[views.size()]));
        }


        // The container reports the index among the buttons actually added, and
        // onContainerButtonClick expects 0 for scrap and 1 for receive. With both buttons added,
        // scrap is 0 and receive is 1, unchanged. If only the receive button was added, its index
        // 0 is shifted to 1. The lambda reads the views list built above.
        mClPick.setButtonClickListener(i -> onContainerButtonClick(
                views.size() > 0 && views.get(0) == mReceiveBtn ? i + 1 : i));

        // Tapping the pick section title explains when each pick option becomes available.
        mClPick.setTitleTextOnClickListener(v -> displayPickDialog());

        if (SystemInfo.isAuthorization("/storage-server/packReturn/addPackReturn")) {
            mClReturn.addButton(TitleBarRightView.getBlueButton(getContext(), "添加退料单"));
        }

        // The return container has at most one button, so any index jumps to the add-return flow.
        mClReturn.setButtonClickListener(i -> mPresenter.jumpAddReturn());

        if (SystemInfo.isAuthorization("/storage-server/packOperationScrap/addPackOperationScrap")) {
            mClScrap.addButton(TitleBarRightView.getBlueButton(getContext(), "添加报废单"));
        }

        mClScrap.setButtonClickListener(i -> mPresenter.jumpAddScrap());
    }

    /**
     * Index 0 opens the scrap-based pick screen with the production and organization ids. Index 1
     * opens the quantity-based pick, either directly or behind a warning dialog. Any other index
     * does nothing.
     */
    private void onContainerButtonClick(int i) {
        if (i == 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mProductProductionId);
            bundle.putLong("organization_id", mOrganizationId);
            addFragment(new AddInPackReceiveFragment(), bundle);
        } else if (i == 1) {
            if (mResidueReceive) {
                gotoAddReveice();
            } else {
                // Despite its name, count holds the skin's button colour resource and is used for
                // both dialog buttons.
                int count = SkinUtil.getInstance().getColorResourceName(getContext(),
                        R.color.buttonBgColor);
                if (mCanReturn) {
                    // Returning is allowed here, so the dialog offers two choices: which 0 goes to
                    // the return flow and which 1 goes to picking. The dialog is dismissed before
                    // either jump.
                    JNDDialogUtils.showTipsDialog(getContext(),
                            "之前领料单仍有剩余数量，建议使用完或退料后再领料",
                            "去退料", count, "去领料", count, (dialog, which) -> {
                                dialog.dismiss();
                                if (which == 0) {
                                    mPresenter.jumpAddReturn();
                                }
                                if (which == 1) {
                                    gotoAddReveice();
                                }
                            });
                } else {
                    // Returning is not allowed here, so the only choice offered is to continue
                    // picking.
                    JNDDialogUtils.showTipsDialog(getContext(),
                            "之前领料单仍有剩余数量，建议使用完或退料后再领料", "去领料",
                            count, dialog -> {
                                dialog.dismiss();
                                gotoAddReveice();
                            });
                }
            }
        }
    }

    /**
     * Unlike the scrap-based pick, this screen also receives the order id.
     */
    private void gotoAddReveice() {
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", mOrderId);
        bundle.putLong("id", mProductProductionId);
        bundle.putLong("organization_id", mOrganizationId);
        addFragment(new AddReceiveFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getLong returns 0 for any key that is missing from the extras.
        mOrderId = extras.getLong("order_id");
        mProductProductionId = extras.getLong("id");
        mOrganizationId = extras.getLong("organization_id");
    }

    @Override
    public void showButton(Boolean enableScrap, Boolean enableReceive) {
        // The Boolean arguments are unboxed, so neither may be null.
        mScrapBtn.setEnabled(enableScrap);
        mReceiveBtn.setEnabled(enableReceive);
    }

    private void displayPickDialog() {
        JNDDialogUtils.showSingleTipsDialog(getContext(), "按报废单领料：有包材报废单的场景下开放。\n按产品数量领料：领料数量没有超过订单灌装包材需求的场景下开放。");
    }

    @Override
    public void jumpAddReturn(Bundle bundle) {
        // The presenter builds the bundle, and the organization id is added here before the return
        // screen opens.
        bundle.putLong("organization_id", mOrganizationId);
        addFragment(new AddInPackReturnFragment(), bundle);
    }

    @Override
    public void jumpAddScrap(Bundle bundle) {
        bundle.putLong("organization_id", mOrganizationId);
        addFragment(new AddInPackScrapFragment(), bundle);
    }

    @Override
    public void showInPackTable(TableData tableData) {
        mOutTable.showTable(tableData);
    }


    @Override
    public void jumpPickDetail(Bundle bundle) {
        // This opens a fragment from the storage module, looked up by class name.
        // jumpPickHasReceiveDetail opens the same fragment, and only the bundle the presenter
        // passes differs.
        addFragment(getFragment("com.drarovia.jndstorage.pack.receive.view." +
                "PackReceiveDetailFragment"), bundle);
    }

    @Override
    public void jumpPickHasReceiveDetail(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndstorage.pack.receive.view." +
                "PackReceiveDetailFragment"), bundle);
    }

    @Override
    public void jumpPickDisinfect(Bundle bundle) {
        addFragment(new DisinfectRecordFragment(), bundle);
    }

    @Override
    public void showPickTableData(TableData tableData) {
        mPickTable.showTable(tableData);
    }

    @Override
    public void jumpReturnDetail(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndstorage.pack.returns.view." +
                "PackReturnDetailFragment"), bundle);
    }

    @Override
    public void showReturnTable(TableData tableData) {
        mReturnTable.showTable(tableData);
    }

    @Override
    public void jumpScrapDetail(Bundle bundle) {
        addFragment(new InPackScrapDetailFragment(), bundle);
    }

    @Override
    public void showScrapTable(TableData tableData) {
        mScrapTable.showTable(tableData);
    }

    @Override
    public void setResidue(Boolean canReturn) {
        // The same flag enables both the return and scrap buttons, and it also decides which
        // warning dialog onContainerButtonClick shows.
        mCanReturn = canReturn;
        mClReturn.setButtonEnable(canReturn);
        mClScrap.setButtonEnable(canReturn);
    }

    @Override
    public void setResidueReceive(Boolean residue) {
        mResidueReceive = residue;
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 806 is also posted by InPackScrapDetailFragment after signing, which makes this
        // screen reload its statistics.
        if (result.code == 806) {
            getData();
        }
    }
}
