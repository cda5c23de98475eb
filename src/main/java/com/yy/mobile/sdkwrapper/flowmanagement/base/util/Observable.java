/*
 * Base for a subject that keeps a list of observers without repeats and pushes the string from
 * getChangeValue to each of them. Adding and removing lock on the list itself. Notifying copies
 * the list under that lock and calls the observers outside it, so an observer that adds or removes
 * observers during a round does not change who is notified in that round.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.util;

import java.util.ArrayList;
import java.util.List;

import tv.athena.util.FP;

public abstract class Observable {
    /**
     * The final reference is also the lock object for every change made here.
     */
    public final List<Observer> observers = new ArrayList<>();


    public void addObserver(Observer observer) {
        if (observer != null) {
            synchronized (observers) {
                if (!observers.contains(observer)) {
                    observers.add(observer);
                }
            }
        }
    }

    public void removeObserver(Observer observer) {
        if (observer != null) {
            synchronized (observers) {
                observers.remove(observer);
            }
        }
    }

    public void notifyObservers() {
        if (FP.empty(observers)) {
            return;
        }

        List<Observer> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        for (Observer observer : copy) {
            // getChangeValue is called once per observer, so observers can get different strings
            // if the value changes during the loop.
            observer.onChange(getChangeValue());
        }
    }

    public abstract String getChangeValue();
}
