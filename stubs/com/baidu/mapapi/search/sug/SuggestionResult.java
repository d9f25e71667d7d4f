// Stand-in for the Baidu place suggestion result (not served).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Nothing fills suggestions here, so getAllSuggestions always returns null.
 */
public class SuggestionResult extends SearchResult {
    private List<SuggestionInfo> suggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
        public LatLng pt;

        public LatLng getPt() {
            return pt;
        }
    }
}
