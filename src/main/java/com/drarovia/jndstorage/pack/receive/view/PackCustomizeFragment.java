/*
 * Screen for customizing how one receive detail line is issued. The line and its row position
 * arrive in the bundle, and the presenter loads storage details for the line's basic pack id.
 * Results come back to this fragment as a list for the adapter, a table, header texts and a
 * running total. Confirming in the title bar runs the presenter's clickSure listener, and goBack
 * posts the resulting FragmentResult on the default EventBus before closing. The title bar and
 * adapter setup use mPresenter, so initPresenter must already have run.
 */
package com.drarovia.jndstorage.pack.receive.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut;
import com.drarovia.api.storage.out.PackStorageDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.receive.adapter.PackCustomizeAdapter;
import com.drarovia.jndstorage.pack.receive.contract.IPackCustomizeContract;
import com.drarovia.jndstorage.pack.receive.presenter.PackCustomizePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackCustomizeFragment extends JndFragment implements IPackCustomizeContract.View {

    private IPackCustomizeContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private PackCustomizeAdapter mAdapter;
    private TextView mTvStorageNumber, mTvNumber;
    private JndGridLayout mKeyRemark;
    private TableView mTableView;

    /**
     * Both come from the bundle and are handed back to the presenter in getData, so the result can
     * be tied to the row that opened this screen.
     */
    private GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut mData;
    private int mPosition;
    private ContainerHeadLayout mContainerEdit;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_pack_customize_detail;
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("自定义发料");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(getContext(), "确定"));
        // The confirm action is built by the presenter; mPresenter must be non-null here.
        titleBarView.setOnRightClickListener(mPresenter.clickSure());
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // The adapter gets the presenter itself rather than a listener.
        mAdapter = new PackCustomizeAdapter(mPresenter);
        mContainerEdit = view.findViewById(R.id.container_edit);
        mTvStorageNumber = view.findViewById(R.id.tv_storage_number);
        mTvNumber = view.findViewById(R.id.tv_number);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mTableView = view.findViewById(R.id.table);
        mTableView.setMinTableWidth10dp();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The keys match those written by PackReceivedEditPresenterImpl.onClick; getData
        // dereferences mData, so "data" must be present.
        this.mData = bundle.getParcelable("data");
        this.mPosition = bundle.getInt("position");
    }

    @Override
    protected void getData() {
        // Only the basic pack id is used for the fetch, while the full line and its position go to
        // setData.
        mPresenter.getDetail(this.mData.getBasicPackId());
        mPresenter.setData(this.mData, this.mPosition);
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackCustomizePresenterImpl();
    }

    @Override
    public void setBasicInfo(List<KeyValueBean> keyValueBeans, String needQuantity) {
        mKeyRemark.setData(keyValueBeans);
        // The same string fills the parentheses of both column headers.
        mTvStorageNumber.setText(String.format("库存数量(%s)", needQuantity));
        mTvNumber.setText(String.format("发料数量(%s)", needQuantity));
    }

    @Override
    public void setList(List<PackStorageDetail> list) {
        mAdapter.setList(list);
    }

    @Override
    public void showTableData(TableData tableData) {
        mTableView.showTable(tableData);
    }

    @Override
    public void goBack(FragmentResult result) {
        // The result is posted before the fragment is removed, so subscribers receive it while
        // this screen is still attached.
        EventBus.getDefault().post(result);
        removeFragment(this);
    }

    @Override
    public void setTotalQuantity(Integer totalQuantity, String needQuantity) {
        // A positive total is shown as the header's right text, and zero or below clears it; both
        // cases use the same skin text color.
        if (totalQuantity > 0) {
            mContainerEdit.setTitleRightText(String.format("总发料数量(%s)：%s", needQuantity, totalQuantity), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        } else {
            mContainerEdit.setTitleRightText("", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        }
    }

    @Override
    protected void onResult(FragmentResult result) {

    }
}
