/*
 * Pager adapter that shows one FileContract image per page using the pager_v3_file_contract
 * layout. Each page's image view gets the item's photo URL through PhotoService.loadFromUrl, which
 * uses the shared image loader with memory and disk caching.
 */
package com.lanvolia.lighthouse.v3.ui.pagerAdapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanvolia.core.ui.BordaPagerAdapter;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.FileContract;
import com.lanvolia.lighthouse.v3.service.PhotoService;

import java.util.List;

public class FileContractPagerAdapter extends BordaPagerAdapter<FileContract> {

    public FileContractPagerAdapter(Context context, List<FileContract> fileContractList) {
        super(context, fileContractList);
    }

    @Override
    protected int getItemLayoutResourceId() {
        return R.layout.pager_v3_file_contract;
    }

    @Override
    protected void bindView(View itemView, FileContract item) {
        final ImageView imageView = itemView.findViewById(R.id.pager_v3_file_contract_image);
        PhotoService.loadFromUrl(getContext(), item.getPhotoUrl(), imageView);
    }

}
