/*
 * Serializable response listing filling processes; the list reference is stored and returned
 * unchanged, and the static accessor returns the version constant 1.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;

public class GetAllFillingProcessByFillingInfoIdOut implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<FillingProcess> fillingProcesses;

	public List<FillingProcess> getFillingProcesses() {
		return fillingProcesses;
	}

	public void setFillingProcesses(List<FillingProcess> fillingProcesses) {
		this.fillingProcesses = fillingProcesses;
	}

	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
