/*
 * One page of a server list: the search keyword, page index and size, total record count and the
 * items.
 */
package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PagingModel <T>{
    @SerializedName("SearchKeyword")
    private String search;
    @SerializedName("PageIndex")
    private int pageIndex;
    @SerializedName("PageSize")
    private int pageSize;
    @SerializedName("TotalRecords")
    private int totalRecords;
    /**
     * T is erased at runtime, so Gson builds real T objects only when given the full parameterized
     * type, as Retrofit does from a declared return type.
     */
    @SerializedName("ResultList")
    private ArrayList<T> list;

    public String getSearch() {
        return search;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public ArrayList<T> getList() {
        return list;
    }
}
