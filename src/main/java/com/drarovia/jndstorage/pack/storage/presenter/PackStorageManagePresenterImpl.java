/*
 * Pages through pack storage records filtered by keyword, type, status and validity. Rows build up
 * in LoadMoreHelper, and the whole table is rebuilt from its list after every page. The search bar
 * and filter callbacks update the filter fields and reload. Opening a row records its index and
 * id. getListByChange later fetches only the page holding that row and replaces it in place when
 * the total and id still match; otherwise it posts a FragmentTableRefreshEvent instead.
 */
package com.drarovia.jndstorage.pack.storage.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.annotate.storage.PackStorageStatus;
import com.drarovia.api.annotate.storage.PackStorageValid;
import com.drarovia.api.annotate.storage.PackType;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackStoragePageEntityOut;
import com.drarovia.api.storage.out.GetPackStoragePageOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.contract.IPackStorageManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackStorageManagePresenterImpl extends BasePresenterImpl<IPackStorageManageContract.View> implements IPackStorageManageContract.Presenter{

	/**
	 * Holds the rows fetched so far, the current page number and the total, and both loading paths
	 * read and update it.
	 */
	private final LoadMoreHelper<GetPackStoragePageEntityOut> mLoadMoreHelper;

	public PackStorageManagePresenterImpl() {
		mLoadMoreHelper = new LoadMoreHelper<>();
	}

	/**
	 * Starting filters are an empty keyword, the NOT_FINISHED status, and ALL for validity and
	 * type; every request sends all four.
	 */
	private String mKeyword = "";
	private int mStatus = PackStorageStatus.NOT_FINISHED.status;
	private int mValid=PackStorageValid.ALL.status;
	private int mType=PackType.ALL.status;

	/**
	 * Index and id of the last row opened from the table; -1 means no row has been opened yet.
	 */
	private int targetIndex=-1;
	private Long targetId=-1L;

	@Override
	public void getPackStoragePage(Boolean isRefresh, Boolean isLoadMore) {

		// The progress indicator is started only for plain reloads (search or filter), not for
		// pull-to-refresh or load-more.
		if(!isRefresh&&!isLoadMore){
			getView().startProgress(false);
		}


		// A request is sent only when next(isRefresh) returns true, and getPageNumber then gives
		// the page to fetch.
		if(mLoadMoreHelper.next(isRefresh)){
			addDisposable(JndStorageApi.getPackStoragePage(mKeyword, mType, mStatus,mValid, mLoadMoreHelper.getPageNumber(), new StringCallback() {
				@Override
				public void onSuccess(Response<String> response) {
					getView().closeProgress();
					ResponseData<GetPackStoragePageOut> data = new ResponseData<>(response.body(), GetPackStoragePageOut.class);
					if (data.getCode() == 200) {
						if (data.getData() != null) {
							getView().setTotalCount(data.getData().getTotal().intValue());
							if (data.getData().getPackStorages() != null) {
								// The total and the current keyword are passed along with the new
								// rows, and the table is then rebuilt from the helper's full list.
								mLoadMoreHelper.addData(data.getData().getPackStorages(),
										data.getData().getTotal().intValue(),
										mKeyword);

								setPackStorageTable(mLoadMoreHelper.getList());

								getView().noMoreData(mLoadMoreHelper.isNoMore());
								getView().setLoadStatus(1);
							} else {
								// Load status 3 is set only when the first page comes back without
								// a row list.
								if (mLoadMoreHelper.getPageNumber() == 1) {
									getView().setLoadStatus(3);
								}
							}
						}
					} else {
						// On a non-200 code the rows already held are redrawn unchanged.
						setPackStorageTable(mLoadMoreHelper.getList());
					}
				}
			}));
		}
	}

	private void setPackStorageTable(List<GetPackStoragePageEntityOut> list) {
		if (list == null || list.size() == 0) {
			getView().showTable(null);
			return;
		}

		// Row numbers are 1-based across all rows held and are recomputed on every rebuild, so row
		// 21 on page two gets 21.
		for (int i = 0; i < list.size(); i++) {
			GetPackStoragePageEntityOut model = list.get(i);
			model.setSort(i + 1);
			model.init();
		}

		Column<Integer> sort = new Column<>("序号", "sort");
		Column<String> packCode = new Column<>("包材编号", "basicPackCode");
		Column<String> packName = new Column<>("包材名称", "basicPackName");
		Column<String> formative = new Column<>("规格", "specification");
		Column<String> packType = new Column<>("包材类型", "basicPackTypeStr");
		Column<String> storeCount = new Column<>("库存数量", "residueQuantityStr");
		Column<Object> validDate = new Column<>("最小有效期", "expirationDateStr",new TextColorDrawFormat<Object>(107) {
			@Override
			public int getColor(Object o, String s, int position) {

				// A row with no residue quantity, or zero, gets the normal text colour whatever
				// its expiry; otherwise expired rows are red and soon-to-expire rows are yellow.
				if (list.get(position).getResidueQuantity()==null||list.get(position).getResidueQuantity().intValue()==0){
					return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
				}

				if (list.get(position).getValid().intValue() == PackStorageValid.PACK_EXPIRED.status) {
					return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
				}else if (list.get(position).getValid().intValue() == PackStorageValid.PACK_GO_EXPIRED.status) {
					return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
				}else {
					return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
				}

			}
		});
		Column<String> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<String>(80) {
			@Override
			protected int getColor(String s, int position) {
				return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
			}
		});

		packCode.setWidth(139);
		packName.setWidth(236);
		formative.setWidth(288);
		packType.setWidth(82);
		storeCount.setWidth(103);

		// Besides opening the detail, the click stores the position and id that getListByChange
		// uses to refresh just this row.
		operation.setOnColumnItemClickListener((column, value, o, position) -> {
			Bundle bundle = new Bundle();
			bundle.putLong("id", list.get(position).getId());
			getView().jumpPackStorageDetailFragment(bundle);
			targetIndex=position;
			targetId=list.get(position).getId();
		});
		TableData<GetPackStoragePageEntityOut> tableData = new TableData<>("", list, sort, packCode, packName, formative, packType, storeCount,validDate, operation);
		getView().showTable(tableData);

	}

	@Override
	public SearchBarView.SearchClickListener searchClick() {
		// The lambda parameter shadows the field, so the assignment needs this to reach the field.
		return mKeyword -> {
			this.mKeyword = mKeyword;
			getPackStoragePage(false, false);

		};
	}

	@Override
	public SearchBarView.TextChange getTextChange() {
		// Only stores the typed keyword; the list reloads only on a search click.
		return mKeyword -> this.mKeyword = mKeyword;
	}


	@Override
	public Action0<Integer> statusClick() {
		return integer -> {
			// One is subtracted from the index the filter reports, so index 3 sets status 2; the
			// same rule holds for validity and type below.
			mStatus = integer - 1;
			getPackStoragePage(false, false);
		};
	}

	@Override
	public Action0<Integer> validClick() {
		return integer -> {
			mValid= integer - 1;
			getPackStoragePage(false, false);
		};
	}

	@Override
	public Action0<Integer> onTypeClickListener() {
		return integer -> {
			mType= integer - 1;
			getPackStoragePage(false, false);
		};
	}





	@Override
	public void getListByChange() {
		// With no row opened there is nothing to patch, so a full table refresh is requested.
		if (targetIndex==-1){
			EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
			return;
		}

		// reload only the page (20 rows each) holding the last opened row
		int targetPageNumber=(targetIndex/20)+1;

		// Uses the current filters so that the fetched page matches the rows already shown; a
		// non-200 response changes nothing.
		addDisposable(JndStorageApi.getPackStoragePage(mKeyword, mType, mStatus,mValid, targetPageNumber, new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				ResponseData<GetPackStoragePageOut> data = new ResponseData<>(response.body(), GetPackStoragePageOut.class);
				if (data.getCode() == 200) {
					if (data.getData() != null) {
						int total=data.getData().getTotal().intValue();
						List<GetPackStoragePageEntityOut> packStorages=data.getData().getPackStorages();
						// A changed total means rows may have shifted between pages, so a full
						// refresh is safer than patching one position.
						if (total!=mLoadMoreHelper.getTotal()){
							EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
						}else{
							// Position within the fetched page: targetIndex 45 lies on page 3 and
							// gives index 45 − 40 = 5.
							int index=targetIndex-(targetPageNumber-1)*20;
							// The row at that position must still carry the same id; compareTo
							// checks the Long values, not the object references.
							if (packStorages!=null&&packStorages.size()>index&&packStorages.get(index).getId().compareTo(targetId) == 0){
								GetPackStoragePageEntityOut getPackStoragePageEntityOut=packStorages.get(index);
								// Only the opened row is replaced, and the table is then rebuilt,
								// so the row numbers stay the same.
								mLoadMoreHelper.replace(getPackStoragePageEntityOut,targetIndex);
								setPackStorageTable(mLoadMoreHelper.getList());
							}else{
								EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
							}
						}
					}
				}
			}
		}));
	}
}
