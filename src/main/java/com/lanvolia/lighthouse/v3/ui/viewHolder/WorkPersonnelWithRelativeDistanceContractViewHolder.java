/*
 * Renders a personnel candidate for a work item with distance, remaining work, last detection, an
 * online marker and a selection tick. It extends the selectable holder, so onBindItem receives
 * isSelected along with the item and sets the tick from it. Every view is written on each bind,
 * and both branches of each choice set state, so a reused row keeps nothing from its previous
 * item.
 */
package com.lanvolia.lighthouse.v3.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;

import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.core.util.DateUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.WorkPersonnelWithRelativeDistanceContract;
import com.lanvolia.lighthouse.v3.ui.BordaRecyclerViewHolderSelectable;

public class WorkPersonnelWithRelativeDistanceContractViewHolder extends BordaRecyclerViewHolderSelectable<WorkPersonnelWithRelativeDistanceContract> {

    private ImageView imageSelected;
    private BordaTextView textViewDistance;
    private BordaTextView textViewPersonnelName;
    private BordaTextView textViewRemainingWork;
    private BordaTextView textViewDetection;

    public WorkPersonnelWithRelativeDistanceContractViewHolder(View itemView) {
        super(itemView);

        imageSelected = (ImageView) itemView.findViewById(R.id.view_holder_v3_work_personnel_with_relative_distance_contract_selected_image);
        textViewDistance = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_work_personnel_with_relative_distance_contract_distance_text);
        textViewPersonnelName = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_work_personnel_with_relative_distance_contract_personnel_name_text);
        textViewRemainingWork = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_work_personnel_with_relative_distance_contract_work_duration_text);
        textViewDetection = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_work_personnel_with_relative_distance_contract_detection_text);
    }

    @Override
    protected void onBindItem(WorkPersonnelWithRelativeDistanceContract item, boolean isSelected) {
        // remainingWorkDuration is split with integer division: 7500 gives 125 total minutes and
        // then 2 hours. The format below receives 2 and 125 % 60 = 5, and leftover seconds are
        // dropped.
        int remainingTotalWorkMinutes = item.remainingWorkDuration / 60;
        int remainingTotalWorkHours = remainingTotalWorkMinutes / 60;
        // Distance and detection default to a dash and are replaced only when the item reports
        // valid data.
        String distanceText = "-";
        String lastDetectionSummaryText = "-";

        if (item.isDistanceValid()) {
            // The cast truncates toward zero, so 12.9 becomes "12".
            distanceText = Integer.toString((int) item.distanceFromReference);
        }

        if (item.hasValidLastDetection()) {
            // Floor display name, zone name and formatted read time are combined into one summary,
            // which detectionFormat then wraps.
            lastDetectionSummaryText = String.format(getString(R.string.detectionSummaryFormat), item.floorContract.getDisplayName(), item.lastZoneContract.name, DateUtil.toString(item.lastReadTime));
        }

        textViewDistance.setText(String.format(getString(R.string.distanceFormat), distanceText));
        textViewPersonnelName.setText(item.personnelName);
        textViewRemainingWork.setText(String.format(getString(R.string.remainingWorkDurationFormat), remainingTotalWorkHours, remainingTotalWorkMinutes % 60));
        textViewDetection.setText(String.format(getString(R.string.detectionFormat), lastDetectionSummaryText));

        if (isSelected)
            imageSelected.setVisibility(View.VISIBLE);
        else
            imageSelected.setVisibility(View.GONE);

        // The status dot is placed on the right of the name text: green when online, red
        // otherwise.
        if (item.isOnline)
            textViewPersonnelName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shape_circle_green, 0);
        else
            textViewPersonnelName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shape_circle_red, 0);
    }
}
