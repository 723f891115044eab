/*
 * Keeps one process-wide list of push notifications, newest first, and tells a single subscribed
 * ICheckMessage listener when to re-read it. Add and Unlock post the callback through a Handler
 * bound to the thread that first called GetInstance, so the listener runs there. While locked,
 * GetAll returns null and callbacks posted by Add are skipped; Unlock always posts one so queued
 * pushes get picked up. The list and the lock flag share the list's monitor.
 */
package com.lanvolia.lighthouse.helpers;

import android.os.Handler;

import com.lanvolia.lighthouse.entities.notification.PushNotificationContract;

import java.util.ArrayList;
import java.util.List;

public class NotificationSync {
    private static NotificationSync _instance;
    private List<PushNotificationContract> _pushes;
    private ICheckMessage _checkMessageListener;
    private boolean _locked;

    Handler pushHandler;

    private NotificationSync() {
        // new Handler() needs a Looper on the calling thread, so the first GetInstance call must
        // come from such a thread.
        pushHandler = new Handler();
        _pushes = new ArrayList<>();
    }

    public static NotificationSync GetInstance() {
        if (_instance == null) {
            _instance = new NotificationSync();
        }
        return _instance;
    }

    public void Subscribe(ICheckMessage listener) {
        _checkMessageListener = listener;
    }

    public void Add(PushNotificationContract push) {
        synchronized (_pushes) {
            _pushes.add(0, push);
        }
        pushHandler.post ( new Runnable () {
            @Override
            public void run () {
                if(!_locked) {
                    if (_checkMessageListener != null) _checkMessageListener.onCheckMessage();
                }
            }
        });
    }

    public List<PushNotificationContract> GetAll(){
        synchronized (_pushes) {
           // Returns the live list, not a copy; later Add, Remove and Clear calls change what
           // callers hold.
           return _locked ? null :_pushes;
        }
    }

    public void Clear(){
        synchronized (_pushes) {
            _pushes.clear();
        }
    }

    public void Remove(PushNotificationContract push){
        synchronized (_pushes) {
            _pushes.remove(push);
        }
    }

    public void Lock(){
        synchronized (_pushes) {
            _locked = true;
        }
    }

    public void Unlock(){
        synchronized (_pushes) {
            _locked = false;
            pushHandler.post ( new Runnable () {
                @Override
                public void run () {
                    if (_checkMessageListener != null) _checkMessageListener.onCheckMessage();
                }
            });
        }
    }

    public boolean IsLocked(){
        synchronized (_pushes) {
            return _locked;
        }
    }

    public void Dispose(){
        // The next GetInstance builds a fresh, empty instance with no listener, while references
        // to the old one keep working.
        _instance = null;
    }
}
