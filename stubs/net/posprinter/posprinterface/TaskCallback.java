// Stand-in for the posprinter SDK's task callback (not served).
package net.posprinter.posprinterface;

public interface TaskCallback {
    void OnSucceed();

    void OnFailed();
}
