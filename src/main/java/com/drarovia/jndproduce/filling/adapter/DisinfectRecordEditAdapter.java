/*
 * Shows editable packaging-disinfection detail rows in which the operator picks a rinse type and a
 * disinfect type from popups and stamps start and end times with the current clock. Picks and
 * typed text go to the presenter by adapter position. A start or end press checks both fields,
 * writes the time into the row's item, and sends an update object through the presenter; a start
 * press also asks the presenter for a reminder. Two flags, mEnable and isHide, take effect on the
 * next rebind. Each holder creates its two popups once, and onDestroy dismisses any that are still
 * showing.
 */
package com.drarovia.jndproduce.filling.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.in.UpPackDisinfectDetailByIdJoin;
import com.drarovia.api.storage.out.GetPackDisinfectByIdPackDisinfectDetailOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IDisinfectRecordEditContract;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.popupwindow.SelectPackCleanWayPopWindow;
import com.drarovia.resources.view.popupwindow.SelectPackDisinfectionWayPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 包材消毒记录
 */
public class DisinfectRecordEditAdapter extends JndBaseAdapter<GetPackDisinfectByIdPackDisinfectDetailOut, DisinfectRecordEditAdapter.Vh> {

    /**
     * Written into the end-time field when a new start clears the end. The end press refuses to
     * run when the start field is empty or holds this text.
     */
    private static final String PLACEHOLDER = "-";
    /**
     * Receives field changes, update requests and reminder requests from every row.
     */
    private final IDisinfectRecordEditContract.Presenter mPresenter;
    /**
     * When true, convert hides both time buttons and disables both selectors, whatever mEnable
     * says.
     */
    private boolean isHide = false;
    /**
     * Each view holder adds two popups here. onDestroy uses this list to dismiss any that are still
     * showing.
     */
    private List<PopupWindow> popupWindowList = new ArrayList<>();
    /**
     * Activity used as the context for each holder's popups.
     */
    private final Activity context;
    /**
     * Edit switch applied on each bind to both selectors and both time buttons; isHide can still
     * override the selectors.
     */
    private boolean mEnable = true;

    public DisinfectRecordEditAdapter(Activity context, IDisinfectRecordEditContract.Presenter presenter) {
        super(R.layout.produce_adapter_disinfect_record_edit);
        this.mPresenter = presenter;
        this.context = context;
    }

