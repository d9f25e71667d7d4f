/*
 * Screen for creating a plant raw material return. On load it asks the presenter for the grant
 * rows of the production product whose residue weight is above zero, shows them in a selectable
 * table, and lets the presenter fill the editable return-weight list below it. The reason field is
 * paired with a popup of preset reasons that opens while the field is empty. Signing checks the
 * reason and every weight, then opens the signature dialog, whose callback hands the rows, the ids
 * and names read from the launch bundle, and the signature to the presenter. The contract callback
 * jumpPlantrawReturnDetailFragment then replaces this screen with the return detail screen.
 */
package com.drarovia.jndstorage.plantraw.returns.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.plantraw.out.PlantrawGrant;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.returns.adapter.EditReturnWeightAdapter;
import com.drarovia.jndstorage.plantraw.returns.contract.IAddPlantrawReturnContract;
import com.drarovia.jndstorage.plantraw.returns.presenter.AddPlantrawReturnPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.RecyclerViewTable;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.popupwindow.PlantrawReturnReasonPopupWindow;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class AddPlantrawReturnFragment extends JndFragment implements IAddPlantrawReturnContract.View {
    private IAddPlantrawReturnContract.Presenter mPresenter;
    private MyNestedScrollView mNestedScrollView;
    private JndEditTextView mEtReason;
    private ContainerLayout mContainerFutureGenerations;
    private TableView mTableSelectReturnPlantraw;
    private RecyclerView mRecyclerEditReturnWeight;
    private EditReturnWeightAdapter mAdapter;
    private PlantrawReturnReasonPopupWindow mPopupWindow;
    private JndSignatureNoticeView<Object> mSignView;
    /**
     * These ids and names come from the launch bundle in getBundleExtras. Bundle.getLong yields 0
     * for a missing key, so the Long fields hold 0 rather than null in that case.
     */
    private Long orderProductionId;
    private Long productProductionId;
    private String productionOrganizationName;
    private Long productionOrganizationId;
    private String orderCode;
    private String productName;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddPlantrawReturnPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_add_plantraw_return));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Uses productProductionId, which getBundleExtras reads from the bundle.
        mPresenter.doGetAllResidueWeightGreaterThanZeroPlantrawGrantReturnDetailByReceiveByProductProductionId(productProductionId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_plantraw_return;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        mEtReason = view.findViewById(R.id.et_reason);
        mContainerFutureGenerations = view.findViewById(R.id.container_future_generations);
        mTableSelectReturnPlantraw = view.findViewById(R.id.table_select_return_plantraw);
        mRecyclerEditReturnWeight = view.findViewById(R.id.recycler_edit_return_weight);
        mSignView = view.findViewById(R.id.sign_view);

        initView();
        initAuditSignature();
    }

    private void initView() {
        // The popup is as wide as the reason field, and that width is known only after layout, so
        // the popup is built in a posted runnable. Until that runnable has run, mPopupWindow is
        // null.
        mEtReason.post(() -> {
            int parentWidth = mEtReason.getMeasuredWidth();
            mPopupWindow = new PlantrawReturnReasonPopupWindow(getBaseActivity(), parentWidth);
            // Picking a preset reason fills the field and puts the cursor after the last
            // character.
            mPopupWindow.onSelectText(text -> {
                mEtReason.setText(text);
                mEtReason.getInputText().setSelection(text.length());
            });
        });
        // Keeps the popup in step with the content: clearing the field reopens the suggestions,
        // and typing hides them.
        mEtReason.setOnTextChange((s, start, before, count) -> {
            if (TextUtils.isEmpty(s)) {
                mPopupWindow.showPopupWindow(mEtReason);
            } else {
                mPopupWindow.dismissPopupWindow();
            }
        });
        mEtReason.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && TextUtils.isEmpty(mEtReason.getText())) {
                mPopupWindow.showPopupWindow(mEtReason);
            }
        });
        // A tap on a field that already has focus fires no focus change, so the click handler
        // reopens the popup. The isShowing check stops it from being shown twice.
        mEtReason.getInputText().setOnClickListener(v -> {
            if (TextUtils.isEmpty(mEtReason.getText()) && !mPopupWindow.isShowing()) {
                mPopupWindow.showPopupWindow(mEtReason);
            }
        });
        // Only one button is added here, so the click handler ignores the position it receives.
        mContainerFutureGenerations.addButton(TitleBarRightView.getBlueButton(mContainerFutureGenerations.getContext(), getString(R.string.future_generations)));
        mContainerFutureGenerations.setButtonClickListener(position -> {
            onContainerFutureGenerationsClick(position);
        });
        mTableSelectReturnPlantraw.setMinTableWidth10dp();
        LinearLayoutManager manager = new LinearLayoutManager(mRecyclerEditReturnWeight.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerEditReturnWeight.setLayoutManager(manager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerEditReturnWeight.getContext(), DividerItemDecoration.VERTICAL);
        mAdapter = new EditReturnWeightAdapter();
        // A skin_2 value of 1 selects the white divider line; any other value keeps the default
        // line.
        if (BaseApp.skin_2 == 1) {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerEditReturnWeight.getContext(), R.drawable.background_table_title_line_white)));
        } else {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerEditReturnWeight.getContext(), R.drawable.background_table_title_line)));
        }
        mRecyclerEditReturnWeight.addItemDecoration(dividerItemDecoration);
        // The column titles come from a string array and are added as an adapter header.
        RecyclerViewTable header = new RecyclerViewTable(mRecyclerEditReturnWeight.getContext());
        header.addTextViews(getResources().getStringArray(R.array.storage_recycler_edit_return_weight_header));
        mAdapter.addHeaderView(header);
        mRecyclerEditReturnWeight.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerEditReturnWeight.getContext()));
    }

    /**
     * Checks every row of the selection table and passes the table's item list to the presenter's
     * handleNeedEdit. It returns at once while the table is still empty or not yet loaded.
     */
    private void onContainerFutureGenerationsClick(int position) {
        if (mTableSelectReturnPlantraw.getItems() == null || mTableSelectReturnPlantraw.getItems().size() == 0) {
            return;
        }
        List<PlantrawGrant> itemsList = mTableSelectReturnPlantraw.getItems();
        for (PlantrawGrant items : itemsList) {
            if (!items.isCheck()) {
                items.setCheck(true);
            }
            mPresenter.handleNeedEdit(mTableSelectReturnPlantraw.getItems());
        }
        // Redraws the table so the new check marks show.
        mTableSelectReturnPlantraw.notifyDataChanged();
    }

    private void initAuditSignature() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("organizationId", productionOrganizationId);
        // Loads the signature task for the production organization read from the bundle, and shows
        // loading while the request runs.
        mSignView.initTask("/storage-server/plantrawReturn/getInitPlantrawReturnTask", params,
                this::showLoading);
        mSignView.setOnSignatureClickListener(() -> {
            onSignatureClick();
        });
    }

    /**
     * Validation stops at the first failure, scrolls the field at fault into view and returns. The
     * order is: empty reason, then an empty weight list, then for each row a null or zero weight.
     * Example: with three rows where row 1 has no weight, the scroll target is the recycler's top
     * plus 1 times the height of child 1.
     */
    private void onSignatureClick() {
        if (TextUtils.isEmpty(mEtReason.getText())) {
            mEtReason.setErrorHint("退料原因不能为空");
            mNestedScrollView.setScrollViewscrollTo(mEtReason);
            return;
        }
        if (mAdapter.getData().size() == 0) {
            showMessage("请选择需退原料");
            mNestedScrollView.setScrollViewscrollTo(mTableSelectReturnPlantraw);
            return;
        }
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            PlantrawGrant plantrawGrant = mAdapter.getData().get(i);
            if (plantrawGrant.getInputReturnWeight() == null) {
                showMessage("退料重量不能为空");
                mNestedScrollView.scrollTo(0, mRecyclerEditReturnWeight.getTop() +
                        i * mRecyclerEditReturnWeight.getChildAt(i).getHeight());
                return;
            }
            // compareTo is used rather than equals, so values such as 0.00 also count as zero;
            // BigDecimal.equals also compares scale.
            if (plantrawGrant.getInputReturnWeight().compareTo(BigDecimal.ZERO) == 0) {
                showMessage("退料重量不能为0");
                mNestedScrollView.scrollTo(0, mRecyclerEditReturnWeight.getTop() +
                        i * mRecyclerEditReturnWeight.getChildAt(i).getHeight());
                return;
            }
        }
        // The adapter data and the reason text are read when the signature is confirmed, not when
        // the dialog opens.
        mSignView.showDialog(getBaseActivity(), (name, signature) ->
                mPresenter.addPlantrawReturn(mAdapter.getData(), productProductionId, orderProductionId,
                        productionOrganizationId, productionOrganizationName, mEtReason.getText(),
                        orderCode, productName, signature));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Uses fixed bundle keys; getString returns null for a missing key.
        orderProductionId = extras.getLong("order_production_id");
        productProductionId = extras.getLong("id");
        productionOrganizationName = extras.getString("Production_Organization_Name");
        productionOrganizationId = extras.getLong("Production_Organization_Id");
        orderCode = extras.getString("order_code");
        productName = extras.getString("Product_Name");
    }

    @Override
    public void showSelectReturnPlantrawTable(TableData data) {
        mTableSelectReturnPlantraw.showTable(data);
    }

    @Override
    public void setRecyclerEditReturnWeight(List<PlantrawGrant> editList) {
        // Replaces the whole editable list with the rows the presenter computed.
        mAdapter.setList(editList);
    }

    @Override
    public void jumpPlantrawReturnDetailFragment(Bundle bundle) {
        // The event with code 1523 is posted before this fragment is swapped for the detail
        // screen, which receives the presenter's bundle.
        EventBus.getDefault().post(new FragmentResult(1523));
        removeFragmentAndAddFragment(this, new PlantrawReturnDetailFragment(), bundle);
    }
}
