/*
 * Storage keys, one per context item, that each item returns from getPreferenceKey. The values
 * must stay distinct so that no two items share a stored entry.
 */
package com.lanvolia.lighthouse.v3.context;

public class ContextPreferenceKey {
    public final static String ContextUser = "ContextUser";
    public final static String ContextApplication = "ContextApplication";
    public final static String ContextNotification = "ContextNotification";
    public final static String ContextAuthorization = "ContextAuthorization";
    public final static String ContextConfiguration = "ContextConfiguration";
    public final static String ContextAuth = "ContextAuth";
}
