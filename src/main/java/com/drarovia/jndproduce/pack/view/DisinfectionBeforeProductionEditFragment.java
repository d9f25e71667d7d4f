/*
 * Edit screen for a production disinfection record. onView binds the table, signature and scroll
 * views, then asks the presenter to handle data. The presenter answers through the contract's View
 * callbacks: showTable, initSignatureView, scrollToPosition and jumpDetail. Opening the signing
 * dialog is gated by the presenter's checkData. Both a signature result and the exception refresh
 * use the record id read from the bundle, and jumpDetail swaps this screen for the detail
 * fragment.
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
import com.drarovia.jndproduce.pack.contract.IDisinfectionBeforeProductionEditContract;
import com.drarovia.jndproduce.pack.presenter.DisinfectionBeforeProductionEditPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * <pre>
 *     desc   : 生产前清场（编辑）
 * </pre>
 */
public class DisinfectionBeforeProductionEditFragment extends JndFragment implements IDisinfectionBeforeProductionEditContract.View {

    private IDisinfectionBeforeProductionEditContract.Presenter mPresenter;

    private TableView mTable;
    private JndSignatureNoticeView<Object> mSignature;
    private MyNestedScrollView mNestedScrollView;
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DisinfectionBeforeProductionEditPresenterImpl();
    }

    /**
     * Left empty on purpose: loading starts from onView through handleData instead.
     */
    @Override
    protected void getData() {
     }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("编辑生产前清场");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(DisinfectionBeforeProductionEditFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_disinfection_before_production_edit;
    }

    @Override
    protected void onView(View parent) {
        mTable = (TableView) parent.findViewById(R.id.table);
        mSignature = (JndSignatureNoticeView<Object>) parent.findViewById(R.id.signature);
        mNestedScrollView = (MyNestedScrollView) parent.findViewById(R.id.nested_scroll_view);

        mTable.setMinTableWidth10dp();

        // Called only after all three views are bound, so any View callback it triggers finds them
        // non-null.
        mPresenter.handleData();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when "id" is absent; this id is later passed to
        // onSignatureSuccess and getDetail.
        mId = extras.getLong("id");
    }

    @Override
    public void showTable(TableData<ProduceDisinfectionBean> tableData) {
        mTable.showTable(tableData);
    }

    @Override
    public void initSignatureView(List<SigningMessagesBean> signingMessagesBeanList) {
        mSignature.setData(signingMessagesBeanList, this::showLoading);
        mSignature.setOnSignatureClickListener(() -> {
            // The dialog opens only if the presenter's checkData passes; of the two strings the
            // dialog returns, only the second goes to the presenter, with mId.
            if (mPresenter.checkData()) {
                mSignature.showDialog(getActivity(), new Action1<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        mPresenter.onSignatureSuccess(s2, mId);
                    }
                });
            }
        });
        // The boolean argument is ignored, and the record is simply reloaded by id.
        mSignature.onSignatureExceptionRefresh(b -> mPresenter.getDetail(mId));
    }

    @Override
    public void scrollToPosition(int position) {
        // Treats the table as 12 equal slices and scrolls to the bottom of slice position+1, with
        // integer division: height 1205, position 2 gives 1205/12 = 100, times 3 = 300.
        int y = mTable.getHeight() / 12 * (position + 1);
        mNestedScrollView.smoothScrollTo(0, y);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Replaces rather than stacks, so this edit fragment is removed when the detail opens.
        removeFragmentAndAddFragment(this, new DisinfectionBeforeProductionDetailFragment(), bundle);
    }
}
