/*
 * Page result for a block query. total is stored independently of blocks and is not computed from
 * the list's size, so callers must set both.
 */
package com.drarovia.api.productstandard.standard;

import com.drarovia.api.productstandard.standard.entity.Block;

import java.util.List;

public class GetBlockByChoosePageOut {
	
	
	private int total;
	
	private List<Block> blocks;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<Block> getBlocks() {
		return blocks;
	}

	public void setBlocks(List<Block> blocks) {
		this.blocks = blocks;
	}
}
