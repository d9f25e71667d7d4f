/*
 * Edits one existing return record, whose id arrives in the bundle under "id" and is sent to the
 * presenter by getData. The presenter answers through the View callbacks in this class: purchase
 * details and the returnable-weight cap, the weight table rows, the saved record values and
 * picture, the piece list, and the expiry date. Almost every listener is supplied by mPresenter,
 * so onView needs initPresenter to have run first. Saving runs checkData, requires a delivery-note
 * picture and then uploads it. On success addReturnSuccess locks the form and offers to request
 * inspection through goCheck, or to leave.
 */
package com.drarovia.purchase.material.returnrecord.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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
import com.drarovia.api.purchase.out.PlantrawPutApplyOut;
import com.drarovia.api.purchase.out.PlantrawPutPieceOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.orderpurchase.view.MaterialOrderDetailFragment;
import com.drarovia.purchase.material.returnrecord.adapter.EditReturnRecordAdapter;
import com.drarovia.purchase.material.returnrecord.adapter.EditReturnRecordEditWeightAdapter;
import com.drarovia.purchase.material.returnrecord.contract.IEditReturnRecordContract;
import com.drarovia.purchase.material.returnrecord.presenter.EditReturnRecordPresenterImpl;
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

/**
 * 编辑回料记录
 */
