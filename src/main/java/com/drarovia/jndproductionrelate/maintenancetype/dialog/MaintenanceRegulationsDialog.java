/*
 * Builds the add and edit dialogs for a maintenance item, each with content, requirement and
 * method fields inflated from one shared layout. A dialog checks that all three fields are
 * non-empty, passes the text to a presenter, and closes only when the presenter's Action0<Boolean>
 * callback reports false. The first two methods work with the add-type presenter, and the two
 * ending in 2Dialog work with the modify-type presenter; apart from that, the two add methods run
 * the same steps, as do the two edit methods. The edit methods prefill the fields from the given
 * item and send its id on save.
 */
package com.drarovia.jndproductionrelate.maintenancetype.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.drarovia.api.productionrelate.out.CompanyMaintainItem;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.maintenancetype.contract.IAddMaintenanceTypesContract;
import com.drarovia.jndproductionrelate.maintenancetype.contract.IModifyMaintenanceTypesContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndDialog;
import com.drarovia.resources.view.JndEditTextView;

/**
 * Holds only static methods with no shared state; each call inflates a fresh view and builds a new
 * dialog, so two open dialogs never share fields.
 */
public class MaintenanceRegulationsDialog {
    /**
     * Opens an empty dialog whose save goes through addCompanyMaintainItem on the add-type
     * presenter.
     */
    public static void showAddMaintenanceRegulationsDialog(Context context, IAddMaintenanceTypesContract.Presenter mPresenter) {
        // Inflated with no parent and handed to the builder through setContentView; the three
        // field views found here are captured by the click listener below.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_maintenance_regulations, null);
        final JndEditTextView mEtContent = view.findViewById(R.id.et_content);
        final JndEditTextView mEtRequire = view.findViewById(R.id.et_require);
        final JndEditTextView mEtMeans = view.findViewById(R.id.et_means);
        // setAutoCloseDialog(false) pairs with the explicit dismiss in the callback, the only
        // place this method closes the dialog. The save button color comes from buttonBgColor,
        // mapped through SkinUtil and resolved with ContextCompat.
        new JndDialog.Builder(context)
                .setSupportEditText(true)
                .setTitleText("添加保养条例")
                .setSingleButton(true)
                .setSingleButtonText("保存")
                .setAutoCloseDialog(false)
                .setContentView(view)
                .setSingleButtonBackgroundColor(ContextCompat.getColor(context,
                        SkinUtil.getInstance().getColorResourceName(context, com.drarovia.resources.R.color.buttonBgColor)))
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onSingleButtonClick(JndDialog dialog) {
                        // The three checks run one after another without stopping early, so one
                        // press marks every empty field at once; canSave stays true only if no
                        // check fails.
                        boolean canSave = true;
                        // TextUtils.isEmpty is true only for null or zero length, so a field
                        // holding just spaces passes. For example, content " " with the
                        // requirement and method filled in still reaches the presenter.
                        if (TextUtils.isEmpty(mEtContent.getText())) {
                            mEtContent.setErrorHint("保养项目不能为空");
                            canSave = false;
                        }
                        if (TextUtils.isEmpty(mEtRequire.getText())) {
                            mEtRequire.setErrorHint("保养项目要求不能为空");
                            canSave = false;
                        }
                        if (TextUtils.isEmpty(mEtMeans.getText())) {
                            mEtMeans.setErrorHint("保养方法不能为空");
                            canSave = false;
                        }
                        if (canSave) {
                            // Arguments follow the presenter's order of content, means, require,
                            // which differs from the order the fields are looked up above;
                            // swapping means and require here would save each value under the
                            // other's name.
                            mPresenter.addCompanyMaintainItem(mEtContent.getText(), mEtMeans.getText(), mEtRequire.getText(), new Action0<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    // The Boolean is unboxed here, so the presenter must pass true
                                    // or false, not null. True puts the already-exists hint on the
                                    // content field and leaves the dialog open for another try;
                                    // false closes it.
                                    if (aBoolean) {
                                        mEtContent.setErrorHint("保养项目已存在");
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    }

                })
                .create()
                .show();
    }

    /**
     * Follows the add dialog's flow, but prefills the fields from maintainItem and saves through
     * upCompanyMaintainItemById. maintainItem must be non-null, because its getters run before the
     * dialog is built.
     */
    public static void showModifyMaintenanceRegulationsDialog(Context context, IAddMaintenanceTypesContract.Presenter mPresenter, CompanyMaintainItem maintainItem) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_maintenance_regulations, null);
        final JndEditTextView mEtContent = view.findViewById(R.id.et_content);
        final JndEditTextView mEtRequire = view.findViewById(R.id.et_require);
        final JndEditTextView mEtMeans = view.findViewById(R.id.et_means);
        // The fields are filled before the builder runs, so the dialog opens showing the item's
        // current content, requirement and method.
        mEtContent.setText(maintainItem.getContent());
        mEtRequire.setText(maintainItem.getRequire());
        mEtMeans.setText(maintainItem.getMeans());
        new JndDialog.Builder(context)
                .setSupportEditText(true)
                .setTitleText("修改保养条例")
                .setSingleButton(true)
                .setSingleButtonText("保存")
                .setAutoCloseDialog(false)
                .setContentView(view)
                .setSingleButtonBackgroundColor(ContextCompat.getColor(context,
                        SkinUtil.getInstance().getColorResourceName(context, com.drarovia.resources.R.color.buttonBgColor)))
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onSingleButtonClick(JndDialog dialog) {
                        boolean canSave = true;
                        // Same checks as the add dialog, so clearing a prefilled field blocks the
                        // save and shows that field's hint.
                        if (TextUtils.isEmpty(mEtContent.getText())) {
                            mEtContent.setErrorHint("保养项目不能为空");
                            canSave = false;
                        }
                        if (TextUtils.isEmpty(mEtRequire.getText())) {
                            mEtRequire.setErrorHint("保养项目要求不能为空");
                            canSave = false;
                        }
                        if (TextUtils.isEmpty(mEtMeans.getText())) {
                            mEtMeans.setErrorHint("保养方法不能为空");
                            canSave = false;
                        }
                        if (canSave) {
                            // The id comes from the item captured when the dialog opened, so the
                            // update always targets that item whatever text is edited; the text
                            // follows the same content, means, require order.
                            mPresenter.upCompanyMaintainItemById(mEtContent.getText(), mEtMeans.getText(), mEtRequire.getText(), maintainItem.getId(), new Action0<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    // True shows the already-exists hint and keeps the dialog
                                    // open; false dismisses it.
                                    if (aBoolean) {
                                        mEtContent.setErrorHint("保养项目已存在");
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    }

                })
                .create()
                .show();
    }

