/*
 * Holds one pack receive record as a serializable bean. The raw fields are set first: ids, Long
 * timestamps, and Integer codes for type, check status, beyond and residue status. init() then
 * derives the matching *Str display fields and the operation label from them. The setters never
 * recompute those derived fields, so init() must run after loading and again after any raw field
 * changes. Each code is compared with the status of the PackReceiveType, PackReceiveStatus,
 * PackBeyondStatus or PackResidueStatus constants and rendered by that constant's name.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.PackBeyondStatus;
import com.drarovia.api.annotate.storage.PackReceiveStatus;
import com.drarovia.api.annotate.storage.PackReceiveType;
import com.drarovia.api.annotate.storage.PackResidueStatus;

import java.io.Serializable;

public class PackReceive implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private Long id;
	private String code;
	private String department;
	private Long orderProductionId;		//关联订单（发料）
	private String orderCode;			//编号
	private String orderName;
	private Integer type;
	private Integer beyond;
	private Integer residueStatus;
	private Integer disinfectStatus;
	private Long disinfectExpirationDate;
	/**
	 * Starts as a fixed label that init() never touches, so it stays until setDisinfect replaces
	 * it.
	 */
	private String disinfect = "消毒";
	/**
	 * Filled only by init(), from disinfectExpirationDate.
	 */
	private String disinfectExpirationDateStr;
	private String beyondStr;
	private String residueStatusStr;
	private Integer checkStatus;
	private Long decideDate;
	private String decideDateStr;
	private String typeStr;
	private String checkStatusStr;
	/**
	 * Chosen by init(): the detail label by default, replaced by a different label when
	 * checkStatus matches NO_RECEIVED.
	 */
	private String operation;
	private String taskCode;
	
	private Long editUserId;
	private String editUserName;
	private Long editDate;
	private String editDateStr;
	private Long companyId;
	/**
	 * Primitive, so it reads 0 rather than null when never set.
	 */
	private int sort;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public Long getOrderProductionId() {
		return orderProductionId;
	}
	public void setOrderProductionId(Long orderProductionId) {
		this.orderProductionId = orderProductionId;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getOrderName() {
		return orderName;
	}
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Integer getBeyond() {
		return beyond;
	}
	public void setBeyond(Integer beyond) {
		this.beyond = beyond;
	}
	public Integer getResidueStatus() {
		return residueStatus;
	}
	public void setResidueStatus(Integer residueStatus) {
		this.residueStatus = residueStatus;
	}
	public Integer getDisinfectStatus() {
		return disinfectStatus;
	}
	public void setDisinfectStatus(Integer disinfectStatus) {
		this.disinfectStatus = disinfectStatus;
	}
	public Long getDisinfectExpirationDate() {
		return disinfectExpirationDate;
	}
	public void setDisinfectExpirationDate(Long disinfectExpirationDate) {
		this.disinfectExpirationDate = disinfectExpirationDate;
	}
	public Integer getCheckStatus() {
		return checkStatus;
	}
	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}
	public Long getDecideDate() {
		return decideDate;
	}
	public void setDecideDate(Long decideDate) {
		this.decideDate = decideDate;
	}
	public String getTaskCode() {
		return taskCode;
	}
	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}
	public Long getEditDate() {
		return editDate;
	}
	public void setEditDate(Long editDate) {
		this.editDate = editDate;
	}
	public Long getEditUserId() {
		return editUserId;
	}
	public void setEditUserId(Long editUserId) {
		this.editUserId = editUserId;
	}
	public String getEditUserName() {
		return editUserName;
	}
	public void setEditUserName(String editUserName) {
		this.editUserName = editUserName;
	}
	public Long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
	public String getEditDateStr() {
		return editDateStr;
	}
	public void setEditDateStr(String editDateStr) {
		this.editDateStr = editDateStr;
	}
	
	public String getDisinfect() {
		return disinfect;
	}
	public void setDisinfect(String disinfect) {
		this.disinfect = disinfect;
	}
	public String getDisinfectExpirationDateStr() {
		return disinfectExpirationDateStr;
	}
	public void setDisinfectExpirationDateStr(String disinfectExpirationDateStr) {
		this.disinfectExpirationDateStr = disinfectExpirationDateStr;
	}
	
	public String getBeyondStr() {
		return beyondStr;
	}
	public void setBeyondStr(String beyondStr) {
		this.beyondStr = beyondStr;
	}
	
	public String getResidueStatusStr() {
		return residueStatusStr;
	}
	public void setResidueStatusStr(String residueStatusStr) {
		this.residueStatusStr = residueStatusStr;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	
	public String getDecideDateStr() {
		return decideDateStr;
	}
	public void setDecideDateStr(String decideDateStr) {
		this.decideDateStr = decideDateStr;
	}
	
	public String getTypeStr() {
		return typeStr;
	}
	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}
	public String getCheckStatusStr() {
		return checkStatusStr;
	}
	public void setCheckStatusStr(String checkStatusStr) {
		this.checkStatusStr = checkStatusStr;
	}
	
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	/**
	 * Derives every *Str field and operation from the raw fields. Call it after the raw fields are
	 * loaded and before the bean is shown or serialized.
	 */
	public void init() {
		
		// The null test must come first because decideDate!=0 unboxes the Long. Both null and 0
		// render as "-"; any other value goes through DateUtil.
		if(decideDate!=null && decideDate!=0){
			this.setDecideDateStr(DateUtil.getDateYYYYMMDDhhmm_java(decideDate));
		}else{
			this.setDecideDateStr("-");
		}
		
		if(editDate!=null && editDate!=0){
			this.setEditDateStr(DateUtil.getDateYYYYMMDDhhmm_java(editDate));
		}else{
			this.setEditDateStr("-");
		}
		
		// A type matching neither NORMAL nor EXTRA leaves typeStr as it was, which is null on a
		// fresh bean.
		if(type==PackReceiveType.NORMAL.status){
			setTypeStr(PackReceiveType.NORMAL.name);
		}else if(type==PackReceiveType.EXTRA.status){
			setTypeStr(PackReceiveType.EXTRA.name);
		}
		
		// Set before the status checks so that only the NO_RECEIVED branch can replace it; moving
		// this below them would undo that replacement. The tabs are part of the label text.
		setOperation("详\t\t\t\t情");
		
		// Four statuses are mapped. Any other code leaves checkStatusStr unchanged and operation
		// at the detail label.
		if(checkStatus==PackReceiveStatus.NO_RECEIVED.status){
			setCheckStatusStr(PackReceiveStatus.NO_RECEIVED.name);
			setOperation("去发料");
		}else if(checkStatus==PackReceiveStatus.RECEIVED.status){
			setCheckStatusStr(PackReceiveStatus.RECEIVED.name);
		}else if(checkStatus==PackReceiveStatus.GETED.status){
			setCheckStatusStr(PackReceiveStatus.GETED.name);
		}else if(checkStatus==PackReceiveStatus.EXPIRED.status){
			setCheckStatusStr(PackReceiveStatus.EXPIRED.name);
		}
		
		// An unmatched code leaves beyondStr unchanged; residueStatusStr below behaves the same
		// way.
		if(beyond==PackBeyondStatus.HAVE_BEYOND.status){
			setBeyondStr(PackBeyondStatus.HAVE_BEYOND.name);
		}else if(beyond==PackBeyondStatus.NO_BEYOND.status){
			setBeyondStr(PackBeyondStatus.NO_BEYOND.name);
		}
		
		if(residueStatus == PackResidueStatus.HAVE_LEFT.status){
			setResidueStatusStr(PackResidueStatus.HAVE_LEFT.name);
		}else if(residueStatus == PackResidueStatus.NO_LEFT.status){
			setResidueStatusStr(PackResidueStatus.NO_LEFT.name);
		}
		// Unlike the two dates above, this has no null-or-zero guard. The raw value goes straight
		// to a separate DateUtil method, so that method alone decides how null or 0 is shown.
		setDisinfectExpirationDateStr(DateUtil.getDateYYYYMMDDhhmm_java_(disinfectExpirationDate));    
	}
	/**
	 * Static accessor returning the serialization constant.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
