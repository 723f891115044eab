/*
 * Shows a list of file contracts passed in through the launching intent, and a single photo when
 * one is picked. newIntent stores the list as a serializable extra. start shows the list fragment
 * only when no fragment is current, and onDisplayPhotoClick adds a photo fragment for the chosen
 * index.
 */
package com.lanvolia.lighthouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvolia.lighthouse.v3.contract.FileContract;
import com.lanvolia.lighthouse.v3.core.BaseFragment;
import com.lanvolia.lighthouse.v3.workDemand.WorkDemandWorkPhotoFragment;
import com.lanvolia.lighthouse.v3.workDemand.WorkDemandWorkPhotoListController;
import com.lanvolia.lighthouse.v3.workDemand.WorkDemandWorkPhotoListFragment;

import java.io.Serializable;
import java.util.List;

public class GeneralItemPhotoListActivity extends com.lanvolia.lighthouse.v3.core.BaseActivity
        implements WorkDemandWorkPhotoListController {

    /**
     * newIntent and the list's getter and setter all read and write the intent extra under this
     * one key.
     */
    private static final String KEY_FILE_CONTRACT_LIST = "key_file_contract_list";

    private List<FileContract> _fileContractList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_general_item_photo_list);
        getSupportActionBar().setTitle(R.string.workPhotos);
    }

    public static Intent newIntent(Context context, List<FileContract> fileContractList) {
        Intent intent = new Intent(context, GeneralItemPhotoListActivity.class);
        // The list must be serializable to fit in the extra.
        intent.putExtra(KEY_FILE_CONTRACT_LIST, (Serializable) fileContractList);
        return intent;
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_general_item_photo_list;
    }

    @Override
    protected void start() {
        BaseFragment fragment = getCurrentFragment();
        // An existing fragment is kept rather than replaced.
        if (fragment == null) {
            _fileContractList = getFileContractList();
            replaceFragment(WorkDemandWorkPhotoListFragment.newInstance(_fileContractList));
        }
    }

    @Override
    public void onDisplayPhotoClick(List<FileContract> fileContractList, int selectedFileContractIndex) {
        // Passes the whole list along with the chosen index, using addFragment rather than the
        // replaceFragment used in start.
        addFragment(WorkDemandWorkPhotoFragment.newInstance(fileContractList, selectedFileContractIndex));
    }

    private List<FileContract> getFileContractList() {
        // Returns null if the extra was never set.
        return (List<FileContract>) getIntent().getSerializableExtra(KEY_FILE_CONTRACT_LIST);
    }

    private void setFileContractList(List<FileContract> fileContractList) {
        getIntent().putExtra(KEY_FILE_CONTRACT_LIST, (Serializable) fileContractList);
    }
}
