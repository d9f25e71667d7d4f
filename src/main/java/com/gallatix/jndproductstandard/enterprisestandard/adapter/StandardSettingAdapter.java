/*
 * Binds each RequestBean row of the request-value list to a JndEditTextView and writes every edit
 * back into that bean. Which characters can be typed depends on whether the bean allows negative
 * values. After every edit the whole backing list, not just the changed row, goes to the
 * presenter's onRequestValueChange. A value below zero on a bean that does not allow negatives is
 * rejected: a hint is shown and the stored value is cleared.
 */
package com.gallatix.jndproductstandard.enterprisestandard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.resources.view.JndEditTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.enterprisestandard.contract.IStandardSettingContract;

import java.math.BigDecimal;
import java.util.List;

/**
 * 评价标准设置-请求值Adapter
 *
 * @package com.gallatix.jndproductstandard.enterprisestandard.adapter
 */
public class StandardSettingAdapter extends JndBaseAdapter<RequestBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Receives the full list after every edit made in any row.
     */
    private IStandardSettingContract.Presenter mPresenter;

    public StandardSettingAdapter(Context mContext, List<RequestBean> data, IStandardSettingContract.Presenter presenter) {
        super(R.layout.standard_setting_adapter_item, data);
        this.mPresenter = presenter;
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RequestBean item) {
        final JndEditTextView view = helper.getView(R.id.et);
        // Removes the listener left from an earlier bind before setText runs, so filling in this
        // row's value does not fire an old callback that writes into a different bean.
        view.removeTextChangedListener();
        view.setTitle(item.getChineseName());
        view.setText(item.getValue());
        if (!TextUtils.isEmpty(item.getValue())) {
            view.setBtnClose(true);
        }
        // The minus sign is accepted only for beans that allow negatives, so "-3.5" can be typed
        // only then.
        if (item.isNegativeValue()) {
            view.getInputText().setKeyListener(DigitsKeyListener.getInstance("-1234567890."));
        } else {
            view.getInputText().setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        }
        // The same bounds are passed for every row, whatever isNegativeValue says.
        view.getInputText().setDecimalNoInputFilter("9999999999.99999",
                "-9999999999.99999", 5);
        view.setOnTextChangeByRemove(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String s, int i, int i1, int i2) {

                if (!TextUtils.isEmpty(s)) {
                    // A lone "-" or "+" is skipped because BigDecimal cannot parse it and would
                    // throw. For example, "-2" on a non-negative bean compares below zero and
                    // shows the hint, while "2" is stored as is.
                    boolean isHint = (!"-".equals(s)) && (!"+".equals(s)) && (new BigDecimal(s).compareTo(BigDecimal.ZERO) < 0) && !item.isNegativeValue();
                    if (isHint) {
                        view.setErrorHint(item.getChineseName() + "不能小于0");
                        // The presenter then receives an empty value for this row instead of the
                        // negative one.
                        item.setValue("");
                    } else {
                        item.setValue(s);
                    }
                } else {
                    item.setValue(s);
                }
                mPresenter.onRequestValueChange(getData());
            }
        });
    }
}
