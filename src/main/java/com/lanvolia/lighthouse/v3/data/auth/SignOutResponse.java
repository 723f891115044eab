/*
 * Sign-out reply with no fields beyond the inherited ExceptionMessage.
 */
package com.lanvolia.lighthouse.v3.data.auth;

import com.lanvolia.lighthouse.v3.data.NetworkResponse;

public class SignOutResponse extends NetworkResponse
{
}
