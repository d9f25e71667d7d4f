/*
 * Edit screen for an existing return record: the record id comes from the bundle, getData hands it
 * to the presenter, and the contract's view methods then fill the header form, the piece list, the
 * apply table and the delivery-note picture. onView wires every input to a listener supplied by
 * the presenter, so edits go straight to the presenter and not through fields here. Saving runs
 * checkData and then uploadImage. After a successful save, addReturnSuccess locks the form and
 * asks whether to request inspection. The fields mDeliverVoucherFile (a newly picked local file)
 * and mDeliverVoucherImg (the existing picture address) decide both what picture is shown and
 * whether saving may go ahead.
 */
package com.drarovia.purchase.pack.returnrecord.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.SoftKeyboardStateHelper;
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.pack.PackPutApplyOut;
import com.drarovia.api.purchase.out.pack.PackPutPieceOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.orderpurchase.view.PackOrderDetailFragment;
import com.drarovia.purchase.pack.returnrecord.adapter.EditReturnRecordAdapter;
import com.drarovia.purchase.pack.returnrecord.adapter.EditReturnRecordEditWeightAdapter;
import com.drarovia.purchase.pack.returnrecord.contract.IEditReturnRecordContract;
import com.drarovia.purchase.pack.returnrecord.presenter.EditReturnRecordPresenterImpl;
import com.drarovia.purchase.pack.storesubscribe.view.PackSubscribeDetailFragment;
import com.drarovia.resources.base.JndDialog;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.MyChooseTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.wq.photo.widget.PickConfig;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment that shows one return record for editing and forwards every user action to the
 * presenter created in initPresenter.
 */
public class EditReturnRecordFragment extends JndFragment implements IEditReturnRecordContract.View {

    /**
     * Save button in the title bar; addReturnSuccess disables it so the same record cannot be
     * saved twice from this screen.
     */
    private TitleBarRightView mComplete;
    /**
     * Local file picked in onActivityResult; null until a picture is picked and again after a
     * successful delete.
     */
    private File mDeliverVoucherFile;
    private IEditReturnRecordContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private RecyclerView mTableItems;

    /**
     * Tomorrow at the same clock time as when the view was built; used as the earliest selectable
     * expiry date.
     */
    private Calendar mTomorrowCalendar;
    private long mTomorrow;

    private EditReturnRecordAdapter mAdapter;
    private EditReturnRecordEditWeightAdapter mAddReturnRecordEditWeightAdapter;
    /**
     * Passed to the picker and checked in onActivityResult, so only results from that picker are
     * handled.
     */
    public static final int PICK_DELIVERY_REQUEST_CODE = 0x2970;

    private JndGridLayout mKeyRemark;
    private JndEditTextView mEtReturnQuantity;
    private MyChooseTextView mCtReturnDate;
    private JndEditTextView mEtReturnNo;
    private JndEditTextView mEtQuantity;
    private MyChooseTextView mCtExpiryDate;
    private ChoosePictureView mCpvDelivery;
    /**
     * Picture address loaded by setReturnRecordInfo; onDeletePic sets it to an empty string, so a
     * save then needs a newly picked file.
     */
    private String mDeliverVoucherImg;
    private SoftKeyboardStateHelper mSoftKeyboardStateHelper;
    private TitleBarRightView mBtnAverage;
    private TitleBarRightView mBtnGren;
    private TextView mTvQuantityHeader;
    /**
     * Record id read from the bundle in getBundleExtras and passed to the presenter in getData.
     */
    private long mId;
    private LinearLayout mEmptyView;

    /**
     * Column headers of the apply table; setPurchaseDetails appends the quantity unit to each one.
     */
    private TextView mTv1;
    private TextView mTv3;
    private TextView mTv11;

