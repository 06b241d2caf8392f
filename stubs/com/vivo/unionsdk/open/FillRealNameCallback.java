// Stand-in for the vivo union SDK, not the real one.
package com.vivo.unionsdk.open;

public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
