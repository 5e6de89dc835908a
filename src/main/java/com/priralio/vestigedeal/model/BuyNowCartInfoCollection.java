/*
 * Keeps a buy-now cart for the whole process in static fields. It holds a main cart and a separate
 * white-goods cart, each stored as an insertion-ordered map keyed per product variant plus a List
 * snapshot of that map's values, along with addresses, a review list, dynamic kitting items and a
 * pin code. Each add method stores the caller's price and quantity on the item and computes a
 * two-decimal row total with BigDecimal. It then puts the item into the map and replaces the list
 * with a fresh copy of the map's values. Callers holding the list must re-fetch it after each add.
 */
package com.priralio.vestigedeal.model;

import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * <h1 class="header">CartInfoCollection</h1>
 * This class which contains the cart Information
 */
public class BuyNowCartInfoCollection {
    /**
     * Rebuilt from cartInfoMap on every addProductInCart; the reference is replaced, so a list
     * obtained earlier does not show items added later.
     */
    public static List<DailyDealDetailsDTO> cartInfoDetailsList= new ArrayList<>();
    public static List<DailyDealDetailsDTO> cartInfoDetailsListWhiteGoods= new ArrayList<>();
    /**
     * Insertion-ordered by variant key; putting a key already present replaces the item but keeps
     * its original position, so re-adding a product updates its line in place.
     */
    public static LinkedHashMap<String, DailyDealDetailsDTO> cartInfoMap=new LinkedHashMap<>();
    public static LinkedHashMap<String, DailyDealDetailsDTO> cartInfoMapWhiteGoods=new LinkedHashMap<>();
    /**
     * Replaced wholesale by the setter rather than merged.
     */
    public static List<CustomerAddress> customerAddressesList = new LinkedList<>();
    public static List<DailyDealDetailsDTO> cartInfoDetailsReviewList= new ArrayList<>();
    public static List<DynamicKittingInner> cartItemDynamicBuyNow=new ArrayList<>();

    public static List<DailyDealDetailsDTO> getCartInfoDetailsListWhiteGoods() {
        return cartInfoDetailsListWhiteGoods;
    }

    public static void setCartInfoDetailsListWhiteGoods(List<DailyDealDetailsDTO> cartInfoDetailsListWhiteGoods) {
        BuyNowCartInfoCollection.cartInfoDetailsListWhiteGoods = cartInfoDetailsListWhiteGoods;
    }

    public static LinkedHashMap<String, DailyDealDetailsDTO> getCartInfoMapWhiteGoods() {
        return cartInfoMapWhiteGoods;
    }

    public static void setCartInfoMapWhiteGoods(LinkedHashMap<String, DailyDealDetailsDTO> cartInfoMapWhiteGoods) {
        BuyNowCartInfoCollection.cartInfoMapWhiteGoods = cartInfoMapWhiteGoods;
    }

    public static List<DailyDealDetailsDTO> getCartInfoDetailsList() {
        return cartInfoDetailsList;
    }

    /**
     * Replaces only the list; cartInfoMap is not touched, so the two can disagree until the next
     * add rebuilds the list from the map.
     */
    public static void setCartInfoDetailsList(List<DailyDealDetailsDTO> cartInfoDetailsList) {
        BuyNowCartInfoCollection.cartInfoDetailsList = cartInfoDetailsList;
    }

    public static List<DynamicKittingInner> getCartItemDynamicBuyNow() {
        return cartItemDynamicBuyNow;
    }

    public static void setCartItemDynamicBuyNow(List<DynamicKittingInner> cartItemDynamicBuyNow) {
        BuyNowCartInfoCollection.cartItemDynamicBuyNow = cartItemDynamicBuyNow;
    }

    public static LinkedHashMap<String, DailyDealDetailsDTO> getCartInfoMap() {
        return cartInfoMap;
    }

    /**
     * Does not rebuild cartInfoDetailsList, so the list still reflects the old map until an add
     * runs.
     */
    public static void setCartInfoMap(LinkedHashMap<String, DailyDealDetailsDTO> cartInfoMap) {
        BuyNowCartInfoCollection.cartInfoMap = cartInfoMap;
    }

    /**
     * PinCode for Cart
     */
    public static String cartPinCode;

    /**
     * <h1>To return the pin-code to the String</h1>
     * @return Pin-Code in string format
     */
    public static String getCartPinCode() {
        // Null until setCartPinCode is called.
        return cartPinCode;
    }

