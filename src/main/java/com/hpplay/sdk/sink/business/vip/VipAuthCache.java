/*
 * Keeps, in one process-wide instance, the VIP auth entries last saved for each uid; every access
 * is synchronized on that instance.
 */
package com.hpplay.sdk.sink.business.vip;

import com.hpplay.sdk.sink.bean.cloud.VipAuthResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The VIP rights last granted, by uid.
 */
public class VipAuthCache {

    private static VipAuthCache sInstance;
    private final Map<String, List<VipAuthResultBean.VipAuthDataEntity.AuthInfo>> cache = new HashMap<>();

    public static synchronized VipAuthCache getInstance() {
        if (sInstance == null) {
            sInstance = new VipAuthCache();
        }
        return sInstance;
    }

    public synchronized void saveAuthInfo(String uid, List<VipAuthResultBean.VipAuthDataEntity.AuthInfo> authInfo) {
        // Stores a copy, and an empty list for null, so later changes to the caller's list do not
        // reach the cache.
        cache.put(uid, authInfo == null ? new ArrayList<>() : new ArrayList<>(authInfo));
    }

    public synchronized List<VipAuthResultBean.VipAuthDataEntity.AuthInfo> getAuthInfo(String uid) {
        List<VipAuthResultBean.VipAuthDataEntity.AuthInfo> list = cache.get(uid);
        // Returns a copy, empty for an unknown uid, so callers never get null or the cached list
        // itself.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
