package XDR;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A message the XDR code generator writes: an id, a name, its encoded length and the
 * Save/Load pair that writes and reads its fields. A sub-message is written without its id.
 */
public interface IMessage
{
	int GetID();

	String GetName();

	int GetLength() throws XDRException;

	boolean GetSubMessageFlag();

	/**
	 * True when this message is nested inside another, so Save leaves out its id.
	 */
	void SetSubMessageFlag(boolean b);

	byte[] Save() throws IOException, XDRException;

	void Save(OutputStream os) throws IOException, XDRException;

	/** Reads the message from buf at offset and returns the count of bytes it read. */
	int Load(byte[] buf, int offset) throws IOException, XDRException;

	void Load(InputStream is) throws IOException, XDRException;
}
