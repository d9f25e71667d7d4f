/*
 * Lets the user fill in a post-production clearance record and sign it. The presenter builds the
 * table from handleData once views are bound, and no data is loaded through getData. A tap on the
 * signature view opens the dialog only if checkData accepts the entries. scrollToPosition lets the
 * presenter bring a given position into view. A successful flow ends with jumpDetail, which swaps
 * in the detail screen with a bundle supplied by the presenter.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.view.View;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.bean.ProduceDisinfectionBean;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IDisinfectionAfterProductionEditContract;
import com.drarovia.jndproduce.pack.presenter.DisinfectionAfterProductionEditPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * 生产后清场单编辑
 */
public class DisinfectionAfterProductionEditFragment extends JndFragment implements IDisinfectionAfterProductionEditContract.View {

    private IDisinfectionAfterProductionEditContract.Presenter mPresenter;
    private TableView mTable;
    private JndSignatureNoticeView<Object> mSignature;
    private long mId;
    /**
     * Scroll container that scrollToPosition moves so a given position comes into view.
     */
    private MyNestedScrollView mNestedScrollView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DisinfectionAfterProductionEditPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("编辑生产后清场");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(DisinfectionAfterProductionEditFragment.this);
            }
        });
    }

    /**
     * Left empty: initial content comes from handleData in onView, and reloads go through
     * getDetail in the signature error refresh.
     */
    @Override
    protected void getData() {
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_disinfection_before_production_edit;
    }

    @Override
    protected void onView(View view) {
        mTable = view.findViewById(R.id.table);
        mSignature = view.findViewById(R.id.signature);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        mTable.setMinTableWidth10dp();
        // Runs only after mTable, mSignature and mNestedScrollView are bound, so any view
        // callbacks made by handleData find them set.
        mPresenter.handleData();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void showTable(TableData<ProduceDisinfectionBean> tableData) {
        mTable.showTable(tableData);
    }

    @Override
    public void initSignatureView(List<SigningMessagesBean> signingMessages) {
        mSignature.setData(signingMessages, this::showLoading);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // When checkData returns false, no signature dialog opens.
                if (mPresenter.checkData()) {
                    mSignature.showDialog(getActivity(), new Action1<String, String>() {
                        @Override
                        public void call(String id, String signature) {
                            mPresenter.onSignatureSuccess(signature, mId);
                        }
                    });
                }
            }
        });

        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean flag) {
                // Calls the presenter directly because this fragment's getData does nothing.
                mPresenter.getDetail(mId);
            }
        });
    }

    @Override
    public void scrollToPosition(int position) {
        // The table height is divided by 12 in integer arithmetic before multiplying. For example,
        // height 1200 and position 2 give 100 × 3 = 300; height 1205 also gives 300, because the
        // remainder is dropped first.
        float checkHeight = (mTable.getHeight() / 12) * (position + 1);
        mNestedScrollView.smoothScrollTo(0, (int) checkHeight);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // The bundle is passed through unchanged from the caller, so it must carry the "id" key
        // that the detail screen reads.
        removeFragmentAndAddFragment(DisinfectionAfterProductionEditFragment.this, new DisinfectionAfterProductionDetailFragment(), bundle);
    }
}
