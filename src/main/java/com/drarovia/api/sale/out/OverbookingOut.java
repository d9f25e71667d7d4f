/*
 * Holds a list of orders plus four counts: unshipped orders, orders, placed orders and shipments.
 * The counts are set separately and never derived from the list, and unlike Order, this class is
 * not Serializable.
 */
package com.drarovia.api.sale.out;

import java.util.List;

public class OverbookingOut {

	/**
	 * Primitive ints read 0 until set, so an unset count cannot be told apart from a real zero.
	 */
	private int notYetShippedCount;//未出货订单数量
	
	private int orderCount;//订单数量

	private int placeAnOrderCount;//下单数量

	private int shipmentsCount;//出货数量
	
	private List<Order> orders;

	public List<Order> getOrders() {
		return orders;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}

	public int getNotYetShippedCount() {
		return notYetShippedCount;
	}

	public void setNotYetShippedCount(int notYetShippedCount) {
		this.notYetShippedCount = notYetShippedCount;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public int getPlaceAnOrderCount() {
		return placeAnOrderCount;
	}

	public void setPlaceAnOrderCount(int placeAnOrderCount) {
		this.placeAnOrderCount = placeAnOrderCount;
	}

	public int getShipmentsCount() {
		return shipmentsCount;
	}

	public void setShipmentsCount(int shipmentsCount) {
		this.shipmentsCount = shipmentsCount;
	}
	
}
