/*
 * Holds client connection settings: a primary broker address, a list of server addresses, and
 * integer tuning values whose defaults come from DefaultConfigValue. Server addresses are set
 * either from "host:port" strings, where a missing port falls back to defaultPort, or from an
 * InetSocketAddress list, and both setters clear the list first. GetRandAddrList reads that same
 * list and returns a shuffled copy that leaves out a given set of addresses. The setters store
 * their values without checking them.
 */
package com.nhncorp.mrs.config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public class MRSConfig implements MRSConfigure {
    /** Primary Broker Address */
    private InetSocketAddress primarySocketAddress = null;
    /** default port Number  */
    private int defaultPort = DefaultConfigValue.DEFAULT_PORT;
    /** socket address list */
    private ArrayList<InetSocketAddress> socketAddresses =
        new ArrayList<InetSocketAddress>();
    /** sequence Number range */
    private int[] sequnceNumberRange = new int[2];
    private int maxReconnectionTry = DefaultConfigValue.MAX_RETRY_CONNECT;
    private int connectionTimeOut = DefaultConfigValue.CONNECTION_TIMEOUT;
    private int ordered = DefaultConfigValue.ORDERED;
    private int noDelay = DefaultConfigValue.NO_DELAY;
    private int reconnectTerm = DefaultConfigValue.RECONNECT_TERM;

    public MRSConfig() {
        sequnceNumberRange[0] = DefaultConfigValue.SEQUENCE_LOWER;
        sequnceNumberRange[1] = DefaultConfigValue.SEQUENCE_HIGHER;
    }

    /**
     * Builds a new list rather than reordering the configured one. Addresses found in
     * socketAddress are skipped, using InetSocketAddress.equals, and a null argument skips
     * nothing. Example: configured [A, B, C] with argument [B] gives A and C in random order.
     */
    public ArrayList<InetSocketAddress> GetRandAddrList(ArrayList<InetSocketAddress> socketAddress){
        ArrayList<InetSocketAddress> result = new ArrayList<InetSocketAddress>();
        for(InetSocketAddress address : this.socketAddresses){
            if(socketAddress == null){
                result.add(address);
            }else if(!socketAddress.contains(address)){
                result.add(address);
            }
        }
        Collections.shuffle(result);
        return result;
    }

    public void addSocketAddress(InetSocketAddress address){
      socketAddresses.add(address);
    }

    public void clearSocketAddresses(){
      socketAddresses.clear();
    }

    /**
     * @return the connectionTimeOut
     */
    public int getConnectionTimeOut() {
        return connectionTimeOut;
    }

    /**
     * @return the maxReconnectionTry
     */
    public int getMaxReconnectionTry() {
        return maxReconnectionTry;
    }

    /**
     * @return the noDelay
     */
    public int getNoDelay() {
        return noDelay;
    }

    /**
     * @return the ordered
     */
    public int getOrdered() {
        return ordered;
    }

    /**
     * @return the primarySocketAddress
     */
    public InetSocketAddress getPrimarySocketAddress() {
        return primarySocketAddress;
    }

    /**
     * @return the reconnectTerm
     */
    public int getReconnectTerm() {
        return reconnectTerm;
    }

    /**
     * @return the sequnceNumberRange
     */
    public int[] getSequnceNumberRange() {
        // Returns the field itself, so a caller writing into the array changes this
        // configuration's range.
        return sequnceNumberRange;
    }

    /**
     * @return the socketAddresses
     */
    public List<InetSocketAddress> getSpareSocketAddress() {
        // Returns the internal list itself, so edits made through it also change what
        // GetRandAddrList and the setters work on.
        return socketAddresses;
    }

    public boolean isValid() {
        return true;
    }

    /**
     * @param connectionTimeOut the connectionTimeOut to set
     */
    public void setConnectionTimeOut(int connectionTimeOut) {
        this.connectionTimeOut = connectionTimeOut;
    }

    /**
     * @param maxReconnectionTry the maxReconnectionTry to set
     */
    public void setMaxReconnectionTry(int maxReconnectionTry) {
        this.maxReconnectionTry = maxReconnectionTry;
    }

    /**
     * @param noDelay the noDelay to set
     */
    public void setNoDelay(int noDelay) {
        this.noDelay = noDelay;
    }

    /**
     * @param ordered the ordered to set
     */
    public void setOrdered(int ordered) {
        this.ordered = ordered;
    }

    /**
     * @param primarySocketAddress the primarySocketAddress to set
     */
    public void setPrimarySocketAddress(InetSocketAddress primarySocketAddress) {
        this.primarySocketAddress = primarySocketAddress;
    }

    /**
     * @param reconnectTerm the reconnectTerm to set
     */
    public void setReconnectTerm(int reconnectTerm) {
        this.reconnectTerm = reconnectTerm;
    }

    /**
     * @param stringList the socketAddresses to set
     * @throws MRSConfigureException 
     */
    public void setServerAddresses(List<String> stringList) throws MRSConfigureException{
        // The old list is cleared before parsing, so if a later string throws, the list keeps only
        // the entries parsed before it.
        socketAddresses.clear();
        //parsing stringlist
        for(String infoString : stringList){
            String ip;
            int port;
            // ':' is the only delimiter, so "host:7000" gives ip "host" and port 7000, and "host"
            // alone uses defaultPort. Tokens after the second are ignored. An empty string yields
            // no token and throws MRSConfigureException.
            StringTokenizer addressInfo = new StringTokenizer(infoString, ":");
            if(addressInfo.hasMoreTokens()){
                ip = addressInfo.nextToken();
            }else{
                throw new MRSConfigureException("Invalid address format");
            }
            if(addressInfo.hasMoreTokens()){
                // A non-numeric port makes Integer.valueOf throw NumberFormatException, which is
                // not wrapped in MRSConfigureException.
                port = Integer.valueOf(addressInfo.nextToken()).intValue();
            }else{
                port = defaultPort;
            }
            // InetSocketAddress(String, int) tries to resolve the host name here and throws
            // IllegalArgumentException for a port outside 0 to 65535.
            socketAddresses.add(new InetSocketAddress(ip, port));
        }      
    }

    /**
     * @param socketAddresses the socketAddresses to set
     */
    public void setSocketAddresses(List<InetSocketAddress> socketAddresses) {
        // Elements are copied into the existing list instead of keeping the caller's list, so
        // later edits by the caller do not reach this config. A null argument fails only after the
        // list has already been cleared.
        this.socketAddresses.clear();
        for(InetSocketAddress address : socketAddresses){
            this.socketAddresses.add(address);
        }
    }
}
