/*
 * Sign-in reply parsed by Gson: user GUID and names, session token, a numeric language code and
 * the list of authorized firms, each read from its SerializedName key. Missing keys leave fields
 * null or 0.
 */
package com.lanvolia.lighthouse.v3.data.auth;

import com.lanvolia.lighthouse.v3.data.NetworkResponse;
import com.lanvolia.lighthouse.v3.entity.Firm;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SignInResponse extends NetworkResponse
{

    //region Variables

    @SerializedName("UserGUID")
    public String userGuid;
    @SerializedName("UserFirstName")
    public String userFirstName;
    @SerializedName("UserLastName")
    public String userLastName;
    @SerializedName("Token")
    public String token;
    @SerializedName("Language")
    public int language;
    @SerializedName("AuthorizedFirmContractList")
    public ArrayList<Firm> authorizedFirms;

    //endregion

}
