/*
 * Shows one work of a work demand: its name, its icon and a list of its properties. A tap on the
 * first property sends a status-change request to the controller. newInstance puts the demand, the
 * work and the assignable status list in the arguments bundle, and the private getters read them
 * back each time they are needed. initializeView fills the views bound by the view binder and
 * builds the property list adapter from the work and its demand.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerView;
import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.ContractProperty;
import com.lanvolia.lighthouse.v3.contract.ParameterWithSubParameterContract;
import com.lanvolia.lighthouse.v3.contract.WorkBaseContract;
import com.lanvolia.lighthouse.v3.contract.WorkDemandContract;
import com.lanvolia.lighthouse.v3.core.BaseFragment;
import com.lanvolia.lighthouse.v3.ui.viewHolder.ContractPropertyViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * İş detayı ekranı fragment sınıfı
 */
public class WorkDemandWorkDetailFragment extends BaseFragment<WorkDemandWorkDetailController> {

    /**
     * Fragment başlatma parametreleri
     */
    private static final String KEY_WORK_DEMAND = "selected_work_demand";
    /**
     * Keys for the arguments bundle; newInstance writes them and the getters read them.
     */
    private static final String KEY_WORK = "selected_work";
    private static final String KEY_ASSIGNABLE_STATUS_LIST = "assignable_status_list";

    /**
     * İşin adı ve ikonu
     */
    @BindView(R.id.fragment_v3_work_demand_work_detail_work_name_text)
    protected BordaTextView textViewWorkName;

    @BindView(R.id.fragment_v3_work_demand_work_detail_work_icon_image)
    protected ImageView imageViewWorkIcaon;

    /**
     * İşin özelliklerinin listesi
     */
    @BindView(R.id.fragment_v3_work_demand_work_detail_property_list_recycler_view)
    protected BordaRecyclerView recyclerViewWorkDemandPropertyList;

    /**
     * Fragment başlatır
     *
     * @param workDemand           Bu işi içeren iş talebi
     * @param work                 Detayı gösterilecek iş
     * @param assignableStatusList Atanabilir iş durumları listesi
     */
    public static WorkDemandWorkDetailFragment newInstance(WorkDemandContract workDemand, WorkBaseContract work, List<ParameterWithSubParameterContract> assignableStatusList) {
        // Unlike plain fields, arguments survive when the system recreates the fragment. The list
        // must be a Serializable implementation such as ArrayList, or the cast throws
        // ClassCastException. putSerializable also accepts null for any of the three values.
        Bundle bundle = new Bundle();
        WorkDemandWorkDetailFragment fragment = new WorkDemandWorkDetailFragment();
        bundle.putSerializable(KEY_WORK_DEMAND, workDemand);
        bundle.putSerializable(KEY_WORK, work);
        bundle.putSerializable(KEY_ASSIGNABLE_STATUS_LIST, (Serializable) assignableStatusList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Seçilen iş talebini döndürür
     *
     * @return Seçilen iş talebi
     */
    private WorkDemandContract getWorkDemand() {
        // Needs the arguments set by newInstance. Without them getArguments returns null and this
        // call throws.
        return (WorkDemandContract) getArguments().getSerializable(KEY_WORK_DEMAND);
    }

    /**
     * Detayı gösterilecek
     *
     * @return Detayı gösterilecek iş
     */
    private WorkBaseContract getWork() {
        return (WorkBaseContract) getArguments().getSerializable(KEY_WORK);
    }

    /**
     * Atanabilir iş durumları listesi
     *
     * @return Atanabilir iş durumları
     */
    private List<ParameterWithSubParameterContract> getAssignableStatusList() {
        // The unchecked cast holds because newInstance stored a List of this type under this key.
        return (List<ParameterWithSubParameterContract>) getArguments().getSerializable(KEY_ASSIGNABLE_STATUS_LIST);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_work_demand_work_detail;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeView() {
        final WorkDemandContract workDemand = getWorkDemand();
        final WorkBaseContract work = getWork();
        final Context context = getContext();
        // With nested scrolling turned off, the list does not take scroll events on its own inside
        // a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(recyclerViewWorkDemandPropertyList, false);
        textViewWorkName.setText(work.getName(context));
        imageViewWorkIcaon.setImageDrawable(getResources().getDrawable(work.getIconResourceId()));
        recyclerViewWorkDemandPropertyList.setLayoutManager(new LinearLayoutManager(context));
        // Rows come from the work's own property list for this demand. The adapter inflates each
        // row from the contract property layout and binds it with ContractPropertyViewHolder.
        recyclerViewWorkDemandPropertyList.setAdapter(new BordaRecyclerAdapter<ContractProperty>(getWork().getPropertyList(context, workDemand)) {
            @Override
            protected int getLayoutResourceId() {
                return R.layout.view_holder_v3_contract_property;
            }

            @Override
            protected BordaRecyclerViewHolder<ContractProperty> createHolder(View view, int type) {
                return new ContractPropertyViewHolder(view);
            }

            @Override
            protected void onItemClick(final ContractProperty contractProperty, View view, int position) {
                // Only a tap on the first row does anything: it sends the work and its assignable
                // statuses, read again from the arguments, to the controller. Taps on any other
                // row are ignored.
                switch (position) {
                    case 0:
                        //
                        // iş durum değişikliği butonuna tıklandı
                        //
                        WorkDemandWorkDetailFragment.this.getController().onChangeWorkStatusButtonClick(WorkDemandWorkDetailFragment.this.getWork(), WorkDemandWorkDetailFragment.this.getAssignableStatusList());
                        break;
                }
            }
        });
    }
}
