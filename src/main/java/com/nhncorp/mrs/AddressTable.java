/*
 * Routing table that maps each MRSSocket's UnicastAddress to the socket, with group membership and
 * a representative index layered on it. groupAddressMap holds the unicast addresses subscribed to
 * each group, and representativeAddressMap collects socket addresses sharing IdcId, HostID and
 * SequenceNo under one address whose last field is 0. When a group or representative gains its
 * first member or loses its last, it is queued in updateAddressForRegister or
 * updateAddressForUnRegister, which getAddressForNewUpdate and getAddressForDeleteUpdate drain.
 * find resolves a target address to the sockets it should reach.
 */
package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;
import com.nhncorp.mrs.address.AnycastAddress;
import com.nhncorp.mrs.address.GroupAddress;
import com.nhncorp.mrs.address.MulticastAddress;
import com.nhncorp.mrs.address.UnicastAddress;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * AddressTable
 */

/* package */class AddressTable
{
    private final Log                                           log                       = LogFactory.getLog(AddressTable.class);

    private final ConcurrentMap<UnicastAddress, MRSSocket>      addressMap                = new ConcurrentHashMap<UnicastAddress, MRSSocket>();
    private final ConcurrentMap<GroupAddress, Set<UnicastAddress>>  groupAddressMap           = new ConcurrentHashMap<GroupAddress, Set<UnicastAddress>>();
    /**
     * Key is the address rebuilt with last field 0; value holds every registered socket address
     * mapping to it, and an entry exists only while that set is non-empty.
     */
    private final ConcurrentMap<UnicastAddress, Set<UnicastAddress>> representativeAddressMap = new ConcurrentHashMap<UnicastAddress, Set<UnicastAddress>>();
    /**
     * Addresses that newly need reporting; the shown callers append under this object's lock and
     * getAddressForNewUpdate empties it.
     */
    private final List<Address>                                 updateAddressForRegister  = Collections.synchronizedList(new LinkedList<Address>());
    private final List<Address>                                 updateAddressForUnRegister = Collections.synchronizedList(new LinkedList<Address>());

    /**
     * Read-only view over groupAddressMap, built once so getGroupAddressMap exposes the live map
     * without allowing changes to it; the member sets inside are still the mutable ones.
     */
    private final Map<GroupAddress, Set<UnicastAddress>>        unmodifiableGroupAddressMap;

    AddressTable()
    {
        unmodifiableGroupAddressMap = Collections.unmodifiableMap(groupAddressMap);
    }

    private void registerToReport(GroupAddress gid)
    {
        this.updateAddressForRegister.add(gid);
    }

    /**
     * Only the first socket for a representative queues it. Example: addresses (1,2,3,5) and
     * (1,2,3,7) both map to (1,2,3,0); the first creates the set and queues it, the second just
     * joins the set. An address that createUnicastAddress rejects is logged and skipped.
     */
    private synchronized void registerToReport(UnicastAddress uid)
    {
        UnicastAddress repr = null;
        try {
            repr = AddressUtil.createUnicastAddress(uid.getIdcId(), uid.getHostID(), uid.getSequenceNo(), 0L);
        }
        catch (IllegalMRSObjectException e) {
            if (this.log.isErrorEnabled()) {
                this.log.error("incorrect UnicastAddress: " + uid);
            }
            return;
        }
        if (this.representativeAddressMap.containsKey(repr)) {
            this.representativeAddressMap.get(repr).add(uid);
        } else {
            Set<UnicastAddress> aslist = Collections.synchronizedSet(new HashSet<UnicastAddress>());
            // putIfAbsent keeps any set that appeared since the containsKey check, so the uid
            // joins whichever set is stored.
            Set<UnicastAddress> oldval = this.representativeAddressMap.putIfAbsent(repr, aslist);
            if (oldval == null) {
                aslist.add(uid);
                this.updateAddressForRegister.add(repr);
            } else {
                oldval.add(uid);
            }
        }
    }

    private void unregisterToReport(GroupAddress gid)
    {
        this.updateAddressForUnRegister.add(gid);
    }

    private synchronized void unregisterToReport(UnicastAddress uid)
    {
        UnicastAddress repr = null;
        try {
            repr = AddressUtil.createUnicastAddress(uid.getIdcId(), uid.getHostID(), uid.getSequenceNo(), 0L);
        }
        catch (IllegalMRSObjectException e) {
            if (this.log.isErrorEnabled()) {
                this.log.error("Incorrect UnicastAddress: " + uid);
            }
        }
        Set<UnicastAddress> aslist = this.representativeAddressMap.get(repr);
        if (aslist != null) {
            aslist.remove(uid);
            // The representative is dropped and queued for unregistration only when its last
            // socket address leaves.
            if (aslist.size() == 0) {
                this.representativeAddressMap.remove(repr);
                this.updateAddressForUnRegister.add(repr);
            }
        } else {
            if (this.log.isErrorEnabled()) {
                this.log.error("oops, unregisterToReport seems to have some bug. -.-");
            }
        }
    }

    /**
     * Registers a socket under its own address; a second socket with an equal address is refused
     * and logged, leaving the table unchanged and returning false.
     */
    boolean add(MRSSocket targetSocket)
    {
        boolean result = false;
        UnicastAddress targetAddress = targetSocket.getAddress();
        MRSSocket oldval = this.addressMap.putIfAbsent(targetAddress, targetSocket);
        if (oldval == null) {
            this.registerToReport(targetAddress);
            result = true;
        } else if (this.log.isErrorEnabled()) {
            this.log.error("equivalent UNICAST address exists in the routing table");
        }
        return result;
    }

    synchronized void delete(MRSSocket socket)
    {
        UnicastAddress targetAddress = socket.getAddress();
        
        // Leaves every group listing this socket before it drops out of addressMap; a group
        // emptied this way is removed and queued for unregistration.
        for (GroupAddress address : groupAddressMap.keySet()) {
            if (groupAddressMap.get(address).contains(targetAddress)) {
                if (!unsubscribeFromGroup(address, socket)) {
                    if (log.isErrorEnabled()) {
                        log.error("unsubscribe from Group(" + address + ") Failed.");
                    }
                }
            }
        }
        
        addressMap.remove(targetAddress);
        unregisterToReport(targetAddress);
    }

    /**
     * Deletes all MRSSockets.
     */
    void deleteAllSockets()
    {
        // values() is a live view of the ConcurrentHashMap, whose iterator tolerates delete
        // removing entries during the loop, so no copy is needed.
        Collection<MRSSocket> sockets = addressMap.values();
        
        if (log.isDebugEnabled()) {
            log.debug(new StringBuilder().append(sockets.size()).append(" MRSSockets to delete").toString());
        }
        for (MRSSocket mrsSocket : sockets) {
            delete(mrsSocket);
        }
        if (log.isDebugEnabled()) {
            log.debug("All MRSSockets DELETED");
        }
    }

    MRSSocket find(UnicastAddress target)
    {
        return addressMap.get(target);
    }
    
    /**
     * A unicast hit returns that one socket. For a group, a MulticastAddress returns every
     * member's socket, while an AnycastAddress returns one member chosen by random index; with
     * three members and nextInt giving 1, the second member in set iteration order is returned.
     * Unknown targets give an empty list.
     */
    synchronized List<MRSSocket> find(Address target)
    {
        List<MRSSocket> resultList = new ArrayList<MRSSocket>();

        MRSSocket socket = addressMap.get(target);

        if (socket != null) {
            resultList.add(socket);
        } else if (target instanceof GroupAddress) {
            if (groupAddressMap.containsKey(target)) {
                // A new generator seeded from the clock on each call means calls within the same
                // millisecond on a group of unchanged size pick the same index.
                Random random = new Random(System.currentTimeMillis());                
                int randomNum = random.nextInt(groupAddressMap.get(target).size());
                int count = 0;
                
                for (UnicastAddress eachaddress : groupAddressMap.get(target)) {
                    MRSSocket targetSocket = addressMap.get(eachaddress);
                    
                    if (target instanceof MulticastAddress) {
                        resultList.add(targetSocket);
                    }
                     
                    if (target instanceof AnycastAddress) {
                        if (count == randomNum) {
                            resultList.add(targetSocket);
                        }
                    }
                    count++;
                }
            }
        }
        
        return Collections.unmodifiableList(resultList);
    }

    /**
     * Copy and clear run under this object's lock, which the shown enqueueing paths also hold, so
     * no address is added between the two and lost; the caller gets a read-only snapshot.
     */
    synchronized List<Address> getAddressForDeleteUpdate()
    {
        ArrayList<Address> list = new ArrayList<Address>(this.updateAddressForUnRegister);
        this.updateAddressForUnRegister.clear();
        return Collections.unmodifiableList(list);
    }

    /**
     * Same drain as getAddressForDeleteUpdate, for newly registered groups and representatives.
     */
    synchronized List<Address> getAddressForNewUpdate()
    {
        ArrayList<Address> list = new ArrayList<Address>(this.updateAddressForRegister);
        this.updateAddressForRegister.clear();
        return Collections.unmodifiableList(list);
    }

    List<UnicastAddress> getAllUnicastAddress()
    {
        return Collections.unmodifiableList(new ArrayList<UnicastAddress>(addressMap.keySet()));
    }
    
    Map<GroupAddress, Set<UnicastAddress>> getGroupAddressMap()
    {
        return unmodifiableGroupAddressMap;
    }

    /**
     * Builds a fresh modifiable list of every current group and representative address, whether or
     * not it was already reported.
     */
    List<Address> getRepresentAddressToReport()
    {
        List<Address> result = new LinkedList<Address>();
        result.addAll(groupAddressMap.keySet());
        result.addAll(representativeAddressMap.keySet());
        return result;
    }

    MRSSocket getSocketByUnicastAddress(UnicastAddress uAddr)
    {
        return this.addressMap.get(uAddr);
    }

    /**
     * True for a unicast address with a registered socket or a group with a subscriber; groups are
     * removed once empty, so a present group key means a member exists. Null throws
     * IllegalArgumentException.
     */
    public boolean isLocalDeliverable(Address aAddress) throws IllegalArgumentException
    {
        boolean result = true;
        
        if (aAddress == null) {
            if (this.log.isErrorEnabled()) {
                this.log.error("passed address reference is NULL.");
            }
            throw new IllegalArgumentException("Address instance is not created.");
        }
        
        if (!addressMap.containsKey(aAddress)) {
            if (aAddress instanceof GroupAddress) {
                if (!groupAddressMap.containsKey(aAddress)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return result;
    }

    /**
     * Creates the group's member set on first subscription and queues the group for reporting;
     * later subscribers join that set, and subscribing the same socket twice leaves one entry.
     * Returns false only for null arguments.
     */
    synchronized boolean subscribeToGroup(GroupAddress groupAddress, MRSSocket subscriber)
    {
        boolean result = false;
        Set<UnicastAddress> aslist = null;
        
        if (groupAddress == null || subscriber == null) {
            if (log.isErrorEnabled()) {
                log.error("null arguments provided for subscribeToGroup()");
            }
            return false;
        }
        
        if (groupAddressMap.containsKey(groupAddress)) {
            aslist = groupAddressMap.get(groupAddress);
        } else {
            aslist = Collections.synchronizedSet(new HashSet<UnicastAddress>());
            Set<UnicastAddress> preval = groupAddressMap.putIfAbsent(groupAddress, aslist);

            if (preval != null) {
                aslist = preval;
            } else {
                registerToReport(groupAddress);
            }
        }

        aslist.add(subscriber.getAddress());
        result = true;

        return result;
    }

    /**
     * Removing the last member deletes the group and queues it for unregistration. Returns false
     * for null arguments or an unknown group, and true otherwise even if the socket was not a
     * member.
     */
    synchronized boolean unsubscribeFromGroup(GroupAddress groupAddress, MRSSocket subscriber)
    {
        boolean result = false;

        if (groupAddress == null || subscriber == null) {
            if (log.isErrorEnabled()) {
                log.error("[unsubscribeToGroup] Some passed arguments are null");
            }
        } else {
            if (!groupAddressMap.containsKey(groupAddress)) {
                if (log.isErrorEnabled()) {
                    log.error("try to leave from the unregistered group (" + groupAddress + ")");
                }
            } else {
                Set<UnicastAddress> aslist = groupAddressMap.get(groupAddress);
                
                aslist.remove(subscriber.getAddress());
                if (aslist.size() == 0) {
                    groupAddressMap.remove(groupAddress);
                    unregisterToReport(groupAddress);
                }
                result = true;
            }

        }

        return result;
    }
}
