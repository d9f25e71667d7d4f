/*
 * Builds the form for creating a raw material scrap record for one product production. It loads
 * the grants whose remaining weight is above zero, then lets the user enter a reason, pick a
 * responsible department and fill in a scrap weight for each row. The form is submitted through
 * the signature dialog. The presenter fills the view through showSelectScrapPlantrawTable,
 * setRecyclerEditScrapWeight and setDepartment, and the adapter's list is the shared state that
 * validation reads and submission sends. On success the presenter calls
 * jumpPlantrawOperationScrapDetailFragment, which replaces this form with the detail view.
 */
package com.drarovia.jndstorage.plantraw.scrap.view;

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
import com.drarovia.jndstorage.plantraw.scrap.adapter.EditScrapWeightAdapter;
import com.drarovia.jndstorage.plantraw.scrap.contract.IAddPlantrawOperationScrapContract;
import com.drarovia.jndstorage.plantraw.scrap.presenter.AddPlantrawOperationScrapPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.RecyclerViewTable;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class AddPlantrawOperationScrapFragment extends JndFragment implements IAddPlantrawOperationScrapContract.View {
    private IAddPlantrawOperationScrapContract.Presenter mPresenter;
    /**
     * The ids are filled in getBundleExtras with Bundle.getLong, which gives 0 when a key is
     * absent, so these Long fields hold a value rather than null once extras are read.
     */
    private Long productProductionId;
    private Long orderProductionId;
    private String productionOrganizationName;
    private JndEditTextView mEtReason;
    private TableView mTableSelectScrapPlantraw;
    private RecyclerView mRecyclerEditScrapWeight;
    private EditScrapWeightAdapter mAdapter;
    private JndSignatureNoticeView<Object> mSignView;
    private Long productionOrganizationId;
    private MyNestedScrollView mNestedScrollView;
    private SingleChooseView<ChooseBaseBean> mScDepartment;
    /**
     * Set only by the department chooser callback in setDepartment; null means no department has
     * been picked, which blocks submission in onSignatureClick.
     */
    private ChooseBaseBean mDepartment;
    private String orderCode;
    private String productName;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new AddPlantrawOperationScrapPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle(getString(R.string.storage_add_plantraw_operation_scrap));
        mTitleBar.setOnLeftClickListener(() -> removeFragment(AddPlantrawOperationScrapFragment.this));
    }

    @Override
    protected void getData() {
        // Asks only for grants with remaining weight above zero, keyed by the production id read
        // from the bundle key "id".
        mPresenter.getAllResidueWeightGreaterThanZeroPlantrawGrantByProductProductionId(productProductionId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_plantraw_operation_scrap;
    }

    @Override
    protected void onView(View view) {
        // Pull-to-refresh and load-more are switched off, so the form loads once through getData.
        setRefreshAndLoadMoreEnable(false);
        mEtReason = view.findViewById(R.id.et_reason);
        mTableSelectScrapPlantraw = view.findViewById(R.id.table_select_scrap_plantraw);
        mRecyclerEditScrapWeight = view.findViewById(R.id.recycler_edit_scrap_weight);
        mSignView = view.findViewById(R.id.sign_view);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        mScDepartment = view.findViewById(R.id.ct_department);
        initView();
        // initAuditSignature sends productionOrganizationId, so getBundleExtras must have filled
        // that field before the view is built.
        initAuditSignature();
    }


    private void initView() {
        mTableSelectScrapPlantraw.setMinTableWidth10dp();
        //原料重量
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerEditScrapWeight.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerEditScrapWeight.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(mRecyclerEditScrapWeight.getContext(), DividerItemDecoration.VERTICAL);
        mAdapter = new EditScrapWeightAdapter();
        // The divider follows the app skin: a value of 1 selects the white line drawable, and any
        // other value selects the default line.
        if (BaseApp.skin_2 == 1) {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(
                    ContextCompat.getDrawable(mRecyclerEditScrapWeight.getContext(), R.drawable.background_table_title_line_white)));
        } else {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(
                    ContextCompat.getDrawable(mRecyclerEditScrapWeight.getContext(), R.drawable.background_table_title_line)));
        }
        mRecyclerEditScrapWeight.addItemDecoration(dividerItemDecoration);
        RecyclerViewTable table = new RecyclerViewTable(mRecyclerEditScrapWeight.getContext());
        // The column titles are added as an adapter header view, so they scroll with the editable
        // rows beneath them.
        table.addTextViews(getResources().getStringArray(R.array.storage_recycler_edit_scrap_weight_header));
        mAdapter.addHeaderView(table);
        mRecyclerEditScrapWeight.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerEditScrapWeight.getContext()));
    }

    private void initAuditSignature() {
        Map<String, Object> param = new ArrayMap<>();
        param.put("organizationId", productionOrganizationId);
        // Fetches the initial approval task for the production organization, with showLoading
        // passed as the loading callback.
        mSignView.initTask("/storage-server/plantrawOperationScrap/getInitPlantrawOperationScrapTask", param, this::showLoading);
        mSignView.setOnSignatureClickListener(this::onSignatureClick);
    }

    /**
     * Validates the form before opening the signature dialog. Reason and department are both
     * checked before returning, so both error hints appear together and the scroll ends on the
     * last failing field. After that, at least one row must exist, and every row needs a non-null,
     * non-zero scrap weight. The first row that fails stops the check.
     */
    private void onSignatureClick() {
        boolean isError = false;
        if (TextUtils.isEmpty(mEtReason.getText())) {
            isError = true;
            mEtReason.setErrorHint("报废原因不能为空");
            mNestedScrollView.setScrollViewscrollTo(mEtReason);
        }
        if (mDepartment == null) {
            isError = true;
            mScDepartment.setErrorHint("请选择责任部门");
            mNestedScrollView.setScrollViewscrollTo(mScDepartment);
        }
        if (isError) return;

        // An empty adapter list means no grant rows were supplied, so the user is sent back up to
        // the selection table.
        if (mAdapter.getData().size() == 0) {
            showMessage("请选择需退原料");
            mNestedScrollView.setScrollViewscrollTo(mTableSelectScrapPlantraw);
            return;
        }
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            PlantrawGrant plantrawGrant = mAdapter.getData().get(i);
            if (plantrawGrant.getInputReturnWeight() == null) {
                showMessage("报废重量不能为空");
                // The scroll target is the list's top plus the height of child i multiplied by i,
                // treating rows as equal in height. For example, top 400, row height 60 and i = 2
                // give 520.
                mNestedScrollView.scrollTo(0,
                        mRecyclerEditScrapWeight.getTop() + mRecyclerEditScrapWeight.getChildAt(i).getHeight() * i);
                return;
            }
            // compareTo is used instead of equals so that a scaled zero such as 0.00 also counts
            // as zero.
            if (plantrawGrant.getInputReturnWeight().compareTo(BigDecimal.ZERO) == 0) {
                showMessage("报废重量不能为0");
                mNestedScrollView.scrollTo(0,
                        mRecyclerEditScrapWeight.getTop() + mRecyclerEditScrapWeight.getChildAt(i).getHeight() * i);
                return;
            }
        }
        // The presenter call is posted through the sign view, so it runs on the main thread after
        // the dialog callback. It carries the rows, the bundle values, the reason, the signature
        // object and the chosen department.
        mSignView.showDialog(getBaseActivity(), (aBoolean, signObj) -> {
            mSignView.post(() -> {
                mPresenter.addPlantrawOperationScrap(mAdapter.getData(),
                        productProductionId,
                        orderProductionId,
                        productionOrganizationId,
                        productionOrganizationName,
                        mEtReason.getText(),
                        orderCode,
                        productName,
                        signObj,
                        mDepartment);
            });
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // These keys match the ones PlantrawOperationScrapRecordFragment puts when it opens this
        // form; a missing long key reads as 0.
        orderProductionId = bundle.getLong("order_production_id");
        productProductionId = bundle.getLong("id");
        productionOrganizationName = bundle.getString("Production_Organization_Name");
        productionOrganizationId = bundle.getLong("Production_Organization_Id");
        orderCode = bundle.getString("order_code");
        productName = bundle.getString("Product_Name");
    }

    @Override
    public void showSelectScrapPlantrawTable(TableData table) {
        mTableSelectScrapPlantraw.showTable(table);
    }

    @Override
    public void setRecyclerEditScrapWeight(List<PlantrawGrant> list) {
        mAdapter.setList(list);
    }

    @Override
    public void jumpPlantrawOperationScrapDetailFragment(Bundle bundle) {
        // Posts result code 1523 and then replaces this form with the detail fragment, so this
        // form does not stay behind it.
        EventBus.getDefault().post(new FragmentResult(1523));
        removeFragmentAndAddFragment(AddPlantrawOperationScrapFragment.this, new PlantrawOperationScrapDetailFragment(), bundle);
    }

    @Override
    public void setDepartment(List<ChooseBaseBean> list) {
        // Clearing first drops any options from an earlier load. When the chooser has no data, it
        // asks the presenter for departments again, passing true.
        mScDepartment.clearData();
        mScDepartment.setData(list, (index, bean) -> mDepartment = bean);
        mScDepartment.setOnNoDataListener(() -> mPresenter.getDepartment(true));
    }
}
