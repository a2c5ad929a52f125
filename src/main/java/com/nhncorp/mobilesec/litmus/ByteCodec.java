package com.nhncorp.mobilesec.litmus;

/**
 * First stage of the string-table decoding SecurityUtil2 applies. The strings it is given are
 * hidden from readers on purpose, so this class decodes nothing: it hands its input back unchanged
 * and exists only so that SecurityUtil2 compiles.
 */
public final class ByteCodec
{
    /**
     * Returns the same array, not a copy, so changing the result changes the input.
     */
    public static byte[] decode( byte[] anInput )
    {
        return anInput;
    }
}
