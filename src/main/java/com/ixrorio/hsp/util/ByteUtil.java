package com.ixrorio.hsp.util;

import java.util.Vector;

/**
 * Reads numbers out of XDR byte arrays (big-endian, as XDR.Translator.Serializer writes them) and
 * converts byte arrays for XDR messages and tickets.
 */
public final class ByteUtil {

    private ByteUtil() {
    }

    /**
     * The big-endian int at offset; throws ArrayIndexOutOfBoundsException when fewer than 4 bytes
     * follow it.
     */
    public static int getInt(byte[] bytes, int offset) {
        // The & 0xff stops sign extension; without it a byte 0x80 would become 0xFFFFFF80 and wipe
        // the higher bytes.
        return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
    }

    /**
     * The big-endian long at offset; throws ArrayIndexOutOfBoundsException when fewer than 8 bytes
     * follow it.
     */
    public static long getLong(byte[] bytes, int offset) {
        // The low half is masked so a negative int cannot set the high 32 bits; FF FF FF FF after
        // four zero bytes gives 4294967295, not -1.
        return ((long) getInt(bytes, offset) << 32) | (getInt(bytes, offset + 4) & 0xffffffffL);
    }

    /** each byte as a Byte element, in order (the form XDR byte lists take) */
    public static Vector<Byte> toVector(byte[] bytes) {
        Vector<Byte> vector = new Vector<Byte>(bytes.length);
        for (byte b : bytes) {
            vector.add(Byte.valueOf(b));
        }
        return vector;
    }

    /** two lower-case hex digits a byte, e.g. {0x0a, (byte) 0xff} gives "0aff" */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masked to 0..255 so each byte is exactly two digits; an empty array gives "".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
