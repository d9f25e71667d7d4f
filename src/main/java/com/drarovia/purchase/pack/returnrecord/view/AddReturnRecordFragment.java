/*
 * Builds and runs the form for adding a return record of packing material against the order whose
 * id arrives in the bundle. onView wires every header and footer widget to a listener taken from
 * the presenter, and getData asks the presenter to load the order; the presenter then fills the
 * form through setPurchaseDetails, showTableData, setList and the date setters. Saving validates
 * through the presenter, requires a picked delivery picture and hands that file to the presenter
 * for upload. After addReturnSuccess the form is locked and a dialog offers to request inspection
 * now or go to the record detail.
 */
package com.drarovia.purchase.pack.returnrecord.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.orderpurchase.view.PackOrderDetailFragment;
import com.drarovia.purchase.pack.returnrecord.adapter.AddReturnRecordAdapter;
import com.drarovia.purchase.pack.returnrecord.adapter.AddReturnRecordEditWeightAdapter;
import com.drarovia.purchase.pack.returnrecord.bean.ReturnRecordItem;
import com.drarovia.purchase.pack.returnrecord.contract.IAddReturnRecordContract;
import com.drarovia.purchase.pack.returnrecord.presenter.AddReturnRecordPresenterImpl;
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

public class AddReturnRecordFragment extends JndFragment implements IAddReturnRecordContract.View {

