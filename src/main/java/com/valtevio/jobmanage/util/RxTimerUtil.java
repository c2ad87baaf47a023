/*
 * Wraps RxJava delays, repeating ticks and a per-second countdown, delivering each emitted value
 * to an IRxNext callback on the Android main thread. Each helper subscribes at once and keeps its
 * Disposable in a static field set in onSubscribe. That stored reference is the only way cancel
 * can later stop it, and cancel disposes all three fields together.
 */
package com.valtevio.jobmanage.util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Each field holds only the latest subscription of its kind. Starting a second timer or countdown
 * replaces the reference without disposing the first; starting an interval disposes the running one.
 */
public class RxTimerUtil {
    private static Disposable mTimerDisposable, mIntervalDisposable, mCountdownDisposable;

    /**
     * Receives the emitted value: 0 for timer, 0, 1, 2 onward for the interval helpers, and 1 up
     * to countNum for countdown, which also passes countNum on error.
     */
    public interface IRxNext {
        void doNext(long number);
    }

    /***
     * 延迟多少毫秒后执行
     *
     * @param milliseconds    多少毫秒
     */
    public static void timer(long milliseconds, final IRxNext next) {
        // Emits a single 0 after the delay and then completes; with 2000 ms, doNext(0) runs on the
        // main thread about two seconds later unless cancel disposes it first.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so cancel can stop the timer before it fires.
                        mTimerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (next != null) {
                            next.doNext(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // cancel() disposes all three fields, so a failed timer also stops any
                        // running interval and countdown.
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        ResourceUtils.disposed(mTimerDisposable);
                    }
                });
    }


    /***
     * 每间隔多少毫秒后执行（就是每隔指定毫秒后就会重复执行）
     *
     * @param milliseconds     多少毫秒
     */
    public static void interval(long milliseconds, final IRxNext next) {
        // The first tick comes after one full period and the stream never completes by itself;
        // with 500 ms, values 0, 1, 2 arrive at 500, 1000 and 1500 ms until it is disposed.
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // interval and intervalImmediately share this field, so the one running is
                        // disposed before the field takes the new one, which cancel then reaches.
                        ResourceUtils.disposed(mIntervalDisposable);
                        mIntervalDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (next != null) {
                            next.doNext(aLong);
                        }
                    }

                    // An error ends the ticks without notifying the callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /***
     * 每间隔多少毫秒后执行。立即执行一次
     */
    public static void intervalImmediately(long milliseconds, final IRxNext next) {
        // An initial delay of 0 sends value 0 at once, then one value per period, so 500 ms gives
        // 0, 1, 2 at 0, 500 and 1000 ms.
        Observable.interval(0, milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ResourceUtils.disposed(mIntervalDisposable);
                        mIntervalDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (next != null) {
                            next.doNext(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /***
     * 倒计时
     *
     * @param countNum 单位秒
     */
    public static void countdown(final int countNum, final IRxNext next) {
        // Emits 1 through countNum once per second, starting after one second, then completes;
        // countNum 3 gives 1, 2, 3 at 1, 2 and 3 s, so seconds left equal countNum minus the
        // value.
        Observable.intervalRange(1, countNum, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCountdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (next != null) {
                            next.doNext(aLong);
                        }
                    }

                    // The callback receives countNum, the same value as the last normal tick, so
                    // the listener treats the countdown as finished before all timers are
                    // cancelled.
                    @Override
                    public void onError(Throwable e) {
                        if (next != null) {
                            next.doNext(countNum);
                        }
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        // Completion disposes only this countdown.
                        ResourceUtils.disposed(mCountdownDisposable);
                    }
                });
    }

    /***
     * 取消订阅
     */
    public static void cancel() {
        // Disposes each stored subscription but leaves the fields set; no method stops just one
        // kind.
        ResourceUtils.disposed(mTimerDisposable);
        ResourceUtils.disposed(mIntervalDisposable);
        ResourceUtils.disposed(mCountdownDisposable);
    }
}
