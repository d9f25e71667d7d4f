/*
 * Builds the before-dispensing clear-and-disinfect form with the same parts as the after form: two
 * presenter-filled tables, equipment and workstation fields backed by popup lists, and a signature
 * view. Popups are built only after the fields are measured, through post, so listeners that may
 * fire earlier return while the popup is null. equipment and workbench hold each field's latest
 * text, and onSignatureClick checks the tables and both values before opening the signature
 * dialog. A passing signature is handed to the presenter with the confectInfoId read from the
 * bundle.
 */
package com.drarovia.jndproduce.compound.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.bean.ClearDisinfection;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IEditClearDisinfectionBeforeContract;
import com.drarovia.jndproduce.compound.presenter.EditClearDisinfectionBeforePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.popupwindow.SelectDisinfectionWayPopWindow;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * 调配前清场消毒
 */
public class EditClearDisinfectionBeforeFragment extends JndFragment implements IEditClearDisinfectionBeforeContract.View {

    /**
     * Must be set by initPresenter before onView, since initView pulls table rows and signing data
     * from it.
     */
    private IEditClearDisinfectionBeforeContract.Presenter mPresenter;

    private TableView mTableClearDetail,mTableDisinfectionDetail;

    private JndEditTextView mScEquipmentDisinfection,mScWorkStationDisinfection;
    private JndSignatureNoticeView<Object> mSignView;

    private MyNestedScrollView   mNestedScrollView;

    /**
     * A belongs to the equipment field, B to the workstation field; both remain null until the
     * posted runnables run.
     */
    private SelectDisinfectionWayPopWindow selectDisinfectionWayPopWindowA ;
    private SelectDisinfectionWayPopWindow selectDisinfectionWayPopWindowB ;

