/*
 * Stores and reads the app's local SQLite rows for four tables: transactionList, storeList,
 * deliveryList and customerAddress. Each public method makes its own DataBaseSchema, opens a
 * database, does one insert, update, delete or query, and closes it again, so no connection is
 * kept between calls. getTransactionList chooses one of four private query builders from the
 * global MyApplication.vbdFilterApplied flag and two yes/no strings. Each builder adds an ORDER BY
 * chosen by a sort key, plus LIMIT and OFFSET, and takes its date condition from returnQuery,
 * which uses returnDate and returnToday. The store getters find the selected store by matching
 * storeSelectedPosition against the text 'true', which updateSelectedStore writes.
 */
package com.priralio.vestigedeal.warehouse.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.model.CustomerAddress;
import com.priralio.vestigedeal.model.TransactionData;
import com.priralio.vestigedeal.warehouse.beans.StorePickup;
import com.priralio.vestigedeal.warehouse.model.WarehouseInner;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DataBaseCurdOperation {
    /**
     * Context given to every DataBaseSchema this class creates; it is set once in the constructor
     * and never replaced.
     */
    Context mContext;

    public DataBaseCurdOperation(Context context) {
        this.mContext=context;
    }
    /**
     * Opens a writable database and closes it again for each element, so every row is written on
     * its own. If one element fails, the rows before it stay in the table. An empty list writes
     * nothing. The result of insert is not checked, so a row that SQLite rejects is dropped
     * without an error reaching the caller.
     */
    public void insertTransactionHistory(ArrayList<TransactionData> arrayList)
    {
        for(TransactionData transactionData:arrayList)
        {
            DataBaseSchema dbHelper = new DataBaseSchema(mContext);
            SQLiteDatabase db = dbHelper.getDatabaseWritable();
            ContentValues values = new ContentValues();
            values.put("transactionId", transactionData.getTransactionId());
            values.put("transactionDate", transactionData.getDate());
            // The amount arrives as a string and is stored as a double. An amount such as "12.5"
            // becomes 12.5. A null or non-numeric amount throws here and stops the loop partway
            // through.
            values.put("transactionAmount", Double.parseDouble(transactionData.getAmount()));
            values.put("transactionType", transactionData.getType());
            values.put("transactionDes", transactionData.getDescription());
            db.insert("transactionList", null, values);
            db.close();
        }
    }
    /**
     * Returns one page of transactions. limit and offset choose the page, dataSelected is the sort
     * key, userPos is the period key passed on to returnQuery, and nameSelected must equal
     * transactionType exactly. dataSelected must be one of the six keys the builders know;
     * otherwise every builder returns the null it was given and no query text exists. If nothing
     * matches, the result is an empty list, never null.
     */
    public ArrayList<TransactionData> getTransactionList(int limit,int offset,String dataSelected,String userPos,String nameSelected,String dateAppliedfilter,String userTypeApplied) {
        ArrayList<TransactionData> transactionDataArrayList=new ArrayList<>();
        String popularQuery = null;
        // When the filter flag is set, a query is built for the three yes/no pairs below; a filter
        // applied with nothing chosen (both "no") lists every row. Both filter strings must be
        // non-null here, because equalsIgnoreCase is called on them.
        if(MyApplication.vbdFilterApplied)
        {
            // Both filters on: the period condition and the type condition are joined with AND.
            if(dateAppliedfilter.equalsIgnoreCase("yes") && userTypeApplied.equalsIgnoreCase("yes"))
            {
                popularQuery = yesBothFilterQuery(limit,offset,dataSelected,popularQuery,userPos,nameSelected);
            }
            else if(dateAppliedfilter.equalsIgnoreCase("no") && userTypeApplied.equalsIgnoreCase("yes"))
            {
                // Only the period is used; in this branch nameSelected is not passed on.
                popularQuery = yesDateFilterQuery(limit,offset,dataSelected,popularQuery,userPos);
            }else if(dateAppliedfilter.equalsIgnoreCase("yes") && userTypeApplied.equalsIgnoreCase("no"))
            {
                // Only the type is used; in this branch userPos is not passed on.
                popularQuery = yesTypeFilterQuery(limit,offset,dataSelected,popularQuery,nameSelected);
            }
            else
            {
                popularQuery = noFilterQuery(limit,offset,dataSelected,popularQuery);
            }
        }
        else
        {
            // Without the global filter flag, the two yes/no strings and both filter values are
            // ignored, so they may be null here.
            popularQuery = noFilterQuery(limit,offset,dataSelected,popularQuery);
        }
        DataBaseSchema dbHelper = new DataBaseSchema(mContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(popularQuery, null);
        // moveToFirst returns false for an empty result, so the loop is skipped and the empty list
        // is returned.
        if (cursor.moveToFirst()) {
            do {
                TransactionData transactionData = new TransactionData();
                // getColumnIndex looks each column up by name, so the order of columns in SELECT *
                // does not matter.
                transactionData.setTransactionId(cursor.getString(cursor.getColumnIndex("transactionId")));
                transactionData.setDate(cursor.getString(cursor.getColumnIndex("transactionDate")));
                // "0.00" always gives two decimals and keeps a leading zero below 1: 5 becomes
                // "5.00", 1234.5 becomes "1234.50", 0.5 becomes "0.50".
                transactionData.setAmount(String.valueOf(new DecimalFormat("0.00").format(cursor.getDouble(cursor.getColumnIndex("transactionAmount")))));
                transactionData.setType(cursor.getString(cursor.getColumnIndex("transactionType")));
                transactionData.setDescription(cursor.getString(cursor.getColumnIndex("transactionDes")));
                transactionDataArrayList.add(transactionData);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before its database, because a cursor cannot read once its database
        // is closed.
        cursor.close();
        db.close();
        return transactionDataArrayList;
    }
    /**
     * Builds the query that limits rows to the period in userPos and ignores the type. The first
     * switch turns the sort key into one of six flags, and only that flag's later switch assigns a
     * query, so at most one query is built. Example: sort "amountHigh", period "week", limit 10,
     * offset 20 gives "... WHERE transactionDate BETWEEN '<seven days ago>' AND '<today>' order by
     * transactionAmount DESC  LIMIT 10 OFFSET 20". A null sort key throws NullPointerException,
     * because Java's switch on a String throws on null.
     */
    private String yesDateFilterQuery(int limit, int offset, String dataSelected, String popularQuery, String userPos) {
        int pagi = -1;
        int date = -1;
        int dateDesc = -1;
        int userType = -1;
        int amountAce = -1;
        int amountDesc = -1;
        switch (dataSelected){
            // "pagination" adds no ORDER BY, so SQLite returns the page in whatever order it finds
            // the rows.
            case "pagination":
                pagi = 0;
                break;
            case "dateAscending":
                date = 1;
                break;
            case "dateDescending":
                dateDesc = 2;
                break;
            case "type":
                userType = 3;
                break;
            case "amountLow":
                amountAce = 4;
                break;
            case "amountHigh":
                amountDesc = 5;
                break;
        }
        // An unknown sort key leaves the passed-in query unchanged
        switch (pagi) {
            case 0:
                // returnQuery's text is appended straight after the column name, which is why each
                // of its results starts with "=" or " BETWEEN".
                popularQuery= "SELECT * FROM transactionList WHERE transactionDate"+returnQuery(userPos) + " LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (date) {
            case 1:
                popularQuery = "SELECT * FROM transactionList WHERE transactionDate"+returnQuery(userPos) + " order by transactionDate ASC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (dateDesc) {
            case 2:
                popularQuery = "SELECT * FROM transactionList WHERE transactionDate"+returnQuery(userPos) + " order by transactionDate DESC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (userType) {
            case 3:
                // Orders by transactionType. In this period-only filter that groups the types
                // alphabetically.
                popularQuery="SELECT * FROM transactionList WHERE transactionDate"+returnQuery(userPos) + " order by transactionType ASC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (amountAce) {
            case 4:
                popularQuery="SELECT * FROM transactionList WHERE transactionDate"+returnQuery(userPos) + " order by transactionAmount ASC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (amountDesc) {
            case 5:
                popularQuery = "SELECT * FROM transactionList WHERE transactionDate"+returnQuery(userPos) + " order by transactionAmount DESC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        return popularQuery;

    }
    // Builds the transactionDate condition for the chosen period
    public String returnQuery(String dateSelected)
    {
        int todaySel=-1;
        int yesterday=-1;
        int week=-1;
        int month=-1;
        int sixMont=-1;
        int pastOneYear=-1;
        String queryDate="= '";
        // Java's switch on a String throws NullPointerException for a null key, so a null period
        // fails here.
        switch (dateSelected)
        {
            case "today":
                todaySel=0;
                break;
            case "yesterday":
                yesterday=1;
                break;
            case "week":
                week=2;
                break;
            case "month":
                month=3;
                break;
            case "6month":
                sixMont=4;
                break;
            case "oneyear":
                pastOneYear=5;
                break;
        }
        switch (todaySel)
        {
            case 0:
                // "today" and "yesterday" compare with a single day. For example, "yesterday"
                // gives "= '<yesterday's date>'", which matches only values stored as exactly that
                // yyyy-MM-dd string.
                queryDate="= '"+returnDate(dateSelected)+"'";
                break;
        }
        switch (yesterday)
        {
            case 1:
                queryDate="= '"+returnDate(dateSelected)+"'";
                break;
        }
        switch (week)
        {
            case 2:
                // The four ranges use BETWEEN, which includes both ends. "week" therefore covers
                // eight calendar days, from seven days ago through today. The comparison is
                // between strings. It follows date order only because yyyy-MM-dd is zero-padded
                // with the year first. A stored value that has a time after the date sorts above
                // the bare date, so on the last day of a range it falls outside the range.
                queryDate=" BETWEEN '"+returnDate(dateSelected)+"' AND '"+returnToday()+"'";
                break;
        }
        switch (month)
        {
            case 3:
                queryDate=" BETWEEN '"+returnDate(dateSelected)+"' AND '"+returnToday()+"'";
                break;
        }
        switch (sixMont)
        {
            case 4:
                queryDate=" BETWEEN '"+returnDate(dateSelected)+"' AND '"+returnToday()+"'";
                break;
        }
        switch (pastOneYear)
        {
            case 5:
                queryDate=" BETWEEN '"+returnDate(dateSelected)+"' AND '"+returnToday()+"'";
                break;
        }
        return queryDate;
    }
    /**
     * Returns the current date as yyyy-MM-dd, using the device's default time zone and locale. It
     * is the upper bound of every BETWEEN range.
     */
    private String returnToday() {
        String tendaye="";
        Calendar cal= Calendar.getInstance();
        tendaye=tendaye+new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        return tendaye;

    }
    /**
     * Returns the start date of a period as yyyy-MM-dd. "today" gives today, and "yesterday" moves
     * back one day. "week" moves back seven days, "month" one month, "6month" six months and
     * "oneyear" one year. An unknown key returns null. Calendar.add carries the change across
     * month and year ends, so one day before the 1st of a month is the last day of the month
     * before.
     */
    private String returnDate(String dateSelected)
    {
        int todaySel=-1;
        int yesterday=-1;
        int week=-1;
        int month=-1;
        int sixMont=-1;
        int oneYear=-1;
        // A new Calendar is made on each call, so only the one shift chosen below is applied to
        // the current time.
        Calendar cal= Calendar.getInstance();
        SimpleDateFormat year2 = new SimpleDateFormat("yyyy-MM-dd");
        String day=null;
        switch (dateSelected)
        {
            case "today":
                todaySel=0;
                break;
            case "yesterday":
                yesterday=1;
                break;
            case "week":
                week=2;
                break;
            case "month":
                month=3;
                break;
            case "6month":
                sixMont=4;
                break;
            case "oneyear":
                oneYear=5;
                break;
        }
        switch (todaySel)
        {
            case 0:
                day=""+year2.format(cal.getTime());
                break;
        }
        switch (yesterday)
        {
            case 1:
                cal.add(Calendar.DATE, -1);
                day= ""+year2.format(cal.getTime());
                break;
        }
        switch (week)
        {
            case 2:
                // DAY_OF_YEAR and DATE both add whole days here. Seven days back from the 3rd of a
                // month lands in the month before.
                cal.add(Calendar.DAY_OF_YEAR, -7);
                day= "" + year2.format(cal.getTime());
                break;
        }
        switch (month)
        {
            case 3:
                // Calendar clamps the day of the month when the earlier month is shorter. From the
                // 31st of a month whose previous month has 30 days, this gives the 30th.
                cal.add(Calendar.MONTH, -1);
                day= ""+year2.format(cal.getTime());
                break;
        }
        switch (sixMont)
        {
            case 4:
                // The same clamping applies over six months. From the 31st, a target month with 30
                // days yields the 30th.
                cal.add(Calendar.MONTH, -6);
                day= ""+year2.format(cal.getTime());
                break;
        }
        switch (oneYear)
        {
            case 5:
                // From the 29th of February, one year back gives the 28th of February, because
                // that earlier year has no 29th.
                cal.add(Calendar.YEAR, -1);
                day= ""+year2.format(cal.getTime());
                break;
        }
        return day;
    }
    /**
     * Builds the query that keeps only rows whose transactionType equals nameSelected and adds no
     * date condition. nameSelected is placed between single quotes as it is, with no trimming or
     * case change. The sort-key dispatch works as in yesDateFilterQuery.
     */
    private String yesTypeFilterQuery(int limit, int offset, String dataSelected, String popularQuery, String nameSelected) {
        int pagi = -1;
        int date = -1;
        int dateDesc = -1;
        int userType = -1;
        int amountAce = -1;
        int amountDesc = -1;
        switch (dataSelected){
            case "pagination":
                pagi = 0;
                break;
            case "dateAscending":
                date = 1;
                break;
            case "dateDescending":
                dateDesc = 2;
                break;
            case "type":
                userType = 3;
                break;
            case "amountLow":
                amountAce = 4;
                break;
            case "amountHigh":
                amountDesc = 5;
                break;
        }
        switch (pagi) {
            case 0:
                popularQuery= "SELECT * FROM transactionList WHERE transactionType= '"+ nameSelected + "' LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (date) {
            case 1:
                popularQuery = "SELECT * FROM transactionList WHERE transactionType= '"+ nameSelected + "' order by transactionDate ASC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (dateDesc) {
            case 2:
                popularQuery = "SELECT * FROM transactionList WHERE transactionType= '"+ nameSelected + "' order by transactionDate DESC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (userType) {
            case 3:
                // Every row here has the same transactionType, so sorting by type leaves the order
                // as loose as in "pagination".
                popularQuery="SELECT * FROM transactionList WHERE transactionType= '"+ nameSelected + "' order by transactionType ASC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (amountAce) {
            case 4:
                popularQuery="SELECT * FROM transactionList WHERE transactionType= '"+ nameSelected + "' order by transactionAmount ASC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (amountDesc) {
            case 5:
                popularQuery = "SELECT * FROM transactionList WHERE transactionType= '"+ nameSelected + "' order by transactionAmount DESC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        return popularQuery;
    }
    /**
     * Builds the query that combines the period condition from returnQuery with the exact type
     * match, using AND, so a row must meet both. Example: period "today", type "credit", sort
     * "dateAscending", limit 5, offset 0 gives "... WHERE transactionDate= '<today>' AND
     * transactionType= 'credit' order by transactionDate ASC  LIMIT 5 OFFSET 0".
     */
    private String yesBothFilterQuery(int limit, int offset, String dataSelected, String popularQuery, String userPos, String nameSelected) {
        int pagi = -1;
        int date = -1;
        int dateDesc = -1;
        int userType = -1;
        int amountAce = -1;
        int amountDesc = -1;
        switch (dataSelected){
            case "pagination":
                pagi = 0;
                break;
            case "dateAscending":
                date = 1;
                break;
            case "dateDescending":
                dateDesc = 2;
                break;
            case "type":
                userType = 3;
                break;
            case "amountLow":
                amountAce = 4;
                break;
            case "amountHigh":
                amountDesc = 5;
                break;
        }
        switch (pagi) {
            case 0:
                popularQuery= "SELECT * FROM transactionList WHERE transactionDate"+ returnQuery(userPos)+" AND transactionType= '"+ nameSelected + "' LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (date) {
            case 1:
                popularQuery = "SELECT * FROM transactionList WHERE transactionDate"+ returnQuery(userPos)+" AND transactionType= '"+ nameSelected + "' order by transactionDate ASC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (dateDesc) {
            case 2:
                popularQuery = "SELECT * FROM transactionList WHERE transactionDate"+ returnQuery(userPos)+" AND transactionType= '"+ nameSelected + "' order by transactionDate DESC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (userType) {
            case 3:
                popularQuery="SELECT * FROM transactionList WHERE transactionDate"+ returnQuery(userPos)+" AND transactionType= '"+ nameSelected + "' order by transactionType ASC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (amountAce) {
            case 4:
                popularQuery="SELECT * FROM transactionList WHERE transactionDate"+ returnQuery(userPos)+" AND transactionType= '"+ nameSelected + "' order by transactionAmount ASC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (amountDesc) {
            case 5:
                popularQuery = "SELECT * FROM transactionList WHERE transactionDate"+ returnQuery(userPos)+" AND transactionType= '"+ nameSelected + "' order by transactionAmount DESC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        return popularQuery;
    }
    /**
     * Builds a query over the whole transactionList with no WHERE clause, so only the sort key,
     * limit and offset shape the result. Example: "dateDescending", limit 20, offset 40 gives rows
     * 41 to 60, newest first.
     */
    private String noFilterQuery(int limit, int offset, String dataSelected, String popularQuery) {
        int pagi = -1;
        int date = -1;
        int dateDesc = -1;
        int userType = -1;
        int amountAce = -1;
        int amountDesc = -1;
        switch (dataSelected){
            case "pagination":
                pagi = 0;
                break;
            case "dateAscending":
                date = 1;
                break;
            case "dateDescending":
                dateDesc = 2;
                break;
            case "type":
                userType = 3;
                break;
            case "amountLow":
                amountAce = 4;
                break;
            case "amountHigh":
                amountDesc = 5;
                break;
        }
        switch (pagi) {
            case 0:
                popularQuery= "SELECT * FROM transactionList LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (date) {
            case 1:
                popularQuery = "SELECT * FROM transactionList order by transactionDate ASC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (dateDesc) {
            case 2:
                popularQuery = "SELECT * FROM transactionList order by transactionDate DESC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (userType) {
            case 3:
                popularQuery="SELECT * FROM transactionList order by transactionType ASC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (amountAce) {
            case 4:
                popularQuery="SELECT * FROM transactionList order by transactionAmount ASC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        switch (amountDesc) {
            case 5:
                popularQuery = "SELECT * FROM transactionList order by transactionAmount DESC  LIMIT " + limit + " OFFSET " + offset;
                break;
        }
        return popularQuery;
    }

    /**
     * Returns storeCode from the row whose storeSelectedPosition text is 'true'. If several rows
     * match, the loop keeps the last one the cursor returns. If none match, the result is null.
     */
    public String getStoreWarehouseCode()
    {
        String name=null;
        DataBaseSchema databaseschema = new DataBaseSchema(mContext);
        SQLiteDatabase db = databaseschema.getDatabaseReadable();
        Cursor cursor = db.rawQuery("select storeCode from storeList where storeSelectedPosition='true'", null);
        if (cursor.moveToFirst()) {
            do {
                name= cursor.getString(0);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return name;
    }
    /**
     * Selects the very column it filters on, so the result is either "true" (some store is
     * selected) or null (none is). Callers can use it as a presence check.
     */
    public String getStoreSelectedCode()
    {
        String name=null;
        DataBaseSchema databaseschema = new DataBaseSchema(mContext);
        SQLiteDatabase db = databaseschema.getDatabaseReadable();
        Cursor cursor = db.rawQuery("select storeSelectedPosition from storeList where storeSelectedPosition='true'", null);
        if (cursor.moveToFirst()) {
            do {
                name= cursor.getString(0);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return name;
    }
    /**
     * Returns storeZip of the selected store, with the same last-match and null rules as
     * getStoreWarehouseCode.
     */
    public String getStoreWarehouseZipCode()
    {
        String name=null;
        DataBaseSchema databaseschema = new DataBaseSchema(mContext);
        SQLiteDatabase db = databaseschema.getDatabaseReadable();
        Cursor cursor = db.rawQuery("select storeZip from storeList where storeSelectedPosition='true'", null);
        if (cursor.moveToFirst()) {
            do {
                name= cursor.getString(0);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return name;
    }
    /**
     * Returns storeName of the selected store, with the same last-match and null rules.
     */
    public String getStoreWarehouseName()
    {
        String name=null;
        DataBaseSchema databaseschema = new DataBaseSchema(mContext);
        SQLiteDatabase db = databaseschema.getDatabaseReadable();
        Cursor cursor = db.rawQuery("select storeName from storeList where storeSelectedPosition='true'", null);
        if (cursor.moveToFirst()) {
            do {
                name= cursor.getString(0);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return name;
    }
    /**
     * storeAddressLine1 is the column insertStoreList fills from getAddressLine2, so this returns
     * the pickup store's second address line.
     */
    public String getStoreWarehouseAddress()
    {
        String name=null;
        DataBaseSchema databaseschema = new DataBaseSchema(mContext);
        SQLiteDatabase db = databaseschema.getDatabaseReadable();
        Cursor cursor = db.rawQuery("select storeAddressLine1 from storeList where storeSelectedPosition='true'", null);
        if (cursor.moveToFirst()) {
            do {
                name= cursor.getString(0);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return name;
    }
    /**
     * A delete with a null WHERE clause removes every row but keeps the table, so later inserts
     * still work. The other three delete methods below do the same to their own tables.
     */
    public void deleteStoreList()
    {
        DataBaseSchema dbHelper = new DataBaseSchema(mContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("storeList", null, null);
        db.close();
    }
    public void deleteDeliveryList()
    {
        DataBaseSchema dbHelper = new DataBaseSchema(mContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("deliveryList", null, null);
        db.close();
    }
    public void deleteCustomerAddressList()
    {
        DataBaseSchema dbHelper = new DataBaseSchema(mContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("customerAddress", null, null);
        db.close();
    }
    public void deleteTransactionTable()
    {
        DataBaseSchema dbHelper = new DataBaseSchema(mContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("transactionList", null, null);
        db.close();
    }
    /**
     * Sets deliverySelectedPosition only on the row whose deliveryId equals id, which is passed as
     * a bound argument. Other rows keep their value, so a caller that wants one selected delivery
     * must change the old one too. An id with no row changes nothing.
     */
    public void updateSelectedDelivery(String id, String positionselected) {
        DataBaseSchema dbHelper = new DataBaseSchema(mContext);
        SQLiteDatabase db = dbHelper.getDatabaseWritable();
        String where = "deliveryId=?";
        String[] whereArgs = {id};
        ContentValues values = new ContentValues();
        values.put("deliverySelectedPosition", positionselected);
        db.update("deliveryList", values, where, whereArgs);
        dbHelper.close();
    }
    /**
     * Rewrites every delivery column of the row whose deliveryId matches warehouseInner's id, and
     * marks the row selected with the Boolean true. The positionselected argument is not used. If
     * no row has that id, update changes nothing and no new row is added.
     */
    public void updateSelectedDeliveryStore(WarehouseInner warehouseInner, String positionselected) {
        DataBaseSchema dbHelper = new DataBaseSchema(mContext);
        SQLiteDatabase db = dbHelper.getDatabaseWritable();
        String where = "deliveryId=?";
        String[] whereArgs = {warehouseInner.getId()};
        ContentValues values = new ContentValues();
        values.put("deliveryId",warehouseInner.getId());
        values.put("deliveryCode",warehouseInner.getWarehouseCode());
        values.put("deliveryName",warehouseInner.getWarehouseName());
        values.put("deliveryZip",warehouseInner.getZipcode());
        values.put("deliveryPriority",warehouseInner.getPriority());
        values.put("deliveryCreated",warehouseInner.getCreatedAt());
        values.put("deliveryUpdated",warehouseInner.getUpdatedAt());
        values.put("deliverySelectedPosition", true);
        db.update("deliveryList", values, where, whereArgs);
        dbHelper.close();
    }
    /**
     * Writes positionself into storeSelectedPosition for the row with this storeId. The store
     * getters only find the row when the value is the exact text "true". Other rows are left
     * alone.
     */
    public void updateSelectedStore(String id, String positionself) {
        DataBaseSchema dbHelper = new DataBaseSchema(mContext);
        SQLiteDatabase db = dbHelper.getDatabaseWritable();
        String where = "storeId=?";
        String[] whereArgs = {id};
        ContentValues values = new ContentValues();
        values.put("storeSelectedPosition", positionself);
        db.update("storeList", values, where, whereArgs);
        dbHelper.close();
    }
    /**
     * Runs the same query as getStoreWarehouseAddress. It returns the storeAddressLine1 value of
     * the last row marked 'true', or null, and not a position.
     */
    public String getSelectedPosStore() {
        String positionSelec=null;
        DataBaseSchema databaseschema = new DataBaseSchema(mContext);
        SQLiteDatabase db = databaseschema.getDatabaseReadable();
        Cursor cursor = db.rawQuery("select storeAddressLine1 from storeList where storeSelectedPosition='true'", null);
        if (cursor.moveToFirst()) {
            do {
                positionSelec= cursor.getString(0);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return positionSelec;
    }
    /**
     * Performs the same single-row update as updateSelectedStore, with the same matching and
     * selection rules.
     */
    public void updateSelectedStoreValues(String id, String positionself) {
        DataBaseSchema dbHelper = new DataBaseSchema(mContext);
        SQLiteDatabase db = dbHelper.getDatabaseWritable();
        String where = "storeId=?";
        String[] whereArgs = {id};
        ContentValues values = new ContentValues();
        values.put("storeSelectedPosition", positionself);
        db.update("storeList", values, where, whereArgs);
        dbHelper.close();
    }
    public void insertStoreList(StorePickup storePickup) {
        DataBaseSchema dbHelper = new DataBaseSchema(mContext);
        SQLiteDatabase db = dbHelper.getDatabaseWritable();
        ContentValues values = new ContentValues();
        values.put("storeId", storePickup.getId());
        values.put("storeCode", storePickup.getWarehouseCode());
        values.put("storeName", storePickup.getWarehouseName());
        values.put("storeZip", storePickup.getZipcode());
        values.put("storeAddressLine", storePickup.getAddressLine1());
        values.put("storePriority", storePickup.getPriority());
        values.put("storeCreated", storePickup.getCreatedAt());
        values.put("storeUpdated", storePickup.getUpdatedAt());
        values.put("storeAddressLine1", storePickup.getAddressLine2());
        values.put("storeCity", storePickup.getCity());
        values.put("storePostal", storePickup.getPostalCode());
        values.put("storeSelectedPosition", storePickup.isSelected());
        values.put("storeRegion", storePickup.getState());
        values.put("storeMobile", storePickup.getMainPhone());
        db.insert("storeList", null, values);
        db.close();
    }
    /**
     * Reads every storeList row into a StorePickup, using the reverse of insertStoreList's column
     * mapping. storeSelectedPosition is read as a string, so a stored "true" comes back as "true".
     * An empty table gives an empty list.
     */
    public ArrayList<StorePickup> getStoreList() {
        // Select All Query
        ArrayList<StorePickup> storePickupList=new ArrayList<>();
        String selectQuery = "SELECT  * FROM storeList";
        DataBaseSchema dbHelper = new DataBaseSchema(mContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StorePickup storePickup = new StorePickup();
                storePickup.setId(cursor.getString(cursor.getColumnIndex("storeId")));
                storePickup.setWarehouseCode(cursor.getString(cursor.getColumnIndex("storeCode")));
                storePickup.setWarehouseName(cursor.getString(cursor.getColumnIndex("storeName")));
                storePickup.setZipcode(cursor.getString(cursor.getColumnIndex("storeZip")));
                storePickup.setAddressLine1(cursor.getString(cursor.getColumnIndex("storeAddressLine")));
                storePickup.setPriority(cursor.getString(cursor.getColumnIndex("storePriority")));
                storePickup.setCreatedAt(cursor.getString(cursor.getColumnIndex("storeCreated")));
                storePickup.setUpdatedAt(cursor.getString(cursor.getColumnIndex("storeUpdated")));
                storePickup.setAddressLine2(cursor.getString(cursor.getColumnIndex("storeAddressLine1")));
                storePickup.setCity(cursor.getString(cursor.getColumnIndex("storeCity")));
                storePickup.setPostalCode(cursor.getString(cursor.getColumnIndex("storePostal")));
                storePickup.setSelected(cursor.getString(cursor.getColumnIndex("storeSelectedPosition")));
                storePickup.setState(cursor.getString(cursor.getColumnIndex("storeRegion")));
                storePickup.setMainPhone(cursor.getString(cursor.getColumnIndex("storeMobile")));
                storePickupList.add(storePickup);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return storePickupList;
    }
    /**
     * Inserts a delivery row that always starts with deliverySelectedPosition set to true,
     * whatever rows already exist. The id is logged before the insert.
     */
    public void insertDeliveryList(WarehouseInner warehouseInner) {
        DataBaseSchema dbHelper = new DataBaseSchema(mContext);
        SQLiteDatabase db = dbHelper.getDatabaseWritable();
        ContentValues values = new ContentValues();
        Logger.error("DeliveryId",warehouseInner.getId());
        values.put("deliveryId",warehouseInner.getId());
        values.put("deliveryCode",warehouseInner.getWarehouseCode());
        values.put("deliveryName",warehouseInner.getWarehouseName());
        values.put("deliveryZip",warehouseInner.getZipcode());
        values.put("deliveryPriority",warehouseInner.getPriority());
        values.put("deliveryCreated",warehouseInner.getCreatedAt());
        values.put("deliveryUpdated",warehouseInner.getUpdatedAt());
        values.put("deliverySelectedPosition", true);
        db.insert("deliveryList", null, values);
        db.close();
    }
    public void insertCustomerAddressList(StorePickup storePickup, MyPrefs prefs) {
        DataBaseSchema dbHelper = new DataBaseSchema(mContext);
        SQLiteDatabase db = dbHelper.getDatabaseWritable();
        ContentValues values = new ContentValues();
        values.put("customerId", storePickup.getId());
        values.put("customerFName", prefs.getfName());
        values.put("customerLName", prefs.getlName());
        values.put("customerPostal", storePickup.getPostalCode());

        values.put("customerAddressLine1", storePickup.getAddressLine1());
        values.put("customerAddressLine", storePickup.getAddressLine2());
        values.put("customerCountryId", "IN");
        values.put("customerCity",storePickup.getCity());
        values.put("customerRegion", storePickup.getState());
        values.put("customerTelephone",prefs.getMobileNumber());
        values.put("storeName", storePickup.getWarehouseName());
        // The log joins the values with no separators and takes the names from MyApplication,
        // while the stored row takes them from prefs.
        Logger.error("STOREPICKUPDATA",storePickup.getId()+ MyApplication.fName+MyApplication.lName+storePickup.getPostalCode()+storePickup.getAddressLine1()+storePickup.getAddressLine2()+storePickup.getCity()+storePickup.getState());
        db.insert("customerAddress", null, values);
        db.close();
    }
    /**
     * Reads every customerAddress row into a CustomerAddress. customerAddressLine1 becomes street
     * and customerAddressLine becomes street2, matching insertCustomerAddressList. An empty table
     * gives an empty list.
     */
    public ArrayList<CustomerAddress> getCustomerAddress()
    {
        ArrayList<CustomerAddress> customerAddressArrayList=new ArrayList<>();
        String selectQuery = "SELECT  * FROM customerAddress";
        DataBaseSchema dbHelper = new DataBaseSchema(mContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                CustomerAddress customerAddress=new CustomerAddress();
                customerAddress.setCustomerAddressId(cursor.getString(cursor.getColumnIndex("customerId")));
                customerAddress.setFirstname(cursor.getString(cursor.getColumnIndex("customerFName")));
                customerAddress.setLastname(cursor.getString(cursor.getColumnIndex("customerLName")));
                customerAddress.setPostcode(cursor.getString(cursor.getColumnIndex("customerPostal")));
                customerAddress.setStreet(cursor.getString(cursor.getColumnIndex("customerAddressLine1")));
                customerAddress.setStreet2(cursor.getString(cursor.getColumnIndex("customerAddressLine")));
                customerAddress.setCountryId(cursor.getString(cursor.getColumnIndex("customerCountryId")));
                customerAddress.setCity(cursor.getString(cursor.getColumnIndex("customerCity")));
                customerAddress.setRegion(cursor.getString(cursor.getColumnIndex("customerRegion")));
                customerAddress.setTelephone(cursor.getString(cursor.getColumnIndex("customerTelephone")));
                customerAddress.setWarehouseName(cursor.getString(cursor.getColumnIndex("storeName")));
                customerAddressArrayList.add(customerAddress);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return customerAddressArrayList;

    }
}
