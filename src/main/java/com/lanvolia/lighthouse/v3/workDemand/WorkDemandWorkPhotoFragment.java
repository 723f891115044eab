/*
 * Shows a swipeable set of work photos that starts at a chosen index, with a dot indicator tied to
 * the same pager. newInstance stores the file list and the start index in the arguments.
 * initializeView then builds a pager adapter over that list and points both the pager and the
 * indicator at the start index.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.FileContract;
import com.lanvolia.lighthouse.v3.core.BaseFragment;
import com.lanvolia.lighthouse.v3.ui.pagerAdapter.FileContractPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.Serializable;
import java.util.List;

public class WorkDemandWorkPhotoFragment extends BaseFragment<WorkDemandWorkPhotoController> {

    private static final String KEY_FILE_CONTRACT_LIST = "key_file_contract_list";
    private static final String KEY_SELECTED_FILE_INDEX = "key_selected_file_index";

    @BindView(R.id.fragment_v3_work_demand_work_photo_page_indicator)
    protected CirclePageIndicator photoPageIndicator;
    @BindView(R.id.fragment_v3_work_demand_work_photo_view_pager)
    protected ViewPager photoViewPager;

    /**
     * The list must be a Serializable implementation, or the cast throws ClassCastException.
     */
    public static WorkDemandWorkPhotoFragment newInstance(List<FileContract> fileContractList, int selectedFileIndex) {
        Bundle args = new Bundle();
        WorkDemandWorkPhotoFragment fragment = new WorkDemandWorkPhotoFragment();
        args.putSerializable(KEY_FILE_CONTRACT_LIST, (Serializable) fileContractList);
        args.putInt(KEY_SELECTED_FILE_INDEX, selectedFileIndex);
        fragment.setArguments(args);
        return fragment;
    }

    private List<FileContract> getFileContractList() {
        return (List<FileContract>) getArguments().getSerializable(KEY_FILE_CONTRACT_LIST);
    }

    private int getSelectedFileIndex() {
        // Falls back to the first photo, index 0, when no index was stored.
        return getArguments().getInt(KEY_SELECTED_FILE_INDEX, 0);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_work_demand_work_photo;
    }

    @Override
    protected void initializeView() {
        // The adapter is set before the current item because ViewPager ignores setCurrentItem
        // while it has no adapter. An index past the end is clamped to the last page.
        FileContractPagerAdapter adapter = new FileContractPagerAdapter(getActivity(), getFileContractList());
        photoViewPager.setAdapter(adapter);
        photoViewPager.setCurrentItem(getSelectedFileIndex());
        photoPageIndicator.setViewPager(photoViewPager, getSelectedFileIndex());
    }
}
