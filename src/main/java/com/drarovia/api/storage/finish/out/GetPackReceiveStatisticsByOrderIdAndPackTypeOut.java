/*
 * Serializable statistics of product packs for one order and pack type. It holds lists of receive,
 * return and operation-scrap records and of used packs, plus four Boolean flags summarising their
 * state. The flags are boxed, so each can be true, false or null. For scrapReceiveStatus and
 * broughtOut, null has its own meaning: no collection or taking out is needed, which is different
 * from false.
 */
package com.drarovia.api.storage.finish.out;

import com.drarovia.api.storage.out.PackOperationScrap;
import com.drarovia.api.storage.out.PackReceive;
import com.drarovia.api.storage.out.PackReturn;

import java.io.Serializable;
import java.util.List;

public class GetPackReceiveStatisticsByOrderIdAndPackTypeOut implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private List<PackReceive> packReceives; //产品接收表

	private List<PackReturn> packReturns; //产品归还表

	private List<PackOperationScrap> packOperationScraps; //产品工序报废表
	
	private List<GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut> usePacks;
	
	//是否有产品工序领用
	private Boolean notResidueReceive;
	//是否有产品剩余
	private Boolean notResidue;
	//是否有产品工序报废,==true,为已回收,==false,为未回收.==null,为无工序报废,不需要回收
	private Boolean scrapReceiveStatus;
	//是否有产品工序领用,==true,为已领出,==false,为未领出,==null,为无需领出
	private Boolean broughtOut;
	
	/**
	 * Returns the three-state value as stored. Test it with Boolean.TRUE.equals or an explicit
	 * null check, because unboxing null in a condition throws NullPointerException.
	 */
	public Boolean getScrapReceiveStatus() {
		return scrapReceiveStatus;
	}

	public void setScrapReceiveStatus(Boolean scrapReceiveStatus) {
		this.scrapReceiveStatus = scrapReceiveStatus;
	}

	public Boolean getBroughtOut() {
		return broughtOut;
	}

	public void setBroughtOut(Boolean broughtOut) {
		this.broughtOut = broughtOut;
	}

	public List<GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut> getUsePacks() {
		return usePacks;
	}

	public void setUsePacks(
			List<GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut> usePacks) {
		this.usePacks = usePacks;
	}

	/**
	 * notResidue and notResidueReceive are boxed as well, so they read null until set, even though
	 * their comments give no meaning for null.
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

	public List<PackReceive> getPackReceives() {
		return packReceives;
	}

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

	public void setPackOperationScraps(
			List<PackOperationScrap> packOperationScraps) {
		this.packOperationScraps = packOperationScraps;
	}

}
