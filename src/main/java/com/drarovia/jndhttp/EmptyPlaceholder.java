/*
 * An empty public class with no declared members.
 */
package com.drarovia.jndhttp;

public class EmptyPlaceholder {}
