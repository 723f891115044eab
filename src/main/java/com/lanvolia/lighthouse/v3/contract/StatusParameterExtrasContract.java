/*
 * Empty base type for status extras; subclasses add the actual fields.
 */
package com.lanvolia.lighthouse.v3.contract;

public class StatusParameterExtrasContract extends ContractBase {
}
