/*
 * Keeps one shared adid and status pair on an instance that getInstance creates on first use.
 */
package com.rennonia.presentation.model.localevent;

public class ShareImgHelpEntity {
    private ShareImgHelpEntity() {
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String adid;

    private String status;

    private static ShareImgHelpEntity instance = null;

    public static ShareImgHelpEntity getInstance() {
        if (instance == null) {
            // Unlike the other singletons beside it, this one locks on its own class object.
            synchronized (ShareImgHelpEntity.class) {
                if (instance == null) {
                    instance = new ShareImgHelpEntity();
                }
            }
        }

        return instance;
    }

    /**
     * Overwrites both fields on the shared instance and returns it, so each call replaces the
     * previous pair. A caller that kept an earlier result sees the new values too, since it is the
     * same object.
     */
    public static ShareImgHelpEntity set(String adid, String status) {
        ShareImgHelpEntity.getInstance().setAdid(adid);
        ShareImgHelpEntity.getInstance().setStatus(status);
        return getInstance();
    }
}
