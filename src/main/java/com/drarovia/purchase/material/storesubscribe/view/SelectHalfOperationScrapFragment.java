/*
 * Lets the user pick half-finished product scrap records and add them as details of a purchase
 * request. getData asks the presenter for the records, and showFifteenDaysHalfScrapTable fills the
 * table. The confirm button sends the chosen rows together with applyId. onBack posts
 * FragmentResult 2515 with the given bundle and closes the screen, and
 * MaterialAddSubscribeFragment reloads its detail on that code.
 */
package com.drarovia.purchase.material.storesubscribe.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.in.AddHalfScrapPlantrawApplyDetailJoin;
import com.drarovia.api.purchase.out.GetFifteenDaysHalfScrapEntityOut;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.storesubscribe.contract.ISelectHalfOperationScrapContract;
import com.drarovia.purchase.material.storesubscribe.presenter.SelectHalfOperationScrapPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择半成品报废操作
 *
 */
public class SelectHalfOperationScrapFragment extends JndFragment implements ISelectHalfOperationScrapContract.View {

    private TableView mTableHalfOperationScrap;
    private ISelectHalfOperationScrapContract.Presenter mPresenter;
    /**
     * Request id read from "id", where MaterialAddSubscribeFragment puts its mSubscribeId; 0 when
     * the key is missing.
     */
    private Long applyId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectHalfOperationScrapPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.purchase_select_half_operation_scrap));
        TitleBarRightView titleBarRightView = TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.purchase_determine));
        titleBarView.setRightButton(titleBarRightView);
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setOnRightClickListener((buttonTitle, buttonTag) -> {
            onTitleBarRightClick(buttonTitle, buttonTag);
        });
    }

    /**
     * The empty check looks at the table rows and at the selection. Only rows marked chosen go into
     * the request, and that list must not be empty.
     */
    private void onTitleBarRightClick(String buttonTitle, int buttonTag) {
        List<GetFifteenDaysHalfScrapEntityOut> examineRecordBeans = mTableHalfOperationScrap.getItems();
        if (examineRecordBeans == null || examineRecordBeans.size() == 0) {
            showMessage("请选择半成品报废单");
        } else {
            AddHalfScrapPlantrawApplyDetailJoin join = new AddHalfScrapPlantrawApplyDetailJoin();
            // applyId ties the chosen rows to the purchase request they are added to.
            join.setApplyId(applyId);
            List<GetFifteenDaysHalfScrapEntityOut> halfs = new ArrayList<>();
            for (GetFifteenDaysHalfScrapEntityOut halfScrapEntityOut : examineRecordBeans) {
                // Rows whose isChoose() is false are skipped: three rows with one chosen send a
                // list of one.
                if (halfScrapEntityOut.isChoose()) {
                    halfs.add(halfScrapEntityOut);
                }
            }
            if (halfs.isEmpty()) {
                showMessage("请选择半成品报废单");
                return;
            }
            join.setPlantrawApplyDetails(halfs);
            mPresenter.addHalfScrapPlantrawApplyDetail(join);
        }
    }

    @Override
    protected void getData() {
        // The request takes no arguments, so the list loaded here does not depend on applyId.
        mPresenter.getFifteenDaysHalfScrap();
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_select_half_operation_scrap;
    }

    @Override
    protected void onView(View containerView) {
        mTableHalfOperationScrap = containerView.findViewById(R.id.table_half_operation_scrap);
        mTableHalfOperationScrap.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        applyId = extras.getLong("id");
    }

    @Override
    public void showFifteenDaysHalfScrapTable(TableData tableData) {
        mTableHalfOperationScrap.showTable(tableData);
    }

    @Override
    public void onBack(Bundle bundle) {
        // The given bundle travels with code 2515; MaterialAddSubscribeFragment.onResult reads
        // subscribe_id from it.
        EventBus.getDefault().post(new FragmentResult(2515, bundle));
        removeCurrentFragment();
    }

}
