// Stand-in for AMap services PoiSearch (no AMap server): computes a page of places named after the keyword around a point derived from the city name.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Objects;

public class PoiSearch {
    /** AMap's success code. */
    private static final int CODE_OK = 1000;
    private static final String[] DIRECTIONS = {"东", "东北", "北", "西北", "西", "西南", "南", "东南"};
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (query == null) {
            throw new AMapException("invalid parameter: query is null");
        }
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread with onPoiSearched(result, 1000). */
    public void searchPOIAsyn() {
        PoiResult result = new PoiResult(query, search());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, CODE_OK);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> items = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        if (keyword.isEmpty()) {
            return items;
        }
        String city = query.city == null ? "" : query.city;
        // The city's centre: a fixed point inside China picked by the city name's hash.
        int hash = city.hashCode() & 0x7fffffff;
        double centreLat = 22 + (hash % 2000) / 100.0;
        double centreLon = 102 + (hash / 2000 % 2000) / 100.0;
        for (int i = 0; i < query.pageSize; i++) {
            int n = query.pageNum * query.pageSize + i + 1;
            // Places spiral out from the centre, a few hundred metres apart.
            double angle = Math.toRadians(n * 137.5);
            double radius = 0.003 * Math.sqrt(n);
            double lat = centreLat + radius * Math.sin(angle);
            double lon = centreLon + radius * Math.cos(angle);
            String district = city + (n % 3 + 1) + "区";
            String direction = DIRECTIONS[(int) Math.round(Math.toDegrees(angle) / 45) % 8];
            items.add(new PoiItem(new LatLonPoint(lat, lon), keyword + "(" + n + "号店)",
                    district + keyword + "路" + n + "号", city, district, direction));
        }
        return items;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /** Two queries are equal when they ask for the same page of the same search. */
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Query)) {
                return false;
            }
            Query q = (Query) other;
            return Objects.equals(keyword, q.keyword) && Objects.equals(type, q.type) && Objects.equals(city, q.city)
                    && pageSize == q.pageSize && pageNum == q.pageNum;
        }

        @Override
        public int hashCode() {
            return Objects.hash(keyword, type, city, pageSize, pageNum);
        }
    }
}
