/*
 * Lets the user add a return record for the purchase order whose id arrives in the fragment
 * arguments, with AddReturnRecordPresenterImpl holding the data and logic. The fragment wires the
 * header inputs, the detail lists and the footer picture picker to listeners supplied by the
 * presenter. It then draws whatever the presenter pushes back through the contract View methods.
 * Loading starts in getData, while saving runs checkData, requires a chosen delivery-note picture,
 * then uploads it. The addReturnSuccess callback locks all inputs and offers to send an inspection
 * task. mDeliverVoucherFile is the shared state read and written by the picker result, the
 * preview, the delete callback and the save button.
 */
package com.drarovia.purchase.material.returnrecord.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.MathUtil;
import com.base.tools.SoftKeyboardStateHelper;
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.orderpurchase.view.MaterialOrderDetailFragment;
import com.drarovia.purchase.material.returnrecord.adapter.AddReturnRecordAdapter;
import com.drarovia.purchase.material.returnrecord.adapter.AddReturnRecordEditWeightAdapter;
import com.drarovia.purchase.material.returnrecord.bean.ReturnRecordItem;
import com.drarovia.purchase.material.returnrecord.contract.IAddReturnRecordContract;
import com.drarovia.purchase.material.returnrecord.presenter.AddReturnRecordPresenterImpl;
import com.drarovia.purchase.material.storesubscribe.view.MaterialSubscribeDetailFragment;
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
     * Request code passed to the picture picker and checked in onActivityResult, so only results
     * from that picker set the delivery-note picture.
     */
    public static final int PICK_DELIVERY_REQUEST_CODE = 10608;
    private IAddReturnRecordContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private AddReturnRecordAdapter mAdapter;
    private AddReturnRecordEditWeightAdapter mAddReturnRecordEditWeightAdapter;
    /**
     * Purchase id read from the "id" argument and handed to the presenter in getData.
     */
    private long mId;
    private JndGridLayout mKeyRemark;
    private TitleBarRightView mBtnAverage;
    private TitleBarRightView mBtnGren;
    private TitleBarRightView mComplete;
    private JndEditTextView mEtReturnWeight;
    private MyChooseTextView mCtReturnDate;
    private JndEditTextView mEtReturnNo;
    private JndEditTextView mEtQuantity;
    private MyChooseTextView mCtExpiryDate;
    private ChoosePictureView mCpvDelivery;
    /**
     * Local delivery-note image chosen in the picker. It is null until a picture is picked and is
     * set back to null after a confirmed delete. Saving is refused while it is null.
     */
    private File mDeliverVoucherFile;
    private RecyclerView mTableItems;
    private LinearLayout mEmptyView;
    private SoftKeyboardStateHelper mSoftKeyboardStateHelper;
    /**
     * Set once in onView to the current time plus one day. It is not aligned to midnight, so the
     * earliest expiry day depends on when the screen opened.
     */
    private long mTomorrow;
    private Calendar mTomorrowCalendar;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.purchase_add_rerurn_record));
        mComplete = TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_save_return_info));
        titleBarView.setRightButton(new TitleBarRightView[]{mComplete});
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }

            @Override
            public void onRightClick(int index) {
                // Field validation runs before the picture check, so bad field input blocks saving
                // even when a picture exists.
                if (!mPresenter.checkData()) {
                    return;
                }
                if (mDeliverVoucherFile == null) {
                    showMessage("请选择送货单图片");
                    // The footer with the picture picker is the last adapter item, so scrolling to
                    // the final position brings it into view.
                    mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                    return;
                }
                // Only reached with both valid fields and a picture file.
                mPresenter.uploadImage(mDeliverVoucherFile);
            }
        });
    }

    //添加回料记录成功
    @Override
    public void addReturnSuccess(BigDecimal returnWeight) {
        //隐藏编辑按钮
        hideButton();
        //更改保存按钮状态
        mComplete.setEnabled(false);

        //弹框
        BigDecimal textBigDecimal = returnWeight.divide(new BigDecimal(1000));
        // The weight is divided by 1000 and shown with a "kg" suffix. For example, 2500 becomes
        // 2.5 and prints as "2.5kg". Dividing by 1000 always terminates, so BigDecimal.divide
        // cannot throw here.
        String weight = MathUtil.stripTrailingZeros(textBigDecimal) + "kg";
        String message = String.format("添加回料记录成功，是否需要马上请检，点击“请检”按钮请检任务将会发送到检验室，回料重量为%s,请检后不允许修改回料重量，是否确定？", weight);
        // The template text before %s contains no digits, so the first match of the weight string
        // is the inserted value. The span therefore covers just that weight.
        int start = message.indexOf(weight);
        int end = start + weight.length();
        SpannableString spannableString = new SpannableString(message);
        // The highlight colour is resolved through the skin, so it follows the active theme.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor))), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The left button ("later") and closing the dialog both go to the record detail. Only the
        // right button triggers the inspection request through goCheck.
        JndDialog dg = new JndDialog.Builder(getContext()).setTitleText("提示").setSpannableStringMessage(spannableString)
                .setLeftButtonText("稍后请检").setLeftButtonBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.dialogCancelColor)))
                .setRightButtonText("请检").setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onClose() {
                        super.onClose();
                        mPresenter.jumpDetail();
                    }

                    @Override
                    public void onLeftButtonClick(JndDialog mDialog) {
                        super.onLeftButtonClick(mDialog);
                        mDialog.dismiss();
                        mPresenter.jumpDetail();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog mDialog) {
                        mDialog.dismiss();
                        //请检
                        mPresenter.goCheck();
                    }
                }).create();
        dg.show();
    }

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

    @Override
    protected void onView(View view) {
        // This form is not a paged list, so pull-to-refresh and load-more are turned off.
        setRefreshAndLoadMoreEnable(false);
        //列表
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new AddReturnRecordAdapter(mPresenter);
        mAddReturnRecordEditWeightAdapter = new AddReturnRecordEditWeightAdapter(mPresenter);
        //头文件的view
        View headerView = getLayoutInflater().inflate(R.layout.purchase_view_add_return_record_header, null);
        //尾部
        View footerView = getLayoutInflater().inflate(R.layout.purchase_view_add_return_record_footer, null);
        mKeyRemark = headerView.findViewById(R.id.key_remark);
        //平均分配添加回料
        mBtnAverage = headerView.findViewById(R.id.btn_average);
        // The fragment only attaches the listeners here; the logic behind each button and field
        // lives in the presenter.
        mBtnAverage.setOnClickListener2(mPresenter.onAverageClick());
        mBtnGren = headerView.findViewById(R.id.btn_gren);
        mBtnGren.setOnClickListener2(mPresenter.onGrenClick());
        //回料重量
        mEtReturnWeight = headerView.findViewById(R.id.et_return_weight);
        // This starting range is only in place until setPurchaseDetails replaces it with the real
        // upper bound from the loaded order.
        mEtReturnWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0000000001001"), new BigDecimal("1513480489517.997"), 13);
        // 回料批号
        mEtReturnNo = headerView.findViewById(R.id.et_return_no);
        //件数
        mEtQuantity = headerView.findViewById(R.id.et_quantity);
        // Piece count input is limited to whole numbers from 1 to 1000.
        mEtQuantity.getInputText().setValueRangeIntFilter(1, 1000);
        mEtQuantity.setOnTextChange(mPresenter.onQuantityTextChange());
        //送货单图片
        mCpvDelivery = footerView.findViewById(R.id.cpv_delivery);
        mCpvDelivery.setOnClickListener(mPresenter.onChoosePicClick());
        // The preview stays hidden until onActivityResult loads a picked picture into it.
        mCpvDelivery.getIvPicture().setVisibility(View.GONE);
        mCpvDelivery.getIvPicture().setOnClickListener(mPresenter.onCpvDeliveryClick());
        mCpvDelivery.getButDelete().setOnClickListener(mPresenter.onDeletePicClick());

        mEtReturnWeight.setOnTextChange(mPresenter.onReturnWeightTextChange());
        mEtReturnNo.setOnTextChange(mPresenter.onReturnNoTextChange());
        mEtReturnNo.setOnFocusChangeListener(mPresenter.onFocusChangeListener());
        //回料日期
        mCtReturnDate = headerView.findViewById(R.id.ct_return_date);
        mCtReturnDate.setTimeCallback(mPresenter.onReturnDateTimeCallback());
        mCtReturnDate.setOnCloseListener(mPresenter.onCloseReturnDateListener());
        //原料有效期
        mCtExpiryDate = headerView.findViewById(R.id.ct_expiry_date);
        mCtExpiryDate.setTimeCallback(mPresenter.onExpiryDateTimeCallback());
        mCtExpiryDate.setOnCloseListener(mPresenter.onCloseExpiryDateListener());


        //获取第二天
        mTomorrow = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
        mTomorrowCalendar = Calendar.getInstance();
        mTomorrowCalendar.setTimeInMillis(mTomorrow);
        //原料有效期最早只能选择第二天
        mCtExpiryDate.setStartDate(mTomorrowCalendar);
        //回料日期开始时间不限
        Calendar startDate = Calendar.getInstance();
        // The epoch (time 0) is used as the lower bound, so any past return date can be chosen.
        startDate.setTimeInMillis(0);

        //回料日期不能晚于当前时间
        Calendar endDate = Calendar.getInstance();
        // The upper bound is fixed when the view is built, so a future return date cannot be
        // selected.
        endDate.setTimeInMillis(System.currentTimeMillis());

        mCtReturnDate.setStartDate(startDate);
        mCtReturnDate.setEndDate(endDate);


        //基础物料列表
        mTableItems = headerView.findViewById(R.id.table_items);
        mTableItems.setLayoutManager(new LinearLayoutManager(getContext()));
        mTableItems.setAdapter(mAddReturnRecordEditWeightAdapter);
        //整个明细的列表的无状态视图
        mEmptyView = headerView.findViewById(R.id.empty_view);
        mEmptyView.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom));

        //添加头文件和尾文件
        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        //键盘显示隐藏控制
        mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(mRecyclerView);
        mSoftKeyboardStateHelper.addSoftKeyboardStateListener(mPresenter.onSoftKeyboardStateListener());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 when "id" is absent.
        mId = bundle.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailById(mId);
    }

    @Override
    public void setPurchaseDetails(List<KeyValueBean> dataList, String returnWeight) {
        mKeyRemark.setData(dataList);
        // A click is routed by comparing the tapped key with the order-number and
        // factory-material-number labels. Taps on any other key do nothing.
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int x, int y, int position) {
                if (getContext().getString(R.string.purchase_key_purchase_order_code).equals(keyValueBean.getKey())) {
                    mPresenter.onOrderNoClick();
                } else if (getContext().getString(R.string.purchase_key_factory_raw_material_number).equals(keyValueBean.getKey())) {
                    mPresenter.onFactoryRawMaterialNumber();
                }
            }
        });
        // The old filters are cleared first so the new range does not stack with the placeholder
        // one. returnWeight must be a numeric string, because new BigDecimal throws on anything
        // else.
        mEtReturnWeight.getInputText().removeAllFilters();
        mEtReturnWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0000000001001"), new BigDecimal(returnWeight), 13);
        // The field is prefilled with the maximum allowed weight.
        mEtReturnWeight.setText(returnWeight);
    }

    @Override
    public void showTableData(List<PlantrawApplyDetail> list) {
        // The empty view shows for a null or empty list, but the adapter still receives the list
        // either way.
        if (list != null && list.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        mAddReturnRecordEditWeightAdapter.setList(list);
    }

    @Override
    public void setList(List<ReturnRecordItem> returnRecordItemList) {
        mAdapter.setList(returnRecordItemList);
        //清除件数焦点并隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) mEtQuantity.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mEtQuantity.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(mEtQuantity.getWindowToken(), 0);
    }

    @Override
    public void jumpMaterialOrderDetail(Bundle bundle) {
        addFragment(new MaterialOrderDetailFragment(), bundle);
    }

    @Override
    public void jumpFactoryRawMaterialDetail(Bundle bundle) {
        // The target fragment is looked up by its class name instead of being referenced as a
        // type.
        addFragment(getFragment("com.drarovia.jndexploit.plantmaterial.view.PlantMaterialDetailByPurchaseFragment"), bundle);
    }

    @Override
    public void jumpMaterialSubscribeDetail(Bundle bundle) {
        addFragment(new MaterialSubscribeDetailFragment(), bundle);
    }

    @Override
    public void choosePic() {
        chooseImage();
    }


    @Override
    public void deletePic() {
        // The delete happens only after confirmation. The presenter then reports the result
        // through onDeletePic.
        JNDDialogUtils.showCloseDialog(getContext(), getString(R.string.purchase_delete_pic_warning), dialog -> mPresenter.deleteDeliverVoucherImg());
    }

    @Override
    public void jumpShowPic(String path) {
        Bundle bundle = new Bundle();
        ArrayList<String> pathList = new ArrayList<>();
        //判断本地是否有图片
        if (TextUtils.isEmpty(path)) {
            if (mDeliverVoucherFile != null) {
                pathList.add(mDeliverVoucherFile.getAbsolutePath());
            }
        } else {
            pathList.add(path);
        }
        bundle.putStringArrayList("picture_list", pathList);
        bundle.putInt("picture_pos", 0);
        addFragment(new ShowPictureFragment(), bundle);
    }


    private void chooseImage() {
        int actionbarcolor;
        int statusBarcolor;
        // The skin flag picks light or dark picker colours. Any value other than 1 falls back to
        // the dark ones.
        if (BaseApp.skin_2 == 1) {
            actionbarcolor = ContextCompat.getColor(getContext(), R.color.actionbar_color);
            statusBarcolor = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color);
        } else {
            actionbarcolor = ContextCompat.getColor(getContext(), R.color.actionbar_color_dark);
            statusBarcolor = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color_dark);
        }
        // Opens a single-pick picker with a camera option. Its result comes back to
        // onActivityResult tagged with PICK_DELIVERY_REQUEST_CODE.
        new PickConfig.Builder(this)
                .maxPickSize(1)
                .isneedcamera(true)
                .spanCount(4)
                .setRequestCode(PICK_DELIVERY_REQUEST_CODE)
                .actionBarcolor(actionbarcolor)
                .statusBarcolor(statusBarcolor)
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result data, such as after a cancel, the previously chosen picture is kept.
        if (data == null) {
            return;
        }
        // The "data" extra holds a list of picked paths. Only the first entry is used, matching
        // maxPickSize(1).
        if ((requestCode == PICK_DELIVERY_REQUEST_CODE) && (data.hasExtra("data"))) {
            List<?> list = (List<?>) data.getSerializableExtra("data");
            if (null != list && list.size() >= 1) {
                mCpvDelivery.setButDelete(View.VISIBLE);
                mCpvDelivery.getIvPicture().setVisibility(View.VISIBLE);
                mCpvDelivery.getIvPicture().setWillNotDraw(false);
                Glide.with(getContext()).load(list.get(0).toString()).into(mCpvDelivery.getIvPicture());
                // The file kept here is what the save button later uploads.
                mDeliverVoucherFile = new File(list.get(0).toString());
            }
        }
    }

    @Override
    public void showError(List<Integer> indexList) {
        // Each entry is a view id naming an invalid field and is mapped to that field's error
        // hint. Ids not listed here are ignored.
        for (int i = 0; i < indexList.size(); i++) {
            if (indexList.get(i) == R.id.ct_expiry_date) {
                //请选择原料有效期
                mCtExpiryDate.setErrorHint("请选择原料有效期");
            } else if (indexList.get(i) == R.id.et_quantity) {
                //请输入件数
                mEtQuantity.setErrorHint("请输入件数");
            } else if (indexList.get(i) == R.id.et_return_no) {
                //请输入回料批号
                mEtReturnNo.setErrorHint("请输入回料批号");
            } else if (indexList.get(i) == R.id.ct_return_date) {
                //请选择回料日期
                mCtReturnDate.setErrorHint("请选择回料日期");
            } else if (indexList.get(i) == R.id.et_return_weight) {
                //请输入回料重量
                mEtReturnWeight.setErrorHint("请输入回料重量");
            }
        }
    }

    @Override
    public void showPosError(int pos) {
        // Scrolls the main list so the item at the given position is visible.
        mRecyclerView.smoothScrollToPosition(pos);
    }

    @Override
    public void onDeletePic(Boolean isDelete, String path) {
        if (isDelete) {
            mDeliverVoucherFile = null;
            // The file reference is cleared right away, while the view changes are posted to the
            // UI thread.
            getActivity().runOnUiThread(() -> {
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

    //隐藏编辑按钮，编辑状态隐藏
    private void hideButton() {
        //回料重量
        mEtReturnWeight.setEnabled(false);
        //回料日期
        mCtReturnDate.disEnable();
        // 回料批号
        mEtReturnNo.setEnabled(false);
        //件数
        mEtQuantity.setEnabled(false);
        //原料有效期
        mCtExpiryDate.disEnable();
        //列表编辑状态隐藏
        mAdapter.setEditEnable(false);
        // Both the record list and the basic-material table are made read-only.
        mAddReturnRecordEditWeightAdapter.setEditEnable(false);
        //送货单图片
        mCpvDelivery.getButDelete().setVisibility(View.GONE);
        // The batch-fill buttons are hidden too, so nothing can be changed after a successful
        // save.
        mBtnAverage.setVisibility(View.GONE);
        mBtnGren.setVisibility(View.GONE);
    }

    @Override
    public void setExpirationDate(Long expirationDate) {
        // A positive expiry date is shown and locked. Zero or less unlocks the picker, restores
        // the "tomorrow" lower bound and clears the text.
        if (expirationDate > 0) {
            mCtExpiryDate.setDate(expirationDate);
            mCtExpiryDate.disEnable();
        } else {
            mCtExpiryDate.enable();
            mCtExpiryDate.setStartDate(mTomorrowCalendar);
            mCtExpiryDate.setText("");
        }
    }

    @Override
    public void setReturnDate(Long returnDate) {
        mCtReturnDate.setDate(returnDate);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // This form is removed as the detail is added, so going back does not return to the locked
        // form.
        removeFragmentAndAddFragment(this, new ReturnRecordDetailFragment(), bundle);
    }

    @Override
    public void onDestroyView() {
        // The keyboard listener is released before the view is torn down.
        if (mSoftKeyboardStateHelper != null) {
            mSoftKeyboardStateHelper.onDestory();
        }
        super.onDestroyView();
    }
}
