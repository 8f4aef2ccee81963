/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.NIMClient), which no registry here
 * serves. Only what the app calls: getService(AuthService.class), whose logout() signs out of
 * nothing, since no IM session exists.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;

public class NIMClient {
    private static final AuthService authService = new AuthService() {
        @Override
        public void logout() {
        }
    };

    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return clazz.cast(authService);
        }
        // Any other service class throws here, unlike the SDK, whose getService hands back an
        // implementation for each of its service interfaces.
        throw new IllegalArgumentException("no stand-in for " + clazz.getName());
    }
}
