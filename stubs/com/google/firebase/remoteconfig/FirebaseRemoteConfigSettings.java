// Stand-in for Firebase Remote Config (not the real SDK).
package com.google.firebase.remoteconfig;

/**
 * 远程配置的设置
 */
public class FirebaseRemoteConfigSettings {
    /** 默认最小拉取间隔（秒）：12 小时 */
    static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;

    /** 最小拉取间隔（秒） */
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long minimumFetchIntervalInSeconds = DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

        public Builder() {
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            // Negative values are kept in this stub, while the Firebase builder rejects them with
            // IllegalArgumentException.
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
