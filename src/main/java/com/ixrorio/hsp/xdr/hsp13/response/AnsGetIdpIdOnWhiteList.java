/*
 * Encodes and decodes a response made of a header, a list of nested messages and a list of
 * strings. The byte layout is fixed: an optional 4-byte message id, the header, then the count and
 * elements of profileList, then the count and elements of idpIdList. GetLength and GetMaxLength
 * add up the sizes of the same pieces in that order, and the byte-array Save uses GetMaxLength to
 * size its buffer before trimming it. Any change to the layout must therefore be made in both Load
 * methods, both Save methods and both length methods together. The sub-message flag is shared by
 * all of them and decides whether the id is written and checked.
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

public class AnsGetIdpIdOnWhiteList implements IMessage {

    /**
     * Written first unless the sub-message flag is set, and compared with the first int on read;
     * any other value makes Load throw XDRException.
     */
    public static final int nMsgID = 179383994;
    
    public AnsHeader header;
    /**
     * Save and the length methods accept any IMessage here, but both Load methods refill the list
     * with Profile objects, so saved elements must be readable back as Profile.
     */
    public Vector profileList;
	/**
	 * Must hold only Strings; any other element, null included, makes the length methods and Save
	 * throw XDRException.
	 */
	public Vector  idpIdList;

    public AnsGetIdpIdOnWhiteList() {
        header = new AnsHeader();
    	profileList = new Vector();

        idpIdList = new Vector();
    }
    /**
     * False by default, so the 4-byte id is part of the encoding; when true it is neither written
     * nor expected, and the writer and reader must use the same setting.
     */
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }


    /**
     * Exact encoded size in bytes: the id when present, the header, then for each list a 4-byte
     * count plus the size of every element. For example, with the flag set and both lists empty,
     * the result is the header size plus 8.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += 4; // element count
        for (int i=0; i < profileList.size();i++) {
          Object oElement = profileList.elementAt(i);
          if (oElement instanceof IMessage) {
            IMessage tmpMsg = (IMessage)oElement;
            nLength += Serializer.GetMessageLength(tmpMsg);
          }
          else
            throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        nLength += 4; // element count
        for (int i=0; i < idpIdList.size();i++) {
          Object oElement = idpIdList.elementAt(i);
          if (oElement instanceof String) {
            String tmpStr = (String)oElement;
            nLength += Serializer.GetStringLength(tmpStr,"");
          }
          else
            throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be String.");
        }
        return nLength;
    }

    /**
     * Same sum as GetLength except that strings are measured with GetStringMaxLength, giving the
     * upper bound the byte-array Save allocates; element type errors surface here before anything
     * is written.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += 4; // element count
        for (int i=0; i < profileList.size();i++) {
          Object oElement = profileList.elementAt(i);
          if (oElement instanceof IMessage) {
            IMessage tmpMsg = (IMessage)oElement;
            nLength += Serializer.GetMessageLength(tmpMsg);
          }
          else
            throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        nLength += 4; // element count
        for (int i=0; i < idpIdList.size();i++) {
          Object oElement = idpIdList.elementAt(i);
          if (oElement instanceof String) {
            String tmpStr = (String)oElement;
            nLength += Serializer.GetStringMaxLength(tmpStr,"");
          }
          else
            throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be String.");
        }
        return nLength;
    }

    public String GetName() {
        return "AnsGetIdpIdOnWhiteList";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Decodes from pBuffer starting at nOffset and returns the bytes consumed; a read that starts
     * at 10 and ends at position 58 returns 48. A negative offset or one at or past the end is
     * rejected at once, so an empty array always throws.
     */
    public int Load(byte [] pBuffer,int nOffset)  throws IOException, XDRException{

        if ( (nOffset >= pBuffer.length) || nOffset < 0 )
          throw new XDRException("AnsGetIdpIdOnWhiteList.Load() - Invalid value of offset");

        // The buffer wraps pBuffer without copying, and setting its position to nOffset makes
        // every later read start there; the cast calls the base Buffer position method.
        ByteBuffer bb = ByteBuffer.wrap(pBuffer);
        ((Buffer) bb).position(nOffset);

        if (!bSubMessageFlag) {
          int nID = bb.getInt();
          if(nMsgID != nID)
            throw new XDRException("AnsGetIdpIdOnWhiteList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(bb,header);
        // Each list is cleared before it is filled, so reusing an instance replaces earlier
        // content; a count of zero or less leaves the list empty.
        profileList.clear();
        int nCount = Serializer.LoadInt(bb);
        for (int i=0; i < nCount; i++) {
          Profile tmpMsg = new Profile();
          Serializer.LoadMessage(bb,tmpMsg);
          profileList.addElement(tmpMsg);
        }
        idpIdList.clear();
        nCount = Serializer.LoadInt(bb);
        for (int i=0; i < nCount; i++) {
          String tmpStr = Serializer.LoadString(bb,"");
          tmpStr = new String(tmpStr);
          idpIdList.addElement(tmpStr);
        }

        return bb.position() - nOffset;
    }

    /**
     * Reads the same layout from a stream without reporting how many bytes it took; bytes after
     * the last string stay unread.
     */
    public void Load(InputStream inStream) throws IOException,XDRException{
        DataInputStream instream = new DataInputStream(inStream);

        if (!bSubMessageFlag) {
          int nID = instream.readInt();
          if(nMsgID != nID)
            throw new XDRException("AnsGetIdpIdOnWhiteList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(instream,header);
        profileList.clear();
        int nCount = Serializer.LoadInt(instream);
        for (int i=0; i < nCount; i++) {
          Profile tmpMsg = new Profile();
          Serializer.LoadMessage(instream,tmpMsg);
          profileList.addElement(tmpMsg);
        }
        idpIdList.clear();
        nCount = Serializer.LoadInt(instream);
        for (int i=0; i < nCount; i++) {
          String tmpStr = Serializer.LoadString(instream,"");
          tmpStr = new String(tmpStr);
          idpIdList.addElement(tmpStr);
        }
    }

    /**
     * Writes fields in the order Load reads them; a bad element throws only after earlier fields
     * have reached the stream, so the output may then hold part of a message.
     */
    public void Save(OutputStream outStream)  throws IOException,XDRException {

        DataOutputStream outdata = new DataOutputStream(outStream);

        if (!bSubMessageFlag) outdata.writeInt(nMsgID);
        Serializer.SaveMessage(outdata,header);
        Serializer.SaveInt(outdata,profileList.size());
        for (int i=0; i < profileList.size();i++) {
          Object oElement = profileList.elementAt(i);
          if (oElement instanceof IMessage) {
            IMessage tmpMsg = (IMessage)oElement;
            Serializer.SaveMessage(outdata,tmpMsg);
          }
          else
            throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        Serializer.SaveInt(outdata,idpIdList.size());
        for (int i=0; i < idpIdList.size();i++) {
          Object oElement = idpIdList.elementAt(i);
          if (oElement instanceof String) {
            String tmpStr = (String)oElement;
            Serializer.SaveString(outdata,tmpStr,"");
          }
          else
            throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be String.");
        }
    }

    /**
     * Allocates GetMaxLength bytes and writes into them; if fewer are used, only the written
     * prefix is copied into a new array, so a 120-byte bound with 100 bytes written returns 100
     * bytes.
     */
    public byte [] Save() throws IOException, XDRException {
        byte [] buffer = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(buffer);

        if (!bSubMessageFlag) {
          bb.putInt(nMsgID);
        }
        Serializer.SaveMessage(bb,header);
        Serializer.SaveInt(bb,profileList.size());
        for (int i=0; i < profileList.size();i++) {
          Object oElement = profileList.elementAt(i);
          if (oElement instanceof IMessage) {
            IMessage tmpMsg = (IMessage)oElement;
            Serializer.SaveMessage(bb,tmpMsg);
          }
          else
            throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        Serializer.SaveInt(bb,idpIdList.size());
        for (int i=0; i < idpIdList.size();i++) {
          Object oElement = idpIdList.elementAt(i);
          if (oElement instanceof String) {
            String tmpStr = (String)oElement;
            Serializer.SaveString(bb,tmpStr,"");
          }
          else
            throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be String.");
        }

        if(bb.position() != buffer.length) {
            byte [] returnbuffer = new byte[bb.position()];
            System.arraycopy(buffer,0,returnbuffer,0,bb.position());
            buffer = returnbuffer;
        }

        return buffer;
    }

    public void SetSubMessageFlag(boolean bFlag) {
        this.bSubMessageFlag = bFlag;
    }
}
