/*
 * Holds a response that carries only an AnsHeader and turns it into bytes or reads it back,
 * through either a byte array or a stream. A top-level message is prefixed by the identifier
 * 54987786, which Load checks before reading the header. Once SetSubMessageFlag(true) is called,
 * the identifier is neither written nor expected, so the enclosing container must identify the
 * message. Save() allocates GetMaxLength bytes and trims the result to what was written, and the
 * array Load returns the number of bytes it consumed.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * AnsAddSocialPoint XDR class
 */
public class AnsAddSocialPoint implements IMessage{

    /**
     * constructor
     */
    public AnsAddSocialPoint()
    {
        // The header exists from construction on, so Load can fill it in place.
        header = new AnsHeader();
        bSubMessageFlag = false;
    }

	public int GetID()
	{
		return 54987786;
	}
	public int GetLength() throws XDRException
	{
		int nLen = 0;
		if(!bSubMessageFlag) nLen += Serializer.GetIntLength(nMsgID);
            nLen += Serializer.GetMessageLength(header);

		return nLen;
	}

	public int Load(byte[] rgBuf, int nOffset) throws IOException, XDRException {
            // Offsets below zero or at or beyond the array length are rejected before any read, so
            // at least one byte must remain.
            if(rgBuf.length <= nOffset || nOffset < 0)
                throw new XDRException("AnsAddSocialPoint.Load() - Invalid value of offset");

            // The Buffer cast calls Buffer.position(int), available on every runtime, instead of
            // the ByteBuffer override.
            ByteBuffer byteBuf = ByteBuffer.wrap(rgBuf);
            ((Buffer) byteBuf).position(nOffset);

            // With the flag set, no identifier is consumed and the header is read starting at
            // nOffset.
            if(!bSubMessageFlag && 54987786 != byteBuf.getInt())
                throw new XDRException("AnsAddSocialPoint.Load() - Invalid message identifier");

            Serializer.LoadMessage(byteBuf, header);

            // Reports the bytes consumed; for example, starting at offset 0 and ending at position
            // 24 returns 24.
            return byteBuf.position() - nOffset;
	}

	public void Load(InputStream input_stream) throws IOException, XDRException {

            DataInputStream data_input = new DataInputStream(input_stream);

            if (!bSubMessageFlag && 54987786 != data_input.readInt())
            {
                throw new XDRException("AnsAddSocialPoint.Load() - Invalid message identifier");
            }
            Serializer.LoadMessage(data_input, header);
	}

	public void Save( OutputStream output_stream) throws IOException, XDRException {

		DataOutputStream data_output = new DataOutputStream(output_stream);

		if (!bSubMessageFlag){
			data_output.writeInt(nMsgID);
        }
        Serializer.SaveMessage(data_output, header);
	}

	public byte[] Save() throws IOException, XDRException {

		// This size counts the identifier only when it will be written, matching the putInt below.
		byte[] rgBuf = new byte[GetMaxLength()];
		ByteBuffer byteBuf = ByteBuffer.wrap(rgBuf);

		if(!bSubMessageFlag)
			byteBuf.putInt(nMsgID);

            Serializer.SaveMessage(byteBuf, header);

		// A size mismatch between the count and the bytes actually written triggers a copy of just
		// the written prefix.
		if(byteBuf.position() != rgBuf.length) {
			byte[] rgTemp = new byte[byteBuf.position()];
			System.arraycopy(rgBuf, 0, rgTemp, 0, byteBuf.position());
			rgBuf = rgTemp;
		}
		return rgBuf;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLen = 0;
		if(!bSubMessageFlag) nLen += Serializer.GetIntLength(nMsgID);
            nLen += Serializer.GetMessageLength(header);

		return nLen;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag( boolean bSet) {
		bSubMessageFlag = bSet;
	}

	public String GetName() {
		return "AnsAddSocialPoint";
	}

         /*
	 * message identifier
	 */
	public static final int nMsgID = 54987786;

	/*
	 * Header
	 */
        public AnsHeader header;
         /**
	 * a flag to sign if this message is a submessage in a container message.
	 */
	private boolean bSubMessageFlag;

}
