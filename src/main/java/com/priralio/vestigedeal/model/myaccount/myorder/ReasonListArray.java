package com.priralio.vestigedeal.model.myaccount.myorder;

/**
 * One order-cancel reason of subjectOptions (Gson).
 */
public class ReasonListArray {

    private String id;
    private String subject;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }
}
