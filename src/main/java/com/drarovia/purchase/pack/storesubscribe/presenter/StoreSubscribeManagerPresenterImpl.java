/*
 * Builds and refreshes a paged table of pack purchase applications for a view.
 * getStoreSubscribeList moves the load-more helper forward and fills the shared request object
 * with filters. It fetches one page, adds it to the accumulated list and passes the whole list to
 * handleTableData, which numbers the rows and builds coloured columns plus an operation button.
 * Clicking the button records targetIndex and targetId. getListByChange then refetches only the
 * page that holds that row, reusing the request object with the filters from the last list load,
 * and either replaces that one row or posts a full-table refresh event.
 */
package com.drarovia.purchase.pack.storesubscribe.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.GetPlantrawApplyPageJoin;
import com.drarovia.api.purchase.out.pack.GetPackApplyPageOut;
import com.drarovia.api.purchase.out.pack.PackApply;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.storesubscribe.contract.IStoreSubscribeManagerContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description storeSubscribeManager页面的逻辑层
 */

public class StoreSubscribeManagerPresenterImpl extends BasePresenterImpl<IStoreSubscribeManagerContract.View> implements IStoreSubscribeManagerContract.Presenter {
	/**
	 * Position of the last clicked row in the whole accumulated list. It stays -1 until an
	 * operation button is clicked, and getListByChange reads -1 as "refresh everything".
	 */
	private int targetIndex = -1;
	/**
	 * Id of the row clicked at targetIndex, compared with the refetched row to confirm it is still
	 * the same application.
	 */
	private Long targetId = -1L;

	/**
	 * Request object shared by both fetch methods, so a single-row refresh reuses the keyword and
	 * status filters set by the last list load.
	 */
	private GetPlantrawApplyPageJoin mJoin;
	private LoadMoreHelper<PackApply> mLoadMoreHelper;

	public StoreSubscribeManagerPresenterImpl() {
		mJoin = new GetPlantrawApplyPageJoin();
		mLoadMoreHelper = new LoadMoreHelper();
	}

