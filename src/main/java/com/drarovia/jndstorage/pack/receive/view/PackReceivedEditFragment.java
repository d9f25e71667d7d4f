/*
 * Edits the issue lines of one packaging receive order, loaded by the id in the arguments, and
 * saves them through the presenter's handler on the title bar. In the adapter's data, a row whose
 * dataA holds a grant total is followed by a row carrying the grant list. setTotalQuantity and the
 * 1517 result therefore both update a pair of neighbouring rows. Replacement stock chosen on
 * another screen arrives as result 1517 and rewrites the grant list, and result 797 reloads
 * everything. A successful save posts result 805 and closes the screen.
 */
package com.drarovia.jndstorage.pack.receive.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.GetAllPackReceiveDetailByPackReceiveIdPackGrantOut;
import com.drarovia.api.storage.out.PackStorageDetail;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.receive.adapter.PackReceivedEditAdapter;
import com.drarovia.jndstorage.pack.receive.bean.PackReceivedEditBean;
import com.drarovia.jndstorage.pack.receive.contract.IPackReceivedEditContract;
import com.drarovia.jndstorage.pack.receive.presenter.PackReceivedEditPresenterImpl;
import com.drarovia.jndstorage.pack.storage.view.PackStorageDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackReceivedEditFragment extends JndFragment implements IPackReceivedEditContract.View {

    private PackReceivedEditAdapter mAdapter;

    private IPackReceivedEditContract.Presenter mPresenter;
    private long mId;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("编辑发料");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(getContext(), "保存"));
        // This calls onSaveClick on mPresenter, so initPresenter must already have run before the
        // title bar is set up.
        titleBarView.setOnRightClickListener(mPresenter.onSaveClick());

    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackReceivedEditPresenterImpl();
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_pack_return_detail;
    }

    private RecyclerView mRecyclerView;

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new PackReceivedEditAdapter(mPresenter);
        // The header is inflated without a parent and added to the adapter before the adapter is
        // attached to the list.
        View header = getLayoutInflater().inflate(R.layout.storage_view_pack_receive_edit_header, null);
        mAdapter.addHeaderView(header);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // getLong returns 0 when the caller's bundle has no "id" key.
        mId = bundle.getLong("id");
    }

    @Override
    protected void getData() {
        // The presenter loads the order by id and delivers the rows through setList.
        mPresenter.getDetail(mId);
    }

    @Override
    public void setList(List<PackReceivedEditBean> list) {
        mAdapter.setList(list);
    }

    @Override
    public void jumpCustomize(Bundle bundle) {
        addFragment(new PackCustomizeFragment(), bundle);
    }

    @Override
    public void jumpPackStorageDetail(Bundle bundle) {
        addFragment(new PackStorageDetailFragment(), bundle);
    }

    /**
     * Sums issueQuantity over every grant of the row at position and writes it into the grant
     * count of the row just before it. Example: grants of 2, 4 and 6 put 12 on row position - 1.
     */
    @Override
    public void setTotalQuantity(Integer position) {
        if (mAdapter.getData().size() < (position - 1)) {
            return;
        }
        PackReceivedEditBean bean = mAdapter.getItem(position);
        int total = 0;
        for (GetAllPackReceiveDetailByPackReceiveIdPackGrantOut item : bean.getPackGrants()) {
            total += item.getIssueQuantity();
        }
        mAdapter.getItem(position - 1).getDataA().setGrantQuantityCount(total);
        // Setting the same item again at its index makes the adapter redraw the changed count.
        mAdapter.setData(position - 1, mAdapter.getItem(position - 1));
    }

    @Override
    public void addSuccess() {
        // Result 805 is posted before this fragment removes itself.
        EventBus.getDefault().post(new FragmentResult(805));
        removeFragment(this);

    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        super.onResult(fragmentResult);
        if (fragmentResult.code == 797) {
            getData();
        }

        if (fragmentResult.code == 1517) {
            //用选中的包材库存替换发料明细
            Bundle bundle = fragmentResult.mBundle;
            List<PackStorageDetail> list = (List<PackStorageDetail>) bundle.getSerializable("Pack_Storage_Detail");
            int position = bundle.getInt("position");
            if (mAdapter.getData().size() < (position - 1)) {
                return;
            }
            // The grant row sits right after the total row. Its existing grants serve as a
            // template, so nothing changes if it has none or if the selection is empty.
            PackReceivedEditBean bean = mAdapter.getItem(position + 1);
            if (ListUtils.isNullOrEmpty(bean.getPackGrants())) {
                return;
            }
            if (ListUtils.isNullOrEmpty(list)) {
                return;
            }
            // Each selected storage detail becomes a new grant. Receive detail id, receive id and
            // assort type are copied from the first existing grant, and the other fields come from
            // the storage detail, whose residue quantity becomes the storage quantity.
            List<GetAllPackReceiveDetailByPackReceiveIdPackGrantOut> data = new ArrayList<>();
            int total = 0;
            for (PackStorageDetail item : list) {
                GetAllPackReceiveDetailByPackReceiveIdPackGrantOut model = new GetAllPackReceiveDetailByPackReceiveIdPackGrantOut();
                model.setReceiveDetailId(bean.getPackGrants().get(0).getReceiveDetailId());
                model.setPackReceiveId(bean.getPackGrants().get(0).getPackReceiveId());
                model.setAssortType(bean.getPackGrants().get(0).getAssortType());
                model.setSupplierId(item.getSupplierId());
                model.setSupplierName(item.getSupplierName());
                model.setSupplierCode(item.getSupplierCode());
                model.setBasicPackId(item.getBasicPackId());
                model.setBasicPackCode(item.getBasicPackCode());
                model.setBasicPackType(item.getBasicPackType());

                model.setBasicPackName(item.getBasicPackName());
                model.setPacktypeId(item.getPacktypeId());
                model.setPacktypeName(item.getPacktypeName());
                model.setSpecification(item.getSpecification());
                model.setUnit(item.getUnit());
                model.setUnitName(item.getUnitName());
                model.setBatchCode(item.getBatchCode());
                model.setPackStorageDetailId(item.getId());
                model.setIssueQuantity(item.getIssueQuantity());
                model.setStorageQuantity(item.getResidueQuantity());
                model.setExpirationDate(item.getExpirationDate());
                /*包材存储详情多个仓位*/
                model.setPackStorageDetailLocations(item.getPackStorageDetailLocations());
                // Example: two selections issuing 3 and 5 give a total of 8.
                total += model.getIssueQuantity();
                data.add(model);
            }
            // The total row's dataA may be null, in which case only the grant list is replaced.
            if (mAdapter.getItem(position).getDataA() != null) {
                mAdapter.getItem(position).getDataA().setGrantQuantityCount(total);
            }
            // The old grants are replaced as a whole, then both rows are set again so the adapter
            // redraws them.
            bean.setPackGrants(data);
            mAdapter.setData(position, mAdapter.getItem(position));
            mAdapter.setData(position + 1, bean);
        }
    }
}
