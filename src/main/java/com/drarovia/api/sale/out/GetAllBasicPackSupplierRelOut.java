/*
 * Returns a list of BasicPackSupplierRel records for the bare-pack suppliers of packaging, wrapped
 * in a serializable holder.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Title 包装供应商输出集合
 *
 */
public class GetAllBasicPackSupplierRelOut implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 记录结合
	 */
	private List<BasicPackSupplierRel> basicPackSupplierRels;

	public List<BasicPackSupplierRel> getBasicPackSupplierRels() {
		return basicPackSupplierRels;
	}

	public void setBasicPackSupplierRels(
			List<BasicPackSupplierRel> basicPackSupplierRels) {
		// Stores the caller's list, not a copy.
		this.basicPackSupplierRels = basicPackSupplierRels;
	}

	/**
	 * Static access to the version constant, which is 1.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
