/*
 * Creates and versions the app's local SQLite database through SQLiteOpenHelper, taking every
 * table and column name from DataKeys. onCreate builds four tables: transactions, the storeList
 * table, the deliveryList table and customer addresses. onUpgrade drops those four tables and
 * calls onCreate again, so any version bump erases all stored rows. Callers get connections
 * through getDatabaseReadable and getDatabaseWritable, which defer to the helper's own lazy
 * opening. The constructor also opens a second, independent handle on the same file, and close()
 * releases that handle before closing the helper's.
 */
package com.priralio.vestigedeal.warehouse.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseSchema extends SQLiteOpenHelper {
	private SQLiteDatabase sqLiteDatabase;

	public DataBaseSchema(Context context) {
		super(context, DataKeys.DATABASE_NAME, null, DataKeys.DATABASE_VERSION);
		// This handle is separate from the one getWritableDatabase returns, and only close()
		// releases it.
		sqLiteDatabase = context.openOrCreateDatabase(DataKeys.DATABASE_NAME,Context.MODE_PRIVATE, null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DataBaseSchema.this.createTransactionList(db);
		DataBaseSchema.this.createHomeDeliveryList(db);
		DataBaseSchema.this.createStoreDeliveryList(db);
		DataBaseSchema.this.createAddressList(db);
	}

	private void createTransactionList(final SQLiteDatabase db) {
		// Every table pairs an autoincrement uniqueId key with a UNIQUE constraint on its external
		// id. A plain insert that repeats a transactionId is therefore rejected unless the caller
		// chooses a conflict policy such as replace.
		String CREATE_TABLE = "CREATE TABLE " + DataKeys.TABLE_TRANSACTION_LIST + "(" +
				DataKeys.UNIQUEID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
				DataKeys.TRANSACTION_ID + " INTEGER," +
				DataKeys.TRANSACTION_DATE + " TEXT," +
				DataKeys.TRANSACTION_AMOUNT + " DOUBLE," +
				DataKeys.TRANSACTION_TYPE + " TEXT," +
				DataKeys.TRANSACTION_DESCRIPTION + " TEXT" +
				", unique (" + DataKeys.TRANSACTION_ID + ")" + ")";
		db.execSQL(CREATE_TABLE);
	}
	public SQLiteDatabase getDatabaseWritable() {
		return this.getWritableDatabase();
	}
	@Override
	public synchronized void close() {
		// The null check covers the case where the constructor failed to open the extra handle;
		// super.close() then closes the helper's own connection.
		if (sqLiteDatabase != null) {
			sqLiteDatabase.close();
		}
		super.close();
	}
	public SQLiteDatabase getDatabaseReadable() {
		return this.getReadableDatabase();
	}
	private void createStoreDeliveryList(final SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE " + DataKeys.TABLE_DELIVERY_LIST + "(" +
				DataKeys.UNIQUEID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
				DataKeys.DELIVERY_ID + " TEXT," +
				DataKeys.DELIVERY_CODE + " TEXT," +
				DataKeys.DELIVERY_NAME + " TEXT," +
				DataKeys.DELIVERY_ZIPCODE + " TEXT," +
				DataKeys.DELIVERY_PRIORITY + " TEXT," +
				DataKeys.DELIVERY_CREATED_AT + " TEXT," +
				DataKeys.DELIVERY_UDATED_AT + " TEXT," +
				DataKeys.DELIVERY_SELECTED_POSITION + " TEXT" +
				", unique (" + DataKeys.DELIVERY_ID + ")" + ")";
		db.execSQL(CREATE_TABLE);
	}

	/**
	 * Despite the method name, this builds TABLE_STORE_LIST with the STORE_* columns, and the
	 * UNIQUE constraint is on storeId.
	 */
	private void createHomeDeliveryList(final SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE " + DataKeys.TABLE_STORE_LIST + "(" +
				DataKeys.UNIQUEID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
				DataKeys.STORE_ID + " TEXT," +
				DataKeys.STORE_CODE + " TEXT," +
				DataKeys.STORE_NAME + " TEXT," +
				DataKeys.STORE_ZIPCODE + " TEXT," +
				DataKeys.STORE_ADDRESS_LINE + " TEXT," +
				DataKeys.STORE_PRIORITY + " TEXT," +
				DataKeys.STORE_CREATED_AT + " TEXT," +
				DataKeys.STORE_UDATED_AT + " TEXT," +
				DataKeys.STORE_ADDRESS1 + " TEXT," +
				DataKeys.STORE_CITY + " TEXT," +
				DataKeys.STORE_POSTAL + " TEXT," +
				DataKeys.STORE_SELECTED_POSITION + " TEXT," +
				DataKeys.STORE_REGION + " TEXT," +
				DataKeys.STORE_MOBILE + " TEXT" +
				", unique (" + DataKeys.STORE_ID + ")" + ")";
		db.execSQL(CREATE_TABLE);
	}

	private void createAddressList(final SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE " + DataKeys.TABLE_CUSTOMER_ADDRESS_LIST + "(" +
				DataKeys.UNIQUEID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
				DataKeys.CUSTOMER_ID + " TEXT," +
				DataKeys.CUSTOMER_FNAME + " TEXT," +
				DataKeys.CUSTOMER_LNAME + " TEXT," +
				DataKeys.CUSTOMER_POSTAL + " TEXT," +
				DataKeys.CUSTOMER_ADDRESS1 + " TEXT," +
				DataKeys.CUSTOMER_ADDRESS_LINE + " TEXT," +
				DataKeys.CUSTOMER_COUNTRY_ID + " TEXT," +
				DataKeys.CUSTOMER_CITY + " TEXT," +
				DataKeys.CUSTOMER_REGION + " TEXT," +
				DataKeys.CUSTOMER_TELEPHONE + " TEXT," +
				DataKeys.CUSTOMER_STORE_NAME + " TEXT" +
				", unique (" + DataKeys.CUSTOMER_ID + ")" + ")";
		db.execSQL(CREATE_TABLE);
	}
	
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// No table references another, so the drop order is free. Any table not listed here would
		// survive the upgrade, and onCreate's CREATE TABLE for it would then fail because it
		// already exists.
		db.execSQL("DROP TABLE IF EXISTS " + DataKeys.TABLE_DELIVERY_LIST);
		db.execSQL("DROP TABLE IF EXISTS " + DataKeys.TABLE_STORE_LIST);
		db.execSQL("DROP TABLE IF EXISTS " + DataKeys.TABLE_CUSTOMER_ADDRESS_LIST);
		db.execSQL("DROP TABLE IF EXISTS " + DataKeys.TABLE_TRANSACTION_LIST);
		onCreate(db);
	}
}
