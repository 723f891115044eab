/*
 * Opens a patient search screen chosen by the patienttype URI parameter, once BaseExtActivity has
 * handled login and authorization.
 */
package com.lanvolia.lighthouse.ext;

import android.content.Intent;
import android.net.Uri;

import com.lanvolia.lighthouse.v2.InfantSearchActivity;
import com.lanvolia.lighthouse.v2.MotherSearchActivity;
import com.lanvolia.lighthouse.v2.OperationPatientSearchActivity;

public class ExtAssignPatientTagActivity extends BaseExtActivity {

    private static final String PARAM_PATIENT_TYPE = "patienttype";

    /**
     * Requires a non-empty patienttype parameter in addition to the base checks.
     */
    @Override
    protected boolean hasRequiredParameters(Uri data) {
        boolean hasRequiredParameters = hasParameter(data, PARAM_PATIENT_TYPE);
        return hasRequiredParameters;
    }

    /**
     * A value that is not an integer, such as "abc", or any value other than the three codes
     * leaves intent null, so the base class ends with RESULT_CODE_FAILED_INVALID_PARAMETERS.
     */
    @Override
    protected Intent createRequestedIntent() {
        Intent intent = null;

        try {
            String patientTypeString = getParameter(PARAM_PATIENT_TYPE);
            int patientType = Integer.parseInt(patientTypeString);
            // person data type codes: operation patient, mother, infant
            if (patientType == 1002) {
                intent = OperationPatientSearchActivity.newIntent(this);
            } else if (patientType == 1003) {
                intent = MotherSearchActivity.newIntent(this);
            } else if (patientType == 1004) {
                intent = InfantSearchActivity.newIntent(this);
            }
        } catch (NumberFormatException e) {
        }

        return intent;
    }
}
