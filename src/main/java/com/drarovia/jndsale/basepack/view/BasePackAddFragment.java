/*
 * Screen for creating a basic packaging material in two phases: an editable base-info form, then a
 * read-only summary where images and suppliers can be managed. Form values live partly in the
 * views and partly in fields (code, category, unit and type ids), and the save button hands them
 * all to the presenter. Results come back through the View methods, such as setError, setCode and
 * addBasicPackSuccess. mIsEditedInfo and mCodeType carry state between these callbacks: a
 * successful save turns on summary mode, enables supplier and image actions and the complete
 * button, and the same save button can reopen the form. The code is either typed by hand or
 * generated from a chosen category, selected by the tabs on the base-info container.
 */
package com.drarovia.jndsale.basepack.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.gridlayout.widget.GridLayout;

import com.base.tools.action.Action0;
import com.base.tools.file.FileUtils;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.BasicPackSupplierRel;
import com.drarovia.api.system.out.UnitsBean;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.contract.IBasicPackAddContract;
import com.drarovia.jndsale.basepack.presenter.BasicPackAddPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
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

public class BasePackAddFragment extends JndFragment implements IBasicPackAddContract.View {
    /**
     * Created in initPresenter; each user action on this screen is forwarded to it.
     */
    private IBasicPackAddContract.Presenter mPresenter;
    private TitleBarRightView mComplete;
    private ContainerLayout mContainerBaseInfo;
    private TitleBarRightView mBasicInfoBtn;
    private JndEditTextView mEtName;
    private JndEditTextView mEtSpecifications;
    private JndEditTextView mEtSave;
    private JndEditTextView mEtOther;
    private SingleChooseView<ChooseBaseBean> mCtUnit;
    private SingleChooseView mCtInspectionType;
    private SingleChooseView<ChooseBaseBean> mCtType;

    private JndGridLayout mKeyRemark;
    private JndLinearImageView mLinearImage;
    private ContainerLayout mContainerSupplier;
    private LinearLayout mCompanyPackType;

    private JndEditTextView mEtPackCode;
    /**
     * Category chooser used when codes are generated; the chosen category's code is sent to the
     * presenter to obtain a code.
     */
    private SingleChooseView mScCompanyPackType;
    /**
     * Read-only display of the generated code part set by setCode.
     */
    private JndEditTextView mPackCode;
    private GridLayout mGridLayout;

    /**
     * Category selection from the chooser fragment or a loaded pack; -1 and empty strings mean
     * nothing is chosen.
     */
    private long mPackTypeId = -1;
    private String mPackTypeName = "";
    private String mPackTypeCode = "";
    /**
     * Selected unit; defaults to the first unit passed to setUnits.
     */
    private long mUnitId = -1;
    private String mUnitName = "";
    /**
     * Pack material type id, 0 or 1 from mCtType; stays null until the user picks one.
     */
    private Integer mType = null;
    /**
     * True while the base-info form is editable; false after a successful save, when images and
     * suppliers become available.
     */
    private boolean mIsEditedInfo = true;
    private TableView mTableSupplier;

    //图片选择器
    private int mCount = 4;
    /**
     * Created only once mEtSave has been measured, so the popup matches the field's width.
     */
    private SelectStorageRequirementPopWindow storageRequirementPopWindow;

