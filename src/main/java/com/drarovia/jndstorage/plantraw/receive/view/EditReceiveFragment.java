/*
 * Lets the user edit a receive record's rows and save them back as grants. getBundleExtras stores
 * the receive and production ids, getData asks the presenter to load the rows, and the presenter
 * returns them through setEditReceiveBean. The adapter's list is the only state here: saving,
 * onResult and setTotalWeight all read and rewrite it in place. A storage detail selection
 * arriving in onResult replaces the grants of one row. A successful save closes the fragment.
 */
package com.drarovia.jndstorage.plantraw.receive.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.plantraw.bean.EditReceiveBean;
import com.drarovia.api.storage.plantraw.out.PlantrawGrant;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.adapter.EditReceiveAdapter;
import com.drarovia.jndstorage.plantraw.receive.contract.IEditReceiveContract;
import com.drarovia.jndstorage.plantraw.receive.presenter.EditReceivePresenterImpl;
import com.drarovia.jndstorage.plantraw.storage.view.PlantrawStorageDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName EditReceiveFragment
 * @Description 编辑领用
 */
public class EditReceiveFragment extends JndFragment implements IEditReceiveContract.View {
    private IEditReceiveContract.Presenter mPresenter;
    private RecyclerView mRecyclerEditReceive;
    private EditReceiveAdapter mAdapter;
    /**
     * Both ids are set in getBundleExtras; a missing key gives 0, because Bundle.getLong defaults
     * to 0.
     */
    private Long plantrawReceiveId;
    private Long productProductionId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditReceivePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_edit_receive));
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.storage_save)));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
        titleBarView.setOnRightClickListener((s, i) -> onTitleBarRightClick(s, i));
    }

    private void onTitleBarRightClick(String s, int i) {
        // Saves the adapter's current rows, including grants rewritten by onResult, together with
        // the production and receive ids from the arguments.
        mPresenter.addPlantrawGrant(mAdapter.getData(), productProductionId, plantrawReceiveId);
    }

    @Override
    protected void getData() {
        // Loading uses only the receive id; the rows come back through setEditReceiveBean.
        mPresenter.getAllPlantrawReceiveDetailByPlantrawReceiveId(plantrawReceiveId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_edit_receive;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mRecyclerEditReceive = view.findViewById(R.id.recycler_edit_receive);
        initView();
    }

    @Override
    protected void onResult(FragmentResult result) {
        super.onResult(result);
        // Only results with code 1517 are handled; their bundle carries the chosen storage details
        // and the adapter position they belong to.
        if (result.code == 1517) {
            Bundle mBundle = result.mBundle;
            List<PlantrawStorageDetail> list = (List<PlantrawStorageDetail>) mBundle.getSerializable("Plantraw_Storage_Detail");
            int position = mBundle.getInt("position");
            if (mAdapter.getData().size() < position - 1) {
                return;
            }
            EditReceiveBean bean = mAdapter.getItem(position);
            // The row must already have at least one grant, because its receive detail id is
            // copied onto every replacement grant below.
            if (bean.getPlantrawGrants() == null || bean.getPlantrawGrants().size() == 0) {

                return;
            }
            // A null or empty selection leaves the row's existing grants unchanged instead of
            // clearing them.
            if (list == null || list.size() == 0) {
                return;
            }
            List<PlantrawGrant> plantrawGrantList = new ArrayList<>();
            for (PlantrawStorageDetail plantrawStorageDetail : list) {
                PlantrawGrant plantrawGrant = new PlantrawGrant();
                plantrawGrant.set_private(plantrawStorageDetail.get_private());
                plantrawGrant.setBatchCode(plantrawStorageDetail.getBatchCode());
                // The issue weight is scaled by 1000 here, so 2.5 becomes 2500, and setTotalWeight
                // later sums these scaled values.
                plantrawGrant.setIssueWeight(MathUtil.multiply(plantrawStorageDetail.getIssueWeight(), new BigDecimal("1000")));
                plantrawGrant.setPlantrawCode(plantrawStorageDetail.getPlantrawCode());
                plantrawGrant.setPlantrawDescription(plantrawStorageDetail.getPlantrawDescriptionStr());
                plantrawGrant.setPlantrawId(plantrawStorageDetail.getPlantrawId());
                plantrawGrant.setPlantrawName(plantrawStorageDetail.getPlantrawNameStr());
                plantrawGrant.setPlantrawStorageDetailId(plantrawStorageDetail.getId());
                plantrawGrant.setReceiveDetailId(bean.getPlantrawGrants().get(0).getReceiveDetailId());
                plantrawGrant.setSupplierCode(plantrawStorageDetail.getSupplierCode());
                plantrawGrant.setSupplierId(plantrawStorageDetail.getSupplierId());
                plantrawGrant.setSupplierName(plantrawStorageDetail.getSupplierName());
                plantrawGrant.setExpirationDate(plantrawStorageDetail.getExpirationDate());
                plantrawGrant.setPlantrawStorageDetailLocations(plantrawStorageDetail.getPlantrawStorageDetailLocations());
                // Storage weight takes the detail's residue weight, not its issue weight.
                plantrawGrant.setStorageWeight(plantrawStorageDetail.getResidueWeight());
                plantrawGrantList.add(plantrawGrant);
            }
            // The whole grant list is replaced, so grants the row held before are dropped, and
            // then that row is redrawn.
            bean.setPlantrawGrants(plantrawGrantList);
            mAdapter.setData(position, bean);
        }


    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerEditReceive.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerEditReceive.setLayoutManager(linearLayoutManager);
        //设置缓存个数
        mRecyclerEditReceive.setItemViewCacheSize(20);
        //开启绘制缓存
        mRecyclerEditReceive.setDrawingCacheEnabled(true);
        mRecyclerEditReceive.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The presenter is passed in as it is at this point, so it must already be created when
        // onView calls this.
        mAdapter = new EditReceiveAdapter(mPresenter, getContext());
        mRecyclerEditReceive.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerEditReceive.getContext()));
    }

    @Override
    protected void getBundleExtras(Bundle mBundle) {
        plantrawReceiveId = mBundle.getLong("id");
        productProductionId = mBundle.getLong("Product_Production_Id");
    }

    @Override
    public void setEditReceiveBean(List<EditReceiveBean> list) {
        // Rows from the presenter go into the adapter, which then holds the state that saving and
        // onResult read.
        mAdapter.setList(list);
    }

    @Override
    public void jumpPlantrawStorageDetailFragment(Bundle mBundle) {
        PlantrawStorageDetailFragment plantrawStorageDetailFragment = new PlantrawStorageDetailFragment();
        // Opens the storage detail list with the bundle the caller prepared.
        addFragment(plantrawStorageDetailFragment, mBundle);
    }

    @Override
    public void jumpCustomReceiveFragment(Bundle mBundle) {
        CustomReceiveFragment customReceiveFragment = new CustomReceiveFragment();
        addFragment(customReceiveFragment, mBundle);
    }

    @Override
    public void setTotalWeight(int position) {
        // Sums the issue weights of the grants at position and stores the total on the receive
        // details of the row just above it. For example, grants of 500 and 1500 at position 3 give
        // 2000 on row 2, which is then redrawn.
        if (mAdapter.getData().size() < position - 1) {
            return;
        }
        EditReceiveBean getItem = mAdapter.getItem(position);
        BigDecimal totalWeight = BigDecimal.ZERO;
        for (PlantrawGrant plantrawGrant : getItem.getPlantrawGrants()) {
            totalWeight = MathUtil.add(totalWeight, plantrawGrant.getIssueWeight());
        }
        mAdapter.getItem(position - 1).getPlantrawReceiveDetails().setTotalWeight(totalWeight);
        mAdapter.setData(position - 1, mAdapter.getItem(position - 1));
    }

    @Override
    public void addPlantrawGrantSuccessful() {
        // Called after a successful save; it closes this screen without sending a result.
        removeFragment(this);
    }


}
