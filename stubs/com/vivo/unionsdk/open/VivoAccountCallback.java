// Stand-in for the vivo union SDK, not the real one.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String openId, String authToken, String userName);

    void onVivoAccountLogout(int statusCode);

    void onVivoAccountLoginCancel();
}
