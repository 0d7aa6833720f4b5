package com.bradalia.wallet.models;

import com.google.gson.annotations.SerializedName;

/**
 * Bank account details of the last successful cash out, kept in preferences as Gson JSON, e.g.
 * {"name":"Riya Sen","account_number":"0123","bank_name":"Some Bank","ifsc_code":"SBIN0000001"}.
 */
public class CashOutItem {

    @SerializedName("name")
    private String name;

    @SerializedName("account_number")
    private String accountNumber;

    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("ifsc_code")
    private String ifscCode;

    public CashOutItem(String name, String accountNumber, String bankName, String ifscCode) {
        this.name = name;
        this.accountNumber = accountNumber;
        this.bankName = bankName;
        this.ifscCode = ifscCode;
    }

    public String getName() {
        return name;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIfscCode() {
        return ifscCode;
    }
}