    /**
     * <h1>To set the pin-code to the String</h1>
     */
    public static void setCartPinCode(String cartPinCode) {
        BuyNowCartInfoCollection.cartPinCode = cartPinCode;
    }

    /**
     * <h1>To add the product in to cart</h1>
     * */
    public static void addProductInCart(DailyDealDetailsDTO dailyDealDetailsDTO, String quantity, String VdpPrice)
    {
        dailyDealDetailsDTO.getId();
        LinkedHashMap<String, DailyDealDetailsDTO> dailyDealDetailsMap = getCartInfoMap();
        // Stays null if the product type is none of the three below. A LinkedHashMap accepts a
        // null key, so all such items share one entry and overwrite each other; a null product
        // type throws NullPointerException at the check.
        String mapKey = null;

        if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("configurable")) {
            // Configurable items key on id plus colour plus size, so product 101 in Red/M and
            // Red/L become separate lines: "101RedM" and "101RedL".
            mapKey = dailyDealDetailsDTO.getProductId()+ dailyDealDetailsDTO.getSelectedColor()+dailyDealDetailsDTO.getSelectedSize();

        } else if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {
            // Bundle and simple items key on product id alone, so adding the same product again
            // replaces the earlier entry and its quantity.
            mapKey = dailyDealDetailsDTO.getProductId();

        } else if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("simple")) {
            mapKey = dailyDealDetailsDTO.getProductId();
        }

        Logger.info("VBD","Product price while setting into cart : "+ VdpPrice);

        // The passed-in object is mutated and stored as the cart entry itself, so later changes
        // the caller makes to it show in the cart.
        dailyDealDetailsDTO.setCartItemPrice(VdpPrice);
        dailyDealDetailsDTO.setQuant(quantity);

        // Just convert number to big decimal
        BigDecimal decimalOfStrPrice = new BigDecimal(VdpPrice);
        // Both strings must be numeric; an empty or non-numeric value throws NumberFormatException
        // after the price and quantity were already set on the item but before the map changes.
        BigDecimal decimalOfStrQuantity = new BigDecimal(quantity);

        // multiply both value and set into scale into 2 decimal places
        BigDecimal rowPrice = decimalOfStrPrice.multiply(decimalOfStrQuantity).setScale(2,RoundingMode.CEILING);

        Logger.info("VBD","Row Total : "+ rowPrice.toString());

        // CEILING rounds toward positive infinity, so 19.999 × 2 = 39.998 is stored as "40.00" and
        // -1.005 × 1 as "-1.00".
        dailyDealDetailsDTO.setRowTotal(rowPrice.toString());

        dailyDealDetailsMap.put(mapKey,dailyDealDetailsDTO);

        // The new ArrayList copies the values in map order: after adding keys A, B, then A again,
        // the list reads A, B.
        Collection<DailyDealDetailsDTO> cartListValue =
                dailyDealDetailsMap.values();
        List<DailyDealDetailsDTO> cartList =
                new ArrayList<DailyDealDetailsDTO>(cartListValue);
        // Writes back the same map instance it fetched; only the list reference actually changes.
        setCartInfoMap(dailyDealDetailsMap);
        setCartInfoDetailsList(cartList);
    }
    /**
     * Prices a line exactly as addProductInCart does but against the white-goods map and list. It
     * uses a two-way key: simple items key on product id, and every other type, bundle included,
     * appends colour and size.
     */
    public static void addProductWhiteGoodsInCart(DailyDealDetailsDTO dailyDealDetailsDTO, String quantity, String VdpPrice)
    {
        dailyDealDetailsDTO.getId();
        LinkedHashMap<String, DailyDealDetailsDTO> dailyDealDetailsMap = getCartInfoMapWhiteGoods();
        String mapKey = null;

        if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("simple")) {
            mapKey = dailyDealDetailsDTO.getProductId();
        } else {
            mapKey = dailyDealDetailsDTO.getProductId()
                    + dailyDealDetailsDTO.getSelectedColor()
                    + dailyDealDetailsDTO.getSelectedSize();
        }


        Logger.info("VBD","Product price while setting into cart : "+ VdpPrice);

        dailyDealDetailsDTO.setCartItemPrice(VdpPrice);
        dailyDealDetailsDTO.setQuant(quantity);

        // Just convert number to big decimal
        BigDecimal decimalOfStrPrice = new BigDecimal(VdpPrice);
        // Throws NumberFormatException on a non-numeric price or quantity, leaving the white-goods
        // map and list as they were.
        BigDecimal decimalOfStrQuantity = new BigDecimal(quantity);

        // multiply both value and set into scale into 2 decimal places
        BigDecimal rowPrice = decimalOfStrPrice.multiply(decimalOfStrQuantity).setScale(2,RoundingMode.CEILING);

        // CEILING rounds toward positive infinity, as in the main cart: 2 × 10.5 = 21.0 becomes
        // 21.00, and 3 × 33.335 = 100.005 becomes 100.01.
        Logger.info("VBD","Row Total : "+ rowPrice.toString());

        // The rounded string always carries two decimals, e.g. "7.00" for 3.5 × 2.
        dailyDealDetailsDTO.setRowTotal(rowPrice.toString());

        dailyDealDetailsMap.put(mapKey,dailyDealDetailsDTO);

        Collection<DailyDealDetailsDTO> cartListValue =
                dailyDealDetailsMap.values();
        List<DailyDealDetailsDTO> cartList =
                new ArrayList<DailyDealDetailsDTO>(cartListValue);
        // Same map instance is written back; the white-goods list is replaced by the fresh copy.
        setCartInfoMapWhiteGoods(dailyDealDetailsMap);
        setCartInfoDetailsListWhiteGoods(cartList);
    }

    /**
     * Same body as addProductWhiteGoodsInCart, so either name updates the same white-goods map and
     * list.
     */
    public static void addProductInWhiteGoodsCart(DailyDealDetailsDTO dailyDealDetailsDTO, String quantity, String VdpPrice)
    {
        dailyDealDetailsDTO.getId();
        LinkedHashMap<String, DailyDealDetailsDTO> dailyDealDetailsMap = getCartInfoMapWhiteGoods();
        String mapKey = null;

        if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("simple")) {
            mapKey = dailyDealDetailsDTO.getProductId();
        } else {
            mapKey = dailyDealDetailsDTO.getProductId()
                    + dailyDealDetailsDTO.getSelectedColor()
                    + dailyDealDetailsDTO.getSelectedSize();
        }


        Logger.info("VBD","Product price while setting into cart : "+ VdpPrice);

        dailyDealDetailsDTO.setCartItemPrice(VdpPrice);
        dailyDealDetailsDTO.setQuant(quantity);

        // Just convert number to big decimal
        BigDecimal decimalOfStrPrice = new BigDecimal(VdpPrice);
        // Throws NumberFormatException on a non-numeric price or quantity, leaving the white-goods
        // map and list as they were.
        BigDecimal decimalOfStrQuantity = new BigDecimal(quantity);

        // multiply both value and set into scale into 2 decimal places
        BigDecimal rowPrice = decimalOfStrPrice.multiply(decimalOfStrQuantity).setScale(2,RoundingMode.CEILING);

        Logger.info("VBD","Row Total : "+ rowPrice.toString());

        // Row total is price × quantity rounded up to two decimals, e.g. 4.333 × 3 = 12.999
        // becomes "13.00".
        dailyDealDetailsDTO.setRowTotal(rowPrice.toString());

        dailyDealDetailsMap.put(mapKey,dailyDealDetailsDTO);

        Collection<DailyDealDetailsDTO> cartListValue =
                dailyDealDetailsMap.values();
        List<DailyDealDetailsDTO> cartList =
                new ArrayList<DailyDealDetailsDTO>(cartListValue);
        // Only the list reference changes here; the map was updated in place by the put above.
        setCartInfoMapWhiteGoods(dailyDealDetailsMap);
        setCartInfoDetailsListWhiteGoods(cartList);
    }

    /**
     *<p>
     * <b>Get Customer Address List</b><br>
     * @return The User Address list
     */
    public static List<CustomerAddress> getCustomerAddressesList() {
        return customerAddressesList;
    }
    /**
     *<p>
     * <b>Set Customer Address List</b><br>
     * @param customerAddressesList (CustomerInfo address list)
     */
    public static void setCustomerAddressesList(List<CustomerAddress> customerAddressesList) {
        BuyNowCartInfoCollection.customerAddressesList = customerAddressesList;
    }

    public static List<DailyDealDetailsDTO> getCartInfoDetailsReviewList() {
        return cartInfoDetailsReviewList;
    }

    public static void setCartInfoDetailsReviewList(List<DailyDealDetailsDTO> cartInfoDetailsReviewList) {
        BuyNowCartInfoCollection.cartInfoDetailsReviewList = cartInfoDetailsReviewList;
    }
}
