/*
 * Lists a work's photos in a three-column grid and reports taps to the controller. newInstance
 * stores the file list in the arguments. createAdapter wraps that list in an adapter that builds a
 * FileContractViewHolder for each cell, and a tap sends the full list plus the tapped position to
 * the controller.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.FileContract;
import com.lanvolia.lighthouse.v3.core.BaseListFragment;
import com.lanvolia.lighthouse.v3.ui.viewHolder.FileContractViewHolder;

import java.io.Serializable;
import java.util.List;

public class WorkDemandWorkPhotoListFragment extends BaseListFragment<FileContract, WorkDemandWorkPhotoListController> {

    private static final String KEY_FILE_CONTRACT_LIST = "key_file_contract_list";

    public static WorkDemandWorkPhotoListFragment newInstance(List<FileContract> fileContractList) {
        Bundle args = new Bundle();
        WorkDemandWorkPhotoListFragment fragment = new WorkDemandWorkPhotoListFragment();
        // The list must be a Serializable implementation, or the cast throws ClassCastException.
        args.putSerializable(KEY_FILE_CONTRACT_LIST, (Serializable) fileContractList);
        fragment.setArguments(args);
        return fragment;
    }

    private List<FileContract> getFileContractList() {
        return (List<FileContract>) getArguments().getSerializable(KEY_FILE_CONTRACT_LIST);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Three columns: the item at position 4 sits in the second row, second column, counting
        // from the top left.
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    protected BordaRecyclerAdapter<FileContract> createAdapter() {
        return new BordaRecyclerAdapter<FileContract>(getFileContractList()) {

            @Override
            protected int getLayoutResourceId() {
                return R.layout.view_holder_v3_file_contract;
            }

            @Override
            protected BordaRecyclerViewHolder<FileContract> createHolder(View view, int type) {
                return new FileContractViewHolder(getContext(), view);
            }

            @Override
            protected void onItemClick(FileContract item, View view, int position) {
                // position is the adapter position, an index into the list read from the
                // arguments, which is the list the adapter was built on.
                getController().onDisplayPhotoClick(getFileContractList(), position);
            }
        };
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_work_demand_work_photo_list;
    }
}
