/*
 * Shows a list of warehouse zones below a header that edits or displays a warehouse's base info,
 * and hands user actions to the presenter. The header starts in edit mode with the zone buttons
 * locked. Saving passes the name and remark to the presenter, and showDetail switches the header
 * to read-only display, unlocks it, and turns the header button into an edit trigger that locks it
 * again. The mEnable flag ties the lock state to row binding: it picks the row icons and decides
 * whether edit and delete clicks reach the presenter. setFinishWarehouseArea loads zone data and
 * also chooses between the zone header and the empty placeholder.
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
import com.drarovia.jndstorage.finishproduct.warehouse.contract.IAddWarehouseContract;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;

import java.util.List;

public class AddWarehouseAdapter extends JndBaseAdapter<FinishWarehouseArea, AddWarehouseAdapter.Vh> {
    private IAddWarehouseContract.Presenter mPresenter;
    private View mHeaderView;
    private ContainerLayout mClBaseInfo;
    private JndEditTextView mEtName;
    private JndEditTextView mEtRemark;
    private ContainerHeadLayout mChlZone;
    private ContainerLayout mClEmpty;
    private LinearLayout mLlEdit;
    private LinearLayout mLlDetail;
    private KeyLinerLayoutTextView mKlName;
    private KeyLinerLayoutTextView mKlRemark;
    private TitleBarRightView mBaseInfoButton;
    private TitleBarRightView mZoneButton;
    private TitleBarRightView mZoneButton2;

    /**
     * 默认是可以操作的
     */
    private boolean mEnable = true;

    public AddWarehouseAdapter(List<FinishWarehouseArea> items, Context context, FragmentActivity owner, IAddWarehouseContract.Presenter presenter) {
        super(R.layout.storage_adapter_finish_add_warehouse, items);
        // The presenter is assigned before lockUi runs further down, because lockUi calls
        // mPresenter.lockUi.
        this.mPresenter = presenter;
        // The header is inflated once with no parent, and every header child is looked up here and
        // kept in a field for the later mode switches.
        mHeaderView = View.inflate(context, R.layout.storage_adapter_finish_add_warehouse_header, null);
        mClBaseInfo = mHeaderView.findViewById(R.id.cl_base_info);
        mEtName = mHeaderView.findViewById(R.id.et_name);
        mEtRemark = mHeaderView.findViewById(R.id.et_remark);
        mChlZone = mHeaderView.findViewById(R.id.chl_zone);
        mClEmpty = mHeaderView.findViewById(R.id.cl_empty);
        mLlEdit = mHeaderView.findViewById(R.id.ll_edit);
        mLlDetail = mHeaderView.findViewById(R.id.ll_detail);
        mKlName = mHeaderView.findViewById(R.id.kl_name);
        mKlRemark = mHeaderView.findViewById(R.id.kl_remark);

        // This single button is reused in both modes: showDetail and onUpdateBaseInfo change its
        // text or swap its click listener.
        mBaseInfoButton = TitleBarRightView.getBlueButton(context, "保存基本信息");
        mClBaseInfo.addButton(mBaseInfoButton);
        mClBaseInfo.setButtonClickListener(this::onSaveBaseInfo);
        // items must be non-null here, because size() is called directly. An empty list shows the
        // empty container instead of the zone header.
        if (items.size() == 0) {
            mChlZone.setVisibility(View.GONE);
            mClEmpty.setVisibility(View.VISIBLE);
        } else {
            mChlZone.setVisibility(View.VISIBLE);
            mClEmpty.setVisibility(View.GONE);

        }
        // Each container gets its own add-zone button, both wired to onAddZone, so a zone can be
        // added whether or not the list is empty.
        mZoneButton = TitleBarRightView.getBlueButton(context, "添加分区");
        mZoneButton2 = TitleBarRightView.getBlueButton(context, "添加分区");
        mChlZone.addButton(mZoneButton);
        mClEmpty.addButton(mZoneButton2);
        // The cast fixes which listener interface the method reference implements.
        mChlZone.setButtonClickListener((ContainerHeadLayout.ButtonClickListener) this::onAddZone);
        mClEmpty.setButtonClickListener(this::onAddZone);

        //默认锁定界面
        lockUi();

        // The name is capped at 200 characters and the remark at 500.
        mEtName.setMaxLengthFilter(200);
        mEtRemark.setMaxLengthFilter(500);

        //注册焦点监听
        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The name is checked only when focus leaves the field, not on every keystroke.
                if (!hasFocus) {
                    mPresenter.verifyName(mEtName.getText(), false);
                }
            }
        });

        addHeaderView(mHeaderView);
    }


    /**
     * The button index is ignored, because both add-zone buttons do the same thing.
     */
    private void onAddZone(int i) {
        mPresenter.addZone();
    }

    private void onSaveBaseInfo(int i) {
        String name = mEtName.getText();
        String remark = mEtRemark.getText();
        // A null or empty name shows an inline error and never reaches the presenter. An empty
        // remark is allowed.
        if (TextUtils.isEmpty(name)) {
            mEtName.setErrorHint("仓库名不能为空");
        } else {
            mPresenter.saveBaseInfo(name, remark);
        }
    }


    /**
     * 设置是否允许操作
     *
     * @param enable
     */
    public void setEnable(boolean enable) {
        // This only stores the flag. Rows already bound keep their icons until they are bound
        // again, but the click handlers from convert read mEnable at click time, so they follow
        // the change at once.
        mEnable = enable;
    }

    /**
     * 锁定界面
     */
    private void lockUi() {
        // The base-info button is left enabled, so the user can still save while the zones are
        // locked.
        mChlZone.setButtonEnable(false);
        mClEmpty.setButtonEnable(false);
        setEnable(false);
        mPresenter.lockUi();

    }

    /**
     * 解锁界面
     */
    private void unLockUi() {
        mChlZone.setButtonEnable(true);
        mClEmpty.setButtonEnable(true);
        setEnable(true);
        mPresenter.unLockUi();

    }


    /**
     * 从编辑状态条正常当前状态
     *
     * @param name
     * @param remark
     * @param code
     */
    public void showDetail(String name, String remark, String code) {
        // An empty remark is shown as "-" so the detail row is never blank.
        if (TextUtils.isEmpty(remark)) {
            remark = "-";
        }
        mLlDetail.setVisibility(View.VISIBLE);
        mLlEdit.setVisibility(View.GONE);

        // The name is shown together with the warehouse code as a gray label.
        mKlName.addTextView(mKlName.getTextView(name),mKlName.addGrayLabel(code));
        mKlRemark.addTextView(mKlRemark.getTextView(remark));
        unLockUi();

        // From here the same button switches back to edit mode instead of saving.
        mBaseInfoButton.setText("修改基本信息");
        mClBaseInfo.setButtonClickListener(this::onUpdateBaseInfo);
    }

    /**
     * 变成编辑状态
     *
     * @param i
     */
    private void onUpdateBaseInfo(int i) {
        // The edit fields are not cleared, so they still hold the last entered name and remark.
        mLlDetail.setVisibility(View.GONE);
        mLlEdit.setVisibility(View.VISIBLE);

        //需要锁定界面
        lockUi();

        mClBaseInfo.setButtonClickListener(this::onSaveBaseInfo);
    }


    /**
     * Null and empty lists both show the placeholder. setList then replaces the data and refreshes
     * the rows.
     */
    public void setFinishWarehouseArea(List<FinishWarehouseArea> areas) {
        if (ListUtils.isNullOrEmpty(areas)) {
            mClEmpty.setVisibility(View.VISIBLE);
            mChlZone.setVisibility(View.GONE);
        } else {
            mClEmpty.setVisibility(View.GONE);
            mChlZone.setVisibility(View.VISIBLE);

        }
        setList(areas);
    }


    @Override
    protected void convert(Vh helper, FinishWarehouseArea item) {

        // The number comes from the holder's adapter position, which counts the header at position
        // 0, so the first zone shows 1.
        helper.mTvSort.setText(helper.getAdapterPosition() + "");
        helper.mKlName.addTextView(helper.mKlName.getTextView(item.getName()));
        // A multilayer value of 1 shows "是". Any other value shows "否".
        helper.mKlMulti.addTextView(helper.mKlMulti.getTextView(item.getMultilayer() == 1 ? "是" : "否"));
        helper.mKlRemark.addTextView(helper.mKlRemark.getTextView(TextUtils.isEmpty(item.getRemark()) ? "-" : item.getRemark()));
        // The x and y quantities must be non-null, because toString is called on them directly.
        helper.mKlxNumber.addTextView(helper.mKlxNumber.getTextView(item.getxQuantity().toString()));
        helper.mKlyNumber.addTextView(helper.mKlyNumber.getTextView(item.getyQuantity().toString()));

        // INVISIBLE rather than GONE keeps the row's layout space, so single-layer and multilayer
        // rows line up.
        if (item.getMultilayer() == 1) {
            helper.mKlzNumber.setVisibility(View.VISIBLE);
            helper.mKlzNumber.addTextView(helper.mKlzNumber.getTextView(item.getzQuantity().toString()));
        } else {
            helper.mKlzNumber.setVisibility(View.INVISIBLE);
        }
        helper.mKlxCode.addTextView(helper.mKlxCode.getTextView(item.getxName()));
        helper.mKlyCode.addTextView(helper.mKlyCode.getTextView(item.getyName()));
        if (item.getMultilayer() == 1) {
            helper.mKlzCode.setVisibility(View.VISIBLE);
            helper.mKlzCode.addTextView(helper.mKlzCode.getTextView(item.getzName()));

        } else {
            helper.mKlzCode.setVisibility(View.INVISIBLE);
        }

        // The icons are chosen from mEnable at bind time, using grey variants while the adapter is
        // locked.
        if (mEnable) {
            helper.mIvEdit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_deit));
            helper.mIvDelete.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_but_delete));

        } else {
            helper.mIvEdit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_deit_disable));
            helper.mIvDelete.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_but_delete_grey));
        }
        ViewClickUtil.onClick(helper.mIvDelete, new Action0<View>() {
            @Override
            public void call(View view) {
                // Deleting asks for confirmation first. The position is read when the dialog is
                // confirmed, so it reflects any moves since binding.
                if (mEnable)
                    JNDDialogUtils.showCloseDialog(getContext(), "删除当前仓库分区后不能恢复，是否删除?", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog o) {
                            mPresenter.deleteZone(item.getId(), helper.getAdapterPosition());
                        }
                    });
            }
        });
        ViewClickUtil.onClick(helper.mIvEdit, new Action0<View>() {
            @Override
            public void call(View view) {
                if (mEnable) {
                    // Edit clicks made while the adapter is locked are dropped silently.
                    mPresenter.updateZone(item.getId(), helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Shows an error on the name field in the same way as the empty-name check in onSaveBaseInfo.
     */
    public void showNameError(String error) {
        mEtName.setErrorHint(error);
    }


    /**
     * Holds each row's views, looked up once per holder so convert can fill them without searching
     * the view tree again.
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
            mRoot = itemView.findViewById(R.id.root);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mKlName = itemView.findViewById(R.id.kl_name);
            mKlMulti = itemView.findViewById(R.id.kl_multi);
            mKlRemark = itemView.findViewById(R.id.kl_remark);

            mKlxNumber = itemView.findViewById(R.id.kl_x_number);
            mKlyNumber = itemView.findViewById(R.id.kl_y_number);
            mKlzNumber = itemView.findViewById(R.id.kl_z_number);

            mKlxCode = itemView.findViewById(R.id.kl_x_code);
            mKlyCode = itemView.findViewById(R.id.kl_y_code);
            mKlzCode = itemView.findViewById(R.id.kl_z_code);
            mIvEdit = itemView.findViewById(R.id.iv_edit);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
