// Stand-in for the posprinter SDK's bitmap conversion types (not served).
package net.posprinter.utils;

public class BitmapToByteData {
    public enum BmpType {
        /** A pixel darker than the middle grey prints as a dot. */
        Threshold
    }
}
