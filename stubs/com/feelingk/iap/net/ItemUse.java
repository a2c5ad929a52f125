/*
 * Stand-in for SK T store's in-app purchase library type com.feelingk.iap.net.ItemUse; the payment code only names it.
 */
package com.feelingk.iap.net;

public class ItemUse {
}
