/*
 * Screen for creating a scrap record for a finished-storage item. It delegates nearly all
 * rendering to AddFinishedScrapAdapter, which holds the code, remarks, department choices,
 * signature and button. The fragment passes the id from its arguments to the presenter. Each view
 * callback from the presenter is then forwarded to the adapter, and a finished save replaces this
 * screen with the scrap detail screen.
 */
package com.drarovia.jndstorage.finishproduct.storage.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.finish.out.GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.storage.adapter.AddFinishedScrapAdapter;
import com.drarovia.jndstorage.finishproduct.storage.contract.IAddFinishScrapContract;
import com.drarovia.jndstorage.finishproduct.storage.presenter.AddFinishScrapPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.ArrayList;
import java.util.List;

public class AddFinishScrapFragment extends JndFragment implements IAddFinishScrapContract.View {

    private IAddFinishScrapContract.Presenter mPresenter;
    private AddFinishedScrapAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddFinishScrapPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("添加成品报废单");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(AddFinishScrapFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getStorageDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_finish_add_scrap;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter keeps the presenter reference given here, so initPresenter must already have
        // run or the rows get a null presenter. It also receives the activity, presumably for
        // dialogs.
        mAdapter = new AddFinishedScrapAdapter(getContext(), new ArrayList<>(), mPresenter, getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Up to 50 views of view type 0 are kept for reuse, not the pool's smaller default.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The current mId is used as the fallback, so a missing "id" key leaves it unchanged (0 on
        // first use).
        mId = bundle.getLong("id", mId);
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> list) {
        mAdapter.setKeyRemark(list);
    }

    @Override
    public void setCode(String code) {
        mAdapter.setCode(code);
    }

    @Override
    public void initSignatureView() {
        mAdapter.initSignatureView();
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        removeFragmentAndAddFragment(this, new FinishScrapDetailFragment(), bundle);
    }

    @Override
    public void setRecyclerList(List<GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut> list) {
        // Both null and empty lists switch the adapter to its empty state. The list is still
        // passed to setList afterwards.
        if (ListUtils.isNullOrEmpty(list)) {
            mAdapter.showEmpty();
        } else {
            mAdapter.hideEmpty();
        }
        mAdapter.setList(list);
    }

    @Override
    public void setButtonInfo(String info) {
        mAdapter.setButtonInfo(info);
    }

    @Override
    public void showButton() {
        mAdapter.showButton();
    }

    @Override
    public void setDepartment(List<ChooseBaseBean> departsAll) {
        mAdapter.setDepartment(departsAll);
    }
}
