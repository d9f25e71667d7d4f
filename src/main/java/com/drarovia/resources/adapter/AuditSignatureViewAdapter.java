/*
 * Binds a list of signing steps into rows, each with a title bar, a signature button or signature
 * image, and optional buttons to reject toward the previous or the next step. Three flags drive
 * convert: isShowDelete swaps the title for a delete button on unsigned rows, isShowButton shows
 * the reject controls, and isSignClick gates whether the signature button can be enabled. Whether
 * a row is actionable depends on its neighbours, read from the beans list by the holder's adapter
 * position. Clicks are passed to the listeners given through the setters, and delete removes the
 * row from getData() and redraws every row.
 */
package com.drarovia.resources.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ViewClickUtil;
import com.base.tools.common.DateUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TitleBarRightView;

import java.io.File;
import java.util.List;

public class AuditSignatureViewAdapter extends JndBaseAdapter<SigningMessagesBean, BaseViewHolder> {
    private final Context mContext;
    /**
     * List given to the constructor, used for neighbour lookups and its size; it is not passed to
     * the superclass, which gets only the layout id.
     */
    private final List<SigningMessagesBean> beans;
    /**
     * Shows the reject controls; set with isSignClick through setIsShowButton, which redraws all
     * rows.
     */
    private boolean isShowButton;
    /**
     * Set by setShowDelete, which does not refresh, so the change applies from the next bind
     * onward.
     */
    private boolean isShowDelete;
    /**
     * Required, together with the neighbour rules in convert, before the signature button is
     * enabled.
     */
    private boolean isSignClick;

    public AuditSignatureViewAdapter(Context context, List<SigningMessagesBean> beans, boolean isShowButton, boolean isSignClick) {
        super(R.layout.item_view_signing_messages);
        this.mContext = context;
        this.beans = beans;
        this.isShowButton = isShowButton;
        this.isSignClick = isSignClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, SigningMessagesBean item) {
        ContainerLayout layout = helper.getView(R.id.name);

        // A fresh title view is inflated with no parent on every bind; only the non-delete branch
        // attaches it to the container.
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.view_audit_signature_title, null);

        TextView title_left = titleView.findViewById(R.id.title_left);
        TextView title_right = titleView.findViewById(R.id.title_right);
        title_left.setText(item.getName());

