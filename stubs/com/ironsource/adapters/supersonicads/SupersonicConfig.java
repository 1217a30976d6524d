// Stand-in for the IronSource Supersonic adapter config (not the real SDK).
package com.ironsource.adapters.supersonicads;

/**
 * Supersonic 配置
 */
public class SupersonicConfig {

    private SupersonicConfig() {
    }

    public static SupersonicConfig getConfigObj() {
        return SupersonicConfigHolder.instance;
    }

    private static class SupersonicConfigHolder {
        private static final SupersonicConfig instance = new SupersonicConfig();
    }

    /**
     * The stand-in has no server-side callbacks; rewards always come through the client listeners.
     */
    public void setClientSideCallbacks(boolean clientSideCallbacks) {
    }
}
