/*
 * Holds the manifest requirements for one store: a store id, a minimum SDK version, and lists of
 * permission, activity, service and receiver names. Each setter keeps the list reference it is
 * given, and each getter returns that same list. A change made through either reference is
 * therefore seen through the other.
 */
package com.ixrorio.hsp.payment.core.model;

import com.ixrorio.hsp.payment.core.constant.StoreId;

import java.util.List;

public class ManifestInfo {
    private StoreId storeId;

    /**
     * Stays 0 until setMinSdkVersion is called.
     */
    private int minSdkVersion;
    private List<String> permissions;
    private List<String> activities;
    private List<String> services;
    private List<String> receivers;
    
    public List<String> getActivities() {
        return activities;
    }
    
    public int getMinSdkVersion() {
        return minSdkVersion;
    }
    
    public List<String> getPermissions() {
        return permissions;
    }
    
    public List<String> getReceivers() {
        return receivers;
    }
    
    public List<String> getServices() {
        return services;
    }
    
    public StoreId getStoreId() {
        return storeId;
    }
    
    public void setActivities(List<String> activities) {
        this.activities = activities;
    }
    
    public void setMinSdkVersion(int minSdkVersion) {
        this.minSdkVersion = minSdkVersion;
    }
    
    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }
    
    public void setReceivers(List<String> receivers) {
        this.receivers = receivers;
    }
    
    public void setServices(List<String> services) {
        this.services = services;
    }
    
    public void setStoreId(StoreId storeId) {
        this.storeId = storeId;
    }
    
    /**
     * Overrides Object.toString even without the annotation. The lists print through their own
     * toString, and unset fields print as null.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ManifestInfo [storeId=").append(storeId)
                .append(", minSdkVersion=").append(minSdkVersion)
                .append(", permissions=").append(permissions)
                .append(", activities=").append(activities)
                .append(", services=").append(services)
                .append(", receivers=").append(receivers)
                .append("]");
        return builder.toString();
    }
}
