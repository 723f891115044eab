/*
 * Base type that BaseRequest requires for its responses; it adds no fields.
 */
package com.lanvolia.lighthouse.v3.data;

public abstract class BaseResponse extends com.lanvolia.core.data.network.NetworkResponse
{
}
