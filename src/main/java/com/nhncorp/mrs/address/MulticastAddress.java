/*
 * Represents a multicast address, keyed on idc id and group id. It computes its hash once at
 * construction and again after setIDCid, and it caches the 16-byte form on the first toBytes call.
 * In that form the group id occupies the four bytes that unicast uses for the host.
 */
package com.nhncorp.mrs.address;

import com.nhncorp.mrs.IllegalMRSObjectException;

public final class MulticastAddress extends GroupAddress {
    private int hashCode;
    byte[] byteFormat = null;

    protected MulticastAddress(int idcID, long groupID) throws IllegalMRSObjectException {
        super(idcID, groupID);
        calcHashCode();
    }
    
    /**
     * Same formula as the anycast kind. For example, idc id 2 and group 5 give 37*17+2 = 631, then
     * 37*631+5 = 23352.
     */
    void calcHashCode() {
        int result = 17;
        result = 37 * result + idcId;
        result = (int)(37 * result + groupNo);
        hashCode = result;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        // Requiring exactly MulticastAddress keeps an anycast address with the same ids from
        // comparing equal.
        if (obj != null && obj.getClass() == MulticastAddress.class) {
            MulticastAddress n = (MulticastAddress)obj;
            if (n.getIdcId() == this.getIdcId() && n.getGroupId() == this.getGroupId()) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public void setIDCid(int idcid) {
        // Skips the constructor's range check; the cached byteFormat is cleared.
        idcId = idcid;
        // The hash includes the idc id, so it is refreshed before the cached bytes are dropped.
        calcHashCode();
        synchronized (this) {
            byteFormat = null;
        }
    }

    @Override
    public byte[] toBytes() {
        byte[] tmp = null;
        if (byteFormat != null) {
            // The cached array is returned itself, so every caller after the first receives the
            // same object.
            tmp = byteFormat;
        } else {
            tmp = makeBinaryFormAddress(Address.MULTICAST, groupNo, 0, 0);
            synchronized (this) {
                if (tmp != null)
                    byteFormat = tmp;
            }
        }
        
        return tmp;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(40);
        // Written as "M:idc:group:0:0:0". The parser needs only the first three fields and ignores
        // the padding.
        sb.append("M:")
          .append(getIdcId()).append(":")
          .append(getGroupId()).append(":")
          .append("0:0:0");
        return sb.toString();
    }
}
