/*
 * Links a flat list of TreeNode items into trees by id and parent id, and searches those trees.
 * toTree wires each node's child list in one pass. search walks the trees depth-first and returns
 * its hits as a flat list.
 */
package com.lanvolia.core.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TreeUtil {

    private TreeUtil() {
    }

    private static List cloneItems(final List itemList) {
        final List<TreeNode> clonedItemList = new ArrayList<>();
        for (final Object obj : itemList) {
            final TreeNode item = (TreeNode) obj;
            clonedItemList.add(item.clone());
        }

        return clonedItemList;
    }

    public static List toTree(final List itemList) {
        return toTree(itemList, false);
    }

    @SuppressWarnings("unchecked")
    public static List toTree(final List itemList, final boolean clone) {
        final List rootNodeList = new ArrayList();
        final HashMap<Integer, ArrayList> childItemListHashMap = new HashMap<>();

        final List clonedItemList = clone ? cloneItems(itemList) : itemList;
        for (final Object obj : clonedItemList) {
            final TreeNode item = (TreeNode) obj;
            if (item.isRoot()) {
                rootNodeList.add(obj);
            } else {
                if (!childItemListHashMap.containsKey(item.getParentId())) {
                    childItemListHashMap.put(item.getParentId(), new ArrayList());
                }
                childItemListHashMap.get(item.getParentId()).add(obj);
            }

            if (!childItemListHashMap.containsKey(item.getId())) {
                childItemListHashMap.put(item.getId(), new ArrayList());
            }
            item.setChildItemList(childItemListHashMap.get(item.getId()));
        }

        return rootNodeList;
    }

    /**
     * Each hit goes to the front of the whole result so far. That puts it ahead of its
     * descendants, and also ahead of earlier siblings' hits: childless matching siblings A then B
     * give [B, A]. With keepParents, a non-matching node is kept when any descendant matched.
     */
    @SuppressWarnings("unchecked")
    public static List search(final List itemList, final String searchText,
            final boolean keepParents) {
        final List foundItemList = new ArrayList();
        for (final Object obj : itemList) {
            final TreeNode item = (TreeNode) obj;
            List currentItemChildList = null;
            if (item.hasChildItems()) {
                currentItemChildList = search(item.getChildItemList(), searchText, keepParents);
                foundItemList.addAll(currentItemChildList);
            }

            if (item.matches(searchText)) {
                foundItemList.add(0, obj);
            } else if (keepParents &&
                    currentItemChildList != null && currentItemChildList.size() > 0) {
                foundItemList.add(0, obj);
            }
        }

        return foundItemList;
    }

    public interface TreeNode {

        int getId();

        int getParentId();

        boolean isRoot();

        List getChildItemList();

        void setChildItemList(List itemList);

        boolean hasChildItems();

        boolean matches(String searchText);

        TreeNode clone();
    }
}
