// Stand-in for fetch2rx's RxFetch (not served by any registry here): Fetch whose enqueue starts the download and emits the
// accepted Request; progress and results go to the FetchListeners (see Fetch).
package com.tonyodev.fetch2rx;

import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.Request;

import io.reactivex.Flowable;

public class RxFetch extends Fetch {

    private RxFetch(FetchConfiguration configuration) {
        super(configuration);
    }

    public Convertible<Request> enqueue(Request request) {
        start(request);
        return new Convertible<>(Flowable.just(request));
    }

    public static final class Impl {
        private Impl() {
        }

        public static RxFetch getRxInstance(FetchConfiguration configuration) {
            return new RxFetch(configuration);
        }
    }
}
