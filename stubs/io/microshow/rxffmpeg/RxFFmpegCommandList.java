// Stand-in for RxFFmpeg's command builder (not served).
package io.microshow.rxffmpeg;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts empty, whereas the library's list already begins with ffmpeg and -y.
 */
public class RxFFmpegCommandList {
    private final List<String> args = new ArrayList<>();

    public RxFFmpegCommandList append(String arg) {
        args.add(arg);
        return this;
    }

    public String[] build() {
        return args.toArray(new String[0]);
    }
}
