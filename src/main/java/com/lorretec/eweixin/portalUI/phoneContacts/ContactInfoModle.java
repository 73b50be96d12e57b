package com.lorretec.eweixin.portalUI.phoneContacts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One contact read from the phone book: id, name, numbers, mails, and the letter it is listed
 * under. Serializable, as lists of it travel in an Intent.
 */
public class ContactInfoModle implements Serializable {
    public String id;
    public String name;
    public String phone;
    public List<String> number = new ArrayList<String>();
    public List<String> emailList = new ArrayList<String>();
    private String sortLetters;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public List<String> getNumber() { return number; }
    public void setNumber(ArrayList<String> number) { this.number = number; }
    public String getSortLetters() { return sortLetters; }
    public void setSortLetters(String sortLetters) { this.sortLetters = sortLetters; }
}
