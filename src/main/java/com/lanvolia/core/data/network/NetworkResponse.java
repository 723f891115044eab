/*
 * Abstract base for responses produced through NetworkRequest and its subclasses.
 */
package com.lanvolia.core.data.network;

import com.lanvolia.core.data.Response;

public abstract class NetworkResponse extends Response {}
