// Stand-in for the IronSource Supersonic adapter config (not the real SDK).
package com.ironsource.adapters.supersonicads;

/**
 * Supersonic 配置
 */
public class SupersonicConfig {

    /** 是否开启客户端回调 */
    private boolean clientSideCallbacks;

    private SupersonicConfig() {
    }

    public static SupersonicConfig getConfigObj() {
        return SupersonicConfigHolder.instance;
    }

    private static class SupersonicConfigHolder {
        private static final SupersonicConfig instance = new SupersonicConfig();
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        this.clientSideCallbacks = clientSideCallbacks;
    }

    public boolean isClientSideCallbacks() {
        return clientSideCallbacks;
    }
}
