/*
 * Holds the binding-variable ids, of which only the catch-all id 0 exists.
 */
package com.drarovia.resources;

public class BR {
  public static final int _all = 0;
}
