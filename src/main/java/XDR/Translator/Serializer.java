package XDR.Translator;

import XDR.IMessage;
import XDR.XDRException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.Objects;

public final class Serializer
{
	/**
	 * This inner class wraps all that stateful stuff needed for encoding.
	 */
	private static final class StringEncoder
	{		
		private final char[] tempChars;
		/**
		 * Strings longer than this buffer are fed to the encoder in pieces of at most 8096 chars.
		 */
		private final CharBuffer in = CharBuffer.allocate(8096);
		
		private Charset charset = null;
		private CharsetEncoder encoder = null;
		private byte[] destination = null;
		private final String charsetName;


		public StringEncoder(String charset_name)
		{
			// tempChars is the buffer's own backing array, so getChars into tempChars fills the
			// CharBuffer without copying.
			tempChars = in.array();
			// An empty, null or unsupported charset name falls back to the platform default
			// charset.
			charset = Charset.defaultCharset();
			if (charset_name != null && charset_name.length() > 0)
			{
				if (Charset.isSupported(charset_name))
				{
					charset = Charset.forName(charset_name);
				}
			}			
			encoder = charset.newEncoder().onMalformedInput(CodingErrorAction.REPLACE)
				.onUnmappableCharacter(CodingErrorAction.REPLACE);
			charsetName = charset_name;
		}

		/**
		 * Performs raw encoding.
		 *
		 * @param text The text to be encoded.
		 *
		 * @return Byte string result of the encoding.
		 */
		public final ByteBuffer Encode(String text)
		{
			ByteBuffer ret = null;
			
			// Create some room for encoding
			if (charset == Charset.defaultCharset())
			{ // For default encoding just wrap the string's bytes
				ret = ByteBuffer.wrap(text.getBytes());
				((Buffer) ret).position(ret.limit());
			}
			else
			{ // Encoding other than default
				encoder.reset();
				((Buffer) in).limit(0);
				
				if (destination == null)
				{ // Create maximum needed
					// Sized for the worst case, for example 10 chars at 3.0 max bytes per char
					// gives 30 bytes; the array is reused and only grows, so its length can exceed
					// the encoded data and position(), not the array length, marks the end.
					destination = new byte[(int)(text.length() * encoder.maxBytesPerChar())];
				}
				else
				{
					int calc = (int)(text.length() * encoder.maxBytesPerChar());
					if (destination.length < calc)
					{ // Grow it
						destination = new byte[calc];
					}
				}
				ret = ByteBuffer.wrap(destination);
				
				// Copy and encode chunks by chunk
				int offset = 0;
				boolean last = false;
				while (!last)
				{
					int size = text.length() - offset;
					if (size > tempChars.length) size = tempChars.length;

					in.compact();
					if (size > in.remaining()) size = in.remaining();
					text.getChars(offset, offset + size, tempChars, in.position());
					((Buffer) in).position(in.position() + size);
					((Buffer) in).flip();

					offset += size;
					// last is true only for the final piece, which tells the encoder no more input
					// follows so it can finish any pending state.
					if (offset == text.length()) last = true;
					else last = false;

					encoder.encode(in, ret, last);
				}
				// Flush writes any bytes the encoder still holds; after it the buffer position
				// equals the encoded length.
				encoder.flush(ret);
			}
			
			return ret;
		}

		/**
		 * Performs in-place encoding.
		 *
		 * @param destination The destination to append to.
		 * @param text The text to be encoded.
		 */
		public final void Encode(ByteBuffer destination, String text)
		{
			encoder.reset();
			((Buffer) in).limit(0);
			int org = destination.position();
				
			// Copy and encode chunks by chunk
			((Buffer) destination).position(org + 4); // Room for the length
			int offset = 0;
			boolean last = false;
			while (!last)
			{
				int size = text.length() - offset;
				if (size > tempChars.length) size = tempChars.length;

				in.compact();
				if (size > in.remaining()) size = in.remaining();
				text.getChars(offset, offset + size, tempChars, in.position());
				((Buffer) in).position(in.position() + size);
				((Buffer) in).flip();

				offset += size;
				if (offset == text.length()) last = true;
				else last = false;

				if (encoder.encode(in, destination, last).isOverflow()) throw new BufferOverflowException();
			}
			if (encoder.flush(destination).isOverflow()) throw new BufferOverflowException();
			int end = destination.position();
			((Buffer) destination).position(org);
			// end - org - 4 counts only the encoded bytes, not the length field itself.
			destination.putInt(end - org - 4);
			((Buffer) destination).position(end);
		}

