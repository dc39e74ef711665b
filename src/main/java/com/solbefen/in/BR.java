/*
 * Integer ids for the binding variables the generated bindings and mapper use.
 */
package com.solbefen.in;

public class BR {
    public static final int _all = 0;
    public static final int viewmodel = 1;
}
