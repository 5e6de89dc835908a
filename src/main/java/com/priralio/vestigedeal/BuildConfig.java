package com.priralio.vestigedeal;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.priralio.vestigedeal";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 61;
  public static final String VERSION_NAME = "6.9";
  public static final String BASIC_AUTH_PWD = "YOUR_BASIC_AUTH_PASSWORD";
  public static final String BASIC_AUTH_USER = "YOUR_BASIC_AUTH_USER";
  public static final String CCAVENU_ACCESS_CODE = "YOUR_CCAVENUE_ACCESS_CODE";
  public static final String CCAVENU_REDIRECT_URL = "https://www.shop.example/ccavenue/ccavResponseHandler.php";
  public static final String CREATE_USER = "createUser";
  public static final String LOGIN_URL = "Bestdeals/";
  public static final String PAYTM_CALLBACK_URL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";
  public static final String PAYTM_CHECKSUM_URL = "https://www.shop.example/PaytmKit/generateChecksum.php";
  public static final String PAYTM_INDUSTRY_TYPE_ID = "Retail92";
  public static final String PAYTM_MID = "YOUR_PAYTM_MID";
  public static final String PAYTM_WEBSITE = "APPPROD";
  public static final String RSA_KEY_URL = "https://www.shop.example/ccavenue/GetRSA.php";
  public static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";
  public static final String VESTIGE_URL = "http://portal.example/";
  public static final String VINCULUM_URL = "https://www.shop.example/api/v3/rest/";
}