public class EditReturnRecordFragment extends JndFragment implements
        IEditReturnRecordContract.View  {
    private JndEditTextView mEtReturnNo;
    private JndEditTextView mEtReturnWeight;
    private MyChooseTextView mCtReturnDate;
    private MyChooseTextView mCtExpiryDate;
    private JndEditTextView mEtQuantity;
    private JndGridLayout mKeyRemark;

    private ChoosePictureView mCpvDelivery;

    private RecyclerView mRecyclerView;
    private TitleBarRightView mComplete;

    private EditReturnRecordAdapter mAdapter;
    private EditReturnRecordEditWeightAdapter mAddReturnRecordEditWeightAdapter;
    private IEditReturnRecordContract.Presenter mPresenter;
    /**
     * Set only by onActivityResult when a new picture is picked; cleared by a successful delete.
     */
    private File mDeliverVoucherFile;// 送货单图片
    /**
     * URL of the already saved picture from setReturnRecordInfo; emptied by a successful delete,
     * so it and mDeliverVoucherFile together tell whether any picture exists.
     */
    private String mDeliverVoucherImg;// 送货单图片路径

    private long mId;


    /**
     * Sent to the picker in chooseImage and matched again in onActivityResult; both must use the
     * same value.
     */
    public final static int PICK_DELIVERY_REQUEST_CODE = 0x2970;

    private RecyclerView mTableItems;
    private LinearLayout mEmptyView;
    /**
     * Both are computed once in onView and reused by setExpirationDate as the earliest allowed
     * expiry date and its default value.
     */
    private Calendar mTomorrowCalendar;
    private long mTomorrow;

    private TitleBarRightView mBtnAverage, mBtnGren;


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.purchase_edit_rerurn_record));

        mComplete = TitleBarRightView.getBlueButton(getContext(),
                getString(R.string.purchase_save_return_info));

        TitleBarRightView[] titleBarRightViews = new TitleBarRightView[]{mComplete};
        titleBarView.setRightButton(titleBarRightViews);


        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(EditReturnRecordFragment.this);
            }

            @Override
            public void onRightClick(int index) {
                // Validation is done by the presenter; when it fails, the presenter is expected to
                // report errors through showError or showPosError.
                if (!mPresenter.checkData()) {
                    return;
                }
                // A picture is required: either a newly picked file or the URL already stored on
                // the record is enough.
                if (mDeliverVoucherFile == null && TextUtils.isEmpty(mDeliverVoucherImg)) {
                    showMessage("请选择送货单图片");
                    return;
                }
                // Passes the file, which is null when only the earlier URL is kept; the presenter
                // decides how to handle that case.
                mPresenter.uploadImage(mDeliverVoucherFile);
            }
        });
    }

    @Override
    public void addReturnSuccess(BigDecimal changeMin) {
        // Inputs are locked first, so the weight cannot change while the dialog asks about
        // inspection.
        hideButton();
        mComplete.setEnabled(false);
        BigDecimal b = new BigDecimal(1000);
        // Dividing by 1000 always gives a terminating decimal, so divide without a rounding mode
        // does not throw here.
        String str = MathUtil.stripTrailingZeros(changeMin.divide(b)) + "kg";
        String message = String.format("添加回料记录成功，是否需要马上请检，点击“请检”按钮请检任务将会发送到检验室，回料重量为%s,请检后不允许修改回料重量，是否确定？", str);

        // indexOf finds the first occurrence of the weight text; only that range is coloured with
        // the skin's fill colour.
        int startPos = message.indexOf(str);
        int endPos = startPos + str.length();
        SpannableString ss = new SpannableString(message);

        ForegroundColorSpan colorSpan = new
                ForegroundColorSpan(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        ss.setSpan(colorSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        new JndDialog.Builder(getContext())
                .setTitleText("提示")
                .setSpannableStringMessage(ss)
                .setLeftButtonText("稍后请检")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.dialogCancelColor)))
                .setRightButtonText("请检")
                .setButtonClick(new JndDialog.ButtonClick() {
                    //右侧按钮点击监听处理
                    @Override
                    public void onRightButtonClick(JndDialog dialog) {
                        dialog.dismiss();
                        // The dialog is dismissed before the presenter starts the inspection
                        // request.
                        mPresenter.goCheck();
                    }

                    @Override
                    public void onLeftButtonClick(JndDialog dialog) {
                        dialog.dismiss();
                        // Choosing later, or closing the dialog, leaves the screen, because the
                        // record is already saved and the form is locked.
                        removeCurrentFragment();
                    }

                    @Override
                    public void onClose() {
                        super.onClose();
                        removeCurrentFragment();
                    }
                })
                .create()
                .show();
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

    @Override
    protected void onView(View view) {

        // The list only shows one record, so pull-to-refresh and load-more are turned off.
        setRefreshAndLoadMoreEnable(false);
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, so mTomorrow is exactly one day after the moment
        // the view was built.
        mTomorrow = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
        mTomorrowCalendar = Calendar.getInstance();
        mTomorrowCalendar.setTimeInMillis(mTomorrow);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Two adapters share one presenter: mAdapter drives the outer list with the header and
        // footer, and the weight adapter drives the nested table inside the header.
        mAdapter = new EditReturnRecordAdapter(mPresenter);
        mAddReturnRecordEditWeightAdapter = new EditReturnRecordEditWeightAdapter(mPresenter);
        View headView = getLayoutInflater().inflate(R.layout.purchase_view_edit_return_record_header, null);
        View footView = getLayoutInflater().inflate(R.layout.purchase_view_edit_return_record_footer, null);

        mKeyRemark = headView.findViewById(R.id.key_remark);

        mBtnAverage = headView.findViewById(R.id.btn_average);
        mBtnAverage.setOnClickListener2(mPresenter.onAverageClick());

        mBtnGren = headView.findViewById(R.id.btn_gren);
        mBtnGren.setOnClickListener2(mPresenter.onGrenClick());

        // 回料重量
        mEtReturnWeight = headView.findViewById(R.id.et_return_weight);
        // 回料批号
        mEtReturnNo = headView.findViewById(R.id.et_return_no);
        // 件数
        mEtQuantity = headView.findViewById(R.id.et_quantity);
        // Quantity accepts whole numbers from 1 to 1000.
        mEtQuantity.getInputText().setValueRangeIntFilter(1, 1000L);
        mEtQuantity.setOnTextChange(mPresenter.onQuantityTextChange());


        // 送货单图片
        mCpvDelivery = footView.findViewById(R.id.cpv_delivery);

        mCpvDelivery.setOnClickListener(mPresenter.onChoosePicClick());
        mCpvDelivery.getIvPicture().setOnClickListener(mPresenter.onCpvDeliveryClick());
        mCpvDelivery.getButDelete().setOnClickListener(mPresenter.onDeletePicClick());
        // 回料重量监听
        mEtReturnWeight.setOnTextChange(mPresenter.onReturnWeightTextChange());

        // Starting weight filter; setPurchaseDetails replaces the upper bound with the returnable
        // weight once it is known.
        mEtReturnWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0000000001001")
                , new BigDecimal("1513480489517.997")
                , 13);

        // 回料批号监听
        mEtReturnNo.setOnTextChange(mPresenter.onReturnNoTextChange());

        // 回料日期
        mCtReturnDate = headView.findViewById(R.id.ct_return_date);
        mCtReturnDate.setTimeCallback(mPresenter.onReturnDateTimeCallback());
        mCtReturnDate.setOnCloseListener(mPresenter.onCloseReturnDateListener());

        // 有效日期
        mCtExpiryDate = headView.findViewById(R.id.ct_expiry_date);
        mCtExpiryDate.setTimeCallback(mPresenter.onExpiryDateTimeCallback());
        mCtExpiryDate.setOnCloseListener(mPresenter.onCloseExpiryDateListener());


        // 回料日期可选范围：不晚于今天
        Calendar calendarStart = Calendar.getInstance();
        // Time 0 is the epoch start, so in practice only the upper bound restricts the return
        // date.
        calendarStart.setTimeInMillis(0);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(System.currentTimeMillis());

        mCtReturnDate.setStartDate(calendarStart);
        mCtReturnDate.setEndDate(calendarEnd);


        mTableItems = headView.findViewById(R.id.table_items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mTableItems.setLayoutManager(layoutManager);
        mTableItems.setAdapter(mAddReturnRecordEditWeightAdapter);

        mEmptyView = headView.findViewById(R.id.empty_view);

        mEmptyView.setBackgroundResource(SkinUtil.getInstance()
                .getDrawableResourceName(getContext(),
                        R.drawable.purchase_background_two_line_in_left_right_bottom));

        // The header and footer must be attached before the adapter is set on the RecyclerView, so
        // that they are laid out as list items around the piece rows.
        mAdapter.addHeaderView(headView);
        mAdapter.addFooterView(footView);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);


        // Keyboard show and hide events for the whole list are handled by the presenter.
        new SoftKeyboardStateHelper(mRecyclerView)
                .addSoftKeyboardStateListener(mPresenter.onSoftKeyboardStateListener());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The record id defaults to 0 when the bundle has no "id".
        mId = bundle.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getUpInitPlantrawPutInfoById(mId);

    }

    @Override
    public void setPurchaseDetails(List<KeyValueBean> keyValueBeans, String canReturnWeight) {
        mKeyRemark.setData(keyValueBeans);


        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int index, int childIndex, int columnIndex) {
                // Taps are told apart by comparing the key text with string resources, so only the
                // purchase order code and the factory raw material number react.
                if (getContext().getString(R.string.purchase_key_purchase_order_code)
                        .equals(keyValueBean.getKey())) {
                    mPresenter.onOrderNoClick();
                } else if (getContext().getString(R.string.purchase_key_factory_raw_material_number)
                        .equals(keyValueBean.getKey())) {
                    mPresenter.onFactoryRawMaterialNumber();
                }
            }
        });

        // Filters are cleared before the new range is set, so the earlier cap from onView does not
        // stay in force alongside the new one.
        mEtReturnWeight.getInputText().removeAllFilters();
        mEtReturnWeight.getInputText().setValueRangeFloatBigDecimalFilter(
                new BigDecimal("0.0000000001001")
                , new BigDecimal(canReturnWeight), 13);
    }

    @Override
    public void showTableData(List<PlantrawPutApplyOut> plantrawPutApplyOut) {

        // Both null and empty lists show the empty placeholder; the list is still handed to the
        // adapter either way.
        if (plantrawPutApplyOut != null && plantrawPutApplyOut.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }

        mAddReturnRecordEditWeightAdapter.setList(plantrawPutApplyOut);
    }

    @Override
    public void setReturnRecordInfo(String returnWeight, Long returnDate,
                                    String returnNo, String quantity, Long expiryDate,
                                    String photoUrl) {
        // Keeping the URL lets a save pass the picture check without picking a new file.
        mDeliverVoucherImg = photoUrl;
        mEtReturnWeight.setText(returnWeight);
        mCtReturnDate.setDate(returnDate);

        mEtReturnNo.setText(returnNo);
        mEtQuantity.setText(quantity);

        mCtExpiryDate.setDate(expiryDate);
        // The loaded expiry date is shown read-only.
        mCtExpiryDate.disEnable();

        // With a URL the picture and its delete button are shown; without one both are hidden and
        // the image view skips drawing.
        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(getContext()).load(photoUrl).into(mCpvDelivery.getIvPicture());
            mCpvDelivery.setButDelete(View.VISIBLE);
            mCpvDelivery.getIvPicture().setVisibility(View.VISIBLE);
            mCpvDelivery.getIvPicture().setWillNotDraw(false);
        } else {
            mCpvDelivery.setButDelete(View.GONE);
            mCpvDelivery.getIvPicture().setVisibility(View.GONE);
            mCpvDelivery.getIvPicture().setWillNotDraw(true);
        }
    }

    @Override
    public void setPlantrawPutPiece(List<PlantrawPutPieceOut> plantrawPutPieceOuts) {
        mAdapter.setList(plantrawPutPieceOuts);
    }

    @Override
    public void choosePic() {
        chooseImage();
    }

    @Override
    public void deletePic() {
        // Asks for confirmation first; the presenter deletes the picture and then reports back
        // through onDeletePic.
        JNDDialogUtils.showCloseDialog(getContext(), getString(R.string.purchase_delete_pic_warning),
                dialog ->
                        mPresenter.deleteDeliverVoucherImg());
    }

    @Override
    public void jumpMaterialOrderDetail(Bundle bundle) {
        addFragment(new MaterialOrderDetailFragment(), bundle);
    }

    @Override
    public void jumpShowPic(String url) {
        Bundle bundle = new Bundle();
        ArrayList<String> strings = new ArrayList<>();
        // An empty URL falls back to the local file path; when neither exists, the viewer gets an
        // empty list.
        if (TextUtils.isEmpty(url)) {
            if (mDeliverVoucherFile != null) {
                strings.add(mDeliverVoucherFile.getAbsolutePath());
            }
        } else {
            strings.add(url);
        }
        bundle.putStringArrayList("picture_list", strings);
        bundle.putInt("picture_pos", 0);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void jumpFactoryRawMaterialDetail(Bundle bundle) {

        // This detail screen is resolved from a class-name string, so renaming that class breaks
        // this jump without a compile error.
        addFragment(getFragment("com.drarovia.jndexploit.plantmaterial.view" +
                ".PlantMaterialDetailByPurchaseFragment"), bundle);
    }

    @Override
    public void jumpMaterialSubscribeDetail(Bundle bundle) {
        addFragment(new MaterialSubscribeDetailFragment(),
                bundle);
    }


    /**
     * Toolbar and status bar colours follow the current skin; BaseApp.skin_2 equal to 1 selects
     * the normal colours, any other value the dark ones.
     */
    private void chooseImage() {
        int toolbarColor;
        int statusBarColor;
        if (BaseApp.skin_2 == 1) {
            toolbarColor = ContextCompat.getColor(getContext(), R.color.actionbar_color);
            statusBarColor = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color);
        } else {
            toolbarColor = ContextCompat.getColor(getContext(), R.color.actionbar_color_dark);
            statusBarColor = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color_dark);
        }
        // Single-pick mode with camera allowed; the result comes back through onActivityResult
        // under PICK_DELIVERY_REQUEST_CODE.
        new PickConfig.Builder(this)
                .maxPickSize(1).isneedcamera(true).spanCount(4)
                .setRequestCode(PICK_DELIVERY_REQUEST_CODE)
                .actionBarcolor(toolbarColor)
                .statusBarcolor(statusBarColor)
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick can return without an Intent, so this case returns early.
        if (data == null) {
            return;
        }

        if (requestCode == PICK_DELIVERY_REQUEST_CODE) {
            if (data.hasExtra("data")) {
                // The picker returns its paths as a serializable list under "data"; only the first
                // entry is used.
                List mPaths = (List) data.getSerializableExtra("data");
                if (mPaths != null && mPaths.size() >= 1) {
                    mCpvDelivery.setButDelete(View.VISIBLE);
                    mCpvDelivery.getIvPicture().setVisibility(View.VISIBLE);
                    mCpvDelivery.getIvPicture().setWillNotDraw(false);
                    Glide.with(getContext()).load(mPaths.get(0).toString()).into(mCpvDelivery.getIvPicture());
                    // The new file takes precedence for upload, while mDeliverVoucherImg is left
                    // as it was.
                    mDeliverVoucherFile = new File(mPaths.get(0).toString());
                }
            }
        }
    }

    @Override
    public void showError(List<Integer> errorIds) {
        for (int i = 0; i < errorIds.size(); i++) {
            if (errorIds.get(i) == R.id.ct_expiry_date) {
                mCtExpiryDate.setErrorHint("请选择原料有效期");
            } else if (errorIds.get(i) == R.id.et_quantity) {
                mEtQuantity.setErrorHint("请输入件数");
            } else if (errorIds.get(i) == R.id.et_return_no) {
                mEtReturnNo.setErrorHint("请输入回料批号");
            } else if (errorIds.get(i) == R.id.ct_return_date) {
                mCtReturnDate.setErrorHint("请选择回料日期");
            } else if (errorIds.get(i) == R.id.et_return_weight) {
                mEtReturnWeight.setErrorHint("请输入回料重量");
            }
        }
    }

    @Override
    public void showPosError(Integer pos) {
        // Scrolls the outer list to the item position the presenter reports as invalid.
        mRecyclerView.smoothScrollToPosition(pos);
    }

    @Override
    public void onDeletePic(Boolean isSuccess, String message) {
        // A failed delete changes nothing, and message is not shown here.
        if (isSuccess) {
            mDeliverVoucherFile = null;
            mDeliverVoucherImg = "";
            // Only the view changes are posted to the UI thread; the fields are cleared right
            // away.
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


    /**
     * Used after a successful save: it locks every input, both adapters and the picture delete
     * button, and hides the average and gren buttons.
     */
    private void hideButton() {
        mEtReturnWeight.setEnabled(false);
        mCtReturnDate.disEnable();
        mEtReturnNo.setEnabled(false);
        mEtQuantity.setEnabled(false);
        mCtExpiryDate.disEnable();
        mAdapter.setEditEnable(false);
        mAddReturnRecordEditWeightAdapter.setEditEnable(false);
        mCpvDelivery.getButDelete().setVisibility(View.GONE);
        mBtnAverage.setVisibility(View.GONE);
        mBtnGren.setVisibility(View.GONE);
    }

    @Override
    public void setExpirationDate(Long time) {
        // A positive time fixes the expiry date and locks it; zero or a negative value lets the
        // user pick, with tomorrow as both the earliest date and the default.
        if (time > 0) {
            mCtExpiryDate.setDate(time);
            mCtExpiryDate.disEnable();
        } else {
            mCtExpiryDate.enable();
            mCtExpiryDate.setStartDate(mTomorrowCalendar);
            mCtExpiryDate.setDate(mTomorrow);
        }
    }


}
