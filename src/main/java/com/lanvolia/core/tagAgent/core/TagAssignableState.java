/*
 * Results of Agent.isAssignable, which are decided in order; that method never returns UNKNOWN.
 */
package com.lanvolia.core.tagAgent.core;

public enum TagAssignableState {
    UNKNOWN,
    WRONG_TAG_TYPE,
    NOT_NEW,
    NOT_HEALTHY,
    LOW_BATTERY,
    OK
}
