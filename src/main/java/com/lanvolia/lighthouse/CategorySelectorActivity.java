/*
 * Shows asset categories as an expandable tree that the user can filter by name and pick one from.
 * The flat category list comes from a static cache or, if that is null, from GetAssetCategoryList.
 * CreateCategoryTree links each item to its parent and computes its depth. CreateNodes then turns
 * the result into TreeNode objects under a shared root and adds a new AndroidTreeView to the main
 * layout. The search button rebuilds the full tree from the cache and then prunes it. A picked
 * category goes to the listener set through the static Subscribe.
 */
package com.lanvolia.lighthouse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.adapters.CategoryTreeAdapter;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.entities.item_helpers.CategoryTreeItem;
import com.lanvolia.lighthouse.entities.item_helpers.CategoryTreeItemHelper;
import com.lanvolia.lighthouse.entities.item_helpers.Comparators.CategoryLevelComparator;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CategorySelectorActivity extends BaseActivity implements TabDialogPicker.ICategorySelection {

    /**
     * The full flat list from the last build, kept static so that later instances and every search
     * can rebuild the tree without fetching again.
     */
    public static List<CategoryTreeItem> _categoryItems;
    /**
     * Receives the chosen category; it is static, so the latest Subscribe call applies to every
     * instance.
     */
    static TabDialogPicker.ICategorySelection _listener;

    AndroidTreeView _tView;
    private LinearLayout _mainLayout;
    Button _btnSearch;
    TextView _txtSearch;
    /**
     * Every TreeNode of the current tree, in the order CreateNodes added them; it is null until
     * the first build, and the search handler checks for that.
     */
    public List<TreeNode> _nodes;
    TreeNode _rootNode;

    private View _ucHeaderTab;
    private ImageView _imgHeaderTab;
    private TextView _txtHeaderTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activit_category_selector);}

    public static void Subscribe(TabDialogPicker.ICategorySelection listener){
        _listener = listener;
    }

    /**
     * Sets a static flag on the adapter, so it affects every tree built afterwards, in any
     * instance.
     */
    public static void MakeAllItemsSelectable(){
        CategoryTreeAdapter.AllItemsSelectable = true;
    }

    @Override
    protected void InitializeUI() {
        _mainLayout = (LinearLayout) findViewById(R.id.layout_category_selector_main);
        SetHeader((LinearLayout) findViewById(R.id.layout_header_view), HeaderTypes.ACTOR, getResources().getString(R.string.assets));
        SetMainLayout(_mainLayout);

        _ucHeaderTab = findViewById(R.id.uc_heade_tab_view);
        _imgHeaderTab = (ImageView)_ucHeaderTab.findViewById(R.id.img_header_tab);
        _txtHeaderTab = (TextView)_ucHeaderTab.findViewById(R.id.lbl_header_tab);
        _ucHeaderTab.setVisibility(View.VISIBLE);
        _txtHeaderTab.setText(getResources().getString(R.string.assetCategory));

        // The single shared root: each build adds its top-level nodes here, so the search must
        // detach the old nodes before rebuilding.
        _rootNode = TreeNode.root();

        _txtSearch = (TextView) findViewById(R.id.txt_category_selector_search);
        _btnSearch = (Button) findViewById(R.id.btn_category_selecttor_search);

        _btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to filter before the first tree has been built.
                if (_nodes == null) return;
                _indicator.Wait();
                List<CategoryTreeItemHelper> filteredNodes = new ArrayList<CategoryTreeItemHelper>();

                String txt = _txtSearch.getText().toString().toLowerCase();
                int i;

                // Detaches the whole current tree, filtered or not, so that each search starts
                // again from the full cached list.
                for (i = 0; i < _nodes.size(); i++) {
                    _tView.removeNode(_nodes.get(i));
                }
                CreateCategoryTree(_categoryItems);

                // An empty query leaves the freshly rebuilt full tree showing.
                if (txt.equals("")) {
                    _indicator.Continue();
                } else {
                    // Collect matching nodes together with all of their ancestors
                    for (TreeNode item : _nodes) {
                        CategoryTreeItemHelper cti = (CategoryTreeItemHelper) item.getValue();
                        // Matching is a case-insensitive substring test on the item name.
                        if (cti.Item.ItemName.toLowerCase().contains(txt)) {

                            if (!filteredNodes.contains((CategoryTreeItemHelper) item.getValue())) {
                                filteredNodes.add((CategoryTreeItemHelper) item.getValue());
                            }

                            // Walks up from the match and adds each ancestor, so the path to the
                            // match survives pruning. It stops at a node with no parent or no
                            // value. Reassigning item here does not change the for-each iteration.
                            while (true) {
                                TreeNode parent = item.getParent();

                                if (parent == null) break;

                                CategoryTreeItemHelper ct = (CategoryTreeItemHelper) parent.getValue();
                                if (ct != null) {
                                    if (!filteredNodes.contains((CategoryTreeItemHelper) parent.getValue())) {
                                        filteredNodes.add((CategoryTreeItemHelper) parent.getValue());
                                    }
                                    item = parent;
                                } else break;
                            }
                        }
                    }

                    // Removes each node whose category ID is not among the collected ones. For
                    // example, with A(1) > B(2) > C(3) and the query "c", the IDs 3, 2 and 1 are
                    // kept and every other node is removed.
                    for (i = 0; i < _nodes.size(); i++) {
                        boolean found = false;

                        for (int j = 0; j < filteredNodes.size(); j++)
                            if (((CategoryTreeItemHelper) _nodes.get(i).getValue()).Item.ID == filteredNodes.get(j).Item.ID) found = true;

                        if (!found) _tView.removeNode(_nodes.get(i));
                    }


                    // Expands everything so that matches deep in the tree are visible at once.
                    _tView.expandAll();
                    _indicator.Continue();
                }
            }
        });

        // The cached list avoids a second fetch; otherwise the busy indicator covers the
        // asynchronous load.
        if(_categoryItems != null) CreateCategoryTree(_categoryItems);
        else {
            _indicator.Wait();
            CategoryTreeItem.GetAssetCategoryList(new IDataReceived<CategoryTreeItem>() {
                @Override
                public void DataReceived(List<CategoryTreeItem> dataList) {
                    _indicator.Continue();
                    CreateCategoryTree(dataList);
                }

                @Override
                public void ErrorRaised(String userMessage) {
                    // On error the tree stays empty and _nodes stays null, so the search button
                    // does nothing.
                    _indicator.Continue();
                    ShowToast(userMessage);
                }
            });
        }
    }

    private void CreateCategoryTree(List<CategoryTreeItem> dataList) {
        List<CategoryTreeItemHelper> itemList = new ArrayList<CategoryTreeItemHelper>();

        // The copy is taken before the loop below removes items from dataList. This keeps the
        // cache complete even when dataList is the cache itself, as it is when called from the
        // search handler.
        _categoryItems = new ArrayList<CategoryTreeItem>(dataList);
        // Repeat until every item has been attached to its parent or a pass places no more items
        while (dataList.size() != 0) {
            // Each pass places roots (ParentID 0) and items whose parent is already placed. A pass
            // that places nothing ends the loop, so items whose parent never appears are left out
            // of the tree.
            int sizeBefore = dataList.size();
            Iterator<CategoryTreeItem> iter = dataList.iterator();

            CategoryTreeItem item;

            while(iter.hasNext()){
                item = iter.next();
                if (item.ParentID == 0) {
                    CategoryTreeItemHelper ih = new CategoryTreeItemHelper();
                    ih.Item = item;
                    ih.Level = 0;
                    itemList.add(ih);
                    iter.remove();
                } else {
                    for (int i = 0; i < itemList.size(); i++) {
                        if (itemList.get(i).Item.ID == item.ParentID) {
                            CategoryTreeItemHelper ih = new CategoryTreeItemHelper();
                            ih.Item = item;
                            // Depth is one more than the parent's: a child of a root gets Level 1
                            // and its child Level 2.
                            ih.Level = itemList.get(i).Level + 1;
                            // Children holds the raw items and is used here only for the
                            // has-children flag given to the adapter.
                            itemList.get(i).Children.add(item);
                            itemList.add(ih);
                            iter.remove();
                        }
                    }
                }
            }
            if (dataList.size() == sizeBefore) break;
        }

        // CreateNodes needs every parent to come before its children in this order. It attaches a
        // child to its parent's Node, which is set only when the parent itself is processed.
        Collections.sort(itemList, new CategoryLevelComparator());

        CreateNodes(itemList);
    }

    private void CreateNodes(List<CategoryTreeItemHelper> list) {
        _nodes = new ArrayList<TreeNode>();

        for (int i = 0; i < list.size(); i++) {
            CategoryTreeItemHelper item = list.get(i);

            if (list.get(i).Level == 0) {
                // Level-0 items hang directly under the shared root.
                TreeNode parent = new TreeNode(item).setViewHolder(new CategoryTreeAdapter(this, item.Level, item.Children.size() > 0,this));
                item.Node = parent;
                _rootNode.addChild(parent);
                _nodes.add(parent);
            } else {
                // Scans the whole list for the parent with a matching ID and attaches the child to
                // that parent's node.
                for (int j = 0; j < list.size(); j++) {
                    CategoryTreeItemHelper helper = list.get(j);
                    if (helper.Item.ID == item.Item.ParentID) {
                        TreeNode child = new TreeNode(item).setViewHolder(new CategoryTreeAdapter(this, item.Level, item.Children.size() > 0,this));
                        helper.Node.addChild(child);
                        item.Node = child;
                        _nodes.add(child);
                    }
                }
            }
        }
        // Every call builds a new tree view over the same root and adds its view to the main
        // layout.
        _tView = new AndroidTreeView(this, _rootNode);
        _mainLayout.addView(_tView.getView());
    }

    private CategoryTreeItem GetItem(String value) {
        CategoryTreeItem item = new CategoryTreeItem();
        item.ItemName = value;
        return item;
    }

    @Override
    public void onCategorySelection() {

    }

    @Override
    public void onCategorySelected(CategoryTreeItemHelper item) {
        // Without a subscriber the selection is ignored and the activity stays open.
        if(_listener != null){
            _listener.onCategorySelected(item);
            finish();
        }
    }

}
