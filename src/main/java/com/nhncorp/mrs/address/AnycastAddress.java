/*
 * Represents an anycast address, identified by idc id and group id. It caches its hash at
 * construction and recomputes it whenever setIDCid changes the idc id. It builds its binary form
 * lazily through makeBinaryFormAddress, with the group id in the host slot and zeros for sequence
 * and instance.
 */
package com.nhncorp.mrs.address;

import com.nhncorp.mrs.IllegalMRSObjectException;

public final class AnycastAddress extends GroupAddress {
    private int hashCode;
    byte[] byteFormat = null;

    protected AnycastAddress(int idcID, long groupID) throws IllegalMRSObjectException {
        super(idcID, groupID);
        calcHashCode();
    }

    /**
     * Example: idc id 1 and group 2 give 37*17+1 = 630, then 37*630+2 = 23312. The cast keeps the
     * low 32 bits of the long sum.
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
        // The exact class check means a MulticastAddress with the same ids is never equal to this
        // one.
        if (obj != null && obj.getClass() == AnycastAddress.class) {
            AnycastAddress n = (AnycastAddress)obj;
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
        // Bypasses the 14-bit range check of the constructor; the cached byteFormat is cleared.
        idcId = idcid;
        // The idc id is part of the hash, so the hash must be recomputed.
        calcHashCode();
        synchronized (this) {
            byteFormat = null;
        }
    }

    @Override
    public byte[] toBytes() {
        byte[] tmp = null;
        // Later calls return the same cached array object rather than a fresh copy.
        if (byteFormat != null) {
            tmp = byteFormat;
        } else {
            tmp = makeBinaryFormAddress(Address.ANYCAST, groupNo, 0, 0);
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
        // The three trailing zeros pad the string to six fields. createAddress(String) reads only
        // the first three.
        sb.append("A:")
          .append(getIdcId()).append(":")
          .append(getGroupId()).append(":")
          .append("0:0:0");
        return sb.toString();
    }
}
