/*
 * A RecyclerView adapter for editing a finished-product warehouse. One inflated header holds the
 * warehouse base info and a zone section, and each list row shows one warehouse area with edit and
 * delete icons. The base-info section switches between an edit form and a read-only detail view.
 * Each switch also swaps the container's button handler between onSaveBaseInfo and
 * onUpdateBaseInfo. Edit mode goes through lockUi, which disables the zone buttons, clears mEnable
 * so rows show grey icons and ignore taps, and notifies the presenter; showDetail reverses this
 * through unLockUi. Every user action is handed to the presenter, and the public show/set methods
 * are how results come back into the views.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.base.tools.ListUtils;
import com.base.tools.ViewClickUtil;
import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.storage.finish.out.FinishWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.warehouse.contract.IUpdateWarehouseContract;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;

import java.util.List;

public class UpdateWarehouseAdapter extends JndBaseAdapter<FinishWarehouseArea, UpdateWarehouseAdapter.Vh> {
    /**
     * Gates the row edit and delete actions. It is read once in convert to pick the icons and
     * again inside the click handlers when tapped. setEnable does not rebind rows already on
     * screen, so their icons change only when they are next bound, while the tap check always uses
     * the current value.
     */
    private boolean mEnable = true;
    private LinearLayout mLlDetail;
    private LinearLayout mLlEdit;
    private KeyLinerLayoutTextView mKlName;
    private KeyLinerLayoutTextView mKlRemark;
    private ContainerLayout mClBaseInfo;
    private ContainerHeadLayout mChlZone;
    private ContainerLayout mClEmpty;
    private View mHeaderView;
    private JndEditTextView mEtName;
    private JndEditTextView mEtRemark;
    private TitleBarRightView mBaseInfoButton;
    private TitleBarRightView mZoneButton;
    /**
     * A second button instance for the empty-state container, so each zone container has its own
     * button; both are switched together through the containers' setButtonEnable.
     */
    private TitleBarRightView mZoneButton1;
    private IUpdateWarehouseContract.Presenter mPresenter;


    public UpdateWarehouseAdapter(List<FinishWarehouseArea> finishWarehouseArea, Context context, FragmentActivity activity, IUpdateWarehouseContract.Presenter presenter) {
        super(R.layout.storage_adapter_finish_add_warehouse, finishWarehouseArea);
        mPresenter = presenter;
        // The header is inflated with no parent, all header views are looked up from it, and it is
        // registered as the adapter header near the end of the constructor.
        mHeaderView = View.inflate(context, R.layout.storage_adapter_finish_add_warehouse_header, null);
        mClBaseInfo = mHeaderView.findViewById(R.id.cl_base_info);
        mEtName = mHeaderView.findViewById(R.id.et_name);
        mEtRemark = mHeaderView.findViewById(R.id.et_remark);
        mChlZone = mHeaderView.findViewById(R.id.chl_zone);
        mClEmpty = mHeaderView.findViewById(R.id.cl_empty);
        //基本信息和显示信息
        mLlEdit = mHeaderView.findViewById(R.id.ll_edit);
        mLlDetail = mHeaderView.findViewById(R.id.ll_detail);
        mKlName = mHeaderView.findViewById(R.id.kl_name);
        mKlRemark = mHeaderView.findViewById(R.id.kl_remark);


        //按钮设置
        mBaseInfoButton = TitleBarRightView.getBlueButton(context, "保存基本信息");
        mClBaseInfo.addButton(mBaseInfoButton);
        mClBaseInfo.setButtonClickListener(this::onSaveBaseInfo);
        // An empty list shows the empty-state container with its own add button; otherwise the
        // zone heading is shown. The list must be non-null here, unlike setFinishWarehouseArea,
        // which treats null as empty.
        if (finishWarehouseArea.size() == 0) {
            mChlZone.setVisibility(View.GONE);
            mClEmpty.setVisibility(View.VISIBLE);
        } else {
            mChlZone.setVisibility(View.VISIBLE);
            mClEmpty.setVisibility(View.GONE);
        }

        //区域按钮设置
        mZoneButton = TitleBarRightView.getBlueButton(context, "添加分区");
        mZoneButton1 = TitleBarRightView.getBlueButton(context, "添加分区");
        mChlZone.addButton(mZoneButton);
        mClEmpty.addButton(mZoneButton1);
        // The cast gives the method reference the ContainerHeadLayout listener type; onAddZone
        // ignores the button index either way.
        mChlZone.setButtonClickListener((ContainerHeadLayout.ButtonClickListener) this::onAddZone);
        mClEmpty.setButtonClickListener(this::onAddZone);

        //输入长度限制
        mEtName.setMaxLengthFilter(200);
        mEtRemark.setMaxLengthFilter(500);
        //名称失去焦点时校验
        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The name is checked only when the field loses focus, not on every keystroke.
                if (!hasFocus) {
                    mPresenter.verifyName(mEtName.getText(), false);
                }
            }
        });

        addHeaderView(mHeaderView);
        // The adapter starts locked, so zone buttons and row actions stay disabled until
        // showDetail unlocks them. Because lockUi calls the presenter, the presenter must already
        // be usable during construction.
        lockUi();
    }


    private void onAddZone(int index) {
        mPresenter.addZone();
    }

    /**
     * An empty name shows an inline error and never reaches the presenter; the remark may be
     * empty. For example, name "" gives the error, while name "A" with remark "" calls
     * saveBaseInfo("A", "").
     */
    private void onSaveBaseInfo(int index) {
        String name = mEtName.getText();
        String remark = mEtRemark.getText();
        if (TextUtils.isEmpty(name)) {
            mEtName.setErrorHint("仓库名不能为空");
        } else {
            mPresenter.saveBaseInfo(name, remark);
        }
    }


    public void setEnable(boolean enable) {
        mEnable = enable;
    }


    private void lockUi() {
        mChlZone.setButtonEnable(false);
        mClEmpty.setButtonEnable(false);
        setEnable(false);
        mPresenter.lockUi();
    }

    private void unLockUi() {
        mChlZone.setButtonEnable(true);
        mClEmpty.setButtonEnable(true);
        setEnable(true);
        mPresenter.unLockUi();
    }

    /**
     * A null or empty remark is shown as "-", and the name gets unitName as a grey label. The
     * adapter then unlocks, relabels the base-info button and rebinds it to onUpdateBaseInfo, so
     * the next click opens the edit form.
     */
    public void showDetail(String name, String remark, String unitName) {
        remark = TextUtils.isEmpty(remark) ? "-" : remark;
        mLlDetail.setVisibility(View.VISIBLE);
        mLlEdit.setVisibility(View.GONE);
        mKlName.addTextView(mKlName.getTextView(name), mKlName.addGrayLabel(unitName));
        mKlRemark.addTextView(mKlRemark.getTextView(remark));
        unLockUi();
        mBaseInfoButton.setText("修改基本信息");
        mClBaseInfo.setButtonClickListener(this::onUpdateBaseInfo);
    }

    /**
     * Returns to the edit form, which still holds the text last put in the fields. The UI is
     * locked again and the button is pointed back at onSaveBaseInfo, completing the save/update
     * cycle.
     */
    private void onUpdateBaseInfo(int index) {
        mLlDetail.setVisibility(View.GONE);
        mLlEdit.setVisibility(View.VISIBLE);
        lockUi();
        mClBaseInfo.setButtonClickListener(this::onSaveBaseInfo);
    }


    @Override
    protected void convert(Vh holder, FinishWarehouseArea item) {
        // The header occupies adapter position 0, so the first area row is numbered 1, the second
        // 2, and so on.
        holder.mTvSort.setText(holder.getAdapterPosition() + "");
        holder.mKlName.addTextView(holder.mKlName.getTextView(item.getName()));
        // Only a multilayer value of exactly 1 counts as multilayer; any other value, such as 0 or
        // 2, shows as not.
        holder.mKlMulti.addTextView(holder.mKlMulti.getTextView(item.getMultilayer() == 1 ? "是" : "否"));
        holder.mKlRemark.addTextView(holder.mKlRemark.getTextView(TextUtils.isEmpty(item.getRemark()) ? "-" : item.getRemark()));
        holder.mKlxNumber.addTextView(holder.mKlxNumber.getTextView(item.getxQuantity().toString()));
        holder.mKlyNumber.addTextView(holder.mKlyNumber.getTextView(item.getyQuantity().toString()));
        if (item.getMultilayer() == 1) {
            holder.mKlzNumber.setVisibility(View.VISIBLE);
            holder.mKlzNumber.addTextView(holder.mKlzNumber.getTextView(item.getzQuantity().toString()));
        } else {
            // INVISIBLE rather than GONE keeps the Z slot's space in the row layout for
            // single-layer areas.
            holder.mKlzNumber.setVisibility(View.INVISIBLE);
        }
        holder.mKlxCode.addTextView(holder.mKlxCode.getTextView(item.getxName()));
        holder.mKlyCode.addTextView(holder.mKlyCode.getTextView(item.getyName()));
        if (item.getMultilayer() == 1) {
            holder.mKlzCode.setVisibility(View.VISIBLE);
            holder.mKlzCode.addTextView(holder.mKlzCode.getTextView(item.getzName()));
        } else {
            holder.mKlzCode.setVisibility(View.INVISIBLE);
        }

        // The icon set is fixed at bind time from mEnable, so a lock or unlock shows up only on
        // rows that are bound afterwards.
        if (mEnable) {
            holder.mIvEdit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_deit));
            holder.mIvDelete.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_but_delete));
        } else {
            holder.mIvEdit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_deit_disable));
            holder.mIvDelete.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_but_delete_grey));
        }
        ViewClickUtil.onClick(holder.mIvDelete, new Action0<View>() {
            @Override
            public void call(View view) {
                // mEnable is checked at tap time, and deletion asks for confirmation first. The
                // position sent to the presenter is read when the dialog is confirmed and includes
                // the header offset.
                if (mEnable) {
                    JNDDialogUtils.showCloseDialog(getContext(), "删除当前仓库分区后不能恢复，是否删除?", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog dialog) {
                            mPresenter.deleteZone(item.getId(), holder.getAdapterPosition());
                        }
                    });
                }
            }
        });
        ViewClickUtil.onClick(holder.mIvEdit, new Action0<View>() {
            @Override
            public void call(View view) {
                // Same tap-time gate as delete, but with no confirmation; the presenter receives
                // the area id and the header-inclusive position.
                if (mEnable)
                    mPresenter.updateZone(item.getId(), holder.getAdapterPosition());
            }
        });
    }

    //名称校验错误
    public void showNameError(String errorStr) {
        mEtName.setErrorHint(errorStr);
    }


    public void setFinishWarehouseArea(List<FinishWarehouseArea> finishWarehouseArea) {
        // A null or empty list switches to the empty-state container before the data is replaced.
        if (ListUtils.isNullOrEmpty(finishWarehouseArea)) {
            mClEmpty.setVisibility(View.VISIBLE);
            mChlZone.setVisibility(View.GONE);
        } else {
            mClEmpty.setVisibility(View.GONE);
            mChlZone.setVisibility(View.VISIBLE);
        }
        setList(finishWarehouseArea);
    }


    /**
     * A null remark becomes "" before it is set into the field. The form opens in edit mode with
     * the UI locked and the button bound to save, the same end state as onUpdateBaseInfo but with
     * the fields prefilled.
     */
    public void showInputDetail(String name, String remark) {
        remark = remark == null ? "" : remark;
        mEtName.setText(name);
        mEtRemark.setText(remark);
        mLlDetail.setVisibility(View.GONE);
        mLlEdit.setVisibility(View.VISIBLE);
        lockUi();
        mClBaseInfo.setButtonClickListener(this::onSaveBaseInfo);
    }


    /**
     * Caches the row's views once per holder so that convert can fill them without repeated
     * lookups.
     */
    class Vh extends BaseViewHolder {

        private LinearLayout mRoot;
        private TextView mTvSort;
        private KeyLinerLayoutTextView mKlName;
        private KeyLinerLayoutTextView mKlMulti;
        private KeyLinerLayoutTextView mKlRemark;
        private KeyLinerLayoutTextView mKlxNumber;
        private KeyLinerLayoutTextView mKlyNumber;
        private KeyLinerLayoutTextView mKlzNumber;
        private KeyLinerLayoutTextView mKlxCode;
        private KeyLinerLayoutTextView mKlyCode;
        private KeyLinerLayoutTextView mKlzCode;
        private ImageView mIvEdit;
        private ImageView mIvDelete;

        public Vh(View itemView) {
            super(itemView);
            mRoot = (LinearLayout) itemView.findViewById(R.id.root);
            mTvSort = (TextView) itemView.findViewById(R.id.tv_sort);
            mKlName = (KeyLinerLayoutTextView) itemView.findViewById(R.id.kl_name);
            mKlMulti = (KeyLinerLayoutTextView) itemView.findViewById(R.id.kl_multi);
            mKlRemark = (KeyLinerLayoutTextView) itemView.findViewById(R.id.kl_remark);
            mKlxNumber = (KeyLinerLayoutTextView) itemView.findViewById(R.id.kl_x_number);
            mKlyNumber = (KeyLinerLayoutTextView) itemView.findViewById(R.id.kl_y_number);
            mKlzNumber = (KeyLinerLayoutTextView) itemView.findViewById(R.id.kl_z_number);
            mKlxCode = (KeyLinerLayoutTextView) itemView.findViewById(R.id.kl_x_code);
            mKlyCode = (KeyLinerLayoutTextView) itemView.findViewById(R.id.kl_y_code);
            mKlzCode = (KeyLinerLayoutTextView) itemView.findViewById(R.id.kl_z_code);
            mIvEdit = (ImageView) itemView.findViewById(R.id.iv_edit);
            mIvDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

}
