/*
 * Page of FinishedStorScrap records together with a total count.
 */
package com.drarovia.api.storage.finish.out;

import com.drarovia.api.storage.finish.bean.FinishedStorScrap;

import java.util.List;

public class GetFinishedStorScrapPageOut{
	
	private List<FinishedStorScrap> finishedStorScraps;
	
	/**
	 * total is a primitive int, so it reads 0 until set. It is filled separately from the list
	 * rather than taken from the list's size.
	 */
	private int total;

	public List<FinishedStorScrap> getFinishedStorScraps() {
		return finishedStorScraps;
	}

	public void setFinishedStorScraps(
			List<FinishedStorScrap> finishedStorScraps) {
		this.finishedStorScraps = finishedStorScraps;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
