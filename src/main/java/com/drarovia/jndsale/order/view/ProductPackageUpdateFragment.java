/*
 * Edits the filling package material attached to an order. getData asks the presenter for the
 * existing package detail, and the presenter fills the form through setInput, setUnit, showTable,
 * setOrderNumber and showImage. The user can pick another basic package in BasePackChooseFragment,
 * which comes back through onFragmentResult, then pick a required quantity and type a backup
 * quantity. mNeedNumber and the backup field are shared by checkData, calTotal and the save call,
 * and calTotal recomputes the shown total after every change. mOrderId must already hold the
 * bundle value when initPresenter runs, because the presenter is built with it.
 */
package com.drarovia.jndsale.order.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.Product;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.view.BasePackChooseFragment;
import com.drarovia.jndsale.order.contract.IProductPackageUpdateContract;
import com.drarovia.jndsale.order.presenter.ProductPackageUpdatePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductPackageUpdateFragment extends JndFragment implements IProductPackageUpdateContract.View {
    /**
     * Both ids come from the bundle extras: mPackageId is only used when loading the detail, and
     * mOrderId is also handed to the presenter's constructor.
     */
    private long          mPackageId;
    private long          mOrderId;
    private SingleChooseView                mChooseBasicPackage;
    private KeyLinerLayoutTextView          mKlPackageName;
    private KeyLinerLayoutTextView          mKlPackageCate;
    private KeyLinerLayoutTextView          mKlPackageType;
    private JndLinearImageView              mLinearImage;
    private TableView                       mProductTable;
    private SingleChooseView                mChooseOrderNumber;
    private JndEditTextView                 mEtOrderBackup;
    private KeyLinerLayoutTextView          mKlNeedNumber;
    private ContainerLayout                 mProductContainer;
    private MyNestedScrollView              mNestedScrollView;
    private IProductPackageUpdateContract.Presenter mPresenter;
    private BasicPack                       mBasicBean;
    /**
     * Order quantity and order backup quantity from the extras; setOrderNumber offers their sum as
     * one of the required-quantity choices.
     */
    private int                             mOrderNumber;
    private int                             mOrderBackUpNumber;
    /**
     * Chosen required quantity as text, which calTotal parses; an empty string means nothing is
     * chosen, so checkData blocks saving.
     */
    private String                          mNeedNumber;
    /**
     * Re-read from the backup edit text in checkData and calTotal, so the typed value always wins
     * over an older assignment.
     */
    private String                          mBackupNumber;
    private List<ChooseBaseBean>            mList;
    private int mCalTotal;
    /**
     * Makes scrollToBottom run at most once per validation pass; checkData resets it when it
     * finishes.
     */
    private boolean isScrolled = false;
    /**
     * Mirrors the isClickable flag from setOrderNumber; while false, tapping the quantity chooser
     * only shows a prompt to select a product first.
     */
    private boolean isSelect   = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProductPackageUpdatePresenterImpl(mOrderId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("修改产品灌装包材");
        titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_order_inner_package_save))});
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }

            @Override
            public void onRightClick(int position) {
                // The presenter is only called when a required quantity is chosen; checkData also
                // refreshes mBackupNumber, so the save sends the latest typed backup value.
                if (checkData()) {
                    mPresenter.updatePackageInfo(mBasicBean, mNeedNumber, mBackupNumber);
                }
            }
        });
    }

    private boolean checkData() {
        boolean isOk = true;
        if (TextUtils.isEmpty(mNeedNumber)) {
            isOk = false;
            mChooseOrderNumber.setErrorHint("请选择需求数量");
            // Scrolls toward the end of the form, where the quantity chooser carrying the error
            // hint sits.
            scrollToBottom();
        }

        // The backup value is refreshed even when validation fails.
        mBackupNumber = mEtOrderBackup.getText();
        // Reset here so that the next failed save can scroll again.
        isScrolled = false;
        return isOk;
    }

    private void scrollToBottom(){
        if (isScrolled){
            return;
        }
        isScrolled = true;
        // Targets a y equal to the scroll view's own height, which moves toward the lower part of
        // the content.
        mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getHeight());
    }

    @Override
    protected void getData() {
        mPresenter.getPackageDetail(mPackageId, mOrderId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_product_package_add;
    }

    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);
        mChooseBasicPackage = rootView.findViewById(R.id.choose_basic_package);
        mKlPackageName = rootView.findViewById(R.id.kl_package_name);
        mKlPackageCate = rootView.findViewById(R.id.kl_package_cate);
        mKlPackageType = rootView.findViewById(R.id.kl_package_type);
        mLinearImage = rootView.findViewById(R.id.linear_image);
        mProductTable = rootView.findViewById(R.id.product_table);
        mChooseOrderNumber = rootView.findViewById(R.id.choose_order_number);
        mEtOrderBackup = rootView.findViewById(R.id.et_order_backup);
        mKlNeedNumber = rootView.findViewById(R.id.kl_need_number);
        mProductContainer = rootView.findViewById(R.id.product_container);
        mNestedScrollView = rootView.findViewById(R.id.nested_scroll_view);

        // calTotal runs last, after the listeners are attached, so the total row starts with the
        // current values, or 0 when nothing is set yet.
        initNeedNumber();
        initChooseBasicPackage();
        initInputLimit();
        initProductContainer();
        initChooseOrderNumber();
        calTotal();
    }

    private void initChooseOrderNumber() {
        mChooseOrderNumber.setOnClick(new Action0<View>() {
            @Override
            public void call(View view) {
                if (!isSelect) {
                    showMessage("请先选择产品");
                }
            }
        });
    }

    private void initProductContainer() {
        // The tip text is coloured with the skin's fill colour, resolved through SkinUtil.
        mProductContainer.setTitleLeftText("提示：如勾选多个产品意为同一个灌装包材将灌装多个产品", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.fillColor)));
        mProductTable.setMinTableWidth10dp();
    }

    private void initInputLimit() {
        mEtOrderBackup.getInputText().setMaxmumFilter(9999L, 0);
        // Every edit of the backup quantity recomputes the displayed total.
        mEtOrderBackup.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String text, int start, int lengthBefore, int lengthAfter) {
                calTotal();
            }
        });
    }

    private void initChooseBasicPackage() {
        mChooseBasicPackage.setOnClick(new Action0<View>() {
            @Override
            public void call(View view) {
                Bundle bundle = new Bundle();
                // The chosen package is returned to onFragmentResult under the key basic_bean.
                bundle.putInt("order_type", 0);
                addFragment(new BasePackChooseFragment(), bundle);
            }
        });
    }

    /**
     * 总需求数量点击弹出计算说明
     */
    private void initNeedNumber() {
        mKlNeedNumber.setKeyDrawable();
        mKlNeedNumber.setOnClickListener(v -> onNeedNumberClick(v));
    }

    private void onNeedNumberClick(View view) {
        JNDDialogUtils.showSingleTipsDialog(getContext(), "总需求数量 = 订单需求数量 + 备用数量");
    }

    @Override
    protected void getBundleExtras(Bundle bundleExtras) {
        // The quantities default to 0 and the ids to 0L when their keys are missing, because these
        // are Bundle's primitive getters.
        mOrderNumber = bundleExtras.getInt("order_pack_number");
        mOrderBackUpNumber = bundleExtras.getInt("order_pack_back_up");
        mPackageId = bundleExtras.getLong("package_id");
        mOrderId = bundleExtras.getLong("id");
    }

    @Override
    public void onFragmentResult(FragmentResult fragmentResult) {
        switch (fragmentResult.code) {
            case 2506:
                //获取灌装包材
                mBasicBean = fragmentResult.mBundle.getParcelable("basic_bean");
                // init() is called on the parcelled bean before any of its getters are read.
                mBasicBean.init();
                mChooseBasicPackage.setText(mBasicBean.getName());
                mKlPackageName.addTextView(mKlPackageName.getTextView(mBasicBean.getName()));
                mChooseOrderNumber.setTitle(String.format("需求数量(%s)", mBasicBean.getUnitName()));
                mEtOrderBackup.setTitle(String.format("备用数量(%s)", mBasicBean.getUnitName()));
                mKlNeedNumber.setKeyText(String.format("总需求数量(%s)", mBasicBean.getUnitName()));
                mKlPackageCate.addTextView(mKlPackageCate.getTextView(mBasicBean.getSpecification()));
                mKlPackageType.addTextView(mKlPackageType.getTextView(mBasicBean.getTypeStr()));
                // The old quantity choices belong to the previous package, so they are cleared.
                // mNeedNumber is emptied, which blocks saving until a new quantity is chosen, and
                // calTotal then shows only the backup value.
                mChooseOrderNumber.setText("");
                mChooseOrderNumber.clearData();
                mNeedNumber = "";
                calTotal();
                // If the chooser has no data when tapped, the user is told to pick a product
                // first.
                mChooseOrderNumber.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
                    @Override
                    public void onNoData() {
                        showMessage("请先选择产品");
                    }
                });
                // The pictures of the newly picked package arrive later through showImage.
                mPresenter.getBasicPackageImage(mBasicBean.getId());
                break;
        }
    }

    @Override
    public void showImage(List<String> imageList) {
        mLinearImage.setData(imageList);
        // Tapping a picture opens ShowPictureFragment with the whole list and the tapped index.
        // The cast requires the list to be an ArrayList.
        mLinearImage.setDetailCallBack(new Action1<List<String>, Integer>() {
            @Override
            public void call(List<String> strings, Integer integer) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("picture_list", (ArrayList<String>) strings);
                bundle.putInt("picture_pos", integer);
                addFragment(new ShowPictureFragment(), bundle);
            }
        });
    }

    @Override
    public void showTable(TableData<Product> tableData) {
        mProductTable.showTable(tableData);
    }

    @Override
    public void setOrderNumber(int remainNumber,boolean isClickable) {
        mChooseOrderNumber.setPick(isClickable);
        isSelect = isClickable;
        List<ChooseBaseBean> numberList = new ArrayList<>();
        if (remainNumber != -1) {
            numberList.add(new ChooseBaseBean(remainNumber + "", remainNumber));
        }
        int mNum = mOrderBackUpNumber + mOrderNumber;
        numberList.add(new ChooseBaseBean(mOrderBackUpNumber + mOrderNumber + "", mOrderBackUpNumber + mOrderNumber));
        mList = numberList;
        mChooseOrderNumber.setData(numberList, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                // The label is the quantity as text, so calTotal can parse it.
                mNeedNumber = chooseBaseBean.getSingleChooseName();
                calTotal();
            }
        });
        if (numberList.size() > 1) {
            mChooseOrderNumber.setSelectItem(numberList.get(0));
            mNeedNumber = numberList.get(0).getSingleChooseName();
        }else if (numberList.size() == 1&&isClickable){
            mChooseOrderNumber.setSelectItem(numberList.get(0));
            mNeedNumber = numberList.get(0).getSingleChooseName();
        }else {
            mChooseOrderNumber.setSelectItem(null);
            mChooseOrderNumber.setText("");
            mNeedNumber = "";
        }
        // When the sum equals the remaining quantity, the first entry holds that same number. It
        // is forced as the selection and editing is turned off.
        if (mNum == remainNumber) {
            mChooseOrderNumber.disEnable();
            mChooseOrderNumber.setSelectItem(numberList.get(0));
            mNeedNumber = numberList.get(0).getSingleChooseName();
        }else {
            mChooseOrderNumber.enable();
        }
        calTotal();
    }

    @Override
    public void setInput(String packageId, String packageName, Integer needNumber, Integer backupNumber, Integer totalNeedNumber, String specification, String packageType) {
        // Fills the form from the saved package. The chooser is preselected with a bean built from
        // the saved value rather than one from its data list.
        mNeedNumber = String.valueOf(needNumber);
        mBackupNumber = String.valueOf(backupNumber);
        mChooseBasicPackage.setText(packageName);
        mEtOrderBackup.setText(mBackupNumber);
        mKlPackageName.addTextView(mKlPackageName.getTextView(packageName));
        mChooseOrderNumber.setSelectItem(new ChooseBaseBean(mNeedNumber, needNumber));
        // Shows the stored total; the next calTotal call writes the computed total to the same
        // row.
        mKlNeedNumber.addTextView(mKlNeedNumber.getTextView(String.valueOf(totalNeedNumber)));
        mKlPackageCate.addTextView(mKlPackageCate.getTextView(specification));
        mKlPackageType.addTextView(mKlPackageType.getTextView(packageType));
    }

    @Override
    public void onBack() {
        removeCurrentFragment();
    }

    @Override
    public void setUnit(String unit) {
        // Uses the same unit titles that the package-picked branch of onFragmentResult sets.
        mChooseOrderNumber.setTitle(String.format("需求数量(%s)", unit));
        mEtOrderBackup.setTitle(String.format("备用数量(%s)", unit));
        mKlNeedNumber.setKeyText(String.format("总需求数量(%s)", unit));
    }

    /**
     * Total = required + backup, with an empty side counted as absent. For example, "25" and "3"
     * give 28, "" and "3" give 3, and both empty give 0. Integer.parseInt throws on text that is
     * not an integer.
     */
    private void calTotal() {
        mBackupNumber = mEtOrderBackup.getText();
        if (!TextUtils.isEmpty(mNeedNumber) && !TextUtils.isEmpty(mBackupNumber)) {
            mCalTotal = Integer.parseInt(mNeedNumber) + Integer.parseInt(mBackupNumber);
        } else if (!TextUtils.isEmpty(mNeedNumber)) {
            mCalTotal = Integer.parseInt(mNeedNumber);
        } else if (!TextUtils.isEmpty(mBackupNumber)) {
            mCalTotal = Integer.parseInt(mBackupNumber);
        } else {
            mCalTotal = 0;
        }
        // The total is prefixed with a full-width colon.
        mKlNeedNumber.addTextView(mKlNeedNumber.getTextView("：" + mCalTotal));
    }
}
