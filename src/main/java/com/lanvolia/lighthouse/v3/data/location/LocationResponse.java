/*
 * Common bound type for the responses of location requests.
 */
package com.lanvolia.lighthouse.v3.data.location;

import com.lanvolia.lighthouse.v3.data.BaseResponse;

public abstract class LocationResponse extends BaseResponse {
}