		/**
		 * Get the maximum length of an encoded string.
		 *
		 * @param text The text to be measured.
		 *
		 * @return Maximum length of the string when encoded.
		 */
		public final int getMaxLength(String text)
		{
			return (int)(text.length() * encoder.maxBytesPerChar());
		}
	}

	/**
	 * Per-thread caches holding soft references; each thread gets its own StringEncoder, so its
	 * buffers are never shared between threads.
	 */
	private static ThreadLocal decoder = new ThreadLocal(), encoder = new ThreadLocal();
	
	/**
	 * Gets the length required for saving the specified boolean 
	 * value or array of boolean values.
	 *
	 * @param value The boolean value to be saved.
	 *
	 * @return The length required for saving the specified boolean
	 *  value or array of boolean values.
	 *
	 */
	public static int GetBooleanLength(boolean value) { return 1 * 1; }

	/**
	 * Gets the length required for saving the specified boolean 
	 * value or array of boolean values.
	 *
	 * @param value The boolean value to be saved.
	 *
	 * @return The length required for saving the specified boolean
	 *  value or array of boolean values.
	 *
	 */
	public static int GetBooleanLength(boolean[] value) { return value.length * 1; }


	/**
	 * Gets the length required for saving the specified 8-bit 
	 * integer value or array of 8-bit integers.
	 *
	 * @param value The 8-bit integer value to be saved.
	 *
	 * @return The length required for saving the specified 
	 * 8-bit integer value or array of 8-bit integers.
	 *
	 */
	public static int GetByteLength(byte value) { return 1 * 1; }

	/**
	 * Gets the length required for saving the specified 8 bit 
	 * integer value or array of 8 bit integers.
	 *
	 * @param value The 8 bit integer value to be saved.
	 *
	 * @return The length required for saving the specified 8 bit
	 *  integer value or array of 8 bit integers.
	 */
	public static int GetByteLength(byte[] value) { return value.length * 1; }


	/**
	 * Gets the length required for saving the specified char value or array
	 * of char.
	 *
	 * @param value The char value to be saved.
	 *
	 * @return The length required for saving the specified char value or array of char.
	 */
	public static int GetCharLength(char value) { return 1 * 2; }

	/**
	 * Gets the length required for saving the specified char value or array
	 * of char.
	 *
	 * @param value The char value to be saved.
	 *
	 * @return The length required for saving the specified char value or array of char.
	 */    
	public static int GetCharLength(char[] value) { return value.length * 2; }    


	/**
	 * Gets the length required for saving the specified double value or array
	 * of doubles.
	 *
	 * @param value The double value to be saved.
	 *
	 * @return The length required for saving the specified double value or array of doubles.
	 */
	public static int GetDoubleLength(double value) { return 1 * 8; }

	/**
	 * Gets the length required for saving the specified double value or array
	 * of doubles.
	 *
	 * @param value The double value to be saved.
	 *
	 * @return The length required for saving the specified double value or array of doubles.
	 */    
	public static int GetDoubleLength(double[] value) { return value.length * 8; }    


	/**
	 * Gets the length required for saving the specified float value or array
	 * of floats.
	 *
	 * @param value The float value to be saved.
	 *
	 * @return The length required for saving the specified float value or array of floats.
	 */
	public static int GetFloatLength(float value) { return 1 * 4; }

	/**
	 * Gets the length required for saving the specified float value or array
	 * of floats.
	 *
	 * @param value The float value to be saved.
	 *
	 * @return The length required for saving the specified float value or array of floats.
	 */    
	public static int GetFloatLength(float[] value) { return value.length * 4; }    


	/**
	 * Gets the length required for saving the specified int value or array
	 * of ints.
	 *
	 * @param value The int value to be saved.
	 *
	 * @return The length required for saving the specified int value or array of ints.
	 */
	public static int GetIntLength(int value) { return 1 * 4; }

	/**
	 * Gets the length required for saving the specified int value or array
	 * of ints.
	 *
	 * @param value The int value to be saved.
	 *
	 * @return The length required for saving the specified int value or array of ints.
	 */    
	public static int GetIntLength(int[] value) { return value.length * 4; }    


