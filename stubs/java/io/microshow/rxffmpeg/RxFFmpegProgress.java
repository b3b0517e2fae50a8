// Stand-in for RxFFmpeg's progress item (io.microshow.rxffmpeg.RxFFmpegProgress).
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {

    public int progress;
}
