/*
 * Shows a finished-goods warehouse scrap record with header info, a list of box rows and a
 * signature panel in the footer, all inside one RecyclerView. getData asks the presenter for the
 * record by the bundle id, and the presenter fills the view through setKeyRemark, setScrapInfo,
 * showTableData, showButton and initSignatureView. A signature or a signature error reloads the
 * record and posts FragmentResult 2512 on EventBus. Users with the invalidation permission can
 * mark the record invalid with a reason, which is handed to the presenter's onLossScrap.
 */
package com.drarovia.jndstorage.finishproduct.storage.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.FinishedCheckStatus;
import com.drarovia.api.storage.out.GetFinishedStorScrapBoxDetailByIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.storage.adapter.FinishScrapDetailAdapter;
import com.drarovia.jndstorage.finishproduct.storage.contract.IFinishScrapDetailContract;
import com.drarovia.jndstorage.finishproduct.storage.presenter.FinishScrapDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FinishScrapDetailFragment extends JndFragment implements IFinishScrapDetailContract.View{
    /**
     * Boxed Long filled from the bundle key "id"; Bundle.getLong yields 0 when the key is absent.
     */
    private Long mId;
    private IFinishScrapDetailContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private View mHeaderView;
    private JndGridLayout mKeyRemark;
    private KeyLinerLayoutTextView mKlDepartment;
    private KeyLinerLayoutTextView mKlReason;
    private View mLine;
    private View mFooterView;
    /**
     * The signature panel sits in the footer view, so it scrolls below the table rows.
     */
    private JndSignatureNoticeView<Object> mSignature;
    private FinishScrapDetailAdapter mAdapter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FinishScrapDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("成品仓库报废单详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(FinishScrapDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_finish_detail_scrap;
    }

    @Override
    protected void onView(View mView) {
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Header and footer are inflated without a parent and their children looked up here, so
        // setKeyRemark, setScrapInfo and initSignatureView work on these views, not on the
        // fragment layout.
        mHeaderView = View.inflate(getContext(), R.layout.storage_adapter_finish_scrap_detail_header, null);
        mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        mKlDepartment = mHeaderView.findViewById(R.id.kl_department);
        mKlReason = mHeaderView.findViewById(R.id.kl_reason);
        mLine = mHeaderView.findViewById(R.id.line);

        mFooterView = View.inflate(getContext(), R.layout.storage_adapter_finish_scrap_detail_footer, null);
        mSignature = mFooterView.findViewById(R.id.signature);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps up to 50 recycled views of view type 0 and up to 50 off-screen cached rows, which
        // are reused without rebinding when scrolled back.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);
        mRecyclerView.setItemViewCacheSize(50);
        mAdapter = new FinishScrapDetailAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mFooterView);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> datas) {
        mKeyRemark.setData(datas);
    }

    @Override
    public void initSignatureView(String taskCode, long id, int status) {
        // Data id and task code identify the signature task, loaded from the given path with
        // showLoading as the loading callback.
        mSignature.setDataId(String.valueOf(id));
        mSignature.setTaskCode(taskCode);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // setEndTask gets false when the status is LOSS or CHECK and true for any other status.
        mSignature.setEndTask(status != FinishedCheckStatus.LOSS.status && status != FinishedCheckStatus.CHECK.status);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // Unlike the rework screen, no payload is sent; on success the event is posted
                // before the reload.
                mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            EventBus.getDefault().post(new FragmentResult(2512));
                            showMessage("签名成功");
                            getData();
                        }
                    }
                });
            }
        });
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                getData();
                EventBus.getDefault().post(new FragmentResult(2512));
            }
        });
    }

    @Override
    public void showButton(int state) {
        // CHECK and LOSS records lose their title-bar buttons; for other statuses the red 无效
        // button is added only when the user holds the invalidation permission path.
        if (state == FinishedCheckStatus.CHECK.status || state == FinishedCheckStatus.LOSS.status) {
            getTitleBar().removeButton();
        } else {
            if (SystemInfo.isAuthorization("/storage-server/finishedStorScrap/invalidFinishedStorScrap")) {
                getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getRedButton(getContext(), "无效")});
            }
            // The listener is registered for every status besides CHECK and LOSS; a right-button
            // click opens the invalidation dialog.
            getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
                @Override
                public void onItemClick(String content, int position) {
                    displayFailDialog();
                }
            });
        }
    }

    private void displayFailDialog() {
        // The dialog collects a cause and warns that invalidation cannot be undone; the entered
        // cause goes straight to onLossScrap, and the dialog object is not used here.
        JNDDialogUtils.showCauseDialogWithTip("无效原因", "请输入无效原因", "当前成品仓库报废单将会无效，无效后将无法恢复，是否确定？",
                getContext(), (cause, dialog) -> mPresenter.onLossScrap(cause));
    }

    @Override
    public void setScrapInfo(String reason, String department) {
        // The department text uses the view's default style, while the reason text is colored with
        // the skin's textColor resolved through SkinUtil.
        mKlDepartment.addTextView(mKlDepartment.getTextView(department));
        mKlReason.addTextView(mKlReason.getTextView(reason, ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void jumpPackDetail(Bundle bundle) {
        // Opens the pack record screen by class name through getFragment with the given bundle.
        addFragment(getFragment("com.drarovia.jndproduce.pack.view.PackRecordFragment"), bundle);
    }

    @Override
    public void showTableData(List<GetFinishedStorScrapBoxDetailByIdOut> data) {
        // A null or empty list leaves the adapter untouched, so rows already shown stay.
        if (ListUtils.isNullOrEmpty(data)) {
            return;
        }
        mAdapter.setList(data);
    }
}
