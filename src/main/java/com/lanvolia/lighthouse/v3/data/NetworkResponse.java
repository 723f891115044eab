/*
 * Base response that carries the server's ExceptionMessage; hasException treats any non-empty
 * message as a failure, so null or empty means no reported error.
 */
package com.lanvolia.lighthouse.v3.data;

import com.lanvolia.core.util.StringUtil;
import com.google.gson.annotations.SerializedName;

public abstract class NetworkResponse extends com.lanvolia.core.data.network.NetworkResponse
{

    //region Variables

    @SerializedName("ExceptionMessage")
    public String exceptionMessage;

    //endregion

    //region Functions

    public boolean hasException()
    {
        return !StringUtil.isNullOrEmpty(exceptionMessage);
    }

    //endregion

}
