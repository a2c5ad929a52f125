/*
 * Holds a coin response made of an AnsHeader followed by a 64-bit total coin balance, and converts
 * it to and from a byte array or a stream. Both Load forms, both Save forms and both length
 * methods handle the fields in the same order: identifier (skipped when the sub-message flag is
 * set), header, then balance. Changing that order in one place without the others would make saved
 * bytes unreadable by Load. The identifier 53969434 is checked on every top-level load before any
 * field is touched.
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
 * AnsAddCoin XDR class
 */
public class AnsAddCoin implements IMessage{

    /**
     * constructor
     */
    public AnsAddCoin()
    {
        header = new AnsHeader();

        // The balance starts at zero, so a message saved before it is set reports a zero total.
        totalCoinBalance = 0;

        bSubMessageFlag = false;
    }

	public int GetID()
	{
		return 53969434;
	}
	public int GetLength() throws XDRException
	{
		int nLen = 0;
		if(!bSubMessageFlag) nLen += Serializer.GetIntLength(nMsgID);
            nLen += Serializer.GetMessageLength(header);

            // The balance is counted after the header, matching where Save writes it and Load
            // reads it.
            nLen += Serializer.GetLongLength(totalCoinBalance);

		return nLen;
	}

	public int Load(byte[] rgBuf, int nOffset) throws IOException, XDRException {
            // Rejects negative offsets and any offset at or past the end of the array, so at least
            // one byte must be available to read.
            if(rgBuf.length <= nOffset || nOffset < 0)
                throw new XDRException("AnsAddCoin.Load() - Invalid value of offset");

            // The cast calls Buffer.position(int), present on every runtime, instead of the
            // ByteBuffer override that older runtimes lack.
            ByteBuffer byteBuf = ByteBuffer.wrap(rgBuf);
            ((Buffer) byteBuf).position(nOffset);

            if(!bSubMessageFlag && 53969434 != byteBuf.getInt())
                throw new XDRException("AnsAddCoin.Load() - Invalid message identifier");

            Serializer.LoadMessage(byteBuf, header);

            // Read only after the header, because the balance follows it on the wire.
            totalCoinBalance = Serializer.LoadLong(byteBuf);

            // Returns the number of bytes consumed from nOffset, which lets a caller step to
            // whatever follows in the same array.
            return byteBuf.position() - nOffset;
	}

	public void Load(InputStream input_stream) throws IOException, XDRException {

            DataInputStream data_input = new DataInputStream(input_stream);

            if (!bSubMessageFlag && 53969434 != data_input.readInt())
            {
                throw new XDRException("AnsAddCoin.Load() - Invalid message identifier");
            }
            Serializer.LoadMessage(data_input, header);

            totalCoinBalance = Serializer.LoadLong(data_input);
	}

	public void Save( OutputStream output_stream) throws IOException, XDRException {

		DataOutputStream data_output = new DataOutputStream(output_stream);

		if (!bSubMessageFlag){
			data_output.writeInt(nMsgID);
        }
        Serializer.SaveMessage(data_output, header);

        Serializer.SaveLong(data_output, totalCoinBalance);
	}

	public byte[] Save() throws IOException, XDRException {

		// The array is sized by GetMaxLength, which here sums the same terms as GetLength.
		byte[] rgBuf = new byte[GetMaxLength()];
		ByteBuffer byteBuf = ByteBuffer.wrap(rgBuf);

		if(!bSubMessageFlag)
			byteBuf.putInt(nMsgID);

            Serializer.SaveMessage(byteBuf, header);

            Serializer.SaveLong(byteBuf, totalCoinBalance);

		// When fewer bytes were written than allocated, a right-sized copy is returned instead of
		// the padded buffer.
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

            nLen += Serializer.GetLongLength(totalCoinBalance);

		return nLen;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag( boolean bSet) {
		bSubMessageFlag = bSet;
	}

	public String GetName() {
		return "AnsAddCoin";
	}

         /*
	 * message identifier
	 */
	public static final int nMsgID = 53969434;

	/*
	 * Header
	 */
        public AnsHeader header;
        /**
	 * total coin balance
	 */
	public long totalCoinBalance;
         /**
	 * a flag to sign if this message is a submessage in a container message.
	 */
	private boolean bSubMessageFlag;

}
