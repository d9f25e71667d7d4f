/*
 * Screen for counting the actual output of a filling record. getData asks the presenter for the
 * fillable limits of mId, and the View callbacks setNumber, setWeightLimit, setText, reset and
 * setWeightErrorText update the rows and input filters. The user picks an electronic scale on a
 * separate selection screen, whose choice comes back through onResult, then enters the filled
 * quantity, remaining weight and remark. Save validates those fields and opens a countdown
 * confirmation that submits through createSuit. setNumber must run before saving, because it
 * stores the unit name that the confirmation text uses.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IFillingCheckOutPutContract;
import com.drarovia.jndproduce.filling.presenter.FillingCheckOutPutPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.math.BigDecimal;

/**
 * 灌装记录 清点实际产量
 */
public class FillingCheckOutPutFragment extends JndFragment implements IFillingCheckOutPutContract.View{

    private IFillingCheckOutPutContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mKlPack;
    private KeyLinerLayoutTextView mKlFilling;
    private KeyLinerLayoutTextView mKlElc;
    private SingleChooseView mScElc;
    private JndEditTextView mEtNumber;
    private JndEditTextView mEtWeight;
    private JndEditTextView mEtRemark;
    private KeyLinerLayoutTextView mKlAttritionWeight;
    private KeyLinerLayoutTextView mKlAttritionRate;

    /**
     * bundle 传递过来的id
     */
    private long mId;

    /**
     * bundle 传递过来的组织id
     */
    private long mOrganizationId;

