// Stand-in for RxFFmpeg's command runner (io.microshow.rxffmpeg.RxFFmpegInvoke). The real one
// runs ffmpeg from a native library, and there is no ffmpeg here: every command fails, reported
// before runCommand returns, or as the error of the Flowable.
package io.microshow.rxffmpeg;

import io.reactivex.Flowable;

public class RxFFmpegInvoke {

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress);

        void onCancel();

        void onError(String message);
    }

    static final String UNAVAILABLE = "ffmpeg is not available";

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private boolean debug;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public int runCommand(String[] command, IFFmpegListener listener) {
        if (listener != null) {
            listener.onError(UNAVAILABLE);
        }
        return -1;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.error(new UnsupportedOperationException(UNAVAILABLE));
    }
}
