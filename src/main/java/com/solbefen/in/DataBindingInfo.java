/*
 * Declares an empty public class with no fields or methods.
 */
package com.solbefen.in;

public class DataBindingInfo {
}
