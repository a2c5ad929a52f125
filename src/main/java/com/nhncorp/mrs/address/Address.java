/*
 * Defines the base of the three address kinds. It holds the 14-bit idc id that every subclass
 * shares and builds the 16-byte little-endian binary form that subclasses return from toBytes. The
 * first two bytes pack the idc id above a two-bit cast type, so the type codes 1 to 3 sit in the
 * low bits.
 */
package com.nhncorp.mrs.address;

import com.nhncorp.mrs.IllegalMRSObjectException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class Address {
    public static final int BINARY_ADDRESS_SIZE = 16;

    protected static final int UNICAST = 1;
    protected static final int MULTICAST = 2;
    protected static final int ANYCAST = 3;

    protected static final Log log = LogFactory.getLog(Address.class);

    protected int idcId;

    protected Address(int idcId) throws IllegalMRSObjectException {
        // 0x3fff is the largest value that fits in 14 bits, leaving the low two bits of the
        // leading short for the cast type.
        if(idcId < 0 || idcId > 0x3fff) {
            if(log.isErrorEnabled()) {
                log.error(new StringBuilder(40).append("cannot create Address. idcID is out of range; idcID=").append(idcId));
            }
            throw new IllegalMRSObjectException("cannot create Address. idcID out of range");
        }
        this.idcId = idcId;
    }

    public int getIdcId() {
        return idcId;
    }

    /**
     * Returns null, after logging, when castingType is not 1 to 3. Bytes left unwritten stay zero,
     * so group addresses fill only the first six bytes. Example: idc id 5 with unicast gives
     * (5<<2)|1 = 21, stored first as the bytes 15 00 in hex.
     */
    protected byte[] makeBinaryFormAddress(int castingType, long hostId, int sequence_no, long instance_no) {
        byte[] binaryAddress = null;

        if (castingType < UNICAST || castingType > ANYCAST) {
            if(log.isErrorEnabled()){
                log.error("incorrent catingType; castingType="+castingType);
            }
        } else {
            ByteBuffer buffer = ByteBuffer.allocate(BINARY_ADDRESS_SIZE);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putShort((short)((idcId<<2 | castingType) & 0xffff));
            buffer.putInt((int) (hostId & 0xffffffffL));
            switch (castingType) {
            case UNICAST:
                buffer.putShort((short)(sequence_no & 0xffff));
                buffer.putInt((int) (instance_no & 0xffffffffL));
                break;
            case MULTICAST:
            case ANYCAST:
                break;
            }
            binaryAddress = buffer.array();
        }
        return binaryAddress;
    }

    public abstract void setIDCid(int idcid);

    public abstract byte[] toBytes();
}
