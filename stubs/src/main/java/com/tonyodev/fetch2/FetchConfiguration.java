// Stand-in for fetch2's FetchConfiguration (not served by any registry here): the namespace that groups downloads and listeners.
package com.tonyodev.fetch2;

import android.content.Context;

public class FetchConfiguration {

    final String namespace;

    private FetchConfiguration(String namespace) {
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }

    public static class Builder {
        private String namespace = "LibGlobalFetchLib";

        public Builder(Context context) {
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(namespace);
        }
    }
}