	/**
	 * Gets the length required for saving the specified long value or array
	 * of longs.
	 *
	 * @param value The long value to be saved.
	 *
	 * @return The length required for saving the specified long value or array of longs.
	 */
	public static int GetLongLength(long value) { return 1 * 8; }

	/**
	 * Gets the length required for saving the specified long value or array
	 * of longs.
	 *
	 * @param value The long value to be saved.
	 *
	 * @return The length required for saving the specified long value or array of longs.
	 */    
	public static int GetLongLength(long[] value) { return value.length * 8; }    


	/**
	 * Gets the length required for saving the specified message or array of messages.
	 *
	 * @param value IMessage to be saved.
	 *
	 * @return The length required for saving the specified Message or array of messages.
	 */    
	static public int GetMessageLength(IMessage value) throws XDRException
	{
		// Length is measured in sub-message mode, so the result matches what SaveMessage writes;
		// the previous flag is then put back.
		boolean old_sub_message = value.GetSubMessageFlag();

		value.SetSubMessageFlag(true);

		// wrap it as a "submessage"
		int ret_val = value.GetLength();

		value.SetSubMessageFlag(old_sub_message);

		return ret_val;
	}

	/**
	 * Gets the length required for saving the specified message or array of messages.
	 *
	 * @param value IMessage to be saved.
	 *
	 * @return The length required for saving the specified Message or array of messages.
	 */    
	static public int GetMessageLength(IMessage[] value) throws XDRException
	{
		int size = 0;
		for(int i = 0; i < value.length; i++)
		{
			size += GetMessageLength(value[i]);
		}

		return size;
	}


	/**
	 * Gets the length required for saving the specified short value or array
	 * of shorts.
	 *
	 * @param value The short value to be saved.
	 *
	 * @return The length required for saving the specified short value 
	 * or array of short.
	 */
	public static int GetShortLength(short value) { return 1 * 2; }

	/**
	 * Gets the length required for saving the specified short value or array
	 * of shorts.
	 *
	 * @param value The short value to be saved.
	 *
	 * @return The length required for saving the specified short value 
	 * or array of short.
	 */    
	public static int GetShortLength(short[] value) { return value.length * 2; }


	/**
	 * Gets the length required for saving the specified string 
	 * or array of strings.
	 *
	 * @param value The string to be saved.
	 *
	 * @return The length required for saving the specified string 
	 * or array of strings.
	 */
	public static int GetStringLength(String value) { return GetStringLength(value, ""); }

	/**
	 * Gets the length required for saving the specified string
	 * or array of strings.
	 *
	 * @param value The string to be saved.
	 *
	 * @return The length required for saving the specified string
	 * or array of strings.
	 */
	public static int GetStringLength(String value, String charset)
	{
		int ret = 0;		
		// First four bytes is the length and rest of the bytes is the string itself.
		if (value == null || value.length() == 0)
		{
			ret = 4;
		}
		else
		{
			StringEncoder enconder = (StringEncoder)deref(encoder);
			if (enconder == null || !Objects.equals(charset, enconder.charsetName))
			{	
				enconder = new StringEncoder(charset);
				set(encoder, enconder);
			}		
			
			// 4 bytes for the length plus the encoded value
			ret = enconder.Encode(value).position() + 4;
		}
		return ret;
	}

	/**
	 * Gets the length required for saving the specified string 
	 * or array of strings.
	 *
	 * @param value The string to be saved.
	 *
	 * @return The length required for saving the specified string
	 * or array of strings.
	 */
	public static int GetStringLength(String[] value) { return GetStringLength(value, ""); }

	/**
	 * Gets the length required for saving the specified string
	 * or array of strings.
	 *
	 * @param value The string to be saved.
	 *
	 * @return The length required for saving the specified string
	 * or array of strings.
	 */
	public static int GetStringLength(String[] value, String charset)
	{		
		int ret = 0;	
		for (int i = 0; i < value.length; ++i)
		{
			ret += GetStringLength(value[i], charset);
		}
		return ret;
	}

	
	/**
	 * Gets the length required for saving the specified string 
	 * or array of strings.
	 *
	 * @param value The string to be saved.
	 *
	 * @return The length required for saving the specified string 
	 * or array of strings.
	 */
	public static int GetStringMaxLength(String value) { return GetStringMaxLength(value, ""); }

