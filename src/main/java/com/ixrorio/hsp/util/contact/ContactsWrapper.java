/*
 * Abstract access point to the address book: a subclass supplies the query, and one shared
 * instance is registered with setImpl and read with getImpl, which returns null until it is set.
 */
package com.ixrorio.hsp.util.contact;

import android.content.ContentResolver;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.List;

/**
 * 전화 번호부에 접근하기 위한 Wrapper 클래스.
 * 
 */
public abstract class ContactsWrapper {
    protected final ContentResolver contentResolver;
    private static ContactsWrapper impl;

    protected ContactsWrapper() {
        // The application context from ResourceUtil must be available when a subclass is
        // constructed.
        contentResolver = ResourceUtil.getContext().getContentResolver();
    }

    protected abstract List<Contact> getContacts(String selection, String[] selectionArgs);

    static final ContactsWrapper getImpl() {
        return impl;
    }

    public static final void setImpl(ContactsWrapper impl) {
        ContactsWrapper.impl = impl;
    }
}
