// Stand-in for the ACCS channel SDK (com.taobao.accs), written from this app's calls; no push network: the config only holds values.
package com.taobao.accs;

/**
 * Holds the ACCS client settings the app builds in PushHelper.preInit: the config tag (the app key
 * and secret sign in to a push network, which this stand-in does not have).
 */
public class AccsClientConfig {

    private final String tag;

    private AccsClientConfig(Builder builder) {
        this.tag = builder.tag;
    }

    String getTag() {
        return tag;
    }

    /** Collects the settings; {@link #build()} makes the config. */
    public static class Builder {

        private String tag;

        public Builder() {
        }

        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public AccsClientConfig build() {
            return new AccsClientConfig(this);
        }
    }
}
