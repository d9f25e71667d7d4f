/*
 * Shows the add-warehouse screen as a single RecyclerView whose AddWarehouseAdapter draws the form
 * and zone list, while AddWarehousePresenterImpl does the work. The view methods the presenter
 * calls (showDetail, showNameError and setRecyclerList) all forward to the adapter. jumpAddZone
 * and jumpUpdateZone open the zone screens as new fragments, passing the presenter's bundle. When
 * a child screen reports result code 2520, the presenter reloads the detail.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.finish.out.FinishWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.warehouse.adapter.AddWarehouseAdapter;
import com.drarovia.jndstorage.finishproduct.warehouse.contract.IAddWarehouseContract;
import com.drarovia.jndstorage.finishproduct.warehouse.presenter.AddWarehousePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class AddWarehouseFragment extends JndFragment implements IAddWarehouseContract.View {
    /**
     * 中介者
     */
    private IAddWarehouseContract.Presenter mPresenter;
    /**
     * recyclerView
     */
    private RecyclerView mRecyclerView;
    /**
     * 适配器
     */
    private AddWarehouseAdapter mAdapter;
    /**
     * 仓库id
     */
    private long mId;
    /**
     * 获取中介者
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
    /**
     * 初始化中介者
     */
    @Override
    public void initPresenter() {
        // The presenter is created here and returned by getPresenter. initRecyclerView hands this
        // same instance to the adapter, so it has to be set before onView runs.
        mPresenter = new AddWarehousePresenterImpl();
    }
    /**
     * 初始化标题
     */
    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("添加仓库");
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(getContext(), "完成"));
        // Both title-bar buttons only close the fragment; the 完成 button triggers no save or check
        // here.
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(AddWarehouseFragment.this);
            }
            @Override
            public void onRightClick(int buttonId) {
                removeFragment(AddWarehouseFragment.this);
            }
        });
    }
    /**
     * 初始化布局
     */
    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_finish_add_warehouse;
    }
    /**
     * View处理
     */
    @Override
    protected void onView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        initRecyclerView();
    }
    /**
     * 加载数据
     */
    @Override
    protected void getData() {
    }
    /**
     * 初始化适配器
     */
    private void initRecyclerView() {
        // The adapter starts with an empty zone list, and rows arrive later through
        // setRecyclerList.
        List<FinishWarehouseArea> list = new ArrayList<>();
        // The presenter is passed into the adapter so the form rows can call it directly.
        mAdapter = new AddWarehouseAdapter(list, getContext(), getBaseActivity(), mPresenter);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }
    /**
     * 从上个界面获取数据
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        // This is the warehouse id from the opening screen. Bundle.getLong gives 0 when the bundle
        // has no id entry.
        mId = bundle.getLong("id");
    }
    /**
     * 禁用界面
     */
    @Override
    public void lockUi() {
        // Disables the title-bar buttons until unLockUi enables them again.
        getTitleBar().setButtonEnable(false);
    }
    /**
     * 启用界面
     */
    @Override
    public void unLockUi() {
        getTitleBar().setButtonEnable(true);
    }
    /**
     * 跳转添加分区
     */
    @Override
    public void jumpAddZone(Bundle bundle) {
        addFragment(new AddZoneFragment(), bundle);
    }
    /**
     * 恢复原始显示
     *
     * @param name   名称
     * @param remark 备注
     */
    @Override
    public void showDetail(String name, String remark, String id) {
        // The adapter owns the name and remark fields, so restoring them, together with the id, is
        // handed to it.
        mAdapter.showDetail(name, remark, id);
    }
    /**
     * 显示名称错误
     */
    @Override
    public void showNameError(String remark) {
        mAdapter.showNameError(remark);
    }
    /**
     * 设置recyclerView数据
     *
     * @param adapterList
     */
    @Override
    public void setRecyclerList(List<FinishWarehouseArea> adapterList) {
        mAdapter.setFinishWarehouseArea(adapterList);
    }
    /**
     * 跳转编辑分区
     */
    @Override
    public void jumpUpdateZone(Bundle bundle) {
        addFragment(new UpdateZoneFragment(), bundle);
    }
    /**
     * 接收onResult
     *
     * @param result
     */
    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            case 2520:
                // getDetail is called with null; any other result code is ignored.
                mPresenter.getDetail(null);
                break;
            default:
                break;
        }
    }
}
