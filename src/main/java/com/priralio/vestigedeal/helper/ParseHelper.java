/*
 * Turns the app's network response objects into the list and model types that screens read from
 * static fields in MyApplication, CartInfoCollection and BuyNowCartInfoCollection. The response
 * types are distributors, cart, orders, category tree, deal pages, search results, recommendations
 * and filter or sort options. Each public method takes one response, usually clears its target
 * statics, and writes the converted result back into them; nothing is returned. The pagination
 * variants instead fill a separate page list or append to an existing one, so earlier pages stay
 * in place. parseCartInfoData also writes the quote ID and the preselected shipping address
 * position to SharedPreferences, and sorts cart lines by delivery type and warehouse. The listing
 * parsers read the distributor ID that parseDistrbutorDetails stores, so their "test" SKU filter
 * depends on that call having run for the current distributor.
 */
package com.priralio.vestigedeal.helper;

import android.content.SharedPreferences;

import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartDataTitles;
import com.priralio.vestigedeal.model.CartInfoBuyRequest;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoData;
import com.priralio.vestigedeal.model.CartInfoItem;
import com.priralio.vestigedeal.model.CategoryChildList;
import com.priralio.vestigedeal.model.CategoryList;
import com.priralio.vestigedeal.model.CategoryTreeChildDTO;
import com.priralio.vestigedeal.model.CategoryTreeDataDTO;
import com.priralio.vestigedeal.model.CustomerAddress;
import com.priralio.vestigedeal.model.DailyDealDetailsDTO;
import com.priralio.vestigedeal.model.DailyDealDetailsList;
import com.priralio.vestigedeal.model.DailyDealList;
import com.priralio.vestigedeal.model.DistributorDTO;
import com.priralio.vestigedeal.model.DistributorDetailDTO;
import com.priralio.vestigedeal.model.DistributorDetailList;
import com.priralio.vestigedeal.model.KittingRange;
import com.priralio.vestigedeal.model.KittingpromoRange;
import com.priralio.vestigedeal.model.MyOrdersDTO;
import com.priralio.vestigedeal.model.MyOrdersDataDTO;
import com.priralio.vestigedeal.model.MyOrdersList;
import com.priralio.vestigedeal.model.bundle.BundleOptionValue;
import com.priralio.vestigedeal.model.dealpagination.DealDataList;
import com.priralio.vestigedeal.model.dealpagination.DealPaginationList;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;
import com.priralio.vestigedeal.model.filterretrofitmodel.FilterSortData;
import com.priralio.vestigedeal.model.filterretrofitmodel.FilterSortMain;
import com.priralio.vestigedeal.model.kitchensearch.DKSearchKitchenData;
import com.priralio.vestigedeal.model.kitchensearch.DynamicKittingSearch;
import com.priralio.vestigedeal.model.recommendbeans.RecommendDetailMain;
import com.priralio.vestigedeal.model.recommendbeans.RecommendDetailSub;
import com.priralio.vestigedeal.model.searchfilter.Product;
import com.priralio.vestigedeal.model.searchfilter.SearchMainPojo;
import com.priralio.vestigedeal.model.searchnormal.FilterSortDataNon;
import com.priralio.vestigedeal.model.searchnormal.FilterSortMainNon;
import com.priralio.vestigedeal.model.searchnormal.InnerValueDataNonKitchen;
import com.priralio.vestigedeal.model.searchnormal.SortDataNonKitchen;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields of its own, so one instance can be reused for any number of calls. Public
 * methods return nothing: callers read the converted data from the static collections after the
 * call, and each call replaces or extends what an earlier call left there.
 */
public class ParseHelper {

    /**
     * Copies every distributor record into a DistributorDetailList, replacing each null string
     * field with "" so that readers need no null checks. The distributor ID and the global list
     * are reset before the loop, so an empty result leaves MyApplication.distributorID null and
     * MyApplication.distributorDetailLists empty instead of keeping the previous distributor.
     */
    public void parseDistrbutorDetails(DistributorDTO _distributorDTO, MyPrefs myPrefs) {
        List<DistributorDetailList> distributorDetailLists = new ArrayList<>();
        DistributorDetailList distributorDetailList;
        MyApplication.distributorID = null;
        // The global list is cleared here but refilled only once, after the loop, so it ends up
        // holding exactly the records of this response in response order.
        MyApplication.distributorDetailLists.clear();
        // Loops over the result list of the response; with zero results only the resets above take
        // effect.
        for (DistributorDetailDTO distributorDetailDTO : _distributorDTO.getResult()) {
            System.out.println("TOOO:" + distributorDetailDTO.getDistributorFirstName() + ":" + distributorDetailDTO.getDistributorLastName());
            distributorDetailList = new DistributorDetailList();
            // Every field uses the same pattern: the response value when it is non-null, otherwise
            // "". For example, a missing city becomes "" and a city "Pune" is copied unchanged.
            distributorDetailList.setDistributorID(distributorDetailDTO.getDistributorid() != null ? distributorDetailDTO.getDistributorid() : "");
            distributorDetailList.setfName(distributorDetailDTO.getDistributorFirstName() != null ? distributorDetailDTO.getDistributorFirstName() : "");
            distributorDetailList.setlName(distributorDetailDTO.getDistributorLastName() != null ? distributorDetailDTO.getDistributorLastName() : "");
            distributorDetailList.setDob(distributorDetailDTO.getDistributorDOB() != null ? distributorDetailDTO.getDistributorDOB() : "");
            distributorDetailList.setAdd1(distributorDetailDTO.getDistributorAddress1() != null ? distributorDetailDTO.getDistributorAddress1() : "");
            distributorDetailList.setAdd2(distributorDetailDTO.getDistributorAddress2() != null ? distributorDetailDTO.getDistributorAddress2() : "");
            distributorDetailList.setAdd3(distributorDetailDTO.getDistributorAddress3() != null ? distributorDetailDTO.getDistributorAddress3() : "");
            distributorDetailList.setAdd4(distributorDetailDTO.getDistributorAddress4() != null ? distributorDetailDTO.getDistributorAddress4().toString() : "");
            distributorDetailList.setCity(distributorDetailDTO.getCity() != null ? distributorDetailDTO.getCity() : "");
            distributorDetailList.setState(distributorDetailDTO.getState() != null ? distributorDetailDTO.getState() : "");
            distributorDetailList.setCountry(distributorDetailDTO.getCountary() != null ? distributorDetailDTO.getCountary() : "");
            distributorDetailList.setPincode(distributorDetailDTO.getDistributorPinCode() != null ? distributorDetailDTO.getDistributorPinCode() : "");
            distributorDetailList.setMobileNo(distributorDetailDTO.getDistributorMobNumber() != null ? distributorDetailDTO.getDistributorMobNumber() : "");
            distributorDetailList.setEmailID(distributorDetailDTO.getDistributorEMailID() != null ? distributorDetailDTO.getDistributorEMailID() : "");
            distributorDetailList.setTele_no(distributorDetailDTO.getDistributorTeleNumber() != null ? distributorDetailDTO.getDistributorTeleNumber() : "");
            distributorDetailList.setDistributor_status(distributorDetailDTO.getDistributorStatus() != null ? distributorDetailDTO.getDistributorStatus() : "");
            distributorDetailLists.add(distributorDetailList);
            // The names in MyPrefs and the ID, names and email in MyApplication are written inside
            // the loop, so with several records the last one wins. With results [A, B], B's values
            // are what remain after the call, while the list keeps both.
            myPrefs.setfName(distributorDetailList.getfName());
            myPrefs.setlName(distributorDetailList.getlName());
            MyApplication.distributorID = distributorDetailList.getDistributorID();
            MyApplication.fName = distributorDetailList.getfName();
            MyApplication.lName = distributorDetailList.getlName();
            // The email is lowercased before it is stored globally; getEmailID() cannot be null
            // here because the null case was already replaced by "" above.
            MyApplication.emailID = distributorDetailList.getEmailID().toLowerCase();
        }
        MyApplication.distributorDetailLists.addAll(distributorDetailLists);
    }

