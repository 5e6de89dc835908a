/*
 * Part of the stand-in for the shop's servers: the consistency offer and the refer and earn
 * endpoints of the shop's REST API (the Retrofit root, under /api/v3/rest/).
 */
package com.priralio.vestigedeal.server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Consistency: a distributor who buys for at least a slab's amount in a run of consecutive
 * months earns that slab's coupon each time the run reaches the slab's month count. The monthly
 * amounts are the seed's (seed/refer.json, oldest first, the last one this month) plus the orders
 * the shop keeps. A coupon is valid from the month after it was earned for valid_months months;
 * the seed says how many of a distributor's oldest coupons were used.
 * Refer and earn: each distributor has one referral code (seeded, or made by savereferral). A
 * distributor may redeem one code that exists and is not its own; both sides then get a coupon.
 */
final class ReferApi {

    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH);

    private final Shop shop;
    private final List<Map<String, Object>> slabs;
    private final int validMonths;
    private final Map<String, Map<String, Object>> purchases = new LinkedHashMap<String, Map<String, Object>>();
    private final Map<String, String> codes;
    private final String refereeBenefit;
    private final String referrerBenefit;
    /** Each redemption: referrer, referee, date, and the coupon each side got. */
    private final List<Map<String, Object>> referrals = new ArrayList<Map<String, Object>>();
    private int nextCoupon = 70001;

    /**
     * Instantiates a new Refer api.
     *
     * @param seed the seed
     * @param shop the shop
     */
    @SuppressWarnings("unchecked")
    ReferApi(Seed seed, Shop shop) {
        this.shop = shop;
        this.codes = shop.referralCodes;
        Map<String, Object> data = seed.object("refer.json");
        Map<String, Object> consistency = (Map<String, Object>) data.get("consistency");
        slabs = (List<Map<String, Object>>) consistency.get("slabs");
        validMonths = ((Number) consistency.get("valid_months")).intValue();
        for (Map<String, Object> entry : (List<Map<String, Object>>) consistency.get("purchases")) {
            purchases.put((String) entry.get("distributor_id"), entry);
        }
        Map<String, Object> referral = (Map<String, Object>) data.get("referral");
        for (Map.Entry<String, Object> code : ((Map<String, Object>) referral.get("codes")).entrySet()) {
            codes.put(code.getKey(), (String) code.getValue());
        }
        refereeBenefit = (String) referral.get("referee_benefit");
        referrerBenefit = (String) referral.get("referrer_benefit");
        for (Map<String, Object> seeded : (List<Map<String, Object>>) referral.get("referrals")) {
            redeem((String) seeded.get("referrer"), (String) seeded.get("referee"), (String) seeded.get("date"));
        }
    }

    /**
     * Adds this API's routes.
     *
     * @param router the router
     */
    void register(Router router) {
        router.add("POST", MagentoApi.BASE + "getAchived/", this::achieved);
        router.add("POST", MagentoApi.BASE + "getAchivedConsistencyOffer/", this::coupons);
        router.add("POST", MagentoApi.BASE + "savereferral", this::saveReferral);
        router.add("POST", MagentoApi.BASE + "referralcoupon", this::referralCoupon);
        router.add("POST", MagentoApi.BASE + "refereestatus", request -> status(request.param("distributor_id"), "referrer", "referee"));
        router.add("POST", MagentoApi.BASE + "referredstatus", request -> status(request.param("distributor_id"), "referee", "referrer"));
    }

    /**
     * getAchived/ {customer_id}: per month, one row per slab with its mark, and the terms.
     */
    private Reply achieved(Request request) {
        Shop.Customer customer = shop.customer(request.param("customer_id"));
        if (customer == null) {
            return Reply.json(Reply.obj("status", "failure", "message", "Customer not found"));
        }
        List<Map<String, Object>> months = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> earned = new ArrayList<Map<String, Object>>();
        BigDecimal[] amounts = monthlyAmounts(customer.distributorId);
        boolean bought = false;
        for (BigDecimal amount : amounts) {
            bought |= amount.signum() > 0;
        }
        if (bought) {
            YearMonth first = YearMonth.now().minusMonths(amounts.length - 1);
            for (int m = 0; m < amounts.length; m++) {
                months.add(Reply.obj("month_year", first.plusMonths(m).format(MONTH), "data", new ArrayList<Object>()));
            }
            run(amounts, months, earned);
        }
        StringBuilder terms = new StringBuilder("<ul>");
        for (Map<String, Object> slab : slabs) {
            terms.append("<li>Buy for Rs ").append(slab.get("amount")).append(" or more in each of ").append(slab.get("months"))
                    .append(" months in a row to earn a Rs ").append(slab.get("discount")).append(" coupon.</li>");
        }
        terms.append("<li>A coupon is valid for ").append(validMonths).append(" months from the month after it is earned.</li></ul>");
        return Reply.json(Reply.obj("status", "success", "message", "",
                "data", Reply.obj("termsandcondition", terms.toString(), "consistancy_data", months)));
    }

    /**
     * getAchivedConsistencyOffer/ {distributor_id}: the coupons earned, newest first.
     */
    private Reply coupons(Request request) {
        String distributorId = request.param("distributor_id");
        if (distributorId.isEmpty()) {
            return Reply.json(Reply.obj("status", "failure", "message", "Distributor id is required"));
        }
        List<Map<String, Object>> earned = new ArrayList<Map<String, Object>>();
        run(monthlyAmounts(distributorId), null, earned);
        Map<String, Object> seeded = purchases.get(distributorId);
        int used = seeded == null ? 0 : ((Number) seeded.get("used_coupons")).intValue();
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < earned.size(); i++) {
            Map<String, Object> coupon = earned.get(i);
            boolean isUsed = i < used;
            coupon.put("times_used", isUsed ? "1" : "0");
            coupon.put("status", isUsed ? "Used" : today.isAfter(LocalDate.parse((String) coupon.get("to_date"))) ? "Expired" : "Available");
            data.add(0, coupon);
        }
        return Reply.json(Reply.obj("status", "success", "message", data.isEmpty() ? "No coupons earned yet" : "", "data", data));
    }

    /**
     * The amount bought in each of the seeded months, oldest first and ending this month: the
     * seed's amounts plus the grand totals of the orders kept for the distributor's customer.
     */
    private BigDecimal[] monthlyAmounts(String distributorId) {
        Map<String, Object> seeded = purchases.get(distributorId);
        List<?> seededAmounts = seeded == null ? new ArrayList<Object>() : (List<?>) seeded.get("amounts");
        int count = Math.max(seededAmounts.size(), 1);
        BigDecimal[] amounts = new BigDecimal[count];
        YearMonth first = YearMonth.now().minusMonths(count - 1);
        for (int m = 0; m < count; m++) {
            amounts[m] = m < seededAmounts.size() ? new BigDecimal(String.valueOf(seededAmounts.get(m))) : BigDecimal.ZERO;
        }
        Shop.Customer customer = shop.customerOfDistributor(distributorId);
        for (Map<String, Object> order : customer == null ? new ArrayList<Map<String, Object>>() : shop.orders.of(customer.id)) {
            String created = String.valueOf(order.get("created_at"));
            int m = created.length() < 7 ? -1 : (int) first.until(YearMonth.parse(created.substring(0, 7)), ChronoUnit.MONTHS);
            if (m >= 0 && m < count && order.get("grand_total") != null) {
                amounts[m] = amounts[m].add(new BigDecimal(String.valueOf(order.get("grand_total"))));
            }
        }
        return amounts;
    }

    /**
     * Runs each slab over the months: a month at or above the amount extends the run (Earned when
     * the run reaches a multiple of the slab's months, else Eligible with the months counted
     * towards the next coupon); a month below it ends a run (Missed) or has no run to end
     * (NotApplicable). Fills each month's rows when months is given, and adds each coupon earned,
     * oldest first, to earned.
     */
    @SuppressWarnings("unchecked")
    private void run(BigDecimal[] amounts, List<Map<String, Object>> months, List<Map<String, Object>> earned) {
        YearMonth first = YearMonth.now().minusMonths(amounts.length - 1);
        List<Map<String, Object>> coupons = new ArrayList<Map<String, Object>>();
        for (int s = 0; s < slabs.size(); s++) {
            Map<String, Object> slab = slabs.get(s);
            BigDecimal slabAmount = new BigDecimal((String) slab.get("amount"));
            int need = ((Number) slab.get("months")).intValue();
            int streak = 0;
            int earnedCount = 0;
            for (int m = 0; m < amounts.length; m++) {
                YearMonth month = first.plusMonths(m);
                String type;
                int total;
                if (amounts[m].compareTo(slabAmount) >= 0) {
                    streak++;
                    total = streak % need == 0 ? need : streak % need;
                    type = streak % need == 0 ? "Earned" : "Eligible";
                    if (streak % need == 0) {
                        earnedCount++;
                        coupons.add(Reply.obj("rule_id", String.valueOf(s + 1),
                                "name", "Consistency Rs " + slab.get("amount") + " x " + need + " months",
                                "code", "CS" + slab.get("amount") + "-" + month.format(DateTimeFormatter.ofPattern("yyMM")),
                                "discount_amount", slab.get("discount"),
                                "from_date", month.plusMonths(1).atDay(1).toString(),
                                "to_date", month.plusMonths(validMonths).atEndOfMonth().toString(),
                                "Month", month.format(MONTH)));
                    }
                } else {
                    type = streak > 0 ? "Missed" : "NotApplicable";
                    total = streak;
                    streak = 0;
                }
                if (months != null) {
                    ((List<Object>) months.get(m).get("data")).add(Reply.obj("consistency_amount", slab.get("amount"),
                            "id", String.valueOf((s + 1) * 1000 + m), "month_year", month.format(MONTH),
                            "consistency_type", type, "total_count", String.valueOf(total),
                            "earned_count", String.valueOf(earnedCount)));
                }
            }
        }
        // oldest first: by the month earned, then the slab
        coupons.sort((a, b) -> ((String) a.get("from_date")).compareTo((String) b.get("from_date")));
        earned.addAll(coupons);
    }

    /**
     * savereferral {distributor_id, customer_id}: the distributor's referral code, made on the
     * first call from the customer's first name and the end of the distributor id.
     */
    private synchronized Reply saveReferral(Request request) {
        String distributorId = request.param("distributor_id");
        if (distributorId.isEmpty()) {
            return Reply.json(Reply.obj("status", "failure", "message", "Distributor id is required", "data", null));
        }
        String code = codes.get(distributorId);
        if (code == null) {
            Shop.Customer customer = shop.customer(request.param("customer_id"));
            String name = (customer == null || customer.firstname == null ? "" : customer.firstname).replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ENGLISH);
            String digits = "0000" + distributorId.replaceAll("[^0-9]", "");
            String base = (name + "VBDX").substring(0, 4) + digits.substring(digits.length() - 4);
            code = base;
            for (int n = 2; codes.containsValue(code); n++) {
                code = base + n;
            }
            codes.put(distributorId, code);
        }
        return Reply.json(Reply.obj("status", "success", "message", "Referral code",
                "data", Reply.obj("referral_code", code, "distributor_id", distributorId)));
    }

    /**
     * referralcoupon {distributor_id, customer_id, customer_referral_code, referral_code}: redeems
     * a friend's code.
     */
    private synchronized Reply referralCoupon(Request request) {
        String distributorId = request.param("distributor_id");
        String code = request.param("referral_code");
        String owner = null;
        for (Map.Entry<String, String> entry : codes.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(code)) {
                owner = entry.getKey();
            }
        }
        if (owner == null) {
            return Reply.json(Reply.obj("status", "failure", "message", "Invalid referral code"));
        }
        if (owner.equalsIgnoreCase(distributorId) || code.equalsIgnoreCase(request.param("customer_referral_code"))) {
            return Reply.json(Reply.obj("status", "failure", "message", "You cannot use your own referral code"));
        }
        for (Map<String, Object> referral : referrals) {
            if (distributorId.equalsIgnoreCase((String) referral.get("referee"))) {
                return Reply.json(Reply.obj("status", "failure", "message", "You have already used a referral code"));
            }
        }
        Map<String, Object> referral = redeem(owner, distributorId, LocalDate.now().toString());
        return Reply.json(Reply.obj("status", "success",
                "message", "Referral code applied. Your coupon " + referral.get("referee_coupon") + ": " + refereeBenefit));
    }

    private Map<String, Object> redeem(String referrer, String referee, String date) {
        Map<String, Object> referral = Reply.obj("referrer", referrer, "referee", referee, "date", date,
                "referrer_coupon", "RF" + nextCoupon++, "referee_coupon", "RF" + nextCoupon++);
        referrals.add(referral);
        return referral;
    }

    /**
     * refereestatus (side "referrer": the distributors who used this one's code) and
     * referredstatus (side "referee": the code this one used), each row naming the other side and
     * this side's coupon.
     */
    private synchronized Reply status(String distributorId, String side, String other) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> referral : referrals) {
            if (distributorId.equalsIgnoreCase((String) referral.get(side))) {
                rows.add(Reply.obj("Date_of_referral", referral.get("date"), "status", "1",
                        "benefit_type", side.equals("referrer") ? referrerBenefit : refereeBenefit,
                        "distributor_id", referral.get(other), "coupon", referral.get(side + "_coupon")));
            }
        }
        return Reply.json(Reply.obj("status", "success", "message", "", "data", rows));
    }
}
