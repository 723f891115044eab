/*
 * Search filter sent or received as JSON: the search kind as an int code plus the searched text.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

public class SearchFilterContract extends ContractBase {

    //region Constants

    public static final int SEARCH_TYPE_NONE = 0;
    /**
     * The codes are distinct powers of two (1, 2, 4, 8). This means an OR such as NFC | TEXT = 9
     * never equals a single code, while NONE is 0.
     */
    public static final int SEARCH_TYPE_NFC = 1;
    public static final int SEARCH_TYPE_QR_CODE = 2;
    public static final int SEARCH_TYPE_CATEGORY = 4;
    public static final int SEARCH_TYPE_TEXT = 8;

    //endregion

    //region Public Member Variables

    @SerializedName("SearchType")
    public int searchType;

    @SerializedName("SearchedText")
    public String searchedText;

    //endregion
}
