package com.hl.stb.Activity.Contact.entity;

/**
 * One phone contact. phonebookLabel is its first letter ("#" for others), used for sorting.
 */
public class Contact {

    private String name;
    private String phone;
    private String phonebookLabel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhonebookLabel() {
        return phonebookLabel;
    }

    public void setPhonebookLabel(String phonebookLabel) {
        this.phonebookLabel = phonebookLabel;
    }
}
