/*
 * An account event that passes its event type to SdkEvent and carries the PlatformDef it concerns,
 * which can be set after construction.
 */
package com.brirator.core.common.event.login;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.event.SdkEvent;

public class SdkAccountEvent extends SdkEvent {

    public SdkAccountEvent(EventType eventType) {
        super(eventType);
    }

    /**
     * Package-private, so classes in this package can read and write it directly.
     */
    PlatformDef platformDef;

    public PlatformDef getPlatformDef() {
        return platformDef;
    }

    public void setPlatformDef(PlatformDef platformDef) {
        this.platformDef = platformDef;
    }
}
