/*
 * Common bound type for the responses of parameter-service requests.
 */
package com.lanvolia.lighthouse.v3.data.parameter;

import com.lanvolia.lighthouse.v3.data.BaseResponse;

public abstract class ParameterResponse extends BaseResponse {
}
