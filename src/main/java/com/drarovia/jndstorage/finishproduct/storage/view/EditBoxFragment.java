/*
 * Screen for editing how one packaging's boxes are unpacked. It takes a packaging id and a
 * quantity from its arguments and passes both to the presenter's getData. The presenter then fills
 * an EditBoxAdapter with rows and a table. The save button is added to the title bar only when the
 * presenter calls showButton, and tapping it calls the presenter's save. The presenter can then
 * scroll the list or close the screen.
 */
package com.drarovia.jndstorage.finishproduct.storage.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.finish.bean.UnpackBoxBean;
import com.drarovia.api.storage.finish.out.GetPackagingBoxBatchByIdOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.storage.adapter.EditBoxAdapter;
import com.drarovia.jndstorage.finishproduct.storage.contract.IEditBoxContract;
import com.drarovia.jndstorage.finishproduct.storage.presenter.EditBoxPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class EditBoxFragment extends JndFragment implements IEditBoxContract.View {
    private IEditBoxContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private EditBoxAdapter mAdapter;
    /**
     * Default quantity passed to getData. getBundleExtras overwrites it with Bundle.getInt, which
     * returns 0 when "order_number" is absent, so the 2 only survives if extras are never read.
     */
    private int number = 2;
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditBoxPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("编辑拆箱");
        view.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // For example, arguments with order_number 5 and id 12 lead to getData(5, 12).
        mPresenter.getData(number, mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_edit_box;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // The adapter holds the presenter so rows can report edits, which means initPresenter must
        // run before onView.
        mAdapter = new EditBoxAdapter(getContext(), new ArrayList<>(), mPresenter);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        number = bundle.getInt("order_number");
        mId = bundle.getLong("id");
    }

    @Override
    public void showTable(TableData<GetPackagingBoxBatchByIdOut> tableData, String boxCode) {
        // The table and its box code are passed through unchanged; the adapter decides where to
        // draw them.
        mAdapter.showTable(tableData, boxCode);
    }

    @Override
    public void setRecyclerView(List<UnpackBoxBean> list) {
        mAdapter.setList(list);
    }

    @Override
    public void showButton() {
        // The right button replaces whatever the title bar showed before. Until the presenter
        // calls this method, there is no way to save.
        getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "保存")});
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String name, int type) {
                mPresenter.save();
            }
        });
    }

    @Override
    public void scrollTo(int position) {
        // The scroll is smooth, so a far-away position animates through the rows in between.
        mRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }
}
