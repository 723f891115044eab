/*
 * Request payload describing a search: its type, text, related data types and flags that shape the
 * results.
 */
package com.lanvolia.lighthouse.entities.search;

import java.util.List;

public class MobileSearchFilterContract {

    public MobileSearchFilterContract() {
    }

    public int SearchType;
    public String SearchedText;
    public List<Integer> RelatedDataTypes;
    public boolean SortByDistance;
    public boolean SetLastDetectionInfo;
    public boolean OnlyActorsWithNoIdentities;
}
