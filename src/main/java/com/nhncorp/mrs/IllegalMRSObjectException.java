/*
 * Checked exception that AddressTable catches when AddressUtil.createUnicastAddress rejects a
 * UnicastAddress's parts; each constructor passes straight to Exception.
 */
package com.nhncorp.mrs;

public class IllegalMRSObjectException extends Exception
{
    private static final long serialVersionUID = 7080840640347475613L;

    public IllegalMRSObjectException()
    {
        super();
    }

    public IllegalMRSObjectException(String msg)
    {
        super(msg);
    }

    public IllegalMRSObjectException(String msg, Throwable e)
    {
        super(msg, e);
    }

    public IllegalMRSObjectException(Throwable e)
    {
        super(e);
    }

}
