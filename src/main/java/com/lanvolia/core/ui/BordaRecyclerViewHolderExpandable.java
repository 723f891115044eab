/*
 * Row holder for tree items. It shows an expander arrow, indents its card by tree depth and
 * toggles the item's children through the shared expander. A tap on the arrow asks the expander
 * whether the item is expanded, then collapses or expands it and animates the arrow. onBindItem
 * sets the arrow's visibility and rotation and the card's indent from the item and the expander
 * state, then hands off to the subclass's bind.
 */
package com.lanvolia.core.ui;

import android.support.annotation.IdRes;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

public abstract class BordaRecyclerViewHolderExpandable<T extends BordaRecyclerViewHolderExpanderItem>
        extends BordaRecyclerViewHolder<T> {
    protected abstract void bind(T item, boolean isExpanded);
    @IdRes protected abstract int getContainerCardResourceId();
    @IdRes protected abstract int getContainerDataResourceId();
    @IdRes protected abstract int getExpanderViewResourceId();

    private T item;
    private View expanderView;
    private android.view.animation.RotateAnimation expandAnimation;
    private final android.view.animation.RotateAnimation collapseAnimation;
    private CardView cardContainer;
    private BordaRecyclerViewHolderExpander<T> expander;

    public BordaRecyclerViewHolderExpandable(final View itemView, final BordaRecyclerViewHolderExpander<T> expander) {
        super(itemView);

        this.expander = expander;

        // Both rotation animations are loaded once per holder and reused on every tap.
        expandAnimation = (android.view.animation.RotateAnimation) AnimationUtils.loadAnimation(itemView.getContext(), R.anim.rotate_cw_zero_ninety);
        collapseAnimation = (android.view.animation.RotateAnimation) AnimationUtils.loadAnimation(itemView.getContext(), R.anim.rotate_ccw_ninety_zero);

        // The resource ids come from abstract methods called during construction, before subclass
        // fields are initialized, so the overrides should return constants.
        cardContainer = (CardView)itemView.findViewById(getContainerCardResourceId());

        expanderView = itemView.findViewById(getExpanderViewResourceId());
        expanderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the item stored by onBindItem, so the holder must be bound before its
                // arrow can be tapped.
                if(expander.isExpanded(item)) {
                    expander.collapse(item);
                    onCollapse();
                }
                else {
                    // The adapter position is the base for insertion, so the children are added
                    // directly below this row.
                    expander.expand(item, getAdapterPosition());
                    onExpand();
                }
            }
        });
    }

    @Override
    public void onBindItem(T item) {
        boolean expanded = expander.isExpanded(item);
        if(item.hasChildItems())
            expanderView.setVisibility(View.VISIBLE);
        else
            expanderView.setVisibility(View.INVISIBLE);

        // The rotation is set here without animation, because a recycled holder must immediately
        // show the state of the item it now holds.
        if(expanded)
            expanderView.setRotation(90);
        else
            expanderView.setRotation(0);

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The indent is 10 px per depth level; for example, expand index 2 gives a left margin of
        // 20 px.
        layoutParams.setMargins(item.getExpandIndex() * 10, 0, 0, 0);

        cardContainer.setLayoutParams(layoutParams);

        this.item = item;

        bind(item, expanded);
    }

    protected void onExpand() {
        expanderView.setRotation(90);
        expanderView.startAnimation(expandAnimation);
    }

    protected void onCollapse() {
        expanderView.setRotation(0);
        expanderView.startAnimation(collapseAnimation);
    }

    @Override
    protected void setViewClickListener(View itemView) {
        View layoutContainer = itemView.findViewById(getContainerDataResourceId());
        // Only the data container gets a click listener, and no long-click listener is set, so
        // long presses are not forwarded and the arrow keeps its own handler.
        layoutContainer.setOnClickListener(this);
    }
}
