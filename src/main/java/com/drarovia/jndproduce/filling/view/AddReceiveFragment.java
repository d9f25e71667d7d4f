/*
 * Screen where the user picks products for a material request. The products are shown as list
 * rows, with a header row that holds a table and two button containers. The bundle gives the
 * production order id, the order id and the organization id. getData asks the presenter for the
 * product list with all three ids. The header buttons take their listeners from the presenter, so
 * select-all and generate are handled there. The presenter then calls back to fill the list and
 * table, set the warning texts, relabel the select button, or open the request detail. A fragment
 * result with code 797 repeats the load.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.adapter.AddReceiveAdapter;
import com.drarovia.jndproduce.filling.bean.AddReceiveBean;
import com.drarovia.jndproduce.filling.contract.IAddReceiveContract;
import com.drarovia.jndproduce.filling.presenter.AddReceivePresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class AddReceiveFragment extends JndFragment implements IAddReceiveContract.View {

    private ContainerHeadLayout mContainerEdit;
    private ContainerLayout mContainerSelect;
    private TableView mTableView;
    private AddReceiveAdapter mAdapter;
    private IAddReceiveContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private long mProductProductionId;
    private long mOrderId;
    private long mOrganizationId;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("选择需领料的产品");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The presenter captures mProductProductionId at construction. getBundleExtras must
        // therefore have run before initPresenter, or the presenter keeps 0.
        mPresenter = new AddReceivePresenterImpl(mProductProductionId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_add_receive;
    }

    @Override
    protected void onView(View view) {
        //关闭下拉刷新和上拉加载
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new AddReceiveAdapter(mPresenter);

        // Inflated with a null parent and added as the adapter's header row, so the table and both
        // buttons scroll together with the product rows.
        View headView = getLayoutInflater().inflate(R.layout.produce_view_add_receive_header, null);
        mContainerSelect = headView.findViewById(R.id.container_select);
        mContainerEdit = headView.findViewById(R.id.container_edit);
        mTableView = headView.findViewById(R.id.table);
        //设置最小宽度，10dp
        mTableView.setMinTableWidth10dp();
        mAdapter.addHeaderView(headView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mContainerSelect.addButton(TitleBarRightView.getBlueButton(getContext(), "全选"));
        // selectAll() and generate() are called once here, during setup. The listeners they return
        // are what the buttons run on each click.
        mContainerSelect.setButtonClickListener(mPresenter.selectAll());
        mContainerEdit.addButton(TitleBarRightView.getBlueButton(getContext(), "生成领料明细"));
        mContainerEdit.setButtonClickListener(mPresenter.generate());

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        //接收上页面传来的“生产订单Id”
        mProductProductionId = bundle.getLong("id");
        //接收上页面传来的“生产订单order_id”
        mOrderId = bundle.getLong("order_id");
        // A missing key in Bundle.getLong gives 0. All three ids are later passed unchanged to the
        // presenter.
        mOrganizationId = bundle.getLong("organization_id");

    }

    @Override
    protected void getData() {
        //产品数据
        mPresenter.getAllNoBroughtInnerPackProductByDataId(mOrderId, mProductProductionId, mOrganizationId);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 797 triggers a reload. Any other code is ignored.
        if (result.code == 797) {
            getData();
        }
    }

    @Override
    public void setList(List<AddReceiveBean> beanList) {
        mAdapter.setList(beanList);
    }

    //头部的数据表格
    @Override
    public void showTableData(TableData tableData) {
        mTableView.showTable(tableData);
    }

    //设置提示文字
    @Override
    public void setWarning() {
        // Both texts use the fillColor resource as resolved through SkinUtil for the current skin.
        mContainerSelect.setTitleLeftText("共用灌装包材的产品集合，其中一个产品被勾选，其他产品也会自动勾选", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        mContainerEdit.setTitleLeftText("共用灌装包材的产品集合，灌装包材默认一并领取", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
    }

    //跳转领料单详情
    @Override
    public void jumpEditReceiveDetail(Bundle bundle) {
        //生产订单Id
        bundle.putLong("id", mProductProductionId);
        // Writes the same keys that getBundleExtras reads, so the detail screen receives this
        // screen's production order and organization. Any values already under these keys in the
        // presenter's bundle are overwritten.
        bundle.putLong("organization_id", mOrganizationId);
        removeFragmentAndAddFragment(this, new EditReceiveDetailFragment(), bundle);
    }

    //设置全选按钮的名字
    @Override
    public void setSelectBtn(Boolean value) {
        // true adds a "全不选" (deselect all) button and false adds "全选" (select all). The click
        // listener is the one set once in onView.
        if (value) {
            mContainerSelect.addButton(TitleBarRightView.getBlueButton(getContext(), "全不选"));
        } else {
            mContainerSelect.addButton(TitleBarRightView.getBlueButton(getContext(), "全选"));
        }
    }

}
