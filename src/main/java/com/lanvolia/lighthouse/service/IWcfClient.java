/*
 * An empty class with no fields, methods or behaviour of its own.
 */
package com.lanvolia.lighthouse.service;

public class IWcfClient {
}