	/**
	 * Gets the length required for saving the specified string
	 * or array of strings.
	 *
	 * @param value The string to be saved.
	 *
	 * @return The length required for saving the specified string
	 * or array of strings.
	 */
	public static int GetStringMaxLength(String value, String charset)
	{
		// First four bytes is the length and rest of the bytes is the string itself.
		int ret = 0;
		if (value == null || value.length() == 0)
		{ // Only the length
			ret = 4;
		}
		else
		{
			StringEncoder enconder = (StringEncoder)deref(encoder);
			if (enconder == null || !Objects.equals(charset, enconder.charsetName))
			{	
				enconder = new StringEncoder(charset);
				set(encoder, enconder);
			}		
			// 4 bytes for the length plus the maximum encoded value
			ret = enconder.getMaxLength(value) + 4;
		}
		return ret;
	}

	/**
	 * Gets the length required for saving the specified string
	 * or array of strings.
	 *
	 * @param value The string to be saved.
	 *
	 * @return The length required for saving the specified string
	 * or array of strings.
	 */
	public static int GetStringMaxLength(String[] value) { return GetStringLength(value, ""); }

	/**
	 * Gets the length required for saving the specified string
	 * or array of strings.
	 *
	 * @param value The string to be saved.
	 *
	 * @return The length required for saving the specified string
	 * or array of strings.
	 */
	public static int GetStringMaxLength(String[] value, String charset)
	{		
		int ret = 0;	
		for (int i = 0; i < value.length; ++i)
		{
			ret += GetStringLength(value[i], charset);
		}
		return ret;
	}


	/**
	 * Fills the given array in place; its length decides how many values are read.
	 */
	public static void LoadBoolean(DataInputStream input, boolean[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadBoolean(input);
		}
	}
	
	public static void LoadBoolean(ByteBuffer input, boolean[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadBoolean(input);
		}
	}	
	
	public static boolean LoadBoolean(DataInputStream input) throws IOException
	{
		return input.readBoolean();
	}
	
	/**
	 * Any nonzero byte reads as true; SaveBoolean writes 1 or 0.
	 */
	public static boolean LoadBoolean(ByteBuffer input) throws IOException
	{
		int b = input.get();
		return (b != 0);
	}


	public static byte LoadByte(DataInputStream input) throws IOException
	{
		return input.readByte();
	}

	public static byte LoadByte(ByteBuffer input) throws IOException
	{
		return input.get();
	}

	public static void LoadByte(DataInputStream input, byte[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadByte(input);
		}
	}

	public static void LoadByte(ByteBuffer input, byte[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadByte(input);
		}
	}


	public static char LoadChar(DataInputStream input) throws IOException
	{
		return input.readChar();
	}
	
	public static char LoadChar(ByteBuffer input) throws IOException
	{
		return input.getChar();
	}	

	public static void LoadChar(DataInputStream input, char[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadChar(input);
		}
	}
	
	public static void LoadChar(ByteBuffer input, char[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadChar(input);
		}
	}	

	public static double LoadDouble(DataInputStream input) throws IOException
	{
		return input.readDouble();
	}

	public static double LoadDouble(ByteBuffer input) throws IOException
	{
		return input.getDouble();
	}

	public static void LoadDouble(DataInputStream input, double[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadDouble(input);
		}
	}

	public static void LoadDouble(ByteBuffer input, double[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadDouble(input);
		}
	}

	public static float LoadFloat(DataInputStream input) throws IOException
	{
		return input.readFloat();
	}
	
	public static float LoadFloat(ByteBuffer input) throws IOException
	{
		return input.getFloat();
	}

	public static void LoadFloat(DataInputStream input, float[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadFloat(input);
		}
	}

	public static void LoadFloat(ByteBuffer input, float[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadFloat(input);
		}
	}

	public static int LoadInt(DataInputStream input) throws IOException
	{
		return input.readInt();
	}

	public static int LoadInt(ByteBuffer input) throws IOException
	{
		return input.getInt();
	}

	public static void LoadInt(DataInputStream input, int[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadInt(input);
		}
	}

	public static void LoadInt(ByteBuffer input, int[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadInt(input);
		}
	}

	public static long LoadLong(DataInputStream input) throws IOException
	{
		return input.readLong();
	}
	
	public static long LoadLong(ByteBuffer input) throws IOException
	{
		return input.getLong();
	}
	
