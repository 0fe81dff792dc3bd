package com.oblario.apps.earninghub;

/** A user as stored at users/<phone>; the database names its properties after these fields. */
public class User {

    public String name;
    public String phone;
    public String password;
    public String deviceId;
    public String referCode;
    public String emailId;
    public String balance;

    public User(String name, String phone, String password, String deviceId, String referCode,
                String emailId, String balance) {
        this.name = name;
        this.phone = phone;
        this.password = password;
        this.deviceId = deviceId;
        this.referCode = referCode;
        this.emailId = emailId;
        this.balance = balance;
    }
}