    /**
     * Same steps as showAddMaintenanceRegulationsDialog, but it takes the modify-type presenter so
     * items can be added while an existing type is being edited.
     */
    public static void showAddMaintenanceRegulations2Dialog(Context context, IModifyMaintenanceTypesContract.Presenter mPresenter) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_maintenance_regulations, null);
        final JndEditTextView mEtContent = view.findViewById(R.id.et_content);
        final JndEditTextView mEtRequire = view.findViewById(R.id.et_require);
        final JndEditTextView mEtMeans = view.findViewById(R.id.et_means);
        new JndDialog.Builder(context)
                .setSupportEditText(true)
                .setTitleText("添加保养条例")
                .setSingleButton(true)
                .setSingleButtonText("保存")
                .setAutoCloseDialog(false)
                .setContentView(view)
                .setSingleButtonBackgroundColor(ContextCompat.getColor(context,
                        SkinUtil.getInstance().getColorResourceName(context, com.drarovia.resources.R.color.buttonBgColor)))
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onSingleButtonClick(JndDialog dialog) {
                        // All three fields are checked on every press, so each empty one gets its
                        // own hint.
                        boolean canSave = true;
                        if (TextUtils.isEmpty(mEtContent.getText())) {
                            mEtContent.setErrorHint("保养项目不能为空");
                            canSave = false;
                        }
                        if (TextUtils.isEmpty(mEtRequire.getText())) {
                            mEtRequire.setErrorHint("保养项目要求不能为空");
                            canSave = false;
                        }
                        if (TextUtils.isEmpty(mEtMeans.getText())) {
                            mEtMeans.setErrorHint("保养方法不能为空");
                            canSave = false;
                        }
                        if (canSave) {
                            // Same content, means, require argument order as the other add dialog.
                            mPresenter.addCompanyMaintainItem(mEtContent.getText(), mEtMeans.getText(), mEtRequire.getText(), new Action0<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    // Needs a non-null Boolean; true keeps the dialog open with
                                    // the already-exists hint on the content field.
                                    if (aBoolean) {
                                        mEtContent.setErrorHint("保养项目已存在");
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    }

                })
                .create()
                .show();
    }

    /**
     * Edit dialog for the modify-type presenter. It prefills from maintainItem, which must be
     * non-null, and saves through upCompanyMaintainItemById with that item's id.
     */
    public static void showModifyMaintenanceRegulations2Dialog(Context context, IModifyMaintenanceTypesContract.Presenter mPresenter, CompanyMaintainItem maintainItem) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_maintenance_regulations, null);
        final JndEditTextView mEtContent = view.findViewById(R.id.et_content);
        final JndEditTextView mEtRequire = view.findViewById(R.id.et_require);
        final JndEditTextView mEtMeans = view.findViewById(R.id.et_means);
        // Prefilled before the dialog is built, so saving without changes resends the item's
        // current values.
        mEtContent.setText(maintainItem.getContent());
        mEtRequire.setText(maintainItem.getRequire());
        mEtMeans.setText(maintainItem.getMeans());
        new JndDialog.Builder(context)
                .setSupportEditText(true)
                .setTitleText("修改保养条例")
                .setSingleButton(true)
                .setSingleButtonText("保存")
                .setAutoCloseDialog(false)
                .setContentView(view)
                .setSingleButtonBackgroundColor(ContextCompat.getColor(context,
                        SkinUtil.getInstance().getColorResourceName(context, com.drarovia.resources.R.color.buttonBgColor)))
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onSingleButtonClick(JndDialog dialog) {
                        // The same three non-empty checks as the other dialogs; whitespace-only
                        // text is not caught.
                        boolean canSave = true;
                        if (TextUtils.isEmpty(mEtContent.getText())) {
                            mEtContent.setErrorHint("保养项目不能为空");
                            canSave = false;
                        }
                        if (TextUtils.isEmpty(mEtRequire.getText())) {
                            mEtRequire.setErrorHint("保养项目要求不能为空");
                            canSave = false;
                        }
                        if (TextUtils.isEmpty(mEtMeans.getText())) {
                            mEtMeans.setErrorHint("保养方法不能为空");
                            canSave = false;
                        }
                        if (canSave) {
                            // The update carries maintainItem's id, captured when the dialog
                            // opened.
                            mPresenter.upCompanyMaintainItemById(mEtContent.getText(), mEtMeans.getText(), mEtRequire.getText(), maintainItem.getId(), new Action0<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    // True marks the content as already existing and keeps the
                                    // dialog open; false closes it.
                                    if (aBoolean) {
                                        mEtContent.setErrorHint("保养项目已存在");
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    }

                })
                .create()
                .show();
    }

}