    @Override
    protected void convert(Vh vh, GetPackDisinfectByIdPackDisinfectDetailOut item) {
        // Zero-based position plus one, so the first row shows 1.
        vh.mTvSort.setText(String.valueOf(vh.getAdapterPosition() + 1));
        List<KeyValueBean> datas = new ArrayList<>();
        datas.add(new KeyValueBean("包材编号：", item.getBasicPackCode()));
        datas.add(new KeyValueBean("包材名称：", item.getBasicPackName()));
        datas.add(new KeyValueBean("规格：", item.getSpecification()));
        // intValue drops the fraction, so a quantity of 3.6 shows as 3.
        datas.add(new KeyValueBean(String.format("消毒数量(%s)：", item.getUnitName()), item.getDisinfectQuantity().intValue()));
        vh.mKeyPackInfo.setData(datas);

        // 提醒描述
        if (TextUtils.isEmpty(item.getRemindDescription())) {
            // Rows without reminder text use GONE, so the remark takes no space.
            vh.mRemark.setVisibility(View.GONE);
        } else {
            vh.mRemark.setVisibility(View.VISIBLE);
            vh.mRemark.setText(item.getRemindDescription());
        }

        // 清洗方式
        vh.mScWatchWay.removeTextChangedListener();
        // The old watcher is removed before the bound value is written, and setPopWindow installs
        // a new one afterwards. Writing this row's value therefore does not run a listener set
        // during an earlier bind of the holder.
        vh.mScWatchWay.setText(item.getRinseType());

        // 消毒方式
        vh.mScDisinfectWay.removeTextChangedListener();
        vh.mScDisinfectWay.setText(item.getDisinfectType());

        // These enabled states can be replaced further down when isHide is set.
        vh.mScWatchWay.setEdit(mEnable);
        vh.mScDisinfectWay.setEdit(mEnable);
        vh.mScWatchWay.setEnabled(mEnable);
        vh.mScDisinfectWay.setEnabled(mEnable);


        // popupwindow
        setPopWindow(vh);

        // The time fields are display only; only the start and end buttons change their text.
        vh.mKlStartTime.setEdit(false);
        vh.mKlEndTime.setEdit(false);
        vh.mKlStartTime.setEnabled(false);
        vh.mKlEndTime.setEnabled(false);
        vh.mKlStartTime.setText(DateUtil.getDateYYYYMMDDhhmm_java_(item.getBeginDate()));
        vh.mKlEndTime.setText(DateUtil.getDateYYYYMMDDhhmm_java_(item.getEndDate()));

        // 开始结束时间
        setTime(vh, item);
        // 背景
        if (vh.getAdapterPosition() == (getData().size() - 1)) {
            // The last row, whose position is size minus one (position 2 of 3 rows), gets a
            // drawable whose name includes a bottom edge; other rows get the left/right version.
            // skin_2 equal to 1 picks the white variants.
            if (BaseApp.skin_2 == 1) {
                vh.mRoot.setBackgroundResource(R.drawable.sale_background_two_line_in_left_right_bottom_white);
            } else {
                vh.mRoot.setBackgroundResource(R.drawable.produce_background_two_line_in_left_right_bottom2);
            }
        } else {
            if (BaseApp.skin_2 == 1) {
                vh.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right_white);
            } else {
                vh.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right);
            }
        }
        // Runs after setTime, so it decides the final enabled state of the selectors. INVISIBLE
        // keeps the buttons' layout space, so rows do not shift when hidden.
        if (isHide) {
            vh.mBtnStartTime.setVisibility(View.INVISIBLE);
            vh.mBtnEndTime.setVisibility(View.INVISIBLE);
            vh.mScWatchWay.setEnabled(false);
            vh.mScDisinfectWay.setEnabled(false);
        } else {
            vh.mBtnStartTime.setVisibility(View.VISIBLE);
            vh.mBtnEndTime.setVisibility(View.VISIBLE);
            vh.mScWatchWay.setEnabled(mEnable);
            vh.mScDisinfectWay.setEnabled(mEnable);
        }
    }

    /**
     * Listeners are replaced on every bind, so each press acts on the item and holder of the
     * current bind.
     */
    private void setTime(Vh vh, GetPackDisinfectByIdPackDisinfectDetailOut item) {
        vh.mBtnStartTime.setEnabled(mEnable);
        vh.mBtnEndTime.setEnabled(mEnable);
        vh.mBtnStartTime.setOnClickListener2(v -> {
            // Both selectors must hold text before a start is accepted. The first empty one gets
            // an error hint and the press does nothing else.
            if (TextUtils.isEmpty(vh.mScWatchWay.getText())) {
                vh.mScWatchWay.setErrorHint("清洗方式不能为空");
                return;
            }
            if (TextUtils.isEmpty(vh.mScDisinfectWay.getText())) {
                vh.mScDisinfectWay.setErrorHint("消毒方式不能为空");
                return;
            }
            // A start press sets begin to now and resets end to 0, showing the placeholder.
            // Pressing start again therefore discards an earlier end time.
            long millis = System.currentTimeMillis();
            item.setBeginDate(millis);
            item.setEndDate(0L);
            vh.mKlEndTime.setText(PLACEHOLDER);
            UpPackDisinfectDetailByIdJoin in = new UpPackDisinfectDetailByIdJoin();
            in.setId(item.getId());
            in.setBeginDate(item.getBeginDate());
            in.setEndDate(item.getEndDate());
            in.setRinseType(vh.mScWatchWay.getText());
            in.setDisinfectType(vh.mScDisinfectWay.getText());
            // A start press passes false and an end press passes true, with the same fields filled
            // in the update object.
            mPresenter.upPackDisinfectDetailById(in, false);
            // The start field is updated only after the update has been handed to the presenter.
            vh.mKlStartTime.setText(DateUtil.getDateYYYYMMDDhhmm_java_(millis));

            // The reminder text uses the item's pack code and disinfect type, not the current
            // selector text. Its %s is left unformatted and is passed together with the record id,
            // row position and start millis.
            String basicPackCode = item.getBasicPackCode();
            String disinfectType = item.getDisinfectType();

            mPresenter.remind(item.getPackDisinfectId(), vh.getAdapterPosition(), millis, "包材编号" + basicPackCode + "进行" + disinfectType + "已足够%s分钟，请前往处理。");
        });

        vh.mBtnEndTime.setOnClickListener2(v -> {
            // An end time needs a real start: an empty start field or the placeholder text shows a
            // toast and stops.
            if (TextUtils.isEmpty(vh.mKlStartTime.getText()) || PLACEHOLDER.equals(vh.mKlStartTime.getText())) {
                BaseApp.getInstance().toast("请先选择开始时间");
                return;
            }
            if (TextUtils.isEmpty(vh.mScWatchWay.getText())) {
                vh.mScWatchWay.setErrorHint("清洗方式不能为空");
                return;
            }
            if (TextUtils.isEmpty(vh.mScDisinfectWay.getText())) {
                vh.mScDisinfectWay.setErrorHint("消毒方式不能为空");
                return;
            }
            // Only the end date is set here; the begin date sent is the one already stored on the
            // item.
            long millis = System.currentTimeMillis();
            item.setEndDate(millis);
            vh.mKlEndTime.setText(DateUtil.getDateYYYYMMDDhhmm_java_(millis));
            UpPackDisinfectDetailByIdJoin in = new UpPackDisinfectDetailByIdJoin();
            in.setId(item.getId());
            in.setBeginDate(item.getBeginDate());
            in.setEndDate(item.getEndDate());
            in.setRinseType(vh.mScWatchWay.getText());
            in.setDisinfectType(vh.mScDisinfectWay.getText());
            mPresenter.upPackDisinfectDetailById(in, true);
        });
    }

    /**
     * Wires the clean-way and disinfect-way popups to their input fields. Each field opens its
     * list when empty and reports text to the presenter.
     */
    private void setPopWindow(Vh vh) {
        // A null mCleanPop means this holder is bound for the first time. Both popups are created
        // together and added to popupWindowList once, so recycled holders reuse them without
        // growing the list.
        if (vh.mCleanPop == null) {
            vh.mCleanPop = new SelectPackCleanWayPopWindow(context, 0);
            vh.mDisinfectPop = new SelectPackDisinfectionWayPopWindow(context, 0);
            popupWindowList.add(vh.mCleanPop);
            popupWindowList.add(vh.mDisinfectPop);
        }
        SelectPackCleanWayPopWindow selectPackCleanWayPopWindow = vh.mCleanPop;
        SelectPackDisinfectionWayPopWindow selectPackDisinfectionWayPopWindow = vh.mDisinfectPop;

        // The post waits until the field has been laid out, so getMeasuredWidth gives the real
        // width and the popup matches it. A pick fills the field, moves the cursor to the end and
        // reports the text with the row's current position.
        vh.mScWatchWay.post(() -> {
            int width = vh.mScWatchWay.getMeasuredWidth();
            selectPackCleanWayPopWindow.setWidth(width);
            selectPackCleanWayPopWindow.onSelectText(s -> {
                vh.mScWatchWay.setText(s);
                vh.mScWatchWay.getInputText().setSelection(s.length());
                mPresenter.setClean(vh.getAdapterPosition(), s);
            });
        });
        // 清洗方式下拉
        vh.mScWatchWay.setOnTextChangeByRemove((s, start, before, count) -> {
            // Clearing the field reopens the list. Any non-empty text is reported to the presenter
            // and closes the list.
            if (TextUtils.isEmpty(s)) {
                selectPackCleanWayPopWindow.showPopupWindow(vh.mScWatchWay);
            } else {
                mPresenter.setClean(vh.getAdapterPosition(), s);
                selectPackCleanWayPopWindow.dismissPopupWindow();
            }
        });

        // Gaining focus opens the list only when the field is still empty.
        vh.mScWatchWay.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(vh.mScWatchWay.getText())) {
                    selectPackCleanWayPopWindow.showPopupWindow(vh.mScWatchWay);
                }
            }
        });

        vh.mScWatchWay.getInputText().setOnClickListener(v -> {
            // Tapping reopens the list only if the field is empty and the list is not already
            // showing, so it is never shown twice.
            if (TextUtils.isEmpty(vh.mScWatchWay.getText()) && !selectPackCleanWayPopWindow.isShowing()) {
                selectPackCleanWayPopWindow.showPopupWindow(vh.mScWatchWay);
            }
        });

        vh.mScDisinfectWay.post(() -> {
            int width = vh.mScDisinfectWay.getMeasuredWidth();
            selectPackDisinfectionWayPopWindow.setWidth(width);
            selectPackDisinfectionWayPopWindow.onSelectText(s -> {
                vh.mScDisinfectWay.setText(s);
                vh.mScDisinfectWay.getInputText().setSelection(s.length());
                mPresenter.setDisinfection(vh.getAdapterPosition(), s);
            });
        });
        // 消毒方式下拉
        vh.mScDisinfectWay.setOnTextChangeByRemove((s, start, before, count) -> {
            // Same rule as the clean-way field: empty text reopens the list, and other text closes
            // it and is reported.
            if (TextUtils.isEmpty(s)) {
                selectPackDisinfectionWayPopWindow.showPopupWindow(vh.mScDisinfectWay);
            } else {
                selectPackDisinfectionWayPopWindow.dismissPopupWindow();
                mPresenter.setDisinfection(vh.getAdapterPosition(), s);
            }
        });

        vh.mScDisinfectWay.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(vh.mScDisinfectWay.getText())) {
                    selectPackDisinfectionWayPopWindow.showPopupWindow(vh.mScDisinfectWay);
                }
            }
        });

        vh.mScDisinfectWay.getInputText().setOnClickListener(v -> {
            if (TextUtils.isEmpty(vh.mScDisinfectWay.getText()) && !selectPackDisinfectionWayPopWindow.isShowing()) {
                selectPackDisinfectionWayPopWindow.showPopupWindow(vh.mScDisinfectWay);
            }
        });
    }

    /**
     * Rebinds every row so the new visibility and enabled state reach the rows already on screen.
     */
    public void hide(boolean hide) {
        isHide = hide;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row because mEnable is only read inside convert and setTime.
     */
    public void setEnable(boolean enable) {
        mEnable = enable;
        notifyDataSetChanged();
    }

    /**
     * Only dismisses popups that are showing; null entries and an empty list are skipped.
     */
    public void onDestroy() {
        if (!ListUtils.isNullOrEmpty(popupWindowList)) {
            for (PopupWindow pw : popupWindowList) {
                if (pw != null) {
                    if (pw.isShowing()) {
                        pw.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Keeps the row's views plus its two popups, so popups survive recycling together with the
     * holder.
     */
    static class Vh extends BaseViewHolder {
        private final TextView mTvSort;
        private final JndEditTextView mScWatchWay;
        private final JndEditTextView mScDisinfectWay;
        private final JndEditTextView mKlStartTime;
        private final JndEditTextView mKlEndTime;
        private final TitleBarRightView mBtnStartTime;
        private final TitleBarRightView mBtnEndTime;
        private final TextView mRemark;
        private final LinearLayout mRoot;
        private final JndGridLayout mKeyPackInfo;
        /**
         * Both popups stay null until setPopWindow first runs for this holder.
         */
        private SelectPackCleanWayPopWindow mCleanPop;
        private SelectPackDisinfectionWayPopWindow mDisinfectPop;

        public Vh(View itemView) {
            super(itemView);
            // 根
            mRoot = itemView.findViewById(R.id.root);
            // 排序
            mTvSort = itemView.findViewById(R.id.tv_sort);
            // 清洗方式
            mScWatchWay = itemView.findViewById(R.id.sc_watch_way);
            // 消毒方式
            mScDisinfectWay = itemView.findViewById(R.id.sc_disinfect_way);
            // 开始时间
            mKlStartTime = itemView.findViewById(R.id.et_start_time);
            // 结束时间
            mKlEndTime = itemView.findViewById(R.id.et_end_time);
            // 开始时间按钮
            mBtnStartTime = itemView.findViewById(R.id.btn_start_time);
            // 结束时间按钮
            mBtnEndTime = itemView.findViewById(R.id.btn_end_time);
            // 提醒描述
            mRemark = itemView.findViewById(R.id.remark);

            mKeyPackInfo = itemView.findViewById(R.id.key_pack_info);
        }
    }
}
