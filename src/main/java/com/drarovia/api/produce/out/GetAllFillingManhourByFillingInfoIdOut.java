/*
 * Serializable response that pairs a list of filling man-hour records with a total duration held
 * as a BigDecimal.
 */
package com.drarovia.api.produce.out;

import com.drarovia.api.produce.bean.FillingManhour;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GetAllFillingManhourByFillingInfoIdOut implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<FillingManhour> fillingManhours;

	/**
	 * Set on its own: nothing here derives it from fillingManhours, so whoever fills the list must
	 * also set this value.
	 */
	private BigDecimal totalDuration;

	public List<FillingManhour> getFillingManhours() {
		return fillingManhours;
	}

	public void setFillingManhours(List<FillingManhour> fillingManhours) {
		this.fillingManhours = fillingManhours;
	}

	public BigDecimal getTotalDuration() {
		return totalDuration;
	}

	public void setTotalDuration(BigDecimal totalDuration) {
		this.totalDuration = totalDuration;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
