// Stand-in for fetch2rx's Convertible (not served by any registry here): the result of an RxFetch call, handed out as a Flowable.
package com.tonyodev.fetch2rx;

import io.reactivex.Flowable;

public class Convertible<T> {

    private final Flowable<T> flowable;

    Convertible(Flowable<T> flowable) {
        this.flowable = flowable;
    }

    public Flowable<T> asFlowable() {
        return flowable;
    }
}
