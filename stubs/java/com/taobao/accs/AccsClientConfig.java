// Stand-in for the ACCS channel SDK (com.taobao.accs), written from this app's calls; no push network: the config only holds values.
package com.taobao.accs;

/**
 * Holds the ACCS client settings the app builds in PushHelper.preInit: app key, app secret and
 * config tag.
 */
public class AccsClientConfig {

    private final String appKey;
    private final String appSecret;
    private final String tag;

    private AccsClientConfig(Builder builder) {
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
        this.tag = builder.tag;
    }

    String getAppKey() {
        return appKey;
    }

    String getAppSecret() {
        return appSecret;
    }

    String getTag() {
        return tag;
    }

    /** Collects the settings; {@link #build()} makes the config. */
    public static class Builder {

        private String appKey;
        private String appSecret;
        private String tag;

        public Builder() {
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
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
