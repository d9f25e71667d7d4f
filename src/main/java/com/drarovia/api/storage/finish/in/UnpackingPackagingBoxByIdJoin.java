/*
 * Serializable input for unpacking one packaging box by its id, with a list of
 * UnpackingPackagingBoxDetailByIdJoin entries as the details.
 */
package com.drarovia.api.storage.finish.in;

import java.io.Serializable;
import java.util.List;

public class UnpackingPackagingBoxByIdJoin implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long id;
	
	private List<UnpackingPackagingBoxDetailByIdJoin> unpackingPackagingBoxDetailByIdJoins;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Returns the stored list reference itself, not a copy, so a caller's changes show here. It is
	 * null until set.
	 */
	public List<UnpackingPackagingBoxDetailByIdJoin> getUnpackingPackagingBoxDetailByIdJoins() {
		return unpackingPackagingBoxDetailByIdJoins;
	}

	public void setUnpackingPackagingBoxDetailByIdJoins(
			List<UnpackingPackagingBoxDetailByIdJoin> unpackingPackagingBoxDetailByIdJoins) {
		this.unpackingPackagingBoxDetailByIdJoins = unpackingPackagingBoxDetailByIdJoins;
	}

}
