/*
 * Checks the delivery choice made on WarehouseV4Activity for pincodes the server serves. Each test
 * opens the screen for a pincode through openV4 and picks home delivery or a store. It then reads
 * what MyPrefs and the local database keep, mostly after submit has started MainActivity. Home
 * delivery keeps warehouse lists, and pickup keeps one store code and that store's address.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.model.CustomerAddress;
import com.priralio.vestigedeal.warehouse.WarehouseV4Activity;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home delivery or store pickup on WarehouseV4Activity, for the stores and warehouses the
 * stand-in server serves the chosen pincode from.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryModeTest extends WarehouseTestBase {

    @Test
    public void homeDeliveryKeepsTheWarehousesOfTheThreeLists() throws Exception {
        // Home delivery is the default choice for 122001.
        WarehouseV4Activity v4 = openV4("122001");
        assertTrue(((RadioButton) v4.findViewById(R.id.radioHome)).isChecked());
        v4.findViewById(R.id.submitButton).performClick();
        // Asserts that submit starts MainActivity before the preferences are read.
        started(v4, MainActivity.class);
        MyPrefs prefs = new MyPrefs(v4);
        // nonessential (best priority first), essential, white goods
        assertEquals("WNE02,WES01,WWG01", prefs.getWarehouseCode());
        assertEquals("122001", prefs.getPinCode());
        assertEquals("delivery", prefs.getDeliveryType());
        assertTrue(prefs.isWarehouse());
        // There are two nonessential warehouses, but the joined code holds only one of them,
        // WNE02, followed by the essential and the white-goods code.
        assertEquals(2, prefs.getNonEssentials().size());
        assertEquals("WES01", prefs.getEssentials().get(0).getWarehouseCode());
        assertEquals("WWG01", prefs.getWhiteGoods().get(0).getWarehouseCode());
    }

    @Test
    public void storePickupKeepsThePickedStoreAndItsAddress() throws Exception {
        WarehouseV4Activity v4 = openV4("122001");
        v4.findViewById(R.id.radioStore).performClick();
        idle();
        RecyclerView stores = v4.findViewById(R.id.wareHouseRecycler);
        assertEquals(2, stores.getAdapter().getItemCount());
        // Submit stays disabled until a store is tapped.
        assertFalse(v4.findViewById(R.id.submitButton).isEnabled());
        RecyclerView.ViewHolder second = stores.findViewHolderForAdapterPosition(1);
        // The row shows the name with a trailing space. The address kept in the database has the
        // name without it.
        assertEquals("Sector 14 Gurugram Store ", ((TextView) second.itemView.findViewById(R.id.storeName)).getText().toString());
        // a tap within a second of the last one is dropped
        advance(1100);
        second.itemView.findViewById(R.id.linearLayout).performClick();
        idle();

        MyPrefs prefs = new MyPrefs(v4);
        assertEquals("STGGN02", prefs.getWarehouseCode());
        assertEquals("122001", prefs.getPinCode());
        // The kept position is 1, matching the tap on the second row.
        assertEquals(1, prefs.getSelectedPos());
        // Picking a store also writes its code and address into the local database, not only the
        // preferences.
        DataBaseCurdOperation db = new DataBaseCurdOperation(v4);
        assertEquals("STGGN02", db.getStoreWarehouseCode());
        CustomerAddress address = db.getCustomerAddress().get(0);
        assertEquals("SCO 22, Sector 14 Market", address.getStreet());
        assertEquals("Gurugram", address.getCity());
        assertEquals("Sector 14 Gurugram Store", address.getWarehouseName());
        // The pickup delivery type is checked after submit has started MainActivity.
        v4.findViewById(R.id.submitButton).performClick();
        started(v4, MainActivity.class);
        assertEquals("storepickup", prefs.getDeliveryType());
        assertTrue(prefs.isWarehouse());
    }

    @Test
    public void pickupOnlyPincodeOffersOnlyStorePickup() throws Exception {
        // At 560001 only pickup is offered: home delivery is disabled, store pickup is preselected
        // and one store is listed.
        WarehouseV4Activity v4 = openV4("560001");
        idle();
        assertFalse(v4.findViewById(R.id.radioHome).isEnabled());
        assertTrue(((RadioButton) v4.findViewById(R.id.radioStore)).isChecked());
        assertFalse(v4.findViewById(R.id.submitButton).isEnabled());
        RecyclerView stores = v4.findViewById(R.id.wareHouseRecycler);
        assertEquals(1, stores.getAdapter().getItemCount());
    }
}
