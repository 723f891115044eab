/*
 * Discharges a mother who is found by scanning her NFC tag. TagReceived searches patients by the
 * tag ID, takes the first match and asks for confirmation. On yes, it tries to put the tag to
 * sleep through the NFC agent; if that does not succeed, it asks again before discharging anyway.
 * DischargePatient empties the patient's identity list, records the signed-in user as discharger
 * and saves the patient, closing the screen on success.
 */
package com.lanvolia.lighthouse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchFilterContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchTypes;
import com.lanvolia.lighthouse.middleware.nfc.agent.NfcAgent;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ErrorCodes;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.Acknowledge;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;

import java.util.ArrayList;
import java.util.List;

public class ActivitiyMotherDischarge extends BaseNfcActivity {

	TextView _txtMother;
	/**
	 * The patient being discharged; it is set from each search result and set again from the
	 * dialog's captured copy just before saving.
	 */
	MobilePatientContract _mother;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mother_discharge);
		SetMainLayout((LinearLayout) findViewById(R.id.layout_main_mother_discharge));
		SetHeader(
				(LinearLayout) findViewById(R.id.layout_header_view),
				HeaderTypes.ACTOR,
				getResources().getString(
						R.string.motherDischarge));
	}

	@Override
	public void TagReceived(String tagID, String NFCID, int tagType) {

		// hastadan gonderilen tag ile arama yap
		MobileSearchFilterContract filter = new MobileSearchFilterContract();
		filter.RelatedDataTypes = new ArrayList<Integer>();
		// patient data type
		filter.RelatedDataTypes.add(1003);
		// The search is limited to patients matched by this tag's ID, without updating last
		// detection info or sorting by distance.
		filter.SearchedText = tagID;
		filter.SetLastDetectionInfo = false;
		filter.SearchType = MobileSearchTypes.NFC;
		filter.SortByDistance = false;
		_indicator.Wait();

		DataConnector<MobilePatientContract> searchDataConnector = new DataConnector<MobilePatientContract>(
				ServiceMethods.GetPatientSearch(), filter,
				MobilePatientContract.class);

		searchDataConnector
				.Execute(new IDataReceived<MobilePatientContract>() {

					@Override
					public void DataReceived(List<MobilePatientContract> dataList) {
						_indicator.Continue();
						if (dataList != null && dataList.size() > 0) {
							// Only the first match is used, and temp is captured so the dialogs
							// below act on this patient even if a later tag read replaces _mother.
							final MobilePatientContract temp = dataList.get(0);
							_mother = temp;
							try {

								AlertDialog.Builder builder = new AlertDialog.Builder(
										ActivitiyMotherDischarge.this);
								builder.setTitle("");
								builder.setMessage(_mother.FullName
										+ ", "
										+ getResources().getString(
												R.string.wouldYouLikeToDischarge));
								builder.setPositiveButton(getResources()
										.getString(R.string.yes),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The tag counts as switched off only when Sleep
												// returns SUCCESS; any other result code or an
												// exception leaves this flag false.
												boolean isTagSwitchedOff = false;
												NfcAgent agent = GetAgent();
												try {
													Acknowledge response = agent
															.Sleep();
													if (response.ResultCode == ErrorCodes.SUCCESS) {
														isTagSwitchedOff = true;
													}
												} catch (Exception ex2) {
												}
												if (!isTagSwitchedOff) { // tag kapatilamadi; yine de taburcu edilsin mi sorulur
													try {
														// This second dialog lets the user discharge even
														// though the tag was not put to sleep; choosing no
														// closes it without saving.
														AlertDialog.Builder builder = new AlertDialog.Builder(
																ActivitiyMotherDischarge.this);
														builder.setTitle("");
														builder.setMessage(getResources()
																.getString(
																		R.string.tagNotClosed));
														builder.setPositiveButton(
														        getResources().getString(R.string.yes),
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(
                                                                            DialogInterface dialogInterface,
                                                                            int i) {
                                                                        _mother = temp;
                                                                        DischargePatient();
                                                                    }
                                                                });
														builder.setNegativeButton(
                                                                getResources().getString(R.string.no),
                                                                new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																	        DialogInterface dialogInterface,
                                                                            int i) {

																	}
																});
														builder.show();

													} catch (Exception ex3) {
													}

												} else { // tag kapandi; hastayi taburcu et
													_mother = temp;
													DischargePatient();
												}
											}
										});

								// Declining leaves both the patient and the tag unchanged.
								builder.setNegativeButton(
										getResources().getString(R.string.no),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialogInterface,
													int i) {

											}
										});
								builder.show();

							} catch (Exception e) {
							}
						} else {
							// An empty or null result only shows a toast, and the screen waits for
							// another tag.
							ShowToast(getResources().getString(
									R.string.noRegisteredPatientFound));
						}
					}

					@Override
					public void ErrorRaised(String userMessage) {
						_indicator.Continue();
						ShowToast(userMessage);
					}
				});
	}

	private void DischargePatient() {

		// A fresh empty list replaces the patient's identities, so the saved record carries no tag
		// identities.
		_mother.DataIdentityContractList = new ArrayList<>();
		_mother.DataIdentityContractList.clear();
		// Only the personnel ID is filled on the discharger.
		_mother.DischargerPersonnel = new MobileDataTypeHolderContract();
		_mother.DischargerPersonnel.ID = LighthouseContextContainer
				.getCurrent().getUser().getPersonnelId();
		_indicator.Wait();
		DataConnector<MobilePatientContract> _connector = new DataConnector<MobilePatientContract>(
				ServiceMethods.SavePatient(), _mother,
				MobilePatientContract.class);

		// Both callbacks release the wait. On error the screen stays open so the tag can be read
		// again, while success shows a confirmation and closes the screen.
		_connector.Execute(new IDataReceived<MobilePatientContract>() {
			@Override
			public void DataReceived(List<MobilePatientContract> dataList) {
				_indicator.Continue();
				ShowToast(getResources().getString(
						R.string.patientDischarged));
				finish();
			}

			@Override
			public void ErrorRaised(String userMessage) {
				_indicator.Continue();
				ShowToast(userMessage);
			}
		});

	}

	@Override
	protected void InitializeUI() {
		_txtMother = (TextView) findViewById(R.id.txt_mother_discharge);
	}
}
