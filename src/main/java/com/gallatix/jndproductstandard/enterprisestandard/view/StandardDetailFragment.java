/*
 * Shows one enterprise product standard, identified by the id in the fragment arguments, and hands
 * loading and every user action to a presenter that calls back into this view. getBundleExtras
 * stores the id, and getData asks the presenter for the detail of that id under the current type.
 * The presenter answers through setTitle, setKeyRemark, showTestTable and showButton. showButton
 * builds a two-tab selector whose selection changes the type and reloads, chooses the title-bar
 * buttons from the status, the end flag and permission paths, and wires the update, void, delete
 * and add-item actions that reuse mId and type.
 */
package com.gallatix.jndproductstandard.enterprisestandard.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.base.tools.ScreenShotUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.product_stander.EnterpriseStandardAnnotation;
import com.drarovia.api.annotate.product_stander.StandardTypeAnnotation;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.drarovia.resources.view.tablayout.listener.OnTabSelectListener;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.enterprisestandard.contract.IStandardDetailContract;
import com.gallatix.jndproductstandard.enterprisestandard.presenter.StandardDetailPresenterImpl;

import java.util.List;

public class StandardDetailFragment extends JndFragment
        implements IStandardDetailContract.View {
    private ContainerLayout mClTest;
    /**
     * Set only from the "id" bundle extra; Bundle.getLong returns 0 when the key is absent, so a
     * missing extra requests standard 0.
     */
    private Long mId;
    private JndGridLayout mKeyRemark;
    private KeyLinerLayoutTextView mKlCode;
    private TableView mTable;
    /**
     * Starts at HALF.status and afterwards holds the raw position of the selected tab, which
     * getData, the add-item, update and configuration jumps all send on.
     */
    private int type = StandardTypeAnnotation.HALF.status;
    private IStandardDetailContract.Presenter mPresenter;
    /**
     * Created anew on each showButton call; all three get listeners even when the permission
     * checks leave them out of the title bar.
     */
    private TitleBarRightView updateButton,failButton,deleteButton;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new StandardDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.title_standard_detail));
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // Also reached from the tab listener in showButton, so switching tabs reloads the same
        // standard with the new type.
        mPresenter.getStandardDetail(mId, type);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_standard_detail;
    }

    @Override
    protected void onView(View view) {
        mKlCode =view.findViewById(R.id.kl_code);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mClTest = view.findViewById(R.id.cl_test);
        mTable = view.findViewById(R.id.table);
        // Table sizing and the null interceptor are set once here, before the presenter delivers
        // any TableData to showTestTable.
        mTable.setMinTableWidth10dp();
        setAutoRefresh(true);
        mTable.getSmartTable().setNullInterceptListener();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void showButton(Boolean isEnd,Integer vStatus) {
            // Inflated on every call with no parent, so each showButton builds a fresh selector
            // that the setRightButton calls below place in the title bar.
            SegmentTabLayout tabLayout = (SegmentTabLayout) getLayoutInflater().inflate(com.drarovia.resources.R.layout.view_tab85, null);
            tabLayout.setDividerColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.lineColor)));
            tabLayout.setmBarColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.formBgColor3)));
            tabLayout.setmBarStrokeColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.lineColor)));
            // Tab order fixes the mapping used in onTabSelect: position 0 is the HALF tab and
            // position 1 is the FINISH tab.
            tabLayout.setTabData(new String[]{StandardTypeAnnotation.HALF.name, StandardTypeAnnotation.FINISH.name});
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, ScreenShotUtil.dip2px(getContext(), 40));
            // The 40dp height is converted to pixels, while the end margin of 10 is passed as raw
            // pixels.
            params.setMarginEnd(10);
            params.gravity = Gravity.CENTER_VERTICAL;
            tabLayout.setLayoutParams(params);
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Stores the position itself as the type; it is not translated through the
                    // annotation.
                    type = position;
                    getData();
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            failButton= TitleBarRightView.getRedButton(getContext(), getString(R.string.btn_fail));
            deleteButton = TitleBarRightView.getRedButton(getContext(), getString(R.string.btn_delete));
            updateButton=TitleBarRightView.getBlueButton(getContext(), getString(R.string.btn_update));
            // A normal standard that has ended can only be voided, and only with the invalidate
            // permission; otherwise just the tabs remain.
            if (vStatus == EnterpriseStandardAnnotation.NORMAL.status) {
                if (isEnd) {
                    if(SystemInfo.isAuthorization("/standard-server/companyStandard/invalidCompanyStandardById")) {
                        getTitleBar().setRightButton(tabLayout, failButton);
                    }else{
                        getTitleBar().removeButton();
                        getTitleBar().setRightButton(tabLayout);
                    }
                }else {
                    if(SystemInfo.isAuthorization("/standard-server/companyStandard/upCompanyStandardById")&&
                            SystemInfo.isAuthorization("/standard-server/companyStandard/delCompanyStandardById")) {
                        getTitleBar().setRightButton(tabLayout, updateButton, deleteButton);
                    }else if(SystemInfo.isAuthorization("/standard-server/companyStandard/upCompanyStandardById")){
                        getTitleBar().setRightButton(tabLayout,updateButton);
                    }else if(SystemInfo.isAuthorization("/standard-server/companyStandard/delCompanyStandardById")){
                        getTitleBar().setRightButton(tabLayout, deleteButton);
                    }else{
                        getTitleBar().removeButton();
                        getTitleBar().setRightButton(tabLayout);
                    }
                    if(SystemInfo.isAuthorization("/standard-server/companyItem/addCompanyItem")) {
                        mClTest.addButton(TitleBarRightView.getBlueButton(getContext(), getString(R.string.btn_add_standard_item)));
                    }else{
                        mClTest.removerButton();
            }
                }
            } else if (vStatus == EnterpriseStandardAnnotation.UN_NORMAL.status) {
                if(SystemInfo.isAuthorization("/standard-server/companyStandard/upCompanyStandardById")&&
                        SystemInfo.isAuthorization("/standard-server/companyStandard/delCompanyStandardById")) {
                    getTitleBar().setRightButton(tabLayout, updateButton, deleteButton);
                }else if(SystemInfo.isAuthorization("/standard-server/companyStandard/upCompanyStandardById")){
                    getTitleBar().setRightButton(tabLayout,updateButton);
                }else if(SystemInfo.isAuthorization("/standard-server/companyStandard/delCompanyStandardById")){
                    getTitleBar().setRightButton(tabLayout, deleteButton);
                }else{
                    getTitleBar().removeButton();
                    getTitleBar().setRightButton(tabLayout);
                }
                if(SystemInfo.isAuthorization("/standard-server/companyItem/addCompanyItem")) {
                    mClTest.addButton(TitleBarRightView.getBlueButton(getContext(), getString(R.string.btn_add_standard_item)));
                }else{
                    mClTest.removerButton();
                }
            }else if(vStatus == EnterpriseStandardAnnotation.FAIL.status){
                getTitleBar().setRightButton(tabLayout);
                mClTest.removerButton();
            }
        // One listener serves the container button whatever position is passed; it is replaced on
        // every showButton call.
        mClTest.setButtonClickListener(new ContainerLayout.ButtonClickListener() {
            @Override
            public void OnClick(int position) {
                // The presenter reports true when the limit is reached, and then a message with
                // the limit of 50 is shown instead of opening the selection list.
                if(!mPresenter.checkStandardSize()) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("company_standard_id", mId);
                    bundle.putInt("standard_type", type);
                    addFragment(new SelectStandardListFragment(), bundle);
                }else{
                    showMessage("产品标准最多添加50个");
                }
            }
        });
        failButton.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(View view) {
                // The dialog collects a reason string, which goes with mId to invalidStandard once
                // the user confirms.
                JNDDialogUtils.showCauseDialogWithTip("提示","请输入作废原因",
                        "当前检验标准将会作废，作废后将无法恢复，是否确定？", getContext(), new Action1<String, Dialog>() {
                            @Override
                            public void call(String s, Dialog dialog) {
                                mPresenter.invalidStandard(mId,s);
                            }
                        });

            }
        });
        deleteButton.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(View view) {
                // Deletion of the whole standard runs only from the confirm callback of the close
                // dialog.
                JNDDialogUtils.showCloseDialog(getContext(), new Action0<Dialog>() {
                    @Override
                    public void call(Dialog dialog) {
                        mPresenter.deleteStandard(mId);
                    }
                });
            }
        });
        updateButton.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(View view) {
                // The update screen gets the same id key this fragment reads, plus the currently
                // selected type.
                Bundle bundle = new Bundle();
                bundle.putLong("id", mId);
                bundle.putInt("standard_type",type);
                addFragment(new UpdateStandardFragment(), bundle);
            }
        });

    }
    @Override
    public void setTitle(String all_name) {
        // The name is placed in front of the fixed product-standard suffix, for example "ABC"
        // gives "ABC产品标准".
        mClTest.setTitleText(String.format("%s产品标准", all_name));
    }
    @Override
    public void showTestTable(TableData<CellRecyclerBean> l) {
        mTable.showTable(l);
    }
    @Override
    public void jumpEdit(JndBaseFragment fragment, Bundle bundle) {
        addFragment(fragment, bundle);
    }
    @Override
    public void setKeyRemark(List<KeyValueBean> l,String code,String all_export,String import_date) {
        // Adds one row to the code line made of the code text followed by two gray labels built
        // from the other two arguments.
        mKlCode.addTextView(mKlCode.getTextView(code),mKlCode.addGrayLabel(all_export),mKlCode.addGrayLabel(import_date));
        mKeyRemark.setData(l);
    }

    @Override
    public void jumpConfiguration(Bundle bundle) {
        // Writes the standard id and current type into the bundle the presenter passes in, so the
        // presenter need not know them.
        bundle.putLong("company_standard_id",mId);
        bundle.putInt("standard_type",type);
        addFragment(new StandardSettingFragment(),bundle);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }
    @Override
    public void displayDeleteDialog(Long id) {
        // Unlike the delete button, this confirms removal of a single block by the given id and
        // calls onDeleteBlock, leaving the standard itself in place.
        JNDDialogUtils.showCloseDialog(getContext(), new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                mPresenter.onDeleteBlock(id);
            }
        });
    }
}
