package com.lanvolia.lighthouse.v3.core;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.lanvolia.core.util.SetUtil;
import com.lanvolia.lighthouse.R;

import java.util.LinkedHashMap;

/**
 * Base class that provides the mechanism to add tabs to a fragment.
 * All tab based class must extend this.
 * <p>
 * Provides the TabLayout and ViewPage. Child Fragment MUST implement xml with ID's:
 * - R.id.fragment_v3_base_tab_layout
 * - R.id.fragment_v3_base_tab_pager
 */
public abstract class BaseTabFragment<TController extends BaseTabController> extends BaseFragment<TController>
        implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.fragment_v3_base_tab_layout)
    protected TabLayout tabLayout;
    @BindView(R.id.fragment_v3_base_tab_pager)
    protected ViewPager viewPager;

    /**
     * Insertion order gives the tab order. The key is the tab title and the value is the page
     * fragment.
     */
    private LinkedHashMap<String, Fragment> tabs;

    @Override
    protected void initializeView() {

        // getTabs() builds the map once; later calls reuse it.
        final LinkedHashMap<String, Fragment> fragmentHashMap = getTabs();
        FragmentStatePagerAdapter fragmentPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

            // Pages are copied into an array on the first request, in map order, so position i
            // matches the i-th title.
            private Fragment[] fragments;

            @Override
            public Fragment getItem(int i) {
                if (fragments == null) {
                    fragments = new Fragment[fragmentHashMap.size()];
                    fragments = fragmentHashMap.values().toArray(fragments);
                }
                return fragments[i];
            }

            @Override
            public int getCount() {
                return fragmentHashMap.size();
            }
        };

        // With the tab layout hidden, no tabs are added and pages change only by swiping.
        if (!isTabLayoutEnabled()) {
            tabLayout.setVisibility(View.GONE);
        } else {
            for (String title : fragmentHashMap.keySet()) {
                tabLayout.addTab(tabLayout.newTab().setText(title));
            }
            // Swiping updates the selected tab, and onTabSelected() moves the pager when a tab is
            // tapped, which keeps the two in step.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setOnTabSelectedListener(this);
        }

        // The page-change callbacks in this class are empty hooks for subclasses.
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(fragmentPagerAdapter);
        // Keeps the field the same map the adapter reads.
        this.tabs = fragmentHashMap;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Set whether the TabLayout should be enabled and displayed on the fragment.
     * The TabLayout is hidden if this is false.
     */
    protected boolean isTabLayoutEnabled() {
        return true;
    }

    /**
     * Create the tab associated to the {@link android.support.v4.view.ViewPager}.
     *
     * @return A map of tabs. Maintains order in which they are added.
     */
    protected abstract LinkedHashMap<String, Fragment> createTabs();

    /**
     * Get the tab name based on index.
     */
    protected String getTabName(int i) {
        // The index follows the map's insertion order. getTabs() or initializeView() must have run
        // first, since tabs is null before that.
        return SetUtil.getItem(tabs.keySet(), i);
    }

    /**
     * Get the map of tabs currently associated with this fragment.
     *
     * @return Tab map. Returned list should not be null.
     */
    @NonNull
    protected LinkedHashMap<String, Fragment> getTabs() {
        // Lazy, so createTabs() runs at most once per fragment instance.
        if (tabs == null) {
            tabs = createTabs();
        }
        return tabs;
    }
}
