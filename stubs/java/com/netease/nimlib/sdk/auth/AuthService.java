/*
 * Stand-in for the NetEase IM SDK's sign-in service (com.netease.nimlib.sdk.auth.AuthService).
 * Only the member the app calls.
 */
package com.netease.nimlib.sdk.auth;

public interface AuthService {
    void logout();
}
