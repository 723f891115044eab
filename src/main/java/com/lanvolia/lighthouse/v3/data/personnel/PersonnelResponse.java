/*
 * Common bound type for the responses of personnel requests.
 */
package com.lanvolia.lighthouse.v3.data.personnel;

import com.lanvolia.lighthouse.v3.data.BaseResponse;

public abstract class PersonnelResponse extends BaseResponse {
}
