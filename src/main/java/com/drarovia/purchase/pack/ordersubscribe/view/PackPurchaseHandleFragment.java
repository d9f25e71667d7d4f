/*
 * Lets the user settle one pack-material purchase request by choosing purchase or no purchase,
 * entering a quantity and a planned date, and saving. The bundle supplies three ids: the order and
 * purchase ids build the presenter, and the plain id drives the detail load. The presenter fills
 * the screen back through setKeyRemark, setInfo, setPlanDate and setWeight. This view keeps the
 * current choice in mPurchaseStatus, mWeight and mPlanDate, and the Save button hands those three
 * to the presenter unchanged. Clickable figures in the summary grid call presenter jump methods,
 * and the jump methods here open the matching detail page with the extras they are given.
 */
package com.drarovia.purchase.pack.ordersubscribe.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.ordersubscribe.contract.IPackPurchaseHandleContract;
import com.drarovia.purchase.pack.ordersubscribe.presenter.PackPurchaseHandlePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DateChooseView;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PackPurchaseHandleFragment extends JndFragment implements IPackPurchaseHandleContract.View {

    private IPackPurchaseHandleContract.Presenter mPresenter;

    private JndGridLayout mKeyRemark;
    private RadioButton mRbPurchase;
    private RadioButton mRbNoPurchase;
    private JndEditTextView mEtWeight;
    private DateChooseView mCtDate;

    /**
     * Ids read from the bundle in getBundleExtras; a missing key reads as 0.
     */
    private long mId;
    private long mOrderId;
    private long mPurchaseId;
    /**
     * Decision sent on save: 1 after setPurchase (also the starting value), 2 after setNoPurchase.
     */
    private int mPurchaseStatus = 1;
    /**
     * Last weight text typed or set; it is kept while no purchase is chosen so that setPurchase
     * can restore it.
     */
    private String mWeight = "";
    /**
     * Planned date in epoch milliseconds from the picker or the presenter; 0 means no date, and
     * setPurchase then leaves the date field untouched.
     */
    private long mPlanDate = 0L;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // Built from fields that getBundleExtras fills, so those must be read first, or both ids
        // reach the presenter as 0.
        mPresenter = new PackPurchaseHandlePresenterImpl(mOrderId,mPurchaseId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("处理包材申购");
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
        titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "保存")});
        // Save passes the raw state as it stands and this view checks nothing itself;
        // setWeightError and setDateError are the hooks for showing problems back on the form.
        titleBarView.setOnRightClickListener((view, str) ->
                mPresenter.saveInfo(mPurchaseStatus,mWeight,mPlanDate));
    }

    @Override
    protected void getData() {
        // Fetches the request detail by mId; the fields are filled only through the View callbacks
        // below, not here.
        mPresenter.getSubscribeDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_pack_fragment_material_handle;
    }

    @Override
    protected void onView(View view) {
        // Refresh and load-more are switched off for this single form.
        setRefreshAndLoadMoreEnable(false);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mRbPurchase = view.findViewById(R.id.rb_purchase);
        mRbNoPurchase = view.findViewById(R.id.rb_no_purchase);
        mEtWeight = view.findViewById(R.id.et_weight);
        mCtDate = view.findViewById(R.id.ct_date);
        // Listeners are wired only after every view is found, since they use mEtWeight, mCtDate
        // and the radio buttons.
        initInput();
        initRadio();
        initChoose();
    }

    private void initChoose() {
        // Picker changes write straight into mPlanDate; the formatted text and origin arguments
        // are ignored.
        mCtDate.setTimeCallback((format, origin, date) -> mPlanDate = date);
    }

    private void initRadio() {
        // No purchase is routed through the presenter, while purchase switches the form locally at
        // once.
        mRbNoPurchase.setOnClickListener(v -> mPresenter.oneKeyNoPurchase());
        mRbPurchase.setOnClickListener(v -> setPurchase());
    }

    private void initInput() {
        // The filter limits the input to values from 1 to 1008998001.
        mEtWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1")
                ,new BigDecimal("1008998001"),0);
        // Every edit mirrors the text into mWeight, which is what Save sends.
        mEtWeight.setOnTextChange((s, start, before, count) -> mWeight = s);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        mOrderId = bundle.getLong("order_id");
        mPurchaseId = bundle.getLong("order_material_purchase_id");
    }

    @Override
    public void setNoPurchase() {
        // Disables both inputs, empties them and sets status 2; mWeight itself is not cleared, so
        // a later setPurchase can put it back.
        mRbPurchase.setChecked(false);
        mRbNoPurchase.setChecked(true);
        mEtWeight.setEnabled(false);
        mCtDate.disEnable();
        // clear the input while keeping the remembered weight for a later switch back
        mEtWeight.removeTextChangedListener();
        // With the listener detached, this empty text cannot overwrite mWeight; the listener is
        // attached again on the next line.
        mEtWeight.setText("");
        mEtWeight.setOnTextChangeByRemove((s, start, before, count) -> mWeight = s);
        mCtDate.setText("",0L);
        mPurchaseStatus = 2;
    }

    @Override
    public void setPurchase() {
        // Re-enables both inputs and restores the kept values; an empty weight or a 0 date leaves
        // its field as it is. Example: type 50, switch to no purchase, then back to purchase, and
        // the field shows 50 again.
        mRbPurchase.setChecked(true);
        mRbNoPurchase.setChecked(false);
        mEtWeight.setEnabled(true);
        mCtDate.enable();
        if(!TextUtils.isEmpty(mWeight)){
            mEtWeight.setText(mWeight);
        }
        if(mPlanDate!=0){
            mCtDate.setText(DateUtil.getDateYYYYMMDD_java(mPlanDate),mPlanDate);
        }
        mPurchaseStatus = 1;
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> data,String unitName) {
        // Each row is drawn by the render listener below and matched on its exact key text, unit
        // included, so a key with another unit or colon falls to the plain last branch. Example:
        // with unitName kg, the first branch matches only 申购未采购数量(kg)： with the full-width colon.
        mKeyRemark.setData(data);
        mKeyRemark.setOnRenderListener((v, data1) ->
        {
            // A weight sum of two splits each row between its key and its value.
            v.setWeightSum((float)2);
            if(data1!=null){
                // The four count rows share one rule: a value equal to zero (0 or 0.00 alike,
                // since compareTo ignores scale) is drawn in the normal color and its click does
                // nothing, while any other value is drawn clickable and opens its list. A value
                // that is not a number makes new BigDecimal throw.
                if(data1.getKey().equals("申购未采购数量("+unitName+")：")){
                    v.setKeyText(data1.getKey());
                    TextView textView;
                    boolean isZero;
                    if(new BigDecimal(data1.getValue()).compareTo(BigDecimal.ZERO)==0){
                        textView = v.getTextView(data1.getValue(), ContextCompat.
                                getColor(getContext(), SkinUtil.getInstance().
                                        getColorResourceName(getContext(), R.color.textColor)));
                        isZero = true;
                    }else {
                        textView = v.getTextView(data1.getValue(), ContextCompat.
                                getColor(getContext(), SkinUtil.getInstance().
                                        getColorResourceName(getContext(), R.color.textClickableColor)));
                        isZero = false;
                    }
                    v.addTextView(textView);
                    textView.setOnClickListener((VIEW)->{
                        if(!isZero){
                            mPresenter.jumpUnPurchaseDetail();
                        }
                    });
                }else if(data1.getKey().equals("已回料未处理数量("+unitName+")：")){
                    // Returned but unprocessed count: same zero rule, and a click goes to
                    // jumpUnStorage.
                    v.setKeyText(data1.getKey());
                    TextView textView;
                    boolean isZero;
                    if(new BigDecimal(data1.getValue()).compareTo(BigDecimal.ZERO)==0){
                        textView = v.getTextView(data1.getValue(), ContextCompat.
                                getColor(getContext(), SkinUtil.getInstance().
                                        getColorResourceName(getContext(), R.color.textColor)));
                        isZero = true;
                    }else {
                        textView = v.getTextView(data1.getValue(), ContextCompat.
                                getColor(getContext(), SkinUtil.getInstance().
                                        getColorResourceName(getContext(), R.color.textClickableColor)));
                        isZero = false;
                    }
                    v.addTextView(textView);
                    textView.setOnClickListener((VIEW)->{
                        if(!isZero){
                            mPresenter.jumpUnStorage();
                        }
                    });
                }else if(data1.getKey().equals("可用库存数量("+unitName+")：")){
                    // Available stock: same zero rule, and a click goes to jumpStorageDetail.
                    v.setKeyText(data1.getKey());
                    TextView textView;
                    boolean isZero;
                    if(new BigDecimal(data1.getValue()).compareTo(BigDecimal.ZERO)==0){
                        textView = v.getTextView(data1.getValue(), ContextCompat.
                                getColor(getContext(), SkinUtil.getInstance().
                                        getColorResourceName(getContext(), R.color.textColor)));
                        isZero = true;
                    }else {
                        textView = v.getTextView(data1.getValue(), ContextCompat.
                                getColor(getContext(), SkinUtil.getInstance().
                                        getColorResourceName(getContext(), R.color.textClickableColor)));
                        isZero = false;
                    }
                    v.addTextView(textView);
                    textView.setOnClickListener((VIEW)->{
                        if(!isZero){
                            mPresenter.jumpStorageDetail();
                        }
                    });
                }else if(data1.getKey().equals("已采购未回数量("+unitName+")：")){
                    // Purchased but not returned: same zero rule, and a click goes to
                    // jumpUnBackDetail.
                    v.setKeyText(data1.getKey());
                    TextView textView;
                    boolean isZero;
                    if(new BigDecimal(data1.getValue()).compareTo(BigDecimal.ZERO)==0){
                        textView = v.getTextView(data1.getValue(), ContextCompat.
                                getColor(getContext(), SkinUtil.getInstance().
                                        getColorResourceName(getContext(), R.color.textColor)));
                        isZero = true;
                    }else {
                        textView = v.getTextView(data1.getValue(), ContextCompat.
                                getColor(getContext(), SkinUtil.getInstance().
                                        getColorResourceName(getContext(), R.color.textClickableColor)));
                        isZero = false;
                    }
                    v.addTextView(textView);
                    textView.setOnClickListener((VIEW)->{
                        if(!isZero){
                            mPresenter.jumpUnBackDetail();
                        }
                    });
                }else if(data1.getKey().equals("未完成订单需求数量("+unitName+")")){
                    // This key has no trailing colon, so the colon is drawn as its own text; the
                    // key gets a drawable, and a click anywhere on the row opens the formula
                    // dialog.
                    v.setKeyText(data1.getKey());
                    v.setKeyDrawable();
                    TextView textView;
                    TextView textView1 = null;
                    boolean isZero;
                    // At zero, the colon and the value share one plain text. Otherwise the colon
                    // stays plain and only textView1 carries the value in the clickable color.
                    if(new BigDecimal(data1.getValue()).compareTo(BigDecimal.ZERO)==0){
                        textView = v.getTextView("："+data1.getValue(), ContextCompat.
                                getColor(getContext(), SkinUtil.getInstance().
                                        getColorResourceName(getContext(), R.color.textColor)));
                        isZero = true;
                        v.addTextView(textView);
                    }else {
                        textView = v.getTextView("：", ContextCompat.
                                getColor(getContext(), SkinUtil.getInstance().
                                        getColorResourceName(getContext(), R.color.textColor)));
                        textView1 = v.getTextView(data1.getValue(), ContextCompat.
                                getColor(getContext(), SkinUtil.getInstance().
                                        getColorResourceName(getContext(), R.color.textClickableColor)));
                        v.addTextView(textView,textView1);
                        isZero = false;
                    }
                    v.setOnClickListener(view -> displayCalDialog());
                    // The jump listener goes on whichever view holds the number: textView1 when
                    // the value is non-zero, otherwise the combined text, where the flag is true
                    // and the click does nothing.
                    if(textView1!=null){
                        boolean finalIsZero = isZero;
                        textView1.setOnClickListener(view12 -> {
                            if(!finalIsZero){
                                mPresenter.jumpUnFinishOrderRequireFragment();
                            }
                        });
                    }else{
                        boolean finalIsZero1 = isZero;
                        textView.setOnClickListener(view12 -> {
                            if(!finalIsZero1){
                                mPresenter.jumpUnFinishOrderRequireFragment();
                            }
                        });
                    }

                }

                else if(data1.getKey().equals("剩余数量("+unitName+")")){
                    // Remainder row: shown with its colon, never jumps, and a row click opens the
                    // formula dialog.
                    v.setKeyText(data1.getKey());
                    v.setKeyDrawable();
                    TextView textView = v.getTextView("："+data1.getValue());
                    v.addTextView(textView);
                    v.setOnClickListener(view -> displayResidueDialog());
                }else if(("包材编号：".equals(data1.getKey()))){
                    // The material code is always clickable and opens the material detail,
                    // whatever its value.
                    v.setKeyText(data1.getKey());
                    TextView textView;
                    textView = v.getTextView(data1.getValue(), ContextCompat.
                                getColor(getContext(), SkinUtil.getInstance().
                                        getColorResourceName(getContext(), R.color.textClickableColor)));
                    v.addTextView(textView);
                    textView.setOnClickListener((VIEW)->{
                        mPresenter.jumpMaterialDetail();
                    });
                }
                else if(data1.getKey().equals("本订单需求数量("+unitName+")：")){
                    // This order's demand is always clickable, even at zero, unlike the four count
                    // rows.
                    v.setKeyText(data1.getKey());
                    TextView textView;
                    textView = v.getTextView(data1.getValue(), ContextCompat.
                                getColor(getContext(), SkinUtil.getInstance().
                                        getColorResourceName(getContext(), R.color.textClickableColor)));
                    v.addTextView(textView);
                    textView.setOnClickListener((VIEW)->{
                        mPresenter.jumpNeedWeight();
                    });
                } else{
                    // Any other key is shown as a plain key and value with no click.
                    v.setKeyText(data1.getKey());
                    TextView textView = v.getTextView(data1.getValue());
                    v.addTextView(textView);
                }
            }
        });
    }

    @Override
    public void setInfo(String weight, String date,Long planDate) {
        // Fills the inputs and the kept fields together, so Save sends what is shown even before
        // the user edits anything.
        mEtWeight.setText(weight);
        mCtDate.setText(date,planDate);
        mWeight = weight;
        mPlanDate = planDate;
    }

    @Override
    public void setPlanDate(Long planDate,Integer is) {
        // Always sets mPlanDate and the picker's selection, but fills the field text only when is
        // is not 1; with 1 the shown text stays as it was.
        mPlanDate = planDate;
        final Calendar c = Calendar.getInstance();
        c.setTime(new Date(planDate));
        mCtDate.setSelectDate(c);
        if(!is.equals(1)){
            mCtDate.setText(DateUtil.getDateYYYYMMDD_java(planDate),planDate);
        }
    }

    @Override
    public void setWeightError(String tip) {
        mEtWeight.setErrorHint(tip);
    }

    @Override
    public void setDateError(String tip) {
        mCtDate.setErrorHint(tip);
    }

    @Override
    public void setWeight(int weight) {
        // Example: 30 is stored as "30" and then shown in the field.
        mWeight = weight+"";
        mEtWeight.setText(mWeight);
    }

    @Override
    public void onBack() {
        removeCurrentFragment();
    }

    @Override
    public void jumpNeedWeight(Bundle extras) {
        addFragment(new NeedWeightFragment(),extras);
    }

    @Override
    public void jumpUnPurchaseDetail(Bundle extras) {
        addFragment(new UnPurchaseDetailFragment(),extras);
    }

    @Override
    public void jumpUnStorage(Bundle extras) {
        addFragment(new UnStorageFragment(),extras);
    }

    @Override
    public void jumpUnBackDetail(Bundle extras) {
        addFragment(new UnBackDetailFragment(),extras);
    }

    @Override
    public void setChooseStartFuture() {
        mCtDate.setCurrentTime(true);
    }

    @Override
    public void jumpPackDetail(Bundle extras) {
        // Opens a page from another package, looked up by its class-name string through
        // getFragment.
        addFragment(getFragment("com.drarovia.jndsale.basepack.view.BasePackDetailFragment"), extras);
    }

    @Override
    public void setInputUnit(String unitName) {
        // Puts the unit into the quantity label; kg gives 申购数量(kg).
        mEtWeight.setTitle(String.format("申购数量(%s)", unitName));
    }

    @Override
    public void jumpStorageDetail(Bundle extras) {
        // Same class-name lookup, here for the storage detail page.
        addFragment(getFragment("com.drarovia.jndstorage.pack.storage.view.PackStorageDetailFragment"), extras);
    }

    private void displayResidueDialog(){
        // Shows the remainder formula and explains that a negative remainder means the material
        // cannot cover the unfinished orders.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "剩余数量 = 申购未采购数量 + 已采购未回数量 + 已回料未" +
                "处理数量 +  可用库存数量 - 未完成订单需求数量\n\n提示：剩余数量为负数，意为该包材数量不足以生产完成目前未完成的订单");
    }

    private void displayCalDialog(){
        // Shows the unfinished-demand formula and explains that a negative value means workers
        // drew more than they returned.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "未完成订单需求数量 = 未完成订单总需求数量 - 未完成订单已使用" +
                "数量 - 未完成订单领料剩余数量\n\n提示：订单需求数量为负数，意为灌装员/包装员多领该包材尚未退回仓库");
    }

    @Override
    public void jumpUnFinishOrderRequireFragment(Bundle extras) {
        addFragment(new UnFinishOrderRequireFragment(),extras);
    }
}