    /**
     * Rebuilds the whole cart state from one cart response. The steps run in this order: store the
     * quote ID, choose the shipping address for the current delivery type, clear every cart
     * collection, then either reset buy-now state when the cart has no items or sort the top-level
     * items into dynamic-kitting, regular and white-goods collections, and finally copy the
     * shipping text settings. The delivery type from MyPrefs drives both the address source and
     * the item split; any value other than "delivery" or "storepickup" leaves both address globals
     * null and every cart collection empty.
     */
    public void parseCartInfoData(CartInfoData _cartInfoData, SharedPreferences sharedPreferences, MyPrefs myPreference,
                                  DataBaseCurdOperation dataBaseCurdOperation) {
        // commit() writes synchronously, so the quote ID under "cartID" is stored before any of
        // the parsing below runs; apply() would return before the write finished.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cartID", _cartInfoData.getQuoteId());
        editor.commit();
        // Both address globals start as null, so if no address qualifies below, readers see null
        // instead of the previous cart's address.
        MyApplication.defaultCustomerAddress = null;
        MyApplication.cartCustomerAddress = null;
        // The address lists are emptied before either branch runs, so for store pickup they stay
        // empty, and for delivery they are empty unless the response carries addresses.
        CartInfoCollection.getCustomerAddressesList().clear();
        CartInfoCollection.getDistributorAddressesList().clear();
        // For home delivery the addresses come from the response; for store pickup they come from
        // the local database.
        if (myPreference.getDeliveryType().equalsIgnoreCase("delivery")) {
            if (_cartInfoData.getCustomerAddressList() != null && !_cartInfoData.getCustomerAddressList().isEmpty()) {
                Logger.info("VBD", "Total Customer Addresses :" + _cartInfoData.getCustomerAddressList().size());
                CartInfoCollection.getCustomerAddressesList().clear();
                // The loop below walks the collection read back through getCustomerAddressesList
                // after this setter call, not the response list directly, although the fallback
                // inside it still indexes the response list.
                CartInfoCollection.setCustomerAddressesList(_cartInfoData.getCustomerAddressList());
                int incrementPosition = 0;
                // Picks the address to preselect. Each non-default address sets the choice back to
                // the first address at position 0, and the first address flagged as default
                // shipping overrides that with its own position and ends the loop. Example: [A,
                // B(default), C] sets A at 0, then B at 1 and breaks, so C is never visited; with
                // no default flag anywhere the result is A at position 0.
                for (CustomerAddress customerAddress : CartInfoCollection.getCustomerAddressesList()) {
                    if (customerAddress.getIsDefaultShipping()) {
                        MyApplication.cartCustomerAddress = customerAddress;
                        MyApplication.defaultCustomerAddress = customerAddress;
                        editor = sharedPreferences.edit();
                        // The same index goes to preferences under "Shipping_Address_Pos" and to
                        // MyApplication.mCheckedPostion, so the stored selection and the in-memory
                        // selection agree.
                        editor.putInt("Shipping_Address_Pos", incrementPosition);
                        editor.commit();
                        MyApplication.mCheckedPostion = incrementPosition;
                        break;
                    } else {
                        MyApplication.cartCustomerAddress = _cartInfoData.getCustomerAddressList().get(0);
                        MyApplication.defaultCustomerAddress = _cartInfoData.getCustomerAddressList().get(0);
                        editor = sharedPreferences.edit();
                        editor.putInt("Shipping_Address_Pos", 0);
                        editor.commit();
                        MyApplication.mCheckedPostion = 0;
                    }
                    // Counts the addresses visited, so while the loop runs it equals the index of
                    // the address being examined.
                    incrementPosition++;
                }
            }
        } else if (myPreference.getDeliveryType().equalsIgnoreCase("storepickup")) {
            // Store pickup takes the first locally stored address at position 0; if the table
            // returns null or nothing, the address globals stay null and the stored position is
            // left unchanged.
            if (dataBaseCurdOperation.getCustomerAddress() != null && dataBaseCurdOperation.getCustomerAddress().size() > 0) {
                MyApplication.cartCustomerAddress = dataBaseCurdOperation.getCustomerAddress().get(0);
                MyApplication.defaultCustomerAddress = dataBaseCurdOperation.getCustomerAddress().get(0);
                editor = sharedPreferences.edit();
                editor.putInt("Shipping_Address_Pos", 0);
                MyApplication.mCheckedPostion = 0;
                editor.commit();
            }
        }
        // All five regular cart collections are emptied before branching, so the populated branch
        // starts from empty containers and the empty-cart branch leaves them empty.
        CartInfoCollection.getCartInfoDetailsList().clear();
        CartInfoCollection.getCartItemDynamic().clear();
        CartInfoCollection.getCartInfoMap().clear();
        CartInfoCollection.getCartInfoMapWhiteGoods().clear();
        CartInfoCollection.getCartInfoDetailsListWhiteGoods().clear();

        // A null or empty item list means the server cart is empty: the regular collections stay
        // empty, the three buy-now flags are switched off and every buy-now collection is cleared,
        // so no buy-now state outlives the emptied cart.
        if (_cartInfoData.getItems() == null || _cartInfoData.getItems().isEmpty()) {
            CartInfoCollection.getCartInfoDetailsList().clear();
            CartInfoCollection.getCartItemDynamic().clear();
            CartInfoCollection.getCartInfoMap().clear();
            CartInfoCollection.getCartInfoMapWhiteGoods().clear();
            CartInfoCollection.getCartInfoDetailsListWhiteGoods().clear();
            // Any exception thrown while resetting buy-now state is printed and swallowed, so the
            // shipping text fields at the end of the method are still updated.
            try {
                MyApplication.isBuyNow = false;
                MyApplication.isBuyNowWhiteGoods = false;
                MyApplication.isBuyNowDynamic = false;
                BuyNowCartInfoCollection.getCartInfoMap().clear();
                BuyNowCartInfoCollection.getCartInfoDetailsList().clear();
                BuyNowCartInfoCollection.getCartItemDynamicBuyNow().clear();
                BuyNowCartInfoCollection.getCartInfoDetailsReviewList().clear();
                BuyNowCartInfoCollection.getCartInfoMapWhiteGoods().clear();
                BuyNowCartInfoCollection.getCartInfoDetailsListWhiteGoods().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The minimum purchase value is updated only when the cart has items; an empty cart
            // keeps whatever value an earlier call stored.
            MyApplication.minimumPrice = _cartInfoData.getMinPpurchase();
            // These locals are the collections returned by CartInfoCollection, just emptied above;
            // the loops fill them and pass them back to the setters at the end of each delivery
            // branch.
            LinkedHashMap<String, DailyDealDetailsDTO> cartInfoMap = CartInfoCollection.getCartInfoMap();
            LinkedHashMap<String, DailyDealDetailsDTO> cartInfoMap1 = CartInfoCollection.getCartInfoMapWhiteGoods();
            List<DailyDealDetailsDTO> marrayOfCartItems = CartInfoCollection.getCartInfoDetailsList();
            List<DailyDealDetailsDTO> marrayOfCartItemsWhiteGoods = CartInfoCollection.getCartInfoDetailsListWhiteGoods();
            // The bundle bookkeeping below is declared once for the whole item loop, not once per
            // item. selectedBundleHashMapChild collects the selected children of every bundle
            // keyed by product ID, and the same map instance is set on every bundle DTO. arrayList
            // grows with the relation maps of each bundle processed. bundleOptionMap and
            // hashMapBundleId hold the last non-null values read from a bundle's buy request.
            HashMap<String, ArrayList<BundleOptionValue>> selectedBundleHashMapChild = new HashMap<String, ArrayList<BundleOptionValue>>();
            HashMap<String, HashMap<String, String>> hashMapBundleId = new HashMap<String, HashMap<String, String>>();
            HashMap bundleRelationBundleValues = new HashMap();
            ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> bundleOptionMap = new HashMap<String, String>();
            List<DynamicKittingInner> arrayOfDynamicKitting = CartInfoCollection.getCartItemDynamic();
            ArrayList<CartInfoItem> childItemArray = new ArrayList<CartInfoItem>();
            ArrayList<CartInfoItem> parentItemArray = new ArrayList<CartInfoItem>();

            // Splits the response items. An item with a parent item ID is kept only in
            // childItemArray for the bundle lookups below; every other item becomes a cart line in
            // parentItemArray.
            for (CartInfoItem cartInfoItem : _cartInfoData.getItems()) {
                if (cartInfoItem.getParentItemId() != null) {
                    childItemArray.add(cartInfoItem);
                } else {
                    // A configurable parent takes the image of the first of its children that has
                    // a non-empty image, matched by exact item ID; if no child has one, the parent
                    // keeps its own image. The scan covers the whole item list, so a child listed
                    // before or after its parent is found either way.
                    if (cartInfoItem.getProductType() != null && cartInfoItem.getProductType().equalsIgnoreCase("configurable")) {
                        for (int i = 0; i < _cartInfoData.getItems().size(); i++) {
                            if (cartInfoItem.getItemId().equals(_cartInfoData.getItems().get(i).getParentItemId())) {
                                if (_cartInfoData.getItems().get(i).getItemImage() != null
                                        && !_cartInfoData.getItems().get(i).getItemImage().equalsIgnoreCase("")) {
                                    cartInfoItem.setItemImage(_cartInfoData.getItems().get(i).getItemImage());
                                    break;
                                }
                            }
                        }
                    }
                    parentItemArray.add(cartInfoItem);
                }

            }
            // Delivery mode matches each top-level item's warehouse, ignoring case, against the
            // warehouse code of the first entry in three preference lists: essentials,
            // non-essentials and white goods. An item that matches none of them is dropped, and an
            // item whose warehouse equals more than one of these codes is added to each matching
            // collection.
            if (myPreference.getDeliveryType().equalsIgnoreCase("delivery")) {
                for (CartInfoItem parentItem : parentItemArray) {
                    Logger.error("jhdfhdfhhdfhdf", parentItemArray.get(0).getQtyIncrement() + "" + parentItemArray.get(0).getMinAllowedInventory());
                    // Lines from the essentials warehouse become DynamicKittingInner rows marked
                    // as already added to the cart. They carry quantity, BV and PV points, row
                    // total, base price and inventory limits straight from the response item.
                    if (myPreference.getEssentials() != null && myPreference.getEssentials().size() > 0) {
                        if (parentItem.getWarehouse().equalsIgnoreCase(myPreference.getEssentials().get(0).getWarehouseCode())) {
                            DynamicKittingInner inner = new DynamicKittingInner();
                            inner.setProductId(parentItem.getProductId());
                            inner.setSku(parentItem.getSku());
                            inner.setImages(parentItem.getItemImage());
                            inner.setItemCategoryId(parentItem.getItemCategoryId());
                            inner.setName(parentItem.getName());
                            inner.setWarehouse(parentItem.getWarehouse());
                            inner.setQtyIncrement(parentItem.getQtyIncrement());
                            inner.setMinAllowedInventory(parentItem.getMinAllowedInventory());
                            inner.setCount(parentItem.getQty());
                            inner.setBv(parentItem.getBvPoints());
                            inner.setPv(parentItem.getPvPoints());
                            inner.setRowTotal(parentItem.getRowTotalInclTax());
                            inner.setType(parentItem.getProductType());
                            inner.setDynamicKitting(parentItem.getDynamicKitting());
                            inner.setInventoryQty(parentItem.getInventoryQty());
                            inner.setMaxAllowedInventory(parentItem.getMaxQtyAllowed());
                            inner.setSpecialPrice(parentItem.getBasePriceInclTax());
                            inner.setItemID(parentItem.getItemId());
                            inner.setAddedInCart(true);
                            arrayOfDynamicKitting.add(inner);
                        }
                    }
                    // Lines from the non-essentials warehouse become DailyDealDetailsDTO entries
                    // stored both in the ordered list and in the map under cartKey.
                    if (myPreference.getNonEssentials() != null && myPreference.getNonEssentials().size() > 0) {
                        if (parentItem.getWarehouse().equalsIgnoreCase(myPreference.getNonEssentials().get(0).getWarehouseCode())) {
                            DailyDealDetailsDTO dailyDealDetailsDTO = new DailyDealDetailsDTO();
                            dailyDealDetailsDTO.setProductId(parentItem.getProductId());
                            dailyDealDetailsDTO.setDynamicKitting(parentItem.getDynamicKitting());
                            dailyDealDetailsDTO.setThumbnailImage(parentItem.getItemImage());
                            dailyDealDetailsDTO.setProductName(parentItem.getName());
                            dailyDealDetailsDTO.setRowTotal(parentItem.getRowTotalInclTax());
                            // The quantity is stored as text, for example a quantity of 3 becomes
                            // "3", and the BV discount step below parses it back into a
                            // BigDecimal.
                            dailyDealDetailsDTO.setQuant(parentItem.getQty().toString());
                            dailyDealDetailsDTO.setItemCategoryId(parentItem.getItemCategoryId());
                            dailyDealDetailsDTO.setItem_Id(parentItem.getItemId());
                            dailyDealDetailsDTO.setQtyIncrements(parentItem.getQtyIncrement());
                            dailyDealDetailsDTO.setMinAllowedInventory(parentItem.getMinAllowedInventory());
                            dailyDealDetailsDTO.setDealPrice(parentItem.getBasePriceInclTax());
                            dailyDealDetailsDTO.setTitle(parentItem.getName());
                            dailyDealDetailsDTO.setWarehouse(parentItem.getWarehouse());
                            dailyDealDetailsDTO.setDealPv(parentItem.getPvPoints());
                            dailyDealDetailsDTO.setDealBv(parentItem.getBvPoints());
                            // When the BV discount flag is "1", the row total is reduced by the
                            // discount value times the quantity and kept at two decimals. Example:
                            // discount "5", quantity "3" and row total "100" give 100 - 15 =
                            // "85.00". setScale(2) has no rounding mode here, so both amounts must
                            // have at most two decimal places, or it throws ArithmeticException.
                            if (dailyDealDetailsDTO.getBvDiscountFlag() != null && dailyDealDetailsDTO.getBvDiscountFlag().equals("1")) {
                                BigDecimal discount = new BigDecimal(dailyDealDetailsDTO.getBvDiscountVal()).multiply((new BigDecimal(dailyDealDetailsDTO.getQuant()))).setScale(2);
                                BigDecimal originalAmount = new BigDecimal(dailyDealDetailsDTO.getRowTotal()).subtract(discount).setScale(2);
                                dailyDealDetailsDTO.setRowTotal(originalAmount.toString());
                                dailyDealDetailsDTO.setBvDiscount("1");
                                dailyDealDetailsDTO.setBvDiscountFlag("1");
                            }
                            Logger.error("Quantity", parentItem.getMaxQtyAllowed() + "");

                            Logger.error("OiginalSKU", parentItem.getItemOrigSku() + "SKU" + parentItem.getSku());
                            // cartKey is the line's key in the cart map: product ID plus selected
                            // color plus size for configurable items, product ID alone for bundles
                            // and simple items, and null for any other product type.
                            String cartKey;
                            if (parentItem.getProductType() != null && parentItem.getProductType().equalsIgnoreCase("configurable")) {
                                // Configurable and simple lines take their maximum quantity from
                                // the item's max allowed quantity; bundle lines get no maximum
                                // here and keep only the increment and minimum set earlier.
                                dailyDealDetailsDTO.setQuantity(parentItem.getMaxQtyAllowed());
                                dailyDealDetailsDTO.setQtyIncrements(parentItem.getQtyIncrement());
                                dailyDealDetailsDTO.setMinAllowedInventory(parentItem.getMinAllowedInventory());
                                dailyDealDetailsDTO.setProduct_type(parentItem.getProductType());
                                // Configurable lines use the original SKU from getItemOrigSku,
                                // while bundle and simple lines use getSku.
                                dailyDealDetailsDTO.setProductSku(parentItem.getItemOrigSku());

                                // The buy request holds the customer's choices for this line: the
                                // super attribute map is stored as-is, and the selected display
                                // map provides the human-readable "Size" and "Colors" values when
                                // present.
                                CartInfoBuyRequest cartInfoBuyRequest = parentItem.getBuyRequest();
                                if (cartInfoBuyRequest.getConfigurable() != null)
                                    dailyDealDetailsDTO.setSelectedColorSize(cartInfoBuyRequest.getConfigurable().getSuperAttribute());

                                Map<String, String> selectedDisplay = cartInfoBuyRequest.getConfigurable() != null ? cartInfoBuyRequest.getConfigurable().getSelectedDisplay() : null;
                                if (selectedDisplay != null) {
                                    if (selectedDisplay.get("Size") != null) {
                                        String selectedSize = selectedDisplay.get("Size");
                                        dailyDealDetailsDTO.setSelectedSize(selectedSize);
                                    }
                                    if (selectedDisplay.get("Colors") != null) {
                                        String selectedColor = selectedDisplay.get("Colors");
                                        dailyDealDetailsDTO.setSelectedColor(selectedColor);
                                    }
                                }
                                // String concatenation turns a missing color or size into "null",
                                // so product "101" in "Red" with no size gives the key
                                // "101Rednull". Two lines of the same product in different colors
                                // or sizes therefore get separate map entries.
                                cartKey = dailyDealDetailsDTO.getProductId() + dailyDealDetailsDTO.getSelectedColor() + dailyDealDetailsDTO.getSelectedSize();

                            } else if (parentItem.getProductType() != null && parentItem.getProductType().equalsIgnoreCase("bundle")) {
                                dailyDealDetailsDTO.setProduct_type(parentItem.getProductType());
                                dailyDealDetailsDTO.setProductSku(parentItem.getSku());
                                cartKey = dailyDealDetailsDTO.getProductId();
                                CartInfoBuyRequest cartInfoBuyRequest = parentItem.getBuyRequest();
                                CartDataTitles cartDataTitles = parentItem.getTitles();
                                // For a bundle, the keys of the buy request's option map choose
                                // which entries of the item's bundle child relation are searched
                                // for selection IDs. A null option map or option quantity map
                                // keeps the value left by an earlier bundle.
                                if (cartInfoBuyRequest.getBundleOption() != null) {
                                    bundleOptionMap = cartInfoBuyRequest.getBundleOption();
                                }
                                List<String> mapVal = new ArrayList<String>(bundleOptionMap.keySet());
                                Logger.error("ValueOfArray", mapVal + "");
                                if (cartInfoBuyRequest.getBundleOptionQty() != null) {
                                    hashMapBundleId = cartInfoBuyRequest.getBundleOptionQty();
                                }
                                if (cartDataTitles.getBundleChildRelation() != null)
                                    bundleRelationBundleValues = cartDataTitles.getBundleChildRelation();
                                // Each option key adds the relation map stored under that key. A
                                // key missing from the relation adds null to arrayList, which
                                // getKeyfromValue treats as having no match.
                                for (String key : mapVal) {
                                    arrayList.add((HashMap<String, String>) bundleRelationBundleValues.get(key));
                                }
                                ArrayList<BundleOptionValue> selectedBundleHashMapChildTemp = new ArrayList<BundleOptionValue>();
                                // Child lines whose parent item ID equals this bundle's item ID,
                                // ignoring case, become selected BundleOptionValue entries. Their
                                // quantity, inventory and price are copied as text.
                                for (CartInfoItem childItem : childItemArray) {
                                    if (parentItem.getItemId().equalsIgnoreCase(childItem.getParentItemId())) {
                                        BundleOptionValue bundleOptionValue = new BundleOptionValue();
                                        bundleOptionValue.setName(childItem.getName());
                                        bundleOptionValue.setSelectionQty(childItem.getQty().toString());
                                        bundleOptionValue.setSelected(true);
                                        bundleOptionValue.setBv(childItem.getBvPoints());
                                        bundleOptionValue.setPv(childItem.getPvPoints());
                                        bundleOptionValue.setProductId(childItem.getProductId());
                                        bundleOptionValue.setInventoryQty(childItem.getInventoryQty().toString());
                                        bundleOptionValue.setPrice(childItem.getPriceInclTax().toString());
                                        // selectionId keeps "0" only when arrayList is empty.
                                        // Otherwise it ends as the key from the first map whose
                                        // value equals the child's product ID, or null when no map
                                        // holds it. Example: with arrayList [{"11":"501"},
                                        // {"12":"502"}] and child product "502", the first map
                                        // yields null and the second yields "12".
                                        String selectionId = "0";
                                        Logger.error("AndroidCurrentApk", arrayList + "");
                                        for (HashMap hashValueBundle : arrayList) {
                                            selectionId = getKeyfromValue(hashValueBundle, childItem.getProductId());
                                            if (selectionId != null) {
                                                break;
                                            }
                                        }
                                        Logger.error("androidSelectionId", selectionId + "Nisha");
                                        bundleOptionValue.setSelectionId(selectionId);
                                        selectedBundleHashMapChildTemp.add(bundleOptionValue);
                                    }
                                }
                                // The children list is stored under the bundle's product ID.
                                // Because every bundle DTO in this parse refers to the same map,
                                // each of them sees the selections of all bundles stored in it.
                                selectedBundleHashMapChild.put(parentItem.getProductId(), selectedBundleHashMapChildTemp);
                                dailyDealDetailsDTO.setSelectedBundleHashMap(selectedBundleHashMapChild);
                                dailyDealDetailsDTO.setHashMapOfBundleOptionId(bundleOptionMap);
                                dailyDealDetailsDTO.setHashMapOfBundleOptionQty(hashMapBundleId);
                            } else if (parentItem.getProductType() != null && parentItem.getProductType().equalsIgnoreCase("simple")) {
                                dailyDealDetailsDTO.setQuantity(parentItem.getMaxQtyAllowed());
                                dailyDealDetailsDTO.setQtyIncrements(parentItem.getQtyIncrement());
                                dailyDealDetailsDTO.setMinAllowedInventory(parentItem.getMinAllowedInventory());
                                dailyDealDetailsDTO.setProduct_type(parentItem.getProductType());
                                dailyDealDetailsDTO.setProductSku(parentItem.getSku());
                                cartKey = dailyDealDetailsDTO.getProductId();
                            } else {
                                cartKey = null;
                            }
                            // Every matched line is appended to the list, but the map holds one
                            // entry per key: a second line with the same key replaces the first as
                            // the map value, while the LinkedHashMap keeps that key's original
                            // position. Example: two simple lines for product "7" give a list of
                            // size 2 and a single map entry pointing to the second line. All lines
                            // of unrecognised type share the null key in the same way.
                            marrayOfCartItems.add(dailyDealDetailsDTO);
                            cartInfoMap.put(cartKey, dailyDealDetailsDTO);
                        }
                    }
                    // Lines from the white-goods warehouse get the same conversion, BV discount
                    // and key rules as the non-essentials lines, but they go into the separate
                    // white-goods list and map.
                    if (myPreference.getWhiteGoods() != null && myPreference.getWhiteGoods().size() > 0) {
                        if (parentItem.getWarehouse().equalsIgnoreCase(myPreference.getWhiteGoods().get(0).getWarehouseCode())) {
                            DailyDealDetailsDTO dailyDealDetailsDTO = new DailyDealDetailsDTO();
                            dailyDealDetailsDTO.setProductId(parentItem.getProductId());
                            dailyDealDetailsDTO.setThumbnailImage(parentItem.getItemImage());
                            dailyDealDetailsDTO.setProductName(parentItem.getName());
                            dailyDealDetailsDTO.setRowTotal(parentItem.getRowTotalInclTax());
                            dailyDealDetailsDTO.setItem_Id(parentItem.getItemId());
                            dailyDealDetailsDTO.setItemCategoryId(parentItem.getItemCategoryId());
                            dailyDealDetailsDTO.setDynamicKitting(parentItem.getDynamicKitting());
                            dailyDealDetailsDTO.setQuant(parentItem.getQty().toString());
                            dailyDealDetailsDTO.setDealPrice(parentItem.getBasePriceInclTax());
                            dailyDealDetailsDTO.setQtyIncrements(parentItem.getQtyIncrement());
                            dailyDealDetailsDTO.setMinAllowedInventory(parentItem.getMinAllowedInventory());
                            dailyDealDetailsDTO.setTitle(parentItem.getName());
                            dailyDealDetailsDTO.setWarehouse(parentItem.getWarehouse());
                            Logger.error("BV/PV", parentItem.getBvPoints() + "/Pv" + parentItem.getPvPoints());
                            dailyDealDetailsDTO.setDealPv(parentItem.getPvPoints());
                            dailyDealDetailsDTO.setDealBv(parentItem.getBvPoints());
                            // Same BV discount calculation as the non-essentials branch: the row
                            // total minus discount value times quantity, kept at two decimals.
                            if (dailyDealDetailsDTO.getBvDiscountFlag() != null && dailyDealDetailsDTO.getBvDiscountFlag().equals("1")) {
                                BigDecimal discount = new BigDecimal(dailyDealDetailsDTO.getBvDiscountVal()).multiply((new BigDecimal(dailyDealDetailsDTO.getQuant()))).setScale(2);
                                BigDecimal originalAmount = new BigDecimal(dailyDealDetailsDTO.getRowTotal()).subtract(discount).setScale(2);
                                dailyDealDetailsDTO.setRowTotal(originalAmount.toString());
                                dailyDealDetailsDTO.setBvDiscount("1");
                                dailyDealDetailsDTO.setBvDiscountFlag("1");
                            }
                            Logger.error("Quantity", parentItem.getMaxQtyAllowed() + "");

                            Logger.error("OiginalSKU", parentItem.getItemOrigSku() + "SKU" + parentItem.getSku());
                            String cartKey;
                            if (parentItem.getProductType() != null && parentItem.getProductType().equalsIgnoreCase("configurable")) {
                                dailyDealDetailsDTO.setQuantity(parentItem.getMaxQtyAllowed());
                                dailyDealDetailsDTO.setQtyIncrements(parentItem.getQtyIncrement());
                                dailyDealDetailsDTO.setMinAllowedInventory(parentItem.getMinAllowedInventory());
                                dailyDealDetailsDTO.setProduct_type(parentItem.getProductType());
                                dailyDealDetailsDTO.setProductSku(parentItem.getItemOrigSku());

                                CartInfoBuyRequest cartInfoBuyRequest = parentItem.getBuyRequest();
                                if (cartInfoBuyRequest.getConfigurable() != null)
                                    dailyDealDetailsDTO.setSelectedColorSize(cartInfoBuyRequest.getConfigurable().getSuperAttribute());

                                Map<String, String> selectedDisplay = cartInfoBuyRequest.getConfigurable() != null ? cartInfoBuyRequest.getConfigurable().getSelectedDisplay() : null;
                                if (selectedDisplay != null) {
                                    if (selectedDisplay.get("Size") != null) {
                                        String selectedSize = selectedDisplay.get("Size");
                                        dailyDealDetailsDTO.setSelectedSize(selectedSize);
                                    }
                                    if (selectedDisplay.get("Colors") != null) {
                                        String selectedColor = selectedDisplay.get("Colors");
                                        dailyDealDetailsDTO.setSelectedColor(selectedColor);
                                    }
                                }
                                cartKey = dailyDealDetailsDTO.getProductId() + dailyDealDetailsDTO.getSelectedColor() + dailyDealDetailsDTO.getSelectedSize();

                            } else if (parentItem.getProductType() != null && parentItem.getProductType().equalsIgnoreCase("bundle")) {
                                dailyDealDetailsDTO.setProduct_type(parentItem.getProductType());
                                dailyDealDetailsDTO.setProductSku(parentItem.getSku());
                                cartKey = dailyDealDetailsDTO.getProductId();
                                CartInfoBuyRequest cartInfoBuyRequest = parentItem.getBuyRequest();
                                CartDataTitles cartDataTitles = parentItem.getTitles();
                                if (cartInfoBuyRequest.getBundleOption() != null) {
                                    bundleOptionMap = cartInfoBuyRequest.getBundleOption();
                                }
                                List<String> mapVal = new ArrayList<String>(bundleOptionMap.keySet());
                                Logger.error("ValueOfArray", mapVal + "");
                                if (cartInfoBuyRequest.getBundleOptionQty() != null) {
                                    hashMapBundleId = cartInfoBuyRequest.getBundleOptionQty();
                                }
                                if (cartDataTitles.getBundleChildRelation() != null)
                                    bundleRelationBundleValues = cartDataTitles.getBundleChildRelation();
                                for (String key : mapVal) {
                                    arrayList.add((HashMap<String, String>) bundleRelationBundleValues.get(key));
                                }
                                ArrayList<BundleOptionValue> selectedBundleHashMapChildTemp = new ArrayList<BundleOptionValue>();
                                Logger.error("childItemArray", childItemArray + "");
                                for (CartInfoItem childItem : childItemArray) {
                                    if (parentItem.getItemId().equalsIgnoreCase(childItem.getParentItemId())) {
                                        BundleOptionValue bundleOptionValue = new BundleOptionValue();
                                        bundleOptionValue.setName(childItem.getName());
                                        bundleOptionValue.setSelectionQty(childItem.getQty().toString());
                                        bundleOptionValue.setSelected(true);
                                        bundleOptionValue.setBv(childItem.getBvPoints());
                                        bundleOptionValue.setPv(childItem.getPvPoints());
                                        bundleOptionValue.setProductId(childItem.getProductId());
                                        bundleOptionValue.setInventoryQty(childItem.getInventoryQty().toString());
                                        bundleOptionValue.setPrice(childItem.getPriceInclTax().toString());
                                        String selectionId = "0";
                                        for (HashMap hashValueBundle : arrayList) {
                                            selectionId = getKeyfromValue(hashValueBundle, childItem.getProductId());
                                            if (selectionId != null) {
                                                break;
                                            }
                                        }
                                        Logger.error("androidSelectionId", selectionId + "Nisha");
                                        bundleOptionValue.setSelectionId(selectionId);
                                        selectedBundleHashMapChildTemp.add(bundleOptionValue);
                                    }
                                }
                                selectedBundleHashMapChild.put(parentItem.getProductId(), selectedBundleHashMapChildTemp);
                                dailyDealDetailsDTO.setSelectedBundleHashMap(selectedBundleHashMapChild);
                                dailyDealDetailsDTO.setHashMapOfBundleOptionId(bundleOptionMap);
                                dailyDealDetailsDTO.setHashMapOfBundleOptionQty(hashMapBundleId);
                            } else if (parentItem.getProductType() != null && parentItem.getProductType().equalsIgnoreCase("simple")) {
                                dailyDealDetailsDTO.setQuantity(parentItem.getMaxQtyAllowed());
                                dailyDealDetailsDTO.setQtyIncrements(parentItem.getQtyIncrement());
                                dailyDealDetailsDTO.setMinAllowedInventory(parentItem.getMinAllowedInventory());
                                dailyDealDetailsDTO.setProduct_type(parentItem.getProductType());
                                dailyDealDetailsDTO.setProductSku(parentItem.getSku());
                                cartKey = dailyDealDetailsDTO.getProductId();
                            } else {
                                cartKey = null;
                            }
                            marrayOfCartItemsWhiteGoods.add(dailyDealDetailsDTO);
                            cartInfoMap1.put(cartKey, dailyDealDetailsDTO);
                        }
                    }

                }
                // The filled collections are handed back to CartInfoCollection in one place, after
                // every parent item has been processed.
                CartInfoCollection.setCartInfoMap(cartInfoMap);
                CartInfoCollection.setCartInfoDetailsList(marrayOfCartItems);
                CartInfoCollection.setCartInfoMapWhiteGoods(cartInfoMap1);
                CartInfoCollection.setCartInfoDetailsListWhiteGoods(marrayOfCartItemsWhiteGoods);
                CartInfoCollection.setCartItemDynamic(arrayOfDynamicKitting);

            } else if (myPreference.getDeliveryType().equalsIgnoreCase("storepickup")) {
                Logger.error("jhdfhdfhhdfhdf", parentItemArray.get(0).getQtyIncrement() + " jhdfhdfhhdfhdf " + parentItemArray.get(0).getMinAllowedInventory());
                for (CartInfoItem parentItem : parentItemArray) {
                    if (parentItem.getDynamicKitting().equalsIgnoreCase("1")) {
                        DynamicKittingInner inner = new DynamicKittingInner();
                        inner.setProductId(parentItem.getProductId());
                        inner.setSku(parentItem.getSku());
                        inner.setImages(parentItem.getItemImage());
                        inner.setItemCategoryId(parentItem.getItemCategoryId());
                        inner.setName(parentItem.getName());
                        inner.setCount(parentItem.getQty());
                        inner.setInventoryQty(parentItem.getInventoryQty());
                        // In store pickup the quantity is also stored as countStoreAdd, next to
                        // the regular count.
                        inner.setCountStoreAdd(parentItem.getQty());
                        inner.setQtyIncrement(parentItem.getQtyIncrement());
                        inner.setMinAllowedInventory(parentItem.getMinAllowedInventory());
                        inner.setBv(parentItem.getBvPoints());
                        inner.setPv(parentItem.getPvPoints());
                        inner.setRowTotal(parentItem.getRowTotalInclTax());
                        inner.setType(parentItem.getProductType());
                        inner.setDynamicKitting(parentItem.getDynamicKitting());
                        inner.setQtyIncrement(parentItem.getQtyIncrement());
                        inner.setMinAllowedInventory(parentItem.getMinAllowedInventory());
                        inner.setSpecialPrice(parentItem.getBasePriceInclTax());
                        inner.setAddedInCart(true);
                        arrayOfDynamicKitting.add(inner);
                    } else if (parentItem.getDynamicKitting().equalsIgnoreCase("0")) {
                        DailyDealDetailsDTO dailyDealDetailsDTO = new DailyDealDetailsDTO();
                        dailyDealDetailsDTO.setProductId(parentItem.getProductId());
                        dailyDealDetailsDTO.setThumbnailImage(parentItem.getItemImage());
                        dailyDealDetailsDTO.setItem_Id(parentItem.getItemId());
                        dailyDealDetailsDTO.setProductName(parentItem.getName());
                        dailyDealDetailsDTO.setItemCategoryId(parentItem.getItemCategoryId());
                        dailyDealDetailsDTO.setRowTotal(parentItem.getRowTotalInclTax());
                        dailyDealDetailsDTO.setQuant(parentItem.getQty().toString());
                        dailyDealDetailsDTO.setDealPrice(parentItem.getBasePriceInclTax());
                        dailyDealDetailsDTO.setDynamicKitting(parentItem.getDynamicKitting());
                        dailyDealDetailsDTO.setTitle(parentItem.getName());
                        Logger.error("BV/PV", parentItem.getBvPoints() + "/Pv" + parentItem.getPvPoints());
                        dailyDealDetailsDTO.setDealPv(parentItem.getPvPoints());
                        dailyDealDetailsDTO.setDealBv(parentItem.getBvPoints());
                        // Same BV discount calculation as in delivery mode: the row total minus
                        // discount value times quantity, at two decimals.
                        if (dailyDealDetailsDTO.getBvDiscountFlag() != null && dailyDealDetailsDTO.getBvDiscountFlag().equals("1")) {
                            BigDecimal discount = new BigDecimal(dailyDealDetailsDTO.getBvDiscountVal()).multiply((new BigDecimal(dailyDealDetailsDTO.getQuant()))).setScale(2);
                            BigDecimal originalAmount = new BigDecimal(dailyDealDetailsDTO.getRowTotal()).subtract(discount).setScale(2);
                            dailyDealDetailsDTO.setRowTotal(originalAmount.toString());
                            dailyDealDetailsDTO.setBvDiscount("1");
                            dailyDealDetailsDTO.setBvDiscountFlag("1");
                        }
                        dailyDealDetailsDTO.setQuantity(parentItem.getMaxQtyAllowed());
                        dailyDealDetailsDTO.setQtyIncrements(parentItem.getQtyIncrement());
                        dailyDealDetailsDTO.setMinAllowedInventory(parentItem.getMinAllowedInventory());
                        Logger.error("Quantity", parentItem.getMaxQtyAllowed() + "");
                        Logger.error("MinAllowedInventory", parentItem.getMinAllowedInventory() + "");
                        Logger.error("QtyIncrement", parentItem.getQtyIncrement() + "");
                        Logger.error("OiginalSKU", parentItem.getItemOrigSku() + "SKU" + parentItem.getSku());
                        String cartKey;
                        if (parentItem.getProductType() != null && parentItem.getProductType().equalsIgnoreCase("configurable")) {
                            dailyDealDetailsDTO.setProduct_type(parentItem.getProductType());
                            dailyDealDetailsDTO.setProductSku(parentItem.getItemOrigSku());
                            CartInfoBuyRequest cartInfoBuyRequest = parentItem.getBuyRequest();
                            if (cartInfoBuyRequest.getConfigurable() != null)
                                dailyDealDetailsDTO.setSelectedColorSize(cartInfoBuyRequest.getConfigurable().getSuperAttribute());

                            Map<String, String> selectedDisplay = cartInfoBuyRequest.getConfigurable() != null ? cartInfoBuyRequest.getConfigurable().getSelectedDisplay() : null;
                            if (selectedDisplay != null) {
                                if (selectedDisplay.get("Size") != null) {
                                    String selectedSize = selectedDisplay.get("Size");
                                    dailyDealDetailsDTO.setSelectedSize(selectedSize);
                                }
                                if (selectedDisplay.get("Colors") != null) {
                                    String selectedColor = selectedDisplay.get("Colors");
                                    dailyDealDetailsDTO.setSelectedColor(selectedColor);
                                }
                            }
                            // Same key rule as in delivery mode, for example product "101" in
                            // "Blue" and size "L" gives "101BlueL".
                            cartKey = dailyDealDetailsDTO.getProductId() + dailyDealDetailsDTO.getSelectedColor() + dailyDealDetailsDTO.getSelectedSize();

                        } else if (parentItem.getProductType() != null && parentItem.getProductType().equalsIgnoreCase("bundle")) {
                            dailyDealDetailsDTO.setProduct_type(parentItem.getProductType());
                            // In store pickup, bundle lines take their SKU from getItemOrigSku,
                            // whereas delivery bundle lines use getSku.
                            dailyDealDetailsDTO.setProductSku(parentItem.getItemOrigSku());
                            cartKey = dailyDealDetailsDTO.getProductId();
                            CartInfoBuyRequest cartInfoBuyRequest = parentItem.getBuyRequest();
                            CartDataTitles cartDataTitles = parentItem.getTitles();

                            if (cartInfoBuyRequest.getBundleOption() != null) {
                                bundleOptionMap = cartInfoBuyRequest.getBundleOption();
                            }

                            List<String> mapVal = new ArrayList<String>(bundleOptionMap.keySet());

                            Logger.error("ValueOfArray", mapVal + "");
                            if (cartInfoBuyRequest.getBundleOptionQty() != null) {
                                hashMapBundleId = cartInfoBuyRequest.getBundleOptionQty();
                            }
                            if (cartDataTitles.getBundleChildRelation() != null)
                                bundleRelationBundleValues = cartDataTitles.getBundleChildRelation();

                            for (String key : mapVal) {
                                arrayList.add((HashMap<String, String>) bundleRelationBundleValues.get(key));
                            }
                            ArrayList<BundleOptionValue> selectedBundleHashMapChildTemp = new ArrayList<BundleOptionValue>();

                            for (CartInfoItem childItem : childItemArray) {
                                if (parentItem.getItemId().equalsIgnoreCase(childItem.getParentItemId())) {
                                    BundleOptionValue bundleOptionValue = new BundleOptionValue();
                                    bundleOptionValue.setName(childItem.getName());
                                    bundleOptionValue.setSelectionQty(childItem.getQty().toString());
                                    bundleOptionValue.setSelected(true);
                                    bundleOptionValue.setBv(childItem.getBvPoints());
                                    bundleOptionValue.setPv(childItem.getPvPoints());
                                    bundleOptionValue.setProductId(childItem.getProductId());
                                    bundleOptionValue.setInventoryQty(childItem.getInventoryQty().toString());
                                    bundleOptionValue.setPrice(childItem.getPriceInclTax().toString());
                                    String selectionId = "0";
                                    // Same selection ID lookup as in delivery mode: the first
                                    // relation map containing the child's product ID supplies the
                                    // key, null when none does, and "0" when arrayList is empty.
                                    for (HashMap hashValueBundle : arrayList) {
                                        selectionId = getKeyfromValue(hashValueBundle, childItem.getProductId());
                                        if (selectionId != null) {
                                            break;
                                        }
                                    }
                                    Logger.error("androidSelectionId", selectionId + "Nisha");
                                    bundleOptionValue.setSelectionId(selectionId);
                                    selectedBundleHashMapChildTemp.add(bundleOptionValue);
                                }
                            }
                            selectedBundleHashMapChild.put(parentItem.getProductId(), selectedBundleHashMapChildTemp);
                            dailyDealDetailsDTO.setSelectedBundleHashMap(selectedBundleHashMapChild);
                            dailyDealDetailsDTO.setHashMapOfBundleOptionId(bundleOptionMap);
                            dailyDealDetailsDTO.setHashMapOfBundleOptionQty(hashMapBundleId);
                        } else if (parentItem.getProductType() != null && parentItem.getProductType().equalsIgnoreCase("simple")) {
                            dailyDealDetailsDTO.setProduct_type(parentItem.getProductType());
                            dailyDealDetailsDTO.setProductSku(parentItem.getSku());
                            cartKey = dailyDealDetailsDTO.getProductId();
                        } else {
                            cartKey = null;
                        }
                        marrayOfCartItems.add(dailyDealDetailsDTO);
                        cartInfoMap.put(cartKey, dailyDealDetailsDTO);
                    }
                }
                // Only the regular and dynamic kitting collections are handed back here; the
                // white-goods collections remain as they were cleared above.
                CartInfoCollection.setCartInfoMap(cartInfoMap);
                CartInfoCollection.setCartInfoDetailsList(marrayOfCartItems);
                CartInfoCollection.setCartItemDynamic(arrayOfDynamicKitting);
            }
        }
        // This runs for both empty and non-empty carts and for every delivery type. The shipping
        // text flag is true only when the response value equals "1", and the text falls back to ""
        // when it is missing or empty.
        MyApplication.isShowShppingText = _cartInfoData.getShowShippingText() != null && _cartInfoData.getShowShippingText().equals("1") ? true : false;
        MyApplication.shppingText = _cartInfoData.getShippingText() != null && !_cartInfoData.getShippingText().isEmpty() ? _cartInfoData.getShippingText() : "";
    }

    // Returns the first key whose value matches, ignoring case, or null.
    private String getKeyfromValue(HashMap<String, String> hm, String value) {
        // A null map, for example one added to arrayList for an option key missing from the
        // relation, gives null so the caller moves on to the next map.
        if (hm == null) {
            return null;
        }
        // HashMap iteration order is unspecified, so if two keys map to the same value, which of
        // them is returned is not fixed.
        for (String o : hm.keySet()) {
            if (hm.get(o).equalsIgnoreCase(value)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Replaces MyApplication.myOrdersLists with one MyOrdersList per order in the response, using
     * "" for missing fields. The global list is cleared first and refilled after the loop, so an
     * empty response leaves it empty.
     */
    public void parseMyOrders(MyOrdersDTO _myOrdersDTO) {
        MyOrdersList myOrdersList;
        List<MyOrdersList> myOrdersLists = new ArrayList<>();
        MyApplication.myOrdersLists.clear();
        for (MyOrdersDataDTO myOrdersDataDTO : _myOrdersDTO.getData()) {
            myOrdersList = new MyOrdersList();
            myOrdersList.setIncrement_id(myOrdersDataDTO.getIncrementId() != null ? myOrdersDataDTO.getIncrementId() : "");
            // The raw status "shipment_ready", in any letter case, is replaced by a display label;
            // every other status is copied as-is, and a null status becomes "".
            if (myOrdersDataDTO.getStatus() != null && myOrdersDataDTO.getStatus().equalsIgnoreCase("shipment_ready")) {
                myOrdersList.setStatus("Ready For Ship");
            } else {
                myOrdersList.setStatus(myOrdersDataDTO.getStatus() != null ? myOrdersDataDTO.getStatus() : "");
            }
            myOrdersList.setState(myOrdersDataDTO.getState() != null ? myOrdersDataDTO.getState() : "");
            myOrdersList.setStatus_label(myOrdersDataDTO.getStatus_label() != null ? myOrdersDataDTO.getStatus_label() : "");
            // Keeps the first ten characters of the creation timestamp, so a "yyyy-MM-dd HH:mm:ss"
            // value is shortened to its "yyyy-MM-dd" part.
            myOrdersList.setCreated_at(myOrdersDataDTO.getCreatedAt() != null ? myOrdersDataDTO.getCreatedAt().substring(0, 10) : "");
            myOrdersLists.add(myOrdersList);
        }
        MyApplication.myOrdersLists.addAll(myOrdersLists);
    }

    /**
     * Converts the category tree's children into CategoryChildList entries and publishes two views
     * of them. One CategoryList holds every child, and another holds only the children flagged to
     * show in the app; after the call each global list contains exactly one such wrapper. It also
     * records the dynamic kitting category ID and the brand banners as globals.
     */
    public void parseCategoryTree(CategoryTreeDataDTO _categoryTreeDataDTO) {
        MyApplication.categoryList.clear();
        MyApplication.categoryListArray.clear();
        List<CategoryList> categoryLists = new ArrayList<>();
        List<CategoryList> categoryListArray = new ArrayList<>();
        List<CategoryChildList> categoryChildLists = new ArrayList<>();
        List<CategoryChildList> categoryChildListArray = new ArrayList<>();
        // Each child gets its own range list, holding only that child's promo ranges.
        List<KittingRange> kittingRangeList = new ArrayList<>();
        CategoryChildList categoryChildList;
        CategoryList categoryList, categoryListArrayData;
        KittingRange kittingRange;
        // Both wrappers are created once, outside the loop, and filled with whole child lists
        // after the loop ends.
        categoryList = new CategoryList();
        categoryListArrayData = new CategoryList();
        for (CategoryTreeChildDTO categoryChildList1 : _categoryTreeDataDTO.getChildren()) {
            categoryChildList = new CategoryChildList();
            categoryChildList.setStrcategory_id1(categoryChildList1.getCategoryId() != null ? categoryChildList1.getCategoryId() : "");
            categoryChildList.setStrname1(categoryChildList1.getName() != null ? categoryChildList1.getName() : "");
            categoryChildList.setImageUrl(categoryChildList1.getImageUrl() != null ? categoryChildList1.getImageUrl() : "");
            categoryChildList.setStr_is_active1(categoryChildList1.getIsActive() != null ? categoryChildList1.getIsActive() : "");
            categoryChildList.setStrlevel1(categoryChildList1.getLevel() != null ? categoryChildList1.getLevel() : "");
            categoryChildList.setStrparent_id1(categoryChildList1.getParentId() != null ? categoryChildList1.getParentId() : "");
            categoryChildList.setStrposition1(categoryChildList1.getPosition() != null ? categoryChildList1.getPosition() : "");
            categoryChildList.setDynamicKitting(categoryChildList1.getDynamicKitting() != null ? categoryChildList1.getDynamicKitting() : "");
            categoryChildList.setShowInApp(categoryChildList1.getShowInApp() != null ? categoryChildList1.getShowInApp() : "");
            // A child whose dynamic kitting flag is "1" sets both categoryIdDist and
            // categoryIdKitchen to its category ID; if several children carry the flag, the last
            // one wins, and if none does, the previous IDs are kept.
            if (categoryChildList1.getDynamicKitting() != null && !categoryChildList1.getDynamicKitting().equalsIgnoreCase("")) {
                if (categoryChildList1.getDynamicKitting().equalsIgnoreCase("1")) {
                    MyApplication.categoryIdDist = categoryChildList1.getCategoryId();
                    MyApplication.categoryIdKitchen = categoryChildList1.getCategoryId();
                }
            }
            categoryChildList.setMinimumPrice(categoryChildList1.getMinimumPrice() != null ? categoryChildList1.getMinimumPrice() : "");
            categoryChildList.setThumbnail(categoryChildList1.getThumbnail() != null ? categoryChildList1.getThumbnail() : "");
            kittingRangeList = new ArrayList<>();
            // Each promo range is copied with "" for missing prices or points, in the order the
            // response lists them.
            for (KittingpromoRange kittingpromoRange : categoryChildList1.getKittingpromoRange()) {
                kittingRange = new KittingRange();
                kittingRange.setMaxPrice(kittingpromoRange.getMaxPrice() != null ? kittingpromoRange.getMaxPrice() : "");
                kittingRange.setMinPrice(kittingpromoRange.getMinPrice() != null ? kittingpromoRange.getMinPrice() : "");
                kittingRange.setPromoBv(kittingpromoRange.getPromoBv() != null ? kittingpromoRange.getPromoBv() : "");
                kittingRange.setPromoPv(kittingpromoRange.getPromoPv() != null ? kittingpromoRange.getPromoPv() : "");
                kittingRangeList.add(kittingRange);
            }
            categoryChildList.setKittingRangeList(kittingRangeList);
            // Only children whose raw showInApp value is "1" enter the visible list, while every
            // child enters the full list. This check reads the response value directly rather than
            // the "" fallback stored on the child.
            if (categoryChildList1.getShowInApp().equalsIgnoreCase("1")) {
                categoryChildListArray.add(categoryChildList);
            }
            categoryChildLists.add(categoryChildList);
            // Brand banners come from the last child that has a non-empty banner list; when no
            // child has one, the global keeps its previous value.
            if (categoryChildList1.getBrandBanners() != null && categoryChildList1.getBrandBanners().size() > 0) {
                MyApplication.brandBanners = categoryChildList1.getBrandBanners();
            }
        }
        categoryList.setChildList(categoryChildLists);
        categoryListArrayData.setChildListArray(categoryChildListArray);
        categoryLists.add(categoryList);
        categoryListArray.add(categoryListArrayData);
        MyApplication.categoryList.addAll(categoryLists);
        MyApplication.categoryListArray.addAll(categoryListArray);
    }

    /**
     * Appends a further page of dynamic kitting search results to the existing list, without
     * clearing it and without touching the filter or sort state.
     */
    public void parseDKSearchPaginationData(DynamicKittingSearch _dynamicKittingSearch1) {
        MyApplication.dailyDealListDynamicMainSearch.addAll(_dynamicKittingSearch1.getData().getProducts());
    }

    /**
     * Handles the first page of a dynamic kitting search: clears the result list, refreshes the
     * filter and sort state if enabled, then adds this page's products.
     */
    public void parseDKSearchData(DynamicKittingSearch _dynamicKittingSearch) {
        MyApplication.dailyDealListDynamicMainSearch.clear();
        filterSortingData(_dynamicKittingSearch);
        MyApplication.dailyDealListDynamicMainSearch.addAll(_dynamicKittingSearch.getData().getProducts());
    }

    /**
     * Runs only while MyApplication.searchSecond is true. The old filter map and sort list are
     * cleared before the references are replaced with the response's objects, so any other code
     * still holding the old instances sees them empty. The sort choice is reset to -1, the sorting
     * basis to "", and the applied filters are cleared.
     */
    private void filterSortingData(DynamicKittingSearch _dynamicKittingSearch) {
        if (MyApplication.searchSecond) {
            DKSearchKitchenData dkSearchKitchenData;
            MyApplication.sortDataArrayList.clear();
            MyApplication.filterDataHashMap.clear();

            dkSearchKitchenData = _dynamicKittingSearch.getData();
            MyApplication.filterDataHashMap = dkSearchKitchenData.getFilter();
            MyApplication.sortDataArrayList = dkSearchKitchenData.getSort();
            MyApplication.sortCheckedValue = -1;
            MyApplication.sortingBasis = "";
            MyApplication.filterData.clear();
        }
    }

    /**
     * Converts one page of deal products into DailyDealDetailsList entries.
     * MyApplication.dailyDealDetailsListsPage is cleared first, so after the call it holds only
     * this response's products, in response order, minus any "test" SKUs that are filtered out.
     */
    public void parsePaginationData(DealPaginationList _dealPaginationList) {
        DailyDealList dailyDealList = new DailyDealList();
        List<DailyDealList> dailyDealListsTemp = new ArrayList<>();
        MyApplication.dailyDealDetailsListsPage.clear();
        List<DailyDealDetailsList> dailyDealDetailsLists = new ArrayList<>();
        DailyDealDetailsList dailyDealDetailsList;
        for (DealDataList dealDataList : _dealPaginationList.getData().getProducts()) {
            dailyDealDetailsList = new DailyDealDetailsList();
            dailyDealDetailsList.setProductType(dealDataList.getProductType() != null ? dealDataList.getProductType() : "");
            dailyDealDetailsList.setTitle(dealDataList.getTitle() != null ? dealDataList.getTitle().trim() : "");
            dailyDealDetailsList.setProductId(dealDataList.getProductId() != null ? dealDataList.getProductId() : "");
            dailyDealDetailsList.setProductName(dealDataList.getProductName() != null ? dealDataList.getProductName() : "");
            dailyDealDetailsList.setThumbnailImage(dealDataList.getThumbnailImage() != null ? dealDataList.getThumbnailImage() : "");
            dailyDealDetailsList.setSave(dealDataList.getSave() != null ? dealDataList.getSave() : "");
            String productOriginalPrice = dealDataList.getProductOriginalPrice() != null ? dealDataList.getProductOriginalPrice() : "";
            // Prices are parsed as BigDecimal and fixed at two decimals, so "199.5" is stored as
            // "199.50" and "20" as "20.00". setScale(2) is called without a rounding mode, so a
            // value that would need rounding, such as "9.999", makes it throw ArithmeticException.
            BigDecimal originalAmount = new BigDecimal(productOriginalPrice).setScale(2);
            String productSpecialPrice = dealDataList.getProductSpecialPrice() != null ? dealDataList.getProductSpecialPrice() : "";
            dailyDealDetailsList.setDealPrice(new BigDecimal(productSpecialPrice).setScale(2).toString());

            dailyDealDetailsList.setProductOriginalPrice(originalAmount.toString());
            dailyDealDetailsList.setWishlist(dealDataList.getWishlist() != null ? dealDataList.getWishlist() : "");
            dailyDealDetailsList.setMaxQuantity(dealDataList.getMaxQtyAllowed() != null ? dealDataList.getMaxQtyAllowed() : "");
            dailyDealDetailsList.setQtyIncrements(dealDataList.getQtyIncrement() != null ? dealDataList.getQtyIncrement() : "");
            dailyDealDetailsList.setMinAllowedInventory(dealDataList.getMinAllowedInventory() != null ? dealDataList.getMinAllowedInventory() : "");
            Logger.error("Quantity", dealDataList.getMaxQtyAllowed() + "");
            dailyDealDetailsList.setProductInventory(dealDataList.getInventory() != null ? dealDataList.getInventory().toString() : "");
            dailyDealDetailsList.setProductShortdescription(dealDataList.getProductShortdescription() != null ? dealDataList.getProductShortdescription() : "");
            dailyDealDetailsList.setProductDescription(dealDataList.getProductDescription() != null ? dealDataList.getProductDescription() : "");
            dailyDealDetailsList.setMin_price(dealDataList.getMin_price() != null ? dealDataList.getMin_price() : "");
            dailyDealDetailsList.setMax_price(dealDataList.getMax_price() != null ? dealDataList.getMax_price() : "");
            dailyDealDetailsList.setWarehouse(dealDataList.getWarehouse() != null ? dealDataList.getWarehouse() : "");
            // BV and PV end up as the point value when it is non-null and non-empty, otherwise "";
            // for example null gives "" and "12" stays "12".
            String dealBv = dealDataList.getProductBvPoint() != null && !dealDataList.getProductBvPoint().isEmpty() ? dealDataList.getProductBvPoint() : dealDataList.getProductBvPoint() != null && !dealDataList.getProductBvPoint().isEmpty() ? dealDataList.getProductBvPoint() : "";
            String dealPv = dealDataList.getProductPvPoint() != null && !dealDataList.getProductPvPoint().isEmpty() ? dealDataList.getProductPvPoint() : dealDataList.getProductPvPoint() != null && !dealDataList.getProductPvPoint().isEmpty() ? dealDataList.getProductPvPoint() : "";
            dailyDealDetailsList.setDealBv(dealBv);
            dailyDealDetailsList.setDealPv(dealPv);
            dailyDealDetailsList.setProductSku(dealDataList.getProductSku() != null ? dealDataList.getProductSku() : "");
            // Products whose SKU is "test", in any letter case, are listed only when the current
            // distributor ID equals one of three fixed IDs; every other product is listed for any
            // distributor.
            if (!dealDataList.getProductSku().equalsIgnoreCase("test")) {
                dailyDealDetailsLists.add(dailyDealDetailsList);
            } else if ("78124881".equals(MyApplication.distributorID) || "78124882".equals(MyApplication.distributorID)
                    || "12121212".equals(MyApplication.distributorID)) {
                dailyDealDetailsLists.add(dailyDealDetailsList);
            }
            // This setter runs after the add, but the list holds a reference to the same object,
            // so the value still reaches the listed entry.
            dailyDealDetailsList.setIsCombinationallowed(dealDataList.getIsCombinationAllowed() != null ? dealDataList.getIsCombinationAllowed() : "");
        }
        dailyDealList.setData(dailyDealDetailsLists);
        dailyDealListsTemp.add(dailyDealList);
        MyApplication.dailyDealDetailsListsPage.addAll(dailyDealDetailsLists);
    }

    /**
     * Replaces both category deal globals with this response: the flat list of product entries,
     * and a single-element list holding a wrapper that carries the response status, message and
     * the same products.
     */
    public void parseCategoryDealDetail(DealPaginationList categoryDealDetailDTO) {
        MyApplication.dailyDealLists.clear();
        MyApplication.dailyDealDetailsLists.clear();
        DailyDealList dailyDealList = new DailyDealList();
        List<DailyDealList> dailyDealListsTemp = new ArrayList<>();
        List<DailyDealDetailsList> dailyDealDetailsLists = new ArrayList<>();
        DailyDealDetailsList dailyDealDetailsList;
        dailyDealList.setStatus(categoryDealDetailDTO.getStatus());
        dailyDealList.setMessage(categoryDealDetailDTO.getMessage());
        for (DealDataList dealDataList : categoryDealDetailDTO.getData().getProducts()) {
            dailyDealDetailsList = new DailyDealDetailsList();
            dailyDealDetailsList.setTitle(dealDataList.getTitle() != null ? dealDataList.getTitle().trim() : "");
            dailyDealDetailsList.setProductId(dealDataList.getProductId() != null ? dealDataList.getProductId() : "");
            dailyDealDetailsList.setProductName(dealDataList.getProductName() != null ? dealDataList.getProductName() : "");
            dailyDealDetailsList.setThumbnailImage(dealDataList.getThumbnailImage() != null ? dealDataList.getThumbnailImage() : "");
            String save = dealDataList.getSave() != null ? dealDataList.getSave() : "";
            String productOriginalPrice = dealDataList.getProductOriginalPrice() != null ? dealDataList.getProductOriginalPrice() : "";
            BigDecimal originalAmount = new BigDecimal(productOriginalPrice).setScale(2);
            String productSpecialPrice = dealDataList.getProductSpecialPrice() != null ? dealDataList.getProductSpecialPrice() : "";
            dailyDealDetailsList.setDealPrice(new BigDecimal(productSpecialPrice).setScale(2).toString());
            dailyDealDetailsList.setProductOriginalPrice(originalAmount.toString());
            dailyDealDetailsList.setSave(save);
            Logger.error("NonDkCategoryId", MyApplication.nonDkCategoryId + "");
            // Every product gets the category ID currently held in MyApplication.nonDkCategoryId
            // rather than one from the response, so that global must already point at the category
            // being loaded.
            dailyDealDetailsList.setItemCategoryId(MyApplication.nonDkCategoryId);
            dailyDealDetailsList.setWarehouse(dealDataList.getWarehouse() != null ? dealDataList.getWarehouse() : "");
            dailyDealDetailsList.setMin_price(dealDataList.getMin_price() != null ? dealDataList.getMin_price() : "");
            dailyDealDetailsList.setMax_price(dealDataList.getMax_price() != null ? dealDataList.getMax_price() : "");
            dailyDealDetailsList.setWishlist(dealDataList.getWishlist() != null ? dealDataList.getWishlist() : "");
            dailyDealDetailsList.setMaxQuantity(dealDataList.getMaxQtyAllowed() != null ? dealDataList.getMaxQtyAllowed() : "");
            dailyDealDetailsList.setQtyIncrements(dealDataList.getQtyIncrement() != null ? dealDataList.getQtyIncrement() : "");
            dailyDealDetailsList.setMinAllowedInventory(dealDataList.getMinAllowedInventory() != null ? dealDataList.getMinAllowedInventory() : "");
            dailyDealDetailsList.setProductInventory(dealDataList.getInventory() != null ? dealDataList.getInventory().toString() : "");
            dailyDealDetailsList.setProductShortdescription(dealDataList.getProductShortdescription() != null ? dealDataList.getProductShortdescription() : "");
            dailyDealDetailsList.setProductDescription(dealDataList.getProductDescription() != null ? dealDataList.getProductDescription() : "");
            // The dynamic kitting flag is fixed at "0" for every product parsed here, whatever the
            // response says.
            dailyDealDetailsList.setDynamicKitting("0");
            String dealBv = dealDataList.getProductBvPoint() != null && !dealDataList.getProductBvPoint().isEmpty() ? dealDataList.getProductBvPoint() : dealDataList.getProductBvPoint() != null && !dealDataList.getProductBvPoint().isEmpty() ? dealDataList.getProductBvPoint() : "";
            String dealPv = dealDataList.getProductPvPoint() != null && !dealDataList.getProductPvPoint().isEmpty() ? dealDataList.getProductPvPoint() : dealDataList.getProductPvPoint() != null && !dealDataList.getProductPvPoint().isEmpty() ? dealDataList.getProductPvPoint() : "";
            dailyDealDetailsList.setDealBv(dealBv);
            dailyDealDetailsList.setDealPv(dealPv);
            dailyDealDetailsList.setProductSku(dealDataList.getProductSku() != null ? dealDataList.getProductSku() : "");
            // Same "test" SKU rule as the deal page parser: such products are kept only for the
            // three fixed distributor IDs.
            if (!dealDataList.getProductSku().equalsIgnoreCase("test")) {
                dailyDealDetailsLists.add(dailyDealDetailsList);
            } else if ("78124881".equals(MyApplication.distributorID) || "78124882".equals(MyApplication.distributorID)
                    || "12121212".equals(MyApplication.distributorID)) {
                dailyDealDetailsLists.add(dailyDealDetailsList);
            }
            dailyDealDetailsList.setProductType(dealDataList.getProductType() != null ? dealDataList.getProductType() : "");
            dailyDealDetailsList.setIsCombinationallowed(dealDataList.getIsCombinationAllowed() != null ? dealDataList.getIsCombinationAllowed() : "");
        }
        dailyDealList.setData(dailyDealDetailsLists);
        Logger.error("dailyDealDetailsLists", dailyDealDetailsLists.toString());
        dailyDealListsTemp.add(dailyDealList);
        // Both globals were cleared at the start of the method, so after this they hold only this
        // response's products and one wrapper.
        MyApplication.dailyDealDetailsLists.addAll(dailyDealDetailsLists);
        MyApplication.dailyDealLists.addAll(dailyDealListsTemp);

    }

    /**
     * Converts one page of search results into MyApplication.productSearchMainListPage. That list
     * is cleared first, so it holds only this page; the filter and sort state is left untouched.
     */
    public void parsePaginationSearchData(SearchMainPojo searchMainPojo) {
        DailyDealList dailyDealList = new DailyDealList();
        List<DailyDealList> dailyDealListsTemp = new ArrayList<>();
        MyApplication.productSearchMainListPage.clear();
        List<DailyDealDetailsList> dailyDealDetailsLists = new ArrayList<>();
        DailyDealDetailsList dailyDealDetailsList;
        for (Product product : searchMainPojo.getData().getProducts()) {
            dailyDealDetailsList = new DailyDealDetailsList();
            dailyDealDetailsList.setTitle(product.getTitle() != null ? product.getTitle().trim() : "");
            dailyDealDetailsList.setProductId(product.getProductId() != null ? product.getProductId() : "");
            dailyDealDetailsList.setProductName(product.getProductName() != null ? product.getProductName() : "");
            dailyDealDetailsList.setThumbnailImage(product.getThumbnailImage() != null ? product.getThumbnailImage() : "");
            dailyDealDetailsList.setSave(product.getSave() != null ? product.getSave() : "");
            String productOriginalPrice = product.getProductOriginalPrice() != null ? product.getProductOriginalPrice() : "";
            // Same two-decimal price handling as the deal parsers: "15" is stored as "15.00", and
            // a value needing rounding makes setScale(2) throw.
            BigDecimal originalAmount = new BigDecimal(productOriginalPrice).setScale(2);
            String productSpecialPrice = product.getProductSpecialPrice() != null ? product.getProductSpecialPrice() : "";
            dailyDealDetailsList.setDealPrice(new BigDecimal(productSpecialPrice).setScale(2).toString());
            dailyDealDetailsList.setProductOriginalPrice(originalAmount.toString());
            dailyDealDetailsList.setWishlist(product.getWishlist() != null ? product.getWishlist() : "");
            dailyDealDetailsList.setMaxQuantity(product.getMaxQtyAllowed() != null ? product.getMaxQtyAllowed() : "");
            dailyDealDetailsList.setMinAllowedInventory(product.getMinAllowedInventory() != null ? product.getMinAllowedInventory() : "");
            dailyDealDetailsList.setQtyIncrements(product.getQtyIncrements() != null ? product.getQtyIncrements() : "");
            dailyDealDetailsList.setProductInventory(product.getInventory() != null ? product.getInventory().toString() : "");
            dailyDealDetailsList.setProductShortdescription(product.getProductShortdescription() != null ? product.getProductShortdescription() : "");
            dailyDealDetailsList.setProductDescription(product.getProductDescription() != null ? product.getProductDescription() : "");
            dailyDealDetailsList.setDynamicKitting(product.getDynamicKitting() != null ? product.getDynamicKitting() : "");
            Logger.error("warehousedata", "" + product.getWarehouse());
            dailyDealDetailsList.setMin_price(product.getMin_price() != null ? product.getMin_price() : "");
            dailyDealDetailsList.setMax_price(product.getMax_price() != null ? product.getMax_price() : "");
            dailyDealDetailsList.setWarehouse(product.getWarehouse() != null ? product.getWarehouse() : "");
            String dealBv = product.getProductBvPoint() != null && !product.getProductBvPoint().isEmpty() ? product.getProductBvPoint() : product.getProductBvPoint() != null && !product.getProductBvPoint().isEmpty() ? product.getProductBvPoint() : "";
            String dealPv = product.getProductPvPoint() != null && !product.getProductPvPoint().isEmpty() ? product.getProductPvPoint() : product.getProductPvPoint() != null && !product.getProductPvPoint().isEmpty() ? product.getProductPvPoint() : "";
            dailyDealDetailsList.setDealBv(dealBv);
            dailyDealDetailsList.setDealPv(dealPv);
            dailyDealDetailsList.setProductSku(product.getProductSku() != null ? product.getProductSku() : "");
            // Same "test" SKU rule as the deal parsers, applied to search results.
            if (!product.getProductSku().equalsIgnoreCase("test")) {
                dailyDealDetailsLists.add(dailyDealDetailsList);
            } else if ("78124881".equals(MyApplication.distributorID) || "78124882".equals(MyApplication.distributorID)
                    || "12121212".equals(MyApplication.distributorID)) {
                dailyDealDetailsLists.add(dailyDealDetailsList);
            }
            dailyDealDetailsList.setProductType(product.getProductType() != null ? product.getProductType() : "");
            dailyDealDetailsList.setIsCombinationallowed(product.getIsCombinationAllowed() != null ? product.getIsCombinationAllowed() : "");

        }
        dailyDealList.setData(dailyDealDetailsLists);
        dailyDealListsTemp.add(dailyDealList);
        MyApplication.productSearchMainListPage.addAll(dailyDealDetailsLists);
    }

    /**
     * Handles the first page of a non-kitchen search. It replaces productSearchList with the
     * converted products and productSearchMainList with a single wrapper carrying status and
     * message, and it installs filter and sort options only if none are present yet. Unlike the
     * other listing parsers it keeps every product, including "test" SKUs, and stores the title
     * without trimming.
     */
    public void parseSearchData(SearchMainPojo searchMainPojo, int mPageLimit) {
        MyApplication.productSearchList.clear();
        MyApplication.productSearchMainList.clear();
        DailyDealList dailyDealList = new DailyDealList();
        List<DailyDealList> dailyDealListsTemp = new ArrayList<>();
        List<DailyDealDetailsList> dailyDealDetailsLists = new ArrayList<>();
        DailyDealDetailsList dailyDealDetailsList;
        dailyDealListsTemp.clear();
        dailyDealDetailsLists.clear();
        // The search message is stored globally, with "" when the response has none.
        MyApplication.searchMessage = searchMainPojo.getMessage() != null ? searchMainPojo.getMessage() : "";
        ArrayList<SortDataNonKitchen> sortDataNonKitchenArray = searchMainPojo.getData().getSort();
        LinkedHashMap<String, InnerValueDataNonKitchen> filterDataNonKitchenArray = searchMainPojo.getData().getFilter();

        // The filter and sort options from the response are installed only while the non-kitchen
        // filter map is empty. A later response arriving when a filter map is already present
        // therefore keeps the current filter choices, sort choice and sorting basis. When
        // installing, the old collections are cleared and the choices reset to -1 and "" before
        // the new references are assigned.
        if (MyApplication.filterDataHashMapNon.size() == 0) {
            MyApplication.sortDataArrayListNon.clear();
            MyApplication.filterDataHashMapNon.clear();
            MyApplication.sortCheckedValueNon = -1;
            MyApplication.sortingBasisNon = "";
            MyApplication.filterDataNon.clear();
            MyApplication.filterDataHashMapNon = filterDataNonKitchenArray;
            MyApplication.sortDataArrayListNon = sortDataNonKitchenArray;
        }
        dailyDealList.setStatus(searchMainPojo.getStatus());
        dailyDealList.setMessage(searchMainPojo.getMessage());
        for (Product product : searchMainPojo.getData().getProducts()) {
            dailyDealDetailsList = new DailyDealDetailsList();
            dailyDealDetailsList.setProductId(product.getProductId() != null ? product.getProductId() : "");
            dailyDealDetailsList.setProductName(product.getProductName() != null ? product.getProductName() : "");
            dailyDealDetailsList.setTitle(product.getTitle() != null ? product.getTitle() : "");
            dailyDealDetailsList.setThumbnailImage(product.getThumbnailImage() != null ? product.getThumbnailImage() : "");
            dailyDealDetailsList.setSave(product.getSave() != null ? product.getSave() : "");
            String productSpecialPrice = product.getProductSpecialPrice() != null ? product.getProductSpecialPrice() : "";
            // Same two-decimal formatting for the special and original prices: "49.9" becomes
            // "49.90".
            dailyDealDetailsList.setDealPrice(new BigDecimal(productSpecialPrice).setScale(2).toString());
            dailyDealDetailsList.setProductShortdescription(product.getProductShortdescription() != null ? product.getProductShortdescription() : "");
            dailyDealDetailsList.setProductDescription(product.getProductDescription() != null ? product.getProductDescription() : "");
            String productOriginalPrice = product.getProductOriginalPrice() != null ? product.getProductOriginalPrice() : "";
            dailyDealDetailsList.setProductOriginalPrice(new BigDecimal(productOriginalPrice).setScale(2).toString());
            dailyDealDetailsList.setDynamicKitting(product.getDynamicKitting() != null ? product.getDynamicKitting() : "");
            Logger.error("warehousedata", product.getWarehouse() + "dss");
            dailyDealDetailsList.setWarehouse(product.getWarehouse() != null ? product.getWarehouse() : "");
            dailyDealDetailsList.setMin_price(product.getMin_price() != null ? product.getMin_price() : "");
            dailyDealDetailsList.setMinAllowedInventory(product.getMinAllowedInventory() != null ? product.getMinAllowedInventory() : "");
            dailyDealDetailsList.setQtyIncrements(product.getQtyIncrements() != null ? product.getQtyIncrements() : "");
            dailyDealDetailsList.setMax_price(product.getMax_price() != null ? product.getMax_price() : "");
            dailyDealDetailsList.setWishlist(product.getWishlist() != null ? product.getWishlist() : "");
            String dealBv = product.getProductBvPoint() != null && !product.getProductBvPoint().isEmpty() ? product.getProductBvPoint() : product.getProductBvPoint() != null && !product.getProductBvPoint().isEmpty() ? product.getProductBvPoint() : "";
            String dealPv = product.getProductPvPoint() != null && !product.getProductPvPoint().isEmpty() ? product.getProductPvPoint() : product.getProductPvPoint() != null && !product.getProductPvPoint().isEmpty() ? product.getProductPvPoint() : "";
            dailyDealDetailsList.setDealBv(dealBv);
            dailyDealDetailsList.setDealPv(dealPv);
            dailyDealDetailsList.setMaxQuantity(product.getMaxQtyAllowed() != null ? product.getMaxQtyAllowed() : "");

            dailyDealDetailsList.setIsCombinationallowed(product.getIsCombinationAllowed() != null ? product.getIsCombinationAllowed() : "");
            dailyDealDetailsList.setProductSku(product.getProductSku() != null ? product.getProductSku() : "");
            dailyDealDetailsList.setProductType(product.getProductType() != null ? product.getProductType() : "");
            dailyDealDetailsList.setProductInventory(product.getInventory() != null ? product.getInventory() : "");
            // Every product is added here with no SKU check, so "test" products appear in these
            // results for any distributor.
            dailyDealDetailsLists.add(dailyDealDetailsList);
        }
        dailyDealList.setData(dailyDealDetailsLists);
        dailyDealListsTemp.add(dailyDealList);
        // productSearchList gets the flat entries, and productSearchMainList gets one wrapper
        // holding the same list together with the response status and message.
        MyApplication.productSearchList.addAll(dailyDealDetailsLists);
        MyApplication.productSearchMainList.addAll(dailyDealListsTemp);
    }

    /**
     * Converts recommended products into DailyDealDetailsList entries in
     * MyApplication.recommendedDeals, applying the same "test" SKU rule and two-decimal prices as
     * the deal parsers.
     */
    public void parseRecommendedData(RecommendDetailMain _recommendDetailMain) {
        List<DailyDealDetailsList> dailyDealDetailsLists = new ArrayList<>();
        DailyDealDetailsList dailyDealDetailsList;
        MyApplication.recommendedDeals.clear();
        dailyDealDetailsLists.clear();

        // recommendedDealsItems is cleared and then pointed at the response's own list, so it
        // holds the raw recommendation objects, while recommendedDeals holds the converted
        // entries; the response message is kept in messageRecommend.
        MyApplication.recommendedDealsItems.clear();
        MyApplication.messageRecommend = _recommendDetailMain.getMessage();
        MyApplication.recommendedDealsItems = _recommendDetailMain.getData();
        for (RecommendDetailSub newRecommendDetailDTO : _recommendDetailMain.getData()) {
            dailyDealDetailsList = new DailyDealDetailsList();
            dailyDealDetailsList.setProductId(newRecommendDetailDTO.getProductId() != null ? newRecommendDetailDTO.getProductId() : "");
            dailyDealDetailsList.setProductName(newRecommendDetailDTO.getName() != null ? newRecommendDetailDTO.getName() : "");
            dailyDealDetailsList.setThumbnailImage(newRecommendDetailDTO.getImageUrl() != null ? newRecommendDetailDTO.getImageUrl() : "");
            dailyDealDetailsList.setSave(newRecommendDetailDTO.getSave() != null ? newRecommendDetailDTO.getSave() : "");
            String productSpecialPrice = newRecommendDetailDTO.getProduct_special_price() != null ? newRecommendDetailDTO.getProduct_special_price() : "";
            // The special price is fixed at two decimals, so "75" becomes "75.00"; the original
            // price below is handled the same way.
            BigDecimal dealPrice = new BigDecimal(productSpecialPrice).setScale(2);
            dailyDealDetailsList.setDealPrice(dealPrice.toString());
            dailyDealDetailsList.setProductShortdescription(newRecommendDetailDTO.getShortDescription() != null ? newRecommendDetailDTO.getShortDescription() : "");
            dailyDealDetailsList.setProductDescription(newRecommendDetailDTO.getDescription() != null ? newRecommendDetailDTO.getDescription() : "");
            String productOriginalPrice = newRecommendDetailDTO.getProduct_original_price() != null ? newRecommendDetailDTO.getProduct_original_price() : "";
            dailyDealDetailsList.setProductOriginalPrice(new BigDecimal(productOriginalPrice).setScale(2).toString());
            dailyDealDetailsList.setWishlist(newRecommendDetailDTO.getWishlist() != null ? newRecommendDetailDTO.getWishlist() : "");
            String dealBv = newRecommendDetailDTO.getBv() != null && !newRecommendDetailDTO.getBv().isEmpty() ? newRecommendDetailDTO.getBv() : newRecommendDetailDTO.getBv() != null && !newRecommendDetailDTO.getBv().isEmpty() ? newRecommendDetailDTO.getBv() : "";
            String dealPv = newRecommendDetailDTO.getPv() != null && !newRecommendDetailDTO.getPv().isEmpty() ? newRecommendDetailDTO.getPv() : newRecommendDetailDTO.getPv() != null && !newRecommendDetailDTO.getPv().isEmpty() ? newRecommendDetailDTO.getPv() : "";
            dailyDealDetailsList.setDealBv(dealBv);
            dailyDealDetailsList.setDealPv(dealPv);
            dailyDealDetailsList.setMaxQuantity(newRecommendDetailDTO.getMax_qty_allowed() != null ? newRecommendDetailDTO.getMax_qty_allowed() : "");
            dailyDealDetailsList.setIsCombinationallowed(newRecommendDetailDTO.getIsCombinationAllowed() != null ? newRecommendDetailDTO.getIsCombinationAllowed() : "");
            dailyDealDetailsList.setProductSku(newRecommendDetailDTO.getProduct_sku() != null ? newRecommendDetailDTO.getProduct_sku() : "");
            // Same "test" SKU rule as the deal parsers: kept only for the three fixed distributor
            // IDs.
            if (!newRecommendDetailDTO.getProduct_sku().equalsIgnoreCase("test")) {
                dailyDealDetailsLists.add(dailyDealDetailsList);
            } else if ("78124881".equals(MyApplication.distributorID) || "78124882".equals(MyApplication.distributorID)
                    || "12121212".equals(MyApplication.distributorID)) {
                dailyDealDetailsLists.add(dailyDealDetailsList);
            }
            dailyDealDetailsList.setProductType(newRecommendDetailDTO.getProductType() != null ? newRecommendDetailDTO.getProductType() : "");
        }
        MyApplication.recommendedDeals.addAll(dailyDealDetailsLists);
    }

    /**
     * Installs the kitchen search filter and sort options from a dedicated response,
     * unconditionally. The old map and list are cleared before their references are replaced, and
     * the sort choice, sorting basis and applied filters are reset, the same steps
     * filterSortingData takes when searchSecond is set.
     */
    public void parseSortFilterDataRetrofit(FilterSortMain _filterSortMain) {
        MyApplication.sortDataArrayList.clear();
        MyApplication.filterDataHashMap.clear();
        FilterSortData filterSortData = _filterSortMain.getData();
        MyApplication.filterDataHashMap = filterSortData.getFilter();
        MyApplication.sortDataArrayList = filterSortData.getSort();
        MyApplication.sortCheckedValue = -1;
        MyApplication.sortingBasis = "";
        MyApplication.filterData.clear();
    }

    /**
     * Non-kitchen counterpart of the method above: it always replaces the non-kitchen filter map
     * and sort list and resets the sort choice to -1, the sorting basis to "" and the applied
     * filters. parseSearchData, by contrast, does this only when no filter map is present yet.
     */
    public void parseSortFilterDataNon(FilterSortMainNon _filterSortMain) {
        MyApplication.sortDataArrayListNon.clear();
        MyApplication.filterDataHashMapNon.clear();
        FilterSortDataNon filterSortData = _filterSortMain.getData();
        MyApplication.filterDataHashMapNon = filterSortData.getFilter();
        MyApplication.sortDataArrayListNon = filterSortData.getSort();
        MyApplication.sortCheckedValueNon = -1;
        MyApplication.sortingBasisNon = "";
        MyApplication.filterDataNon.clear();
    }
}
