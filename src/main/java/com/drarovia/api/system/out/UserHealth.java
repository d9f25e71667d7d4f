/*
 * Empty type with no fields or methods, so its instances carry no data.
 */
package com.drarovia.api.system.out;

public class UserHealth {

}
