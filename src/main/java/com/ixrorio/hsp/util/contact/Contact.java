/*
 * Holds one address-book entry filled in through setters, and loads the contact's photo on demand
 * from the contacts provider using the stored contact ID.
 */
package com.ixrorio.hsp.util.contact;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class Contact {

    /**
     * Starts as an empty string rather than null and is read back through getSortId.
     */
    private String sortKey = "";

    // 해당 Contact Table의 ID.
    private long contactId;
    private String name;
    private String phoneticName;
    private String phoneNum;
    private String email;
    private final ArrayList<String> emailList = new ArrayList<String>();
    private Bitmap userIcon; // 전화번호부 아이콘.

    public String getEmail() {
        return email;
    }

    /**
     * Returns the internal list, so changes the caller makes affect this contact.
     */
    public List<String> getEmailList() {
        return emailList;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getPhoneticName() {
        return phoneticName;
    }

    public String getSortId() {
        return sortKey;
    }

    public Bitmap getUserIcon() {
        // The photo is fetched and resized only on the first call, then cached. If the result is
        // null, the lookup runs again on the next call. Without setContactId the ID stays 0.
        if (userIcon == null) {
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            userIcon = BitmapUtil.resizeBitmap(ContactsContract.Contacts.openContactPhotoInputStream(
                    ResourceUtil.getContext().getContentResolver(), contactUri));
        }
        return userIcon;
    }

    public void setContactId(long id) {
        contactId = id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailList(ArrayList<String> emailList) {
        // Adds to the existing list instead of replacing it, so two calls keep both sets; null
        // leaves the list unchanged.
        if (emailList != null) {
            this.emailList.addAll(emailList);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPhoneticName(String phoneticName) {
        this.phoneticName = phoneticName;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
}
