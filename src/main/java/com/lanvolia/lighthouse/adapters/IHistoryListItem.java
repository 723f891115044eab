/*
 * The text and colour each history card needs, supplied by any displayed entry.
 */
package com.lanvolia.lighthouse.adapters;

public interface IHistoryListItem {
    String GetHeader();
    String GetColor();
    String GetHeaderDetail();
    String GetDetail();
}
