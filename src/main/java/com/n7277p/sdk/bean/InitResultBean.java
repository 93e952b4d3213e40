/*
 * Holds the result of an SDK initialisation: app and SDK version strings, a pack state, and an
 * optional nested notice with its own ntp and url. Every field is a plain value set through a
 * setter and read back through a getter. toString prints all fields and nests the notice's own
 * toString.
 */
package com.n7277p.sdk.bean;

public class InitResultBean {

    private String app_version;
    private String pack_state;
    private String sdk_version;
    /**
     * May be null; toString then prints "notice=null".
     */
    private InitResultBean.Notice notice;

    public String getApp_version() {
        return this.app_version;
    }

    public InitResultBean.Notice getNotice() {
        return this.notice;
    }

    public String getPack_state() {
        return this.pack_state;
    }

    public String getSdk_version() {
        return this.sdk_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setNotice(InitResultBean.Notice notice) {
        this.notice = notice;
    }

    public void setPack_state(String pack_state) {
        this.pack_state = pack_state;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes even when null, so an empty bean prints
        // app_version='null'.
        return "InitResult{" +
                "app_version='" + app_version + '\'' +
                ", pack_state='" + pack_state + '\'' +
                ", sdk_version='" + sdk_version + '\'' +
                ", notice=" + notice +
                '}';
    }

    /**
     * Static nested class, so a Notice can be created without an enclosing InitResultBean.
     */
    public static class Notice {
        private String ntp;
        private String url;

        public String getNtp() {
            return this.ntp;
        }

        public String getUrl() {
            return this.url;
        }

        public void setNtp(String ntp) {
            this.ntp = ntp;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Notice{" +
                    "ntp='" + ntp + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
