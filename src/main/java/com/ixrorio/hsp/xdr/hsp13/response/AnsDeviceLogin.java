/*
 * Holds one XDR response made of a response header, member data, encrypted data, three strings and
 * a boolean, and converts it to and from bytes. Every sizing, load and save path walks these
 * fields in one fixed order. Unless the sub-message flag is set, that order starts with a 4-byte
 * message identifier. A caller either calls Load to fill a freshly built object, or sets the
 * public fields and calls Save.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsDeviceLogin implements IMessage {

    /**
     * The field order used by every sizing, load and save method below is the wire order. Adding
     * or moving a field means changing all six methods together, or the bytes written will no
     * longer match the bytes read.
     */
    public AnsHeader header;
    public LoginAnsMemberData memberData;
    public LoginAnsEncryptData encryptData;
    /**
     * The string fields stay null after construction until Load assigns them or a caller sets
     * them.
     */
    public String extra;
    public String returnMessage;
    public boolean firstLogin;
    public String itemDeliveryInfo;

    /**
     * When true, this message travels inside another one, so the identifier is not counted, read
     * or written. Sender and receiver must use the same setting.
     */
    private boolean bSubMessageFlag = false;

	public static final int nMsgID = 245219674;

    public AnsDeviceLogin()
    {
        // Load hands these existing objects to Serializer to fill in place rather than assigning
        // new ones, which is why they are created here.
        header = new AnsHeader();
        memberData = new LoginAnsMemberData();
        encryptData = new LoginAnsEncryptData();
    }

    public int GetID()
    {
        return 245219674;
    }

    public int GetLength() throws XDRException
    {
        int size = 0;

		if (! bSubMessageFlag)
        {
            size += Serializer.GetIntLength(245219674);
        }

        size += Serializer.GetMessageLength(header);
        size += Serializer.GetMessageLength(memberData);
        size += Serializer.GetMessageLength(encryptData);
        size += Serializer.GetStringLength(extra, "");
        size += Serializer.GetStringLength(returnMessage, "");
        size += Serializer.GetBooleanLength(firstLogin);
        size += Serializer.GetStringLength(itemDeliveryInfo, "");

        return size;
    }

	 public int GetMaxLength() throws XDRException
    {
        int size = 0;

		if (! bSubMessageFlag)
        {
            size += Serializer.GetIntLength(245219674);
        }

        size += Serializer.GetMessageLength(header);
        size += Serializer.GetMessageLength(memberData);
        size += Serializer.GetMessageLength(encryptData);
        // Unlike GetLength, this sizes the strings by their maximum length. The result is an upper
        // bound, and Save uses it as its buffer capacity.
        size += Serializer.GetStringMaxLength(extra, "");
        size += Serializer.GetStringMaxLength(returnMessage, "");
        size += Serializer.GetBooleanLength(firstLogin);
        size += Serializer.GetStringMaxLength(itemDeliveryInfo, "");

        return size;
    }

    public String GetName()
    {
        return "AnsDeviceLogin";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte[] bytes, int offset) throws IOException, XDRException
    {
        // An offset equal to the array length is rejected along with negative ones, so an empty
        // array always fails here.
        if (offset >= bytes.length || offset < 0)
        {
            throw new XDRException("AnsDeviceLogin.Load() - Invalid value of offset");
        }

        ByteBuffer _buffer = ByteBuffer.wrap(bytes);
        _buffer.position(offset);

        // ByteBuffer reads the identifier as four big-endian bytes. If fewer than four remain
        // after the offset, it throws BufferUnderflowException instead of XDRException.
        if (! bSubMessageFlag && 245219674 != _buffer.getInt())
            throw new XDRException("AnsDeviceLogin.Load() - Invalid message identifier");

        Serializer.LoadMessage(_buffer, header);
        Serializer.LoadMessage(_buffer, memberData);
        Serializer.LoadMessage(_buffer, encryptData);
        extra = Serializer.LoadString(_buffer, "");
        returnMessage = Serializer.LoadString(_buffer, "");
        firstLogin = Serializer.LoadBoolean(_buffer);
        itemDeliveryInfo = Serializer.LoadString(_buffer, "");

        // Returns the number of bytes consumed, not the end position: starting at offset 10 and
        // stopping at position 58 gives 48.
        return _buffer.position() - offset;
    }

    public void Load(InputStream stream) throws IOException, XDRException
    {
        DataInputStream _dinStream = new DataInputStream(stream);

        if (! bSubMessageFlag && 245219674 != _dinStream.readInt())
            throw new XDRException("AnsDeviceLogin.Load() - Invalid message identifier");

        Serializer.LoadMessage(_dinStream, header);
        Serializer.LoadMessage(_dinStream, memberData);
        Serializer.LoadMessage(_dinStream, encryptData);
        extra = Serializer.LoadString(_dinStream, "");
        returnMessage = Serializer.LoadString(_dinStream, "");
        firstLogin = Serializer.LoadBoolean(_dinStream);
        itemDeliveryInfo = Serializer.LoadString(_dinStream, "");
    }

    public void Save(OutputStream stream) throws IOException, XDRException
    {
        // The wrapper is never closed, so the caller's stream stays open and remains the caller's
        // to close.
        DataOutputStream _doutStream = new DataOutputStream(stream);

		if (! bSubMessageFlag)
        {
            _doutStream.writeInt(245219674);
        }

        Serializer.SaveMessage(_doutStream, header);
        Serializer.SaveMessage(_doutStream, memberData);
        Serializer.SaveMessage(_doutStream, encryptData);
        Serializer.SaveString(_doutStream, extra, "");
        Serializer.SaveString(_doutStream, returnMessage, "");
        Serializer.SaveBoolean(_doutStream, firstLogin);
        Serializer.SaveString(_doutStream, itemDeliveryInfo, "");
    }

    public byte[] Save() throws IOException, XDRException
    {
		byte[] _byteArray = new byte[GetMaxLength()];

        ByteBuffer _buffer = ByteBuffer.wrap(_byteArray);

		if (! bSubMessageFlag)
        {
            _buffer.putInt(245219674);
        }

        Serializer.SaveMessage(_buffer, header);
        Serializer.SaveMessage(_buffer, memberData);
        Serializer.SaveMessage(_buffer, encryptData);
        Serializer.SaveString(_buffer, extra, "");
        Serializer.SaveString(_buffer, returnMessage, "");
        Serializer.SaveBoolean(_buffer, firstLogin);
        Serializer.SaveString(_buffer, itemDeliveryInfo, "");

		// The bytes written can fall short of the upper bound. With a capacity of 40 and 31 bytes
		// written, only the first 31 are copied into a new array, so no unused trailing bytes are
		// returned.
		if (_buffer.position() != _byteArray.length)
        {
          byte[] resizedArray = new byte[_buffer.position()];
          System.arraycopy(_byteArray, 0, resizedArray, 0, _buffer.position());
          _byteArray = resizedArray;
        }

		return _byteArray;
    }

    public void SetSubMessageFlag(boolean value)
    {
        bSubMessageFlag = value;
    }
}
