/*
 * Groups the receive statistics for one order and pack type into a Serializable result. It holds
 * per-pack usage rows, pending receive, scrap and return records, a production status and several
 * Boolean flags. The class only stores what the caller sets and derives none of the flags from the
 * lists, so each flag and list must be filled independently.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

/**
 *
 *
 * @ClassName: GetPackReceiveStatisticsByOrderIdAndPackTypeOut
 * @Description: 液压 项目领取统计
 *
 */

public class GetPackReceiveStatisticsByOrderIdAndPackTypeOut implements Serializable {

	/**
	 * Fixed serialization version; changing it breaks deserialization of previously serialized
	 * results.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 项目领取统计
	 */
	private List<GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut> usePacks;

	/**
	 * 已审核未领用的领用记录
	 */
	private List<PackReceive> packReceives;

	/**
	 * 项目报废工器具集合
	 */
	private List<PackOperationScrap> packOperationScraps;

	/**
	 * 领用信息单生产状态
	 */
	private Integer productionStatus;

	/**
	 * 剩余工具量不足状态
	 */
	private Boolean notResidue;

	/**
	 * 领用数量不足状态
	 */
	private Boolean notResidueReceive;

	/**
	 * 报废工器具领齐状态
	 */
	private Boolean scrapReceiveStatus;

	/**
	 * 未审核退库记录
	 */
	private List<PackReturn> packReturns;

	/**
	 * 是否带出（仅领用信息）
	 */
	private Boolean broughtOut;

	/**
	 * productionStatus is a nullable Integer code with no mapping in this class.
	 */
	public Integer getProductionStatus() {
		return productionStatus;
	}

	public void setProductionStatus(Integer productionStatus) {
		this.productionStatus = productionStatus;
	}

	public List<GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut> getUsePacks() {
		return usePacks;
	}

	/**
	 * The usage rows are stored by reference. Their text fields are only filled when each row's
	 * own init has been called.
	 */
	public void setUsePacks(List<GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut> usePacks) {
		this.usePacks = usePacks;
	}

	/**
	 * notResidue, notResidueReceive, scrapReceiveStatus and broughtOut are Boolean wrappers, so
	 * each can be null when the caller did not set it.
	 */
	public Boolean getNotResidue() {
		return notResidue;
	}

	public void setNotResidue(Boolean notResidue) {
		this.notResidue = notResidue;
	}

	public Boolean getNotResidueReceive() {
		return notResidueReceive;
	}

	public void setNotResidueReceive(Boolean notResidueReceive) {
		this.notResidueReceive = notResidueReceive;
	}

	public Boolean getScrapReceiveStatus() {
		return scrapReceiveStatus;
	}

	public void setScrapReceiveStatus(Boolean scrapReceiveStatus) {
		this.scrapReceiveStatus = scrapReceiveStatus;
	}

	public List<PackReceive> getPackReceives() {
		return packReceives;
	}

	/**
	 * Keeps the given list reference without copying.
	 */
	public void setPackReceives(List<PackReceive> packReceives) {
		this.packReceives = packReceives;
	}

	public List<PackReturn> getPackReturns() {
		return packReturns;
	}

	public void setPackReturns(List<PackReturn> packReturns) {
		this.packReturns = packReturns;
	}

	public List<PackOperationScrap> getPackOperationScraps() {
		return packOperationScraps;
	}

	public void setPackOperationScraps(List<PackOperationScrap> packOperationScraps) {
		this.packOperationScraps = packOperationScraps;
	}

	public Boolean getBroughtOut() {
		return broughtOut;
	}

	public void setBroughtOut(Boolean broughtOut) {
		this.broughtOut = broughtOut;
	}

	/**
	 * Static accessor returning the serialization constant 1.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
