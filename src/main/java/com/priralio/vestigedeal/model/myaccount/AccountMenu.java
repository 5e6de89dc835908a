/*
 * Unannotated, so the field names are the JSON keys; a missing "status" leaves the primitive
 * false, while data and message stay null.
 */
package com.priralio.vestigedeal.model.myaccount;

import java.util.ArrayList;

/**
 * Retrofit response of getMyAccountMenu/.
 */
public class AccountMenu {

    private boolean status;
    private ArrayList<AccountMenuList> data;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<AccountMenuList> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
