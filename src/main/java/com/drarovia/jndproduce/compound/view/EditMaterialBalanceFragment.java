/*
 * Lets the user record the actual output weight of a compounding batch, pick the electronic scale
 * used, and save after the loss is checked. The batch arrives as a serialized ConfectInfo in the
 * bundle. getData asks the presenter for the current scrap weight and maximum loss, which come
 * back through setBacisInfo and set minLoss and the input limit. Each edit of the weight field
 * recomputes the loss weight and loss rate into weightStr, rateStr and rate. The save button
 * validates these values before showSaveDialog sends the weight to the presenter in grams, and
 * choosing a scale opens a selector whose answer arrives in onResult.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.api.produce.compound.out.ScrapWeightAndMaxLoss;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IEditMaterialBalanceContract;
import com.drarovia.jndproduce.compound.presenter.EditMaterialBalancePresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EditMaterialBalanceFragment extends JndFragment implements IEditMaterialBalanceContract.View {

    private JndGridLayout mKeyBacisInfo;

    private ContainerLayout mContainerScrap;

    private SingleChooseView<ChooseBaseBean> mScElectronicSays;

    private KeyLinerLayoutTextView mKeyElectronicSaysName;

    private JndEditTextView mEtActualWeight;

    private JndGridLayout mKeyRemark;

    private IEditMaterialBalanceContract.Presenter mPresenter;

    /**
     * Display strings for the current loss in kg and the loss rate in percent, set only by
     * getKeyRemark. The save check parses weightStr, and the confirm dialog shows both strings.
     */
    private String weightStr, rateStr;

    private ConfectInfo confectInfo;

    /**
     * The selected scale. onResult sets or clears these three fields together, and saving needs
     * all three, with an id that is neither null nor 0.
     */
    private Long instrumentId;
    private String instrumentCode;
    private String instrumentName;

    /**
     * Total planned weight minus scrap weight and maximum loss, in grams. It stays null until
     * setBacisInfo runs, and while it is null saving only reloads data.
     */
    private BigDecimal minLoss;

    /**
     * The planned weight converted from grams to kg in initView, used as the base of every loss
     * calculation here.
     */
    private BigDecimal totalPlanConfectWeight;

    /**
     * The last computed loss rate in percent. It is reset to zero when the field is empty or the
     * loss is exactly zero, and the save check rejects a non-positive rate.
     */
    private BigDecimal rate = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditMaterialBalancePresenterImpl(confectInfo);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.produce_edit_material_balance));

        titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.produce_save)));

        titleBarView.setOnLeftClickListener(() ->
                removeFragment(this)
        );
        titleBarView.setOnRightClickListener((type, position) -> {
            onTitleBarRightClick(type, position);
        });
    }

    private void onTitleBarRightClick(String type, int position) {
        // Saving stops here until a scale has been chosen in onResult.
        if (TextUtils.isEmpty(instrumentCode) || TextUtils.isEmpty(instrumentName) || instrumentId == null || instrumentId == 0L) {
            mScElectronicSays.setErrorHint("电子称不能为空");
            return;
        }

        if (TextUtils.isEmpty(mEtActualWeight.getText())) {
            mEtActualWeight.setErrorHint("实际出锅重量不能为空");
            return;
        } else {
            // The scrap and max-loss data has not arrived yet, so a reload is started and this tap
            // saves nothing; the user must tap save again after setBacisInfo runs.
            if (minLoss == null) {
                getData();
                return;
            }
            // Only when minLoss is above the scrap weight must the entered weight be non-zero and
            // at least 0.01 kg.
            if (minLoss.compareTo(confectInfo.getScrapWeight()) != 0) {
                if (minLoss.compareTo(confectInfo.getScrapWeight()) > 0) {
                    if (new BigDecimal(mEtActualWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
                        mEtActualWeight.setErrorHint("实际出锅重量不能为0");
                        return;
                    }
                    if (new BigDecimal(mEtActualWeight.getText()).compareTo(new BigDecimal("0.01")) < 0) {
                        mEtActualWeight.setErrorHint("实际出锅重量不能小于0.01kg");
                        return;
                    }
                }
            }
        }

        // weightStr is the loss in kg from the last getKeyRemark call. A negative loss means more
        // came out than went in, and a loss above maxLoss/1000 kg only shows a warning and does
        // not open the dialog.
        if (new BigDecimal(weightStr).compareTo(BigDecimal.ZERO) < 0) {
            showMessage("配制过程不可能没有损耗，请填入正确的出锅重量");
        } else if (new BigDecimal(weightStr).compareTo(MathUtil.divide(confectInfo.getMaxLoss(), new BigDecimal(1000))) > 0) {
            showMessage(String.format("本批次最大允许损耗重量%skg，超出损耗允许范围，请检查是否作业异常并根据实际情况判断是否需要填写报废单", MathUtil.stripTrailingZeros(MathUtil.divide(confectInfo.getMaxLoss(), new BigDecimal(1000)))));
        } else if (confectInfo.getMaxLoss().compareTo(BigDecimal.ZERO) != 0) {
            // When some planned weight remains after scrap, a loss rate of zero or less is
            // refused. When everything was scrapped, the rate check is skipped.
            if (confectInfo.getTotalPlanConfectWeight().compareTo(confectInfo.getScrapWeight()) != 0) {
                if (rate.compareTo(BigDecimal.ZERO) <= 0) {
                    showMessage("配制过程不可能没有损耗，请填入正确的出锅重量");
                    return;
                }
            }

            mEtActualWeight.setErrorHint("");

            showSaveDialog();
        } else {
            mEtActualWeight.setErrorHint("");

            showSaveDialog();
        }
    }

    @Override
    protected void getData() {
        mPresenter.getScrapWeightAndMaxLossById(confectInfo.getId());
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_edit_material_balance;
    }

    @Override
    protected void onView(View rootView) {
        setAutoRefresh(true);
        mKeyBacisInfo = (JndGridLayout) rootView.findViewById(R.id.key_bacis_info);
        mContainerScrap = (ContainerLayout) rootView.findViewById(R.id.container_scrap);
        mScElectronicSays = (SingleChooseView) rootView.findViewById(R.id.sc_electronic_says);
        mKeyElectronicSaysName = (KeyLinerLayoutTextView) rootView.findViewById(R.id.key_electronic_says_name);
        mEtActualWeight = (JndEditTextView) rootView.findViewById(R.id.et_actual_weight);
        mKeyRemark = (JndGridLayout) rootView.findViewById(R.id.key_remark);

        initView();
    }

    private void initView() {
        // Planned weight arrives in grams and is shown in kg. For example, 10000 g becomes 10 kg.
        totalPlanConfectWeight = MathUtil.divide(confectInfo.getTotalPlanConfectWeight(), new BigDecimal("1000"));

        // Until setBacisInfo replaces this filter, input is limited to 0 through the full planned
        // weight in kg, with 4 decimals.
        mEtActualWeight.getInputText().setValueRangeFloatBigDecimalFilter(BigDecimal.ZERO, totalPlanConfectWeight, 4, "配制过程不可能没有损耗，请填入正确的出锅重量");
        mContainerScrap.addButton(TitleBarRightView.getBlueButton(mContainerScrap.getContext(), "半成品报废"));
        mContainerScrap.setButtonClickListener(type -> {
            onContainerScrapButtonClick(type);
        });
        // Fills the loss summary with zeros before any weight is typed, so weightStr and rateStr
        // are never null.
        getKeyRemark(BigDecimal.ZERO, BigDecimal.ZERO);
        mEtActualWeight.setOnTextChange((s, start, before, count) -> onEtActualWeightTextChange(s, start, before, count));
        mScElectronicSays.setOnClick(v -> onScElectronicSaysClick(v));
    }

    private void onScElectronicSaysClick(View v) {
        Bundle bd = new Bundle();
        // Limits the scale selector to this batch's organization. The selected Instrument comes
        // back through onResult.
        bd.putLong("organization_id", confectInfo.getOrganizationId());
        bd.putString("organization_ode", "ZZJG015");
        bd.putString("title", "选择电子秤");
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.SelectInstrumentSingleFragment"), bd);
    }

    /**
     * Loss in kg is planned weight minus entered weight minus scrap/1000. The rate is that loss
     * over (planned minus scrap) times 100. For example, 10 kg planned, 1000 g scrap and 8.5 kg
     * entered give a loss of 0.5 kg and a rate of 0.5/9×100, about 5.56%.
     */
    private void onEtActualWeightTextChange(String s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            rate = BigDecimal.ZERO;
            getKeyRemark(BigDecimal.ZERO, BigDecimal.ZERO);
        } else {
            BigDecimal weight = MathUtil.subtract(totalPlanConfectWeight, MathUtil.add(new BigDecimal(s), MathUtil.divide(confectInfo.getScrapWeight(), new BigDecimal("1000"))));
            // An exact zero loss skips the division and shows zeros.
            if (weight.compareTo(BigDecimal.ZERO) == 0) {
                rate = BigDecimal.ZERO;
                getKeyRemark(BigDecimal.ZERO, BigDecimal.ZERO);
            } else {
                BigDecimal rate = MathUtil.multiply(MathUtil.divide(weight, MathUtil.subtract(totalPlanConfectWeight, MathUtil.divide(confectInfo.getScrapWeight(), new BigDecimal("1000"))).abs()), new BigDecimal("100"));

                this.rate = rate;

                getKeyRemark(weight, rate);
            }
        }
    }

    private void onContainerScrapButtonClick(int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("confectInfo", confectInfo);
        addFragment(new ScrapRecordFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        confectInfo = (ConfectInfo) extras.getSerializable("confectInfo");
    }

    private void getKeyRemark(BigDecimal weight, BigDecimal rate) {
        // The rate is cut, not rounded, to 4 decimals. Trailing zeros are then stripped, so
        // 5.50000 shows as 5.5.
        weightStr = weight != null ? MathUtil.stripTrailingZeros(weight) : "";
        rateStr = rate != null ? MathUtil.stripTrailingZeros(rate.setScale(4, BigDecimal.ROUND_DOWN)) : "";
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("损耗重量(kg)：", weightStr));
        list.add(new KeyValueBean("损耗率(%)：", rateStr));

        mKeyRemark.setData(list, 2);
    }

    @Override
    public void setBacisInfo(List<KeyValueBean> valueBeans, ScrapWeightAndMaxLoss scrapWeightAndMaxLoss) {
        // Stores the server's latest scrap weight and maximum loss into confectInfo, so the save
        // checks and the loss math below use the current values.
        confectInfo.setScrapWeight(scrapWeightAndMaxLoss.getScrapWeight());
        confectInfo.setMaxLoss(scrapWeightAndMaxLoss.getMaxLoss());
        //实际出锅重量（kg）=配制总重量（g）/1000 -（半成品报废单累积重量（g）/1000）
        if (confectInfo.getTotalPlanConfectWeight() != null && confectInfo.getScrapWeight() != null) {
            // Swaps the initial filter for a tighter upper bound: (planned − scrap) grams / 1000,
            // in kg with 4 decimals.
            mEtActualWeight.getInputText().removeAllFilters();
            BigDecimal maxValue = MathUtil.divide(MathUtil.subtract(confectInfo.getTotalPlanConfectWeight(), confectInfo.getScrapWeight()), new BigDecimal("1000"));
            mEtActualWeight.getInputText().setMaxmumFilter(maxValue, 4);
        }

        minLoss = MathUtil.subtract(confectInfo.getTotalPlanConfectWeight(), MathUtil.add(scrapWeightAndMaxLoss.getScrapWeight(), scrapWeightAndMaxLoss.getMaxLoss()));

        mEtActualWeight.setErrorHint("");
        // Recomputes the loss for text already typed, because the scrap weight may have changed.
        // This mirrors onEtActualWeightTextChange.
        if (!TextUtils.isEmpty(mEtActualWeight.getText())) {
            BigDecimal weight = MathUtil.subtract(totalPlanConfectWeight, MathUtil.add(new BigDecimal(mEtActualWeight.getText()), MathUtil.divide(confectInfo.getScrapWeight(), new BigDecimal("1000"))));
            if (weight.compareTo(BigDecimal.ZERO) == 0) {
                rate = BigDecimal.ZERO;
                getKeyRemark(BigDecimal.ZERO, BigDecimal.ZERO);
            } else {
                BigDecimal rate = MathUtil.multiply(MathUtil.divide(weight, MathUtil.subtract(totalPlanConfectWeight, MathUtil.divide(confectInfo.getScrapWeight(), new BigDecimal("1000")))), new BigDecimal("100"));

                this.rate = rate;

                getKeyRemark(weight, rate);
            }
        }

        mKeyBacisInfo.setData(valueBeans);

        mKeyBacisInfo.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String value, int tag, int row, int col) {
                // Only the grid cell whose value matches the maximum-allowable-loss label opens
                // its explanatory tip.
                if (getContext().getString(R.string.produce_key_maximum_allowable_loss_weight).equals(value)) {
                    JNDDialogUtils.showSingleTipsDialog(EditMaterialBalanceFragment.this.getContext(), getString(R.string.produce_maximum_allowable_loss_weight));
                }
            }
        });
    }

    @Override
    public void upRealityExistWeightSuccessful() {
        Bundle bundle = new Bundle();
        bundle.putLong("confectInfo_Id", confectInfo.getId());
        removeFragmentAndAddFragment(this, new MaterialBalanceDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only result code 822 is handled. The Instrument is stored under its class simple name,
        // and a missing one clears all three scale fields.
        if (fragmentResult.code == 822) {
            Instrument instrument = (Instrument) fragmentResult.mBundle.getSerializable(Instrument.class.getSimpleName());

            if (instrument != null) {
                instrumentId = instrument.getId();
                instrumentCode = instrument.getCode();
                instrumentName = instrument.getName();
            } else {
                instrumentId = null;
                instrumentCode = null;
                instrumentName = null;
            }

            mScElectronicSays.setText(instrument != null ? instrumentCode : "");
            mKeyElectronicSaysName.setKeyText("电子称名：");
            mKeyElectronicSaysName.addTextView(mKeyElectronicSaysName.getTextView(instrument != null ? instrumentName : ""));
        }
    }

    private void showSaveDialog() {
        SpannableString stringBuilder = new SpannableString(String.format("当前批次损耗重量为%skg，损耗率为%s，保存信息后将无法更改，是否确定？", weightStr, rateStr + "%"));
        // The span offsets depend on the fixed text. The weight starts after the 9-character
        // prefix, and the rate starts 7 characters after the weight ("kg，损耗率为"). Any change to the
        // message text must update these offsets.
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))), 9, 9 + weightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))), 9 + weightStr.length() + 7, 9 + weightStr.length() + 7 + rateStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        JNDDialogUtils.showMessageDialog(getContext(), stringBuilder, (dialog, state) -> {
            if (state) {
                // Converts the entered kg back to grams (×1000) for the server. The dialog is
                // dismissed when the presenter calls back.
                mPresenter.upRealityExistWeightById(confectInfo.getId(), MathUtil.multiply(new BigDecimal(mEtActualWeight.getText()), new BigDecimal("1000")), instrumentId, instrumentCode, instrumentName, b -> {
                    dialog.dismiss();
                });
            } else {
                dialog.dismiss();
            }
        });
    }

}
