/*
 * Only "data" is read; each entry pairs a reason id with its subject text.
 */
package com.priralio.vestigedeal.model.myaccount.myorder;

import java.util.ArrayList;

/**
 * Retrofit response of subjectOptions.
 */
public class ReasonListed {

    private ArrayList<ReasonListArray> data;

    public ArrayList<ReasonListArray> getData() {
        return data;
    }
}
