package com.priralio.vestigedeal.model.myaccount;

/**
 * One row of the account menu (getMyAccountMenu/): its title and the code that picks the screen.
 */
public class AccountMenuList {

    private String title;
    private String code;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }
}
