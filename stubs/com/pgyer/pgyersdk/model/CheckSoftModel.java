// Stand-in for the Pgyer SDK's CheckSoftModel (com.pgyer:analytics, not served here): the newest
// build as the update server describes it.
package com.pgyer.pgyersdk.model;

public class CheckSoftModel {
    private String buildVersion;
    private String buildVersionNo;
    private String buildUpdateDescription;
    private boolean needForceUpdate;
    private String downloadURL;

    public String getBuildVersion() {
        return buildVersion;
    }

    public String getBuildVersionNo() {
        return buildVersionNo;
    }

    public String getBuildUpdateDescription() {
        return buildUpdateDescription;
    }

    public boolean isNeedForceUpdate() {
        return needForceUpdate;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
