/*
 * Part of the stand-in for the shop's servers: the account tab's calls of the shop's REST API
 * (the menu, the address book and the store credit), under the same path as MagentoApi.
 */
package com.priralio.vestigedeal.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The account menu (getMyAccountMenu/), a customer's addresses (custAddressListByZipcode/,
 * createCustAdd, custAddressUpdate, custAddressDelete) and store credit (getCreditBalance/,
 * customerCreditTransactions/). Addresses are the {@link Shop}'s customers' addresses; the credit
 * is the shop's {@link Wallet}, which starts from the seeded transactions of the customer's
 * distributor (seed/wallet.json, dated so many days before today) when the customer is made.
 */
final class AccountApi {

    /** The transactions the wallet screen shows per page (its paging_data). */
    static final int PAGE_SIZE = 5;

    private final Shop shop;
    private final List<Map<String, Object>> menu;

    AccountApi(Seed seed, Shop shop) {
        this.shop = shop;
        this.menu = seed.list("account_menu.json");
    }

    void register(Router router) {
        String base = MagentoApi.BASE;
        router.add("GET", base + "getMyAccountMenu/", request -> Reply.json(Reply.obj("status", "success", "message", "", "data", menu)));
        router.add("POST", base + "custAddressListByZipcode/{customerId}", this::addresses);
        router.add("POST", base + "createCustAdd", this::createAddress);
        router.add("POST", base + "custAddressUpdate", this::updateAddress);
        router.add("POST", base + "custAddressDelete", this::deleteAddress);
        router.add("GET", base + "getCreditBalance/{customerId}", this::creditBalance);
        router.add("POST", base + "customerCreditTransactions/", this::creditTransactions);
    }

    private static Reply failure(String message) {
        return Reply.json(Reply.obj("status", "failure", "message", message, "data", null));
    }

    /**
     * custAddressListByZipcode/{customerId}: the customer's addresses, only those at the pincode
     * when one is sent as zipcode (the cart sends it, the address book does not).
     */
    private Reply addresses(Request request) {
        Shop.Customer customer = shop.customer(request.pathParam("customerId"));
        if (customer == null) {
            return failure("Customer not found");
        }
        String zipcode = request.param("zipcode");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        synchronized (shop) {
            for (Map<String, Object> address : customer.addresses) {
                if (zipcode.isEmpty() || zipcode.equals(address.get("postcode"))) {
                    found.add(address);
                }
            }
        }
        return Reply.json(Reply.obj("status", "success", "message", "", "data", found));
    }

    /**
     * The fields every address needs; street2 may be empty.
     */
    private static String missingField(Request request) {
        for (String name : new String[]{"firstname", "lastname", "street1", "city", "region", "postcode", "telephone"}) {
            if (request.param(name).isEmpty()) {
                return name;
            }
        }
        return null;
    }

    /**
     * Writes the sent fields into an address; with is_default_address "1" it becomes the
     * customer's only default.
     */
    private static void fill(Shop.Customer customer, Map<String, Object> address, Request request) {
        address.put("firstname", request.param("firstname"));
        address.put("lastname", request.param("lastname"));
        address.put("street", request.param("street1"));
        address.put("street2", request.param("street2"));
        address.put("city", request.param("city"));
        address.put("region", request.param("region"));
        address.put("postcode", request.param("postcode"));
        address.put("country_id", request.param("country_id").isEmpty() ? "IN" : request.param("country_id"));
        address.put("telephone", request.param("telephone"));
        if ("1".equals(request.param("is_default_address"))) {
            for (Map<String, Object> other : customer.addresses) {
                other.put("is_default_shipping", other == address);
                other.put("is_default_billing", other == address);
            }
        }
    }

    private Reply createAddress(Request request) {
        Shop.Customer customer = shop.customer(request.param("customer_id"));
        if (customer == null) {
            return failure("Customer not found");
        }
        String missing = missingField(request);
        if (missing != null) {
            return failure(missing + " is required");
        }
        synchronized (shop) {
            Map<String, Object> address = shop.addAddress(customer, request.param("street1"), request.param("street2"),
                    request.param("city"), request.param("region"), request.param("postcode"), "IN");
            fill(customer, address, request);
            return Reply.json(Reply.obj("status", "success", "message", "Address added", "data", address.get("customer_address_id")));
        }
    }

    /**
     * The customer who has an address, and the address; null when no customer has it.
     */
    private Object[] findAddress(String addressId) {
        for (Shop.Customer customer : shop.customers()) {
            for (Map<String, Object> address : customer.addresses) {
                if (address.get("customer_address_id").equals(addressId)) {
                    return new Object[]{customer, address};
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Reply updateAddress(Request request) {
        synchronized (shop) {
            Object[] found = findAddress(request.param("address_id"));
            if (found == null) {
                return failure("Address not found");
            }
            String missing = missingField(request);
            if (missing != null) {
                return failure(missing + " is required");
            }
            fill((Shop.Customer) found[0], (Map<String, Object>) found[1], request);
            return Reply.json(Reply.obj("status", "success", "message", "Address updated"));
        }
    }

    private Reply deleteAddress(Request request) {
        synchronized (shop) {
            Object[] found = findAddress(request.param("address_id"));
            if (found == null) {
                return failure("Address not found");
            }
            Iterator<Map<String, Object>> addresses = ((Shop.Customer) found[0]).addresses.iterator();
            while (addresses.hasNext()) {
                if (addresses.next() == found[1]) {
                    addresses.remove();
                }
            }
            return Reply.json(Reply.obj("status", "success", "message", "Address deleted"));
        }
    }

    private Reply creditBalance(Request request) {
        Shop.Customer customer = shop.customer(request.pathParam("customerId"));
        if (customer == null) {
            return failure("Customer not found");
        }
        return Reply.json(Reply.obj("status", "success", "message", "",
                "data", shop.wallet.balance(customer.id).setScale(2, RoundingMode.HALF_UP).toPlainString()));
    }

    /**
     * customerCreditTransactions/: every transaction, newest first, as the wallet screen keeps
     * them (the day only, the amount without sign, "Credit" or "Debit"), and the page size; data
     * is null when there are none.
     */
    private Reply creditTransactions(Request request) {
        Shop.Customer customer = shop.customer(request.param("customer_id"));
        if (customer == null) {
            return failure("Customer not found");
        }
        List<Map<String, Object>> transactions = shop.wallet.transactions(customer.id);
        transactions.sort(Comparator.comparing((Map<String, Object> transaction) -> String.valueOf(transaction.get("created_at"))).reversed());
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> transaction : transactions) {
            BigDecimal amount = new BigDecimal(String.valueOf(transaction.get("amount")));
            rows.add(Reply.obj(
                    "transactionId", transaction.get("transaction_id"),
                    "date", String.valueOf(transaction.get("created_at")).substring(0, 10),
                    "amount", amount.abs().setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "type", amount.signum() < 0 ? "Debit" : "Credit",
                    "description", transaction.get("comment")));
        }
        return Reply.json(Reply.obj("status", "success", "message", "", "data", rows.isEmpty() ? null
                : Reply.obj("currentcustomertransaction", rows, "paging_data", PAGE_SIZE)));
    }
}
