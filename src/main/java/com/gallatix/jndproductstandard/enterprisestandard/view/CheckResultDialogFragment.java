/*
 * Collects a result description and a verdict, then posts them as a ResultBean in a FragmentResult
 * with code 2528 on the EventBus and closes itself. The verdict comes from a SingleChooseView with
 * two options whose ids are 0 and 1, and the chooser's listener keeps mSelectItem in step with the
 * user's pick. There is no presenter, and getBundleExtras and getData do nothing, so all state
 * lives in the views and in mSelectItem.
 */
package com.gallatix.jndproductstandard.enterprisestandard.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.HideEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.controlshadow.ShadowLayout;
import com.gallatix.jndproductstandard.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckResultDialogFragment extends JndFragment {
	private ShadowLayout mShadowLayout;
	private MyNestedScrollView mNsvContent;
	private JndEditTextView mEtResult;
	private SingleChooseView<ChooseBaseBean> mChooseText;
	private LinearLayout mBtnLayout;
	private CardView mBtnRight;
	private TextView mTvRightText;
	private ChooseBaseBean mSelectItem;

	@Override
	protected void getBundleExtras(Bundle bundle) {

	}

	@Override
	protected void getData() {

	}

	@Override
	public BasePresenter getPresenter() {
		return null;
	}

	@Override
	public void initPresenter() {

	}

	@Override
	protected void initTitleBar(TitleBarView titleBar) {
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
			@Override
			public void onTitleLeftClick() {
				removeCurrentFragment();
			}
		});
		titleBar.setTitle("增加判定结果");
	}

	@Override
	protected int onLayout() {
		return R.layout.fragment_check_result_dialog;
	}

	@Override
	protected void onView(View view) {
		mShadowLayout = view.findViewById(R.id.shadowLayout);
		mNsvContent = view.findViewById(R.id.nsvContent);
		mEtResult = view.findViewById(R.id.et_result);
		mChooseText = view.findViewById(R.id.choose_text);
		mBtnLayout = view.findViewById(R.id.btnLayout);
		mBtnRight = view.findViewById(R.id.btnRight);
		mTvRightText = view.findViewById(R.id.tvRightText);

		mEtResult.setMaxLengthFilter(200);

		mBtnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = mEtResult.getText();
				// A result is produced only when the description is non-empty and a verdict is
				// set; otherwise one error hint is shown, the description's first, so an empty
				// description hides a missing-verdict hint until it is filled.
				if (!TextUtils.isEmpty(text) && mSelectItem != null) {
					ResultBean bean = new ResultBean();
					bean.setTitle(text);
					// Whatever getSingleChooseId returns is turned into text and parsed back as an
					// int, so ids 0 and 1 become tags 0 and 1; a value outside int range would
					// make parseInt throw NumberFormatException.
					bean.setTag(Integer.parseInt("" + mSelectItem.getSingleChooseId()));
					Bundle bundle = new Bundle();
					bundle.putParcelable("add_result", bean);
					// A receiver must match code 2528 and read the bean under the key add_result;
					// the post happens before removeCurrentFragment, so the result is sent before
					// the page closes.
					EventBus.getDefault().post(new FragmentResult(2528, bundle));
					removeCurrentFragment();
				} else if (TextUtils.isEmpty(text)) {
					mEtResult.setErrorHint("结果描述不能为空");
				} else if (mSelectItem == null) {
					mChooseText.setErrorHint("结果判定不能为空");
				}
			}
		});

		List<ChooseBaseBean> itemList = new ArrayList<>();
		ChooseBaseBean bean = new ChooseBaseBean("不合格", 0L);
		itemList.add(bean);
		bean = new ChooseBaseBean("合格", 1L);
		itemList.add(bean);
		mChooseText.setData(itemList, new Action1<Integer, ChooseBaseBean>() {
			@Override
			public void call(Integer integer, ChooseBaseBean item) {
				mSelectItem = item;
			}
		});
		// The default verdict is a new ChooseBaseBean with the same label and id 1 as the second
		// list entry. mSelectItem is assigned here too, so confirming works even if the user never
		// touches the chooser.
		bean = new ChooseBaseBean("合格", 1L);
		mSelectItem = bean;
		mChooseText.setSelectItem(bean);

		EventBus.getDefault().post(new HideEvent());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
