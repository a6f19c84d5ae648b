/*
 * Sets a RecyclerView's layout manager, either a linear list whose direction is picked by a
 * numeric code or a vertical grid with a given number of columns.
 */
package com.alritro.qfxmerchantapplication.tool;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewListType {
    /**
     * Type 1 gives a vertical list and 2 a horizontal one; any other value leaves the view's
     * current layout manager unchanged, and a null type throws when the switch unboxes it.
     */
    public static void ListType(Integer type, RecyclerView recyclerView, Context context){

        LinearLayoutManager manager=new LinearLayoutManager(context);
        switch (type){
            case 1:
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(manager);
                break;


            case 2:
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                break;

        }

    }


    public static void GridLayoutManagerSetting(RecyclerView recyclerView, Context context, Integer spanCount){
        // Items fill spanCount columns per row and the grid scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }
}
