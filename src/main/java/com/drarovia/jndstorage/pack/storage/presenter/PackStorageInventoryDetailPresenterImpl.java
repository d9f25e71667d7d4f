/*
 * Loads one pack storage record by id and turns it into a basic key/value block plus five tables:
 * locations, put-storage records, issue records, return records and scrap records. Each is handed
 * to the view. On code 200 getPackStorageDetailById calls the setters in turn. setBacisInfo keeps
 * the response in mData, and print reads it later, so print needs a successful load first. Each
 * table setter sends null for a null or empty list. Otherwise it calls init() on every row and
 * then builds columns whose second argument names the row field shown. Clicks in an operation
 * column open other screens through the view, passing an "id" in a Bundle.
 */
package com.drarovia.jndstorage.pack.storage.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PackPutStorageStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackStorageDetailByIdOut;
import com.drarovia.api.storage.out.PackGrant;
import com.drarovia.api.storage.out.PackPutStorage;
import com.drarovia.api.storage.out.PackReturn;
import com.drarovia.api.storage.out.PackReturnDetail;
import com.drarovia.api.storage.out.PackStorageDetailLocation;
import com.drarovia.api.storage.out.PackStorageDetailScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.contract.IPackStorageInventoryDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class PackStorageInventoryDetailPresenterImpl extends BasePresenterImpl<IPackStorageInventoryDetailContract.View> implements IPackStorageInventoryDetailContract.Presenter{
	/**
	 * Set only in setBacisInfo after a 200 response and read by print; it stays null until a
	 * detail has loaded.
	 */
	GetPackStorageDetailByIdOut mData;
	@Override
	public void getPackStorageDetailById(Long id) {

		// The loading indicator is cleared at the top of onSuccess whatever the code is; a non-200
		// response leaves every table as it was.
		getView().showLoading(true);
		addDisposable(JndStorageApi.getPackStorageDetailById(id,new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				getView().showLoading(false);
				ResponseData<GetPackStorageDetailByIdOut> data = new ResponseData<>(response.body(), GetPackStorageDetailByIdOut.class);
				if (data.getCode() == 200){
					// The basic info is filled before the tables; each table setter reads its own
					// list from the same response object.
					setBacisInfo(data.getData());
					setLocationTable(data.getData().getPackStorageDetailLocations());
					setInventoryRecordTable(data.getData().getPackPutStorages());
					setIssueRecordTable(data.getData().getPackGrants());
					// Return records arrive nested as return -> details. They are flattened into
					// one list, one row per detail. With no returns, the return table is cleared.
					if(!ListUtils.isNullOrEmpty(data.getData().getPackReturns())){
						List<PackReturnDetail> packReturnDetails = new ArrayList<>();
						for (PackReturn packReturn:data.getData().getPackReturns()) {
							for (PackReturnDetail packReturnDetail:packReturn.getPackReturnDetails()) {
								// Details are shown without their parent, so each one takes the
								// parent's create date; a return with three details gives three
								// rows sharing that date.
								packReturnDetail.setCreateDate(packReturn.getCreateDate());
								packReturnDetails.add(packReturnDetail);
							}
						}
						setReturnRecordTable(packReturnDetails);
					}else {
						setReturnRecordTable(null);
					}
					setScrapRecordTable(data.getData().getPackStorageDetailScraps());
				}
			}
		}));
	}

	/**
	 * Calls init() on the whole response before reading any getter, stores it for print, and
	 * builds the labelled values shown in the basic info block.
	 */
	private void setBacisInfo(GetPackStorageDetailByIdOut data){
		data.init();
		mData=data;
		// The unit name is wrapped in parentheses and appended to both quantity labels, so a unit
		// "kg" yields a "(kg)" suffix.
		String unit=String.format("(%s)",data.getUnitName());
		List<KeyValueBean> basicInfos=new ArrayList<>();
		basicInfos.add(new KeyValueBean("包材编号：",data.getBasicPackCode()));
		basicInfos.add(new KeyValueBean("包材名称：",data.getBasicPackName()));
		basicInfos.add(new KeyValueBean("规格：",data.getSpecification()));
		basicInfos.add(new KeyValueBean("供应商编号：",data.getSupplierCode()));
		basicInfos.add(new KeyValueBean("供应商名称：",data.getSupplierName()));
		// intValue() drops any fractional part, so a count of 12.7 would show as 12.
		basicInfos.add(new KeyValueBean("共入库数量"+unit+"：",data.getQuantityCount().intValue()));
		basicInfos.add(new KeyValueBean("可用库存数量"+unit+"：",data.getResidueQuantity().intValue()));
		basicInfos.add(new KeyValueBean("有效期：",data.getExpirationDateStr()));
		basicInfos.add(new KeyValueBean("回料批号：",data.getBatchCode()));
		// Besides the list, the view gets the basic pack id and the residue quantity itself.
		getView().setBacisInfo(data.getBasicPackId(),basicInfos,data.getResidueQuantity());
	}

	/**
	 * 设置库位信息
	 */
	private void setLocationTable(List<PackStorageDetailLocation> packStorageDetailLocations) {

		// Null and empty lists are treated the same: the view gets a null table, and the same rule
		// is used in every table setter.
		if (packStorageDetailLocations == null || packStorageDetailLocations.size() == 0) {
			getView().showLocationTable(null);
			return;
		}

		// init() runs on every row before the table is built, since the columns read the row
		// fields only after this.
		for (PackStorageDetailLocation packStorageDetailLocation : packStorageDetailLocations) {
			packStorageDetailLocation.init();
		}


		Column<String> wareHouseName = new Column<>("仓库名", "warehouseName");
		Column<String> partitionNameName = new Column<>("分区名", "warehouseAreaName");
		Column<String> locationStr = new Column<>("位置", "locationStr");

		// All three columns share one width, 3 × 339.
		wareHouseName.setWidth(339);
		partitionNameName.setWidth(339);
		locationStr.setWidth(339);

		TableData<PackStorageDetailLocation> tableData = new TableData<>("", packStorageDetailLocations, wareHouseName, partitionNameName, locationStr);
		getView().showLocationTable(tableData);
	}

	/**
	 * 设置入库记录表
	 * @param packPutStorages
	 */
	private void setInventoryRecordTable(List<PackPutStorage> packPutStorages){
		if (packPutStorages == null || packPutStorages.size() == 0) {
			getView().showInventoryRecordTable(null);
			return;
		}

		for (PackPutStorage packPutStorage: packPutStorages){
			packPutStorage.init();
		}

		Column<String> InventoryCode=new Column<>("入库单号","code");
		Column<String> InventoryTime=new Column<>("回料日期","cc003SignatureDateStr");
		Column<String> InventoryStatus=new Column<>("入库状态","statusStr");
		// The button colour follows the click rule below: STORAGE rows use the normal button
		// colour; other rows are yellow when the user holds the update permission and greyed
		// otherwise.
		Column<String> Operation=new Column<>("操作", "operation",new ButtonColorDrawFormat<String>(107) {
			@Override
			protected int getColor(String s, int position) {
				if (packPutStorages.get(position).getStatus().intValue()==PackPutStorageStatus.STORAGE.status){
					return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
				}else {
					if (SystemInfo.isAuthorization("/storage-server/packPutStorage/upPackPutStorageById")){
						return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
					}else {
						return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
					}
				}
			}
		});

		// STORAGE rows open the read-only detail screen and other rows open the edit screen;
		// without the update permission a click on a non-STORAGE row does nothing, matching its
		// grey colour.
		Operation.setOnColumnItemClickListener((column, value, o, position) -> {
			Bundle bundle = new Bundle();
			bundle.putLong("id", packPutStorages.get(position).getId());
			if (packPutStorages.get(position).getStatus().intValue()==PackPutStorageStatus.STORAGE.status){
				getView().jumpGodownEntryDetailFragment(bundle);

			}else {
				if (SystemInfo.isAuthorization("/storage-server/packPutStorage/upPackPutStorageById")){
					getView().jumpGodownEntryEditFragment(bundle);
				}
			}
		});

		// The operation column keeps the width set by its draw format; only the three text columns
		// are sized here.
		InventoryCode.setWidth(304);
		InventoryTime.setWidth(304);
		InventoryStatus.setWidth(304);

		TableData<PackPutStorage> tableData = new TableData<>("", packPutStorages, InventoryCode,InventoryTime,InventoryStatus,Operation);
		getView().showInventoryRecordTable(tableData);
	}

	/**
	 * 设置发料记录表
	 * @param packGrants
	 */
	private void setIssueRecordTable(List<PackGrant> packGrants){
		if (packGrants == null || packGrants.size() == 0) {
			getView().showIssueRecordTable(null);
			return;
		}

		for (PackGrant packGrant: packGrants){
			packGrant.init();
		}

		Column<String> IssueQuantity=new Column<>("发料数量","issueQuantityStr");
		Column<String> IssueTime=new Column<>("发料日期","createDateStr");
		Column<String> Operation=new Column<>("操作", "operation",new ButtonColorDrawFormat<String>(107) {
			@Override
			protected int getColor(String s, int position) {
				return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
			}
		});

		Operation.setOnColumnItemClickListener((column, value, o, position) -> {
			Bundle bundle = new Bundle();
			// The Bundle carries the row's pack receive id, not the grant's own id, so the click
			// opens the related receive detail.
			bundle.putLong("id", packGrants.get(position).getPackReceiveId());
			getView().jumpPackReceiveDetail(bundle);
		});

		IssueQuantity.setWidth(454);
		IssueTime.setWidth(456);

		TableData<PackGrant> tableData = new TableData<>("", packGrants, IssueQuantity,IssueTime,Operation);
		getView().showIssueRecordTable(tableData);
	}

	/**
	 * 设置退料记录表
	 * @param packReturnDetails
	 */
	private void setReturnRecordTable(List<PackReturnDetail> packReturnDetails){
		if (packReturnDetails == null || packReturnDetails.size() == 0) {
			getView().showReturnRecordTable(null);
			return;
		}

		for (PackReturnDetail packReturnDetail: packReturnDetails){
			packReturnDetail.init();
		}

		Column<String> ReturnQuantity=new Column<>("退料数量","returnQuantityStr");
		Column<String> ReturnTime=new Column<>("退料日期","createDateStr");
		Column<String> Operation=new Column<>("操作", "operation",new ButtonColorDrawFormat<String>(107) {
			@Override
			protected int getColor(String s, int position) {
				return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
			}
		});

		Operation.setOnColumnItemClickListener((column, value, o, position) -> {
			Bundle bundle = new Bundle();
			// The parent return id is passed, so every row flattened from the same return opens
			// the same return detail.
			bundle.putLong("id", packReturnDetails.get(position).getPackReturnId());
			getView().jumpPackReturnDetail(bundle);
		});

		ReturnQuantity.setWidth(454);
		ReturnTime.setWidth(456);

		TableData<PackReturnDetail> tableData = new TableData<>("", packReturnDetails, ReturnQuantity,ReturnTime,Operation);
		getView().showReturnRecordTable(tableData);
	}

	/**
	 * 设置报废记录表
	 * @param PackStorageDetailScraps
	 */
	private void setScrapRecordTable(List<PackStorageDetailScrap> PackStorageDetailScraps){
		if (PackStorageDetailScraps == null || PackStorageDetailScraps.size() == 0) {
			getView().showScrapRecordTable(null);
			return;
		}

		for (PackStorageDetailScrap PackStorageDetailScrap: PackStorageDetailScraps){
			PackStorageDetailScrap.init();
		}

		Column<String> ScrapCode=new Column<>("报废单号","code");
		Column<String> ScrapQuantity=new Column<>("报废数量","scrapQuantityStr");
		Column<String> ScrapReason=new Column<>("原因","reason");
		Column<String> CheckStatus=new Column<>("审核状态","checkStatusStr");
		Column<String> ScrapTime=new Column<>("报废日期","createDateStr");
		// This operation column is narrower than in the other tables, which suits the six-column
		// layout.
		Column<String> Operation=new Column<>("操作", "operation",new ButtonColorDrawFormat<String>(64) {
			@Override
			protected int getColor(String s, int position) {
				return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
			}
		});

		// The reason column gets most of the width; the operation column is again left to its draw
		// format.
		ScrapCode.setWidth(151);
		ScrapQuantity.setWidth(131);
		ScrapReason.setWidth(362);
		CheckStatus.setWidth(161);
		ScrapTime.setWidth(151);

		Operation.setOnColumnItemClickListener((column, value, o, position) -> {
			Bundle bundle = new Bundle();
			bundle.putLong("id", PackStorageDetailScraps.get(position).getId());
			getView().jumpScrapDetail(bundle);
		});

		TableData<PackStorageDetailScrap> tableData = new TableData<>("", PackStorageDetailScraps, ScrapCode,ScrapQuantity,ScrapReason,CheckStatus,ScrapTime,Operation);
		getView().showScrapRecordTable(tableData);
	}

	@Override
	public void print() {

		// Passes the stored record id and its residue quantity as "number"; both come from the
		// last loaded detail.
		Bundle bundle=new Bundle();
		bundle.putLong("id",mData.getId());
		bundle.putInt("number",mData.getResidueQuantity());
		getView().jumpPrintLabel(bundle);
	}
}
