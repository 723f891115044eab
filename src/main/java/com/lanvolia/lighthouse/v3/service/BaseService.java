/*
 * Empty abstract base extended by the service classes; adds nothing.
 */
package com.lanvolia.lighthouse.v3.service;

public abstract class BaseService {

}
