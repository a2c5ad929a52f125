/*
 * Holds one login-status answer and converts it to and from the binary form used by the XDR
 * serializer. Both Load overloads, both Save overloads and both length methods walk the same fixed
 * sequence: header, member data, three ints, then three strings. Any field added or reordered must
 * change all six in step, or reads will misalign. Unless the sub-message flag is set, every
 * encoding starts with the nMsgID int, which Load checks before reading anything else. The
 * byte-array Save sizes its buffer with GetMaxLength and then trims it to the bytes actually
 * written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsCheckLoginStatus implements IMessage
{
    /**
     * Created in the constructor so Load has an object to fill in place; no method here ever
     * replaces it.
     */
    public AnsHeader	header;
    public LoginAnsMemberData	memberData;
    public int	loginStatus;
    public int	loginTypeRecommendedByServer;
    public int	lastLoggedInIDPCode;
    /**
     * The three string fields start null, and only Load assigns them in this class.
     */
    public String	lastLoggedInIDPUserID;
    public String	defaultNickname;
    public String	returnMessage;

    /**
     * Constant storing message's identifier
     */
    public final static int nMsgID = 242268922;
    
    /**
     * Flag denoting that this message is part of another message (True)
     */
    private boolean bSubMessageFlag = false;
    
    /**
     * Constructor for AnsCheckLoginStatus
     */
    public AnsCheckLoginStatus()
    {
    	this.header = new AnsHeader();
    	this.memberData = new LoginAnsMemberData();
    }
    
    /**
     * Returns identifier of message type
     * @return Constant identifying message
     */
    public int GetID()
    {
        return AnsCheckLoginStatus.nMsgID;
    }
	
    /**
     * Returns size of message after serialization in bytes
     * @return Size of message
     */
    public int GetLength() throws XDRException
    {
        // Only a stand-alone message carries the leading ID int; as a sub-message none is written,
        // so the count starts at zero.
        int Size = (bSubMessageFlag) ? (0) : (Serializer.GetIntLength(nMsgID));
        
        Size += Serializer.GetMessageLength(header);
        Size += Serializer.GetMessageLength(memberData);
        Size += Serializer.GetIntLength(loginStatus);
        Size += Serializer.GetIntLength(loginTypeRecommendedByServer);
        Size += Serializer.GetIntLength(lastLoggedInIDPCode);
        // Strings use GetStringLength here but GetStringMaxLength in GetMaxLength; that is the
        // only difference between the two methods.
        Size += Serializer.GetStringLength(lastLoggedInIDPUserID, "");
        Size += Serializer.GetStringLength(defaultNickname, "");
        Size += Serializer.GetStringLength(returnMessage, "");

        return Size;
    }
    
    /**
     * Upper bound that Save() uses to size its buffer, built term by term like GetLength but with
     * each string term in its maximum form.
     */
    public int GetMaxLength() throws XDRException
    {
        int Size = (bSubMessageFlag) ? (0) : (Serializer.GetIntLength(nMsgID));
        
        Size += Serializer.GetMessageLength(header);
        Size += Serializer.GetMessageLength(memberData);
        Size += Serializer.GetIntLength(loginStatus);
        Size += Serializer.GetIntLength(loginTypeRecommendedByServer);
        Size += Serializer.GetIntLength(lastLoggedInIDPCode);
        Size += Serializer.GetStringMaxLength(lastLoggedInIDPUserID, "");
        Size += Serializer.GetStringMaxLength(defaultNickname, "");
        Size += Serializer.GetStringMaxLength(returnMessage, "");

        return Size;
    }
	   
    public String GetName()
    {
        return "AnsCheckLoginStatus";
    }
    
    /**
     * Returns flag saying if message is part of another message
     * @return True if message is part of another message
     */
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
	
    /**
     * Decodes from buf at nOffset and returns the bytes consumed: starting at 10 and ending at
     * position 58 returns 48, so a caller can step to whatever follows.
     */
    public int Load(byte[] buf, int nOffset) throws java.io.IOException, XDRException
    {
        // An empty array fails for every offset. A valid offset does not ensure that a whole
        // message remains, and a read past the end is left to ByteBuffer.
        if((nOffset >= buf.length)||(nOffset < 0))
            {
                throw new XDRException("AnsCheckLoginStatus.Load() - Invalid value of offset");
            }
        ByteBuffer bf = ByteBuffer.wrap(buf);
        bf.position(nOffset);

        // ByteBuffer reads big-endian by default, matching DataOutputStream.writeInt in Save. A
        // mismatched ID stops the load before any field changes.
        if((bSubMessageFlag == false) && (AnsCheckLoginStatus.nMsgID != bf.getInt()))
            {
                throw new XDRException("AnsCheckLoginStatus.Load() - Invalid message identifier");
            }
        
        Serializer.LoadMessage(bf,header);
        Serializer.LoadMessage(bf,memberData);
        loginStatus = Serializer.LoadInt(bf);
        loginTypeRecommendedByServer = Serializer.LoadInt(bf);
        lastLoggedInIDPCode = Serializer.LoadInt(bf);
        lastLoggedInIDPUserID = Serializer.LoadString(bf, "");
        defaultNickname = Serializer.LoadString(bf, "");
        returnMessage = Serializer.LoadString(bf, "");

        return bf.position() - nOffset;
    }
	
    public void Load(java.io.InputStream in) throws java.io.IOException, XDRException
    {
        DataInputStream str = new DataInputStream(in);

        if((bSubMessageFlag == false) && (AnsCheckLoginStatus.nMsgID != str.readInt()))
            {
                throw new XDRException("AnsCheckLoginStatus.Load() - Invalid message identifier");
            }
        
        Serializer.LoadMessage(str,header);
        Serializer.LoadMessage(str,memberData);
        loginStatus = Serializer.LoadInt(str);
        loginTypeRecommendedByServer = Serializer.LoadInt(str);
        lastLoggedInIDPCode = Serializer.LoadInt(str);
        lastLoggedInIDPUserID = Serializer.LoadString(str, "");
        defaultNickname = Serializer.LoadString(str, "");
        returnMessage = Serializer.LoadString(str, "");
    }

    /**
     * Writes in exactly the order Load reads. The DataOutputStream wrapper is not closed, so out
     * stays open for the caller.
     */
    public void Save(OutputStream out) throws java.io.IOException, XDRException
    {
        DataOutputStream str = new DataOutputStream(out);

        if(bSubMessageFlag == false)
            {
                str.writeInt(AnsCheckLoginStatus.nMsgID);
            }
        Serializer.SaveMessage(str, header);
        Serializer.SaveMessage(str, memberData);
        Serializer.SaveInt(str, loginStatus);
        Serializer.SaveInt(str, loginTypeRecommendedByServer);
        Serializer.SaveInt(str, lastLoggedInIDPCode);
        Serializer.SaveString(str, lastLoggedInIDPUserID, "");
        Serializer.SaveString(str, defaultNickname, "");
        Serializer.SaveString(str, returnMessage, "");
    }
   
    /**
     * Writes into a buffer of GetMaxLength bytes and then trims it. If that size is 120 and
     * writing stops at 96, a new 96-byte copy is returned; if they match, buf itself is returned.
     */
    public byte[] Save() throws java.io.IOException, XDRException
    {
        byte[] buf = new byte[GetMaxLength()];
        ByteBuffer bf = ByteBuffer.wrap(buf);
        byte[] retstr = buf;
        
        if(bSubMessageFlag == false)
            {
                bf.putInt(AnsCheckLoginStatus.nMsgID);
            }
        Serializer.SaveMessage(bf,header);
        Serializer.SaveMessage(bf,memberData);
        Serializer.SaveInt(bf, loginStatus);
        Serializer.SaveInt(bf, loginTypeRecommendedByServer);
        Serializer.SaveInt(bf, lastLoggedInIDPCode);
        Serializer.SaveString(bf, lastLoggedInIDPUserID, "");
        Serializer.SaveString(bf, defaultNickname, "");
        Serializer.SaveString(bf, returnMessage, "");

        if(bf.position() != buf.length)
            {
                retstr = new byte[bf.position()];
                System.arraycopy(buf, 0, retstr, 0, bf.position());
            }
        
        return retstr;
    }
    
    /**
     * Set this the same way on the writing and the reading side before Save or Load, since it
     * decides whether the leading ID int is present.
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        this.bSubMessageFlag = bFlag;
    }
}
