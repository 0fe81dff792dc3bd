package com.oblario.apps.earninghub;

/** A redeem request as stored at <Paytm|UPI>/<number>/<key>. */
public class Redeem {

    public String phoneNo;
    public String amount;

    public Redeem(String phoneNo, String amount) {
        this.phoneNo = phoneNo;
        this.amount = amount;
    }
}
