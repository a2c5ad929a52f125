package com.nhncorp.mrs.address;

/**
 * Checked exception carrying an address duplication condition; it adds nothing beyond the standard
 * Exception constructors.
 */
public class AddressDuplicationException extends Exception {

    private static final long serialVersionUID = -7217159237223242800L;

    /**
     * Constructs an <code>AddressDuplicationException</code> with no detail  
     * message. A detail message is a String that describes this particular 
     * exception.
     */
    public AddressDuplicationException() {
        // No detail message and no cause.
        super();
    }

    /**
     * Constructs an <code>AddressDuplicationException</code> with the specified
     * detail message. A detail message is a String that describes this particular 
     * exception.
     * @param msg the detailed message.
     */
    public AddressDuplicationException(String msg) {
        // Keeps msg as the detail message.
        super(msg);
    }

    /**
     * Constructs an <code>AddressDuplicationException</code> with the specified
     * detail message and cause(Throwable class).
     * <p>Note that the detail message associated with cause is not automatically
     * incorporated into this exception's detail message.
     * @param message the detail message (which is saved for later retrieval by the 
     * <code>getMessage()</code> method).
     * @param cause the cause (which is saved for later retrieval by the 
     * <code>getCause()</code> method). A <tt>null</tt> value is permitted,
     * and indicates that the cause is nonexistent or unknown.
     */
    public AddressDuplicationException(String message, Throwable cause) {
        // The cause's message is not copied into this exception's message.
        super(message, cause);
    }

    /**
     * Constructs an {@code AddressDuplicationException} with the specified cause 
     * and a detail message of <tt>(cause==null ? null : cause.toString())</tt>
     * (which typically contains the class and detail message of cause). This
     * constructors is useful for exceptions that are little more than wrappers
     * for other throwables (for example, {@link java.security.PrivilegedActionException}).
     * @param cause the cause (which is saved for later retrieval by the 
     * <code>getCause()</code> method). A <tt>null</tt> value is permitted,
     * and indicates that the cause is nonexistent or unknown.
     */
    public AddressDuplicationException(Throwable cause) {
        // The detail message becomes cause.toString(), or null if cause is null.
        super(cause);
    }
}
