/*
 * Recycler row that shows a file's photo. The image view is looked up once when the holder is
 * built and reused on every bind, where PhotoService loads the file's photo URL into it using the
 * stored context.
 */
package com.lanvolia.lighthouse.v3.ui.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.FileContract;
import com.lanvolia.lighthouse.v3.service.PhotoService;

/**
 * Shows the photo of a file stored on the server.
 */
public class FileContractViewHolder extends BordaRecyclerViewHolder<FileContract> {

    private ImageView imageView;
    private Context context;

    public FileContractViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;

        imageView = (ImageView) itemView.findViewById(R.id.view_holder_v3_file_contract_image);
    }

    @Override
    protected void onBindItem(FileContract fileContract) {
        PhotoService.loadFromUrl(context, fileContract.getPhotoUrl(), imageView);
    }
}