	public static void LoadLong(DataInputStream input, long[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadLong(input);
		}
	}     
	
	public static void LoadLong(ByteBuffer input, long[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadLong(input);
		}
	}     
	   
	
	
	/**
	 * The message is loaded in sub-message mode, and its own flag is restored even when loading
	 * fails.
	 */
	public static void LoadMessage(DataInputStream input, IMessage value) throws IOException, XDRException
	{
		boolean old_sub_message = value.GetSubMessageFlag();

		value.SetSubMessageFlag(true);

		try
		{
			// wrap it as a "submessage"
			value.Load(input);
		}
		finally
		{
			value.SetSubMessageFlag(old_sub_message);
		}
        }

	
	public static void LoadMessage(DataInputStream input, IMessage[] value) throws IOException, XDRException
	{
		for(int i = 0; i < value.length; i++)
		{
			LoadMessage(input, value[i]);
		}
	}

	
	public static void LoadMessage(ByteBuffer input, IMessage value) throws IOException, XDRException
	{
		boolean old_sub_message = value.GetSubMessageFlag();

		value.SetSubMessageFlag(true);

		// The message reads straight from the backing array starting at the current position, so
		// the buffer must be array-backed; the returned count advances the position past what was
		// consumed.
		try
		{
			// wrap it as a "submessage"
			int aux = value.Load(input.array(), input.position());
			
			((Buffer) input).position(input.position() + aux);
		}
		finally
		{
			value.SetSubMessageFlag(old_sub_message);
		}
        }	
	

	public static void LoadMessage(ByteBuffer input, IMessage[] value) throws IOException, XDRException
	{
		for(int i = 0; i < value.length; i++)
		{
			LoadMessage(input, value[i]);
		}
	}	
	
	
	public static short LoadShort(DataInputStream input) throws IOException
	{
		return input.readShort();
	}

	public static short LoadShort(ByteBuffer input) throws IOException
	{
		return input.getShort();
	}

	public static void LoadShort(DataInputStream input, short[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadShort(input);
		}
	}

	public static void LoadShort(ByteBuffer input, short[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			value[i] = LoadShort(input);
		}
	}

	public static String LoadString(DataInputStream input) throws IOException
	{
		return LoadString(input, "");
	}

	
	/**
	 * Reads a 4-byte length and then that many bytes; a zero or negative length yields an empty
	 * string and reads nothing more. An empty charset name decodes with the platform default.
	 */
	public static String LoadString(DataInputStream input, String charset) throws IOException
	{
		String ret = null;
		// First four bytes is the length and rest of the bytes is the string itself.
		int size = input.readInt();
		
		if (size > 0)
		{
			byte[] data = readBytes(input, size);
			if (charset.length() > 0)
			{		
				ret = new String(data, charset);
			}
			else
			{
				ret = new String(data);
			}			
		}
		else
		{ // No information
		    ret = new String();
		}
		
		return ret;
	}
	
	
	public static String LoadString(ByteBuffer input) throws IOException
	{
		return LoadString(input, "");
	}

	
	/**
	 * Decodes directly from the backing array at the current position, so the buffer must be
	 * array-backed; the position is then moved past the string bytes.
	 */
	public static String LoadString(ByteBuffer input, String charset) throws IOException
	{
		String ret = null;
		// First four bytes is the length and rest of the bytes is the string itself.
		int size = input.getInt();
		
		if (size > 0)
		{			
			byte[] data = input.array();
			
			final int pos = input.position();

			if (charset.length() > 0)
			{		
				ret = new String(data, pos, size, charset);
			}
			else
			{
				ret = new String(data, pos, size);
			}

			// Advance
			((Buffer) input).position(pos + size);
		}
		else
		{ // No information
			ret = new String();
		}
		
		return ret;
	}	
	

        public static void LoadString(DataInputStream input, String[] value) throws IOException
        {
	    LoadString(input, value, "");
        }
        public static void LoadString(DataInputStream input, String[] value, String charset) throws IOException
		{
	    for(int i = 0; i < value.length; i++)
	    {
		value[i] = LoadString(input, charset);
	    }
        }
        public static void LoadString(ByteBuffer input, String[] value) throws IOException
        {
        	LoadString(input, value, "");
        }
        public static void LoadString(ByteBuffer input, String[] value, String charset) throws IOException
		{
	    for(int i = 0; i < value.length; i++)
	    {
		value[i] = LoadString(input, charset);
	    }
	}   	
	
	
	public static void SaveBoolean(DataOutputStream output, boolean value) throws IOException
	{
		output.writeBoolean(value);
	}	

