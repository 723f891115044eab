/*
 * Shows a tabbed screen of work demand lists with two tabs, ongoing works and my works, each a
 * WorkDemandListFragment. It also has a floating action menu for creating one's own demand.
 * newInstance and updateWorkDemandList store the three lists in fields, and createTabs hands the
 * first two to new list fragments and keeps references to them. Later updates push new lists to
 * those fragments only while the screen is not paused. A click on the create button goes to the
 * controller, and the action menu is hidden when the current user lacks the self-demand
 * permission.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.core.ui.BordaFloatingActionMenu;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.authorization.AuthorizationActions;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.contract.WorkDemandContract;
import com.lanvolia.lighthouse.v3.core.BaseTabFragment;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Iş talebi sekmeli ekranı  için Fragment sınıfıdır
 */
public class WorkDemandTabFragment extends BaseTabFragment<WorkDemandTabController> {

    private static final boolean UNASSIGNED_WORK_LIST_TAB_ENABLED = false;

    /**
     * View bileşenleri
     */
    @BindView(R.id.fragment_v3_work_demand_tab_floating_action_menu)
    protected BordaFloatingActionMenu floatingActionMenu;

    /**
     * Tabların fragmentleri
     */
    private WorkDemandListFragment myOngoingWorksFragment;
    /**
     * Held so updateWorkDemandList can pass new data to the tab fragments made in createTabs.
     */
    private WorkDemandListFragment myWorksFragment;
    private WorkDemandListFragment unassignedWorksFragment;

    /**
     * Listelerin verileri
     */
    private List<WorkDemandContract> myOngoingWorkDemandList;
    private List<WorkDemandContract> myWorkDemandList;
    private List<WorkDemandContract> unassignedWorkDemandList;

    /**
     * Fragment başlatır
     */
    public static WorkDemandTabFragment newInstance(List<WorkDemandContract> myOngoingWorkDemandList, List<WorkDemandContract> myWorkDemandList, List<WorkDemandContract> unassignedWorkDemandList) {
        // The lists go into fields, not the arguments bundle, so the system does not restore them
        // when it recreates the fragment. setRetainInstance in initializeView keeps this instance
        // across configuration changes.
        WorkDemandTabFragment fragment = new WorkDemandTabFragment();
        fragment.myOngoingWorkDemandList = myOngoingWorkDemandList;
        fragment.myWorkDemandList = myWorkDemandList;
        fragment.unassignedWorkDemandList = unassignedWorkDemandList;
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeView() {
        super.initializeView();
        setRetainInstance(true);
        //
        // Kendi iş talebini oluşturma izni yoksa aksiyon menüsünü gizle
        //
        if (!LighthouseContextContainer.getCurrent().getAuthorization().getItem().hasAuth(AuthorizationActions.WorkDemandv2SelfDemandAllowed)) {
            floatingActionMenu.setVisibility(View.GONE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_work_demand_tab;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected LinkedHashMap<String, Fragment> createTabs() {
        // Insertion order sets the tab order, so ongoing works comes first and my works second.
        // The keys are localized titles, so two equal titles would leave only one tab. No tab is
        // added for the unassigned list.
        LinkedHashMap<String, Fragment> tabHashMap = new LinkedHashMap<>();
        //
        // Devam eden işler sekmesi
        //
        tabHashMap.put(getString(R.string.work_demand_ongoing_works), myOngoingWorksFragment = WorkDemandListFragment.newInstance(myOngoingWorkDemandList));
        //
        // Benim işlerim sekmesi
        //
        tabHashMap.put(getString(R.string.work_demand_my_works), myWorksFragment = WorkDemandListFragment.newInstance(myWorkDemandList));
        return tabHashMap;
    }

    /**
     * Kendi iş talebini oluştur butonuna tıklanınca aksiyon
     */
    @OnClick(R.id.fragment_v3_work_demand_tab_create_self_demand_button)
    protected void onCreateSelfDemandButtonClick() {
        getController().onCreateSelfDemandButtonClick();
    }

    /**
     * İş talepleri listesini günceller
     *
     * @param myOngoingWorkDemandList İşleme alınan işlerin listesi
     * @param myWorkDemandList        İş talepleri listesi
     * @param unassignedWorkDemandList Atanmamış işler listesi
     */
    public void updateWorkDemandList(List<WorkDemandContract> myOngoingWorkDemandList, List<WorkDemandContract> myWorkDemandList, List<WorkDemandContract> unassignedWorkDemandList) {
        // Because the lists are stored first, tabs that createTabs builds later start from this
        // data even when the refresh below is skipped.
        this.myOngoingWorkDemandList = myOngoingWorkDemandList;
        this.myWorkDemandList = myWorkDemandList;
        this.unassignedWorkDemandList = unassignedWorkDemandList;
        //
        // Fragment duraklatılmamışsa sekmelerin listelerini güncelle
        //
        if (!isPaused()) {
            // Both tab fragments must already have been created by createTabs at this point.
            myOngoingWorksFragment.updateWorkDemandList(myOngoingWorkDemandList);
            myWorksFragment.updateWorkDemandList(myWorkDemandList);
        }
    }
}
