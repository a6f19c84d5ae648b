// Stand-in for AMap services PoiResult: one page of places for a query.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
        this.query = query;
        this.pois = pois;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    /** Other cities to try: none, the search always stays in the query's city. */
    public List<String> getSearchSuggestionCitys() {
        return new ArrayList<>();
    }

    /** Other keywords to try: none, every keyword is answered. */
    public List<String> getSearchSuggestionKeywords() {
        return new ArrayList<>();
    }
}
