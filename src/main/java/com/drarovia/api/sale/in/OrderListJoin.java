/*
 * Holds the filter and paging inputs for an order list query: check and production status codes,
 * order type, keyword, page number and size, and two user ids.
 */
package com.drarovia.api.sale.in;

public class OrderListJoin {
	/**
	 * Int fields default to 0, so an omitted filter cannot be told apart from an explicit 0.
	 */
	private int checkStatus;
	private String keyword;
	private int orderType;
	/**
	 * Defaults to 20, so a request that never sets the page size still gets 20 rows. The setter
	 * stores any value, including 0 or a negative number, as given.
	 */
	private int pageSize= 20;
	private int productionStatus;
	private int pageNumber;
	/**
	 * Unlike the int filters, these Long ids can be null to mean the value is absent.
	 */
	private Long xs002UserId;
	private Long xs003UserId;

	public Long getXs002UserId() {
		return xs002UserId;
	}

	public void setXs002UserId(Long xs002UserId) {
		this.xs002UserId = xs002UserId;
	}

	public Long getXs003UserId() {
		return xs003UserId;
	}

	public void setXs003UserId(Long xs003UserId) {
		this.xs003UserId = xs003UserId;
	}

	public int getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getProductionStatus() {
		return productionStatus;
	}

	public void setProductionStatus(int productionStatus) {
		this.productionStatus = productionStatus;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

}
