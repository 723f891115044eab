/*
 * Groups the type-code sets as static instances, because their constants are instance fields; NONE
 * is the shared zero code.
 */
package com.lanvolia.lighthouse.entities.dataTypes;

public class DataTypes
{
    public static int NONE = 0;
    public static Main MAIN = new Main();
    public static RFID RFID = new RFID();
    public static Person PERSON = new Person();
    public static Asset ASSET = new Asset();
}