    /**
     * 选中的电子秤编号 id name
     */
    private String mInstrumentCode;
    private String mInstrumentName;
    /**
     * Stays null until a scale is chosen in onResult; the save check also treats -1 as not chosen.
     */
    private Long mInstrumentId;
    /**
     * Stored by setNumber and read by displayDialog, both for the dialog text and for the length
     * of the highlighted span.
     */
    private String mUnitName;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingCheckOutPutPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("\u6e05\u70b9\u5b9e\u9645\u4ea7\u91cf\uff08\u7269\u6599\u5e73\u8861\uff09");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "\u4fdd\u5b58")});
        // Save checks the fields in a fixed order: scale, then quantity, then remaining weight. It
        // shows the hint on the first missing field and stops there. Only when all three are
        // filled does it open the confirmation dialog, and the dialog does the actual submit.
        titleBarView.setOnRightClickListener((v, position) -> {
            if (mInstrumentId == null || mInstrumentId == -1){
                mScElc.setErrorHint("\u8bf7\u9009\u62e9\u7535\u5b50\u79e4");
                return;
            }

            if (TextUtils.isEmpty(mEtNumber.getText())){
                mEtNumber.setErrorHint("\u8bf7\u8f93\u5165\u672c\u6b21\u704c\u88c5\u6570\u91cf");
                return;
            }

            if (TextUtils.isEmpty(mEtWeight.getText())){
                mEtWeight.setErrorHint("\u8bf7\u8f93\u5165\u5269\u4f59\u534a\u6210\u54c1\u91cd\u91cf");
                return;
            }
            displayDialog(mEtNumber.getText());
        });
    }

    @Override
    protected void getData() {
        // Uses the record id read in getBundleExtras; onResult repeats this same request after
        // code 823.
        mPresenter.getFillingInfoMaxFillingQuantityById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_filling_check_out_put;
    }

    private ContainerLayout mCl;
    @Override
    protected void onView(View v) {
        mCl = v.findViewById(R.id.cl);
        mKlPack = v.findViewById(R.id.kl_pack);
        mKlFilling = v.findViewById(R.id.kl_filling);
        mKlElc = v.findViewById(R.id.kl_elc);
        mScElc = v.findViewById(R.id.sc_elc);
        mEtNumber = v.findViewById(R.id.et_number);
        mEtWeight = v.findViewById(R.id.et_weight);
        mEtRemark = v.findViewById(R.id.et_remark);
        mKlAttritionWeight = v.findViewById(R.id.kl_attrition_weight);
        mKlAttritionRate = v.findViewById(R.id.kl_attrition_rate);

        // When the scale chooser has nothing to show, this opens the instrument selection screen
        // by class name, passing the organization id, a title and a fixed organization code. The
        // picked instrument is handled in onResult.
        mScElc.setOnNoDataListener(() -> {
            Bundle bundle = new Bundle();
            bundle.putLong("organization_id", mOrganizationId);
            bundle.putString("title", "\u9009\u62e9\u7535\u5b50\u79f0");
            bundle.putString("organization_ode", "ZZJG016");
            addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.SelectInstrumentSingleFragment"), bundle);
        });

        // The text listeners come from the presenter, so mPresenter must already exist when onView
        // runs.
        mEtNumber.setOnTextChange(mPresenter.onNumberChange());
        mEtWeight.setOnTextChange(mPresenter.onWeightChange());
        // Starts both attrition rows with empty values.
        setText("", "");

        // 电子秤初始化
        mKlElc.addTextView(mKlElc.getTextView(""));

        // 按钮操作
        TitleBarRightView bar = TitleBarRightView.getBlueButton(getContext(), "已灌装报废");
        mCl.addButton(bar);
        // The position is ignored, since this screen adds only one button.
        mCl.setButtonClickListener(position -> mPresenter.jumpRecord());
    }

    /**
     * 统计所有已消毒的灌装包材得到最大可灌装数量
     */
    private void displayPackDialog(){
        JNDDialogUtils.showSingleTipsDialog(getContext(),
                "\u7edf\u8ba1\u6240\u6709\u5df2\u6d88\u6bd2\u7684\u704c\u88c5\u5305\u6750\u5f97\u5230\u6700\u5927\u53ef\u704c\u88c5\u6570\u91cf");
    }

    /**
     * 领料半成品最大可灌装数量的计算说明
     */
    private void displayBottleDialog(){
        JNDDialogUtils.showSingleTipsDialog(getContext(),
                "\u9886\u6599\u534a\u6210\u54c1\u6700\u5927\u53ef\u704c\u88c5\u6570\u91cf = \u9886\u6599\u5269\u4f59\u534a\u6210\u54c1\u91cd\u91cf \u00f7 \u5355\u54c1\u91cd\u91cf - \u6700\u5c0f\u635f\u8017");
    }

    /**
     * 危险操作提示
     *
     * @param number 本次灌装数量
     */
    private void displayDialog(String number) {
        SpannableString spannableString = new SpannableString(String.format("\u672c\u6b21\u5b9e\u9645\u704c\u88c5\u6570\u91cf\u4e3a%s"
                + mUnitName
                + "\uff0c\u7cfb\u7edf\u5c06\u4f1a\u81ea\u52a8\u8ba1\u7b97\u5e76\u51cf\u5df2\u9886\u704c\u88c5\u5305\u6750\u7684\u5269\u4f59\u6570\u91cf\uff0c\u5b8c\u6210\u540e\u7684\u704c\u88c5\u8bb0\u5f55\u65e0\u6cd5\u518d\u8fdb\u884c\u4fee\u6539\uff0c\u662f\u5426\u786e\u5b9a\u5b8c\u6210\uff1f",
                number));
        // The span ends at 9 + number.length() + mUnitName.length(), because the unit is
        // concatenated straight after the formatted number. For example, number "120" with a
        // one-character unit colors characters 9 to 13.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.baseYellow)), 9, 9 + number.length() + mUnitName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        JNDDialogUtils.showCountdownDialogWithColorfulTip(spannableString, "\u63d0\u793a", 5,
                "\u8bf7\u5148\u9605\u8bfb\u63d0\u793a", getContext(), isPositiveClick -> {
                    // Only a positive click submits; cancelling leaves every input as it is.
                    if (isPositiveClick) {
                        String weight = mEtWeight.getText();
                        // The remaining weight text is multiplied by 1000 before
                        // MathUtil.stripTrailingZeros; for example "1.25" becomes 1250.00. The
                        // quantity and remark are passed on as entered text.
                        BigDecimal decimal = new BigDecimal(weight);
                        mPresenter.createSuit(mInstrumentId, mInstrumentCode, mInstrumentName, mEtNumber.getText(), MathUtil.stripTrailingZeros(
                                decimal.multiply(new BigDecimal(1000))
                        ), mEtRemark.getText());
                    }
                });
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // getLong returns 0 for a missing key, so both ids fall back to 0 if the bundle lacks
        // them.
        mId = extras.getLong("id");
        mOrganizationId = extras.getLong("organization_id");
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // This fragment is removed before the detail is added, so the detail replaces this screen.
        removeFragmentAndAddFragment(this, new FillingActualOutputDetailFragment(), bundle);
    }

    @Override
    public void setNumber(String packNumber, String bottleNumber, Integer mMinNumber, Integer mMaxNumber, String unitName) {
        mKlPack.setKeyDrawable();
        mKlPack.setKeyText(
                String.format("\u6d88\u6bd2\u704c\u88c5\u5305\u6750\u6700\u5927\u53ef\u704c\u88c5\u6570\u91cf(%s)", unitName)
        );
        mKlPack.setOnClickListener(v -> displayPackDialog());
        mKlFilling.setKeyDrawable();
        mKlFilling.setKeyText(
                String.format("\u534a\u6210\u54c1\u9886\u6599\u6700\u5927\u53ef\u704c\u88c5\u6570\u91cf(%s)", unitName)
        );
        mKlFilling.setOnClickListener(v -> displayBottleDialog());
        // A value shows only under a key, so the values follow their keys.
        mKlPack.addTextView(mKlPack.getTextView("：" + packNumber));
        mKlFilling.addTextView(mKlFilling.getTextView("：" + bottleNumber));

        // Saved here for displayDialog.
        mUnitName = unitName;
        String errorText = "\u672c\u6b21\u704c\u88c5\u6570\u91cf\u4e0d\u80fd\u5927\u4e8e" + mMaxNumber + unitName
                + "\uff0c\u8bf7\u786e\u8ba4\u9886\u6599\u6216\u704c\u88c5\u6570\u91cf\u662f\u5426\u6709\u8bef";
        // Old filters are cleared first, so a reload after code 823 replaces the previous range
        // instead of adding to it.
        mEtNumber.getInputText().removeAllFilters();
        // Only whole numbers between mMinNumber and mMaxNumber are accepted, because the scale is
        // 0. For example, with a range of 1 to 500, entering 501 shows errorText, which names the
        // maximum and the unit.
        mEtNumber.getInputText().setValueRangeFloatBigDecimalFilterWithText(new BigDecimal(mMinNumber), new BigDecimal(mMaxNumber), 0, errorText);

        mEtNumber.setTitle(
                String.format("\u672c\u6b21\u704c\u88c5\u6570\u91cf(%s)", unitName)
        );
    }

    @Override
    protected void onResult(FragmentResult result) {
        // 选择电子秤返回
        if (result.code == 822) {
            // The instrument is read from the bundle under its class's simple name. A null leaves
            // the earlier selection unchanged.
            Instrument instrument = (Instrument) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            if (instrument != null) {
                mScElc.setText(instrument.getCode());

                // 选中的电子秤
                mInstrumentCode = instrument.getCode();
                mInstrumentName = instrument.getName();
                mInstrumentId = instrument.getId();
                mKlElc.addTextView(mKlElc.getTextView(instrument.getName()));
            }
        }
        // Reloads the limits so the maximums and filters match the new state.
        if (result.code == 823) {
            // 清点完成
            mPresenter.getFillingInfoMaxFillingQuantityById(mId);
        }
    }

    @Override
    public void setText(String weight, String number) {
        // The first argument fills the attrition weight row and the second fills the attrition
        // rate row.
        mKlAttritionWeight.addTextView(mKlAttritionWeight.getTextView(weight));
        mKlAttritionRate.addTextView(mKlAttritionRate.getTextView(number));
    }

    @Override
    public void setWeightLimit(BigDecimal weight) {
        // Clears the earlier limit, then allows 0 up to the given weight with at most 2 decimal
        // places.
        mEtWeight.getInputText().removeAllFilters();
        mEtWeight.getInputText().setValueRangeFloatBigDecimalFilter(
                new BigDecimal(0),
                weight, 2, "\u5269\u4f59\u534a\u6210\u54c1\u91cd\u91cf\u4e0d\u6b63\u5e38\uff0c\u8bf7\u68c0\u67e5\u704c\u88c5\u91cd\u91cf\u662f\u5426\u6b63\u5e38"
        );
    }

    @Override
    public void reset() {
        // Keeps the scale selection and the remark; only the attrition rows and the two numeric
        // inputs are cleared.
        setText("", "");
        mEtWeight.setText("");
        mEtNumber.setText("");
    }

    @Override
    public void jumpRecord(Bundle bundle) {
        addFragment(new FillingScrapRecordFragment(), bundle);
    }

    @Override
    public void setWeightErrorText(String text) {
        // Because the text is cleared first, the save check stops at this field until a new weight
        // is entered.
        mEtWeight.setText("");
        mEtWeight.setErrorHint(text);
    }

}
