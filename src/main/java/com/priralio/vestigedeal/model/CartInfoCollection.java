/*
 * Keeps the app's cart state in static fields shared by every caller: a main cart and a separate
 * white-goods cart, each held both as an insertion-ordered map keyed by product and as a list
 * rebuilt from that map's values after each add, plus address lists, a pin code and a dynamic
 * kitting list. The two add methods derive the key from the product type, then either merge into
 * an existing entry or store the new one, recompute its row total with BigDecimal, and refresh the
 * list. Readers should fetch the list after an add, since each add swaps in a new list object.
 */
package com.priralio.vestigedeal.model;

import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CartInfoCollection {

    /**
     * Snapshot of cartInfoMap values in key order; replaced, not updated in place, by each
     * addProductInCart call.
     */
    public static List<DailyDealDetailsDTO> cartInfoDetailsList = new ArrayList<DailyDealDetailsDTO>();
    public static List<DailyDealDetailsDTO> cartInfoDetailsListWhiteGoods = new ArrayList<DailyDealDetailsDTO>();
    /**
     * Keyed by product id, or by id plus colour and size for configurable items; insertion order
     * gives the display order.
     */
    public static LinkedHashMap<String, DailyDealDetailsDTO> cartInfoMap = new LinkedHashMap<String, DailyDealDetailsDTO>();
    public static LinkedHashMap<String, DailyDealDetailsDTO> cartInfoMapWhiteGoods = new LinkedHashMap<String, DailyDealDetailsDTO>();
    public static List<DailyDealDetailsDTO> cartInfoDetailsReviewList = new ArrayList<>();
    /**
     * Address lists are only stored and returned here; nothing in this class fills them.
     */
    public static List<CustomerAddress> customerAddressesList = new LinkedList<>();
    public static List<CustomerAddress> distributorAddressesList = new LinkedList<>();
    /**
     * Stays null until setCartPinCode is called.
     */
    public static String cartPinCode = null;

    /**
     * Separate list for dynamic kitting items; neither add method here updates it.
     */
    public static List<DynamicKittingInner> cartItemDynamic = new ArrayList<>();

    public static List<DailyDealDetailsDTO> getCartInfoDetailsListWhiteGoods() {
        return cartInfoDetailsListWhiteGoods;
    }

    public static void setCartInfoDetailsListWhiteGoods(List<DailyDealDetailsDTO> cartInfoDetailsListWhiteGoods) {
        CartInfoCollection.cartInfoDetailsListWhiteGoods = cartInfoDetailsListWhiteGoods;
    }

    public static LinkedHashMap<String, DailyDealDetailsDTO> getCartInfoMapWhiteGoods() {
        return cartInfoMapWhiteGoods;
    }

    public static void setCartInfoMapWhiteGoods(LinkedHashMap<String, DailyDealDetailsDTO> cartInfoMapWhiteGoods) {
        CartInfoCollection.cartInfoMapWhiteGoods = cartInfoMapWhiteGoods;
    }

    public static List<DynamicKittingInner> getCartItemDynamic() {
        return cartItemDynamic;
    }
    public static void setCartItemDynamic(List<DynamicKittingInner> cartItemDynamic) {
        CartInfoCollection.cartItemDynamic = cartItemDynamic;
    }


    public static List<DailyDealDetailsDTO> getCartInfoDetailsList() {
        return cartInfoDetailsList;
    }

    public static void setCartInfoDetailsList(List<DailyDealDetailsDTO> cartInfoDetailsList) {
        CartInfoCollection.cartInfoDetailsList = cartInfoDetailsList;
    }

    public static LinkedHashMap<String, DailyDealDetailsDTO> getCartInfoMap() {
        return cartInfoMap;
    }

    public static void setCartInfoMap(LinkedHashMap<String, DailyDealDetailsDTO> cartInfoMap) {
        CartInfoCollection.cartInfoMap = cartInfoMap;
    }


    public static String getCartPinCode() {
        return cartPinCode;
    }

    public static void setCartPinCode(String cartPinCode) {
        CartInfoCollection.cartPinCode = cartPinCode;
    }

    /**
     * Quantities and prices arrive as strings: qtyToAdd must parse as an int when merging a
     * non-bundle item and as a decimal whenever a row total is computed, and the product type must
     * not be null or the type checks throw.
     */
    public static void addProductInCart(DailyDealDetailsDTO dailyDealDetailsDTO, String qtyToAdd, String itemPrice){
        String mapKey = null;
        LinkedHashMap<String, DailyDealDetailsDTO> map = getCartInfoMap();

        // Configurable products are keyed by product id plus the selected colour and size
        if(dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("configurable")){
            mapKey = dailyDealDetailsDTO.getProductId()+dailyDealDetailsDTO.getSelectedColor()+dailyDealDetailsDTO.getSelectedSize();
        }else if(dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")){
            mapKey = dailyDealDetailsDTO.getProductId();
        }else if(dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("simple")){
            mapKey = dailyDealDetailsDTO.getProductId();
        }

        // A product type other than configurable, bundle or simple leaves mapKey null, and
        // LinkedHashMap accepts that as an ordinary key.
        if(map.containsKey(mapKey)){
            DailyDealDetailsDTO dto = map.get(mapKey);

            // For a bundle already in the cart the new quantity replaces the old one rather than
            // adding to it; e.g. price 99.995 and quantity 3 give 299.985, which CEILING rounds up
            // to 299.99.
            if(dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")){
                dto.setQuant(qtyToAdd);
                dto.setCartItemPrice(itemPrice);
                BigDecimal rowTotal;
                if (itemPrice != null && !itemPrice.isEmpty()) {
                    rowTotal = new BigDecimal(itemPrice).multiply(new BigDecimal(qtyToAdd)).setScale(2, RoundingMode.CEILING);
                } else {
                    rowTotal = BigDecimal.ZERO.setScale(2);
                }
                dto.setRowTotal(rowTotal.toString());
            }else{

                // Other types add to the stored quantity: stored 2 plus 3 gives 5, and at price
                // 10.50 the row total becomes 52.50.
                String qty =  (Integer.valueOf(dto.getQuant()) + Integer.valueOf(qtyToAdd)) + "";
                dto.setQuant(qty);
                dto.setCartItemPrice(itemPrice);
                BigDecimal rowTotal;
                if (itemPrice != null && !itemPrice.isEmpty()) {
                    rowTotal = new BigDecimal(itemPrice).multiply(new BigDecimal(qty)).setScale(2, RoundingMode.CEILING);
                } else {
                    rowTotal = BigDecimal.ZERO.setScale(2);
                }
                dto.setRowTotal(rowTotal.toString());
            }
            // Removing before re-putting moves the entry to the end of the LinkedHashMap; a plain
            // put on an existing key would keep its old position, so the updated item would not
            // move to the end of the list.
            map.remove(mapKey);
            map.put(mapKey, dto);

        }else{
            Logger.error("VBD", "Product price while setting into cart : " + itemPrice);
            // A new item is stored as the caller's own object after its price, quantity and row
            // total are set on it.
            dailyDealDetailsDTO.setCartItemPrice(itemPrice);
            dailyDealDetailsDTO.setQuant(qtyToAdd);
            BigDecimal rowTotal = null;
            String cartItemPrice = dailyDealDetailsDTO.getCartItemPrice();
            if(cartItemPrice != null && !cartItemPrice.isEmpty() && qtyToAdd != null) {
                rowTotal = new BigDecimal(cartItemPrice).multiply(new BigDecimal(qtyToAdd)).setScale(2, RoundingMode.CEILING);
            }
            // Row total falls back to 0.00 when the price is null or empty or the quantity is
            // null.
            if(rowTotal != null) {
                dailyDealDetailsDTO.setRowTotal(rowTotal.toString());
            }else{
                dailyDealDetailsDTO.setRowTotal("0.00");
            }
            map.put(mapKey, dailyDealDetailsDTO);
        }
        // A fresh list of the map's values in key order; setCartInfoMap here reassigns the same
        // map object.
        List<DailyDealDetailsDTO> details = new ArrayList<DailyDealDetailsDTO>(map.values());
        setCartInfoMap(map);
        setCartInfoDetailsList(details);
    }

    /**
     * Same merge rules as addProductInCart, but against the white-goods map and list.
     */
    public static void addProductInWhiteGoodsCart(DailyDealDetailsDTO dailyDealDetailsDTO, String qtyToAdd, String itemPrice){
        String mapKey = null;
        LinkedHashMap<String, DailyDealDetailsDTO> map = getCartInfoMapWhiteGoods();

        // Configurable products are keyed by product id plus the selected colour and size
        if(dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("configurable")){
            mapKey = dailyDealDetailsDTO.getProductId()+dailyDealDetailsDTO.getSelectedColor()+dailyDealDetailsDTO.getSelectedSize();
        }else if(dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")){
            mapKey = dailyDealDetailsDTO.getProductId();
        }else if(dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("simple")){
            mapKey = dailyDealDetailsDTO.getProductId();
        }

        if(map.containsKey(mapKey)){
            DailyDealDetailsDTO dto = map.get(mapKey);

            if(dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")){
                dto.setQuant(qtyToAdd);
                dto.setCartItemPrice(itemPrice);
                BigDecimal rowTotal;
                if (itemPrice != null && !itemPrice.isEmpty()) {
                    // Rounded up to two places, as in the main cart.
                    rowTotal = new BigDecimal(itemPrice).multiply(new BigDecimal(qtyToAdd)).setScale(2, RoundingMode.CEILING);
                } else {
                    rowTotal = BigDecimal.ZERO.setScale(2);
                }
                dto.setRowTotal(rowTotal.toString());
            }else{

                String qty =  (Integer.valueOf(dto.getQuant()) + Integer.valueOf(qtyToAdd)) + "";
                dto.setQuant(qty);
                dto.setCartItemPrice(itemPrice);
                BigDecimal rowTotal;
                if (itemPrice != null && !itemPrice.isEmpty()) {
                    rowTotal = new BigDecimal(itemPrice).multiply(new BigDecimal(qty)).setScale(2, RoundingMode.CEILING);
                } else {
                    rowTotal = BigDecimal.ZERO.setScale(2);
                }
                dto.setRowTotal(rowTotal.toString());
            }
            // Moves the merged entry to the end of the order, as in the main cart.
            map.remove(mapKey);
            map.put(mapKey, dto);

        }else{
            Logger.info("VBD", "Product price while setting into cart : " + itemPrice);
            // Unlike the main cart, this branch has no empty-price fallback: itemPrice and
            // qtyToAdd must be numeric strings, since new BigDecimal throws on null or empty
            // input.
            dailyDealDetailsDTO.setCartItemPrice(itemPrice);
            dailyDealDetailsDTO.setQuant(qtyToAdd);
            String cartItemPrice = dailyDealDetailsDTO.getCartItemPrice();
            BigDecimal rowTotal = new BigDecimal(cartItemPrice).multiply(new BigDecimal(qtyToAdd)).setScale(2, RoundingMode.CEILING);
            Logger.info("VBD", "Row Total : " + rowTotal.toString());
            dailyDealDetailsDTO.setRowTotal(rowTotal.toString());

            map.put(mapKey, dailyDealDetailsDTO);
        }
        List<DailyDealDetailsDTO> details = new ArrayList<DailyDealDetailsDTO>(map.values());

        setCartInfoMapWhiteGoods(map);
        setCartInfoDetailsListWhiteGoods(details);
    }
    public static List<CustomerAddress> getCustomerAddressesList() {
        return customerAddressesList;
    }

    public static void setCustomerAddressesList(List<CustomerAddress> customerAddressesList) {
        CartInfoCollection.customerAddressesList = customerAddressesList;
    }


    public static List<DailyDealDetailsDTO> getCartInfoDetailsReviewList() {
        return cartInfoDetailsReviewList;
    }

    public static void setCartInfoDetailsReviewList(List<DailyDealDetailsDTO> cartInfoDetailsReviewList) {
        CartInfoCollection.cartInfoDetailsReviewList = cartInfoDetailsReviewList;
    }

    /**
     * Only simple products are looked up, by plain product id; any other type returns false
     * without checking the map, and configurable keys carry colour and size so a bare id would not
     * match them.
     */
    public static boolean isProductAdded(DailyDealDetailsList dailyDealDetailsList) {
        boolean isProductAvailable = false;
        if(dailyDealDetailsList.getProductType().equalsIgnoreCase("simple")) {
            Map<String, DailyDealDetailsDTO> productWithQuantity = CartInfoCollection.getCartInfoMap();
            isProductAvailable = productWithQuantity.containsKey(dailyDealDetailsList.getProductId());
        }
        return isProductAvailable;
    }

    /**
     * Same check against the white-goods map.
     */
    public static boolean isProductAddedWhiteGoods(DailyDealDetailsList dailyDealDetailsList) {
        boolean isProductAvailable = false;
        if(dailyDealDetailsList.getProductType().equalsIgnoreCase("simple")) {
            Map<String, DailyDealDetailsDTO> productWithQuantity = CartInfoCollection.getCartInfoMapWhiteGoods();
            isProductAvailable = productWithQuantity.containsKey(dailyDealDetailsList.getProductId());
        }
        return isProductAvailable;
    }


    public static List<CustomerAddress> getDistributorAddressesList() {
        return distributorAddressesList;
    }

    public static void setDistributorAddressesList(List<CustomerAddress> distributorAddressesList) {
        CartInfoCollection.distributorAddressesList = distributorAddressesList;
    }
}
