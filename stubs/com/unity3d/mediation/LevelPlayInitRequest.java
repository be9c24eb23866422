// Stand-in for LevelPlay's com.unity3d.mediation.LevelPlayInitRequest (ad service, not served): the app
// key to initialise with.
package com.unity3d.mediation;

public class LevelPlayInitRequest {

    private final String appKey;

    private LevelPlayInitRequest(String appKey) {
        this.appKey = appKey;
    }

    public static class Builder {

        private final String appKey;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest(appKey);
        }
    }
}
