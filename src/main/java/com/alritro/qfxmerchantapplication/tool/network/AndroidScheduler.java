/*
 * Adapts a Handler on the main Looper to RxJava 1: each worker posts its actions as Handler
 * messages tagged with the worker itself, so cancelling one action or the whole worker removes the
 * matching queued messages.
 */
package com.alritro.qfxmerchantapplication.tool.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * RxJava 1 scheduler that runs its actions on the main Looper through a Handler.
 */
public class AndroidScheduler extends Scheduler {
    private final Handler handler;

    private AndroidScheduler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Each call builds a new scheduler, but all of them post to the same main Looper.
     */
    public static Scheduler mainThread() {
        return new AndroidScheduler(new Handler(Looper.getMainLooper()));
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    private static class HandlerWorker extends Worker {
        private final Handler handler;
        private volatile boolean unsubscribed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Subscription schedule(Action0 action) {
            return schedule(action, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public Subscription schedule(final Action0 action, long delayTime, TimeUnit unit) {
            // After unsubscribe, new actions are dropped and an already-unsubscribed subscription
            // is returned.
            if (unsubscribed) {
                return Subscriptions.unsubscribed();
            }
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Rechecked at run time, since unsubscribe can come after the message was
                    // posted but before it runs.
                    if (!unsubscribed) {
                        action.call();
                    }
                }
            };
            Message message = Message.obtain(handler, runnable);
            // The worker is the token, so unsubscribe removes all of its pending actions.
            message.obj = this;
            // The delay is converted to milliseconds, so 2 SECONDS becomes 2000; zero queues the
            // action without delay.
            handler.sendMessageDelayed(message, unit.toMillis(delayTime));
            return Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    // Cancels only this one action's pending message and leaves the worker's other
                    // actions queued.
                    handler.removeCallbacks(runnable);
                }
            });
        }

        @Override
        public void unsubscribe() {
            unsubscribed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isUnsubscribed() {
            return unsubscribed;
        }
    }
}
