/*
 * Serializable response holding a single map from Long keys to lists of strings; the getter
 * returns the same map instance the setter received.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GetAllFillingManhourHistoryByUserIdsOut implements Serializable {
	private static final long serialVersionUID = 1L;
	private Map<Long,List<String>> map;
	public Map<Long,List<String>> getMap() {
		return map;
	}

	public void setMap(Map<Long,List<String>> map) {
		this.map = map;
	}

}
