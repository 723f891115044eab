/*
 * Lets the user scan a mother's NFC tag and an infant's tag, look each up by tag ID through the
 * patient search service, and ask the service whether the two belong together. Tapping one of the
 * two read buttons picks which role the next tag fills. TagReceived searches, checks the returned
 * data type, stores the patient in _mother or _infant and shows the name. After each accepted or
 * empty lookup, CheckMatch runs with both stored patients. It shows a green check or a wrong mark,
 * or hides the mark while either patient is missing.
 */
package com.lanvolia.lighthouse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.entities.filter_contracts.MotherInfantMatchFilterContract;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.entities.patient.MotherInfantMatchResult;
import com.lanvolia.lighthouse.entities.search.MobileSearchFilterContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchTypes;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;

import java.util.ArrayList;
import java.util.List;

public class InfantMotherMatchActivity extends BaseNfcActivity {

    TextView _txtMother,_txtInfant;
    Button _btnMotherRead,_btnInfantRead;
    /**
     * Set only by the two read buttons, which turn one on and the other off; both start false, so
     * tags scanned before a button is tapped are ignored.
     */
    boolean _readMother ,_readInfant;
    ImageView _imgResult;

    /**
     * Last patients accepted for each role; they stay between scans, so a mother and an infant
     * read in either order can be compared.
     */
    MobilePatientContract _mother,_infant;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_infant_mother_match);
        SetMainLayout((LinearLayout)findViewById(R.id.layout_main_infant_mother_match));

        SetHeader((LinearLayout) findViewById(R.id.layout_header_view), HeaderTypes.ACTOR, getResources().getString(R.string.infantMotherMatch));
    }

    @Override
    public void TagReceived(String tagID, String nfcID, int tagType) {

        // The click handlers set one flag and clear the other, so only the branch for the mode
        // chosen by the last tap runs for a tag.
        if (_readMother || _readInfant) {
            if (_readMother){
                MobileSearchFilterContract filter = new MobileSearchFilterContract();
                filter.RelatedDataTypes = new ArrayList<Integer>();
                // mother person data type
                filter.RelatedDataTypes.add(1003);


                // The scanned tag ID is the search text, with an NFC search type; RelatedDataTypes
                // asks for the mother data type only.
                filter.SearchedText = tagID;
                filter.SetLastDetectionInfo = false;
                filter.SearchType = MobileSearchTypes.NFC;
                filter.SortByDistance =false;

                // Each Wait is matched by a Continue in both the success and the error callback,
                // so the indicator is released whatever the outcome.
                _indicator.Wait();

                DataConnector<MobilePatientContract> dataConnector = new DataConnector<>(ServiceMethods.GetPatientSearch(), filter, MobilePatientContract.class);
                dataConnector.Execute(new IDataReceived<MobilePatientContract>() {
                    @Override
                    public void DataReceived(List<MobilePatientContract> dataList) {
                        _indicator.Continue();

                        // Only the first result is used. A record that is not a mother shows a
                        // toast and returns early, keeping any earlier _mother and skipping
                        // CheckMatch. A null or empty list instead clears _mother, which makes
                        // CheckMatch hide the result image.
                        if (dataList!= null && dataList.size()>0){
                            MobilePatientContract item = dataList.get(0);

                            if (item.DataType != 1003){
                                ShowToast(getResources().getString(R.string.pleaseReadMotherTag));
                                return;
                            }

                            _mother = item;
                            _txtMother.setText(_mother.FullName);
                        }else{
                            _mother = null;
                            _txtMother.setText("");
                            ShowToast(getResources().getString(R.string.noItemFound));
                        }

                        // Runs after each accepted or empty lookup, so reading a new mother is
                        // checked again against the infant already stored.
                        CheckMatch(_mother, _infant);
                    }

                    @Override
                    public void ErrorRaised(String errorMessage) {
                        _indicator.Continue();
                        ShowToast(errorMessage);
                    }
                });
            }

            // Mirrors the mother branch with the infant data type, the baby toast, and the infant
            // field and text view.
            if (_readInfant){
                MobileSearchFilterContract filter = new MobileSearchFilterContract();
                filter.RelatedDataTypes = new ArrayList<Integer>();
                // infant person data type
                filter.RelatedDataTypes.add(1004);

                filter.SearchedText = tagID;
                filter.SetLastDetectionInfo = false;
                filter.SearchType = MobileSearchTypes.NFC;
                filter.SortByDistance =false;

                _indicator.Wait();

                DataConnector<MobilePatientContract> dataConnector = new DataConnector<>(ServiceMethods.GetPatientSearch(), filter, MobilePatientContract.class);
                dataConnector.Execute(new IDataReceived<MobilePatientContract>() {
                    @Override
                    public void DataReceived(List<MobilePatientContract> dataList) {
                        _indicator.Continue();

                        if (dataList!= null && dataList.size()>0){
                            MobilePatientContract item = dataList.get(0);

                            // A record of any other type, such as a mother tag read in infant
                            // mode, is rejected without touching the stored infant.
                            if (item.DataType != 1004){
                                ShowToast(getResources().getString(R.string.pleaseReadBabyTag));
                                return;
                            }

                            _infant = item;
                            _txtInfant.setText(_infant.FullName);
                        }else{
                            _infant = null;
                            _txtInfant.setText("");
                            ShowToast(getResources().getString(R.string.noItemFound));
                        }

                        CheckMatch(_mother, _infant);
                    }

                    @Override
                    public void ErrorRaised(String errorMessage) {
                        _indicator.Continue();
                        ShowToast(errorMessage);
                    }
                });
            }

        }


    }

    @Override
    protected void InitializeUI() {
        _txtMother = (TextView)findViewById(R.id.txt_infant_mother_match_mother);
        _txtInfant = (TextView)findViewById(R.id.txt_infant_mother_match_infant);
        _btnMotherRead = (Button)findViewById(R.id.btn_infant_mother_match_read_tag_mother);
        _btnInfantRead = (Button)findViewById(R.id.btn_infant_mother_match_read_tag_infant);
        _imgResult = (ImageView)findViewById(R.id.img_infant_mother_match_result);

        // Both buttons start gray, matching the starting state in which neither read flag is set.
        _btnInfantRead.setBackgroundColor(getResources().getColor(R.color.Row_Background_Gray));
        _btnMotherRead.setBackgroundColor(getResources().getColor(R.color.Row_Background_Gray));

        _btnMotherRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orange marks the active read mode. Setting _readMother and clearing _readInfant
                // keeps at most one mode on.
                _btnMotherRead.setBackgroundColor(getResources().getColor(R.color.Borda_Orange));
                _btnInfantRead.setBackgroundColor(getResources().getColor(R.color.Row_Background_Gray));

                _readMother = true;
                _readInfant = false;
            }
        });

        _btnInfantRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _btnMotherRead.setBackgroundColor(getResources().getColor(R.color.Row_Background_Gray));
                _btnInfantRead.setBackgroundColor(getResources().getColor(R.color.Borda_Orange));

                _readMother = false;
                _readInfant = true;
            }
        });
    }

    /**
     * Asks the match service about the pair only when both are known; otherwise it hides any
     * earlier result. Example: reading a mother, then an infant, sends one request after the
     * infant lookup. A later tag that finds no infant clears _infant and hides the image.
     */
    private void CheckMatch(MobilePatientContract mother, MobilePatientContract infant) {
        if (mother != null && infant != null){
            MotherInfantMatchFilterContract filter = new MotherInfantMatchFilterContract();
            filter.MotherContract = mother;
            filter.InfantContract = infant;

            _indicator.Wait();

            DataConnector<MotherInfantMatchResult> connector = new DataConnector<>(ServiceMethods.CheckMotherInfantMatch(), filter, MotherInfantMatchResult.class);
            connector.Execute(new IDataReceived<MotherInfantMatchResult>() {
                @Override
                public void DataReceived(List<MotherInfantMatchResult> dataList) {
                    _indicator.Continue();

                    // A null or empty result list, like an error, leaves the image unchanged; only
                    // the first result is read.
                    if (dataList!=null && dataList.size()>0){
                        MotherInfantMatchResult result = dataList.get(0);

                        // Matched picks the drawable. The image is made visible only after its
                        // background is set.
                        if (result.Matched){
                            _imgResult.setBackgroundResource(R.drawable.check_green);

                        }
                        else{
                            _imgResult.setBackgroundResource(R.drawable.wrong);
                        }

                        _imgResult.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void ErrorRaised(String errorMessage) {
                    _indicator.Continue();
                    ShowToast(errorMessage);
                }
            });
        }
        else{
            _imgResult.setVisibility(View.GONE);
        }
    }
}
