// Stand-in for the vivo ad SDK, not the real one: it keeps what the game hands it and counts inits;
// a run answers for vivo through the callback it holds.
package com.vivo.mobilead.manager;

import android.app.Application;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();
    public String mediaId;
    public VInitCallback callback;
    public int inits;

    public static VivoAdManager getInstance() {
        return instance;
    }

    /**
     * Only records; the real SDK initialises and answers the callback.
     */
    public void init(Application application, String mediaId, VInitCallback callback) {
        this.mediaId = mediaId;
        this.callback = callback;
        inits++;
    }
}
