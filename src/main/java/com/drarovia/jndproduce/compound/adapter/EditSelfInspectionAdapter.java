/*
 * Binds editable self-inspection check items, each showing the inspected property, method and
 * standard, plus a result field and an instrument chooser with its name. Edits to the result are
 * written straight into the ConfectCheckDetail bean and clear its result error, so the list's
 * beans hold the user's input and error state. Instrument selection is delegated to the presenter
 * with the row's index. The isAuthorization flag, fixed at construction, decides whether the
 * result and instrument can be edited.
 */
package com.drarovia.jndproduce.compound.adapter;

import android.text.TextUtils;
import android.view.View;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.produce.compound.out.ConfectCheckDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IEditSelfInspectionContract;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简述：出锅检查编辑适配器
 */
public class EditSelfInspectionAdapter extends JndBaseAdapter<ConfectCheckDetail, BaseViewHolder> {

    private final IEditSelfInspectionContract.Presenter mPresenter;
    /**
     * When false, the result field and the instrument chooser are disabled. The instrument name is
     * disabled in every case.
     */
    private final boolean isAuthorization;

    public EditSelfInspectionAdapter(IEditSelfInspectionContract.Presenter presenter,boolean isAuthorization) {
        super(R.layout.produce_adapter_edit_self_inspection);
        mPresenter = presenter;
        this.isAuthorization = isAuthorization;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfectCheckDetail item) {
        if (BaseApp.skin_2 == 1) {
            helper.itemView.setBackgroundResource(R.drawable.background_two_line_white);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.background_two_line);
        }
        // The sort number is the adapter position, so it counts header views; with one header the
        // first item shows 1.
        helper.setText(R.id.tv_sort, String.valueOf(helper.getAdapterPosition()));
        JndGridLayout gridLayout = helper.getView(R.id.key_remark);
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("检验项目：", item.getPlantrawPropertyName()));
        list.add(new KeyValueBean("检验方法：", item.getMethod()));
        list.add(new KeyValueBean("检验标准：", item.getValue()));
        gridLayout.setData(list, 2);
        JndEditTextView result = helper.getView(R.id.et_inspection_result);
        // The previous listener is removed first so that a recycled view cannot write into the
        // bean it was bound to before.
        result.removeTextChangedListener();
        result.setOnTextChangeByRemove((s, start, before, count) -> {
            // Non-empty input clears the stored result error, while empty input leaves any error
            // in place. The result itself is stored in both cases.
            if (!TextUtils.isEmpty(s)) {
                item.setResultError("");
            }
            item.setResult(s);
        });
        result.setText(item.getResult());
        result.setErrorHint(item.getResultError());
        result.setEnabled(isAuthorization);
        SingleChooseView ctInstrument = helper.getView(R.id.ct_instrument);
        // Passes the position minus 1, which equals the data index only when exactly one header
        // view precedes the rows.
        ctInstrument.setOnClick((Action0<View>) v -> mPresenter.jumpMultiSelectInstrumentByOrganizationIdFragment(helper.getAdapterPosition() - 1));
        ctInstrument.setText(item.getInstrumentCode());
        ctInstrument.setErrorHint(item.getInstrumentCodeError());
        if (isAuthorization) {
            ctInstrument.enable();
        } else {
            ctInstrument.disEnable();
        }
        JndEditTextView instrumentName = helper.getView(R.id.et_instrument_name);
        instrumentName.setText(item.getInstrumentName());
        instrumentName.setErrorHint(item.getInstrumentNameError());
        instrumentName.setEnabled(false);
        // The instrument section is hidden when getInstrumentStatus returns 0; any other value
        // shows it.
        helper.setGone(R.id.ll_instrument, item.getInstrumentStatus() == 0);
    }
}
