/*
 * Holds the persisted User record under the ContextUser key. The record is filled in three groups:
 * setCredentials stores login input, setAuthentication stores the identity and token returned
 * after login, and setPersonnel stores firm, branch and personnel details. The getters read fields
 * of the held record, and isLoggedIn derives login state only from the guid. Every accessor
 * assumes setItem has supplied a non-null User.
 */
package com.lanvolia.lighthouse.v3.context;

import com.lanvolia.core.util.StringUtil;
import com.lanvolia.core.util.context.ContextItem;
import com.lanvolia.lighthouse.v3.context.data.User;

public class UserContextItem extends ContextItem<User> {
    private User user;

    public String getGuid() {
        return user.guid;
    }

    public String getToken() {
        return user.token;
    }

    public String getUsername() {
        return user.username;
    }

    public String getPassword() {
        return user.password;
    }

    public String getName() {
        return user.name;
    }

    public String getPushId() {
        return user.pushId;
    }

    /**
     * The push id is the only field with its own setter, separate from the grouped setters.
     */
    public void setPushId(String id) {
        this.user.pushId = id;
    }

    public String getSurname() {
        return user.surname;
    }

    /**
     * Joins name and surname with a single space, using StringUtil.concat.
     */
    public String getFullName() {
        return StringUtil.concat(" ", user.name, user.surname);
    }

    public String getDeviceId() {
        return user.deviceId;
    }

    public int getPersonnelId() {

        return user.personnelId;
    }

    /**
     * Username, password and device id are always replaced together.
     */
    public void setCredentials(String username, String password, String deviceId) {
        this.user.username = username;
        this.user.password = password;
        this.user.deviceId = deviceId;
    }

    /**
     * The guid set here is what isLoggedIn checks, so this call is what switches the user to
     * logged in.
     */
    public void setAuthentication(String guid, String token, String name, String surname) {
        this.user.guid = guid;
        this.user.surname = surname;
        this.user.token = token;
        this.user.name = name;
    }

    /**
     * Branch id, guid and name are stored together, so they describe the same branch.
     */
    public void setPersonnel(int firmId, String firmName, int branchId, String branchGuid, String branchName, int personnelId) {
        this.user.firmId = firmId;
        this.user.firmName = firmName;
        this.user.branchId = branchId;
        this.user.branchName = branchName;
        this.user.branchGuid = branchGuid;
        this.user.personnelId = personnelId;
    }

    /**
     * A null or empty guid means not logged in. The token and the other fields are not checked.
     */
    public boolean isLoggedIn() {

        return !StringUtil.isNullOrEmpty(this.user.guid);
    }

    public int getFirmId() {

        return user.firmId;
    }

    public String getFirmName() {
        return user.firmName;
    }

    public int getBranchId() {
        return user.branchId;
    }

    public String getBranchGuid() {
        return user.branchGuid;
    }

    public String getBranchName() {
        return user.branchName;
    }

    /**
     * Factory the base class uses for a fresh User record.
     */
    @Override
    protected User createItem() {
        return new User();
    }

    @Override
    protected User getItem() {
        return user;
    }

    @Override
    protected void setItem(User item) {
        this.user = item;
    }

    @Override
    protected Class<User> getItemClass() {
        return User.class;
    }

    @Override
    protected String getPreferenceKey() {
        return ContextPreferenceKey.ContextUser;
    }
}
