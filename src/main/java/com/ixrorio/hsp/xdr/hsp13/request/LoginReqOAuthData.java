/*
 * Carries a login request's version int, eleven strings and one long, and translates them to and
 * from bytes with the XDR Serializer. Fields are encoded back to back with no tags, so position
 * alone tells them apart; the two Load methods, the two Save methods, GetLength and GetMaxLength
 * must keep the same sequence. A 4-byte message ID leads the data unless the object is flagged as
 * a sub-message. The array form of Save allocates from GetMaxLength, writes every field, then
 * copies out only the used prefix.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class LoginReqOAuthData implements IMessage
{
    /**
     * The same number appears as a literal in Load, Save, GetLength and GetMaxLength, so editing
     * this constant alone changes GetID but not the bytes written or expected.
     */
    public static final int nMsgID = 9884746;
    public int version;
    public String verifier;
    public String consumerKey;
    public String nonce;
    public String signatureMethod;
    public String signature;
    public String token;
    /**
     * Although named for a time, this is a String and is encoded with the string routines like its
     * neighbours, not as a number.
     */
    public String timestamp;
    public String tokenSecret;
    public String consumerKeySecret;
    public String refreshToken;
    /**
     * The only long field; it sits between refreshToken and extra in every method, and moving it
     * in one method alone would shift every byte after it.
     */
    public long tokenExpireTime;
    public String extra;
    /**
     * Set to true when this message is encoded inside other data without its own ID; Load, Save
     * and both length methods all skip the header while it is set.
     */
    private boolean bSubMessageFlag;

    public LoginReqOAuthData()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return LoginReqOAuthData.nMsgID;
    }

    public String GetName()
    {
        return "LoginReqOAuthData";
    }

    public void SetSubMessageFlag(boolean flag)
    {
        bSubMessageFlag = flag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte abyteBuffer[], int nOffset)
        throws IOException, XDRException
    {
        // Rejects negative offsets and offsets equal to or beyond the array length, so an empty
        // array always throws here.
        if(nOffset >= abyteBuffer.length || nOffset < 0)
            throw new XDRException("LoginReqOAuthData.Load() - Invalid value of offset");
        ByteBuffer byteBuffer = ByteBuffer.wrap(abyteBuffer);
        ((Buffer) byteBuffer).position(nOffset);
        // A wrapped ByteBuffer reads big-endian by default, matching writeInt in the stream Save,
        // so both paths agree on the header bytes.
        if(!bSubMessageFlag && 9884746 != byteBuffer.getInt())
            throw new XDRException("LoginReqOAuthData.Load() - Invalid message identifier");
        // Fields are read in the exact order Save writes them: version, the ten strings from
        // verifier to refreshToken, tokenExpireTime, then extra.
        version = Serializer.LoadInt(byteBuffer);
        verifier = Serializer.LoadString(byteBuffer, "");
        consumerKey = Serializer.LoadString(byteBuffer, "");
        nonce = Serializer.LoadString(byteBuffer, "");
        signatureMethod = Serializer.LoadString(byteBuffer, "");
        signature = Serializer.LoadString(byteBuffer, "");
        token = Serializer.LoadString(byteBuffer, "");
        timestamp = Serializer.LoadString(byteBuffer, "");
        tokenSecret = Serializer.LoadString(byteBuffer, "");
        consumerKeySecret = Serializer.LoadString(byteBuffer, "");
        refreshToken = Serializer.LoadString(byteBuffer, "");
        tokenExpireTime = Serializer.LoadLong(byteBuffer);
        extra = Serializer.LoadString(byteBuffer, "");
        // Counts from nOffset, not from zero: a message starting at offset 16 whose last field
        // ends at position 216 returns 200.
        return byteBuffer.position() - nOffset;
    }

    public void Load(InputStream inputStream)
        throws IOException, XDRException
    {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        // No offset or length check is possible on a stream; if it ends before four bytes arrive,
        // readInt throws EOFException before any field changes.
        if(!bSubMessageFlag && 9884746 != dataInputStream.readInt())
            throw new XDRException("LoginReqOAuthData.Load() - Invalid message identifier");
        version = Serializer.LoadInt(dataInputStream);
        verifier = Serializer.LoadString(dataInputStream, "");
        consumerKey = Serializer.LoadString(dataInputStream, "");
        nonce = Serializer.LoadString(dataInputStream, "");
        signatureMethod = Serializer.LoadString(dataInputStream, "");
        signature = Serializer.LoadString(dataInputStream, "");
        token = Serializer.LoadString(dataInputStream, "");
        timestamp = Serializer.LoadString(dataInputStream, "");
        tokenSecret = Serializer.LoadString(dataInputStream, "");
        consumerKeySecret = Serializer.LoadString(dataInputStream, "");
        refreshToken = Serializer.LoadString(dataInputStream, "");
        tokenExpireTime = Serializer.LoadLong(dataInputStream);
        extra = Serializer.LoadString(dataInputStream, "");
    }

    public void Save(OutputStream outputStream)
        throws IOException, XDRException
    {
        // DataOutputStream adds no buffering of its own, and this method neither flushes nor
        // closes the stream it was given.
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        if(!bSubMessageFlag)
            dataOutputStream.writeInt(9884746);
        Serializer.SaveInt(dataOutputStream, version);
        Serializer.SaveString(dataOutputStream, verifier, "");
        Serializer.SaveString(dataOutputStream, consumerKey, "");
        Serializer.SaveString(dataOutputStream, nonce, "");
        Serializer.SaveString(dataOutputStream, signatureMethod, "");
        Serializer.SaveString(dataOutputStream, signature, "");
        Serializer.SaveString(dataOutputStream, token, "");
        Serializer.SaveString(dataOutputStream, timestamp, "");
        Serializer.SaveString(dataOutputStream, tokenSecret, "");
        Serializer.SaveString(dataOutputStream, consumerKeySecret, "");
        Serializer.SaveString(dataOutputStream, refreshToken, "");
        Serializer.SaveLong(dataOutputStream, tokenExpireTime);
        Serializer.SaveString(dataOutputStream, extra, "");
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        byte abyteBuffer[] = null;
        // Save() relies on this bound; if GetMaxLength were smaller than the bytes written, the
        // ByteBuffer writes would run past the end of the array.
        abyteBuffer = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(abyteBuffer);
        byte abyteTempBuffer[] = null;
        if(!bSubMessageFlag)
            byteBuffer.putInt(9884746);
        Serializer.SaveInt(byteBuffer, version);
        Serializer.SaveString(byteBuffer, verifier, "");
        Serializer.SaveString(byteBuffer, consumerKey, "");
        Serializer.SaveString(byteBuffer, nonce, "");
        Serializer.SaveString(byteBuffer, signatureMethod, "");
        Serializer.SaveString(byteBuffer, signature, "");
        Serializer.SaveString(byteBuffer, token, "");
        Serializer.SaveString(byteBuffer, timestamp, "");
        Serializer.SaveString(byteBuffer, tokenSecret, "");
        Serializer.SaveString(byteBuffer, consumerKeySecret, "");
        Serializer.SaveString(byteBuffer, refreshToken, "");
        Serializer.SaveLong(byteBuffer, tokenExpireTime);
        Serializer.SaveString(byteBuffer, extra, "");
        // When the strings fill less than their bounds, only the written prefix is copied: a
        // 300-byte bound with 212 bytes used returns a new 212-byte array.
        if(byteBuffer.position() != abyteBuffer.length)
        {
            abyteTempBuffer = new byte[byteBuffer.position()];
            System.arraycopy(abyteBuffer, 0, abyteTempBuffer, 0, byteBuffer.position());
        } else
        {
            abyteTempBuffer = abyteBuffer;
        }
        return abyteTempBuffer;
    }

    /**
     * Sums the Serializer's size for each field in wire order, adding the header size only when
     * the flag is clear.
     */
    public int GetLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(9884746);
        nSize += Serializer.GetIntLength(version);
        nSize += Serializer.GetStringLength(verifier, "");
        nSize += Serializer.GetStringLength(consumerKey, "");
        nSize += Serializer.GetStringLength(nonce, "");
        nSize += Serializer.GetStringLength(signatureMethod, "");
        nSize += Serializer.GetStringLength(signature, "");
        nSize += Serializer.GetStringLength(token, "");
        nSize += Serializer.GetStringLength(timestamp, "");
        nSize += Serializer.GetStringLength(tokenSecret, "");
        nSize += Serializer.GetStringLength(consumerKeySecret, "");
        nSize += Serializer.GetStringLength(refreshToken, "");
        nSize += Serializer.GetLongLength(tokenExpireTime);
        nSize += Serializer.GetStringLength(extra, "");
        return nSize;
    }

    /**
     * Uses the string maximum for every one of the eleven strings, so the total bounds Save() even
     * when strings are long.
     */
    public int GetMaxLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(9884746);
        nSize += Serializer.GetIntLength(version);
        nSize += Serializer.GetStringMaxLength(verifier, "");
        nSize += Serializer.GetStringMaxLength(consumerKey, "");
        nSize += Serializer.GetStringMaxLength(nonce, "");
        nSize += Serializer.GetStringMaxLength(signatureMethod, "");
        nSize += Serializer.GetStringMaxLength(signature, "");
        nSize += Serializer.GetStringMaxLength(token, "");
        nSize += Serializer.GetStringMaxLength(timestamp, "");
        nSize += Serializer.GetStringMaxLength(tokenSecret, "");
        nSize += Serializer.GetStringMaxLength(consumerKeySecret, "");
        nSize += Serializer.GetStringMaxLength(refreshToken, "");
        nSize += Serializer.GetLongLength(tokenExpireTime);
        nSize += Serializer.GetStringMaxLength(extra, "");
        return nSize;
    }
}
