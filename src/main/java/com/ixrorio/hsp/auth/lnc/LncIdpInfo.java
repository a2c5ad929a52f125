/*
 * Wraps one identity-provider entry from a LNC map, reading the channelId, channelSecret, memo and
 * clientId keys once at construction; createIntance is the only way to build it.
 */
package com.ixrorio.hsp.auth.lnc;

import com.ixrorio.hsp.util.Log;

import java.util.Map;

/**
 *	idp 제공 정보
 */
public class LncIdpInfo {
	private static final String TAG = "LncIdpInfo";

 	private final String id;
    private final String secret;
    private String reserved;
    private final String clientId;
    
    /**
     * A missing key leaves its field null; a value that is not a String throws ClassCastException.
     */
    private LncIdpInfo(Map<String, Object> provider) {
    	id  = (String)provider.get("channelId");
    	secret = (String)provider.get("channelSecret");
    	reserved = (String)provider.get("memo");
    	clientId = (String)provider.get("clientId");
    }

    /**
     * idp Infomation 객체 생성
     * @param provider idp 정보 Map
     * @return 생성된 객체, 실패 시 null
     */
    static LncIdpInfo createIntance(Map<String, Object> provider) {
        LncIdpInfo instance = null;
        // Catches that exception, or a NullPointerException from a null map, logs it and returns
        // null, so callers must check the result.
        try {
            instance = new LncIdpInfo(provider);
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        return instance;
    }

    public String getClientId() {
		return clientId;
	}
    public String getId() {
        return id;
    }

    public String getReserved() {
        return reserved;
    }
    
    public String getSecret() {
    	return secret;
    }
}
