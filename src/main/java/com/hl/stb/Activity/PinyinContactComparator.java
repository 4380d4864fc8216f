package com.hl.stb.Activity;

import com.hl.stb.Activity.Contact.entity.Contact;

import java.util.Comparator;

/**
 * 首字母排序.
 */
public class PinyinContactComparator implements Comparator<Contact> {
    /**
     * Entries labelled "#" go last (two of them are equal), and the rest sort by
     * String.compareTo. A null label throws NullPointerException.
     */
    @Override
    public int compare(Contact o1, Contact o2) {
        if (o2.getPhonebookLabel().equals("#")) {
            return o1.getPhonebookLabel().equals("#") ? 0 : -1;
        } else if (o1.getPhonebookLabel().equals("#")) {
            return 1;
        } else {
            return o1.getPhonebookLabel().compareTo(o2.getPhonebookLabel());
        }
    }
}
