/*
 * Builds the row view for one node of a category tree, with the indent, text size and checkbox all
 * set from the node's depth. The level and whether the node has children are fixed per holder when
 * it is constructed. createNodeView is called by the tree library and reads the static
 * AllItemsSelectable flag, which is shared by every instance. A click on the checkbox sends the
 * node's item to the selection listener.
 */
package com.lanvolia.lighthouse.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.TabDialogPicker;
import com.lanvolia.lighthouse.entities.item_helpers.CategoryTreeItemHelper;
import com.unnamed.b.atv.model.TreeNode;

public class CategoryTreeAdapter extends TreeNode.BaseNodeViewHolder<CategoryTreeItemHelper> {
    Context _con;
    int _level;
    boolean _hasChild;
    TabDialogPicker.ICategorySelection _listener;
    /**
     * Static, so setting it changes every tree built after that point. When true, it shows the
     * checkbox on every node, including parents.
     */
    public static boolean AllItemsSelectable = false;

    public CategoryTreeAdapter(Context con, int level, boolean hasChild, TabDialogPicker.ICategorySelection listener) {
        super(con);
        _con=con;
        _level=level;
        _hasChild=hasChild;
        _listener=listener;
    }

    @Override
    public View createNodeView(TreeNode treeNode, final CategoryTreeItemHelper categoryTreeItem) {
        // Uses the context kept by the base class, not _con.
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_tree_list_category, null, false);
        TextView tvValue = (TextView) view.findViewById(R.id.txt_row_list_category);
        tvValue.setText(categoryTreeItem.Item.ItemName);
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams)tvValue.getLayoutParams();
        int firstLeft = lParams.leftMargin;
        // Indents by 1.25 times the layout's margin plus half a margin per level, with integer
        // division. For example, a margin of 16 at level 1 gives 16 + 4 + 8 = 28, and at level 2
        // it gives 36.
        lParams.leftMargin = (lParams.leftMargin + lParams.leftMargin / 4) + _level * lParams.leftMargin / 2;
        tvValue.setLayoutParams(lParams);
        // Caps the font reduction at two levels. Level 0 stays at full size, level 1 is 3px
        // smaller, and level 2 or deeper is 6px smaller.
        int levelCoef;
        if(_level>=2)
        {
            levelCoef=2;
        }
        else
        {
            levelCoef=_level;
        }
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvValue.getTextSize()-levelCoef*3);
        ImageView img = (ImageView) view.findViewById(R.id.image_row_list_category);
        if (!_hasChild) {
            img.setVisibility(View.GONE);
        }
        else
        {
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams)img.getLayoutParams();
            // The image keeps its own base margin, but its per-level step comes from the text's
            // original margin, so it moves in step with the label.
            imgParams.leftMargin = (imgParams.leftMargin + imgParams.leftMargin / 4) + _level * firstLeft / 2;
            img.setLayoutParams(imgParams);
        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        CheckBox imgSelect = (CheckBox) view.findViewById(R.id.image_row_list_select);
        // Parent nodes at levels 0 and 1 hide the checkbox, so only they can't be selected.
        // Leaves, and nodes at level 2 or deeper, keep the layout's own visibility.
        if(categoryTreeItem.Children.size()>0 && _level<2) {
            imgSelect.setVisibility(View.GONE);
        }

        if(AllItemsSelectable)
        {
            imgSelect.setVisibility(View.VISIBLE);
        }

        if(imgSelect.getVisibility()==View.VISIBLE) {
            RelativeLayout.LayoutParams chkParams = (RelativeLayout.LayoutParams)imgSelect.getLayoutParams();
            // Only a visible checkbox is indented, by a third of the text's original margin per
            // level.
            chkParams.leftMargin = chkParams.leftMargin + _level * firstLeft / 3;
            imgSelect.setLayoutParams(chkParams);
        }

        imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _listener.onCategorySelected(categoryTreeItem);
            }
        });

        return view;
    }
}
