/*
 * Represents a unicast address made of an idc id, an IPv4 host, a 16-bit sequence number and an
 * unsigned 32-bit instance number. The constructor checks the numeric ranges, and hashCode
 * computes the hash lazily on first use. toBytes packs the host octets into an int, passes the
 * fields to makeBinaryFormAddress and caches the result until setIDCid clears it.
 */
package com.nhncorp.mrs.address;

import com.nhncorp.mrs.IllegalMRSObjectException;

import java.net.InetAddress;

public final class UnicastAddress extends Address {
    byte[] byteFormat = null;
    /**
     * Zero means the hash is not yet computed. A field combination that really hashes to 0 is
     * therefore recomputed on every call, with the same result.
     */
    private volatile int hashCode = 0;
    private final InetAddress inetAddress;
    private final int sequenceNo;
    private final long instanceNo;
    
    /*package*/ UnicastAddress(int idcID, InetAddress hostID, int sequenceNo, long instanceNo) throws IllegalMRSObjectException {
        super(idcID);
        if (sequenceNo < 0 || sequenceNo > 0xffff) {
            if(log.isErrorEnabled()) {
                log.error("sequenceID out of range; sequenceID=" + sequenceNo);
            }
            throw new IllegalMRSObjectException("sequenceID out of range");
        }
        if (instanceNo < 0 || instanceNo > 0xffffffffL) {
            if(log.isErrorEnabled()) {
                log.error("instanceID out of range; instanceiD=" + instanceNo);
            }
            throw new IllegalMRSObjectException("instanceID out of range");
        }
        this.inetAddress = hostID;
        this.sequenceNo = sequenceNo;
        this.instanceNo = instanceNo;
    }
    
    /**
     * Leaves out idc id, as equals does.
     */
    void calcHashCode(){
        int result = 17;
        result = 37 * result + inetAddress.hashCode();
        result = 37 * result + sequenceNo;
        result = (int)(37 * result + instanceNo);
        hashCode = result;
    }
    
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        // The host is compared last, through InetAddress.equals, only after the cheaper numeric
        // fields match.
        if (obj != null && obj.getClass() == this.getClass()) {
            UnicastAddress n = (UnicastAddress)obj;
            if (n.getSequenceNo() == sequenceNo && n.getInstanceNo() == instanceNo) {
                result = (n.getHostID()).equals(inetAddress);
            }
        }
        return result;
    }
    
    public InetAddress getHostID() {
        return inetAddress;
    }
    
    public long getInstanceNo() {
        return instanceNo;
    }
    
    public int getSequenceNo() {
        return sequenceNo;
    }
    
    @Override
    public int hashCode() {
        if(hashCode == 0) {
            calcHashCode();
        }
        return hashCode;
    }
    
    @Override
    public void setIDCid(int idcid) {
        idcId = idcid;
        // The hash leaves out the idc id, so only the cached byteFormat is cleared.
        synchronized (this) {
            byteFormat = null;
        }
    }

    @Override
    public byte[] toBytes() {
        byte[] tmp = null;
        if (byteFormat != null) {
            tmp = byteFormat;
        } else {
            byte[] rawAddress = inetAddress.getAddress();
            int hostID = (rawAddress[3] & 0xff)<<24
                        |(rawAddress[2] & 0xff)<<16
                        |(rawAddress[1] & 0xff)<<8
                        |rawAddress[0] & 0xff;
            tmp = makeBinaryFormAddress(Address.UNICAST, hostID, sequenceNo, instanceNo);
            synchronized (this) {
                if (tmp != null)
                    byteFormat = tmp;
            }
        }
        return tmp;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        // Produces "U:idc:ip:sequence:instance:0". createAddress(String) reads the first five
        // fields and ignores the trailing zero.
        sb.append("U:")
          .append(getIdcId()).append(":")
          .append(inetAddress.getHostAddress()).append(":")
          .append(getSequenceNo()).append(":")
          .append(getInstanceNo()).append(":")
          .append("0");
        return sb.toString();
    }
}
