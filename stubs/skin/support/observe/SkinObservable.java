// Stand-in for skin-support's SkinObservable (not served): the observers told of a skin change.
package skin.support.observe;

import java.util.ArrayList;
import java.util.List;

public class SkinObservable {
    private final List<SkinObserver> observers = new ArrayList<>();

    public synchronized void addObserver(SkinObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void deleteObserver(SkinObserver observer) {
        observers.remove(observer);
    }

    /** calls every observer registered now; an observer may (un)register others meanwhile */
    public void notifyUpdateSkin(Object arg) {
        SkinObserver[] snapshot;
        synchronized (this) {
            snapshot = observers.toArray(new SkinObserver[0]);
        }
        for (SkinObserver observer : snapshot) {
            observer.updateSkin(this, arg);
        }
    }
}
