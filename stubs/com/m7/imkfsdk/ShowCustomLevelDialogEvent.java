// Stand-in for the 7moor chat UI's leave-message event (not served).
package com.m7.imkfsdk;

public class ShowCustomLevelDialogEvent {
    public String peerId;

    public ShowCustomLevelDialogEvent(String peerId) {
        this.peerId = peerId;
    }
}
