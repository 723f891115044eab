/*
 * Abstract base bound by UploadRequest's TResponse type parameter.
 */
package com.lanvolia.core.data.network;

public abstract class UploadResponse extends NetworkResponse {}
