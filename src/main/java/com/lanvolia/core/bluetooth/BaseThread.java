/*
 * Base for worker threads that take a typed callback handler at start, then run and cancel through
 * hooks that subclasses supply.
 */
package com.lanvolia.core.bluetooth;

public abstract class BaseThread<T extends BaseThreadHandler> extends Thread {
    private T handler;

    public synchronized void start(T handler) {
        // The handler is stored before the thread starts, so run passes whatever start(T) stored
        // to onRun.
        this.handler = handler;
        super.start();
    }

    @Override
    public void run() {
        onRun(handler);
    }

    public void cancel() {
        onCancel();
    }

    protected abstract void onRun(T handler);
    protected abstract void onCancel();
}
