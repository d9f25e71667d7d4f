/*
 * Empty event class; only its type carries meaning to a subscriber.
 */
package com.raltelin.asenbase.event;

public class CloseDialogEvent {
}
