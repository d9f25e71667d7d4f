/*
 * Edits one basic packaging-material record through three areas: a base-info form, a strip of up
 * to four pictures, and a supplier table. The record arrives in the arguments bundle, goes to the
 * presenter in initPresenter, and fills the form in onView; the presenter then supplies units, the
 * full record, pictures and table data through the view callbacks. The base-info button switches
 * between edit mode, where it sends the form fields to the presenter, and read-only mode, entered
 * by editBasicPackSuccess, which unlocks pictures, suppliers and Complete. The id, code, type,
 * unit and inspection-type fields hold the values that upBasicPackById receives.
 */
package com.drarovia.jndsale.basepack.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.file.FileUtils;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.BasicPackSupplierRel;
import com.drarovia.api.sale.out.PackPicture;
import com.drarovia.api.system.out.UnitsBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.contract.IBasicPackEditContract;
import com.drarovia.jndsale.basepack.presenter.BasicPackEditPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.popupwindow.SelectStorageRequirementPopWindow;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BasePackEditFragment extends JndFragment implements IBasicPackEditContract.View {

    private JndGridLayout mKeyRemark;

    private SingleChooseView<ChooseBaseBean> mCtType;

    private JndEditTextView mEtName;

    private JndEditTextView mEtSpecifications;

    private TitleBarRightView mComplete;

    private JndEditTextView mEtSave;

    private JndEditTextView mEtOther;

    private SingleChooseView<ChooseBaseBean> mCtUnit;

    private SingleChooseView mCtInspectionType;

    private JndLinearImageView mLinearImage;

    /**
     * Free picture slots out of a fixed four, always recomputed as 4 minus the pictures shown;
     * with 3 pictures it becomes 1, and it is the limit handed to the image picker.
     */
    private int mCount = 4;

    private IBasicPackEditContract.Presenter mPresenter;

    private LinearLayout mLlTapA;
    private LinearLayout mLlTapB;
    private TextView mTvWarning;

    /**
     * True while the base-info form is editable and its button saves; false after a successful
     * save, when the read-only summary is shown instead.
     */
    private boolean mIsEditedInfo;

    private KeyLinerLayoutTextView mKeyNumber;

    private ContainerLayout mContainerBaseInfo;

    private ContainerLayout mContainerSupplier;

    private TableView mTableSupplier;

    private TitleBarRightView mBasicInfoBtn;
    /**
     * Record read from the arguments; only the no-argument setBasicPackData and initLinearImage
     * read it, so records returned by later saves never replace it.
     */
    private BasicPack mBean;

    private String mCode;
    private Integer mType;
    /**
     * -1 means no inspection type chosen; onResult or the loaded record replaces it.
     */
    private long mPackTypeId;
    private String mPackTypeName;

    private long mUnitId;
    private String mUnitName;

    private long mId;

    /**
     * Stays null until the post in onView runs, so every use checks for null and ignores text,
     * focus and click events that come earlier.
     */
    private SelectStorageRequirementPopWindow storageRequirementPopWindow;


    /**
     * Defaults describe a new record: type 0, no id, no unit or inspection type (-1 and empty
     * name), and the form starts in edit mode.
     */
    public BasePackEditFragment() {
        mType = 0;
        mId = -1;
        mPackTypeId = -1;
        mPackTypeName = "";
        mIsEditedInfo = true;
        mUnitId = -1;
        mUnitName = "";
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {

        titleBarView.setTitle(getString(R.string.sale_base_pack_edit));

        mComplete = TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_complete));
        // Complete stays disabled until editBasicPackSuccess, so it cannot be pressed before the
        // base info is saved.
        mComplete.setEnabled(false);

        titleBarView.setRightButton(new TitleBarRightView[]{mComplete});
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                // Back and Complete both go through the presenter's supplier check, so leaving
                // either way can end in showWarning instead of closing directly.
                mPresenter.checkSupplier();
            }

            @Override
            public void onRightClick(int index) {
                mPresenter.checkSupplier();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_base_pack_edit;
    }

    @Override
    protected void onView(View view) {

        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);

        mContainerSupplier = view.findViewById(R.id.container_supplier);
        mTableSupplier = view.findViewById(R.id.table_supplier);
        //设置所有列的最小宽度
        mTableSupplier.setMinTableWidth10dp();

        mContainerBaseInfo = view.findViewById(R.id.container_base_info);
        mEtName = view.findViewById(R.id.et_name);
        mEtSpecifications = view.findViewById(R.id.et_specifications);
        mEtSave = view.findViewById(R.id.et_save);
        mCtType = view.findViewById(R.id.ct_type);

        // 选择框创建在post里，以便取得编辑框测量后的宽度
        mEtSave.post(() -> {
            int width = mEtSave.getMeasuredWidth();
            storageRequirementPopWindow = new SelectStorageRequirementPopWindow(getBaseActivity(), width);
            storageRequirementPopWindow.onSelectText(s -> {
                mEtSave.setText(s);
                // Moves the cursor to the end of the chosen text instead of leaving it at the
                // start.
                mEtSave.getInputText().setSelection(s.length());
            });
        });

        // 监听编辑框文字变化，有文字则隐藏选择框，没文字则显示选择框
        mEtSave.setOnTextChange((s, start, before, count) -> {
            if (TextUtils.isEmpty(s)) {
                if (storageRequirementPopWindow != null) storageRequirementPopWindow.showPopupWindow(mEtSave);
            } else {
                if (storageRequirementPopWindow != null) storageRequirementPopWindow.dismissPopupWindow();
            }
        });
        mEtSave.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && TextUtils.isEmpty(mEtSave.getText())) {
                if (storageRequirementPopWindow != null) storageRequirementPopWindow.showPopupWindow(mEtSave);
            }
        });
        // The focus listener fires only when focus changes, so tapping an already focused, empty
        // box reopens the popup here; the isShowing check keeps it from being shown twice.
        mEtSave.getInputText().setOnClickListener(v -> {
            if (TextUtils.isEmpty(mEtSave.getText())) {
                if (storageRequirementPopWindow != null && !storageRequirementPopWindow.isShowing()) {
                    storageRequirementPopWindow.showPopupWindow(mEtSave);
                }
            }
        });

        mEtOther = view.findViewById(R.id.et_other);
        mCtUnit = view.findViewById(R.id.ct_unit);
        mCtInspectionType = view.findViewById(R.id.ct_inspection_type);
        mLinearImage = view.findViewById(R.id.linear_image);
        // Pictures cannot be added until the base info is saved; editBasicPackSuccess lifts this.
        mLinearImage.setChooseEnable(false, "请保存基本信息");
        mKeyNumber = view.findViewById(R.id.key_number);
        mTvWarning = view.findViewById(R.id.tv_warning);
        mLlTapA = view.findViewById(R.id.ll_tap_a);
        mLlTapB = view.findViewById(R.id.ll_tap_b);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mTvWarning.setTextColor(ContextCompat.getColor(getContext(),
            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)));

        // Creates mBasicInfoBtn, which editBasicPackSuccess and the toggle later relabel.
        addButton();
        initLinearImage();

        // With no inspection types to choose from, the chooser opens the selection fragment, whose
        // answer comes back through onResult with code 1501.
        mCtInspectionType.setOnNoDataListener(() -> addFragment(new BasePackChooseInspectionTypeFragment()));

        setBasicPackData();
        mContainerSupplier.addButton(
            TitleBarRightView.getBlueButton(mContainerSupplier.getContext(), getString(R.string.sale_add_supplier)));
        // Supplier adding stays off until the base info is saved.
        mContainerSupplier.setButtonEnable(false);
        mTableSupplier.setButtonEnable(false);
        mContainerSupplier.setButtonClickListener(this::onContainerSupplierRightClick);

        // Runs after setBasicPackData so that setUnits can preselect the unit taken from the
        // record.
        mPresenter.getAllBasePackUnit();
    }

    private void onContainerSupplierRightClick(int position) {
        mPresenter.addSupplier();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Left null when the key is absent, in which case the form starts empty.
        mBean = extras.getParcelable("basic_pack_bean"); // 基础包材数据
    }

    @Override
    protected void getData() {
        // Also called again after a supplier price change, to reload the record.
        mPresenter.getBasicPackById();
    }

    @Override
    protected void onResult(FragmentResult result) {
        // 1501：检验类型选择结果
        if (result.code == 1501 && result.mBundle != null) {
            // Bundle.getLong yields 0 when "id" is missing; the id is stored even when no name
            // comes back, in which case the label and mPackTypeName keep their old values.
            mPackTypeId = result.mBundle.getLong("id");

            if (!TextUtils.isEmpty(result.mBundle.getString("name"))) {
                mPackTypeName = result.mBundle.getString("name");
                mCtInspectionType.setText(mPackTypeName);
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new BasicPackEditPresenterImpl();
        // Needs getBundleExtras to have set mBean first; otherwise the presenter receives null.
        mPresenter.setDataBean(mBean);
    }

    @Override
    public void editBasicPackSuccess(BasicPack bean) {
        mIsEditedInfo = false;
        mBasicInfoBtn.setText(getString(R.string.sale_edit_base_info));

        mLlTapA.setVisibility(View.GONE);
        mLlTapB.setVisibility(View.GONE);
        mEtOther.setVisibility(View.GONE);
        mKeyRemark.setVisibility(View.VISIBLE);

        mLinearImage.setChooseEnable(true, "基础包材图片");
        mComplete.setEnabled(true);
        setBasicPackData(bean);

        mContainerSupplier.setButtonEnable(true);
        mTableSupplier.setButtonEnable(true);
    }

    /**
     * 基础包材数据
     **/
    private void setBasicPackData(BasicPack bean) {
        if (null == bean) {
            return;
        }

        if (!TextUtils.isEmpty(bean.getCode())) {
            mKeyNumber.addTextView(mKeyNumber.getTextView(bean.getCode()));
        }

        mEtName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        mEtSpecifications.setText(TextUtils.isEmpty(bean.getSpecification()) ? "" : bean.getSpecification());
        mEtSave.setText(TextUtils.isEmpty(bean.getStockpileRequire()) ? "" : bean.getStockpileRequire());
        // A stored "-" counts as empty in the edit box, while the summary below shows the raw
        // value.
        mEtOther.setText(!TextUtils.isEmpty(bean.getOtherRequire()) && !"-".equals(bean.getOtherRequire()) ?
            bean.getOtherRequire() : "");

        mCtUnit.setText(TextUtils.isEmpty(bean.getUnitName()) ? "" : bean.getUnitName());
        mCtInspectionType.setText(!TextUtils.isEmpty(bean.getPacktypeName()) ? bean.getPacktypeName() : "");

        // Unit id and name are taken together and only when a name exists, so a record without a
        // unit name keeps the current selection.
        if (!TextUtils.isEmpty(bean.getUnitName())) {
            mUnitId = bean.getUnit();
            mUnitName = bean.getUnitName();
        }

        if (!TextUtils.isEmpty(bean.getPacktypeName())) {
            mPackTypeId = bean.getPacktypeId();
            mPackTypeName = bean.getPacktypeName();
        }

        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("包材类型：", bean.getTypeStr()));
        data.add(new KeyValueBean("包材名：", bean.getName()));
        data.add(new KeyValueBean("包材单位：", bean.getUnitName()));
        data.add(new KeyValueBean("规格：", bean.getSpecification()));
        data.add(new KeyValueBean("检验类型：", bean.getPacktypeName()));
        data.add(new KeyValueBean("存储要求：", bean.getStockpileRequire()));
        data.add(new KeyValueBean("其他要求：", bean.getOtherRequire()));
        mKeyRemark.setData(data);

        // A record already in use locks name, specification, unit, type and inspection type;
        // nothing in this class unlocks them again.
        if (bean.isUsed()) {
            mEtName.setEnabled(false);
            mEtSpecifications.setEnabled(false);
            mCtUnit.disEnable();
            mCtType.disEnable();
            mCtInspectionType.disEnable();
        }
    }

    /**
     * Turns units into chooser items keyed by unit id; picking one updates mUnitId and mUnitName,
     * and the current pair, or the constructor defaults if none is set, is preselected.
     */
    @Override
    public void setUnits(List<UnitsBean> beanList) {
        List<ChooseBaseBean> data = new ArrayList<>();
        for (UnitsBean bean : beanList) {
            data.add(new ChooseBaseBean(bean.getName(), bean.getId()));
        }
        mCtUnit.setData(data, (position, chooseBaseBean) -> {
            mUnitId = chooseBaseBean.getSingleChooseId();
            mUnitName = chooseBaseBean.getSingleChooseName();
        });
        mCtUnit.setSelectItem(new ChooseBaseBean(mUnitName, mUnitId));
    }

    /**
     * 添加保存基本信息按钮
     */
    private void addButton() {
        mBasicInfoBtn = new TitleBarRightView(getActivity(), getString(R.string.sale_save_base_info));

        mContainerBaseInfo.addButton(mBasicInfoBtn);
        mContainerBaseInfo.setButtonClickListener(this::onSavaBaseInfoRightButtonClick);
    }

    /**
     * In edit mode, sends every form value plus the stored ids to the presenter; otherwise
     * switches back to edit mode, undoing each view change made by editBasicPackSuccess and
     * disabling Complete again.
     */
    private void onSavaBaseInfoRightButtonClick(int position) {
        if (mIsEditedInfo) {
            // mId is still -1 here when no record came in the arguments.
            mPresenter.upBasicPackById(mId, mCode, mType, mEtName.getText(), mUnitId, mUnitName,
                mEtSpecifications.getText(), mPackTypeId, mPackTypeName, mEtSave.getText(), mEtOther.getText());
        } else {
            mIsEditedInfo = true;
            mComplete.setEnabled(false);

            mLlTapA.setVisibility(View.VISIBLE);
            mLlTapB.setVisibility(View.VISIBLE);
            mEtOther.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.GONE);

            mBasicInfoBtn.setText(getString(R.string.sale_save_base_info));

            mLinearImage.setChooseEnable(false, "请保存基本信息");
            mContainerSupplier.setButtonEnable(false);
            mTableSupplier.setButtonEnable(false);
        }
    }

    /**
     * Fills the form from the arguments record and also sets mId, mCode, the type chooser and the
     * in-use warning; its summary has no type row.
     */
    private void setBasicPackData() {
        if (null == mBean) {
            return;
        }

        mId = mBean.getId();
        mCode = mBean.getCode();

        if (!TextUtils.isEmpty(mBean.getCode())) {
            mKeyNumber.addTextView(mKeyNumber.getTextView(mBean.getCode()));
        }

        mEtName.setText(TextUtils.isEmpty(mBean.getName()) ? "" : mBean.getName());
        mEtSpecifications.setText(TextUtils.isEmpty(mBean.getSpecification()) ? "" : mBean.getSpecification());
        mEtSave.setText(TextUtils.isEmpty(mBean.getStockpileRequire()) ? "" : mBean.getStockpileRequire());
        mEtOther.setText(!TextUtils.isEmpty(mBean.getOtherRequire()) && !"-".equals(mBean.getOtherRequire()) ?
            mBean.getOtherRequire() : "");

        mCtUnit.setText(TextUtils.isEmpty(mBean.getUnitName()) ? "" : mBean.getUnitName());
        mCtInspectionType.setText(!TextUtils.isEmpty(mBean.getPacktypeName()) ? mBean.getPacktypeName() : "");

        if (!TextUtils.isEmpty(mBean.getUnitName())) {
            mUnitId = mBean.getUnit();
            mUnitName = mBean.getUnitName();
        }

        if (!TextUtils.isEmpty(mBean.getPacktypeName())) {
            mPackTypeId = mBean.getPacktypeId();
            mPackTypeName = mBean.getPacktypeName();
        }

        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("包材名：", mBean.getName()));
        data.add(new KeyValueBean("包材单位：", mBean.getUnitName()));
        data.add(new KeyValueBean("规格：", mBean.getSpecification()));
        data.add(new KeyValueBean("检验类型：", mBean.getPacktypeName()));
        data.add(new KeyValueBean("存储要求：", mBean.getStockpileRequire()));
        data.add(new KeyValueBean("其他要求：", mBean.getOtherRequire()));
        mKeyRemark.setData(data);

        if (mBean.isUsed()) {
            mEtName.setEnabled(false);
            mEtSpecifications.setEnabled(false);
            mCtUnit.disEnable();
            mCtType.disEnable();
            mCtInspectionType.disEnable();
        }

        // The warning text is shown only for records already in use.
        if (null != mBean && mBean.isUsed()) {
            mTvWarning.setVisibility(View.VISIBLE);
        }

        List<ChooseBaseBean> typeList = new ArrayList<>();
        ChooseBaseBean inner = new ChooseBaseBean("内包材", 0L);
        ChooseBaseBean outer = new ChooseBaseBean("外包材", 1L);

        typeList.add(inner);
        typeList.add(outer);

        // The chooser ids 0 and 1 become mType through an int cast when the user picks a type.
        mCtType.setData(typeList, (integer, chooseBaseBean) -> mType = (int) chooseBaseBean.getSingleChooseId());
        mType = mBean.getType();
        // Any type other than 0 preselects the second option; for type 2 the chooser shows it, yet
        // mType stays 2 until the user picks.
        if (0 == mBean.getType()) {
            mCtType.setSelectItem(inner);
        } else {
            mCtType.setSelectItem(outer);
        }
    }

    /**
     * 初始化图片
     */
    private void initLinearImage() {
        mLinearImage.setAddCallBack(this::onAddCall);

        // Deletion asks for confirmation first; the presenter receives the picture's string, not
        // its position.
        mLinearImage.setDeleteCallBack((position, item) -> {
            String pictureName = item;
            JNDDialogUtils.showCloseDialog(getContext(), "删除后不可恢复，是否确定删除照片？",
                (dialog) -> mPresenter.deletePicture(pictureName));
        });

        mLinearImage.setDetailCallBack(this::onDetailCall);

        List<String> data = new ArrayList<>();
        // Three stored pictures give three thumbnails and mCount 1; no pictures give 4.
        if (null != mBean && null != mBean.getPackPictures() && mBean.getPackPictures().size() > 0) {
            for (PackPicture packPicture : mBean.getPackPictures()) {
                data.add(packPicture.getSpecimenImg());
            }
            mCount = 4 - data.size();
        } else {
            mCount = 4;
        }
        mLinearImage.setData(data);
    }

    private void onDetailCall(List<String> list, Integer integer) {
        Bundle bundle = new Bundle();
        // The viewer gets the whole list plus the tapped index so it can open on that picture.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) list);
        bundle.putInt("picture_pos", integer);
        addFragment(new ShowPictureFragment(), bundle);
    }

    private void onAddCall(View v) {
        chooseImage();
    }

    private void chooseImage() {
        mLinearImage.chooseImage(this, mCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any result that carries a "data" list of
        // at least one path is uploaded.
        if (null == data) {
            return;
        }

        if (data.hasExtra("data")) {
            List<String> list = (List<String>) data.getSerializableExtra("data");
            if (null != list && list.size() >= 1) {
                // The chosen paths become File objects that the presenter uploads.
                List<File> listFile = FileUtils.getFileList(list);
                mPresenter.uploadImage(listFile);
            }
        }
    }

    @Override
    public void showPicture(List<String> listUrl) {
        if (null != listUrl && listUrl.size() > 0) {
            // Same slot rule as initLinearImage: 4 minus the pictures now shown.
            mCount = 4 - listUrl.size();
        } else {
            mCount = 4;
        }

        // Clears the strip before setting the new list, so it shows only the latest list.
        mLinearImage.removeAllViews();
        mLinearImage.setData(listUrl);
    }

    /**
     * 在对应输入控件上显示错误提示
     *
     * @param position 出错控件的id
     * @param list     错误提示
     */
    @Override
    public void setError(List<Integer> position, List<String> list) {

        // position and list are parallel: entry i of list is the hint for the view id at i, so
        // list must be at least as long as position, and ids not handled here are skipped.
        for (int i = 0; i < position.size(); i++) {
            if (position.get(i) == R.id.et_name) {
                mEtName.setErrorHint(list.get(i));
            } else if (position.get(i) == R.id.et_specifications) {
                mEtSpecifications.setErrorHint(list.get(i));
            } else if (position.get(i) == R.id.et_save) {
                mEtSave.setErrorHint(list.get(i));
            } else if (position.get(i) == R.id.ct_unit) {
                mCtUnit.setErrorHint(list.get(i));
            } else if (position.get(i) == R.id.ct_inspection_type) {
                mCtInspectionType.setErrorHint(list.get(i));
            } else if (position.get(i) == R.id.ct_type) {
                mCtType.setErrorHint(list.get(i));
            }
        }
    }

    @Override
    public void showTableData(TableData tableData) {
        mTableSupplier.showTable(tableData);
    }

    @Override
    public void onSupplierTableDeleteClick(BasicPackSupplierRel basicPackSupplierRel) {
        // After confirmation, deletes the supplier relation by its id.
        JNDDialogUtils.showCloseDialog(getContext(),
            dialog -> mPresenter.delBasicPackSupplierRelById(basicPackSupplierRel.getId()));
    }

    @Override
    public void jumpSelectPackSupplier(Bundle bundle) {
        // The target fragment is created from its class name through getFragment.
        addFragment(getFragment("com.drarovia.purchase.pack.supplier.view.SaleSelectPackSupplierFragment"), bundle);
    }

    @Override
    public void modifyPackSupplierPrice(Long supplierId, Long forecastPrice) {
        // The dialog starts from the current forecast price; once the presenter reports success,
        // the dialog closes and the record is reloaded.
        JNDDialogUtils.showForecastPriceForBasicPackDialog(mTableSupplier.getContext(), forecastPrice,
            (dialog, price) -> {
                mPresenter.updatePackSupplierRelPriceById(supplierId, price, aLong -> {
                    dialog.dismiss();
                    getData();
                });
            });
    }

    @Override
    public void onSupplierTableDisableClick(BasicPackSupplierRel basicPackSupplierRel) {
        JNDDialogUtils.showCauseDialogWithTip("停用原因", "请输入停用原因", "该包材在此供应商已被使用，不允许直接删除关系，您可以停用该供应商", getContext(),
            (cause, dialog) -> {
                // After a cause is entered, the relation is updated with that cause and the value
                // 1, and the dialog closes on the callback.
                mPresenter.upBasicPackSupplierRelById(basicPackSupplierRel.getId(), cause, 1, aLong -> {
                    dialog.dismiss();
                });
            });
    }

    @Override
    public void showWarning() {
        // Confirming closes this fragment even without suppliers; cancelling keeps the user on the
        // screen.
        JNDDialogUtils.showCloseDialog(getContext(), "该基础包材没有添加供应商，退出为不正常状态，是否确认？", new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                removeCurrentFragment();
            }
        });
    }
}
