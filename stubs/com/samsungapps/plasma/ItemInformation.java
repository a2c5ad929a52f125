/*
 * Stand-in for the Samsung Apps in-app purchase SDK's item information (Plasma); the payment code only names the type.
 */
package com.samsungapps.plasma;

public class ItemInformation {
}