	private void handleTableData(List<PackApply> list) {
		// An empty list clears the table with null and skips building columns.
		if (list.size() == 0) {
			getView().showTable(null);
			return;
		}
		// Each item is initialised and numbered from 1 in list order. The whole accumulated list
		// is renumbered every time the table is rebuilt, so the third row always shows 3.
		for (int i = 0; i < list.size(); i++) {
			PackApply pa = list.get(i);
			pa.init();

			pa.setSort(i + 1);
		}

		// The second argument of each Column is the PackApply field it reads; the first is the
		// header text.
		final Column sort = new Column("序号", "sort");
		final Column code = new Column("申购单号", "code");
		final Column type = new Column("申购类型", "typeStr");
		final Column planDate = new Column("计划回齐日期", "planDateStr");
		final Column realDate = new Column("实际回齐日期", "realDateStr");
		final Column orderCode = new Column("订单号", "orderCode");
		final Column orderName = new Column("订单名", "orderName");
		final Column applyUser = new Column("申购人", "applyUserName");
		final Column checkStatus = new Column("审核状态", "checkStatusStr");
		final Column purchaseStatus = new Column("采购状态", "purchaseStatusStr");
		final Column putStatus = new Column("回料状态", "putStatusStr");
		final Column operation = new Column("操作", "operation");

		code.setWidth(123);
		type.setWidth(84);
		planDate.setWidth(96);
		realDate.setWidth(96);
		orderCode.setWidth(115);
		orderName.setWidth(170);
		applyUser.setWidth(91);
		checkStatus.setWidth(67);
		purchaseStatus.setWidth(67);
		putStatus.setWidth(67);

		// Only the one exact status text is drawn in baseRed; every other text uses textColor.
		checkStatus.setDrawFormat(new TextColorDrawFormat() {

			@Override
			public int getColor(Object value, String text, int positon) {
				if (!"作废".equals(text)) {
					return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
				} else {
					return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseRed));
				}
			}
		});

		// Only the exact full-status text keeps textColor; any other value, including an empty
		// one, is drawn in fillColor.
		purchaseStatus.setDrawFormat(new TextColorDrawFormat() {

			@Override
			public int getColor(Object value, String text, int positon) {
				if ("全部采购".equals(text)) {
					return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
				} else {
					return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.fillColor));
				}
			}
		});

		putStatus.setDrawFormat(new TextColorDrawFormat() {

			@Override
			public int getColor(Object value, String text, int positon) {
				if ("已回齐".equals(text)) {
					return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
				} else {
					return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.fillColor));
				}
			}
		});

		// Rows with check status 0 get fillColor when the user has the addExtraPackApply
		// authorization and buttonDisableColor otherwise; all other rows get buttonBgColor.
		// position indexes the same list the table was built from.
		operation.setDrawFormat(new ButtonColorDrawFormat<String>(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
			@Override
			protected int getColor(String value, int position) {
				if (list.get(position).getCheckStatus() == 0) {
					if (SystemInfo.isAuthorization("/purchase-server/packApply/addExtraPackApply")) {
						return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
					} else {
						return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
					}
				}
				return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
			}
		});

		operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
			@Override
			public void onClick(Column column, String value, Object o, int position) {
				Bundle bundle = new Bundle();
				// Index and id are stored before navigating, so getListByChange can refresh just
				// this row afterwards.
				targetIndex = position;
				targetId = list.get(position).getId();

				// The branches match the button colours: status 0 with authorization opens edit
				// under subscribe_id, status 0 without it shows a message, and any other status
				// opens detail under id.
				if (list.get(position).getCheckStatus() == 0) {
					if (SystemInfo.isAuthorization("/purchase-server/packApply/addExtraPackApply")) {
						bundle.putLong("subscribe_id", list.get(position).getId());
						getView().jumpEdit(bundle);
					} else {
						getView().showMessage("暂无权限");
					}
				} else {
					bundle.putLong("id", list.get(position).getId());
					getView().jumpDetail(bundle);
				}
			}
		});
		TableData<PackApply> tableData = new TableData("", list, sort, code, type, planDate, realDate, orderCode, orderName,
				applyUser, checkStatus, purchaseStatus, putStatus, operation);

		getView().showTable(tableData);
	}

	@Override
	public void getStoreSubscribeList(final String mKeyword, int checkStatus, int purchaseStatus, int putStatus, final boolean isShowLoading, boolean isLoadMore) {
		// When the helper reports nothing more to load, the method returns before any request is
		// sent or loading indicator is shown.
		if (!mLoadMoreHelper.next(isLoadMore)) {
			//没有更多了，返回
			return;
		}
		mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
		mJoin.setCheckStatus(checkStatus);
		mJoin.setKeyword(mKeyword);
		mJoin.setPurchaseStatus(purchaseStatus);
		mJoin.setPutStatus(putStatus);

		if (isShowLoading) {
			getView().showLoading(true);
		}

		addDisposable(JndPurchaseApi.getPackApplyPage(mJoin, new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				if (isShowLoading) {
					getView().showLoading(false);
				}
				ResponseData<GetPackApplyPageOut> responseData = new ResponseData<>(response.body(), GetPackApplyPageOut.class);
				// Page 1 clears the accumulated list when its response arrives, so a refresh
				// replaces the old rows instead of appending to them.
				if (mLoadMoreHelper.getPageNumber() == 1) {
					mLoadMoreHelper.getList().clear();
				}
				if (responseData.getCode() == 200 && responseData.getData() != null) {
					if (responseData.getData().getPackApplys() != null) {
						int total = responseData.getData().getTotal();
						// The helper receives the page together with the server total; the no-more
						// flag is read from it only after the data has been added.
						mLoadMoreHelper.addData(responseData.getData().getPackApplys(), total, mKeyword);
						getView().noMoreData(mLoadMoreHelper.isNoMore());
						getView().setTotal(total);
						handleTableData(mLoadMoreHelper.getList());
					} else {
						// A null list on page 1 sets load status 3, no more data and a total of 0.
						// On later pages the table and its rows are left as they were.
						if (mLoadMoreHelper.getPageNumber() == 1) {
							getView().setLoadStatus(3);
							getView().noMoreData(true);
							getView().setTotal(0);
						}
					}
				} else {
					// For a non-200 code or null data, the table is rebuilt from whatever the list
					// holds (empty if page 1 cleared it), and the total shown is that list's size.
					handleTableData(mLoadMoreHelper.getList());
					getView().setTotal(mLoadMoreHelper.getList().size());
				}
			}
		}));
	}

	/**
	 * 修改后更新某一个条目
	 */
	@Override
	public void getListByChange() {
		// With no clicked row, the whole table is asked to refresh through the event bus.
		if (targetIndex == -1) {
			EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
			return;
		}
		// Maps the whole-list index to a server page, assuming 20 rows per page. For example,
		// targetIndex 45 gives 45/20+1 = page 3.
		final int pageNumberSelect = targetIndex / 20 + 1;
		// Only the request's page number changes; the helper's paging state is not touched, and
		// the next list load sets the page again from the helper.
		mJoin.setPageNumber(pageNumberSelect);

		addDisposable(JndPurchaseApi.getPackApplyPage(mJoin, new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				ResponseData<GetPackApplyPageOut> responseData = new ResponseData<>(response.body(), GetPackApplyPageOut.class);
				// A non-200 code or null data leaves both the table and the stored target
				// unchanged.
				if (responseData.getCode() == 200) {
					if (responseData.getData() != null) {
						int total = responseData.getData().getTotal();
						List<PackApply> selectedPageList = responseData.getData().getPackApplys();
						if (total != mLoadMoreHelper.getTotal()) {
							//总数不同，说明之前有新增或者删除的条目，原来保存的targetIndex不再可靠，刷新整个表
							EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
						} else {
							//第一次跳转的位置在目标列表中的序号，targetIndex最初是整个列表中的序号，要模拟服务器端分页返回数据的结果
							int targetIndexPage = targetIndex - (pageNumberSelect - 1) * 20;
							//如果筛选页数据比最初筛选数据少一条或者对应条目的Id发生变化，重新刷新整个表
							if (selectedPageList != null && selectedPageList.size() > targetIndexPage
									&&
									selectedPageList.get(targetIndexPage).getId().compareTo(targetId) == 0
									) {
								// With targetIndex 45 on page 3, the row is read at 45 - 40 = 5.
								// It replaces the entry at 45 in the accumulated list, and the
								// full table is rebuilt without reloading any other page.
								PackApply item = selectedPageList.get(targetIndexPage);
								mLoadMoreHelper.replace(item, targetIndex);
								handleTableData(mLoadMoreHelper.getList());
							} else {
								EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
							}
						}
					}
				}
			}
		}));

	}
}
