/*
 * Login reply: exception message, token, user GUID and names, an integer language code, and the
 * firms the user is authorized for, each carrying its own branches.
 */
package com.lanvolia.lighthouse.entities.login;

import com.lanvolia.lighthouse.service.unused_l3_items.ContractBase;

import java.util.List;

public class MobileLoginResponseContract extends ContractBase {

    public String ExceptionMessage;
    public String Token;
    public String UserGUID;
    public String UserFirstName;
    public String UserLastName;
    public int Language;
    public List<MobileFirmContract> AuthorizedFirmContractList;
}
