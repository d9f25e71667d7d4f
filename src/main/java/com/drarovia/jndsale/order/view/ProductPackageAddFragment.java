/*
 * Builds the screen for adding a filling package material to an order: the user picks a basic
 * package material, sees its details, images and a product table, picks a demand quantity, types a
 * backup quantity and saves. Picking happens in BasePackChooseFragment, whose result arrives in
 * onFragmentResult. That method fills the detail rows, resets the demand choice and asks the
 * presenter for images, which come back through showImage. The presenter also pushes the table and
 * the demand options through showTable and setOrderNumber. mNeedNumber and the backup text feed
 * calTotal, which redraws the total after every change, and the save button passes the bean and
 * both quantities to savePackage only after checkData passes.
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
import com.drarovia.jndsale.order.contract.IProductPackageAddContract;
import com.drarovia.jndsale.order.presenter.ProductPackageAddPresenterImpl;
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

public class ProductPackageAddFragment extends JndFragment implements IProductPackageAddContract.View {

	private SingleChooseView mChooseBasicPackage;
	private KeyLinerLayoutTextView mKlPackageName;
	private KeyLinerLayoutTextView mKlPackageCate;
	private KeyLinerLayoutTextView mKlPackageType;
	private JndLinearImageView mLinearImage;
	private TableView mProductTable;
	private SingleChooseView mChooseOrderNumber;
	private JndEditTextView mEtOrderBackup;
	private KeyLinerLayoutTextView mKlNeedNumber;
	private ContainerLayout mProductContainer;
	private MyNestedScrollView mNestedScrollView;

	/**
	 * Stays null until a choice arrives in onFragmentResult, and checkData blocks saving while it
	 * is null.
	 */
	private BasicPack mBasicBean;
	/**
	 * Holds the name text of the chosen demand option, which calTotal parses as an integer; an
	 * empty string means no option is chosen.
	 */
	private String mNeedNumber;
	private String mBackupNumber;
	private IProductPackageAddContract.Presenter mPresenter;
	/**
	 * Read from the bundle key "id" and handed to the presenter's constructor, so initPresenter
	 * gets the real id only if getBundleExtras has already run.
	 */
	private long mOrderId;
	/**
	 * Together with mOrderBackUpNumber, this sum is always offered as a demand option in
	 * setOrderNumber.
	 */
	private int mOrderNumber;
	private List<Long> productIds;
	private int mOrderBackUpNumber;
	private List<ChooseBaseBean> mList;
	private int mCalTotal;

	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public void initPresenter() {
		mPresenter = new ProductPackageAddPresenterImpl(mOrderId);
	}

	@Override
	protected void initTitleBar(TitleBarView titleBarView) {
		titleBarView.setTitle("添加产品灌装包材");
		titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_order_inner_package_save))});
		titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
			@Override
			public void onLeftClick() {
				removeCurrentFragment();
			}

			@Override
			public void onRightClick(int index) {
				if (checkData()) {
					// checkData re-reads the backup text into mBackupNumber just before this call,
					// so the saved backup value matches the field.
					mPresenter.savePackage(mBasicBean, mNeedNumber, mBackupNumber);
				}
			}
		});
	}

	/**
	 * Both checks always run, so both error hints can show at once. Because scrollToTop sets
	 * isScrolled first, a missing package scrolls up and the later scrollToBottom is skipped. The
	 * flag is reset at the end so the next save attempt can scroll again.
	 */
	private boolean checkData() {
		boolean pass = true;
		if (mBasicBean == null) {
			mChooseBasicPackage.setErrorHint("请选择基础包材");
			scrollToTop();
			pass = false;
		}
		if (TextUtils.isEmpty(mNeedNumber)) {
			mChooseOrderNumber.setErrorHint("请选择需求数量");
			scrollToBottom();
			pass = false;
		}
		mBackupNumber = mEtOrderBackup.getText();
		isScrolled = false;
		return pass;
	}


	/**
	 * Shared by both scroll helpers so only the first failing check in one checkData pass starts a
	 * smooth scroll.
	 */
	private boolean isScrolled = false;

	private void scrollToTop() {
		//防止重复调用平滑滑动
		if (isScrolled) {
			return;
		}
		isScrolled = true;
		mNestedScrollView.smoothScrollTo(0, 0);
	}

	private void scrollToBottom() {
		if (isScrolled) {
			return;
		}
		isScrolled = true;
		// Uses the scroll view's own height as the target y to move toward the demand and backup
		// fields lower down.
		mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getHeight());
	}

	@Override
	protected int onLayout() {
		return R.layout.sale_fragment_product_package_add;
	}

	@Override
	protected void getData() {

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
		initNeedNumber();
		initChooseBasicPackage();
		initInputLimit();
		initProductContainer();
		initChooseOrderNumber();
		// Runs once at setup so the total row shows a value, 0 when both inputs are empty, before
		// anything is chosen.
		calTotal();
	}

	private boolean isSelect = false;

	private void initChooseOrderNumber() {
		mChooseOrderNumber.setOnClick(new Action0<View>() {
			// isSelect stays false until setOrderNumber enables picking, so until then a tap only
			// shows the prompt to choose a product first.
			@Override
			public void call(View view) {
				if (!isSelect) {
					showMessage("请先选择产品");
				}
			}
		});
	}

	private void initProductContainer() {
		mProductContainer.setTitleLeftText("提示：如勾选多个产品意为同一个灌装包材将灌装多个产品", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
		mProductTable.setMinTableWidth10dp();
	}

	private void initInputLimit() {
		// Caps the backup input at 9999, and every text change recomputes the total so the total
		// row follows typing.
		mEtOrderBackup.getInputText().setMaxmumFilter(9999L, 0);
		mEtOrderBackup.setOnTextChange(new JndEditTextView.OnTextChange() {
			@Override
			public void onTextChange(String text, int start, int before, int count) {
				calTotal();
			}
		});
	}

	private void initChooseBasicPackage() {
		mChooseBasicPackage.setOnClick(new Action0<View>() {
			@Override
			public void call(View view) {
				Bundle bundle = new Bundle();
				bundle.putInt("order_type", 0);
				addFragment(new BasePackChooseFragment(), bundle);
			}
		});
	}

	private void initNeedNumber() {
		//指定图标右侧按钮
		mKlNeedNumber.setKeyDrawable();
		mKlNeedNumber.setOnClickListener(view -> onNeedNumberClick(view));
	}

	private void onNeedNumberClick(View view) {
		JNDDialogUtils.showSingleTipsDialog(getContext(), "总需求数量 = 订单需求数量 + 备用数量");
	}

	@Override
	protected void getBundleExtras(Bundle bundle) {
		// Bundle.getInt and getLong return 0 for missing keys, so an absent count adds nothing to
		// the demand option sum.
		mOrderNumber = bundle.getInt("order_pack_number");
		mOrderBackUpNumber = bundle.getInt("order_pack_back_up");
		mOrderId = bundle.getLong("id");
	}

	@Override
	public void onFragmentResult(FragmentResult fragmentResult) {
		//基础包材选择结果
		if (2506 == fragmentResult.code) {
			mBasicBean = fragmentResult.mBundle.getParcelable("basic_bean");
			mBasicBean.init();
			mChooseBasicPackage.setText(mBasicBean.getName());
			mKlPackageName.addTextView(mKlPackageName.getTextView(mBasicBean.getName()));
			mKlPackageCate.addTextView(mKlPackageCate.getTextView(mBasicBean.getSpecification()));
			mKlPackageType.addTextView(mKlPackageType.getTextView(mBasicBean.getTypeStr()));
			// The unit name from the chosen package is put into the demand, backup and total
			// titles.
			mChooseOrderNumber.setTitle(String.format("需求数量(%s)", mBasicBean.getUnitName()));
			mEtOrderBackup.setTitle(String.format("备用数量(%s)", mBasicBean.getUnitName()));
			mKlNeedNumber.setKeyText(String.format("总需求数量(%s)", mBasicBean.getUnitName()));
			mChooseOrderNumber.setText("");
			mChooseOrderNumber.clearData();
			mNeedNumber = "";
			calTotal();
			mChooseOrderNumber.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
				@Override
				public void onNoData() {
					showMessage("请先选择产品");
				}
			});
			mPresenter.getBasicPackageImage(mBasicBean.getId());
		}
	}

	@Override
	public void showImage(List<String> list) {
		mLinearImage.setData(list);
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
	public void showTable(TableData<Product> productTableData) {
		mProductTable.showTable(productTableData);
	}

	@Override
	public void setOrderNumber(int maxOrderNumber, boolean isEnable) {
		mChooseOrderNumber.setPick(isEnable);
		isSelect = isEnable;
		List<ChooseBaseBean> list = new ArrayList<>();
		if (maxOrderNumber != -1) {
			list.add(new ChooseBaseBean(maxOrderNumber + "", maxOrderNumber));
		}
		int orderMax = mOrderBackUpNumber + mOrderNumber;
		list.add(new ChooseBaseBean(orderMax + "", mOrderBackUpNumber + mOrderNumber));
		mList = list;
		mChooseOrderNumber.setData(list, new Action1<Integer, ChooseBaseBean>() {
			@Override
			public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
				// Each later pick replaces mNeedNumber with the option name and refreshes the
				// total.
				mNeedNumber = chooseBaseBean.getSingleChooseName();
				calTotal();
			}
		});
		if (list.size() > 1) {
			mChooseOrderNumber.setSelectItem(list.get(0));
			mNeedNumber = list.get(0).getSingleChooseName();
		} else if (list.size() == 1 && isEnable) {
			mChooseOrderNumber.setSelectItem(list.get(0));
			mNeedNumber = list.get(0).getSingleChooseName();
		} else {
			mChooseOrderNumber.setSelectItem(null);
			mChooseOrderNumber.setText("");
			mNeedNumber = "";
		}
		// When the presenter's maximum equals order plus backup, both options are the same value,
		// so the view is locked to the first one.
		if (orderMax == maxOrderNumber) {
			mChooseOrderNumber.disEnable();
			mChooseOrderNumber.setSelectItem(list.get(0));
			mNeedNumber = list.get(0).getSingleChooseName();
		} else {
			mChooseOrderNumber.enable();
		}
		calTotal();
	}

	@Override
	public void onBack() {
		removeCurrentFragment();
	}

	/**
	 * Both strings must be integer text, or Integer.parseInt throws. For example, need "80" with
	 * backup "15" gives 95, need empty with backup "15" gives 15, and both empty give 0. The
	 * result is shown after a full-width colon in the total row.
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
		mKlNeedNumber.addTextView(mKlNeedNumber.getTextView("：" + mCalTotal));
	}
}
