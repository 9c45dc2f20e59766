package app.core.common.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Where Rx work runs: network and disk work off the main thread, results on it.
 */
public class Scheduler {

    public io.reactivex.Scheduler io() {
        return Schedulers.io();
    }

    public io.reactivex.Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
