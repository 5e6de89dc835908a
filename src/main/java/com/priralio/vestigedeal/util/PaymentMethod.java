/*
 * Lists the payment method codes the app can name; each constant's toString returns its own
 * identifier, so string concatenation gives the same text as name().
 */
package com.priralio.vestigedeal.util;

/**
 * Each override returns a literal equal to the constant's name, but renaming a constant leaves its
 * literal as it was, so toString and name() would then diverge; keep the two in step when editing.
 */
public enum  PaymentMethod {
    cashondelivery{
        @Override
        public String toString(){
            return "cashondelivery";
        }
    },
    chequedd{
        @Override
        public String toString(){
            return "chequedd";
        }
    },
    banktransfer{
        @Override
        public String toString(){
            return "banktransfer";
        }
    },
    checkmo{
        @Override
        public String toString(){
            return "checkmo";
        }
    },
    free{
        @Override
        public String toString(){
            return "free";
        }
    },
    hdfc_bank{
        @Override
        public String toString(){
            return "hdfc_bank";
        }
    },
    ccavenuepay{
        @Override
        public String toString(){
            return "ccavenuepay";
        }
    },
    purchaseorder{
        @Override
        public String toString(){
            return "purchaseorder";
        }
    },
    paytm{
        @Override
        public String toString(){
            return "paytm";
        }
    },
    upi{
        @Override
        public String toString(){
            return "upi";
        }
    }
}
