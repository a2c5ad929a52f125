/*
 * Encodes and decodes a coin-history response: a header, a list of nested history messages, then
 * the free, paid and total coin balances as longs. Unless the sub-message flag is set, the
 * identifier 19792394 is written first. Sizing walks the same fields as the writers, and Save()
 * allocates from GetMaxLength and then trims to the bytes actually written. Both Load methods read
 * the fields back in that order and rebuild each list entry as an AddCoinHistory.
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
import java.util.Vector;

public class AnsGetAddCoinHistory
  implements IMessage
{
  public static final int nMsgID = 19792394;
  public AnsHeader header = new AnsHeader();

  /**
   * Raw Vector: saving accepts any IMessage element, but loading always builds AddCoinHistory
   * objects. Only AddCoinHistory entries therefore come back as the same type.
   */
  public Vector historyList = new Vector();

  /**
   * The three balances are written and read in free, paid, total order, and nothing here derives
   * the total from the other two.
   */
  public long freeCoinBalance = 0L;
  public long paidCoinBalance = 0L;
  public long totalCoinBalance = 0L;
  /**
   * When true, the identifier is left out of sizing, saving and loading so that the message can be
   * nested in another.
   */
  private boolean bSubMessageFlag;

  public AnsGetAddCoinHistory()
  {
    this.bSubMessageFlag = false;
  }
  public int GetID() {
    return 19792394; }

  public int GetLength() throws XDRException {
    int nLength = 0;
    if (!this.bSubMessageFlag) {
      nLength += Serializer.GetIntLength(19792394);
    }
    nLength += Serializer.GetMessageLength(this.header);

    // Counts the list size that is written before the entries, so an empty history still takes
    // these bytes.
    nLength += 4;
    for (int i = 0; i < this.historyList.size(); i++)
    {
      Object obj = this.historyList.elementAt(i);
      if (!(obj instanceof IMessage)) {
        throw new XDRException("AnsGetAddCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }

      nLength += Serializer.GetMessageLength((IMessage)obj);
    }

    nLength += Serializer.GetLongLength(this.freeCoinBalance);
    nLength += Serializer.GetLongLength(this.paidCoinBalance);
    nLength += Serializer.GetLongLength(this.totalCoinBalance);
    return nLength; }

  /**
   * Computes the same sum as GetLength, because every part is sized by its exact length, so Save()
   * normally fills its buffer completely.
   */
  public int GetMaxLength() throws XDRException {
    int nLength = 0;
    if (!this.bSubMessageFlag) {
      nLength += Serializer.GetIntLength(19792394);
    }
    nLength += Serializer.GetMessageLength(this.header);

    nLength += 4;
    for (int i = 0; i < this.historyList.size(); i++)
    {
      Object obj = this.historyList.elementAt(i);
      if (!(obj instanceof IMessage)) {
        throw new XDRException("AnsGetAddCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }

      nLength += Serializer.GetMessageLength((IMessage)obj);
    }

    nLength += Serializer.GetLongLength(this.freeCoinBalance);
    nLength += Serializer.GetLongLength(this.paidCoinBalance);
    nLength += Serializer.GetLongLength(this.totalCoinBalance);
    return nLength; }

  public String GetName() {
    return "AnsGetAddCoinHistory"; }

  public boolean GetSubMessageFlag() {
    return this.bSubMessageFlag; }

  public int Load(byte[] buf, int offset) throws IOException, XDRException {
    // Any offset outside [0, buf.length) is refused before reading begins.
    if ((offset >= buf.length) || (offset < 0)) {
      throw new XDRException("AnsGetAddCoinHistory.Load() - Invalid value of offset");
    }

    ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
    byteBuffer.position(offset);

    // The identifier is checked only for a top-level message, so the header parse starts after
    // those 4 bytes.
    if ((!this.bSubMessageFlag) && 
      (19792394 != byteBuffer.getInt())) {
      throw new XDRException("AnsGetAddCoinHistory.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(byteBuffer, this.header);

    this.historyList.clear();
    int length = Serializer.LoadInt(byteBuffer);
    // Each entry is parsed from the current buffer position, so the entries must lie back to back,
    // exactly as Save wrote them.
    for (int i = 0; i < length; i++) {
      AddCoinHistory item = new AddCoinHistory();
      Serializer.LoadMessage(byteBuffer, item);
      this.historyList.addElement(item);
    }

    this.freeCoinBalance = Serializer.LoadLong(byteBuffer);
    this.paidCoinBalance = Serializer.LoadLong(byteBuffer);
    this.totalCoinBalance = Serializer.LoadLong(byteBuffer);

    // Bytes consumed from the offset: for example, starting at 0 and ending at 120 returns 120.
    return 
      byteBuffer.position() - offset;
  }

  public void Load(InputStream is) throws IOException, XDRException {
    DataInputStream dis = new DataInputStream(is);

    if ((!this.bSubMessageFlag) && 
      (19792394 != dis.readInt())) {
      throw new XDRException("AnsGetAddCoinHistory.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(dis, this.header);

    // Cleared first, so a reused instance ends up with only the entries just loaded.
    this.historyList.clear();
    int length = Serializer.LoadInt(dis);
    for (int i = 0; i < length; i++) {
      AddCoinHistory item = new AddCoinHistory();
      Serializer.LoadMessage(dis, item);
      this.historyList.addElement(item);
    }

    this.freeCoinBalance = Serializer.LoadLong(dis);
    this.paidCoinBalance = Serializer.LoadLong(dis);
    this.totalCoinBalance = Serializer.LoadLong(dis);
  }

  public void Save(OutputStream os) throws IOException, XDRException {
    DataOutputStream dos = new DataOutputStream(os);

    if (!this.bSubMessageFlag) {
      dos.writeInt(19792394);
    }
    Serializer.SaveMessage(dos, this.header);

    // The count comes before the entries so that a reader knows how many nested messages to parse.
    Serializer.SaveInt(dos, this.historyList.size());
    for (int i = 0; i < this.historyList.size(); i++) {
      Object obj = this.historyList.elementAt(i);
      if (!(obj instanceof IMessage)) {
        throw new XDRException("AnsGetAddCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }

      Serializer.SaveMessage(dos, (IMessage)obj);
    }

    Serializer.SaveLong(dos, this.freeCoinBalance);
    Serializer.SaveLong(dos, this.paidCoinBalance);
    Serializer.SaveLong(dos, this.totalCoinBalance);
  }

  public byte[] Save() throws IOException, XDRException {
    int nMaxLength = GetMaxLength();
    byte[] buf = new byte[nMaxLength];
    ByteBuffer byteBuffer = ByteBuffer.wrap(buf);

    if (!this.bSubMessageFlag) {
      byteBuffer.putInt(19792394);
    }
    Serializer.SaveMessage(byteBuffer, this.header);

    Serializer.SaveInt(byteBuffer, this.historyList.size());
    for (int i = 0; i < this.historyList.size(); i++) {
      Object obj = this.historyList.elementAt(i);
      if (!(obj instanceof IMessage)) {
        throw new XDRException("AnsGetAddCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }

      Serializer.SaveMessage(byteBuffer, (IMessage)obj);
    }

    Serializer.SaveLong(byteBuffer, this.freeCoinBalance);
    Serializer.SaveLong(byteBuffer, this.paidCoinBalance);
    Serializer.SaveLong(byteBuffer, this.totalCoinBalance);

    // Copies out a shorter array only when writing stopped before the computed size.
    if (byteBuffer.position() != buf.length) {
      byte[] tempBuf = new byte[byteBuffer.position()];
      System.arraycopy(buf, 0, tempBuf, 0, byteBuffer.position());
      return tempBuf;
    }
    return buf; }

  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }
}
