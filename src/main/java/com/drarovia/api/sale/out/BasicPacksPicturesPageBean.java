/*
 * Wraps a single list of PackPicture entries for a page of bare-pack notice pictures.
 */
package com.drarovia.api.sale.out;

import java.util.List;

/**
 * 裸包产品通知单图片分页Bean
 */
public class BasicPacksPicturesPageBean {

	/** 图片列表 */
	private List<PackPicture> packPictures;
	 
	public List<PackPicture> getPackPictures() {
		return packPictures;
	}

	/**
	 * Stores the reference as given; a null list stays null.
	 */
	public void setPackPictures(List<PackPicture> packPictures) {
		this.packPictures = packPictures;
	}
	 
}
