/*
 * Bundles one record id with the finished-stock entries offered for it and a count of units
 * already picked per stock id, so a caller can work out what is still open to choose from one
 * Serializable object.
 */
package com.drarovia.api.storage.out;

import com.drarovia.api.storage.finish.bean.FinishedStorage;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GetFinishedDeliverFinishedStorageByIdOut implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * 成品库存
	 */
	private List<FinishedStorage> finishedStorages;
	/**
	 * 记录已经选择的成品数量<成品id，选择数量>
	 */
	private Map<Long, Integer> alreadyChooseMap;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<FinishedStorage> getFinishedStorages() {
		return finishedStorages;
	}

	public void setFinishedStorages(List<FinishedStorage> finishedStorages) {
		this.finishedStorages = finishedStorages;
	}

	/**
	 * Returns the stored map itself, so edits a caller makes to it show up in this object, and a
	 * null is returned as is.
	 */
	public Map<Long, Integer> getAlreadyChooseMap() {
		return alreadyChooseMap;
	}

	public void setAlreadyChooseMap(Map<Long, Integer> alreadyChooseMap) {
		this.alreadyChooseMap = alreadyChooseMap;
	}

}
