/*
 * Shows a photo loaded from a local file path, with an optional remove control. Passing a
 * PhotoFileRemoveClickListener to the three-argument constructor makes the remove image and its
 * label visible and wires the click. The two-argument form passes null and leaves both as the
 * layout defines them. onBindItem only reloads the image.
 */
package com.lanvolia.lighthouse.v3.ui.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.PhotoFileContract;
import com.lanvolia.lighthouse.v3.service.PhotoService;

public class PhotoFileContractViewHolder extends BordaRecyclerViewHolder<PhotoFileContract> {

    private ImageView imageView;
    private ImageView imageViewRemove;
    private Context context;

    public PhotoFileContractViewHolder(Context context, View itemView) {
        this(context, itemView, null);
    }

    public PhotoFileContractViewHolder(Context context, View itemView, final PhotoFileRemoveClickListener photoFileRemoveClickListener) {
        super(itemView);

        this.context = context;

        imageView = (ImageView) itemView.findViewById(R.id.view_holder_v3_photo_file_contract_image_view);
        imageViewRemove = (ImageView) itemView.findViewById(R.id.view_holder_v3_photo_file_contract_remove_image_view);

        if (photoFileRemoveClickListener != null) {
            imageViewRemove.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.view_holder_v3_photo_file_contract_remove_text).setVisibility(View.VISIBLE);
            imageViewRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getItem and getAdapterPosition are read at click time, so the callback gets
                    // the holder's current item and position, not those from construction.
                    photoFileRemoveClickListener.onRemoveButtonClick(getItem(), getAdapterPosition());
                }
            });
        }
    }

    @Override
    protected void onBindItem(PhotoFileContract photoFileContract) {
        // The Context saved in the constructor is needed here because loading goes through
        // PhotoService.
        PhotoService.loadFromFile(context, photoFileContract.path, imageView);
    }

    public interface PhotoFileRemoveClickListener {
        void onRemoveButtonClick(PhotoFileContract photoFileContract, int adapterPosition);
    }
}
