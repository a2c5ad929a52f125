/*
 * Converts between addresses and their two external forms: a colon-separated string and the
 * 16-byte binary layout written by Address.makeBinaryFormAddress. Both parsers first check the
 * format, then pull out the idc id and the type-specific fields. They hand those to the three
 * factory methods, whose constructors repeat the range checks. Every failure is logged and raised
 * as IllegalMRSObjectException. Strings produced by the subclasses' toString and arrays produced
 * by toBytes can be fed back in to rebuild an equal address.
 */
package com.nhncorp.mrs.address;

import com.nhncorp.mrs.IllegalMRSObjectException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AddressUtil {

    private static Log log = LogFactory.getLog(AddressUtil.class);

    AddressUtil() {
    }

    public static Address createAddress(String stringFormAddress) throws IllegalMRSObjectException {
        Address address = null;
        int addressType = -1;

        // StringTokenizer treats adjacent colons as one separator and drops empty tokens, so
        // "U::3" yields only the two tokens "U" and "3".
        StringTokenizer tokenizer = new StringTokenizer(stringFormAddress, ":");
        int tokenNum = tokenizer.countTokens();
        String token = tokenizer.nextToken();

        if (token.equals("U") || token.equals("u")) {
            addressType = Address.UNICAST;
            // Only a minimum count is enforced. Tokens after the required ones are never read,
            // which lets the trailing zeros that toString appends parse back.
            if(tokenNum < 5) {
                if(log.isErrorEnabled()) {
                    log.error(new StringBuilder(40).append("invalid unicast address format; string=").append(stringFormAddress));
                }
                throw new IllegalMRSObjectException("invalid unicast address format");
            }
        } else if (token.equals("M") || token.equals("m")) {
            addressType = Address.MULTICAST;
            if(tokenNum<3) {
                if(log.isErrorEnabled()) {
                    log.error(new StringBuilder(40).append("invalid multicast address format=").append(stringFormAddress));
                }
                throw new IllegalMRSObjectException("invalid multicast address format");
            }
        } else if (token.equals("A") || token.equals("a")) {
            addressType = Address.ANYCAST;
            if(tokenNum<3) {
                if(log.isErrorEnabled()) {
                    log.error(new StringBuilder(40).append("invalid anycast address format; string=").append(stringFormAddress));
                }
                throw new IllegalMRSObjectException("invalid anycast address format");
            }
        } else {
            if(log.isErrorEnabled()) {
                log.error(new StringBuilder(40).append("invalid address format; string=").append(stringFormAddress));
            }
            throw new IllegalMRSObjectException("invalid address format");
        }

        token = tokenizer.nextToken();
        int idc_id = -1;
        try {
            idc_id = Integer.parseInt(token);
            // Repeats the Address constructor's 14-bit limit here so that the log names the
            // offending value before any object is built.
            if (idc_id < 0 || idc_id > 0x3fff) {
                if(log.isErrorEnabled()) {
                    log.error(new StringBuilder(40).append("IDC ID out of range; idcID=").append(idc_id));
                }
                throw new IllegalMRSObjectException("IDC ID out of range");
            }
        } catch (NumberFormatException e) {
            if(log.isErrorEnabled()) {
                log.error(new StringBuilder(40).append("invalid IDC ID format; token=").append(token));
            }
            throw new IllegalMRSObjectException("invalid IDC ID format");
        }

        token = tokenizer.nextToken();

        if (addressType == Address.UNICAST) {
            InetAddress inetAddress;
            try {
                // getByName accepts an IP literal and also a host name, which it resolves through
                // the platform resolver.
                inetAddress = InetAddress.getByName(token);
            } catch (UnknownHostException e) {
                if(log.isErrorEnabled()) {
                    log.error(new StringBuilder(40).append("invalid host IP address format; token=")
                                                   .append(stringFormAddress));
                }
                throw new IllegalMRSObjectException("invalid address format; incorrect IP address format");
            }

            token = tokenizer.nextToken();
            int sequence_no = -1;
            try {
                sequence_no = Integer.parseInt(token);
                // The sequence number must fit the two bytes it gets in the binary form.
                if (sequence_no < 0 || sequence_no > 0xffff) {
                    if(log.isErrorEnabled()) {
                        log.error(new StringBuilder(40).append("sequenceID out of range; sequenceID=").append(sequence_no));
                    }
                    throw new IllegalMRSObjectException("sequenceID out of range");
                }
            } catch (NumberFormatException e) {
                if(log.isErrorEnabled()) {
                    log.error(new StringBuilder(40).append("invalid sequenceID format; token=").append(token));
                }
                throw new IllegalMRSObjectException("invalid sequenceID format");
            }

            token = tokenizer.nextToken();
            long instance_no = -1;
            try {
                instance_no = Long.parseLong(token);
                // The instance number is kept as an unsigned 32-bit value in a long, so the valid
                // range is 0 to 4294967295.
                if (instance_no < 0 || instance_no > 0xffffffffL) {
                    if(log.isErrorEnabled()) {
                        log.error(new StringBuilder(40).append("instanceID out of range; instanceID=").append(instance_no));
                    }
                    throw new IllegalMRSObjectException("instanceID out of range");
                }
            } catch (NumberFormatException e) {
                if(log.isErrorEnabled()) {
                    log.error(new StringBuilder(40).append("invalid instanceID format; token=").append(token));
                }
                throw new IllegalMRSObjectException("invalid instanceID format");
            }
            address = createUnicastAddress(idc_id, inetAddress, sequence_no, instance_no);
        } else if (addressType == Address.ANYCAST || addressType == Address.MULTICAST) {
            long group_id = -1;
            try {
                group_id = Long.parseLong(token);
                // Zero is rejected as well, matching the GroupAddress constructor, so a group id
                // runs from 1 to 0xffffffff.
                if (group_id <= 0L || group_id > 0xffffffffL) {
                    if(log.isErrorEnabled()) {
                        log.error(new StringBuilder(40).append("groupID out of range; groupID=").append(group_id));
                    }
                    throw new IllegalMRSObjectException("groupID out of range");
                }
            } catch (NumberFormatException e) {
                if(log.isErrorEnabled()) {
                    log.error(new StringBuilder(40).append("invalid groupID format; token=").append(token));
                }
                throw new IllegalMRSObjectException("invalid groupID format");
            }
            if (addressType == Address.ANYCAST)
                address = createAnycastAddress(idc_id, group_id);
            else
                address = createMulticastAddress(idc_id, group_id);
        } else {
            if(log.isErrorEnabled()) {
                log.error(new StringBuilder(40).append("invalid address format; string=").append(stringFormAddress));
            }
            throw new IllegalMRSObjectException("invalid address format");
        }
        return address;
    }

    /**
     * Reads the layout written by makeBinaryFormAddress: a little-endian short holding idc id and
     * cast type, then a four-byte host or group id, then for unicast a two-byte sequence and a
     * four-byte instance. Any trailing bytes are ignored.
     */
    public static Address createAddress(byte[] binaryForm) throws IllegalMRSObjectException {
        Address address = null;
        
        if (binaryForm == null || binaryForm.length != Address.BINARY_ADDRESS_SIZE){
            if(log.isErrorEnabled()) {
                log.error("address bytearray is null or has wrong size.");
            }
            throw new IllegalMRSObjectException("invalid address bytearray");
        }
        
        ByteBuffer buffer = ByteBuffer.wrap(binaryForm);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The mask undoes sign extension of the short. Example: the bytes 15 00 give 21, so the
        // type is 21 & 3 = 1 (unicast) and the idc id is 21 >>> 2 = 5.
        int tmp = 0xffff & buffer.getShort();
        int addressType = tmp & 0x0003;
        int idc_id = tmp >>> 2;
        int hostId = buffer.getInt();
        
        switch (addressType) {
        case Address.UNICAST:
            InetAddress inetAddress;
            try {
                // hostId was read little-endian, so its low byte is the first stored byte. Placing
                // that byte at index 0 restores the octets in stored order; for example the bytes
                // 0A 00 00 01 give 10.0.0.1.
                byte[] byteAddress = new byte[4];
                byteAddress[3] = (byte) ((hostId >>>24) & 0xff);
                byteAddress[2] = (byte) ((hostId >>>16) & 0xff);
                byteAddress[1] = (byte) ((hostId >>>8) & 0xff);
                byteAddress[0] = (byte) (hostId & 0xff);
                inetAddress = InetAddress.getByAddress(byteAddress);
            } catch (UnknownHostException e) {
                if(log.isErrorEnabled()) {
                    log.error("bytearray should contain ip address format");
                }
                throw new IllegalMRSObjectException("invalid address format");
            }
            
            // Masked to 0..65535 so that a stored sequence above 32767 does not become negative
            // and fail the constructor's range check.
            int sequence_no = 0xffff & buffer.getShort();
            int instance_no = buffer.getInt();
            
            // stored ids are unsigned 32-bit values
            address =  createUnicastAddress(idc_id, inetAddress, sequence_no, instance_no & 0xffffffffL);
            break;
        case Address.MULTICAST:
            // For group types the host slot carries the group id. The mask turns a negative int
            // back into its unsigned value, and a zero id is rejected by the GroupAddress
            // constructor.
            address = createMulticastAddress(idc_id, hostId & 0xffffffffL);
            break;
        case Address.ANYCAST:
            address = createAnycastAddress(idc_id, hostId & 0xffffffffL);
            break;
        // Reached when the two type bits are 0, the one code no address kind uses.
        default:
            if(log.isErrorEnabled()) {
                log.error("unexpected network cast type; castType="+addressType);
            }
            throw new IllegalMRSObjectException("invalid address format");
        }
        return address;
    }


    /**
     * The factory methods only forward their arguments, so every range check happens in the
     * constructors.
     */
    public static AnycastAddress createAnycastAddress(int idc_id, long groupID) throws IllegalMRSObjectException {
        return new AnycastAddress(idc_id, groupID);
    }
    
    public static MulticastAddress createMulticastAddress(int idc_id, long groupID) throws IllegalMRSObjectException {
        return new MulticastAddress(idc_id, groupID);
    }
    
    public static UnicastAddress createUnicastAddress(int idc_id, InetAddress hostID, int sequenceNo, long instanceNo) throws IllegalMRSObjectException {
        return new UnicastAddress(idc_id, hostID, sequenceNo, instanceNo);
    }

}
