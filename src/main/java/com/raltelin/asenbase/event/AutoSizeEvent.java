/*
 * Field-less event that CustomAlertDialog posts just before showing itself.
 */
package com.raltelin.asenbase.event;

public class AutoSizeEvent {
}
