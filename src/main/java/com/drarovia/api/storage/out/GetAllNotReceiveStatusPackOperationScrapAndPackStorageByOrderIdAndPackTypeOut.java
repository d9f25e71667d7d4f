/*
 * Result object holding two independent lists, one of PackOperationScrap entries and one of
 * PackStorage entries. Each is stored and returned by reference and is null until set. Unlike most
 * result classes beside it, it does not implement Serializable.
 */
package com.drarovia.api.storage.out;

import java.util.List;

	/**
	* Title: GetAllNotReceiveStatusPackOperationScrapAndPackStorageByOrderIdAndPackTypeOut
	* Description: 包材出库Out
	*/
	public class GetAllNotReceiveStatusPackOperationScrapAndPackStorageByOrderIdAndPackTypeOut{
		private List<PackOperationScrap> packOperationScraps;
		private List<PackStorage> packStorages;

		public List<PackOperationScrap> getPackOperationScraps() {
			return packOperationScraps;
		}

		public void setPackOperationScraps(List<PackOperationScrap> packOperationScraps) {
			this.packOperationScraps = packOperationScraps;
		}

		public List<PackStorage> getPackStorages() {
			return packStorages;
		}

		public void setPackStorages(List<PackStorage> packStorages) {
			this.packStorages = packStorages;
		}
	}
