/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvolia.lighthouse.functions;

public class Store {
}
