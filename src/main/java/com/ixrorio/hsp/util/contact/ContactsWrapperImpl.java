/*
 * Reads the device's phone-number rows, ordered by the primary sort key, and turns each row into a
 * Contact. A second query per row attaches that contact's e-mail addresses. A person with two
 * numbers therefore gives two Contact objects with the same e-mails. A null cursor from either
 * query gives an empty result, and each cursor is closed in a finally block.
 */
package com.ixrorio.hsp.util.contact;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

/**
 * 단말의 전화번호부(ContactsContract)에서 전화번호가 있는 Contact들을 읽는다.
 * READ_CONTACTS 권한이 필요하다.
 */
public final class ContactsWrapperImpl extends ContactsWrapper {
    private static final String[] PHONE_PROJECTION = { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.PHONETIC_NAME,
            Phone.NUMBER, Phone.SORT_KEY_PRIMARY };

    /**
     * @param selection 전화번호 행에 대한 조건 (null이면 전체)
     * @param selectionArgs selection의 ? 자리에 들어갈 값 (없으면 null)
     * @return 조건에 맞는 전화번호 하나당 Contact 하나, sort key 순서
     */
    @Override
    protected List<Contact> getContacts(String selection, String[] selectionArgs) {
        List<Contact> contacts = new ArrayList<Contact>();
        Cursor cursor = contentResolver.query(Phone.CONTENT_URI, PHONE_PROJECTION, selection, selectionArgs,
                Phone.SORT_KEY_PRIMARY);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                Contact contact = new Contact();
                // Column indexes 0 to 4 follow the order of PHONE_PROJECTION, so change both
                // together.
                long contactId = cursor.getLong(0);
                contact.setContactId(contactId);
                contact.setName(cursor.getString(1));
                contact.setPhoneticName(cursor.getString(2));
                contact.setPhoneNum(cursor.getString(3));
                String sortKey = cursor.getString(4);
                // A null sort key leaves the Contact's own default in place.
                if (sortKey != null) {
                    contact.setSortKey(sortKey);
                }
                ArrayList<String> emails = getEmails(contactId);
                // The first address becomes the main e-mail. Contacts without any address have
                // neither field set.
                if (!emails.isEmpty()) {
                    contact.setEmail(emails.get(0));
                    contact.setEmailList(emails);
                }
                contacts.add(contact);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    private ArrayList<String> getEmails(long contactId) {
        ArrayList<String> emails = new ArrayList<String>();
        // Addresses are matched by contact id, not by phone row, and kept in the order the
        // provider returns them.
        Cursor cursor = contentResolver.query(Email.CONTENT_URI, new String[] { Email.ADDRESS },
                Email.CONTACT_ID + " = ?", new String[] { String.valueOf(contactId) }, null);
        if (cursor == null) {
            return emails;
        }
        try {
            while (cursor.moveToNext()) {
                emails.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return emails;
    }
}
