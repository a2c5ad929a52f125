/*
 * Adds to Address a group id kept as an unsigned 32-bit value in a long, shared by the multicast
 * and anycast kinds.
 */
package com.nhncorp.mrs.address;

import com.nhncorp.mrs.IllegalMRSObjectException;

public abstract class GroupAddress extends Address {
    protected final long groupNo;

    protected GroupAddress(int idcId, long groupNo) throws IllegalMRSObjectException {
        super(idcId);
        // Zero is excluded, so the valid group ids run from 1 to 0xffffffff.
        if (groupNo <= 0L || groupNo > 0xffffffffL) {
            if(log.isErrorEnabled()) {
                log.error("groupID out or range; groupID=" + groupNo);
            }
            throw new IllegalMRSObjectException("groupID out of range");
        }
        this.groupNo = groupNo;
    }

    public long getGroupId() {
        return groupNo;
    }
}