    /**
     * Created in initPresenter; onView reads all its listeners from it, so it must be set before
     * onView runs or every wiring call fails.
     */
    private IAddReturnRecordContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    /**
     * Lives inside the header and lists the PackApplyDetail rows through
     * mAddReturnRecordEditWeightAdapter, separately from the main list.
     */
    private RecyclerView mTableItems;
    private LinearLayout mEmptyView;
    private JndGridLayout mKeyRemark;
    private JndEditTextView mEtReturnQuantity;
    private TitleBarRightView mComplete;
    private AddReturnRecordAdapter mAdapter;
    private MyChooseTextView mCtReturnDate, mCtExpiryDate;
    private JndEditTextView mEtReturnNo;
    private TextView mTvQuantityHeader;
    private JndEditTextView mEtQuantity;
    private ChoosePictureView mCpvDelivery;
    /**
     * mId is the order id read from the "id" extra; mTomorrow is now plus one day in milliseconds
     * and becomes the earliest allowed expiry date.
     */
    private long mId, mTomorrow;
    /**
     * Set when a picture is picked and cleared when it is deleted; the save button refuses to
     * continue while it is null.
     */
    private File mDeliverVoucherFile;
    private SoftKeyboardStateHelper mSoftKeyboardStateHelper;
    /**
     * Kept so setExpirationDateLong can restore the same lower bound for the expiry picker later.
     */
    private Calendar mTomorrowCalendar;
    /**
     * Both are hidden by hideButton once the record has been saved.
     */
    private TitleBarRightView mBtnAverage, mBtnGren;
    private TextView mTv1, mTv2, mTv3;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddReturnRecordPresenterImpl();
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_add_return_record;
    }
    private AddReturnRecordEditWeightAdapter mAddReturnRecordEditWeightAdapter;

    @Override
    protected void onView(View view) {
        // The page is a single form, so pull-to-refresh and load-more of the base fragment are
        // switched off.
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new AddReturnRecordAdapter(mPresenter);

        mAddReturnRecordEditWeightAdapter = new AddReturnRecordEditWeightAdapter(mPresenter);
        // Both are inflated without a parent because they are attached to mAdapter as its header
        // and footer further down.
        View header  = getLayoutInflater().inflate(R.layout.purchase_pack_view_add_return_record_header , null);
        View footer = getLayoutInflater().inflate(R.layout.purchase_pack_view_add_return_record_footer , null);

        setHeaderView(header);

        mEtReturnQuantity = header.findViewById(R.id.et_return_quantity);
        // Starting range for the return quantity: whole numbers only (scale 0) from 1 up;
        // setPurchaseDetails replaces it with the real upper bound.
        mEtReturnQuantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"),new BigDecimal("1008998001"),0);




        mEtReturnNo = header.findViewById(R.id.et_return_no);
        mEtQuantity = header.findViewById(R.id.et_quantity);
        // The piece count accepts whole numbers from 1 to 1000.
        mEtQuantity.getInputText().setValueRangeIntFilter(1,1000L);
        mEtQuantity.setOnTextChange(mPresenter.onQuantityTextChange());

        mBtnAverage = header.findViewById(R.id.btn_average);
        mBtnAverage.setOnClickListener2(mPresenter.onAverageClick());

        mBtnGren = header.findViewById(R.id.btn_gren);
        mBtnGren.setOnClickListener2(mPresenter.onGrenClick());

        mCpvDelivery = footer.findViewById(R.id.cpv_delivery);
        mCpvDelivery.setOnClickListener(mPresenter.onChoosePicClick());
        // The preview stays hidden until onActivityResult receives a picture.
        mCpvDelivery.getIvPicture().setVisibility(View.GONE);
        mCpvDelivery.getIvPicture().setOnClickListener(mPresenter.onCpvDeliveryClick());
        mCpvDelivery.getButDelete().setOnClickListener(mPresenter.onDeletePicClick());

        mEtReturnQuantity.setOnTextChange(mPresenter.onReturnQuantityTextChange());

        mEtReturnNo.setOnTextChange(mPresenter.onReturnNoTextChange());
        mEtReturnNo.setOnFocusChangeListener(mPresenter.onFocusChangeListener());

        mCtReturnDate = header.findViewById(R.id.ct_return_date);
        mCtReturnDate.setTimeCallback(mPresenter.onReturnDateTimeCallback());
        mCtReturnDate.setOnCloseListener(mPresenter.onCloseReturnDateListener());

        mCtExpiryDate = header.findViewById(R.id.ct_expiry_date);
        mCtExpiryDate.setTimeCallback(mPresenter.onExpiryDateTimeCallback());
        mCtExpiryDate.setOnCloseListener(mPresenter.onCloseExpiryDateListener());

        // 24 * 3600 * 1000 is 86,400,000, which still fits in an int before being added to the
        // long timestamp.
        mTomorrow = System.currentTimeMillis() + 24 * 3600 * 1000;

        mTomorrowCalendar = Calendar.getInstance();
        mTomorrowCalendar.setTimeInMillis(mTomorrow);

        // The expiry date cannot be picked earlier than tomorrow.
        mCtExpiryDate.setStartDate(mTomorrowCalendar);


        // The return date may range from the epoch (0 ms) up to the current moment, so no future
        // day can be chosen.
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(0);
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());
        mCtReturnDate.setStartDate(startDate);
        mCtReturnDate.setEndDate(endDate);

        mTableItems = header.findViewById(R.id.table_items);
        mEmptyView = header.findViewById(R.id.empty_view);
        mEmptyView.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.purchase_background_two_line_in_left_right_bottom));


        // With the header and footer inside mAdapter, the whole form scrolls together with the
        // item rows in mRecyclerView.
        mAdapter.addHeaderView(header);
        mAdapter.addFooterView(footer);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mTableItems.setLayoutManager(new LinearLayoutManager(getContext()));
        mTableItems.setAdapter(mAddReturnRecordEditWeightAdapter);


        // Watches mRecyclerView for keyboard show and hide; onDestroyView releases it.
        mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(mRecyclerView);
        mSoftKeyboardStateHelper.addSoftKeyboardStateListener(mPresenter.onSoftKeyboardStateListener());
        //默认有效期为三年后
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.add(Calendar.YEAR, 3);
        // setExpirationDate and setExpirationDateLong may later replace or clear this default.
        mCtExpiryDate.setDate(instance.getTimeInMillis());

    }

    private void setHeaderView(View v) {
        mKeyRemark = v.findViewById(R.id.key_remark);
        mTvQuantityHeader = v.findViewById(R.id.tv_quantity_header);
        mTv1 = v.findViewById(R.id.tv1);
        mTv2 = v.findViewById(R.id.tv2);
        mTv3 = v.findViewById(R.id.tv3);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when "id" is missing, and that 0 is what getData would then
        // send.
        mId = extras.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailById(mId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_add_rerurn_record));
        // The button is kept in mComplete so addReturnSuccess can disable it after a successful
        // save.
        titleBar.setRightButton(new TitleBarRightView[]{mComplete = TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_save_return_info))});
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }

            @Override
            public void onRightClick(int position) {
                // The presenter's field validation runs first; the picture check comes only after
                // it passes, and the upload starts only when both pass.
                if (!mPresenter.checkData()) {
                    return;
                }

                if (mDeliverVoucherFile == null) {
                    showMessage("请选择送货单图片");
                    return;
                }
                mPresenter.uploadImage(mDeliverVoucherFile);


            }
        });
    }

    /**
     * -----------------------------------------------------添加----------------------------------------------------------
     */

    @Override
    public void setPurchaseDetails(List<KeyValueBean> data, String returnNo, String unit, String returnQuantity) {
        mKeyRemark.setData(data);
        // Only the values whose key is the order-number label or the pack-code label react to
        // clicks; the others are ignored.
        mKeyRemark.setOnValueClickListener((keyValueBean, position, row, column) -> {
            if ("采购订单编号：".equals(keyValueBean.getKey())) {
                mPresenter.onOrderNoClick();
            } else if ("包材编号：".equals(keyValueBean.getKey())) {
                mPresenter.onBasicPackCodeClick();
            }
        });
        // Every quantity label carries the unit passed in, e.g. unit "kg" turns the last column
        // header into the return-quantity label with "(kg)".
        mEtReturnQuantity.setTitle(getString(R.string.purchase_put_quantity_formatted_h,unit));
        mEtReturnNo.setText(returnNo);
        mTvQuantityHeader.setText(getString(R.string.purchase_quantity_formatted,unit));
        mTv1.setText(String.format("申购数量(%s)",unit));
        mTv2.setText(String.format("已回料数量(%s)",unit));
        mTv3.setText(String.format("回料数量(%s)",unit));
        mEtReturnQuantity.setText(returnQuantity);
        // The old filters are removed first so the starting range no longer applies; then the
        // upper bound becomes returnQuantity, e.g. "500" allows whole numbers 1 to 500. new
        // BigDecimal throws if returnQuantity is not a number.
        mEtReturnQuantity.getInputText().removeAllFilters();
        mEtReturnQuantity.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"),new BigDecimal(returnQuantity),0);
    }

    @Override
    public void showTableData(List<PackApplyDetail> data) {
        // The empty view shows for both a null and an empty list, but the list, even null, is
        // still handed to the adapter.
        if (data!=null && data.size()>0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }

        mAddReturnRecordEditWeightAdapter.setList(data);
    }

    @Override
    public void setList(List<ReturnRecordItem> data) {
        // After the rows are replaced, focus is taken from the piece-count field and the keyboard
        // hidden, so the field that triggered the rebuild stops editing.
        mAdapter.setList(data);
        InputMethodManager imm = (InputMethodManager) mEtQuantity.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //清除焦点
        mEtQuantity.clearFocus();
        //隐藏软件盘
        imm.hideSoftInputFromWindow(mEtQuantity.getWindowToken(), 0);

    }

    @Override
    public void jumpPackOrderDetail(Bundle bundle) {
        addFragment(new PackOrderDetailFragment(), bundle);
    }

    @Override
    public void jumpBasicPackDetail(Bundle bundle) {
        // This page is looked up by its class name string instead of being referenced as a class.
        addFragment(getFragment("com.drarovia.jndsale.basepack.view.BasePackDetailFragment"), bundle);
    }

    @Override
    public void jumpPackSubscribeDetail(Bundle bundle) {
        addFragment(new PackSubscribeDetailFragment(), bundle);
    }

    /**
     * Ties the picker launched in chooseImage to its result in onActivityResult.
     */
    public static final int PICK_DELIVERY_REQUEST_CODE = 10608;

    @Override
    public void choosePic() {
        chooseImage();
    }

    @Override
    public void deletePic() {
        // The presenter deletes the picture only after the user confirms in the dialog.
        JNDDialogUtils.showCloseDialog(getContext(), getString(R.string.purchase_delete_pic_warning), dialog -> {
            mPresenter.deleteDeliverVoucherImg();
        });
    }

    @Override
    public void jumpShowPic(String url) {
        Bundle bundle = new Bundle();
        List<String> list = new ArrayList<>();
        // An empty url means the picture is only local, so the picked file's path is shown; if
        // there is no file either, the viewer gets an empty list.
        if (TextUtils.isEmpty(url)) {
            if (mDeliverVoucherFile != null) {
                list.add(mDeliverVoucherFile.getAbsolutePath());
            }
        } else {
            list.add(url);
        }
        bundle.putStringArrayList("picture_list", (ArrayList<String>) list);
        bundle.putInt("picture_pos", 0);
        addFragment(new ShowPictureFragment(), bundle);
    }

    private void chooseImage() {
        int actionbar_color;
        int statusbar_color;
        // The skin flag picks the light or the dark bar colours for the picker screen.
        if (BaseApp.skin_2 == 1) {
            actionbar_color = ContextCompat.getColor(getContext(), R.color.actionbar_color);
            statusbar_color = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color);
        } else {
            actionbar_color = ContextCompat.getColor(getContext(), R.color.actionbar_color_dark);
            statusbar_color = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color_dark);
        }
        // One picture at most, with the camera offered as the first cell and a square crop; the
        // chosen path comes back to onActivityResult under PICK_DELIVERY_REQUEST_CODE.
        new PickConfig.Builder(this)
                .maxPickSize(1)
                .isneedcamera(true)//是否需要第一项为相机
                .isSqureCrop(true)//是否裁剪
                .spanCount(4)//列表每行显示个数
                .setRequestCode(PICK_DELIVERY_REQUEST_CODE)//请求码
                .actionBarcolor(actionbar_color)//Toolbar 颜色
                .statusBarcolor(statusbar_color)//状态栏颜色
                .pickMode(PickConfig.MODE_SINGLE_PICK)//单选模式
                .build();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, such as when the picker is left without a choice, changes nothing.
        if (data == null) {
            return;
        }
        if (requestCode == PICK_DELIVERY_REQUEST_CODE && data.hasExtra("data")) {
            // Only the first path is used, matching the single-pick setup; an empty or missing
            // list is ignored.
            List<String> list = (List<String>) data.getSerializableExtra("data");
            if (list == null || list.size() < 1)
                return;
            mCpvDelivery.setButDelete(View.VISIBLE);
            mCpvDelivery.getIvPicture().setVisibility(View.VISIBLE);
            mCpvDelivery.getIvPicture().setWillNotDraw(false);
            // The same path is both drawn into the preview and kept as the File that the save
            // button uploads.
            Glide.with(getContext()).load(list.get(0).toString()).into(mCpvDelivery.getIvPicture());
            mDeliverVoucherFile = new File(list.get(0).toString());
        }
    }

    @Override
    public void addReturnSuccess(String returnQuantity) {
        // The form is locked and the save button disabled, so the saved record cannot be changed
        // or submitted a second time.
        hideButton();
        mComplete.setEnabled(false);
        String message = String.format("添加回料记录成功，是否需要马上请检，点击“请检”按钮请检任务将会发送到检验室，回料数量是：%s,请检后不允许修改回料数量，是否确定？", returnQuantity);
        // The span covers the first place the quantity text appears, e.g. "30" inserted gives
        // start = its index and end = start + 2.
        int start = message.indexOf(returnQuantity);
        int end = start + returnQuantity.length();
        SpannableString string = new SpannableString(message);
        string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor))), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Closing the dialog and the left button both lead to jumpDetail; only the right button
        // calls goCheck.
        new JndDialog.Builder(getContext())
                .setTitleText("提示")
                .setSpannableStringMessage(string)
                .setLeftButtonText("稍后请检")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.dialogCancelColor)))
                .setRightButtonText("请检")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onClose() {
                        super.onClose();
                        //稍后请检
                        mPresenter.jumpDetail();
                    }

                    @Override
                    public void onLeftButtonClick(JndDialog dialog) {
                        super.onLeftButtonClick(dialog);
                        dialog.dismiss();
                        mPresenter.jumpDetail();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog dialog) {
                        //马上请检
                        dialog.dismiss();
                        mPresenter.goCheck();
                    }
                })
                .create()
                .show();

    }

    @Override
    public void showError(List<Integer> resId) {
        // Each id in the list gets its own hint, so several fields can show errors at once; ids
        // not listed here are skipped.
        for (int i = 0; i < resId.size(); i++) {
            if (resId.get(i) == R.id.ct_expiry_date) {//未填写包材有效期
                mCtExpiryDate.setErrorHint("请选择包材有效期");
            } else if (resId.get(i) == R.id.et_quantity) {//未填写件数
                mEtQuantity.setErrorHint("请输入件数");
            } else if (resId.get(i) == R.id.et_return_no) {//没写回料批号
                mEtReturnNo.setErrorHint("请输入回料批号");
            } else if (resId.get(i) == R.id.ct_return_date) {//回料日期未写
                mCtReturnDate.setErrorHint("请选择回料日期");
            } else if (resId.get(i) == R.id.et_return_quantity) {//回料数量
                mEtReturnQuantity.setErrorHint("请输入回料数量");
            }
        }
    }

    @Override
    public void onDeletePic(Boolean delete, String msg) {
        // Only a true result changes the view; false leaves the picture and the file as they are.
        if (delete) {
            // Posted to the UI thread so the presenter may report the result from any thread. The
            // preview and delete button are hidden and the picked file is cleared here.
            getActivity().runOnUiThread(() -> {
                mDeliverVoucherFile = null;
                mCpvDelivery.setButDelete(View.GONE);
                mCpvDelivery.getIvPicture().setVisibility(View.GONE);
                mCpvDelivery.getIvPicture().setWillNotDraw(true);
            });
        }
    }

    @Override
    public void notifyDataAll() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Disables every input, both adapters' editing and the two header buttons; the delete button
     * is hidden but the preview stays visible.
     */
    private void hideButton() {
        //禁止填写，并隐藏操作按钮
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


    @Override
    public void setExpirationDate(Long expirationDate) {
        // Null or a value of 0 or less leaves the picker editable; a positive timestamp is shown
        // and locked, e.g. 0 keeps the default date and editing.
        if (expirationDate == null) {
            mCtExpiryDate.enable();
        } else if (expirationDate > 0) {//有效
            mCtExpiryDate.disEnable();
            mCtExpiryDate.setDate(expirationDate);
        } else {//长期
            mCtExpiryDate.enable();
        }
    }

    @Override
    public void setExpirationDateLong() {
        // Clears the shown date and restores tomorrow as the earliest choice so the user must pick
        // a new expiry date.
        mCtExpiryDate.enable();
        mCtExpiryDate.setStartDate(mTomorrowCalendar);
        mCtExpiryDate.setText("");
    }


    @Override
    public void showPosError(Integer index) {

        // Scrolls the main list so the row at the given position comes into view.
        mRecyclerView.smoothScrollToPosition(index);
    }


    @Override
    public void setReturnDate(Long returnDate) {
        mCtReturnDate.setDate(returnDate);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // The detail page takes this fragment's place, with the bundle passed on to it.
        removeFragmentAndAddFragment(AddReturnRecordFragment.this, new ReturnRecordDetailFragment(), bundle);

    }


    /**
     * -----------------------------------------------------添加----------------------------------------------------------
     */

    @Override
    public void onDestroyView() {
        // The keyboard helper is released before the view is torn down; it is null only if onView
        // never ran.
        if (mSoftKeyboardStateHelper != null) {
            mSoftKeyboardStateHelper.onDestory();
        }
        super.onDestroyView();
    }
}
