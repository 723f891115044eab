/*
 * Exposes role group codes through one shared Main, Person and Asset instance.
 */
package com.lanvolia.lighthouse.entities.roleGroups;

public class RoleGroupCodes {

    public static int NONE = 0;

    public static Main MAIN = new Main();
    public static Person PERSON = new Person();
    public static Asset ASSET = new Asset();

}
