/*
 * Shows one porter work demand, received as a Serializable MobileWorkDemandContract extra, and
 * lets the user pick a new status, plus a reason when the chosen status needs one, and then save
 * the demand through the SaveWorkDemand service. start fills read-only text views from the porter
 * carried in the demand. The two click handlers open parameter selection dialogs and store their
 * results as extras on this activity's own Intent; that intent is the shared state that
 * isFormValid and onSaveButtonClick read back. Saving copies those selections onto the demand,
 * sends it, and finishes with RESULT_OK and the returned porter under RESULT_PORTER.
 */
package com.lanvolia.lighthouse.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.MyWorkListActivity;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.entities.protection.MobilePorterContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.ServiceMethods;

import java.util.List;

/**
 * Porter talebi üzerinde güncelleme yapmak için kullanılacak activity sınıfı.
 */
public class PorterDemandEditActivity extends BaseV2ActivityDemandEdit {

    /**
     * Extra item keyleri.
     */
    private static final String KEY_WORK_DEMAND = "work_demand";
    /**
     * Keys under which the user's current choices are kept on this activity's own Intent, next to
     * the incoming demand.
     */
    private static final String KEY_STATUS = "status";
    private static final String KEY_NOT_COMPLETE_REASON = "not_complete_reason";

    /**
     * Result extra key; it carries the saved demand's assignable work contract back to the caller.
     */
    public static final String RESULT_PORTER = "result_porter";

    /**
     * Bildirimi yapan personel bilgisini gösteren text view.
     */
    @BindView(R.id.activity_v2_porter_demand_edit_notifier_personnel_text)
    protected TextView textViewNotifierPersonnel;

    @BindView(R.id.activity_v2_porter_demand_edit_porter_no_text)
    protected TextView textViewPorterNo;

    /**
     * Porter tip bilgisini gösteren text view.
     */
    @BindView(R.id.activity_v2_porter_demand_edit_porter_type_text)
    protected TextView textViewPorterType;

