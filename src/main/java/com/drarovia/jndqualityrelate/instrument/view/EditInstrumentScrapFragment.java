/*
 * Collects a scrap request for one instrument and publishes it after a signature. getData loads
 * the instrument by the id from the bundle. setBaseInfo shows its code, a status label and
 * remarks, and copies its id into the shared taskJoin, which the date chooser, the cause and price
 * checks and the signature step then fill in turn. Publishing is reached only through the
 * signature dialog. On success the fragment posts result code 1508, which InstrumentManageFragment
 * uses to reload its list, and then replaces itself with the scrap detail of the new record.
 */
package com.drarovia.jndqualityrelate.instrument.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.qualityrelate.in.PublishInstrumentScrapTaskJoin;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IEditInstrumentScrapContract;
import com.drarovia.jndqualityrelate.instrument.presenter.EditInstrumentScrapPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述: 仪器报废
 *
 */
public class EditInstrumentScrapFragment extends JndFragment implements IEditInstrumentScrapContract.View {
    private IEditInstrumentScrapContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mKeyText;
    private JndGridLayout mKeyRemark;
    private JndEditTextView mEtCauseDescription;
    private DateChooseView mCtBeginDate;
    private JndEditTextView mEtPrice;
    private JndSignatureNoticeView<Object> mAsAuditInformation;

    /**
     * One request object lives for the whole screen and is filled field by field, so values from
     * an earlier signature attempt stay in it until they are overwritten.
     */
    private final PublishInstrumentScrapTaskJoin taskJoin = new PublishInstrumentScrapTaskJoin();

    /**
     * Comes from the bundle key id; Bundle.getLong gives 0 when the key is absent.
     */
    private long scrapInstrumentId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new EditInstrumentScrapPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.qualityrelate_instrument_scrap));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getInstrumentById(scrapInstrumentId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_edit_instrument_scrap;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);

        mKeyText = view.findViewById(R.id.key_text);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mEtCauseDescription = view.findViewById(R.id.et_cause_description);
        mCtBeginDate = view.findViewById(R.id.ct_begin_date);
        mEtPrice = view.findViewById(R.id.et_price);
        mAsAuditInformation = view.findViewById(R.id.as_audit_information);
        initView();
        initAuditSignature();
    }

    private void initView() {
        mCtBeginDate.setTimeCallback((view, msg, time) -> taskJoin.setBeginDate(time));
        // Closing the chooser clears the date, so the request does not keep a date the screen no
        // longer shows.
        mCtBeginDate.setOnCloseListener(() -> taskJoin.setBeginDate(null));
        // The filter limits price input to the range 0.01 to 100000000 with at most two decimal
        // places; the signature click adds its own zero check on top of this.
        mEtPrice.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.01"), new BigDecimal("100000000"), 2);
    }

    private void initAuditSignature() {
        // The task template is requested from this endpoint, with showLoading passed as the
        // loading callback.
        mAsAuditInformation.initTask("/qualityrelate-server/instrumentScrap/getInitInstrumentScrapTask", this::showLoading);
        mAsAuditInformation.setOnSignatureClickListener(() -> {
            // An empty cause stops the click with an error hint before anything is written to
            // taskJoin, so no dialog opens.
            if (TextUtils.isEmpty(mEtCauseDescription.getText())) {
                mEtCauseDescription.setErrorHint("报废原因不能为空");
                return;
            }
            taskJoin.setCauseDescription(mEtCauseDescription.getText());
            if (!TextUtils.isEmpty(mEtPrice.getText())) {
                // compareTo ignores scale, so "0", "0.0" and "0.00" are all rejected as zero, and a
                // lone "." reads as zero, as the price filter reads it.
                if (".".equals(mEtPrice.getText()) || new BigDecimal(mEtPrice.getText()).compareTo(BigDecimal.ZERO) == 0) {
                    mEtPrice.setErrorHint("价格不能为0");
                    return;
                }
                // The price is sent in hundredths, for example 12.5 × 100 = 1250. An empty field
                // clears any price set by an earlier click.
                taskJoin.setPrice(MathUtil.stripTrailingZerosToBigDecimal(MathUtil.multiply(new BigDecimal(mEtPrice.getText()), new BigDecimal("100"))));
            } else {
                taskJoin.setPrice(null);
            }
            // A valid click opens the signature dialog at once, with the cause and price just read.
            mAsAuditInformation.showDialog(getBaseActivity(), (authorizationCode, base64str) -> {
                taskJoin.setSignatureImg(base64str);
                // The presenter receives the filled request; its callback gets the id that is used
                // to open the new scrap detail.
                mPresenter.publishInstrumentScrapTask(taskJoin, id -> {
                    // Code 1508 is the value InstrumentManageFragment.onResult checks for before
                    // it reloads its page.
                    EventBus.getDefault().post(new FragmentResult(1508));
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", id);
                    // The scrap detail screen opens with the new id under key id, and this form is
                    // removed in the same call.
                    removeFragmentAndAddFragment(this, new InstrumentScrapDetailFragment(), bundle);
                });

            });

        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        scrapInstrumentId = bundle.getLong("id");
    }

    @Override
    public void setBaseInfo(Instrument instrument, List<KeyValueBean> data) {
        mKeyText.setKeyText("仪器编号：");
        List<TextView> list = new ArrayList<>();
        list.add(mKeyText.getTextView(instrument.getCode()));
        // Status 0 and status 1 get gray labels; any other value gets the blue scrapped label.
        if (instrument.getStatus() == 0) {
            list.add(mKeyText.addGrayLabel("正常"));
        } else if (instrument.getStatus() == 1) {
            list.add(mKeyText.addGrayLabel("待校准"));
        } else {
            list.add(mKeyText.addBlueLabel("已报废"));
        }
        mKeyText.addTextView(list.toArray(new TextView[list.size()]));
        mKeyRemark.setData(data);
        // taskJoin receives the instrument id only here, once the instrument has loaded.
        taskJoin.setInstrumentId(instrument.getId());
    }
}