        // Delete mode applies only to rows with no signature image; signed rows still get the
        // normal title even when isShowDelete is true.
        if (isShowDelete && TextUtils.isEmpty(item.getSignatureImg())) {
            layout.setTitleLeftText(item.getName(), ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.textColor)));
            layout.addButton(TitleBarRightView.getRedButton(mContext, "删除"));
        } else {
            // The right title reads "user：date" when both exist and only the date when the user
            // name is empty; with finishDate 0 it keeps its inflated text.
            if (item.getFinishDate() != 0 && !TextUtils.isEmpty(item.getUserName())) {
                title_right.setText(String.format("%s：%s", item.getUserName(), DateUtil.getDateYYYYMMDDhhmm_java(item.getFinishDate())));
            } else if (item.getFinishDate() != 0 && TextUtils.isEmpty(item.getUserName())) {
                title_right.setText(String.format("%s", DateUtil.getDateYYYYMMDDhhmm_java(item.getFinishDate())));
            } else if(item.getFinishDate() != 0)  {
                title_right.setText(String.format("%s", DateUtil.getDateYYYYMMDDhhmm_java(item.getFinishDate())));
            }
            layout.setTitleBarLayoutView(titleView);
        }

        // The listener hears the position before the row is removed, so it still sees the index of
        // the row being deleted.
        layout.setButtonClickListener(v -> {
            if (isShowDelete) {
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.onDeleteSuccess(helper.getAdapterPosition());
                }
                getData().remove(helper.getAdapterPosition());
                // A full refresh is needed because the positions and neighbour-based states of the
                // remaining rows change.
                notifyDataSetChanged();
            }
        });

        
        // The button label uses the role name and falls back to the step name when the role name
        // is empty.
        if (!TextUtils.isEmpty(item.getRoleName())) {
            helper.setText(R.id.signature, String.format("%s签名", item.getRoleName()));
        } else {
            helper.setText(R.id.signature, String.format("%s签名", item.getName()));
        }

        // A signed row shows the image and hides the button. A path containing "sign.PNG" is
        // loaded as a local File, and anything else is passed to Glide as a string.
        if (!TextUtils.isEmpty(item.getSignatureImg())) {
            helper.setGone(R.id.imageSignature, false);
            helper.setGone(R.id.signature, true);
            if (item.getSignatureImg().contains("sign.PNG")) {
                Glide.with(mContext).load(new File(item.getSignatureImg())).into((ImageView) helper.getView(R.id.imageSignature));
            } else {
                Glide.with(mContext).load(item.getSignatureImg()).into((ImageView) helper.getView(R.id.imageSignature));
                helper.getView(R.id.imageSignature).postInvalidate();
            }
        } else {
            helper.setGone(R.id.imageSignature, true);
            helper.setGone(R.id.signature, false);
        }

        if (isShowButton) {
            helper.setGone(R.id.reject, false);
            // Row 0 shows only rejectSuperior, the last row only rejectLower, and middle rows both
            // plus the separator; a single-row list takes the row-0 branch.
            if (helper.getAdapterPosition() == 0) {
                helper.setGone(R.id.rejectSuperior, false);
                helper.setGone(R.id.view, true);
                helper.setGone(R.id.rejectLower, true);
            } else if (helper.getAdapterPosition() == beans.size() - 1) {
                helper.setGone(R.id.rejectLower, false);
                helper.setGone(R.id.view, true);
                helper.setGone(R.id.rejectSuperior, true);
            } else {
                helper.setGone(R.id.rejectSuperior, false);
                helper.setGone(R.id.rejectLower, false);
                helper.setGone(R.id.view, false);
            }

            boolean isCanClick;
            // A non-first row is blocked when both it and the row above are unsigned. For example,
            // at position 2 with rows 1 and 2 unsigned, isCanClick is false.
            if (helper.getAdapterPosition() != 0 && TextUtils.isEmpty(item.getSignatureImg()) && TextUtils.isEmpty(beans.get(helper.getAdapterPosition() - 1).getSignatureImg())) {
                isCanClick = false;
            } else {
                isCanClick = true;
            }

            // The active colours need isCanClick, a handleable item and isSignClick.
            // rejectSuperior is highlighted only under the same next-row condition that its click
            // handler checks.
            if (isCanClick && item.isCanHandle() && isSignClick) {
                helper.getView(R.id.rejectLower).setBackgroundColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.buttonBgColor)));
                if (helper.getView(R.id.rejectSuperior).getVisibility() == View.VISIBLE && helper.getAdapterPosition() + 1 < beans.size() && !TextUtils.isEmpty(beans.get(helper.getAdapterPosition() + 1).getRealtaskDetailId())) {
                    helper.getView(R.id.rejectSuperior).setBackgroundColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.buttonBgColor)));
                } else {
                    helper.getView(R.id.rejectSuperior).setBackgroundColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.inputEnableColor)));
                }
                helper.getView(R.id.signature).setEnabled(true);
                helper.setBackgroundResource(R.id.signature, SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_btn_round));
            } else {
                helper.getView(R.id.rejectLower).setBackgroundColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.inputEnableColor)));
                helper.getView(R.id.rejectSuperior).setBackgroundColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.inputEnableColor)));
                if (!isShowButton) {
                    helper.setBackgroundResource(R.id.signature, SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_forbidden_btn_round));
                }
                helper.getView(R.id.signature).setEnabled(false);
                helper.setBackgroundResource(R.id.signature, SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_forbidden_btn_round));
            }
        } else {
            // Without reject controls, a row is clickable only if it is the first row or meets the
            // rule below.
            helper.setGone(R.id.reject, true);
            boolean isCanClick;
            // isCanClick is true only when the item id is empty, the row is not first, and the row
            // above is signed. For example, at position 3 with an empty id and row 2 signed, it is
            // true.
            if (!TextUtils.isEmpty(item.getId()) || helper.getAdapterPosition() - 1 < 0 || TextUtils.isEmpty(beans.get(helper.getAdapterPosition() - 1).getSignatureImg())) {
                isCanClick = false;
            } else {
                isCanClick = true;
            }

            // Row 0 and clickable rows follow isSignClick for both the enabled state and the
            // background; other rows lose their background and are disabled.
            if (helper.getAdapterPosition() == 0 || isCanClick) {
                helper.getView(R.id.signature).setEnabled(isSignClick);
                helper.setBackgroundResource(R.id.signature, isSignClick ? SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_btn_round) : SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_forbidden_btn_round));
            } else {
                helper.getView(R.id.signature).setBackground(null);
                helper.getView(R.id.signature).setEnabled(false);
            }
        }

        // Each lambda captures this bind's item, but the handlers below read the adapter position
        // when the click happens.
        ViewClickUtil.onClick(helper.getView(R.id.imageSignature), 3, v -> {
            if (signatureClickListener != null) {
                signatureClickListener.onImageSignatureClick(item.getSignatureImg());
            }
        });
        // Forwards the step's detail id, task id, API path and handle flag to the listener.
        ViewClickUtil.onClick(helper.getView(R.id.signature), 3, v -> {
            if (clickListener != null) {
                clickListener.onSignatureClick(item.getRealtaskDetailId(), item.getRealtaskId(), item.getApiPath(),item.isCanHandle());
            }
        });

        // Reads the previous row's detail id at position - 1 and passes the current detail id as
        // both the first and third arguments.
        ViewClickUtil.onClick(helper.getView(R.id.rejectLower), 3, v -> {
            if (lowerClickListener != null && item.isCanHandle()) {
                // 位置0的不可以退回
                lowerClickListener.onRejectLowerClick(item.getRealtaskDetailId(), beans.get(helper.getAdapterPosition()  - 1 ).getRealtaskDetailId(), item.getRealtaskDetailId(), item.isCanHandle());
            }
        });

        // The guard matches the highlight condition above: a next row must exist and have a
        // non-empty detail id, and the item must be handleable.
        ViewClickUtil.onClick(helper.getView(R.id.rejectSuperior), 3, v -> {
            if (superiorClickListener != null && helper.getAdapterPosition() + 1 < beans.size() && !TextUtils.isEmpty(beans.get(helper.getAdapterPosition() + 1).getRealtaskDetailId()) && item.isCanHandle()) {
                // 最后一个不可以退回
                superiorClickListener.onRejectSuperiorClick(item.getRealtaskDetailId(), beans.get(helper.getAdapterPosition() + 1).getRealtaskDetailId(), item.getRealtaskDetailId(), item.isCanHandle());
            }
        });

    }

    /**
     * Updates both flags together and redraws every row, since both feed into the enabled state of
     * every row.
     */
    public void setIsShowButton(boolean isShowButton, boolean isSignClick) {
        this.isShowButton = isShowButton;
        this.isSignClick = isSignClick;
        notifyDataSetChanged();
    }


    /**
     * Unlike setIsShowButton, this does not call notifyDataSetChanged.
     */
    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    private OnImageSignatureClickListener signatureClickListener;

    public void setOnImageSignatureClickListener(OnImageSignatureClickListener signatureClickListener) {
        this.signatureClickListener = signatureClickListener;
    }

    private OnSignatureClickListener clickListener;

    public void setOnSignatureClickListener(OnSignatureClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private OnRejectLowerClickListener lowerClickListener;

    public void setOnRejectLowerClick(OnRejectLowerClickListener lowerClickListener) {
        this.lowerClickListener = lowerClickListener;
    }

    private OnRejectSuperiorClickListener superiorClickListener;

    public void setOnRejectSuperiorClick(OnRejectSuperiorClickListener superiorClickListener) {
        this.superiorClickListener = superiorClickListener;
    }


    public interface OnSignatureClickListener {
        void onSignatureClick(String realTaskDetailId, String realtaskId, String apiPath, boolean isCanHandle);
    }

    public interface OnRejectLowerClickListener {
        void onRejectLowerClick(String realTaskDetailId, String previousRealTaskDetailId, String currentRealTaskId, boolean isCanHandle);
    }

    public interface OnRejectSuperiorClickListener {
        void onRejectSuperiorClick(String realTaskDetailId, String nextRealTaskDetailId, String currentRealTaskId, boolean isCanHandle);
    }


    public interface OnImageSignatureClickListener {
        void onImageSignatureClick(String imagePath);
    }

    /**
     * Package-private, unlike the other listener fields; it is called from the delete click
     * handler in convert.
     */
    OnDeleteListener mOnDeleteListener;

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.mOnDeleteListener = deleteListener;
    }

    public interface OnDeleteListener {
        void onDeleteSuccess(int position);
    }
}
