/*
 * Builds the after-dispensing clear-and-disinfect form: two check tables filled from the
 * presenter, two text fields with a dropdown of disinfection ways, and a signature view. Each
 * dropdown is created in a posted runnable once its field has a measured width, so the text and
 * focus listeners skip it while it is still null. Typed or picked text is mirrored into equipment
 * and workbench. onSignatureClick validates the tables and those two values in a fixed order and
 * only then opens the signature dialog, whose result goes to the presenter with confectInfoId from
 * the bundle.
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
import com.drarovia.jndproduce.compound.contract.IEditClearDisinfectionAfterContract;
import com.drarovia.jndproduce.compound.presenter.EditClearDisinfectionAfterPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.popupwindow.SelectDisinfectionWayPopWindow;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * 调配后清场消毒
 */
public class EditClearDisinfectionAfterFragment extends JndFragment implements IEditClearDisinfectionAfterContract.View {

    /**
     * Created in initPresenter; initView reads both tables' data and the signing bean from it, so
     * it must exist before onView runs.
     */
    private IEditClearDisinfectionAfterContract.Presenter mPresenter;

    /**
     * The clear-detail table is checked first in onSignatureClick and the disinfection-detail
     * table last.
     */
    private TableView mTableClearDetail,mTableDisinfectionDetail;

    private JndEditTextView mScEquipmentDisinfection,mScWorkStationDisinfection;
    private JndSignatureNoticeView<Object> mSignView;

    private MyNestedScrollView   mNestedScrollView;

    /**
     * A serves the equipment field and B the workstation field; each stays null until its posted
     * runnable in initView has run.
     */
    private SelectDisinfectionWayPopWindow selectDisinfectionWayPopWindowA ;
    private SelectDisinfectionWayPopWindow selectDisinfectionWayPopWindowB ;

    /**
     * Read from the bundle key "confectInfo_Id" and passed unchanged to addConfectDisinfect.
     */
    private Long confectInfoId;
    /**
     * Last text typed or picked for each field; null until the first change, which
     * TextUtils.isEmpty in onSignatureClick treats as empty.
     */
    private String equipment ;
    private String workbench ;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditClearDisinfectionAfterPresenterImpl();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.produce_edit_clear_disinfection_after));
        // Back only removes this fragment; nothing entered is submitted.
        titleBar.setOnLeftClickListener(() -> removeFragment(EditClearDisinfectionAfterFragment.this));
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_edit_clear_disinfection_after;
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

        // initView uses every view looked up above, so it has to run after these lookups.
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
            // Because this runs in post, the field has been laid out and the popup gets the same
            // width as the input.
            selectDisinfectionWayPopWindowA = new SelectDisinfectionWayPopWindow(getBaseActivity(),width);
            // A picked option fills the field, moves the cursor to its end and stores it in
            // equipment.
            selectDisinfectionWayPopWindowA.onSelectText(text -> {
                mScEquipmentDisinfection.setText(text);
                mScEquipmentDisinfection.getInputText().setSelection(text.length());
                equipment = text;
            });
        });
        // Empty text opens the list so the user can pick; any text closes it. Before the posted
        // runnable has run, only equipment is updated.
        mScEquipmentDisinfection.setOnTextChange((s, start, before, count) -> {
            equipment = s;
            if (selectDisinfectionWayPopWindowA != null && TextUtils.isEmpty(s)) {
                selectDisinfectionWayPopWindowA.showPopupWindow(mScEquipmentDisinfection);
            } else if (selectDisinfectionWayPopWindowA != null) {
                selectDisinfectionWayPopWindowA.dismissPopupWindow();
            }
        });
        // Opens the list only when the field gains focus while empty.
        mScEquipmentDisinfection.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && selectDisinfectionWayPopWindowA != null && TextUtils.isEmpty(mScEquipmentDisinfection.getText())) {
                selectDisinfectionWayPopWindowA.showPopupWindow(mScEquipmentDisinfection);
            }
        });
        // Lets a tap on the empty input reopen the list after it was closed without a pick, since
        // focus does not change then.
        mScEquipmentDisinfection.getInputText().setOnClickListener(v -> {
            if (TextUtils.isEmpty(mScEquipmentDisinfection.getText()) && !selectDisinfectionWayPopWindowA.isShowing()) {
                selectDisinfectionWayPopWindowA.showPopupWindow(mScEquipmentDisinfection);
            }
        });

        //工作台消毒方式
        mScWorkStationDisinfection.post(() -> {
            //弹窗宽度与输入框一致
            int width = mScWorkStationDisinfection.getMeasuredWidth();
            // Same setup as the equipment field, but a pick is stored in workbench.
            selectDisinfectionWayPopWindowB = new SelectDisinfectionWayPopWindow(getBaseActivity(),width);
            selectDisinfectionWayPopWindowB.onSelectText(text -> {
                mScWorkStationDisinfection.setText(text);
                mScWorkStationDisinfection.getInputText().setSelection(text.length());
                workbench = text;
            });
        });
        // Mirrors the equipment listener: empty text shows popup B, other text hides it.
        mScWorkStationDisinfection.setOnTextChange((s, start, before, count) -> {
            workbench = s;
            if (selectDisinfectionWayPopWindowB != null && TextUtils.isEmpty(s)) {
                selectDisinfectionWayPopWindowB.showPopupWindow(mScWorkStationDisinfection);
            } else if (selectDisinfectionWayPopWindowB != null) {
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

        // The signature view gets the signing bean and showLoading as its loading callback;
        // tapping it runs onSignatureClick.
        mSignView.setData(mPresenter.getSigningMessagesBean(), this::showLoading);
        mSignView.setOnSignatureClickListener(this::onSignatureClick);
    }

    /**
     * Checks, in order, the clear table, equipment, workbench and the disinfection table; the
     * first failure shows a message, scrolls and returns. When all pass, the signature dialog
     * opens and its image is sent with confectInfoId and both texts to addConfectDisinfect.
     */
    private void onSignatureClick() {

        //校验数据
        boolean isSelectNull = false;
        List<ClearDisinfection> items = (List<ClearDisinfection>) mTableClearDetail.getItems();
        // Every row must be selected; an empty list passes because the flag is never set.
        for (ClearDisinfection item :items){
            if (!item.isSelect()){
                isSelectNull = true;
                break;
            }
        }
        if (isSelectNull){
            showMessage("清场明细检查结果不符合");
            // Scrolls back to the clear table, the first section checked.
            mNestedScrollView.setScrollViewscrollTo(mTableClearDetail);
            return;
        }

        WindowManager wm = (WindowManager) getBaseActivity().getSystemService(Context.WINDOW_SERVICE);
        // Screen height in pixels, used below as the scroll y so the view moves toward the later
        // fields.
        int height = wm.getDefaultDisplay().getHeight();

        // Fails for both null and "", so an untouched field is rejected.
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
        // Same all-selected rule as the clear table.
        for (ClearDisinfection item : items1){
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
        // Bundle.getLong gives 0 when the key is missing.
        confectInfoId = extras.getLong("confectInfo_Id");
    }

    @Override
    public void jumpClearDisinfectionAfterDetailFragment(Bundle data) {
        // Replaces this form with the detail fragment, passing the given bundle on.
        removeFragmentAndAddFragment(EditClearDisinfectionAfterFragment.this,new ClearDisinfectionAfterDetailFragment(),data);
    }

}
