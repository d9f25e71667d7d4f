/*
 * Lists company organizations of one line type in a two-column checkable grid and routes the
 * chosen one onward. getBundleExtras reads the "scan_code" login object, two routing flags and a
 * code that picks the type passed to getLineData. setRecyclerList then fills the grid. Confirming,
 * or the presenter's setData, stores the organization id and name into the login object. It then
 * opens SelectFlowFragment or SelectBoilerFragment with that object under "scan_code", or logs in
 * directly when neither flag is set.
 */
package com.drarovia.jndsystem.tvlogin.view;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.in.ScanQrCodeLoginJoin;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.tvlogin.adapter.CompanyOrganizationCheckBoxAdapter;
import com.drarovia.jndsystem.tvlogin.contract.ISelectLineContract;
import com.drarovia.jndsystem.tvlogin.presenter.SelectLinePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.cardview.CustomCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择生产线
 */
public class SelectLineFragment extends JndFragment implements ISelectLineContract.View {

    private ISelectLineContract.Presenter mPresenter;

    /**
     * Line type sent to getLineData; it stays -1 when the code matches no case in getBundleExtras.
     */
    private int type = -1;

    private CompanyOrganizationCheckBoxAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private CardView mBtnConfirm;

    private CustomCardView mRoot;

    private ScanQrCodeLoginJoin join;

    /**
     * Both flags default to false when absent from the bundle, which leads straight to login.
     */
    private boolean isSelectFlow = false;//是否选择流水线
    private boolean isSelectBoiler = false;//是否选择锅炉
    private String code;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectLinePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("选择产线");
        mTitleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getLineData(type);
    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_select_line;
    }

    @Override
    protected void onView(View root) {
        mRecyclerView = root.findViewById(R.id.recycler_view);
        mBtnConfirm = root.findViewById(R.id.btn_confirm);
        mRoot = root.findViewById(R.id.root);
        mBtnConfirm.setOnClickListener(v -> this.onSave(v));
        initAdapter();
    }

    /**
     * isSelectFlow is checked first, so with both flags true the boiler screen is never opened,
     * and with neither set, login goes through this fragment's presenter.
     */
    private void onSave(View view) {
        CompanyOrganization companyOrganization = mAdapter.getItem();
        if (companyOrganization != null) {
            Bundle bundle = new Bundle();
            join.setCompanyOrganizationId(companyOrganization.getId());
            join.setCompanyOrganizationName(companyOrganization.getName());
            // The same join instance is passed on, so the next screen keeps adding to the
            // organization fields set just above.
            bundle.putParcelable("scan_code", join);
            if (isSelectFlow) {
                addFragment(new SelectFlowFragment(), bundle);
            } else if (isSelectBoiler) {
                addFragment(new SelectBoilerFragment(), bundle);
            } else {
                mPresenter.login(join);
            }
        }
    }

    /**
     * Two columns per row, with an empty list set first so the adapter always holds a list before
     * the presenter replies.
     */
    private void initAdapter() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CompanyOrganizationCheckBoxAdapter();
        mRecyclerView.setAdapter(mAdapter);
        List<CompanyOrganization> list = new ArrayList<>();
        mAdapter.setList(list);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        isSelectBoiler = extras.getBoolean("select_boiler", false);
        isSelectFlow = extras.getBoolean("select_flow", false);
        join = extras.getParcelable("scan_code");
        // A switch on a null String throws NullPointerException, so the bundle must carry "code";
        // for example "v4" gives type 1, "v6" gives 2, and an unlisted value such as "v1" leaves
        // type at -1.
        code = extras.getString("code");
        // 按编码确定要查询的产线类型
        switch (code) {
            case "v2":
                type = 0;
                break;
            case "v3":
            case "v4":
                type = 1;
                break;
            case "v5":
            case "v6":
                type = 2;
                break;
            case "v7":
            case "v8":
                type = 3;
                break;
        }
    }

    @Override
    public void setRecyclerList(List<CompanyOrganization> list) {
        // The root card becomes visible only once organizations arrive.
        mRoot.setVisibility(View.VISIBLE);
        mAdapter.setList(list);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    /**
     * Same routing as onSave, but driven by the presenter with an organization it supplies; a null
     * argument causes no navigation and no login.
     */
    @Override
    public void setData(CompanyOrganization data) {
        if (data != null) {
            Bundle bundle = new Bundle();
            join.setCompanyOrganizationId(data.getId());
            join.setCompanyOrganizationName(data.getName());
            bundle.putParcelable("scan_code", join);
            if (isSelectFlow) {
                addFragment(new SelectFlowFragment(), bundle);
            } else if (isSelectBoiler) {
                addFragment(new SelectBoilerFragment(), bundle);
            } else {
                mPresenter.login(join);
            }
        }
    }

    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 2525) {
            removeCurrentFragment();
        }
    }

}
