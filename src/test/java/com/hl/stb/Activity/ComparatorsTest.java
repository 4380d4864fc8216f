/*
 * Checks that PinyinComparator and PinyinContactComparator put Contact objects in phonebook-label
 * order, with letters ascending and "#" after every letter, and that two "#" labels compare equal.
 * The sorted helper builds contacts from bare labels, sorts them with the given comparator and
 * joins the labels back into one string, so each expected order reads as a single string.
 */
package com.hl.stb.Activity;

import com.hl.stb.Activity.Contact.entity.Contact;
import com.hl.stb.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ComparatorsTest extends AppTestBase {

    private static String sorted(Comparator<Contact> comparator, String... labels) {
        List<Contact> list = new ArrayList<>();
        for (String label : labels) {
            Contact c = new Contact();
            c.setPhonebookLabel(label);
            list.add(c);
        }
        Collections.sort(list, comparator);
        StringBuilder sb = new StringBuilder();
        for (Contact c : list)
            sb.append(c.getPhonebookLabel());
        return sb.toString();
    }

    @Test
    public void hashGoesLastLettersInOrder() {
        assertEquals("ABCZ#", sorted(new PinyinComparator(), "#", "Z", "B", "A", "C"));
        assertEquals("ABCZ#", sorted(new PinyinContactComparator(), "C", "#", "A", "Z", "B"));
        // Duplicate "#" labels both land after the letters, side by side.
        assertEquals("AB##", sorted(new PinyinContactComparator(), "#", "B", "#", "A"));
    }

    @Test
    public void twoHashesCompareEqual() {
        Contact a = new Contact(), b = new Contact();
        a.setPhonebookLabel("#");
        b.setPhonebookLabel("#");
        assertEquals(0, new PinyinComparator().compare(a, b));
        assertEquals(0, new PinyinContactComparator().compare(a, b));
    }
}
