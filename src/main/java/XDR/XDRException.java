package XDR;

/** A message that can't be encoded or decoded: a wrong id, a length or offset out of range. */
public class XDRException extends Exception
{
	/**
	 * The exception is serialized with only its message, so the version number can stay fixed.
	 */
	private static final long serialVersionUID = 1L;

	public XDRException(String message)
	{
		super(message);
	}
}