	public static void SaveBoolean(DataOutputStream output, boolean[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveBoolean(output, value[i]);
		}
	}
	
	public static void SaveBoolean(ByteBuffer output, boolean value) throws IOException
	{
		output.put((byte)(value? 1 : 0));
	}	

	public static void SaveBoolean(ByteBuffer output, boolean[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveBoolean(output, value[i]);
		}
	}
	
	public static void SaveByte(DataOutputStream output, byte value) throws IOException
	{
		output.writeByte(value);
	}	

	public static void SaveByte(DataOutputStream output, byte[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveByte(output, value[i]);
		}
	}
	
	public static void SaveByte(ByteBuffer output, byte value) throws IOException
	{
		output.put(value);
	}	

	public static void SaveByte(ByteBuffer output, byte[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveByte(output, value[i]);
		}
	}
	
	public static void SaveChar(DataOutputStream output, char value) throws IOException
	{
		output.writeChar(value);
	}	

	public static void SaveChar(DataOutputStream output, char[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveChar(output, value[i]);
		}
	}   
	
	public static void SaveChar(ByteBuffer output, char value) throws IOException
	{
		output.putChar(value);
	}	

	public static void SaveChar(ByteBuffer output, char[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveChar(output, value[i]);
		}
	}	

	public static void SaveDouble(DataOutputStream output, double value) throws IOException
	{
		output.writeDouble(value);
	}
	
	public static void SaveDouble(DataOutputStream output, double[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveDouble(output, value[i]);
		}
	}	   
	
	public static void SaveDouble(ByteBuffer output, double value) throws IOException
	{
		output.putDouble(value);
	}
	
	public static void SaveDouble(ByteBuffer output, double[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveDouble(output, value[i]);
		}
	}	   	

	public static void SaveFloat(DataOutputStream output, float value) throws IOException
	{
		output.writeFloat(value);
	}

	public static void SaveFloat(DataOutputStream output, float[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveFloat(output, value[i]);
		}
	}
	
	public static void SaveFloat(ByteBuffer output, float value) throws IOException
	{
		output.putFloat(value);
	}

	public static void SaveFloat(ByteBuffer output, float[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveFloat(output, value[i]);
		}
	}	

	public static void SaveInt(DataOutputStream output, int value) throws IOException
	{
		output.writeInt(value);
	}

	public static void SaveInt(DataOutputStream output, int[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveInt(output, value[i]);
		}
	}
	
	public static void SaveInt(ByteBuffer output, int value) throws IOException
	{
		output.putInt(value);
	}

	public static void SaveInt(ByteBuffer output, int[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveInt(output, value[i]);
		}
	}	

	public static void SaveLong(DataOutputStream output, long value) throws IOException
	{
		output.writeLong(value);
	}
	
	public static void SaveLong(DataOutputStream output, long[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveLong(output, value[i]);
		}
	}	      
	
	public static void SaveLong(ByteBuffer output, long value) throws IOException
	{
		output.putLong(value);
	}
	
	public static void SaveLong(ByteBuffer output, long[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveLong(output, value[i]);
		}
	}	      	