    /**
     * Çıkış noktası bilgisini gösteren text view.
     */
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.activity_v2_porter_demand_edit_from_location_text)
    protected TextView textViewFromLocation;

    /**
     * Varış noktasını gösteren text view.
     */
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.activity_v2_porter_demand_edit_to_location_text)
    protected TextView textViewToLocation;

    /**
     * The date views show formatted JSON dates; the start, end and due views show a dash when the
     * value is empty.
     */
    @BindView(R.id.activity_v2_porter_demand_edit_demand_date_text)
    protected TextView textViewDemandDate;

    @BindView(R.id.activity_v2_porter_demand_edit_planned_date_text)
    protected TextView textViewPlannedDate;

    @BindView(R.id.activity_v2_porter_demand_edit_start_date_text)
    protected TextView textViewStartDate;

    @BindView(R.id.activity_v2_porter_demand_edit_end_date_text)
    protected TextView textViewEndDate;

    @BindView(R.id.activity_v2_porter_demand_edit_due_date_text)
    protected TextView textViewDueDate;

    /**
     * Shows whole minutes, which start derives from a value in seconds.
     */
    @BindView(R.id.activity_v2_porter_demand_edit_estimated_time_text)
    protected TextView textViewEstimatedTime;

    @BindView(R.id.activity_v2_porter_demand_edit_priority_text)
    protected TextView textViewPriority;

    @BindView(R.id.activity_v2_porter_demand_edit_note_text)
    protected TextView textViewNote;

    /**
     * Shows a dash when no personnel is assigned.
     */
    @BindView(R.id.activity_v2_porter_demand_assigned_personnel_name_text)
    protected TextView textViewAssignedPersonnelName;

    /**
     * Şu anki durumu gösteren text view.
     */
    @BindView(R.id.activity_v2_porter_demand_status_text)
    protected TextView textViewStatus;

    /**
     * İşin tamamlanmamasına sebep olan durum bilgisini gösteren text view.
     */
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.activity_v2_porter_demand_not_completed_reason_text)
    protected TextView textViewNotCompletedReason;

    /**
     * Shown or hidden as a whole by setSelectedStatus, so the reason text can only be tapped for
     * the status that needs it.
     */
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.activity_v2_porter_demand_not_completed_reason_layout)
    protected RelativeLayout layoutNotCompletedReason;

    /**
     * {@link PorterDemandEditActivity} açmak için gereken {@link Intent} nesnesini oluşturur.
     *
     * @param context {@link Context}
     * @param workDemand Spesifik bir {@link MobileWorkDemandContract} nesnesi güncellemek için gerekli nesne.
     * @return Oluşturulan {@link Intent} nesnesi.
     */
    public static Intent newIntent(@NonNull final Context context,
                                   @NonNull final MobileWorkDemandContract workDemand) {
        // The demand travels as the KEY_WORK_DEMAND extra and is read back by getWorkDemand
        // through getSerializableExtra.
        final Intent intent = new Intent(context, PorterDemandEditActivity.class);
        intent.putExtra(KEY_WORK_DEMAND, workDemand);

        return intent;
    }

    /**
     * İşlemi yapacak ekranın extra item olarak verdiği iş talebi bilgisini döndürür.
     *
     * @return İşlemi yapacak ekranın extra item olarak verdiği iş talebi bilgisi.
     */
    @NonNull
    private MobileWorkDemandContract getWorkDemand() {
        // Annotated NonNull, but this holds only when the activity was started with an intent
        // built by newIntent; without the extra it returns null.
        return (MobileWorkDemandContract) getIntent().getSerializableExtra(KEY_WORK_DEMAND);
    }

    /**
     * Güncelleme işleminin yapıldığı {@link MobilePorterContract} nesnesini döndürür.
     *
     * @return Güncelleme işleminin yapıldığı {@link MobilePorterContract} nesnesi.
     */
    @NonNull
    private MobilePorterContract getPorter() {
        // Casts the demand's assignable work to a porter, so a demand carrying any other kind of
        // work fails here with ClassCastException.
        return (MobilePorterContract) getWorkDemand().AssignableWorkContract;
    }

    /**
     * Seçilen durumu intent'e ekler.
     *
     * @param selectedStatus Seçilen durum bilgisi.
     */
    private void setSelectedStatus(@NonNull final MobileParameterContract selectedStatus) {
        // isFormValid and onSaveButtonClick read the choice from the intent; the status view is
        // updated to match, while the porter itself is left unchanged until save.
        getIntent().putExtra(KEY_STATUS, selectedStatus);

        textViewStatus.setText(selectedStatus.Name);

        // 3507: tamamlanamadı durumu, sebep seçimi gerektirir
        if (selectedStatus.SystemID == 3507) {
            // The reason row appears with nothing chosen yet, so the form stays invalid until a
            // reason is picked.
            layoutNotCompletedReason.setVisibility(View.VISIBLE);
        }
        else {
            // Switching to another status clears any earlier reason, so it is not sent with a
            // status that has no use for it. For example, choosing 3507, picking a reason and then
            // choosing another status leaves no reason extra.
            resetSelectedNotCompleteReason();
            layoutNotCompletedReason.setVisibility(View.GONE);
        }
    }

    /**
     * Intent'e eklenmiş durum bilgisini döndürür.
     *
     * @return Intent'e eklenmiş durum bilgisi.
     */
    @Nullable
    private MobileParameterContract getSelectedStatus() {
        return (MobileParameterContract) getIntent().getSerializableExtra(KEY_STATUS);
    }

    /**
     * Intent'e eklenmiş seçilen değeri sıfırlar.
     */
    private void resetSelectedNotCompleteReason() {
        // With the extra removed, getSelectedNotCompleteReason returns null again, and
        // onSaveButtonClick then skips the incompletion reason.
        getIntent().removeExtra(KEY_NOT_COMPLETE_REASON);

        textViewNotCompletedReason.setText("");
    }

    /**
     * Seçilen incomplete reason değerini intent'e ekler.
     *
     * @param notCompleteReasonParameter Seçilen incomplete reason değeri.
     */
    private void setSelectedNotCompleteReason(
            @NonNull final MobileParameterContract notCompleteReasonParameter) {
        // Replaces any earlier reason stored under the same key.
        getIntent().putExtra(KEY_NOT_COMPLETE_REASON, notCompleteReasonParameter);

        textViewNotCompletedReason.setText(notCompleteReasonParameter.Name);
    }

    /**
     * Intent'e ekli olan incomplete reason parametresini döndürür.
     *
     * @return Intent'e ekli olan incomplete reason parametresi.
     */
    @Nullable
    private MobileParameterContract getSelectedNotCompleteReason() {
        return (MobileParameterContract) getIntent().getSerializableExtra(KEY_NOT_COMPLETE_REASON);
    }

    /**
     * Ekrandaki form içeriklerinin validliğini check eder.
     *
     * @return Form içeriğiyle isteğin atıma hazır olup olmadığı.
     */
    private boolean isFormValid() {
        final MobileParameterContract selectedStatus = getSelectedStatus();

        // A status must be chosen, and when that status is 3507 a reason must be chosen as well.
        // No status gives false; 3507 without a reason gives false; 3507 with a reason, or any
        // other status, gives true.
        return selectedStatus != null && (selectedStatus.SystemID != 3507
                || getSelectedNotCompleteReason() != null);
    }

    @Override
    protected void start() {
        // Fills the views from the porter as it arrived, so the status view shows the current
        // status until a new one is picked. The notifier, type, location, priority and status
        // contracts are dereferenced without checks and must be non-null.
        final MobilePorterContract porter = getPorter();

        textViewNotifierPersonnel.setText(porter.NotifierPersonnelContract.ItemName);
        textViewPorterNo.setText(porter.No);
        textViewPorterType.setText(porter.PorterTypeContract.Name);
        textViewFromLocation.setText(porter.FromLocationContract.ItemName);
        textViewToLocation.setText(porter.ToLocationContract.ItemName);
        textViewDemandDate.setText(DateFunctions.ConvertJsonDateToStringDate(
                porter.DemandDate));
        textViewPlannedDate.setText(DateFunctions.ConvertJsonDateToStringDateWithoutTime(
                porter.PlannedDate));
        // Null or empty times show a dash and are never passed to the date converter.
        textViewStartDate.setText(StringUtil.isNullOrEmpty(porter.StartTime)
                ? "-" : DateFunctions.ConvertJsonDateToStringDate(porter.StartTime));
        textViewEndDate.setText(StringUtil.isNullOrEmpty(porter.EndTime)
                ? "-" : DateFunctions.ConvertJsonDateToStringDate(porter.EndTime));
        textViewDueDate.setText(StringUtil.isNullOrEmpty(porter.DueDate)
                ? "-" : DateFunctions.ConvertJsonDateToStringDate(porter.DueDate));
        // Integer division truncates: 150 seconds shows as 2 minutes and 59 seconds as 0.
        textViewEstimatedTime.setText(
                String.format(getString(R.string.estimatedTimeInMinutesFormat),
                        porter.EstimatedDurationInSeconds / 60));
        textViewPriority.setText(porter.PriorityContract.Name);
        textViewNote.setText(StringUtil.isNullOrEmpty(porter.Notes) ? "-" : porter.Notes);

        if (porter.AssignedPersonnelContract == null) {
            textViewAssignedPersonnelName.setText("-");
        }
        else {
            textViewAssignedPersonnelName.setText(porter.AssignedPersonnelContract.ItemName);
        }

        textViewStatus.setText(porter.StatusParameterContract.Name);
    }

    /**
     * The layout, main view and title resources are handed to BaseV2ActivityDemandEdit through
     * these overrides.
     */
    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.activity_v2_porter_demand_edit;
    }

    @Override
    @IdRes
    protected int getMainLayoutViewId() {
        return R.id.activity_v2_porter_demand_edit_main_layout;
    }

    @Override
    @StringRes
    protected int getTitleResourceId() {
        return R.string.porter;
    }

    /**
     * Passes the porter's current status ID together with the parameter group. The pick goes
     * through setSelectedStatus so that the reason row and the extras stay in step.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.activity_v2_porter_demand_status_text)
    protected void onStatusTextClick() {
        // 3181: porter talebinin seçilebilir durum parametreleri
        showParameterSelectionDialog(3181,
                getPorter().StatusParameterContract.ID, new ParameterSelectionListener() {
                    @Override
                    protected void onParameterSelected(
                            @NonNull final MobileParameterContract selectedParameter) {
                        setSelectedStatus(selectedParameter);
                    }
                });
    }

    /**
     * Uses the overload without a current ID; the pick only becomes the reason extra and leaves
     * the chosen status unchanged.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.activity_v2_porter_demand_not_completed_reason_text)
    protected void onNotCompletedReasonTextClick() {
        // 3182: porter işinin tamamlanamama sebebi parametreleri
        showParameterSelectionDialog(3182,
                new ParameterSelectionListener() {
                    @Override
                    protected void onParameterSelected(
                            @NonNull final MobileParameterContract selectedParameter) {
                        setSelectedNotCompleteReason(selectedParameter);
                    }
                });
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.activity_v2_porter_demand_save_button)
    protected void onSaveButtonClick() {
        // When the form is invalid, the click does nothing and shows no message.
        if (isFormValid()) {
            final MobileWorkDemandContract workDemand = getWorkDemand();

            final MobileParameterContract notCompletedReason = getSelectedNotCompleteReason();

            // The chosen status is set as NextStatusContract on the existing status contract
            // rather than replacing it; isFormValid ensures it is non-null here.
            workDemand.AssignableWorkContract.StatusParameterContract
                    .NextStatusContract = getSelectedStatus();

            // A reason is present only when the chosen status is 3507, because setSelectedStatus
            // clears it for any other status; only its ID is copied into a new holder.
            if (notCompletedReason != null) {
                ((MobilePorterContract) workDemand.AssignableWorkContract)
                        .IncompletionReasonContract = new MobileDataTypeHolderContract();

                ((MobilePorterContract) workDemand.AssignableWorkContract)
                        .IncompletionReasonContract.ID = notCompletedReason.ID;
            }

            // Sends the whole edited demand to SaveWorkDemand and expects MobileWorkDemandContract
            // objects back, which the receiver below handles as a list.
            execute(new DataConnector<>(ServiceMethods.SaveWorkDemand(), workDemand,
                    MobileWorkDemandContract.class),
                    new DataReceiver<MobileWorkDemandContract>() {
                        @Override
                        protected void onResponse(@NonNull final List<MobileWorkDemandContract> responseList) {
                            final Intent resultIntent = new Intent();
                            // Only the first item of the response is used, so the list must hold
                            // at least one demand.
                            resultIntent.putExtra(RESULT_PORTER, responseList.get(0).AssignableWorkContract);

                            // Sets the static flag on MyWorkListActivity before this screen
                            // closes.
                            MyWorkListActivity.RefreshFlag = true;

                            // Passes RESULT_OK and the result intent to the base class's finish
                            // overload.
                            finish(Activity.RESULT_OK, resultIntent);
                        }
                    });
        }
    }
}
