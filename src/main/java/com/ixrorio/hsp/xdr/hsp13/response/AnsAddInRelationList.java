/*
 * Holds a relation-list response made of an AnsHeader, a one-byte relation type and a counted list
 * of Profile messages, and converts it to and from a byte array or a stream. On the wire the list
 * is an element count followed by each profile in order. Every list element must implement
 * IMessage; the length methods and both Save forms check this and throw XDRException otherwise,
 * while Load fills the list only with Profile objects. The identifier 139315578 precedes the
 * fields unless the sub-message flag is set.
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
import java.util.Vector;

/**
 * AnsAddInRelationList XDR class
 */
public class AnsAddInRelationList implements IMessage{

    /**
     * constructor
     */
    public AnsAddInRelationList()
    {
        header = new AnsHeader();
        relationType = 0;
        // The raw Vector accepts any object, which is why the length and save paths check every
        // element's type at run time.
        profileList = new Vector();
        bSubMessageFlag = false;
    }

	public int GetID()
	{
		return 139315578;
	}
	public int GetLength() throws XDRException
	{
		int nLen = 0;
		if(!bSubMessageFlag) nLen += Serializer.GetIntLength(nMsgID);
            nLen += Serializer.GetMessageLength(header);

            nLen += Serializer.GetByteLength(relationType);

            // Reserves 4 bytes for the element count written before the profiles. For example, two
            // profiles give identifier + header + relation type + 4 + the two profile lengths.
            nLen += 4;
            for(int n=0; n < profileList.size(); n++)
            {
                Object element = profileList.elementAt(n);
                if(!(element instanceof IMessage))
                    throw new XDRException("AnsAddInRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

                nLen += Serializer.GetMessageLength((IMessage)element);
            }

		return nLen;
	}

	public int Load(byte[] rgBuf, int nOffset) throws IOException, XDRException {
            if(rgBuf.length <= nOffset || nOffset < 0)
                throw new XDRException("AnsAddInRelationList.Load() - Invalid value of offset");

            // Casting to Buffer selects Buffer.position(int), which every runtime provides, rather
            // than the covariant ByteBuffer override.
            ByteBuffer byteBuf = ByteBuffer.wrap(rgBuf);
            ((Buffer) byteBuf).position(nOffset);

            if(!bSubMessageFlag && 139315578 != byteBuf.getInt())
                throw new XDRException("AnsAddInRelationList.Load() - Invalid message identifier");

            Serializer.LoadMessage(byteBuf, header);

            relationType = Serializer.LoadByte(byteBuf);

            // Clearing first makes a reload replace the previous profiles instead of appending to
            // them.
            profileList.clear();
            // A count of zero or below leaves the list empty, since the loop body never runs.
            int nElems0 = Serializer.LoadInt(byteBuf);
            for(int n=0;n<nElems0;n++)
            {
                // A fresh Profile is created for each element, so loaded entries never share state
                // with one another.
                Profile buf0 = new Profile();
                Serializer.LoadMessage(byteBuf, buf0);
                profileList.addElement(buf0);
            }

            // Returns how many bytes were read from nOffset onward, including every profile.
            return byteBuf.position() - nOffset;
	}

	public void Load(InputStream input_stream) throws IOException, XDRException {

            DataInputStream data_input = new DataInputStream(input_stream);

            if (!bSubMessageFlag && 139315578 != data_input.readInt())
            {
                throw new XDRException("AnsAddInRelationList.Load() - Invalid message identifier");
            }
            Serializer.LoadMessage(data_input, header);

            relationType = Serializer.LoadByte(data_input);

            profileList.clear();
            // The count is read before any profile, mirroring the order in which Save writes it.
            int nElems0 = Serializer.LoadInt(data_input);
            for(int n=0;n<nElems0;n++)
            {
                Profile buf0 = new Profile();
                Serializer.LoadMessage(data_input, buf0);
                profileList.addElement(buf0);
            }
	}

	public void Save( OutputStream output_stream) throws IOException, XDRException {

		DataOutputStream data_output = new DataOutputStream(output_stream);

		if (!bSubMessageFlag){
			data_output.writeInt(nMsgID);
        }
        Serializer.SaveMessage(data_output, header);

        Serializer.SaveByte(data_output, relationType);

        // The count is written before the elements are checked, so an invalid element found midway
        // leaves a partial message already on the stream.
        Serializer.SaveInt(data_output, profileList.size());
        for(int n=0; n < profileList.size(); n++)
        {
            Object element = profileList.elementAt(n);
            if(!(element instanceof IMessage))
                throw new XDRException("AnsAddInRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

            Serializer.SaveMessage(data_output, ((IMessage)element));
        }
	}

	public byte[] Save() throws IOException, XDRException {

		// GetMaxLength walks the list and throws on an invalid element before anything is written
		// into the array.
		byte[] rgBuf = new byte[GetMaxLength()];
		ByteBuffer byteBuf = ByteBuffer.wrap(rgBuf);

		if(!bSubMessageFlag)
			byteBuf.putInt(nMsgID);

            Serializer.SaveMessage(byteBuf, header);

            Serializer.SaveByte(byteBuf, relationType);

            Serializer.SaveInt(byteBuf, profileList.size());
            for(int n=0; n < profileList.size(); n++)
            {
                Object element = profileList.elementAt(n);
                if(!(element instanceof IMessage))
                    throw new XDRException("AnsAddInRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

                Serializer.SaveMessage(byteBuf, ((IMessage)element));
            }

		// If the written size differs from the computed one, only the bytes actually written are
		// returned.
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

            nLen += Serializer.GetByteLength(relationType);

            nLen += 4;
            // Each element is measured by the serializer, so the total grows with the size of
            // every profile, not just with the element count.
            for(int n=0; n < profileList.size(); n++)
            {
                Object element = profileList.elementAt(n);
                if(!(element instanceof IMessage))
                    throw new XDRException("AnsAddInRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

                nLen += Serializer.GetMessageLength((IMessage)element);
            }

		return nLen;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Only changes whether the identifier is written and expected; the flag itself is never
	 * serialized.
	 */
	public void SetSubMessageFlag( boolean bSet) {
		bSubMessageFlag = bSet;
	}

	public String GetName() {
		return "AnsAddInRelationList";
	}

         /*
	 * message identifier
	 */
	public static final int nMsgID = 139315578;

	/*
	 * Header
	 */
        public AnsHeader header;
        /**
         * relation type
		 */
	public byte relationType;
        /**
		 * profileList(Vector<Profile>)
		 */
	public Vector profileList;
         /**
	 * a flag to sign if this message is a submessage in a container message.
	 */
	private boolean bSubMessageFlag;

}