    /**
     * Sets the title and the save button. Back closes the screen without saving; save is blocked
     * unless the presenter's checks pass and a picture is present.
     */
    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_edit_rerurn_record));
        mComplete = TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_save_return_info));
        titleBar.setRightButton(mComplete);

        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }

            @Override
            public void onRightClick(int num) {
                // checkData returns false when the form is invalid; nothing is uploaded in that
                // case.
                if(!mPresenter.checkData()){
                    return;
                }
                //有新选的图片或已有图片地址时上传，否则提示选择图片
                if(mDeliverVoucherFile != null || !TextUtils.isEmpty(mDeliverVoucherImg)){
                    // When only the existing address is present, null is passed here, so the
                    // presenter gets no new file to send.
                    mPresenter.uploadImage(mDeliverVoucherFile);
                }else{
                    showMessage("请选择送货单图片");
                }

            }
        });
    }

    /**
     * Runs after a save succeeds; errMsg carries the return quantity, which is placed inside the
     * prompt text and highlighted.
     */
    @Override
    public void addReturnSuccess(String errMsg) {
        // The form is locked before the dialog opens, so the record cannot be changed while the
        // user decides whether to request inspection.
        hideButton();
        mComplete.setEnabled(false);
        String message = String.format("添加回料记录成功，是否需要马上请检，点击“请检”按钮请检任务将会发送到检验室，回料数量是：%s,请检后不允许修改回料数量，是否确定？", errMsg);
        // The span covers the first place the quantity text appears. For quantity "120", i is
        // where "120" starts and d = i + 3.
        int i = message.indexOf(errMsg);
        int d = i + errMsg.length();
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.fillColor))), i, d,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        new JndDialog.Builder(getContext())
                .setTitleText("提示")
                .setSpannableStringMessage(spannableString)
                .setLeftButtonText("稍后请检")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.dialogCancelColor)))
                .setRightButtonText("请检")
                .setButtonClick(new JndDialog.ButtonClick() {
                    // Closing the dialog leaves the screen without requesting inspection, the same
                    // as the left button.
                    @Override
                    public void onClose() {
                        super.onClose();
                        removeCurrentFragment();
                    }

                    @Override
                    public void onLeftButtonClick(JndDialog dialog) {
                        super.onLeftButtonClick(dialog);
                        dialog.dismiss();
                        removeCurrentFragment();
                    }

                    // Unlike the other two paths, this one keeps the screen open and lets the
                    // presenter start the inspection request.
                    @Override
                    public void onRightButtonClick(JndDialog dialog) {
                        dialog.dismiss();
                        mPresenter.goCheck();
                    }
                }).create().show();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditReturnRecordPresenterImpl();
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_add_return_record;
    }

    /**
     * Builds one scrolling list: the form header, the pieces as rows and the picture footer are
     * all held by mAdapter. Each control gets its listener from the presenter.
     */
    @Override
    protected void onView(View mView) {
        setRefreshAndLoadMoreEnable(false);

        // 86400000 ms is 24 hours, so if the screen opens at 10:00 today, the earliest expiry date
        // is 10:00 tomorrow.
        mTomorrow = System.currentTimeMillis() + 86400000;
        mTomorrowCalendar = Calendar.getInstance();
        mTomorrowCalendar.setTimeInMillis(mTomorrow);

        mRecyclerView = mView.findViewById(R.id.recycler_view);
        mAdapter = new EditReturnRecordAdapter(mPresenter);
        mAddReturnRecordEditWeightAdapter = new EditReturnRecordEditWeightAdapter(mPresenter);

        View header = getLayoutInflater().inflate(R.layout.purchase_pack_view_edit_return_record_header, null);
        View footer = getLayoutInflater().inflate(R.layout.purchase_pack_view_add_return_record_footer, null);

        //采购详情
        mKeyRemark = header.findViewById(R.id.key_remark);
        //数量
        mTvQuantityHeader = header.findViewById(R.id.tv_quantity_header);
        mTv1 = header.findViewById(R.id.tv1);
        mTv11 = header.findViewById(R.id.tv11);
        mTv3 = header.findViewById(R.id.tv3);
        //回料数量
        mEtReturnQuantity = header.findViewById(R.id.et_return_quantity);
        //回料批号
        mEtReturnNo = header.findViewById(R.id.et_return_no);
        //件数
        mEtQuantity = header.findViewById(R.id.et_quantity);
        // The piece count accepts only whole numbers from 1 to 1000.
        mEtQuantity.getInputText().setValueRangeIntFilter(1, 1000);
        mEtQuantity.setOnTextChange(mPresenter.onQuantityTextChange());
        //平均
        mBtnAverage = header.findViewById(R.id.btn_average);
        mBtnAverage.setOnClickListener2(mPresenter.onAverageClick());
        mBtnGren = header.findViewById(R.id.btn_gren);
        mBtnGren.setOnClickListener2(mPresenter.onGrenClick());

        //送货单图片
        mCpvDelivery = footer.findViewById(R.id.cpv_delivery);
        mCpvDelivery.setOnClickListener(mPresenter.onChoosePicClick());
        mCpvDelivery.getIvPicture().setOnClickListener(mPresenter.onCpvDeliveryClick());
        mCpvDelivery.getButDelete().setOnClickListener(mPresenter.onDeletePicClick());

        mEtReturnQuantity.setOnTextChange(mPresenter.onReturnQuantityTextChange());
        // Starting range for the return quantity with zero decimals; setReturnRecordInfo replaces
        // it with the record's own maximum.
        mEtReturnQuantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"),new BigDecimal("1008998001"),0);
        mEtReturnNo.setOnTextChange(mPresenter.onReturnNoTextChange());

        mCtReturnDate = header.findViewById(R.id.ct_return_date);
        mCtReturnDate.setTimeCallback(mPresenter.onReturnDateTimeCallback());
        mCtReturnDate.setOnCloseListener(mPresenter.onCloseReturnDateListener());

        mCtExpiryDate = header.findViewById(R.id.ct_expiry_date);
        mCtExpiryDate.setTimeCallback(mPresenter.onExpiryDateTimeCallback());
        mCtExpiryDate.setOnCloseListener(mPresenter.onCloseExpiryDateListener());
        mCtExpiryDate.setStartDate(mTomorrowCalendar);

        // The return date can range from the epoch (time 0) up to now, so no future date can be
        // chosen.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        Calendar calendarSelect = Calendar.getInstance();
        calendarSelect.setTimeInMillis(System.currentTimeMillis());
        mCtReturnDate.setStartDate(calendar);
        mCtReturnDate.setEndDate(calendarSelect);

        // A nested list inside the header shows the apply rows; mEmptyView takes its place when
        // there are none.
        mTableItems = (RecyclerView) header.findViewById(R.id.table_items);
        mEmptyView = header.findViewById(R.id.empty_view);
        mEmptyView.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.purchase_background_two_line_in_left_right_bottom));
        mTableItems.setLayoutManager(new LinearLayoutManager(getContext()));
        mTableItems.setAdapter(mAddReturnRecordEditWeightAdapter);

        // Header and footer are attached before the adapter is set, so they scroll together with
        // the piece rows.
        mAdapter.addHeaderView(header);
        mAdapter.addFooterView(footer);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // Watches keyboard show and hide on the outer list for the presenter; it is released in
        // onDestroyView.
        mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(mRecyclerView);
        mSoftKeyboardStateHelper.addSoftKeyboardStateListener(mPresenter.onSoftKeyboardStateListener());
    }

    /**
     * Bundle.getLong returns 0 when "id" is missing, so the presenter would then be asked for id
     * 0.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getUpInitPackPutInfoById(mId);
    }

    /**
     * Fills the purchase details grid. Only the keys "采购订单编号：" and "包材编号：" react to taps, matched
     * by their exact text including the full-width colon; other keys are ignored.
     */
    @Override
    public void setPurchaseDetails(List<KeyValueBean> list, String qualityUnit) {
        mKeyRemark.setData(list);
        mKeyRemark.setOnValueClickListener((bean, position, row, column) -> {
            if ("采购订单编号：".equals(bean.getKey())) {
                mPresenter.onOrderNoClick();
            } else if ("包材编号：".equals(bean.getKey())) {
                mPresenter.onBasicPackCodeClick();
            }
        });

        // qualityUnit is inserted into every quantity label so the header and the table show the
        // same unit.
        mEtReturnQuantity.setTitle(getString(R.string.purchase_put_quantity_formatted_h, qualityUnit));
        mTvQuantityHeader.setText(getString(R.string.purchase_quantity_formatted, qualityUnit));

        mTv1.setText(String.format("申购数量(%s)", qualityUnit));
        mTv11.setText(String.format("已回料数量(%s)", qualityUnit));
        mTv3.setText(String.format("回料数量(%s)", qualityUnit));
    }

    /**
     * Going by how each value is used: quality is the picture address, unit is the piece count,
     * key is the batch number and specification is the expiry date.
     */
    @Override
    public void setReturnRecordInfo(String maxValue,String qualityQuantity, Long arrivedDate, String key, String unit, Long specification, String quality) {
        mDeliverVoucherImg = quality;
        mEtReturnQuantity.setText(qualityQuantity);
        // The old filters are removed first so the new range replaces the starting one rather than
        // stacking with it. maxValue must parse as a BigDecimal, or the constructor throws
        // NumberFormatException.
        mEtReturnQuantity.getInputText().removeAllFilters();
        mEtReturnQuantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"),new BigDecimal(maxValue),0);
        mCtReturnDate.setDate(arrivedDate);
        mEtReturnNo.setText(key);
        mEtQuantity.setText(unit);
        mCtExpiryDate.setDate(specification);

        // An empty address hides both the picture and its delete button; otherwise the picture is
        // loaded and both are shown.
        if(!TextUtils.isEmpty(quality)){
            Glide.with(getContext()).load(quality).into(mCpvDelivery.getIvPicture());
            mCpvDelivery.setButDelete(View.VISIBLE);
            mCpvDelivery.getIvPicture().setVisibility(View.VISIBLE);
            mCpvDelivery.getIvPicture().setWillNotDraw(false);
        }else{
            mCpvDelivery.setButDelete(View.GONE);
            mCpvDelivery.getIvPicture().setVisibility(View.GONE);
            mCpvDelivery.getIvPicture().setWillNotDraw(true);
        }
    }

    @Override
    public void setPackPutPiece(List<PackPutPieceOut> packPutPieceOuts) {
        mAdapter.setList(packPutPieceOuts);
    }

    @Override
    public void choosePic() {
        chooseImage();
    }

    @Override
    public void deletePic() {
        JNDDialogUtils.showCloseDialog(getContext(), getString(R.string.purchase_delete_pic_warning),
                dialog -> mPresenter.delPackPutInfoDeliverVoucherImg());

    }

    @Override
    public void jumpPackOrderDetail(Bundle bundle) {
        addFragment(new PackOrderDetailFragment(), bundle);
    }

    /**
     * Shows the existing address if one is given, otherwise the newly picked file; with neither,
     * the viewer gets an empty list.
     */
    @Override
    public void jumpShowPic(String pic) {
        Bundle bundle = new Bundle();

        ArrayList<String> strings = new ArrayList<>();
        if(TextUtils.isEmpty(pic)){
            if(mDeliverVoucherFile != null){
                strings.add(mDeliverVoucherFile.getAbsolutePath());
            }
        }else{
            strings.add(pic);
        }
        bundle.putStringArrayList("picture_list", strings);
        bundle.putInt("picture_pos", 0);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void jumpBasicPackDetail(Bundle bundle) {
        // The detail screen is looked up by its class name string, not by a direct reference.
        addFragment(getFragment("com.drarovia.jndsale.basepack.view.BasePackDetailFragment"), bundle);
    }

    @Override
    public void jumpPackSubscribeDetail(Bundle bundle) {
        addFragment(new PackSubscribeDetailFragment(), bundle);
    }

    /**
     * Opens a single-choice picker with camera support, colored to match the skin: skin_2 == 1
     * selects the light colors, any other value the dark ones.
     */
    private void chooseImage() {
        int actionbar_color;
        int statusBarcolor_color;
        if (BaseApp.skin_2 == 1) {
            actionbar_color = ContextCompat.getColor(getContext(), R.color.actionbar_color);
            statusBarcolor_color = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color);
        } else {
            actionbar_color = ContextCompat.getColor(getContext(), R.color.actionbar_color_dark);
            statusBarcolor_color = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color_dark);
        }
        new PickConfig.Builder(this)
                .maxPickSize(1)
                .isneedcamera(true)
                .spanCount(4)
                .setRequestCode(PICK_DELIVERY_REQUEST_CODE) //请求值，用于识别选择结果
                .actionBarcolor(actionbar_color) //标题颜色
                .statusBarcolor(statusBarcolor_color) //状态栏颜色
                .pickMode(PickConfig.MODE_SINGLE_PICK) //图片选择模式,单选
                .build();
    }

    /**
     * A null Intent, as on cancel, is ignored. Only the first returned path is used, and
     * mDeliverVoucherImg is left unchanged, so the next save uploads this new file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        } else {//处理选择的照片的地址
            if (requestCode == PICK_DELIVERY_REQUEST_CODE) {
                if (data.hasExtra("data")) {
                    List<String> pathlist = (List<String>) data.getSerializableExtra("data");
                    if (pathlist != null && pathlist.size() >= 1) {
                        mCpvDelivery.setButDelete(View.VISIBLE);
                        mCpvDelivery.getIvPicture().setVisibility(View.VISIBLE);
                        mCpvDelivery.getIvPicture().setWillNotDraw(false);
                        Glide.with(getContext()).load(pathlist.get(0).toString()).into(mCpvDelivery.getIvPicture());
                        mDeliverVoucherFile = new File(pathlist.get(0).toString());
                    }
                }
            }
        }
    }

    /**
     * Turns the view ids reported by the presenter into error hints; ids not listed here are
     * ignored. The et_return_weight id maps to the return quantity field.
     */
    @Override
    public void showError(List<Integer> ids) {
        for (int i = 0; i < ids.size(); i++) {
            if(ids.get(i).intValue() == R.id.ct_expiry_date){
                mCtExpiryDate.setErrorHint("请选择原料有效期");
            }else if(ids.get(i).intValue() == R.id.et_quantity){
                mEtQuantity.setErrorHint("请输入件数");
            }else if(ids.get(i).intValue() == R.id.et_return_no){
                mEtReturnNo.setErrorHint("请输入回料批号");
            }else if(ids.get(i).intValue() == R.id.ct_return_date){
                mCtReturnDate.setErrorHint("请选择回料日期");
            }else if(ids.get(i).intValue() == R.id.et_return_weight){
                mEtReturnQuantity.setErrorHint("请输入回料数量");
            }
        }
    }

    /**
     * On success both picture sources are cleared, so save asks for a new picture until one is
     * picked. The field changes run on the calling thread, while the view changes are posted to
     * the UI thread.
     */
    @Override
    public void onDeletePic(Boolean state, String message) {
        if(state){
            mDeliverVoucherFile = null;
            mDeliverVoucherImg = "";

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCpvDelivery.setButDelete(View.GONE);
                    mCpvDelivery.getIvPicture().setVisibility(View.GONE);
                    mCpvDelivery.getIvPicture().setWillNotDraw(true);
                }
            });
        }

    }

    @Override
    public void notifyDataAll() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Locks every input, including the editable rows of both adapters, and hides the average and
     * gren buttons. The save button is disabled separately by the caller.
     */
    private void hideButton() {
        mEtReturnQuantity.setEnabled(false);
        mCtReturnDate.disEnable();
        mEtReturnNo.setEnabled(false);
        mEtQuantity.setEnabled(false);
        mCtExpiryDate.disEnable();
        mCpvDelivery.getButDelete().setVisibility(View.GONE);
        mAdapter.setEditEnable(false);
        mAddReturnRecordEditWeightAdapter.setEditEnable(false);
        mBtnAverage.setVisibility(View.GONE);
        mBtnGren.setVisibility(View.GONE);
    }

    /**
     * A positive date is shown and locked, for example 1700000000000 fixes the field. Null, zero
     * or a negative value leaves the field editable and its current text unchanged.
     */
    @Override
    public void setExpirationDate(Long specification) {
        if(specification == null){
            mCtExpiryDate.enable();
        }else if(specification > 0){
            mCtExpiryDate.disEnable();
            mCtExpiryDate.setDate(specification);
        }else{
            mCtExpiryDate.enable();
        }
    }
    /**
     * Unlike setExpirationDate, this also clears the shown date.
     */
    @Override
    public void setExpirationDateLong(){
        mCtExpiryDate.enable();
        mCtExpiryDate.setText("");
    }

    /**
     * Scrolls the outer list, so datePos is counted in mAdapter's positions.
     */
    @Override
    public void showPosError(Integer datePos) {
        mRecyclerView.smoothScrollToPosition(datePos);
    }

    /**
     * An empty or null list shows the placeholder; either way the list is handed to the adapter as
     * is.
     */
    @Override
    public void showTableData(List<PackPutApplyOut> packPutApplyOutList) {
        if(packPutApplyOutList != null && packPutApplyOutList.size() > 0){
            mEmptyView.setVisibility(View.GONE);
        }else{
            mEmptyView.setVisibility(View.VISIBLE);
        }
        mAddReturnRecordEditWeightAdapter.setList(packPutApplyOutList);
    }

    /**
     * The keyboard listener is released before the view is torn down; the null check covers a view
     * that was never built.
     */
    @Override
    public void onDestroyView() {
        if(mSoftKeyboardStateHelper != null){
            mSoftKeyboardStateHelper.onDestory();
        }

        super.onDestroyView();
    }
}
