/*
 * Binds a WorkDemandContract to a card listing its name, status, demand time, planned start,
 * priority and, for permitted users, the remaining time. Each line is built by inserting a value
 * into a localized format string. The remaining-time line depends on the authorization held by the
 * current LighthouseContextContainer at bind time.
 */
package com.lanvolia.lighthouse.v3.ui.viewHolder;

import android.text.format.DateUtils;
import android.view.View;

import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.core.util.DateUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.authorization.AuthorizationActions;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.contract.WorkDemandContract;

public class WorkDemandContractViewHolder extends BordaRecyclerViewHolder<WorkDemandContract> {

    private BordaTextView textViewName;
    private BordaTextView textViewDemandStatus;
    private BordaTextView textViewDemandTime;
    private BordaTextView textViewPlannedStartTime;
    private BordaTextView textViewPriority;
    private BordaTextView textViewRemainingTime;

    public WorkDemandContractViewHolder(View itemView) {
        super(itemView);

        textViewName = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_work_demand_contract_name_text);
        textViewDemandStatus = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_work_demand_contract_demand_status_text);
        textViewDemandTime = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_work_demand_contract_demand_time_text);
        textViewPlannedStartTime = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_work_demand_contract_planned_start_time_text);
        textViewPriority = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_work_demand_contract_priority_text);
        textViewRemainingTime = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_work_demand_contract_remaining_time);
    }

    @Override
    protected void onBindItem(WorkDemandContract workDemand) {
        // The name is resolved with the item view's Context, because getName needs one.
        textViewName.setText(workDemand.getName(itemView.getContext()));
        // The status comes from the first entry of workBaseList, so that list must hold at least
        // one element or get(0) throws.
        textViewDemandStatus.setText(String.format(getString(R.string.status_format), workDemand.workBaseList.get(0).statusParameter.getParameter()));
        // Both timestamps are rendered by DateUtil.toString before being placed in their format
        // strings.
        textViewDemandTime.setText(String.format(getString(R.string.demand_time_format), DateUtil.toString(workDemand.demandTime)));
        textViewPlannedStartTime.setText(String.format(getString(R.string.planned_start_time_format), DateUtil.toString(workDemand.plannedStartTime)));

        // Priority text is shown only when a priority exists; a reused row drops the previous one.
        if (workDemand.priority != null)
            textViewPriority.setText(String.format(getString(R.string.priority_format), workDemand.priority.name));
        else
            textViewPriority.setText("");

        // The text is written only when the user holds WorkDemandv2RemainingTime.
        // DateUtils.formatElapsedTime turns seconds into MM:SS or H:MM:SS; for example, 3725 gives
        // 1:02:05.
        if (LighthouseContextContainer.getCurrent().getAuthorization().getItem().hasAuth(AuthorizationActions.WorkDemandv2RemainingTime))
            textViewRemainingTime.setText(String.format(getString(R.string.remaining_time_format), DateUtils.formatElapsedTime(workDemand.remainingTimeInSeconds)));
    }
}
