// Stand-in for the Facebook SDK (not the real SDK).
package com.facebook;

/**
 * Facebook 操作异常
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