	/**
	 * The message is saved in sub-message mode, and its own flag is restored even when saving
	 * fails.
	 */
	public static void SaveMessage(DataOutputStream output, IMessage value) throws IOException, XDRException
	{
		boolean old_sub_message = value.GetSubMessageFlag();

		value.SetSubMessageFlag(true);

		try
		{
			// wrap it as a "sub message"
			value.Save(output);        
		}
		finally
		{
			value.SetSubMessageFlag(old_sub_message);
		}
	}

	
	public static void SaveMessage(DataOutputStream output, IMessage[] value) throws IOException, XDRException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveMessage(output, value[i]);
		}
	}

	
	/**
	 * Writes the message as a sub-message by putting the byte array from Save() at the buffer's
	 * position; the buffer must have room for all of it.
	 */
	public static void SaveMessage(ByteBuffer output, IMessage value) throws IOException, XDRException
	{
		boolean old_sub_message = value.GetSubMessageFlag();

		value.SetSubMessageFlag(true);

		try
		{
			// wrap it as a "sub message"
			output.put(value.Save());        
		}
		finally
		{
			value.SetSubMessageFlag(old_sub_message);
		}
	}

	
	public static void SaveMessage(ByteBuffer output, IMessage[] value) throws IOException, XDRException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveMessage(output, value[i]);
		}
	}	
	

	public static void SaveShort(DataOutputStream output, short value) throws IOException
	{
		output.writeShort(value);
	}

	public static void SaveShort(DataOutputStream output, short[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveShort(output, value[i]);
		}
	} 
	
	public static void SaveShort(ByteBuffer output, short value) throws IOException
	{
		output.putShort(value);
	}

	public static void SaveShort(ByteBuffer output, short[] value) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveShort(output, value[i]);
		}
	} 	

	public static void SaveString(DataOutputStream output, String value) throws IOException
	{
		SaveString(output, value, "");
	}

	
	/**
	 * Writes the encoded byte count followed by the bytes; null and empty strings are both written
	 * as a zero length, so LoadString returns them as an empty string, never null.
	 */
	public static void SaveString(DataOutputStream output, String value, String charset) throws IOException
	{
		if (value != null && value.length() != 0)
		{
			StringEncoder enconder = (StringEncoder)deref(encoder);
			if (enconder == null || !Objects.equals(charset, enconder.charsetName))
			{	
				enconder = new StringEncoder(charset);
				set(encoder, enconder);
			}				
			// Get the buffer's data
			ByteBuffer bb = enconder.Encode(value);
			
			// Save the length
			output.writeInt(bb.position());
			// Write the string
			output.write(bb.array(), 0, bb.position());		
		}
		else
		{
			output.writeInt(0);
		}
	}
	
	
	public static void SaveString(DataOutputStream output, String[] value) throws IOException
	{
		SaveString(output, value, "");
	}

	
	public static void SaveString(DataOutputStream output, String[] value, String charset) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveString(output, value[i], charset);
		}
	}	   	

	public static void SaveString(ByteBuffer output, String value) throws IOException
	{
		SaveString(output, value, "");
	}
	
	
	/**
	 * Null and empty strings are written as a single zero length; otherwise the encoder writes the
	 * length and the bytes in place.
	 */
	public static void SaveString(ByteBuffer output, String value, String charset) throws IOException
	{
		if (value != null && value.length() != 0)
		{
			StringEncoder enconder = (StringEncoder)deref(encoder);
			if (enconder == null || !Objects.equals(charset, enconder.charsetName))
			{	
				enconder = new StringEncoder(charset);
				set(encoder, enconder);
			}				
	
			enconder.Encode(output, value);
		}
		else
		{
			output.putInt(0);
		}
	}
	
	
	public static void SaveString(ByteBuffer output, String[] value) throws IOException
	{
		SaveString(output, value, "");
	}

	
	public static void SaveString(ByteBuffer output, String[] value, String charset) throws IOException
	{
		for(int i = 0; i < value.length; i++)
		{
			SaveString(output, value[i], charset);
		}
	}		
	
	/**
	 * Reads exactly size bytes or throws EOFException; size must not be negative.
	 */
	private static byte[] readBytes(DataInputStream input, int size) throws IOException
	{
		final int chunk = 8192;
		if (size <= chunk)
		{
			byte[] data = new byte[size];
			input.readFully(data);
			return data;
		}
		// Grow with the data actually received instead of trusting the prefix
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
		byte[] buf = new byte[chunk];
		int remaining = size;
		while (remaining > 0)
		{
			int n = input.read(buf, 0, Math.min(chunk, remaining));
			// A negative count means the stream ended before size bytes arrived.
			if (n < 0) throw new EOFException();
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * Returns the object held by this thread's soft reference, or null when nothing was stored or
	 * the collector cleared it under memory pressure.
	 */
	private static Object deref( ThreadLocal thlocal )
	{
		SoftReference ref = (SoftReference) thlocal.get();
		return ref == null ? null : ref.get();
	}

	/**
	 * Stores the object behind a soft reference, so the per-thread cache can be dropped when
	 * memory runs low and is then rebuilt on the next call.
	 */
	private static void set( ThreadLocal thlocal, Object o )
	{
		thlocal.set( new SoftReference( o ) );
	}			
}
