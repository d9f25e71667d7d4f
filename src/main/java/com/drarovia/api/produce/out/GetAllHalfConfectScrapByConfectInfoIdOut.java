/*
 * Response that pairs a list of half-confect scrap entries with an int total; the total is set
 * separately, defaults to 0 and is not counted from the list.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;

public class GetAllHalfConfectScrapByConfectInfoIdOut implements Serializable {

	private List<HalfConfectScrap> halfConfectScraps;

	private int total;

	public List<HalfConfectScrap> getHalfConfectScraps() {
		return halfConfectScraps;
	}

	public void setHalfConfectScraps(List<HalfConfectScrap> halfConfectScraps) {
		this.halfConfectScraps = halfConfectScraps;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