    /**
     * Taken from the "confectInfo_Id" extra and sent with the signature.
     */
    private Long confectInfoId;
    /**
     * Hold the current text of each field, updated by typing and by picking; they start null and
     * count as empty in validation.
     */
    private String equipment ;
    private String workbench ;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditClearDisinfectionBeforePresenterImpl();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.produce_edit_clear_disinfection_before));
        // Leaving by the back button drops the form without sending anything.
        titleBar.setOnLeftClickListener(() -> removeFragment(EditClearDisinfectionBeforeFragment.this));
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_edit_clear_disinfection_before;
    }

    @Override
    protected void onView(View view) {

        //是否加载更多
        setRefreshAndLoadMoreEnable(false);

        mTableClearDetail = (TableView) view.findViewById(R.id.table_clear_detail);

        mScEquipmentDisinfection = (JndEditTextView) view.findViewById(R.id.sc_equipment_disinfection);

        mScWorkStationDisinfection = (JndEditTextView) view.findViewById(R.id.sc_work_station_disinfection);

        mTableDisinfectionDetail = (TableView) view.findViewById(R.id.table_disinfection_detail);

        mSignView = (JndSignatureNoticeView<Object>) view.findViewById(R.id.sign_view);

        mNestedScrollView = (MyNestedScrollView) view.findViewById(R.id.nested_scroll_view);

        // Runs after every view lookup above, since initView touches all of them.
        initView();
    }

    private void initView() {

        //设置table最小宽度为10dp
        mTableClearDetail.setMinTableWidth10dp();
        //显示表格
        mTableClearDetail.showTable(mPresenter.getSiteClearingTableData());

        //设备消毒方式
        mScEquipmentDisinfection.post(() -> {
            //弹窗宽度与输入框一致
            int width = mScEquipmentDisinfection.getMeasuredWidth();
            // Posting waits for layout, so the measured width can size the popup to the input.
            selectDisinfectionWayPopWindowA = new SelectDisinfectionWayPopWindow(getBaseActivity(),width);
            // Picking writes the option into the field, puts the cursor at the end and records it
            // as equipment.
            selectDisinfectionWayPopWindowA.onSelectText(text -> {
                mScEquipmentDisinfection.setText(text);
                mScEquipmentDisinfection.getInputText().setSelection(text.length());
                equipment = text;
            });
        });
        // The text is stored before the null check so equipment stays current even before the
        // popup exists.
        mScEquipmentDisinfection.setOnTextChange((s, start, before, count) -> {
            equipment = s;
            if (selectDisinfectionWayPopWindowA == null) {
                return;
            }
            // Empty field shows the list, non-empty hides it.
            if (TextUtils.isEmpty(s)) {
                selectDisinfectionWayPopWindowA.showPopupWindow(mScEquipmentDisinfection);
            } else {
                selectDisinfectionWayPopWindowA.dismissPopupWindow();
            }
        });
        // Gaining focus on an empty field opens the list.
        mScEquipmentDisinfection.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && selectDisinfectionWayPopWindowA != null && TextUtils.isEmpty(mScEquipmentDisinfection.getText())) {
                selectDisinfectionWayPopWindowA.showPopupWindow(mScEquipmentDisinfection);
            }
        });
        // A tap on the empty input opens the list again if it is not already showing, which covers
        // the case where focus does not change.
        mScEquipmentDisinfection.getInputText().setOnClickListener(v -> {
            if (TextUtils.isEmpty(mScEquipmentDisinfection.getText()) && !selectDisinfectionWayPopWindowA.isShowing()) {
                selectDisinfectionWayPopWindowA.showPopupWindow(mScEquipmentDisinfection);
            }
        });

        //工作台消毒方式
        mScWorkStationDisinfection.post(() -> {
            //弹窗宽度与输入框一致
            int width = mScWorkStationDisinfection.getMeasuredWidth();
            // Built the same way as popup A, with a pick stored in workbench.
            selectDisinfectionWayPopWindowB = new SelectDisinfectionWayPopWindow(getBaseActivity(),width);
            selectDisinfectionWayPopWindowB.onSelectText(text -> {
                mScWorkStationDisinfection.setText(text);
                mScWorkStationDisinfection.getInputText().setSelection(text.length());
                workbench = text;
            });
        });
        // Same order as the equipment listener: save the text, return while popup B is null, then
        // show on empty or hide.
        mScWorkStationDisinfection.setOnTextChange((s, start, before, count) -> {
            workbench = s;
            if (selectDisinfectionWayPopWindowB == null) {
                return;
            }
            if (TextUtils.isEmpty(s)) {
                selectDisinfectionWayPopWindowB.showPopupWindow(mScWorkStationDisinfection);
            } else {
                selectDisinfectionWayPopWindowB.dismissPopupWindow();
            }
        });
        mScWorkStationDisinfection.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && selectDisinfectionWayPopWindowB != null && TextUtils.isEmpty(mScWorkStationDisinfection.getText())) {
                selectDisinfectionWayPopWindowB.showPopupWindow(mScWorkStationDisinfection);
            }
        });
        mScWorkStationDisinfection.getInputText().setOnClickListener(v -> {
            if (TextUtils.isEmpty(mScWorkStationDisinfection.getText()) && !selectDisinfectionWayPopWindowB.isShowing()) {
                selectDisinfectionWayPopWindowB.showPopupWindow(mScWorkStationDisinfection);
            }
        });

        //设置table最小宽度为10dp
        mTableDisinfectionDetail.setMinTableWidth10dp();
        //显示表格
        mTableDisinfectionDetail.showTable(mPresenter.getDisinfectTableData());

        // Passes the signing bean and showLoading to the signature view and sends its taps to
        // onSignatureClick.
        mSignView.setData(mPresenter.getSigningMessagesBean(), this::showLoading);
        mSignView.setOnSignatureClickListener(this::onSignatureClick);
    }

    /**
     * Validates in order the clear table, equipment, workbench and the disinfection table,
     * stopping at the first failure with a message and a scroll. Only when all pass does the
     * signature dialog open; its image goes to addConfectDisinfect together with confectInfoId and
     * the two texts.
     */
    private void onSignatureClick() {
        //校验数据
        boolean isSelectNull = false;
        List<ClearDisinfection> items = (List<ClearDisinfection>) mTableClearDetail.getItems();
        // A single unselected row fails; an empty table passes since the loop body never runs.
        for (ClearDisinfection item :items){
            if (!item.isSelect()){
                isSelectNull = true;
                break;
            }
        }
        if (isSelectNull){
            showMessage("清场明细检查结果不符合");
            // Brings the clear table into view.
            mNestedScrollView.setScrollViewscrollTo(mTableClearDetail);
            return;
        }

        WindowManager wm = (WindowManager) getBaseActivity().getSystemService(Context.WINDOW_SERVICE);
        // Height in pixels of the default display, used below as the y position to scroll to.
        int height = wm.getDefaultDisplay().getHeight();

        // TextUtils.isEmpty rejects null as well as "".
        if (TextUtils.isEmpty(equipment)){
            mScEquipmentDisinfection.setErrorHint("设备消毒方式不能为空");
            mNestedScrollView.scrollTo(0,height);
            return;
        }

        if (TextUtils.isEmpty(workbench)){
            mScWorkStationDisinfection.setErrorHint("工作台消毒方式不能为空");
            mNestedScrollView.scrollTo(0,height);
            return;
        }

        boolean isSelectNull1 = false;
        List<ClearDisinfection> items1 = (List<ClearDisinfection>) mTableDisinfectionDetail.getItems();
        // All rows of the disinfection table must be selected too.
        for (ClearDisinfection item :items1){
            if (!item.isSelect()){
                isSelectNull1 = true;
                break;
            }
        }
        if (isSelectNull1){
            showMessage("消毒明细操作结果不符合");
            mNestedScrollView.scrollTo(0,height);
            return;
        }

        //弹出框
        mSignView.showDialog(getActivity(), (type, signatureImg) ->
            mPresenter.addConfectDisinfect(confectInfoId,equipment,workbench, signatureImg)
        );
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Yields 0 if the bundle lacks the key.
        confectInfoId = extras.getLong("confectInfo_Id");
    }

    @Override
    public void jumpClearDisinfectionBeforeDetailFragment(Bundle data) {
        // Swaps this form for the before detail fragment, handing over the bundle.
        removeFragmentAndAddFragment(EditClearDisinfectionBeforeFragment.this,new ClearDisinfectionBeforeDetailFragment(),data);
    }

}