    /**
     * 0 means the code comes from a chosen category, and other tab types mean a typed code. -1
     * marks a saved pack, so category-specific branches are skipped.
     */
    private int mCodeType = 0;
    /**
     * Code sent on save: either the typed text or the joined form built in setCode.
     */
    private String mCode = "";


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.sale_base_pack_add));
        mComplete = TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_complete));
        // Completion only becomes possible after the base info is saved.
        mComplete.setEnabled(false);
        titleBar.setRightButton(new TitleBarRightView[]{mComplete});
        // Back and complete both run the same supplier check, so leaving is guarded the same way
        // either way.
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                mPresenter.checkSupplier();
            }

            @Override
            public void onRightClick(int position) {
                mPresenter.checkSupplier();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_base_pack_add;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mContainerBaseInfo = view.findViewById(R.id.container_base_info);
        mEtName = view.findViewById(R.id.et_name);
        mEtSpecifications = view.findViewById(R.id.et_specifications);
        mEtSave = view.findViewById(R.id.et_save);
        // Posting defers this until layout so the measured width is available; the popup then
        // fills the field with the picked requirement and moves the cursor to its end.
        mEtSave.post(() -> {
            int width = mEtSave.getMeasuredWidth();
            storageRequirementPopWindow = new SelectStorageRequirementPopWindow(getBaseActivity(), width);
            storageRequirementPopWindow.onSelectText(text -> {
                mEtSave.setText(text);
                mEtSave.getInputText().setSelection(text.length());
            });
        });
        // The popup of preset storage requirements is offered only while the field is empty, and
        // hidden as soon as it holds text.
        mEtSave.setOnTextChange(
                (text, start, before, count) -> {
                    if (TextUtils.isEmpty(text)) {
                        storageRequirementPopWindow.showPopupWindow(mEtSave);
                    } else {
                        storageRequirementPopWindow.dismissPopupWindow();
                    }
                });

        mEtSave.setOnFocusChangeListener(
                (v, hasFocus) -> {
                    if (hasFocus) {
                        if (TextUtils.isEmpty(mEtSave.getText())) {
                            storageRequirementPopWindow.showPopupWindow(mEtSave);
                        }
                    }
                });
        // Clicks on the inner input reopen the popup when the field is empty and the popup was
        // dismissed.
        mEtSave.getInputText()
                .setOnClickListener(
                        v -> {
                            if (TextUtils.isEmpty(mEtSave.getText())
                                    && !storageRequirementPopWindow.isShowing()) {
                                storageRequirementPopWindow.showPopupWindow(mEtSave);
                            }
                        });
        mEtOther = view.findViewById(R.id.et_other);
        mCtUnit = view.findViewById(R.id.ct_unit);
        mCtInspectionType = view.findViewById(R.id.ct_inspection_type);
        mCtType = view.findViewById(R.id.ct_type);
        mLinearImage = view.findViewById(R.id.linear_image);
        mGridLayout = view.findViewById(R.id.grid_layout);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mContainerSupplier = view.findViewById(R.id.container_supplier);
        mCompanyPackType = view.findViewById(R.id.company_pack_type);
        mEtPackCode = view.findViewById(R.id.et_pack_code);
        // The lambda parameter shadows the field, hence this.mCode; a typed code replaces any
        // previously generated one.
        mEtPackCode.setOnTextChange(
                (mCode, start, before, count) -> {
                    this.mCode = mCode;
                });
        mEtPackCode.getInputText().setBarInputFilter();
        mScCompanyPackType = view.findViewById(R.id.sc_company_packtype);
        mPackCode = view.findViewById(R.id.pack_code);
        mTableSupplier = view.findViewById(R.id.table_supplier);
        mTableSupplier.setMinTableWidth10dp();


        // The generated code part is display-only.
        mPackCode.setEnabled(false);
        addButton();
        initLinearImage();
        // Both choosers open the same chooser fragment when they have no data; its choice returns
        // through onResult with code 1501.
        mScCompanyPackType.setOnNoDataListener(
                () -> {
                    addFragment(new BasePackChooseInspectionTypeFragment());
                });
        mCtInspectionType.setOnNoDataListener(
                () -> {
                    addFragment(new BasePackChooseInspectionTypeFragment());
                });
        //包材类型选择数据
        List<ChooseBaseBean> typeList = new ArrayList<>();
        // Type ids 0 and 1 become mType when chosen.
        ChooseBaseBean chooseBaseBean1 = new ChooseBaseBean("内包材", 0L);
        ChooseBaseBean chooseBaseBean2 = new ChooseBaseBean("外包材", 1L);
        typeList.add(chooseBaseBean1);
        typeList.add(chooseBaseBean2);
        mCtType.setData(typeList, (Integer pos, ChooseBaseBean data) -> mType = (int) data.getSingleChooseId());

        mContainerSupplier.addButton(TitleBarRightView.getBlueButton(mContainerSupplier.getContext(), getString(R.string.sale_add_supplier)));
        // Suppliers can only be added once the base info is saved; addBasicPackSuccess enables
        // this button.
        mContainerSupplier.setButtonEnable(false);
        mContainerSupplier.setButtonClickListener(this::onContainerSupplierRightClick);

        // 所有包材单位
        mPresenter.getAllBasePackUnit();
    }

    @Override
    protected void getData() {
        // Asks the presenter for the pack by id; getBundleExtras is empty, so this fragment reads
        // no arguments itself.
        mPresenter.getBasicPackById();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // 1501 is the result code of the category chooser; the bundle's id, name and code replace
        // the current selection.
        if (fragmentResult.code == 1501 && fragmentResult.mBundle != null) {
            mPackTypeId = fragmentResult.mBundle.getLong("id");
            mPackTypeName = fragmentResult.mBundle.getString("name");
            mPackTypeCode = fragmentResult.mBundle.getString("code");
            // In generated-code mode, the category's code is shown on the category chooser and
            // sent to the presenter to obtain a code, and the inspection type is locked to the
            // chosen category. In typed mode, only the inspection type name is updated.
            if (!TextUtils.isEmpty(mPackTypeCode) && this.mCodeType == 0) {
                mScCompanyPackType.setText(mPackTypeCode);
            }
            if (!TextUtils.isEmpty(mPackTypeName)) {
                mCtInspectionType.setText(mPackTypeName);
            }
            if (mCodeType == 0) {
                mPresenter.getBasicPackCode(mPackTypeCode);
                mCtInspectionType.disEnable();
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new BasicPackAddPresenterImpl();
    }

    @Override
    public void addBasicPackSuccess(BasicPack basicPack) {
        // Switches to summary mode: the form grid is hidden in favour of the key-value summary,
        // and supplier, image and complete actions are enabled. mCodeType becomes -1, so later
        // category results and code errors no longer use generated-code handling.
        mIsEditedInfo = false;
        mBasicInfoBtn.setText(getString(R.string.sale_edit_base_info));
        mGridLayout.setVisibility(View.GONE);
        mContainerSupplier.setButtonEnable(true);
        mTableSupplier.setButtonEnable(true);
        mCodeType = -1;
        // The code tabs and code input are locked because the code is fixed once saved.
        mContainerBaseInfo.setTitleLeftTabViewVisibility(false);
        mEtPackCode.setEnabled(false);
        mScCompanyPackType.disEnable();
        mEtOther.setVisibility(View.GONE);
        mKeyRemark.setVisibility(View.VISIBLE);
        mLinearImage.setChooseEnable(true, "基础包材图片");
        mComplete.setEnabled(true);
        setBasicPackData(basicPack);
    }

    /**
     * 重置页面信息
     *
     * @param basicPack
     */
    private void setBasicPackData(BasicPack basicPack) {
        // A null pack leaves all views untouched.
        if (basicPack == null) {
            return;
        }
        mEtName.setText(TextUtils.isEmpty(basicPack.getName()) ? "" : basicPack.getName());
        mEtSpecifications.setText(TextUtils.isEmpty(basicPack.getSpecification()) ? "" : basicPack.getSpecification());
        mEtSave.setText(TextUtils.isEmpty(basicPack.getStockpileRequire()) ? "" : basicPack.getStockpileRequire());
        // A stored "-" is treated as no other requirement, so the edit field starts empty.
        mEtOther.setText(TextUtils.isEmpty(basicPack.getOtherRequire()) || "-".equals(basicPack.getOtherRequire()) ? "" : basicPack.getOtherRequire());
        mCtUnit.setText(TextUtils.isEmpty(basicPack.getUnitName()) ? "" : basicPack.getUnitName());
        mCtInspectionType.setText(TextUtils.isEmpty(basicPack.getPacktypeName()) ? "" : basicPack.getPacktypeName());
        // Ids are taken only when a name is present, so a pack without a unit or category keeps
        // the current selection.
        if (!TextUtils.isEmpty(basicPack.getUnitName())) {
            mUnitId = basicPack.getUnit();
            mUnitName = basicPack.getUnitName();
        }
        if (!TextUtils.isEmpty(basicPack.getPacktypeName())) {
            mPackTypeId = basicPack.getPacktypeId();
            mPackTypeName = basicPack.getPacktypeName();
        }

        //关键信息
        List<KeyValueBean> mKeyRemarkList = new ArrayList<>();
        // Summary rows use the raw values, unlike the edit fields above, so a "-" other
        // requirement appears as is.
        mKeyRemarkList.add(new KeyValueBean("包材编号：", basicPack.getCode()));
        mKeyRemarkList.add(new KeyValueBean("包材类型：", basicPack.getTypeStr()));
        mKeyRemarkList.add(new KeyValueBean("包材名：", basicPack.getName()));
        mKeyRemarkList.add(new KeyValueBean("包材单位：", basicPack.getUnitName()));
        mKeyRemarkList.add(new KeyValueBean("规格：", basicPack.getSpecification()));
        mKeyRemarkList.add(new KeyValueBean("检验类型：", basicPack.getPacktypeName()));
        mKeyRemarkList.add(new KeyValueBean("存储要求：", basicPack.getStockpileRequire()));
        mKeyRemarkList.add(new KeyValueBean("其他要求：", basicPack.getOtherRequire()));
        mKeyRemark.setData(mKeyRemarkList);
        // A pack already in use keeps its name, specification, unit and inspection type locked.
        if (basicPack.isUsed()) {
            mEtName.setEnabled(false);
            mEtSpecifications.setEnabled(false);
            mCtUnit.disEnable();
            mCtInspectionType.disEnable();
        }
    }

    @Override
    public void setUnits(List<UnitsBean> unitsBeans) {
        // Ignored until the view is bound. The first unit becomes the default, so the list must
        // hold at least one entry.
        if (mCtUnit != null) {
            mUnitId = unitsBeans.get(0).getId();
            mUnitName = unitsBeans.get(0).getName();
            mCtUnit.setText(mUnitName);
            //单位选择数据
            List<ChooseBaseBean> unitList = new ArrayList<>();
            for (UnitsBean saleUnit : unitsBeans) {
                unitList.add(new ChooseBaseBean(saleUnit.getName(), saleUnit.getId()));
            }
            mCtUnit.setData(unitList, (Integer pos, ChooseBaseBean data) -> {
                mUnitId = data.getSingleChooseId();
                mUnitName = data.getSingleChooseName();
            });
            // An empty chooser triggers a reload of units, which rebuilds the data and resets the
            // default to the first unit.
            mCtUnit.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
                @Override
                public void onNoData() {
                    mPresenter.getAllBasePackUnit();
                }
            });
        }
    }

    @Override
    public void setError(List<Integer> errorList, List<String> result) {
        // errorList holds view ids and result holds the matching message at the same index; ids
        // not listed here are ignored.
        for (int i = 0; i < errorList.size(); i++) {
            if (errorList.get(i) == R.id.et_pack_code) {
                // In generated-code mode, a missing code means no category was picked, so a fixed
                // hint is shown on the category chooser instead of the supplied message.
                if (mCodeType == 0) {
                    mScCompanyPackType.setErrorHint("请选择分类");
                } else {
                    mEtPackCode.setErrorHint(result.get(i));
                }
            } else if (errorList.get(i) == R.id.et_name) {
                mEtName.setErrorHint(result.get(i));
            } else if (errorList.get(i) == R.id.et_specifications) {
                mEtSpecifications.setErrorHint(result.get(i));
            } else if (errorList.get(i) == R.id.et_save) {
                mEtSave.setErrorHint(result.get(i));
            } else if (errorList.get(i) == R.id.ct_unit) {
                mCtUnit.setErrorHint(result.get(i));
            } else if (errorList.get(i) == R.id.ct_inspection_type) {
                mCtInspectionType.setErrorHint(result.get(i));
            } else if (errorList.get(i) == R.id.ct_type) {
                mCtType.setErrorHint(result.get(i));
            }
        }
    }

    /**
     * 添加按钮
     */
    private void addButton() {
        mBasicInfoBtn = new TitleBarRightView(getActivity(), getString(R.string.sale_save_base_info));
        mContainerBaseInfo.addButton(mBasicInfoBtn);
        mContainerBaseInfo.setButtonClickListener(this::onSavaBaseInfoRightButtonClick);

        // The two tabs choose how the code is obtained; the type reported by the clicked tab
        // drives onTitleLeftTabClick.
        mContainerBaseInfo.addTitleLeftTabView(new String[]{
                getString(R.string.sale_add_recipe_base_info_left_1),
                getString(R.string.sale_add_recipe_base_info_left_2)}
        );
        mContainerBaseInfo.setOnTitleLeftTabClickListener(this::onTitleLeftTabClick);
    }

    private void onTitleLeftTabClick(int position, int type, String title) {
        // Switching tabs discards the code and category from the other mode, so a generated code
        // is not carried into typed mode, or the reverse.
        mCodeType = type;
        mCode = "";
        mEtPackCode.setText("");
        mPackCode.setText("");
        mScCompanyPackType.setText("");
        mCtInspectionType.setText("");
        mPackTypeId = -1;
        mPackTypeName = "";
        mPackTypeCode = "";
        if (type == 0) {
            mCompanyPackType.setVisibility(View.VISIBLE);
            mEtPackCode.setVisibility(View.GONE);
        } else {
            //选择定义
            mCompanyPackType.setVisibility(View.GONE);
            mEtPackCode.setVisibility(View.VISIBLE);
            // Undoes the lock that onResult sets in generated-code mode.
            mCtInspectionType.enable();
        }
    }

    private void onSavaBaseInfoRightButtonClick(int pos) {
        // In edit mode, the save sends every form value to the presenter; mCode, mType, mUnitId
        // and mPackTypeId come from fields, and the rest come from the views.
        if (mIsEditedInfo) {
            mPresenter.addBasicPack(mCode, mType, mEtName.getText(), mUnitId, mUnitName, mEtSpecifications.getText(), mPackTypeId, mPackTypeName, mEtSave.getText(), mEtOther.getText());
        }else {
            // Otherwise the button reopens the form, disabling completion, supplier and image
            // actions until the next successful save. The code tabs stay hidden and mCodeType
            // stays -1.
            mIsEditedInfo = true;
            mComplete.setEnabled(false);
            mEtOther.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.GONE);
            mGridLayout.setVisibility(View.VISIBLE);
            mContainerSupplier.setButtonEnable(false);
            mTableSupplier.setButtonEnable(false);
            mBasicInfoBtn.setText(getString(R.string.sale_save_base_info));
            mLinearImage.setChooseEnable(false, "请先保存基本信息");
        }
    }

    private void initLinearImage() {
        //图片点击区域
        mLinearImage.setAddCallBack(v -> {
            onAddCall(v);
        });
        //删除图片
        mLinearImage.setDeleteCallBack((pos, imageUrl) -> {
            // Deletion goes to the presenter only after the user confirms.
            JNDDialogUtils.showCloseDialog(getContext(), "删除后不可恢复，是否确定删除照片？",
                    dialog -> {
                        mPresenter.deletePicture(imageUrl);
                    });
        });
        //图片详情
        mLinearImage.setDetailCallBack((pictureList, position) -> {
            onDetailCall(pictureList, position);
        });

        // Starts with no images; onAddCall refuses picking until the base info is saved.
        mLinearImage.setImageTitle("请先保存基本信息");

        ArrayList<String> imageViews = new ArrayList<>();
        mLinearImage.setData(imageViews);

    }

    private void onDetailCall(List<String> pictureList, Integer position) {
        Bundle bundle = new Bundle();
        // The cast requires the image view to pass an ArrayList.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) pictureList);
        bundle.putInt("picture_pos", position);
        addFragment(new ShowPictureFragment(), bundle);
    }

    private void onAddCall(View v) {
        if (mIsEditedInfo) {
            showMessage(getString(R.string.sale_warning_add_basic_pack_first));
            return;
        } else {
            chooseImage();
        }
    }

    private void chooseImage() {
        // mCount caps how many more images can be chosen.
        mLinearImage.chooseImage(this, mCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are not checked; any result carrying a non-empty "data" list is
        // converted to files and uploaded.
        if (data == null) {
            return;
        }
        if (data.hasExtra("data")) {
            List imageList = (List) data.getSerializableExtra("data");
            if (imageList == null || imageList.size() < 1) {
                return;
            }
            List<File> fileList = FileUtils.getFileList(imageList);
            mPresenter.uploadImage(fileList);
        }
    }

    @Override
    public void showPicture(List<String> list) {
        // Existing image views are cleared first, so the view is rebuilt from the list alone.
        mLinearImage.removeAllViews();
        if (list != null && list.size() > 0) {
            // At most four images: with one picture shown, mCount becomes 3, and a null or empty
            // list restores all four slots.
            mCount = 4 - list.size();
        } else {
            mCount = 4;
        }
        mLinearImage.setData(list);
    }

    @Override
    public void setCode(String code, String preCode) {
        // The stored code joins both parts with a dash, so code "P" and preCode "0012" give
        // "P-0012", while only preCode is displayed.
        mCode = code + "-" + preCode;
        mPackCode.setText(preCode);
    }

    /**
     * 右按钮
     *
     * @param position
     */
    private void onContainerSupplierRightClick(int position) {
        // Adding a supplier is delegated to the presenter.
        mPresenter.addSupplier();
    }

    @Override
    public void jumpSelectPackSupplier(Bundle bundle) {
        // The supplier picker is created from its class name through getFragment and receives the
        // presenter's bundle.
        addFragment(getFragment("com.drarovia.purchase.pack.supplier.view.SaleSelectPackSupplierFragment"), bundle);
    }

    @Override
    public void onSupplierTableDeleteClick(BasicPackSupplierRel inspectionItem) {
        // The relation is removed by its id only after confirmation.
        JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
            mPresenter.delBasicPackSupplierRelById(inspectionItem.getId());
        });
    }

    @Override
    public void showTableData(TableData tableData) {
        mTableSupplier.showTable(tableData);
    }


    @Override
    public void showWarning() {
        // Leaving without a supplier needs explicit confirmation; confirming closes this fragment.
        JNDDialogUtils.showCloseDialog(getContext(), "该基础包材没有添加供应商，退出为不正常状态，是否确认？", new Action0<Dialog>() {
            @Override
            public void call(Dialog data) {
                removeCurrentFragment();
            }
        });
    }
}
