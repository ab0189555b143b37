/*
 * Keeps a local SQLite copy of businesses, events, coupons, explore entries, islands, categories,
 * features, images, slides, itineraries, favourites and saved coupons, and reads it back into
 * model objects. One shared DBHelper, got through getInstance, holds a single SQLiteDatabase
 * handle that every method uses, and getInstance closes and reopens that handle on each call. The
 * add methods replace a table's rows with a list passed in; for businesses and events they also
 * refresh per-object image, feature and type rows keyed by object id and an object type of 1 for
 * business or 2 for event. Read methods build where clauses by string concatenation and join child
 * rows through nested cursors. Many methods close the handle before returning, so a fresh
 * getInstance call is needed before the next database call.
 */
package com.norvira.dbholder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvira.model.MapObject;
import com.norvira.model.SearchItem;

import java.util.ArrayList;

/**
 * Only the bulk write methods are synchronized; the reads and the small add and remove helpers run
 * unsynchronized on the same shared db handle.
 */
public class DBHelper {
	/**
	 * File name passed to openOrCreateDatabase by both the constructor and getInstance; a
	 * different name would open a new file, and only the constructor creates the tables in it.
	 */
	public static final String DB_NAME = "ETBOfflineDb";
	
	/**
	 * Shared start of every CREATE statement. IF NOT EXISTS makes table setup a no-op for tables
	 * already on disk, so a change to a column list here does not reach a file that already has
	 * that table.
	 */
	private	final	String 	createTablePrefex = "CREATE TABLE IF NOT EXISTS ";
	/**
	 * Type given only to a table's own id column. As INTEGER PRIMARY KEY it becomes the SQLite
	 * rowid alias, so an insert that leaves it out gets the next id filled in. All other columns
	 * are declared with no type and keep whatever value type is put into them.
	 */
	private	final	String	COLUMN_DATA_TYPE_ID = "INTEGER PRIMARY KEY";
	
	/**
	 * Prefix for deleteAllDataFromTable; a DELETE with no WHERE clause empties the table but keeps
	 * its schema.
	 */
	private final String DELETE_TABLE_DATA_PREFEX = "DELETE FROM ";
	
	/**
	 * The single shared helper, created lazily by the first getInstance call.
	 */
	private static DBHelper instance = null;
	/**
	 * Handle used by every query and write. Many methods close it before returning, and after the
	 * constructor only getInstance opens it again, so it is usable only between a getInstance call
	 * and the next method that closes it.
	 */
	private SQLiteDatabase db = null;
	/**
	 * Context from the latest getInstance call, replaced on every call and used to reopen db.
	 */
	private Context context = null;
	
	/**
	 * Runs once, from getInstance. It opens the file and creates any missing tables;
	 * createBlankTables ends by closing db, which is why getInstance reopens the handle right
	 * after construction.
	 */
	private DBHelper(Context context){
		
		this.context = context;
		db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		createBlankTables();
	}
	
	
	/**
	 * Returns the shared helper with a newly opened db. Each call closes the handle left by the
	 * previous caller, so cursors and results from an earlier call should be read out before
	 * calling getInstance again.
	 */
	public static synchronized DBHelper getInstance(Context context){
		if(instance == null)
			instance = new DBHelper(context);
		
		// The context is swapped on every call, so db is reopened through whichever context was
		// passed last.
		instance.context = context;
		
		// Closing first keeps this helper to one open handle; a handle already closed by a read or
		// write method is skipped by the isOpen test.
		if(instance.db != null && instance.db.isOpen())
			instance.db.close();
		
		// Reopened on every call, including straight after the constructor, whose table setup has
		// just closed db.
		instance.db = instance.context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		
		return instance;
	}
	
	
	/**
	 * Builds and runs one CREATE TABLE IF NOT EXISTS statement per table, 25 in all. Table and
	 * column names here are the exact strings every query below uses, spelling included, so
	 * changing one means changing every query that names it.
	 */
	private void createBlankTables(){
		
		// A new builder is started from the prefix for each table; reusing the previous one would
		// append a second statement onto the first.
		StringBuilder createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("UserTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("UserId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("SocialMediaType");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("UserFullName");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("UserSocialId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ProfilePicUrl");
		createTableQueryBuilder.append(");");
		// For example the builder now holds "CREATE TABLE IF NOT EXISTS UserTable (UserId,
		// SocialMediaType, UserFullName, UserSocialId, ProfilePicUrl);", five columns with no
		// declared type and no primary key, so duplicate UserId values are accepted.
		String createQueryUserTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("AboutTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("AboutId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("AboutAppText");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("AboutIslandText");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("InstagramLink");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("facebook");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("email");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("type");
		createTableQueryBuilder.append(");");
		String createQueryAboutTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("FeaturesTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("FeatureId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("FeatureName");
		createTableQueryBuilder.append(");");
		String createQueryFeaturesTable = createTableQueryBuilder.toString();

		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("FeatureInfoTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("FeatureInfoId");
		createTableQueryBuilder.append(" ");
		// FeatureInfoId is the rowid alias, so addFeatureInfoListToTable can insert value rows
		// without an id and SQLite numbers them.
		createTableQueryBuilder.append(COLUMN_DATA_TYPE_ID);
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ObjectId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ObjectType");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("FeatureValue");
		createTableQueryBuilder.append(");");
		String createQueryFeatureInfoTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("BusinessCategoryTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("BusinessCategoryId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("BusinessCategoryName");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("IconUrl");
		createTableQueryBuilder.append(");");
		String createQueryCategoryTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("EventCategoryTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("EventCategoryId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("CategoryName");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("IconUrl");
		createTableQueryBuilder.append(");");
		String createQueryEventCategoryTable = createTableQueryBuilder.toString();

		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("TypeTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("TypeId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("TypeName");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("CategoryId");
		createTableQueryBuilder.append(");");
		String createQueryTypeTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("PromotionTypeTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("PromotionTypeId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("PromotionTypeName");
		createTableQueryBuilder.append(");");
		String createQueryPromitionTypeTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		// The table name "IslanTable" is used with this exact spelling by addIslandListToTable,
		// getIslandList and getIslandById.
		createTableQueryBuilder.append("IslanTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("IslandId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("IslandName");
		createTableQueryBuilder.append(");");
		String createQueryIslandTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("ExploreTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("ExploreId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ExploreName");
		createTableQueryBuilder.append(", ");
		// The column name "ExplroeIslandId" is written and read verbatim by addExploreListToTable
		// and both explore list reads.
		createTableQueryBuilder.append("ExplroeIslandId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ExploreIsTop");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Icon");
		createTableQueryBuilder.append(");");
		String createQueryExploreTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("SuggestedItineraryTalbe");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("SuggestedItineraryId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("SuggestedItineraryName");
		createTableQueryBuilder.append(");");
		String createQuerySuggestedItineraryTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("ObjectTypeTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("ObjectTypeId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ObjectTypeName");
		createTableQueryBuilder.append(");");
		String createQueryObjectTypeTable = createTableQueryBuilder.toString();
		
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("BusinessTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("BusinessId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("BusinessName");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("BusinessAddress");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("IslandId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Phone");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("WebUrl");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Description");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Latitude");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Longitude");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("IsFeatured");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("PromotionId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("FacebookUrl");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("TweeterUrl");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("City");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("IconUrl");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("CategoryId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("isSponsor");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("TotalFavourite");
		createTableQueryBuilder.append(");");
		// BusinessTable spells its count column TotalFavourite while EventTable below uses
		// TotalFavorite; updateFavoriteCount and the readers pick the spelling that matches each
		// table.
		String createQueryBusinessTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("EventTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("EventId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("EventName");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Address");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("IslandId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Phone");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("WebUrl");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Description");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Latitude");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Longitude");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("BusinessId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("StartTime");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("EndTime");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("City");
		createTableQueryBuilder.append(" , ");
		createTableQueryBuilder.append("CategoryId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("IconUrl");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("TotalFavorite");
		createTableQueryBuilder.append(");");
		String createQueryEventTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("CoupnTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("CoupnId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("CoupnName");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Description");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Address");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Latitude");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Longitude");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Phone");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("WebUrl");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Offers");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ValidFrom");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("validTill");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("BusinessId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("City");
		createTableQueryBuilder.append(" , ");
		createTableQueryBuilder.append("IslandId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("CouponType");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("CategoryId");
		createTableQueryBuilder.append(");");
		String createQueryCouponTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("MyCouponTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("MyCouponId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("CouponId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("UserId");
		createTableQueryBuilder.append(");");
		String createQueryMyCouponTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("ItineraryTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("ItineraryId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("UserId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ObjectId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ObjectTypeId");
		createTableQueryBuilder.append(");");
		String createQueryItineraryTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("FeatureListTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("FeatureListId");
		createTableQueryBuilder.append(" ");
		// FeatureListId is the rowid alias, so addFeatureListOfItemToTable inserts only FeatureId,
		// ObjectId and ObjectType and SQLite assigns the id.
		createTableQueryBuilder.append(COLUMN_DATA_TYPE_ID);
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("FeatureId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ObjectId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ObjectType");
		createTableQueryBuilder.append(");");
		String createQueryFeatureListTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("ExploreBusinessTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("ExploreBusinessId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ExploreId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ExploreBusinessDesc");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("BusinessId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ObjectType");
		createTableQueryBuilder.append(");");
		String createQueryExploreBusinessTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("ExploreImageTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("ExploreImageId");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append(COLUMN_DATA_TYPE_ID);
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ExploreBusinessId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ExploreId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("BusinessImageUrl");
		createTableQueryBuilder.append(", ");
		// ExploreHome tells apart the rows written by the two addExploreImageToTable overloads: 0
		// for images stored per business, 1 for the home set.
		createTableQueryBuilder.append("ExploreHome");
		createTableQueryBuilder.append(");");
		String createQueryExploreBusinessImageTable = createTableQueryBuilder.toString();
		
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("SuggestedItineraryTablesTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("SuggestedItineraryItemsId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("SuggestedItineraryId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ObjectId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ObjectTypeId");
		createTableQueryBuilder.append(");");
		String createQuerySuggestedItineraryItemsTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("ImageTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("ImageId");
		createTableQueryBuilder.append(" ");
		// ImageId is filled in by SQLite on each insert, which is what getImageListByBusinessId
		// and getFeatureImageList read back as the image id.
		createTableQueryBuilder.append(COLUMN_DATA_TYPE_ID);
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ImageUrl");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("BusinessId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ObjectType");
		createTableQueryBuilder.append(");");
		String createQueryImageTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("BusinessCateoryTypeTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("BusinessCategoryTypeId");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append(COLUMN_DATA_TYPE_ID);
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("CategoryTypeId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ObjectId");
		createTableQueryBuilder.append(", ");
		// The column is spelled OjectTypeId here, and every query on this table filters with that
		// exact name.
		createTableQueryBuilder.append("OjectTypeId");
		createTableQueryBuilder.append(");");
		String createQueryBusinessCategoryTypeTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("FavoriteTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("FavoriteId");
		createTableQueryBuilder.append(" ");
		// FavoriteTable has a rowid primary key, unlike MyCouponTable and ItineraryTable, so
		// addToMyFavorite can leave FavoriteId out while bulk loads supply their own ids.
		createTableQueryBuilder.append(COLUMN_DATA_TYPE_ID);
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ObjectId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("UserId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ObjectType");
		createTableQueryBuilder.append(");");
		String createQueryMyFavoriteBusinessTable = createTableQueryBuilder.toString();
		
		createTableQueryBuilder = new StringBuilder(createTablePrefex);
		createTableQueryBuilder.append("SlideTable");
		createTableQueryBuilder.append(" ");
		createTableQueryBuilder.append("(");
		createTableQueryBuilder.append("SlideId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("Type");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ObjectId");
		createTableQueryBuilder.append(", ");
		createTableQueryBuilder.append("ImageUrl");
		createTableQueryBuilder.append(");");
		String createQuerySlideImageTable = createTableQueryBuilder.toString();
		
		// The order of these statements does not matter, since no table declares a foreign key or
		// other reference to another table.
		db.execSQL(createQueryUserTable);
		db.execSQL(createQueryAboutTable);
		db.execSQL(createQueryFeaturesTable);
		db.execSQL(createQueryFeatureInfoTable);
		db.execSQL(createQueryCategoryTable);
		db.execSQL(createQueryEventCategoryTable);
		db.execSQL(createQueryTypeTable);
		db.execSQL(createQueryPromitionTypeTable);
		db.execSQL(createQueryIslandTable);
		db.execSQL(createQueryExploreTable);
		db.execSQL(createQuerySuggestedItineraryTable);
		db.execSQL(createQueryObjectTypeTable);
		db.execSQL(createQueryBusinessTable);
		db.execSQL(createQueryEventTable);
		db.execSQL(createQueryCouponTable);
		db.execSQL(createQueryMyCouponTable);
		db.execSQL(createQueryItineraryTable);
		db.execSQL(createQueryFeatureListTable);
		db.execSQL(createQueryExploreBusinessTable);
		db.execSQL(createQueryExploreBusinessImageTable);
		db.execSQL(createQuerySuggestedItineraryItemsTable);
		db.execSQL(createQueryImageTable);
		db.execSQL(createQueryBusinessCategoryTypeTable);
		db.execSQL(createQueryMyFavoriteBusinessTable);
		db.execSQL(createQuerySlideImageTable);
		
		// Closes db at the end of construction; getInstance reopens it as soon as the constructor
		// returns.
		db.close();
	}
	
	/**
	 * Empties tableName. The name is concatenated into the SQL as given, so it must be one of the
	 * table names created above. db stays open, so the add methods can call this before inserting.
	 */
	public void deleteAllDataFromTable(String tableName){
		String deleteQuery = DELETE_TABLE_DATA_PREFEX + tableName;
		db.execSQL(deleteQuery);
	}
	
	/**
	 * Deletes rows where fieldName equals fieldValue. The value is placed in the clause unquoted:
	 * ("ExploreImageTable", "ExploreBusinessId", "12") gives "ExploreBusinessId = 12", so it is
	 * meant for numeric ids. db stays open for the caller's loop.
	 */
	public void deleteConditionalDataFromTable(String tableName, String fieldName, String fieldValue){
		db.delete(tableName, fieldName+" = "+fieldValue, null);
	}
	
	/**
	 * Two equality tests joined by and, e.g. ("ImageTable", "BusinessId", "7", "ObjectType", "1")
	 * deletes rows matching "BusinessId = 7 and ObjectType = 1". db stays open.
	 */
	public void deleteConditionalDataForTable2(String tableName, String fieldName1 ,String value1, String fielName2, String value2){
		db.delete(tableName, fieldName1 + " = " + value1 + " and " + fielName2 + " = " + value2, null);
	}
	
	/**
	 * Replaces the stored user: the table is emptied first and one row inserted, so afterwards it
	 * holds only this user. ProfilePicUrl is not written and stays NULL.
	 */
	public synchronized void addUserToTable(UserTable user){
		deleteAllDataFromTable("UserTable");
		ContentValues row = new ContentValues();
		row.put("UserId", user.getId());
		row.put("UserFullName", user.getUserFullName());
		row.put("UserSocialId", user.getUserSocialId());
		row.put("SocialMediaType", user.getSocialMediaType());
		
		db.insert("UserTable", null, row);
		
		// Closes db; a getInstance call is needed before the next database method.
		db.close();
	}
	
	/**
	 * Same single-row replace as addUserToTable, for the texts and contact fields that
	 * getAboutInfor reads back.
	 */
	public synchronized void addAboutDataToTable(AboutTable about){
		
		deleteAllDataFromTable("AboutTable");
		ContentValues row = new ContentValues();
		row.put("AboutId", about.getId());
		row.put("AboutAppText", about.getAboutAppText());
		row.put("AboutIslandText", about.getAboutIslandText());
		row.put("InstagramLink", about.getInstagramUrl());
		row.put("facebook", about.getFacebookUrl());
		row.put("email", about.getEmail());
		row.put("type", about.getType());
			
		db.insert("AboutTable", null, row);
			
		db.close();
	}
	
	/**
	 * Replaces the business categories only when the list has entries; a null or empty list leaves
	 * the stored categories as they were, though db is still closed at the end.
	 */
	public synchronized void addCategoryListToTable(ArrayList<CategoryTable> categoryList){
		
		if(categoryList != null && categoryList.size() > 0){
			
			deleteAllDataFromTable("BusinessCategoryTable");
			
			for(int i=0; i<categoryList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("BusinessCategoryId", categoryList.get(i).getId());
				row.put("BusinessCategoryName", categoryList.get(i).getCategoryName());
				row.put("IconUrl", categoryList.get(i).getIcon());
				
				db.insert("BusinessCategoryTable", null, row);
			}
		}
		
		db.close();
	}
	
	/**
	 * Same guarded replace for business types. CategoryId on each row is what
	 * getBusinessTypeListByCategoryId filters on to list the types of one category.
	 */
	public synchronized void addBusinessTypeListToTable(ArrayList<BusinessTypeTable> typeList){
		
		if(typeList != null && typeList.size() > 0){
			
			deleteAllDataFromTable("TypeTable");
			
			for(int i=0; i<typeList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("TypeId", typeList.get(i).getId());
				row.put("TypeName", typeList.get(i).getTypeName());
				row.put("CategoryId", typeList.get(i).getCategoryId());
				
				db.insert("TypeTable", null, row);
			}
		}
		
		db.close();
	}
	
	/**
	 * Same guarded replace for event categories: nothing is deleted when the list is null or
	 * empty.
	 */
	public synchronized void addEventCategoryListToTable(ArrayList<EventCategoryTable> eventCategoryList){
		
		if(eventCategoryList != null && eventCategoryList.size() > 0){
			
			deleteAllDataFromTable("EventCategoryTable");
			
			for(int i=0; i<eventCategoryList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("EventCategoryId", eventCategoryList.get(i).getId());
				row.put("CategoryName", eventCategoryList.get(i).getEventCategoryName());
				row.put("IconUrl", eventCategoryList.get(i).getIconUrl());
				
				db.insert("EventCategoryTable", null, row);
			}
		}
		
		db.close();
	}
	
	
	/**
	 * Unlike the category loaders, this empties EventTable before the null check, so a null or
	 * empty list clears all events. Image, feature and feature value rows are only replaced for
	 * events in the list; rows for events no longer listed are not deleted. The helpers called per
	 * event keep db open until the final close.
	 */
	public synchronized void addEventListToTable(ArrayList<EventTable> eventList){
		deleteAllDataFromTable("EventTable");
		
		if(eventList != null && eventList.size() > 0){
			
			for(int i=0; i<eventList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("EventId", eventList.get(i).getId());
				row.put("EventName", eventList.get(i).getEventName());
				row.put("Address", eventList.get(i).getAddress());
				row.put("IslandId", eventList.get(i).getIslandId());
				row.put("Phone", eventList.get(i).getPhone());
				row.put("WebUrl", eventList.get(i).getWebUrl());
				row.put("Latitude", eventList.get(i).getLatitude());
				row.put("Longitude", eventList.get(i).getLongitude());
				row.put("Description", eventList.get(i).getDescription());
				row.put("BusinessId", eventList.get(i).getBusinessId());
				row.put("StartTime", eventList.get(i).getStartTime());
				row.put("EndTime", eventList.get(i).getEndTime());
				row.put("IconUrl", eventList.get(i).getIconUrl());
				row.put("City", eventList.get(i).getCity());
				row.put("CategoryId", eventList.get(i).getCategoryID());
				row.put("TotalFavorite", eventList.get(i).getTotalfavourite());
				
				db.insert("EventTable", null, row);
				// object type 2 = event
				addImagesToTabble(eventList.get(i).getImageList(), eventList.get(i).getId(), 2);
				addFeatureListOfItemToTable(eventList.get(i).getFeatureList(), eventList.get(i).getId(), 2);
				// Hour and price lists both go to FeatureInfoTable under this event id with object
				// type 2, after that event's earlier values are deleted.
				addFeatureInfoListToTable(eventList.get(i).getFeatureHourInfoList(), eventList.get(i).getFeaturePriceInfoList(), eventList.get(i).getId(), 2);
			}
		}
		
		db.close();
	}
	
	/**
	 * Guarded replace: stored features are kept when the list is null or empty. These rows give
	 * the names that getFeatureInfoByBusinessId looks up by FeatureId.
	 */
	public synchronized void addFeatureListToTable(ArrayList<FeaturesTable> featureList){
		
		if(featureList != null && featureList.size() > 0){
			
			deleteAllDataFromTable("FeaturesTable");
			
			for(int i=0; i<featureList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("FeatureId", featureList.get(i).getId());
				row.put("FeatureName", featureList.get(i).getFeatureName());
				
				db.insert("FeaturesTable", null, row);
			}
		}
		
		db.close();
	}
	
	/**
	 * Guarded replace of the island list; IslandId values here are what the island filters in the
	 * other queries compare against.
	 */
	public synchronized void addIslandListToTable(ArrayList<IslandTable> islandList){
		
		if(islandList != null && islandList.size() > 0){
			
			deleteAllDataFromTable("IslanTable");
			
			for(int i=0; i<islandList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("IslandId", islandList.get(i).getId());
				row.put("IslandName", islandList.get(i).getIslandName());
				
				db.insert("IslanTable", null, row);
			}
		}
		
		db.close();
	}
	
	/**
	 * Empties CoupnTable before the null check, so a null or empty list removes all coupons. Rows
	 * in MyCouponTable are left alone, and getMyCouponList skips saved ids that no longer match a
	 * coupon.
	 */
	public synchronized void addCouponListToTable(ArrayList<CouponTable> couponList){
		
		deleteAllDataFromTable("CoupnTable");
		
		if(couponList != null && couponList.size() > 0){
			
			for(int i=0; i<couponList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("CoupnId", couponList.get(i).getId());
				row.put("CoupnName", couponList.get(i).getCouponeName());
				row.put("Description", couponList.get(i).getDescription());
				row.put("Address", couponList.get(i).getAddress());
				row.put("Latitude", couponList.get(i).getLatitude());	
				row.put("Longitude", couponList.get(i).getLongitude());	
				row.put("IslandId", couponList.get(i).getIslandId());	
				row.put("Phone", couponList.get(i).getPhone());	
				row.put("WebUrl", couponList.get(i).getWebUrl());	
				row.put("Offers", couponList.get(i).getOffers());	
				row.put("ValidFrom", couponList.get(i).getValidFrom());	
				row.put("validTill", couponList.get(i).getValidTill());	
				row.put("BusinessId", couponList.get(i).getBusinessId());	
				row.put("City", couponList.get(i).getCity());	
				row.put("CouponType", couponList.get(i).getCouponType());	
				row.put("CategoryId", couponList.get(i).getCategoryId());	
				
				db.insert("CoupnTable", null, row);
			}
		}
		
		db.close();
	}
	
	/**
	 * Always empties the table first, so passing null clears the suggested itinerary categories.
	 */
	public synchronized void addSuggestedItineraryListToTable(ArrayList<SuggestedItineraryTable> suggestedItineraryList){
		
		deleteAllDataFromTable("SuggestedItineraryTalbe");
		if(suggestedItineraryList != null && suggestedItineraryList.size() > 0){
			
			for(int i=0; i<suggestedItineraryList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("SuggestedItineraryId", suggestedItineraryList.get(i).getId());
				row.put("SuggestedItineraryName", suggestedItineraryList.get(i).getSuggestedItineraryName());
				
				db.insert("SuggestedItineraryTalbe", null, row);
			}
		}
		
		db.close();
	}
	
	
	/**
	 * Always empties ExploreTable first; the isTop value stored here drives the reordering in the
	 * explore list reads.
	 */
	public synchronized void addExploreListToTable(ArrayList<ExploreTable> exploreList){
		
		deleteAllDataFromTable("ExploreTable");
		if(exploreList != null && exploreList.size() > 0){
			
			for(int i=0; i<exploreList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("ExploreId", exploreList.get(i).getId());
				row.put("ExploreName", exploreList.get(i).getExploreName());
				row.put("ExplroeIslandId", exploreList.get(i).getIslandId());
				row.put("ExploreIsTop", exploreList.get(i).getIsTop());
				row.put("Icon", exploreList.get(i).getIcon());
				
				db.insert("ExploreTable", null, row);
			}
		}
		
		db.close();
	}
	
	/**
	 * Rebuilds the explore links: ExploreBusinessTable is emptied, then each entry is inserted
	 * with its object type and its images. ExploreImageTable is not emptied here, only the images
	 * of each business id in the list are replaced.
	 */
	public synchronized void addExploreBusinessListToTable(ArrayList<ExploreBusinessTable> exploreBusinessList){
		deleteAllDataFromTable("ExploreBusinessTable");
		
		if(exploreBusinessList != null && exploreBusinessList.size() > 0){
			
			for(int i=0; i<exploreBusinessList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("ExploreBusinessId", exploreBusinessList.get(i).getId());
				row.put("ExploreId", exploreBusinessList.get(i).getExplorer_categoryID());
				row.put("BusinessId", exploreBusinessList.get(i).getBusiness_itemID());
				row.put("ExploreBusinessDesc", exploreBusinessList.get(i).getDescription());
				// Only the exact lowercase string business maps to 1; every other value, other
				// case included, gives 2. getObjectTypeName must not return null, or equals
				// throws.
				row.put("ObjectType", exploreBusinessList.get(i).getObjectTypeName().equals("business") ? 1 : 2);
				
				db.insert("ExploreBusinessTable", null, row);
				// Images are keyed by business id, and the helper first deletes the images with
				// that id, so when one business appears under two explore ids only the images of
				// the later entry remain.
				addExploreImageToTable(exploreBusinessList.get(i).getImageList(),exploreBusinessList.get(i).getBusiness_itemID(), exploreBusinessList.get(i).getExplorer_categoryID());
			}
		}
		
		db.close();
	}
	
	/**
	 * Stores the images for one explored business with ExploreHome 0. The delete matches
	 * ExploreBusinessId alone, and home rows are stored without that column, so they are
	 * untouched. db is left open because addExploreBusinessListToTable calls this once per entry.
	 */
	public synchronized void addExploreImageToTable(ArrayList<ExploreImageTable> exploreImageList, int businessId, int exploreId){
		
		deleteConditionalDataFromTable("ExploreImageTable", "ExploreBusinessId", String.valueOf(businessId));
		
		if(exploreImageList != null && exploreImageList.size() > 0){
			
			for(int i=0; i<exploreImageList.size(); i++){
				
				ContentValues row = new ContentValues();
				// ExploreBusinessId and ExploreId are repeated on each image row so
				// getExploreBusinessImageList can select images by business id alone.
				row.put("ExploreBusinessId", businessId);
				row.put("ExploreId", exploreId);
				row.put("BusinessImageUrl", exploreImageList.get(i).getImage());
				row.put("ExploreHome", 0);
				
				db.insert("ExploreImageTable", null, row);
			}
		}
	}
	
	/**
	 * Replaces the home set: every ExploreHome = 1 row is removed and the new ones inserted.
	 * ExploreBusinessId is not written, so these rows hold NULL there and are never matched by the
	 * per-business delete or by getExploreBusinessImageList. Closes db.
	 */
	public synchronized void addExploreImageToTable(ArrayList<ExploreImageTable> exploreImageList){
		
		// images flagged ExploreHome = 1 are the ones shown on the explore home screen
		db.delete("ExploreImageTable", "ExploreHome"+" = 1", null);
		
		if(exploreImageList != null && exploreImageList.size() > 0){
			
			for(int i=0; i<exploreImageList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("ExploreId", exploreImageList.get(i).getExploreId());
				row.put("BusinessImageUrl", exploreImageList.get(i).getImage());
				row.put("ExploreHome", 1);
				
				db.insert("ExploreImageTable", null, row);
			}
		}
		
		db.close();
	}
	
	
	/**
	 * Always empties BusinessTable, then inserts each business and refreshes its images, features,
	 * type links and feature values. As with events, child rows of businesses missing from the
	 * list are not deleted.
	 */
	public synchronized void addBusinessListToTable(ArrayList<BusinessTable> businessList){
		
		deleteAllDataFromTable("BusinessTable");
		if(businessList != null && businessList.size() > 0){
			
			System.out.println("Business size: "+businessList.size());
			for(int i=0; i<businessList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("BusinessId", businessList.get(i).getId());
				row.put("BusinessName", businessList.get(i).getBusinessName());
				row.put("BusinessAddress", businessList.get(i).getAddress());
				row.put("IslandId", businessList.get(i).getIslandId());
				row.put("Phone", businessList.get(i).getPhone());
				row.put("WebUrl", businessList.get(i).getWebUrl());
				row.put("Description", businessList.get(i).getDescription());
				row.put("Latitude", businessList.get(i).getLatitude());
				row.put("Longitude", businessList.get(i).getLongitude());
				row.put("IsFeatured", businessList.get(i).isFeatured());
				row.put("PromotionId", businessList.get(i).getPromotionTypeId());
				row.put("FacebookUrl", businessList.get(i).getFacebookUrl());
				row.put("TweeterUrl", businessList.get(i).getTweeterUrl());
				row.put("City", businessList.get(i).getCity());
				row.put("CategoryId", businessList.get(i).getCategoryID());
				row.put("isSponsor", businessList.get(i).getIsSponsor());
				row.put("IconUrl", businessList.get(i).getIconUrl());
				row.put("TotalFavourite", businessList.get(i).getTotalFavorite());
				
				db.insert("BusinessTable", null, row);
				// object type 1 = business
				addImagesToTabble(businessList.get(i).getImages(), businessList.get(i).getId(),1);
				addFeatureListOfItemToTable(businessList.get(i).getFeaturList(), businessList.get(i).getId(),1);
				// Type links are rebuilt for businesses only; the event loader never calls this.
				addBusinessCategoryTypeToTable(businessList.get(i).getBusinessTypeIds(), businessList.get(i).getId());
				// Price and hour values for the business go in together, stored with object type
				// 1.
				addFeatureInfoListToTable(businessList.get(i).getFeatureHourInfoList(),businessList.get(i).getFeaturePriceInfoList(), businessList.get(i).getId(),1);
			}
		}
		
		db.close();
		
	}
	
	/**
	 * Always empties the items table first. Object type strings are compared ignoring case:
	 * business gives 1, event gives 2, and anything else leaves ObjectTypeId NULL. A null object
	 * type string throws before the insert. SuggestedItineraryItemsId is never written here.
	 */
	public synchronized void addSuggestedItineraryItemListToTable(ArrayList<SuggestedItineraryItemsTable> suggestedItineraryList){
		
		deleteAllDataFromTable("SuggestedItineraryTablesTable");
		if(suggestedItineraryList != null && suggestedItineraryList.size() > 0){
			for(int i=0; i<suggestedItineraryList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("SuggestedItineraryId", suggestedItineraryList.get(i).getSuggestedItineraryId());
				row.put("ObjectId", suggestedItineraryList.get(i).getObjectId());
				if(suggestedItineraryList.get(i).getObjectType().equalsIgnoreCase("business"))
					row.put("ObjectTypeId", 1);
				else if(suggestedItineraryList.get(i).getObjectType().equalsIgnoreCase("event"))
					row.put("ObjectTypeId", 2);
				
				db.insert("SuggestedItineraryTablesTable", null, row);
			}
		}
		
		db.close();
	}
	
	/**
	 * Always empties MyCouponTable and reloads it with the ids given, so saved coupons added
	 * locally through addToMyCoupon are replaced.
	 */
	public synchronized void addMyCouponToTable(ArrayList<MyCouponTable> myCouponList){
		
		deleteAllDataFromTable("MyCouponTable");
		if(myCouponList != null && myCouponList.size() > 0){
			
			for(int i=0; i<myCouponList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("MyCouponId", myCouponList.get(i).getId());
				row.put("CouponId", myCouponList.get(i).getCouponId());
				row.put("UserId", myCouponList.get(i).getUserId());
				
				db.insert("MyCouponTable", null, row);
			}
		}
		
		db.close();
	}
	
	/**
	 * Same object type mapping as the suggested items: business is 1, event is 2, ignoring case,
	 * and other strings leave ObjectTypeId NULL. The whole table is emptied first.
	 */
	public synchronized void addItineraryListToTable(ArrayList<ItineraryTable> itineraryList){
		
		deleteAllDataFromTable("ItineraryTable");
		if(itineraryList != null && itineraryList.size() > 0){
		
			for(int i=0; i<itineraryList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("ItineraryId", itineraryList.get(i).getId());
				row.put("UserId", itineraryList.get(i).getUserId());
				row.put("ObjectId", itineraryList.get(i).getObjectId());
				if(itineraryList.get(i).getObjectType().equalsIgnoreCase("business"))
					row.put("ObjectTypeId", 1);
				else if(itineraryList.get(i).getObjectType().equalsIgnoreCase("event"))
					row.put("ObjectTypeId", 2);
				
				db.insert("ItineraryTable", null, row);
			}
		}
		
		db.close();
	}
	
	
	/**
	 * Deletes the stored images for objectId and objectType before inserting the new ones, so a
	 * null or empty list just removes them. ImageId is filled in by SQLite. Leaves db open, since
	 * it runs inside the business and event loops.
	 */
	public synchronized void addImagesToTabble(ArrayList<ImageUrl> imageUrls, int objectId, int objectType){
		
		deleteConditionalDataForTable2("ImageTable", "BusinessId", String.valueOf(objectId), "ObjectType", String.valueOf(objectType));
		
		if(imageUrls != null && imageUrls.size() > 0){
			
			for(int i=0; i<imageUrls.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("ImageUrl", imageUrls.get(i).getImageUrl());
				row.put("BusinessId", objectId);
				row.put("ObjectType", objectType);
				
				db.insert("ImageTable", null, row);
			}
		}
	}
	
	/**
	 * Replaces the feature ids linked to one object: rows with this ObjectId and ObjectType are
	 * deleted, then one row per FeatureId is added with an SQLite-assigned FeatureListId. db stays
	 * open for the caller's loop, as with the image helper.
	 */
	public synchronized void addFeatureListOfItemToTable(ArrayList<FeatureId> featureList, int objectId, int objectType){
		
		deleteConditionalDataForTable2("FeatureListTable", "ObjectId", String.valueOf(objectId), "ObjectType", String.valueOf(objectType));
		
		if(featureList != null && featureList.size() > 0){
			
			for(int i=0; i<featureList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("FeatureId", featureList.get(i).getId());
				row.put("ObjectId", objectId);
				row.put("ObjectType", objectType);
				
				db.insert("FeatureListTable", null, row);
			}
		}
	}
	
	/**
	 * Deletes the stored values for this object, then inserts the price values before the hour
	 * values, all in FeatureValue. No column records which list a row came from, so
	 * getFeatureInfoByBusinessId returns them together. db stays open.
	 */
	public synchronized void addFeatureInfoListToTable(ArrayList<FeatureInfoTable> featureHourInfo, ArrayList<FeatureInfoTable> featurePriceInfo, int objectId,  int objectType){
		
		deleteConditionalDataForTable2("FeatureInfoTable", "ObjectId", String.valueOf(objectId), "ObjectType", String.valueOf(objectType));
		
		if(featurePriceInfo != null && featurePriceInfo.size() > 0){
			for(int i=0; i<featurePriceInfo.size(); i++){
				ContentValues row = new ContentValues();
				row.put("FeatureValue", featurePriceInfo.get(i).getValue());
				row.put("ObjectId", objectId);
				row.put("ObjectType", objectType);
				
				db.insert("FeatureInfoTable", null, row);
			}
		}
		
		if(featureHourInfo != null && featureHourInfo.size() > 0){
			for(int i=0; i<featureHourInfo.size(); i++){
				ContentValues row = new ContentValues();
				row.put("FeatureValue", featureHourInfo.get(i).getValue());
				row.put("ObjectId", objectId);
				row.put("ObjectType", objectType);
				
				db.insert("FeatureInfoTable", null, row);
			}
		}
	}
	
	/**
	 * Links one business to its type ids with OjectTypeId fixed at 1. The delete matches ObjectId
	 * only, whatever OjectTypeId holds. A null or empty list just removes the old links. db stays
	 * open.
	 */
	public synchronized void addBusinessCategoryTypeToTable(ArrayList<CategoryTypeId> businessCategoryList, int objectId){
		
		deleteConditionalDataFromTable("BusinessCateoryTypeTable","ObjectId", String.valueOf(objectId));
		
		if(businessCategoryList != null && businessCategoryList.size() > 0){
			
			for(int i=0; i<businessCategoryList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("CategoryTypeId", businessCategoryList.get(i).getId());
				row.put("ObjectId", objectId);
				row.put("OjectTypeId", 1);
				
				db.insert("BusinessCateoryTypeTable", null, row);
			}
		}
	}
	
	/**
	 * Replaces all favourites. FavoriteId comes from the list and is the primary key, so a
	 * repeated id makes that insert fail; SQLiteDatabase.insert reports this by returning -1
	 * rather than throwing, and the loop goes on.
	 */
	public synchronized void addMyFavoriteBusinesToTable(ArrayList<MyFavoriteBusinessTable> myFavoriteBusinessList){
		
		deleteAllDataFromTable("FavoriteTable");
		
		if(myFavoriteBusinessList != null && myFavoriteBusinessList.size() > 0){
			
			for(int i=0; i<myFavoriteBusinessList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("FavoriteId", myFavoriteBusinessList.get(i).getId());
				row.put("ObjectId", myFavoriteBusinessList.get(i).getItemId());
				row.put("UserId", myFavoriteBusinessList.get(i).getUserId());
				// A type other than business or event, ignoring case, leaves ObjectType NULL, and
				// a NULL never equals 1 or 2, so isMyFavorite and removeMyFavorite cannot match
				// that row.
				if(myFavoriteBusinessList.get(i).getType().equalsIgnoreCase("business"))
					row.put("ObjectType", 1);
				else if(myFavoriteBusinessList.get(i).getType().equalsIgnoreCase("event"))
					row.put("ObjectType", 2);

				
				db.insert("FavoriteTable", null, row);
			}
		}
		
		db.close();
	}
	
	/**
	 * Always empties SlideTable and stores the Type text as given; getSlideImageList turns that
	 * text into an object type id when reading.
	 */
	public synchronized void addSlideImageToTable(ArrayList<SlideTable> slideList){
		
		deleteAllDataFromTable("SlideTable");
		if(slideList != null && slideList.size() > 0){
			
			
			for(int i=0; i<slideList.size(); i++){
				
				ContentValues row = new ContentValues();
				row.put("SlideId", slideList.get(i).getId());
				row.put("Type", slideList.get(i).getType());
				row.put("ObjectId", slideList.get(i).getObjectID());
				row.put("ImageUrl", slideList.get(i).getImage());
				
				db.insert("SlideTable", null, row);
			}
		}
		
		db.close();
	}
	
	/**
	 * Returns a new AboutTable filled from the first row, or left with its defaults when the table
	 * is empty; it is never null. Closes db.
	 */
	public AboutTable getAboutInfor(){
		
		AboutTable about = new AboutTable();
		Cursor resultSet = db.query("AboutTable", null, null, null, null, null, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			about.setId(resultSet.getInt(resultSet.getColumnIndex("AboutId")));
			about.setAboutAppText(resultSet.getString(resultSet.getColumnIndex("AboutAppText")));
			about.setAboutIslandText(resultSet.getString(resultSet.getColumnIndex("AboutIslandText")));
			about.setFacebookUrl(resultSet.getString(resultSet.getColumnIndex("facebook")));
			about.setInstagramUrl(resultSet.getString(resultSet.getColumnIndex("InstagramLink")));
			about.setEmail(resultSet.getString(resultSet.getColumnIndex("email")));
			about.setType(resultSet.getString(resultSet.getColumnIndex("type")));
		}
		resultSet.close();
		
		db.close();
		
		return about;
	}
	
	/**
	 * Collects the images of every business whose IsFeatured equals '1', business images only
	 * (ObjectType 1), flattened into one list in the order the businesses are returned. Closes db.
	 */
	public ArrayList<ImageTable> getFeatureImageList(){
		
		ArrayList<ImageTable> imageList = new ArrayList<ImageTable>();
		
		Cursor resultSet = db.query("BusinessTable", new String[]{"BusinessId"}, "IsFeatured"+" = '1'", null, null, null, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				int businessId = resultSet.getInt(resultSet.getColumnIndex("BusinessId"));
				
				Cursor result = db.query("ImageTable", null, "BusinessId"+" = "+businessId + " and " +"ObjectType"+" = 1", null, null, null, null);
				if(result.getCount() > 0){
					
					// On a new cursor, positioned before the first row, moveToNext lands on the
					// first row just as moveToFirst does.
					result.moveToNext();
					do{
						
						ImageTable temp = new ImageTable();
						temp.setId(result.getInt(result.getColumnIndex("ImageId")));
						temp.setBusinessId(result.getInt(result.getColumnIndex("BusinessId")));
						temp.setImageUrl(result.getString(result.getColumnIndex("ImageUrl")));
						imageList.add(temp);
					}while(result.moveToNext());
				}
				// The inner cursor is closed on each pass, since a new one is opened for every
				// featured business.
				result.close();
			}while(resultSet.moveToNext());
		}
		resultSet.close();
		
		db.close();
		
		return imageList;
	}
	
	/**
	 * Returns the home set, the ExploreHome = 1 rows written by the one-argument
	 * addExploreImageToTable. Their ExploreBusinessId is NULL, so the business id read here comes
	 * from a NULL column. Closes db.
	 */
	public ArrayList<ExploreImageTable> getExploreImageList(){
		
		ArrayList<ExploreImageTable> imageList = new ArrayList<ExploreImageTable>();
		
		Cursor resultSet = db.query("ExploreImageTable", null, "ExploreHome"+" = 1", null, null, null, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				ExploreImageTable temp = new ExploreImageTable();
				temp.setExploreId(resultSet.getInt(resultSet.getColumnIndex("ExploreId")));
				temp.setBusinessId(resultSet.getInt(resultSet.getColumnIndex("ExploreBusinessId")));
				temp.setImage(resultSet.getString(resultSet.getColumnIndex("BusinessImageUrl")));
				imageList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		db.close();
		
		return imageList;
	}
	
	/**
	 * Returns every explore entry with the first one whose isTop is 1 moved to the front; stored
	 * order A(0), B(1), C(1) comes back as B, A, C. Closes db before the reorder, which works on
	 * the list only.
	 */
	public ArrayList<ExploreTable> getExploreList(){
		
		ArrayList<ExploreTable> exploreList = new ArrayList<ExploreTable>();
		String query="select * from ExploreTable";
		Cursor resultSet=db.rawQuery(query, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				ExploreTable temp = new ExploreTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("ExploreId")));
				temp.setExploreName(resultSet.getString(resultSet.getColumnIndex("ExploreName")));
				temp.setIslandId(resultSet.getInt(resultSet.getColumnIndex("ExplroeIslandId")));
				temp.setIsTop(resultSet.getInt(resultSet.getColumnIndex("ExploreIsTop")));
				temp.setIcon(resultSet.getString(resultSet.getColumnIndex("Icon")));
				exploreList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		db.close();
		// move the first "top" entry to the front of the list
		if(exploreList.size()>0)
		{
			for(ExploreTable exploreTable:exploreList)
			{
				if(exploreTable.getIsTop() == 1)
				{
					// Changing the list inside the for-each works only because break ends the loop
					// at once; one more iteration would throw ConcurrentModificationException.
					exploreList.remove(exploreTable);
					exploreList.add(0,exploreTable);
					break;
				}
			}
		}
		return exploreList;
	}
	
	/**
	 * Same as getExploreList limited to ExplroeIslandId = islandId, with the same move-to-front of
	 * the first entry marked top.
	 */
	public ArrayList<ExploreTable> getExploreListByIslandId(int islandId){
		
		ArrayList<ExploreTable> exploreList = new ArrayList<ExploreTable>();
		Cursor resultSet = db.query("ExploreTable", null, "ExplroeIslandId"+"="+islandId, null, null, null, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				ExploreTable temp = new ExploreTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("ExploreId")));
				temp.setExploreName(resultSet.getString(resultSet.getColumnIndex("ExploreName")));
				temp.setIslandId(resultSet.getInt(resultSet.getColumnIndex("ExplroeIslandId")));
				temp.setIsTop(resultSet.getInt(resultSet.getColumnIndex("ExploreIsTop")));
				temp.setIcon(resultSet.getString(resultSet.getColumnIndex("Icon")));
				exploreList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		db.close();
		// move the first "top" entry to the front of the list
		if(exploreList.size()>0)
		{
			for(ExploreTable exploreTable:exploreList)
			{
				if(exploreTable.getIsTop() == 1)
				{
					exploreList.remove(exploreTable);
					exploreList.add(0,exploreTable);
					break;
				}
			}
		}
		return exploreList;
	}
	
	/**
	 * Turns the explore links of one explore id into map markers: each ExploreBusinessTable row is
	 * looked up in BusinessTable or EventTable by its ObjectType, and every marker is flagged as
	 * explore. db is left open.
	 */
	public ArrayList<MapObject> getBusinessListByExploreId(int exploreId){
		ArrayList<MapObject> mapObjectList = new ArrayList<MapObject>();
		
		Cursor resultSet = db.query("ExploreBusinessTable", null, "ExploreId"+" = "+exploreId, null, null, null, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				int objectTypeId = resultSet.getInt(resultSet.getColumnIndex("ObjectType"));
				int objectId = resultSet.getInt(resultSet.getColumnIndex("BusinessId"));
				
				// ObjectType 1 reads one business row and its type ids; 2 reads every matching
				// event row; any other value adds nothing.
				if(objectTypeId == 1){
					
					Cursor result = db.query("BusinessTable", null, "BusinessId"+" = "+objectId , null, null, null, null);
				
					if(result.getCount() > 0){
						
						result.moveToFirst();
						MapObject temp = new MapObject();
						temp.setObjectId(result.getInt(result.getColumnIndex("BusinessId")));
						temp.setObjectName(result.getString(result.getColumnIndex("BusinessName")));
						temp.setLatitude(result.getDouble(result.getColumnIndex("Latitude")));
						temp.setLongitude(result.getDouble(result.getColumnIndex("Longitude")));
						temp.setCategoryId(result.getInt(result.getColumnIndex("CategoryId")));
						temp.setObjectTypeId(1);
						// getTypeIdsForBusiness leaves db open, which this loop needs for its next
						// query.
						temp.setTypeIds(getTypeIdsForBusiness(temp.getObjectId()));
						temp.setExplore(true);
						mapObjectList.add(temp);
					}
				}else if(objectTypeId == 2){
					
					Cursor result = db.query("EventTable", null, "EventId"+" = "+objectId , null, null, null, null);
					
					if(result.getCount() > 0){
						
						result.moveToFirst();
						do{
							MapObject temp = new MapObject();
							temp.setObjectId(result.getInt(result.getColumnIndex("EventId")));
							temp.setObjectName(result.getString(result.getColumnIndex("EventName")));
							temp.setLatitude(result.getDouble(result.getColumnIndex("Latitude")));
							temp.setLongitude(result.getDouble(result.getColumnIndex("Longitude")));
							temp.setCategoryId(result.getInt(result.getColumnIndex("CategoryId")));
							temp.setExplore(true);
							temp.setObjectTypeId(2);
							mapObjectList.add(temp);
						}while(result.moveToNext());
					}
				}
			}while(resultSet.moveToNext());
		}
		
		return mapObjectList;
		
	}
	
	/**
	 * Returns business fields only when ExploreBusinessTable has a row for this id; otherwise an
	 * unfilled BusinessTable, never null. BusinessTable's own Description and isSponsor are not
	 * read. db is left open.
	 */
	public BusinessTable getExploreBusinessById(int businessId){
		
		BusinessTable explorebusiness = new BusinessTable();
		Cursor resultSet = db.query("ExploreBusinessTable", null, "BusinessId"+" = "+businessId, null, null, null, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			Cursor result = db.query("BusinessTable", null, "BusinessId"+" = "+businessId, null, null, null, null);
			
			if(result.getCount() > 0){
				
				result.moveToFirst();
				
				explorebusiness.setId(result.getInt(result.getColumnIndex("BusinessId")));
				explorebusiness.setBusinessName(result.getString(result.getColumnIndex("BusinessName")));
				explorebusiness.setAddress(result.getString(result.getColumnIndex("BusinessAddress")));
				explorebusiness.setIslandId(result.getInt(result.getColumnIndex("IslandId")));
				explorebusiness.setPhone(result.getString(result.getColumnIndex("Phone")));
				explorebusiness.setWebUrl(result.getString(result.getColumnIndex("WebUrl")));
				explorebusiness.setLatitude(result.getString(result.getColumnIndex("Latitude")));
				explorebusiness.setLongitude(result.getString(result.getColumnIndex("Longitude")));
				explorebusiness.setFeatured(result.getString(result.getColumnIndex("IsFeatured")));
				explorebusiness.setPromotionTypeId(result.getInt(result.getColumnIndex("PromotionId")));
				explorebusiness.setFacebookUrl(result.getString(result.getColumnIndex("FacebookUrl")));
				explorebusiness.setTweeterUrl(result.getString(result.getColumnIndex("TweeterUrl")));
				explorebusiness.setCity(result.getString(result.getColumnIndex("City")));
				explorebusiness.setIconUrl(result.getString(result.getColumnIndex("IconUrl")));
				explorebusiness.setCategoryID(result.getInt(result.getColumnIndex("CategoryId")));
				explorebusiness.setTotalFavorite(result.getInt(result.getColumnIndex("TotalFavourite")));
				// resultSet still sits on the explore row, so the description comes from it while
				// the other fields come from result.
				explorebusiness.setDescription(resultSet.getString(resultSet.getColumnIndex("ExploreBusinessDesc")));
                explorebusiness.setExplore(true);
				
			}
		}
		
		return explorebusiness;
	}
	
	/**
	 * Event version of getExploreBusinessById: an unfilled EventTable when the id has no explore
	 * row or no event. WebUrl, CategoryId, IconUrl and TotalFavorite are not copied. db is left
	 * open.
	 */
	public EventTable getExploreEventById(int eventId){
		
		
		EventTable exploreEvent = new EventTable();
		Cursor resultSet = db.query("ExploreBusinessTable", null, "BusinessId"+" = "+eventId, null, null, null, null);
		
		// moveToFirst returns false on an empty cursor, so it stands in for the getCount check
		// used elsewhere.
		if(resultSet.moveToFirst()){
			
			Cursor result = db.query("EventTable", null, "EventId"+" = "+eventId, null, null, null, null);
			
			if(result.moveToFirst()){
				exploreEvent.setId(result.getInt(result.getColumnIndex("EventId")));
				exploreEvent.setAddress(result.getString(result.getColumnIndex("Address")));
				exploreEvent.setBusinessId(result.getInt(result.getColumnIndex("BusinessId")));
				exploreEvent.setCity(result.getString(result.getColumnIndex("City")));
				exploreEvent.setEndTime(result.getString(result.getColumnIndex("EndTime")));
				exploreEvent.setEventName(result.getString(result.getColumnIndex("EventName")));
				exploreEvent.setIslandId(result.getInt(result.getColumnIndex("IslandId")));
				exploreEvent.setLatitude(result.getString(result.getColumnIndex("Latitude")));
				exploreEvent.setLongitude(result.getString(result.getColumnIndex("Longitude")));
				exploreEvent.setPhone(result.getString(result.getColumnIndex("Phone")));
				exploreEvent.setStartTime(result.getString(result.getColumnIndex("StartTime")));
				exploreEvent.setDescription(resultSet.getString(resultSet.getColumnIndex("ExploreBusinessDesc")));
				exploreEvent.setExplore(true);
			}
		}
		
		return exploreEvent;
	}
	
	/**
	 * Looks up each entry's business id in turn and adds one BusinessTable per entry, a blank one
	 * when no business matches, so the result has as many items as exploreIds. Null or empty input
	 * gives an empty list. Closes db.
	 */
	public ArrayList<BusinessTable> getBusinessListByExploreId(ArrayList<ExploreBusinessTable> exploreIds){
		ArrayList<BusinessTable> businessList = new ArrayList<BusinessTable>();
		
		if(exploreIds != null && exploreIds.size() > 0){
			
			for(int i=0; i<exploreIds.size(); i++){
				
				BusinessTable temp = new BusinessTable();
				Cursor resultSet = db.query("BusinessTable", null, "BusinessId"+" = "+exploreIds.get(i).getBusiness_itemID(), null, null, null, null);
				
				if(resultSet.getCount() > 0){
					
					resultSet.moveToFirst();
					temp.setId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
					temp.setBusinessName(resultSet.getString(resultSet.getColumnIndex("BusinessName")));
					temp.setAddress(resultSet.getString(resultSet.getColumnIndex("BusinessAddress")));
					temp.setIslandId(resultSet.getInt(resultSet.getColumnIndex("IslandId")));
					temp.setPhone(resultSet.getString(resultSet.getColumnIndex("Phone")));
					temp.setWebUrl(resultSet.getString(resultSet.getColumnIndex("WebUrl")));
					temp.setDescription(resultSet.getString(resultSet.getColumnIndex("Description")));
					temp.setLatitude(resultSet.getString(resultSet.getColumnIndex("Latitude")));
					temp.setLongitude(resultSet.getString(resultSet.getColumnIndex("Longitude")));
					temp.setFeatured(resultSet.getString(resultSet.getColumnIndex("IsFeatured")));
					temp.setPromotionTypeId(resultSet.getInt(resultSet.getColumnIndex("PromotionId")));
					temp.setFacebookUrl(resultSet.getString(resultSet.getColumnIndex("FacebookUrl")));
					temp.setTweeterUrl(resultSet.getString(resultSet.getColumnIndex("TweeterUrl")));
					temp.setCity(resultSet.getString(resultSet.getColumnIndex("City")));
					temp.setIconUrl(resultSet.getString(resultSet.getColumnIndex("IconUrl")));
					temp.setCategoryID(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
					temp.setTotalFavorite(resultSet.getInt(resultSet.getColumnIndex("TotalFavourite")));
					
					// Type links for this business, limited to rows stored with OjectTypeId 1,
					// become its business type ids.
					Cursor result = db.query("BusinessCateoryTypeTable", null, "ObjectId"+" = "+temp.getId() + " AND "+"OjectTypeId"+" = 1", null, null, null, null);
					
					ArrayList<CategoryTypeId> typeIdList = new ArrayList<CategoryTypeId>();
					if(result.getCount() > 0){
						
						result.moveToFirst();
						do{
							
							CategoryTypeId tempTypeId = new CategoryTypeId();
							tempTypeId.setId(result.getString(result.getColumnIndex("CategoryTypeId")));
							typeIdList.add(tempTypeId);
						}while(result.moveToNext());
					}
					
					temp.setBusinessTypeIds(typeIdList);
				}
				
				businessList.add(temp);
			}
		}
		
		db.close();
		
		return businessList;
	}
	
	/**
	 * Returns null when the id is not stored. The SELECT adds IsExplore, which is 1 only when
	 * exactly one ExploreBusinessTable row has this BusinessId; zero rows, or two or more, give 0.
	 * Closes db.
	 */
	public BusinessTable getBusinessById(int businessId){
		
		BusinessTable business = null;
		String sqlQuery = "SELECT BusinessTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=BusinessTable.BusinessId)=1 THEN 1 ELSE 0 END) as IsExplore FROM BusinessTable as BusinessTable where BusinessTable.BusinessId = "+businessId;
		Cursor resultSet = db.rawQuery(sqlQuery, null);
		if(resultSet.getCount() > 0){
			
			business = new BusinessTable();
			resultSet.moveToFirst();
			business.setId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
			business.setBusinessName(resultSet.getString(resultSet.getColumnIndex("BusinessName")));
			business.setAddress(resultSet.getString(resultSet.getColumnIndex("BusinessAddress")));
			business.setIslandId(resultSet.getInt(resultSet.getColumnIndex("IslandId")));
			business.setPhone(resultSet.getString(resultSet.getColumnIndex("Phone")));
			business.setWebUrl(resultSet.getString(resultSet.getColumnIndex("WebUrl")));
			business.setDescription(resultSet.getString(resultSet.getColumnIndex("Description")));
			business.setLatitude(resultSet.getString(resultSet.getColumnIndex("Latitude")));
			business.setLongitude(resultSet.getString(resultSet.getColumnIndex("Longitude")));
			business.setFeatured(resultSet.getString(resultSet.getColumnIndex("IsFeatured")));
			business.setPromotionTypeId(resultSet.getInt(resultSet.getColumnIndex("PromotionId")));
			business.setFacebookUrl(resultSet.getString(resultSet.getColumnIndex("FacebookUrl")));
			business.setTweeterUrl(resultSet.getString(resultSet.getColumnIndex("TweeterUrl")));
			business.setCity(resultSet.getString(resultSet.getColumnIndex("City")));
			business.setIconUrl(resultSet.getString(resultSet.getColumnIndex("IconUrl")));
			business.setCategoryID(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
			business.setTotalFavorite(resultSet.getInt(resultSet.getColumnIndex("TotalFavourite")));
			
			// Type ids for the business, filtered on OjectTypeId 1 as in the other business reads.
			Cursor result = db.query("BusinessCateoryTypeTable", null, "ObjectId"+" = "+businessId + " AND "+"OjectTypeId"+" = 1", null, null, null, null);
			
			ArrayList<CategoryTypeId> typeIdList = new ArrayList<CategoryTypeId>();
			if(result.getCount() > 0){
				
				result.moveToFirst();
				do{
					
					CategoryTypeId tempTypeId = new CategoryTypeId();
					tempTypeId.setId(result.getString(result.getColumnIndex("CategoryTypeId")));
					typeIdList.add(tempTypeId);
				}while(result.moveToNext());
			}
			
			business.setBusinessTypeIds(typeIdList);
			int isexplore = resultSet.getInt(resultSet.getColumnIndex("IsExplore"));
			business.setExplore(isexplore==1?true:false);
			// Runs before db is closed below; getExploreNameByBusinessId keeps db open and gives
			// the text Explore when no entry links to this business.
			business.setExploreName(getExploreNameByBusinessId(business.getId()));
			if(business.isExplore())
			{
				// explore items use promotion type 3 and the explore description
				business.setPromotionTypeId(3);
				// The description of the first explore row replaces the business description.
				Cursor result2 = db.query("ExploreBusinessTable", null, "BusinessId"+" = "+businessId, null, null, null, null);
				if(result2.getCount() > 0){
					result2.moveToFirst();
					business.setDescription(result2.getString(result2.getColumnIndex("ExploreBusinessDesc")));
				}
			}
		}
		
		db.close();
		
		return business;
	}
	
	/**
	 * Images stored for one object, where objectType is 1 for business or 2 for event, matching
	 * what the add helpers wrote. Closes db.
	 */
	public ArrayList<ImageTable> getImageListByBusinessId(int businessId, int objectType){
		
		ArrayList<ImageTable> imageList = new ArrayList<ImageTable>();
		Cursor resultSet = db.query("ImageTable", null, "BusinessId"+" = "+businessId + " and " +"ObjectType"+" = "+objectType, null, null, null, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				ImageTable temp = new ImageTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("ImageId")));
				temp.setImageUrl(resultSet.getString(resultSet.getColumnIndex("ImageUrl")));
				temp.setBusinessId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
				
				imageList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		db.close();
		
		return imageList;
	}
	
	/**
	 * Businesses of one category with their type ids and IsExplore flag; isSponsor is read here,
	 * unlike getBusinessById. Closes db.
	 */
	public ArrayList<BusinessTable> getBusinessListByCategoryId(int categoryId){
		
		ArrayList<BusinessTable> businessList = new ArrayList<BusinessTable>();
		String sqlQuery = "SELECT BusinessTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=BusinessTable.BusinessId)=1 THEN 1 ELSE 0 END) as IsExplore FROM BusinessTable as BusinessTable where BusinessTable.CategoryId = "+categoryId;
		Cursor resultSet = db.rawQuery(sqlQuery, null);
	
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				BusinessTable temp = new BusinessTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
				temp.setBusinessName(resultSet.getString(resultSet.getColumnIndex("BusinessName")));
				temp.setAddress(resultSet.getString(resultSet.getColumnIndex("BusinessAddress")));
				temp.setIslandId(resultSet.getInt(resultSet.getColumnIndex("IslandId")));
				temp.setPhone(resultSet.getString(resultSet.getColumnIndex("Phone")));
				temp.setWebUrl(resultSet.getString(resultSet.getColumnIndex("WebUrl")));
				temp.setDescription(resultSet.getString(resultSet.getColumnIndex("Description")));
				temp.setLatitude(resultSet.getString(resultSet.getColumnIndex("Latitude")));
				temp.setLongitude(resultSet.getString(resultSet.getColumnIndex("Longitude")));
				temp.setFeatured(resultSet.getString(resultSet.getColumnIndex("IsFeatured")));
				temp.setPromotionTypeId(resultSet.getInt(resultSet.getColumnIndex("PromotionId")));
				temp.setFacebookUrl(resultSet.getString(resultSet.getColumnIndex("FacebookUrl")));
				temp.setTweeterUrl(resultSet.getString(resultSet.getColumnIndex("TweeterUrl")));
				temp.setCity(resultSet.getString(resultSet.getColumnIndex("City")));
				temp.setIconUrl(resultSet.getString(resultSet.getColumnIndex("IconUrl")));
				temp.setCategoryID(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
				temp.setIsSponsor(resultSet.getInt(resultSet.getColumnIndex("isSponsor")));
				temp.setTotalFavorite(resultSet.getInt(resultSet.getColumnIndex("TotalFavourite")));
				
				Cursor result = db.query("BusinessCateoryTypeTable", null, "ObjectId"+" = "+temp.getId() + " AND "+"OjectTypeId"+" = 1", null, null, null, null);
				
				ArrayList<CategoryTypeId> typeIdList = new ArrayList<CategoryTypeId>();
				if(result.getCount() > 0){
					
					result.moveToFirst();
					do{
						
						CategoryTypeId tempTypeId = new CategoryTypeId();
						tempTypeId.setId(result.getString(result.getColumnIndex("CategoryTypeId")));
						typeIdList.add(tempTypeId);
					}while(result.moveToNext());
				}
				// Each per-business cursor is closed inside the loop, since one is opened for
				// every row of resultSet.
				result.close();
				result=null;
				
				temp.setBusinessTypeIds(typeIdList);
				temp.setExplore(resultSet.getInt(resultSet.getColumnIndex("IsExplore"))==1 ? true : false);
				if(temp.getCategoryID()==categoryId)
					businessList.add(temp);
			}while(resultSet.moveToNext());
		}
		resultSet.close();
		resultSet=null;
		db.close();
		
		return businessList;
	}
	
	/**
	 * Starts from the type links whose CategoryTypeId equals typeId, quoted so it is compared as
	 * text, then loads each linked business. A business linked to the type by two rows appears
	 * twice. Each result lists only typeId as its type, not all its types. Closes db.
	 */
	public ArrayList<BusinessTable> getBusinessListByTypeId(int typeId){
		
		ArrayList<BusinessTable> businessList = new ArrayList<BusinessTable>();
		
		Cursor resultSet = db.query("BusinessCateoryTypeTable", null, "CategoryTypeId"+" = '"+typeId+"'", null, null, null, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				int objectId = resultSet.getInt(resultSet.getColumnIndex("ObjectId"));
				String sqlQuery = "SELECT BusinessTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=BusinessTable.BusinessId)=1 THEN 1 ELSE 0 END) as IsExplore FROM BusinessTable as BusinessTable where BusinessTable.BusinessId = "+objectId;
				Cursor result = db.rawQuery(sqlQuery, null);
				
				if(result.getCount() > 0){
					
					result.moveToFirst();
					BusinessTable business = new BusinessTable();
					business.setId(result.getInt(result.getColumnIndex("BusinessId")));
					business.setBusinessName(result.getString(result.getColumnIndex("BusinessName")));
					business.setAddress(result.getString(result.getColumnIndex("BusinessAddress")));
					business.setIslandId(result.getInt(result.getColumnIndex("IslandId")));
					business.setPhone(result.getString(result.getColumnIndex("Phone")));
					business.setWebUrl(result.getString(result.getColumnIndex("WebUrl")));
					business.setDescription(result.getString(result.getColumnIndex("Description")));
					business.setLatitude(result.getString(result.getColumnIndex("Latitude")));
					business.setLongitude(result.getString(result.getColumnIndex("Longitude")));
					business.setFeatured(result.getString(result.getColumnIndex("IsFeatured")));
					business.setPromotionTypeId(result.getInt(result.getColumnIndex("PromotionId")));
					business.setFacebookUrl(result.getString(result.getColumnIndex("FacebookUrl")));
					business.setTweeterUrl(result.getString(result.getColumnIndex("TweeterUrl")));
					business.setCity(result.getString(result.getColumnIndex("City")));
					business.setIconUrl(result.getString(result.getColumnIndex("IconUrl")));
					business.setCategoryID(result.getInt(result.getColumnIndex("CategoryId")));
					business.setIsSponsor(result.getInt(result.getColumnIndex("isSponsor")));
					business.setTotalFavorite(result.getInt(result.getColumnIndex("TotalFavourite")));
					ArrayList<CategoryTypeId> tempTypeId = new ArrayList<CategoryTypeId>();
					CategoryTypeId temp = new CategoryTypeId();
					temp.setId(String.valueOf(typeId));
					tempTypeId.add(temp);
					business.setBusinessTypeIds(tempTypeId);
					business.setExplore(result.getInt(result.getColumnIndex("IsExplore"))==1 ? true : false);
					businessList.add(business);
				}
				
			}while(resultSet.moveToNext());
		}
		resultSet.close();
		resultSet=null;
		db.close();
		
		return businessList;
	}
	
	/**
	 * Returns true for any number of explore rows above zero, whereas the IsExplore column in the
	 * SELECTs here is 1 only for exactly one row. db is left open.
	 */
	@Deprecated
	public boolean isInExplore(int businessId)
	{
		boolean isexplore = false;
		Cursor result = db.query("ExploreBusinessTable", null, "BusinessId"+" = "+businessId, null, null, null, null);
		if(result.getCount() > 0){
			isexplore = true;
			result.close();
			result=null;
		}
		else
		{
			isexplore = false;
			result.close();
			result=null;
		}
		return isexplore;
	}
	/**
	 * Gives the ExploreName for the entry that the first ExploreBusinessTable row for this id
	 * points to, or "Explore" when either lookup finds nothing. Only its cursors are closed, not
	 * db, so getBusinessById and getEventById can call it in the middle of their work.
	 */
	public String getExploreNameByBusinessId(int businessId)
	{
		String exploreName = "Explore";
		Cursor result = db.query("ExploreBusinessTable", null, "BusinessId"+" = "+businessId, null, null, null, null);
		if(result.getCount() > 0){
			result.moveToFirst();
			int exploreCatId = result.getInt(result.getColumnIndex("ExploreId"));
			Cursor result2 = db.query("ExploreTable", null, "ExploreId"+" = "+exploreCatId, null, null, null, null);
			if(result2.getCount() > 0){
				result2.moveToFirst();
				exploreName=result2.getString(result2.getColumnIndex("ExploreName"));
				result2.close();
				result2=null;
				result.close();
				result=null;
				
			}
			else
			{
				result.close();
				result=null;
			}
		}
		else
		{
			result.close();
			result=null;
		}
		return exploreName;
	}
	/**
	 * Filters getBusinessListByTypeId in memory by island; that call has already closed db before
	 * this loop runs.
	 */
	public ArrayList<BusinessTable> getBusinessListByTypeAndIslandId(int typeId, int islandId){
		
		ArrayList<BusinessTable> businessList = new ArrayList<BusinessTable>();
		ArrayList<BusinessTable> tempList = getBusinessListByTypeId(typeId);
		for(int i=0; i<tempList.size(); i++){
			
			if(tempList.get(i).getIslandId() == islandId)
				businessList.add(tempList.get(i));
		}
		
		db.close();
		return businessList;
	}
	
	/**
	 * In-memory island filter over getBusinessListByCategoryId, which closes db itself.
	 */
	public ArrayList<BusinessTable> getBusinessListByCatAndIslandId(int catId, int islandId){
		
		ArrayList<BusinessTable> businessList = new ArrayList<BusinessTable>();
		ArrayList<BusinessTable> tempList = getBusinessListByCategoryId(catId);
		for(int i=0; i<tempList.size(); i++){
			
			if(tempList.get(i).getIslandId() == islandId)
				businessList.add(tempList.get(i));
		}
		
		return businessList;
	}
	
	/**
	 * Types whose CategoryId matches; db is left open.
	 */
	public ArrayList<BusinessTypeTable> getBusinessTypeListByCategoryId(int categoryId){
		
		ArrayList<BusinessTypeTable> typeList = new ArrayList<BusinessTypeTable>();
		
		Cursor resultSet = db.query("TypeTable", null, "CategoryId"+" = "+categoryId, null, null, null, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				BusinessTypeTable temp = new BusinessTypeTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("TypeId")));
				temp.setTypeName(resultSet.getString(resultSet.getColumnIndex("TypeName")));
				temp.setCategoryId(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
				typeList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		return typeList;
	}
	
	/**
	 * All islands in stored order; db is left open.
	 */
	public ArrayList<IslandTable> getIslandList(){
		
		ArrayList<IslandTable> islandList = new ArrayList<IslandTable>();
		
		Cursor resultSet = db.query("IslanTable", null, null, null, null, null, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				IslandTable temp = new IslandTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("IslandId")));
				temp.setIslandName(resultSet.getString(resultSet.getColumnIndex("IslandName")));
				
				islandList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		return islandList;
	}
	
	/**
	 * Every event with IsExplore worked out as for businesses. The subquery matches BusinessId
	 * against the event id without checking ObjectType, so an explore row counts for both a
	 * business and an event that carry the same number. Closes db.
	 */
	public ArrayList<EventTable> getEventList(){
		
		ArrayList<EventTable> eventList = new ArrayList<EventTable>();
		String sqlQuery = "SELECT EventTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=EventTable.EventId)=1 THEN 1 ELSE 0 END) as IsExplore FROM EventTable as EventTable";
		Cursor resultSet = db.rawQuery(sqlQuery, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				EventTable temp = new EventTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("EventId")));
				temp.setAddress(resultSet.getString(resultSet.getColumnIndex("Address")));
				temp.setBusinessId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
				temp.setCategoryID(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
				temp.setCity(resultSet.getString(resultSet.getColumnIndex("City")));
				temp.setDescription(resultSet.getString(resultSet.getColumnIndex("Description")));
				temp.setEndTime(resultSet.getString(resultSet.getColumnIndex("EndTime")));
				temp.setEventName(resultSet.getString(resultSet.getColumnIndex("EventName")));
				temp.setIslandId(resultSet.getInt(resultSet.getColumnIndex("IslandId")));
				temp.setLatitude(resultSet.getString(resultSet.getColumnIndex("Latitude")));
				temp.setLongitude(resultSet.getString(resultSet.getColumnIndex("Longitude")));
				temp.setPhone(resultSet.getString(resultSet.getColumnIndex("Phone")));
				temp.setStartTime(resultSet.getString(resultSet.getColumnIndex("StartTime")));
				temp.setWebUrl(resultSet.getString(resultSet.getColumnIndex("WebUrl")));
				temp.setTotalfavourite(resultSet.getInt(resultSet.getColumnIndex("TotalFavorite")));
				temp.setExplore(resultSet.getInt(resultSet.getColumnIndex("IsExplore"))==1 ? true: false);
				eventList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		db.close();
		
		return eventList;
	}
	
	/**
	 * Same row mapping as getEventList, limited to one IslandId. Closes db.
	 */
	public ArrayList<EventTable> getEventListByIslandId(int islandId){
		
		ArrayList<EventTable> eventList = new ArrayList<EventTable>();
		String sqlQuery = "SELECT EventTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=EventTable.EventId)=1 THEN 1 ELSE 0 END) as IsExplore FROM EventTable as EventTable where EventTable.IslandId = "+islandId;
		Cursor resultSet = db.rawQuery(sqlQuery, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				EventTable temp = new EventTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("EventId")));
				temp.setAddress(resultSet.getString(resultSet.getColumnIndex("Address")));
				temp.setBusinessId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
				temp.setCategoryID(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
				temp.setCity(resultSet.getString(resultSet.getColumnIndex("City")));
				temp.setDescription(resultSet.getString(resultSet.getColumnIndex("Description")));
				temp.setEndTime(resultSet.getString(resultSet.getColumnIndex("EndTime")));
				temp.setEventName(resultSet.getString(resultSet.getColumnIndex("EventName")));
				temp.setIslandId(resultSet.getInt(resultSet.getColumnIndex("IslandId")));
				temp.setLatitude(resultSet.getString(resultSet.getColumnIndex("Latitude")));
				temp.setLongitude(resultSet.getString(resultSet.getColumnIndex("Longitude")));
				temp.setPhone(resultSet.getString(resultSet.getColumnIndex("Phone")));
				temp.setStartTime(resultSet.getString(resultSet.getColumnIndex("StartTime")));
				temp.setWebUrl(resultSet.getString(resultSet.getColumnIndex("WebUrl")));
				temp.setTotalfavourite(resultSet.getInt(resultSet.getColumnIndex("TotalFavorite")));
				temp.setExplore(resultSet.getInt(resultSet.getColumnIndex("IsExplore"))==1 ? true: false);
				eventList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		db.close();
		
		return eventList;
	}
	
	/**
	 * Events matching both CategoryId and IslandId, mapped as in getEventList. Closes db.
	 */
	public ArrayList<EventTable> getEventListByCatAndIslandId(int catId, int islandId){
		
		ArrayList<EventTable> eventList = new ArrayList<EventTable>();
		String sqlQuery = "SELECT EventTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=EventTable.EventId)=1 THEN 1 ELSE 0 END) as IsExplore FROM EventTable as EventTable where EventTable.CategoryId = "+catId+ " AND "+"EventTable.IslandId = "+islandId;
		Cursor resultSet = db.rawQuery(sqlQuery, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				EventTable temp = new EventTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("EventId")));
				temp.setAddress(resultSet.getString(resultSet.getColumnIndex("Address")));
				temp.setBusinessId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
				temp.setCategoryID(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
				temp.setCity(resultSet.getString(resultSet.getColumnIndex("City")));
				temp.setDescription(resultSet.getString(resultSet.getColumnIndex("Description")));
				temp.setEndTime(resultSet.getString(resultSet.getColumnIndex("EndTime")));
				temp.setEventName(resultSet.getString(resultSet.getColumnIndex("EventName")));
				temp.setIslandId(resultSet.getInt(resultSet.getColumnIndex("IslandId")));
				temp.setLatitude(resultSet.getString(resultSet.getColumnIndex("Latitude")));
				temp.setLongitude(resultSet.getString(resultSet.getColumnIndex("Longitude")));
				temp.setPhone(resultSet.getString(resultSet.getColumnIndex("Phone")));
				temp.setStartTime(resultSet.getString(resultSet.getColumnIndex("StartTime")));
				temp.setWebUrl(resultSet.getString(resultSet.getColumnIndex("WebUrl")));
				temp.setTotalfavourite(resultSet.getInt(resultSet.getColumnIndex("TotalFavorite")));
				temp.setExplore(resultSet.getInt(resultSet.getColumnIndex("IsExplore"))==1 ? true: false);
				eventList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		db.close();
		
		return eventList;
	}
	
	public ArrayList<EventCategoryTable> getEventCategoryList(){
		
		ArrayList<EventCategoryTable> categoryList = new ArrayList<EventCategoryTable>();
		Cursor resultSet = db.query("EventCategoryTable", null, null, null, null, null, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				EventCategoryTable temp = new EventCategoryTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("EventCategoryId")));
				temp.setEventCategoryName(resultSet.getString(resultSet.getColumnIndex("CategoryName")));
				temp.setIconUrl(resultSet.getString(resultSet.getColumnIndex("IconUrl")));
				
				categoryList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		db.close();
		
		return categoryList;
	}
	
	public ArrayList<EventTable> getEventListByCategoryId(int eventCategoryId){
		
		ArrayList<EventTable> eventList = new ArrayList<EventTable>();
		
		// a negative category id returns all events
		Cursor resultSet;
		// Zero counts as a real category id here, so only a negative value drops the filter.
		if(eventCategoryId >= 0)
		{
			String qr = "SELECT EventTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=EventTable.EventId)=1 THEN 1 ELSE 0 END) as IsExplore FROM EventTable as EventTable where EventTable.CategoryId = "+eventCategoryId;
			 resultSet = db.rawQuery(qr, null);
		}
		else 
		{
			String qr = "SELECT EventTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=EventTable.EventId)=1 THEN 1 ELSE 0 END) as IsExplore FROM EventTable as EventTable";
			 resultSet = db.rawQuery(qr, null);
		}
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				EventTable temp = new EventTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("EventId")));
				temp.setAddress(resultSet.getString(resultSet.getColumnIndex("Address")));
				temp.setBusinessId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
				temp.setCategoryID(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
				temp.setCity(resultSet.getString(resultSet.getColumnIndex("City")));
				temp.setDescription(resultSet.getString(resultSet.getColumnIndex("Description")));
				temp.setEndTime(resultSet.getString(resultSet.getColumnIndex("EndTime")));
				temp.setEventName(resultSet.getString(resultSet.getColumnIndex("EventName")));
				temp.setIslandId(resultSet.getInt(resultSet.getColumnIndex("IslandId")));
				temp.setLatitude(resultSet.getString(resultSet.getColumnIndex("Latitude")));
				temp.setLongitude(resultSet.getString(resultSet.getColumnIndex("Longitude")));
				temp.setPhone(resultSet.getString(resultSet.getColumnIndex("Phone")));
				temp.setStartTime(resultSet.getString(resultSet.getColumnIndex("StartTime")));
				temp.setWebUrl(resultSet.getString(resultSet.getColumnIndex("WebUrl")));
				temp.setTotalfavourite(resultSet.getInt(resultSet.getColumnIndex("TotalFavorite")));
				temp.setExplore(resultSet.getInt(resultSet.getColumnIndex("IsExplore"))==1 ? true: false);
				eventList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		db.close();
		
		return eventList;
	}
	
	/**
	 * Returns null when the id is not stored. For explore events the description of the first
	 * explore row replaces the event's own. db is left open.
	 */
	public EventTable getEventById(int eventid)
	{
		EventTable event = null;
		String sqlQuery = "SELECT EventTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=EventTable.EventId)=1 THEN 1 ELSE 0 END) as IsExplore FROM EventTable as EventTable where EventTable.EventId = "+eventid;
		Cursor resultSet = db.rawQuery(sqlQuery, null);
		if(resultSet.getCount() > 0){
			event = new EventTable();
			resultSet.moveToFirst();
			event.setId(resultSet.getInt(resultSet.getColumnIndex("EventId")));
			event.setAddress(resultSet.getString(resultSet.getColumnIndex("Address")));
			event.setBusinessId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
			event.setCategoryID(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
			event.setCity(resultSet.getString(resultSet.getColumnIndex("City")));
			event.setDescription(resultSet.getString(resultSet.getColumnIndex("Description")));
			event.setEndTime(resultSet.getString(resultSet.getColumnIndex("EndTime")));
			event.setEventName(resultSet.getString(resultSet.getColumnIndex("EventName")));
			event.setIslandId(resultSet.getInt(resultSet.getColumnIndex("IslandId")));
			event.setLatitude(resultSet.getString(resultSet.getColumnIndex("Latitude")));
			event.setLongitude(resultSet.getString(resultSet.getColumnIndex("Longitude")));
			event.setPhone(resultSet.getString(resultSet.getColumnIndex("Phone")));
			event.setStartTime(resultSet.getString(resultSet.getColumnIndex("StartTime")));
			event.setWebUrl(resultSet.getString(resultSet.getColumnIndex("WebUrl")));
			event.setTotalfavourite(resultSet.getInt(resultSet.getColumnIndex("TotalFavorite")));
			event.setExplore(resultSet.getInt(resultSet.getColumnIndex("IsExplore"))==1 ? true: false);
			event.setExploreName(getExploreNameByBusinessId(event.getId()));
			if(event.isExplore())
			{
				Cursor result2 = db.query("ExploreBusinessTable", null, "BusinessId"+" = "+eventid, null, null, null, null);
				if(result2.getCount() > 0){
					result2.moveToFirst();
					event.setDescription(result2.getString(result2.getColumnIndex("ExploreBusinessDesc")));
				}
			}
			
		}		
		return event;
	}
	/**
	 * Business categories in stored order; db is left open.
	 */
	public ArrayList<CategoryTable> getCategoryList(){
		
		ArrayList<CategoryTable> categoryList = new ArrayList<CategoryTable>();
		Cursor resultSet = db.query("BusinessCategoryTable", null, null, null, null, null, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				CategoryTable temp = new CategoryTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("BusinessCategoryId")));
				temp.setCategoryName(resultSet.getString(resultSet.getColumnIndex("BusinessCategoryName")));
				temp.setIcon(resultSet.getString(resultSet.getColumnIndex("IconUrl")));
				
				categoryList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		return categoryList;
	}
	
	/**
	 * A value of zero or more is matched against CategoryId, not CouponType; a negative value
	 * returns all coupons. Both are ordered by CoupnId. db is left open.
	 */
	public ArrayList<CouponTable> getCouponListByType(int couponType){
		
		ArrayList<CouponTable> couponList = new ArrayList<CouponTable>();
		Cursor resultSet;
		if(couponType < 0) 
			resultSet = db.query("CoupnTable", null, null, null, null, null, "CoupnId");
		else
			resultSet = db.query("CoupnTable", null, "CategoryId" + " = "+couponType, null, null, null, "CoupnId");
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				CouponTable temp = new CouponTable();
				temp.setAddress(resultSet.getString(resultSet.getColumnIndex("Address")));
				temp.setBusinessId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
				temp.setCity(resultSet.getString(resultSet.getColumnIndex("City")));
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("CoupnId")));
				temp.setCouponeName(resultSet.getString(resultSet.getColumnIndex("CoupnName")));
				temp.setCouponType(resultSet.getInt(resultSet.getColumnIndex("CouponType")));
				temp.setDescription(resultSet.getString(resultSet.getColumnIndex("Description")));
				temp.setIslandId(resultSet.getInt(resultSet.getColumnIndex("IslandId")));
				temp.setLatitude(resultSet.getString(resultSet.getColumnIndex("Latitude")));
				temp.setLongitude(resultSet.getString(resultSet.getColumnIndex("Longitude")));
				temp.setOffers(resultSet.getString(resultSet.getColumnIndex("Offers")));
				temp.setPhone(resultSet.getString(resultSet.getColumnIndex("Phone")));
				temp.setValidFrom(resultSet.getString(resultSet.getColumnIndex("ValidFrom")));
				temp.setValidTill(resultSet.getString(resultSet.getColumnIndex("validTill")));
				temp.setWebUrl(resultSet.getString(resultSet.getColumnIndex("WebUrl")));
				temp.setCategoryId(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
				couponList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		return couponList;
	}
	
	/**
	 * Returns an unfilled CouponTable, never null, when the id is not stored. Closes db.
	 */
	public CouponTable getCouponById(int couponId){
		
		CouponTable coupon = new CouponTable();
		Cursor resultSet = db.query("CoupnTable", null, "CoupnId" + " = "+couponId, null, null, null, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
				
			coupon.setAddress(resultSet.getString(resultSet.getColumnIndex("Address")));
			coupon.setBusinessId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
			coupon.setCity(resultSet.getString(resultSet.getColumnIndex("City")));
			coupon.setId(resultSet.getInt(resultSet.getColumnIndex("CoupnId")));
			coupon.setCouponeName(resultSet.getString(resultSet.getColumnIndex("CoupnName")));
			coupon.setCouponType(resultSet.getInt(resultSet.getColumnIndex("CouponType")));
			coupon.setDescription(resultSet.getString(resultSet.getColumnIndex("Description")));
			coupon.setIslandId(resultSet.getInt(resultSet.getColumnIndex("IslandId")));
			coupon.setLatitude(resultSet.getString(resultSet.getColumnIndex("Latitude")));
			coupon.setLongitude(resultSet.getString(resultSet.getColumnIndex("Longitude")));
			coupon.setOffers(resultSet.getString(resultSet.getColumnIndex("Offers")));
			coupon.setPhone(resultSet.getString(resultSet.getColumnIndex("Phone")));
			coupon.setValidFrom(resultSet.getString(resultSet.getColumnIndex("ValidFrom")));
			coupon.setValidTill(resultSet.getString(resultSet.getColumnIndex("validTill")));
			coupon.setWebUrl(resultSet.getString(resultSet.getColumnIndex("WebUrl")));
			coupon.setCategoryId(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
			
		}
		
		db.close();
		
		return coupon;
	}
	
	/**
	 * Resolves each saved CouponId against CoupnTable; saved ids with no matching coupon are
	 * skipped, and a coupon saved twice is listed twice. db is left open.
	 */
	public ArrayList<CouponTable> getMyCouponList(){
		
		ArrayList<CouponTable> couponList = new ArrayList<CouponTable>();
		
		Cursor resultSet = db.query("MyCouponTable", null, null, null, null, null, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				int couponId = resultSet.getInt(resultSet.getColumnIndex("CouponId"));
				
				Cursor result = db.query("CoupnTable", null, "CoupnId" + " = "+couponId, null, null, null, null);
				if(result.getCount() > 0){
					
					result.moveToFirst();
					CouponTable temp = new CouponTable();
					temp.setAddress(result.getString(result.getColumnIndex("Address")));
					temp.setBusinessId(result.getInt(result.getColumnIndex("BusinessId")));
					temp.setCity(result.getString(result.getColumnIndex("City")));
					temp.setId(result.getInt(result.getColumnIndex("CoupnId")));
					temp.setCouponeName(result.getString(result.getColumnIndex("CoupnName")));
					temp.setCouponType(result.getInt(result.getColumnIndex("CouponType")));
					temp.setDescription(result.getString(result.getColumnIndex("Description")));
					temp.setIslandId(result.getInt(result.getColumnIndex("IslandId")));
					temp.setLatitude(result.getString(result.getColumnIndex("Latitude")));
					temp.setLongitude(result.getString(result.getColumnIndex("Longitude")));
					temp.setOffers(result.getString(result.getColumnIndex("Offers")));
					temp.setPhone(result.getString(result.getColumnIndex("Phone")));
					temp.setValidFrom(result.getString(result.getColumnIndex("ValidFrom")));
					temp.setValidTill(result.getString(result.getColumnIndex("validTill")));
					temp.setWebUrl(result.getString(result.getColumnIndex("WebUrl")));
					temp.setCategoryId(result.getInt(result.getColumnIndex("CategoryId")));
					couponList.add(temp);
				}
			}while(resultSet.moveToNext());
		}
		
		return couponList;
	}
	
	/**
	 * When the id is not stored, returns an island with id -1 and an empty name instead of null.
	 * db is left open.
	 */
	public IslandTable getIslandById(int islandId){
		
		
		IslandTable island = new IslandTable();
		
		Cursor result = db.query("IslanTable", null, "IslandId" + " = "+islandId, null, null, null, null);
		
		if(result.getCount() > 0){
			
			result.moveToFirst();
			island.setId(result.getInt(result.getColumnIndex("IslandId")));
			island.setIslandName(result.getString(result.getColumnIndex("IslandName")));
		}
		else{
			
			island.setId(-1);
			island.setIslandName("");
		}
		
		return island;
	}
	
	/**
	 * True when any saved row has this CouponId, whichever UserId it has.
	 */
	public boolean checkIfMyCoupon(int couponId){
		
		Cursor resultSet = db.query("MyCouponTable", null, "CouponId" + " = "+couponId, null, null, null, null);
		boolean found = resultSet.getCount() > 0;
		resultSet.close();
		return found;
	}
	
	/**
	 * Adds a saved coupon row. MyCouponId is not written and stays NULL, as this table has no
	 * rowid alias. db stays open.
	 */
	public void addToMyCoupon(int couponId, String userId){
		
		ContentValues row = new ContentValues();
		row.put("CouponId", couponId);
		row.put("UserId", userId);
		
		db.insert("MyCouponTable", null, row);
	}
	
	/**
	 * Deletes every saved row for couponId, whichever UserId it has.
	 */
	public void removeFromMyCoupon(int couponId, String userId){
		
		db.delete("MyCouponTable", "CouponId"+" = "+couponId, null);
	}
	
	/**
	 * Itinerary rows with a display name filled in: a business gives its name, category and first
	 * type id, an event only its name. Rows whose object is missing keep no name. db is left open.
	 */
	public ArrayList<ItineraryTable> getItineraryList(){
		
		ArrayList<ItineraryTable> itineraryList = new ArrayList<ItineraryTable>();
		Cursor resultSet = db.query("ItineraryTable", null, null, null, null, null, null);
	
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				ItineraryTable temp = new ItineraryTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("ItineraryId")));
				temp.setObjectId(resultSet.getInt(resultSet.getColumnIndex("ObjectId")));
				temp.setObjectTypeId(resultSet.getInt(resultSet.getColumnIndex("ObjectTypeId")));
				temp.setUserId(resultSet.getInt(resultSet.getColumnIndex("UserId")));
				
				if(temp.getObjectTypeId() == 1){
					
					Cursor result = db.query("BusinessTable", new String[]{"BusinessName", "CategoryId"}, "BusinessId" + " = "+temp.getObjectId(), null, null, null, null);
					if(result.getCount() > 0){
						
						result.moveToFirst();
						temp.setItineraryName(result.getString(result.getColumnIndex("BusinessName")));
						temp.setCatId(result.getInt(result.getColumnIndex("CategoryId")));
					}
					
					// Takes the first type link for the business; unlike the other type lookups
					// this one does not filter on OjectTypeId.
					result = db.query("BusinessCateoryTypeTable", new String[]{"CategoryTypeId"}, "ObjectId" + " = "+temp.getObjectId(), null, null, null, null);
					if(result.getCount() > 0){
						
						result.moveToFirst();
						temp.setCatTypeId(result.getInt(result.getColumnIndex("CategoryTypeId")));
					}
					
				}else if(temp.getObjectTypeId() == 2){
					
					Cursor result = db.query("EventTable", new String[]{"EventName"}, "EventId" + " = "+temp.getObjectId(), null, null, null, null);
					if(result.getCount() > 0){
						
						result.moveToFirst();
						temp.setItineraryName(result.getString(result.getColumnIndex("EventName")));
					}
				}
				
				itineraryList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		return itineraryList;
	}
	
	/**
	 * Suggested itinerary categories in stored order; db is left open.
	 */
	public ArrayList<SuggestedItineraryTable> getSuggestedItineraryCatList(){
		
		ArrayList<SuggestedItineraryTable> suggestedCatList = new ArrayList<SuggestedItineraryTable>();
		Cursor resultSet = db.query("SuggestedItineraryTalbe", null, null, null, null, null, null);
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				SuggestedItineraryTable temp = new SuggestedItineraryTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("SuggestedItineraryId")));
				temp.setSuggestedItineraryName(resultSet.getString(resultSet.getColumnIndex("SuggestedItineraryName")));
				suggestedCatList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		return suggestedCatList;
	}
	
	/**
	 * Items of one suggested itinerary, named from BusinessTable or EventTable in the same way as
	 * getItineraryList. db is left open.
	 */
	public ArrayList<SuggestedItineraryItemsTable> getSuggestedItineraryListByCatId(int catId){
		
		ArrayList<SuggestedItineraryItemsTable> suggestedItineraryList = new ArrayList<SuggestedItineraryItemsTable>();
		Cursor resultSet = db.query("SuggestedItineraryTablesTable", null, "SuggestedItineraryId" + " = "+catId, null, null, null, null);
	
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				SuggestedItineraryItemsTable temp = new SuggestedItineraryItemsTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("SuggestedItineraryItemsId")));
				temp.setSuggestedItineraryId(resultSet.getInt(resultSet.getColumnIndex("SuggestedItineraryId")));
				temp.setObjectId(resultSet.getInt(resultSet.getColumnIndex("ObjectId")));
				temp.setObjectTypeId(resultSet.getInt(resultSet.getColumnIndex("ObjectTypeId")));
				
				if(temp.getObjectTypeId() == 1){
					
					Cursor result = db.query("BusinessTable", new String[]{"BusinessName", "CategoryId"}, "BusinessId" + " = "+temp.getObjectId(), null, null, null, null);
					if(result.getCount() > 0){
						
						result.moveToFirst();
						temp.setItineraryName(result.getString(result.getColumnIndex("BusinessName")));
						temp.setCategoryId(result.getInt(result.getColumnIndex("CategoryId")));
					}
					
					result = db.query("BusinessCateoryTypeTable", new String[]{"CategoryTypeId"}, "ObjectId" + " = "+temp.getObjectId(), null, null, null, null);
					if(result.getCount() > 0){
						
						result.moveToFirst();
						temp.setCategoryTypeId(result.getInt(result.getColumnIndex("CategoryTypeId")));
					}
					
				}else if(temp.getObjectTypeId() == 2){
					
					Cursor result = db.query("EventTable", new String[]{"EventName"}, "EventId" + " = "+temp.getObjectId(), null, null, null, null);
					if(result.getCount() > 0){
						
						result.moveToFirst();
						temp.setItineraryName(result.getString(result.getColumnIndex("EventName")));
					}
				}
				
				suggestedItineraryList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		return suggestedItineraryList;
	}
	
	/**
	 * Favourite rows with id, object id and user id; ObjectType is not copied into the result. db
	 * is left open.
	 */
	public ArrayList<MyFavoriteBusinessTable> getMyFavoriteList(){
		
		ArrayList<MyFavoriteBusinessTable> myFavoriteBusinessList = new ArrayList<MyFavoriteBusinessTable>();
		
		Cursor resultSet = db.query("FavoriteTable", null, null, null, null, null, null);
		
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
					
				MyFavoriteBusinessTable temp = new MyFavoriteBusinessTable();
				temp.setId(resultSet.getInt(resultSet.getColumnIndex("FavoriteId")));
				temp.setItemId(resultSet.getInt(resultSet.getColumnIndex("ObjectId")));
				temp.setUserId(resultSet.getInt(resultSet.getColumnIndex("UserId")));
				
				myFavoriteBusinessList.add(temp);
			}while(resultSet.moveToNext());
		}
		
		return myFavoriteBusinessList;
	}
		
	/**
	 * True when any favourite row matches this object id and type, whichever user stored it.
	 */
	public boolean isMyFavorite(int objectId, int objectType){
		
		Cursor result = db.query("FavoriteTable", null, "ObjectId" + " = "+objectId + " AND "+ "ObjectType"+" = "+objectType, null, null, null, null);
		boolean found = result.getCount() > 0;
		result.close();
		
		return found;
	}
	
	/**
	 * Deletes the favourite rows for this object and type, prints how many were removed and closes
	 * db. The first parameter is matched against ObjectId for events as well.
	 */
	public void removeMyFavorite(int businessId,int objectType){
		int row=	db.delete("FavoriteTable", "ObjectId"+" = "+businessId + " AND "+ "ObjectType"+" = "+objectType, null);
		System.out.println(String.valueOf(row));
		db.close();
	}
	
	/**
	 * FavoriteId is left out, so SQLite assigns the next rowid. Closes db.
	 */
	public void addToMyFavorite(int businessId, String userId,int objectType){
		
		ContentValues row = new ContentValues();
		row.put("ObjectId", businessId);
		row.put("UserId", userId);
		row.put("ObjectType", objectType);
		
		db.insert("FavoriteTable", null, row);
		db.close();
	}
	/**
	 * Writes the new total into the row of the matching table, using each table's own spelling of
	 * the count column. Any objectType other than 1 or 2 updates nothing but still closes db.
	 */
	public void updateFavoriteCount(int objectId , int favCount, int objectType){
		
		ContentValues row = new ContentValues();
		if(objectType == 1){
			row.put("TotalFavourite", favCount);
			int updateCount = db.update("BusinessTable", row, "BusinessId"+" = "+objectId, null);
			System.out.println("Fav updated: "+updateCount);
		}else if(objectType == 2){
			row.put("TotalFavorite", favCount);
			int updateCount = db.update("EventTable", row, "EventId"+" = "+objectId, null);
			System.out.println("Fav updated: "+updateCount);
		}
		db.close();
	}
	
	/**
	 * True when any itinerary row matches this object id and type; db stays open.
	 */
	public boolean isMyItinerary(int objectId, int objectTypeId)
	{
           Cursor result = db.query("ItineraryTable", null, "ObjectId" + " = "+objectId + " AND "+ "ObjectTypeId"+" = "+objectTypeId, null, null, null, null);
           boolean found = result.getCount() > 0;
           result.close();
           return found;
	}
	
	/**
	 * ItineraryId is not written and stays NULL, as ItineraryTable has no rowid alias. Closes db.
	 */
	public void addToMyItinerary(int objectId, String userId,int objectType){
		
		ContentValues row = new ContentValues();
		row.put("ObjectId", objectId);
		row.put("UserId", userId);
		row.put("ObjectTypeId", objectType);
		
		db.insert("ItineraryTable", null, row);
		db.close();
	}
	
/**
 * Deletes the itinerary rows with this ObjectId and object type (1 business, 2 event). Closes db.
 */
public void removeFromItinerary(int businessId, int objectType){
		
		deleteConditionalDataForTable2("ItineraryTable", "ObjectId", String.valueOf(businessId), "ObjectTypeId", String.valueOf(objectType));
		db.close();
	}

/**
 * Turns slides into ImageTable items: the slide id becomes the image id and the slide's object id
 * goes in BusinessId. Type "business", trimmed and ignoring case, gives object type 1 and any
 * other text gives 2; a NULL Type throws. Closes db.
 */
public ArrayList<ImageTable> getSlideImageList(){
	
	ArrayList<ImageTable> imageList = new ArrayList<ImageTable>();
	Cursor resultSet = db.query("SlideTable", null, null, null, null, null, null);
	
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		do{
			
			ImageTable temp = new ImageTable();
			
			SlideTable slide = new SlideTable();
			
			slide.setId(resultSet.getInt(resultSet.getColumnIndex("SlideId")));
			slide.setType(resultSet.getString(resultSet.getColumnIndex("Type")));
			slide.setObjectID(resultSet.getInt(resultSet.getColumnIndex("ObjectId")));
			slide.setImage(resultSet.getString(resultSet.getColumnIndex("ImageUrl")));
			
			temp.setId(slide.getId());
			temp.setBusinessId(slide.getObjectID());
			temp.setImageUrl(slide.getImage());
			
			if(slide.getType().trim().equalsIgnoreCase("business"))
				temp.setObjectTypeId(1);
			else
				temp.setObjectTypeId(2);
			
			imageList.add(temp);
		}while(resultSet.moveToNext());
	}
	
	db.close();
	
	return imageList;
}

/**
 * Builds one list from two sources: first the names of the features linked to the object in
 * FeatureListTable, skipping ids missing from FeaturesTable, then the stored price and hour
 * values. Closes db.
 */
public ArrayList<FeatureInfoTable> getFeatureInfoByBusinessId(int objectId, int objectType){
	
	ArrayList<FeatureInfoTable> featureList = new ArrayList<FeatureInfoTable>();
	
	Cursor resultSet = db.query("FeatureListTable", new String[]{"FeatureId"}, "ObjectId" + " = "+objectId + " and "+"ObjectType"+" = "+objectType, null, null, null, null);
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		do{
			
			FeatureInfoTable temp = new FeatureInfoTable();
			int featureId = resultSet.getInt(resultSet.getColumnIndex("FeatureId"));
			Cursor result = db.query("FeaturesTable", null, "FeatureId" + " = "+featureId, null, null, null, null);
			
			if(result.getCount() > 0){
				
				result.moveToFirst();
				temp.setValue(result.getString(result.getColumnIndex("FeatureName")));
				temp.setObjectId(objectId);
				temp.setObjectType(objectType);

				featureList.add(temp);
			}
			result.close();
		}while(resultSet.moveToNext());
	}
	resultSet.close();
	
	// The same cursor variable is reused for the stored values, since the feature id cursor has
	// been read to the end and closed.
	resultSet = db.query("FeatureInfoTable", null, "ObjectId" + " = "+objectId + " and "+"ObjectType"+" = "+objectType, null, null, null, null);
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		do{
			
			String str = resultSet.getString(resultSet.getColumnIndex("FeatureValue"));
			
			FeatureInfoTable temp = new FeatureInfoTable();
			
				temp.setObjectId(objectId);
				temp.setObjectType(objectType);
				// comma-separated values are shown one per line
				StringBuilder sbHour = new StringBuilder();
				// Splitting "Mon-Fri 9-5, Sat 10-2" gives two parts, trimmed and joined by a line
				// break as "Mon-Fri 9-5" then "Sat 10-2"; a value with no comma passes through
				// trimmed. A NULL FeatureValue would throw here.
				String[] fLst = str.split(",");
				for (int i = 0; i < fLst.length; i++) {
					sbHour.append(fLst[i].trim());
					if (i < fLst.length - 1) {
						sbHour.append("\n");
					}
				}

				temp.setValue(sbHour.toString());
				featureList.add(temp);
		}while(resultSet.moveToNext());
	}
	resultSet.close();
	
	db.close();
	
	return featureList;
}

/**
 * All features with their ids and names. Closes db.
 */
public ArrayList<FeaturesTable> getFeatureInfoList(){
	
	ArrayList<FeaturesTable> featureInfoList = new ArrayList<FeaturesTable>();
	
	Cursor resultSet = db.query("FeaturesTable", null, null, null, null, null, null);
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		do{
			
			FeaturesTable temp = new FeaturesTable();
			temp.setId(resultSet.getInt(resultSet.getColumnIndex("FeatureId")));
			temp.setFeatureName(resultSet.getString(resultSet.getColumnIndex("FeatureName")));
			
			featureInfoList.add(temp);
		}while(resultSet.moveToNext());
	}
	
	db.close();
	
	return featureInfoList;
}

/**
 * Type ids of one business, filtered on OjectTypeId 1. Unlike getTypeListByBusinessId it leaves db
 * open, which is why the map and explore loops call this one.
 */
public ArrayList<CategoryTypeId> getTypeIdsForBusiness(int businessId){
	
	ArrayList<CategoryTypeId> typeIds = new ArrayList<CategoryTypeId>();
	Cursor result = db.query("BusinessCateoryTypeTable", null, "ObjectId"+" = "+businessId + " AND "+"OjectTypeId"+" = 1", null, null, null, null);
	if(result.getCount() > 0){
		
		result.moveToFirst();
		do{
			
			CategoryTypeId tempTypeId = new CategoryTypeId();
			tempTypeId.setId(result.getString(result.getColumnIndex("CategoryTypeId")));
			typeIds.add(tempTypeId);
		}while(result.moveToNext());
	}
	result.close();
	result=null;
	return typeIds;
}

/**
 * Markers for every business, with type ids and explore flag, followed by every event with its
 * explore flag. Closes db.
 */
public ArrayList<MapObject> getMapObject(){
	
	ArrayList<MapObject> mapObjectList = new ArrayList<MapObject>();
	String sqlQuery = "SELECT BusinessTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=BusinessTable.BusinessId)=1 THEN 1 ELSE 0 END) as IsExplore FROM BusinessTable as BusinessTable";
	Cursor resultSet = db.rawQuery(sqlQuery, null);
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		do{
			
			MapObject temp = new MapObject();
			temp.setObjectId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
			temp.setObjectName(resultSet.getString(resultSet.getColumnIndex("BusinessName")));
			temp.setLatitude(resultSet.getDouble(resultSet.getColumnIndex("Latitude")));
			temp.setLongitude(resultSet.getDouble(resultSet.getColumnIndex("Longitude")));
			temp.setCategoryId(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
			temp.setObjectTypeId(1);
			temp.setTypeIds(getTypeIdsForBusiness(temp.getObjectId()));
			temp.setExplore(resultSet.getInt(resultSet.getColumnIndex("IsExplore"))==1 ? true : false);
			
			mapObjectList.add(temp);
		}while(resultSet.moveToNext());
	}
	sqlQuery = "SELECT EventTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=EventTable.EventId)=1 THEN 1 ELSE 0 END) as IsExplore FROM EventTable as EventTable";
	Cursor result = db.rawQuery(sqlQuery, null);
	
	if(result.getCount() > 0){
		
		result.moveToFirst();
		do{
			
			MapObject temp = new MapObject();
			temp.setObjectId(result.getInt(result.getColumnIndex("EventId")));
			temp.setObjectName(result.getString(result.getColumnIndex("EventName")));
			temp.setLatitude(result.getDouble(result.getColumnIndex("Latitude")));
			temp.setLongitude(result.getDouble(result.getColumnIndex("Longitude")));
			temp.setCategoryId(result.getInt(result.getColumnIndex("CategoryId")));
			temp.setExplore(result.getInt(result.getColumnIndex("IsExplore"))==1 ? true : false);
			temp.setObjectTypeId(2);
			
			mapObjectList.add(temp);
		}while(result.moveToNext());
	}
	
	db.close();
	
	return mapObjectList;
}
/**
 * Markers for every event only, mapped as in getMapObject. Closes db.
 */
public ArrayList<MapObject> getAllMapEventObject(){
	
	ArrayList<MapObject> mapObjectList = new ArrayList<MapObject>();
	String sqlQuery = "SELECT EventTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=EventTable.EventId)=1 THEN 1 ELSE 0 END) as IsExplore FROM EventTable as EventTable";
	Cursor resultSet = db.rawQuery(sqlQuery, null);
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		do{
			
			MapObject temp = new MapObject();
			temp.setObjectId(resultSet.getInt(resultSet.getColumnIndex("EventId")));
			temp.setObjectName(resultSet.getString(resultSet.getColumnIndex("EventName")));
			temp.setLatitude(resultSet.getDouble(resultSet.getColumnIndex("Latitude")));
			temp.setLongitude(resultSet.getDouble(resultSet.getColumnIndex("Longitude")));
			temp.setCategoryId(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
			temp.setExplore(resultSet.getInt(resultSet.getColumnIndex("IsExplore"))==1 ? true : false);
			temp.setObjectTypeId(2);
			
			mapObjectList.add(temp);
		}while(resultSet.moveToNext());
	}
	resultSet.close();
	resultSet=null;
	db.close();
	
	return mapObjectList;
}

/**
 * Businesses of one category only; no events are added. Closes db.
 */
public ArrayList<MapObject> getMapObjectListByCatId(int catId){
	
	ArrayList<MapObject> mapObjectList = new ArrayList<MapObject>();
	String sqlQuery = "SELECT BusinessTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=BusinessTable.BusinessId)=1 THEN 1 ELSE 0 END) as IsExplore FROM BusinessTable as BusinessTable where BusinessTable.CategoryId = "+catId;
	Cursor resultSet = db.rawQuery(sqlQuery, null);
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		do{
			
			MapObject temp = new MapObject();
			temp.setObjectId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
			temp.setObjectName(resultSet.getString(resultSet.getColumnIndex("BusinessName")));
			temp.setLatitude(resultSet.getDouble(resultSet.getColumnIndex("Latitude")));
			temp.setLongitude(resultSet.getDouble(resultSet.getColumnIndex("Longitude")));
			temp.setCategoryId(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
			temp.setObjectTypeId(1);
			temp.setTypeIds(getTypeIdsForBusiness(temp.getObjectId()));
			temp.setExplore(resultSet.getInt(resultSet.getColumnIndex("IsExplore"))==1 ? true : false);
			
			mapObjectList.add(temp);
		}while(resultSet.moveToNext());
	}
	
	db.close();
	
	return mapObjectList;
}

/**
 * Businesses, then events, on one island. The event markers get no CategoryId here, unlike the
 * other event marker reads. Closes db.
 */
public ArrayList<MapObject> getMapObjectListByIslandId(int islandId){
	
	ArrayList<MapObject> mapObjectList = new ArrayList<MapObject>();
	String sqlQuery = "SELECT BusinessTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=BusinessTable.BusinessId)=1 THEN 1 ELSE 0 END) as IsExplore FROM BusinessTable as BusinessTable where BusinessTable.IslandId = "+islandId;
	Cursor resultSet = db.rawQuery(sqlQuery, null);
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		do{
			
			MapObject temp = new MapObject();
			temp.setObjectId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
			temp.setObjectName(resultSet.getString(resultSet.getColumnIndex("BusinessName")));
			temp.setLatitude(resultSet.getDouble(resultSet.getColumnIndex("Latitude")));
			temp.setLongitude(resultSet.getDouble(resultSet.getColumnIndex("Longitude")));
			temp.setCategoryId(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
			temp.setObjectTypeId(1);
			temp.setTypeIds(getTypeIdsForBusiness(temp.getObjectId()));
			temp.setExplore(resultSet.getInt(resultSet.getColumnIndex("IsExplore"))==1 ? true : false);
			
			mapObjectList.add(temp);
		}while(resultSet.moveToNext());
	}
	resultSet.close();
	// resultSet was closed above, so the variable is reused for the event query.
	sqlQuery = "SELECT EventTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=EventTable.EventId)=1 THEN 1 ELSE 0 END) as IsExplore FROM EventTable as EventTable where EventTable.IslandId = "+islandId;
	resultSet = db.rawQuery(sqlQuery, null);
	
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		do{
			
			MapObject temp = new MapObject();
			temp.setObjectId(resultSet.getInt(resultSet.getColumnIndex("EventId")));
			temp.setObjectName(resultSet.getString(resultSet.getColumnIndex("EventName")));
			temp.setLatitude(resultSet.getDouble(resultSet.getColumnIndex("Latitude")));
			temp.setLongitude(resultSet.getDouble(resultSet.getColumnIndex("Longitude")));
			temp.setObjectTypeId(2);
			temp.setExplore(resultSet.getInt(resultSet.getColumnIndex("IsExplore"))==1 ? true : false);
			mapObjectList.add(temp);
		}while(resultSet.moveToNext());
	}
	resultSet.close();
	resultSet=null;
	db.close();
	
	return mapObjectList;
}

/**
 * Event markers on one island, with category and explore flag. Closes db.
 */
public ArrayList<MapObject> getMapEventObjectbyIslandId(int islandId){
	
	ArrayList<MapObject> mapObjectList = new ArrayList<MapObject>();
	String sqlQuery = "SELECT EventTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=EventTable.EventId)=1 THEN 1 ELSE 0 END) as IsExplore FROM EventTable as EventTable where EventTable.IslandId = "+islandId;
	Cursor resultSet = db.rawQuery(sqlQuery, null);
      
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		do{
			
			MapObject temp = new MapObject();
			temp.setObjectId(resultSet.getInt(resultSet.getColumnIndex("EventId")));
			temp.setObjectName(resultSet.getString(resultSet.getColumnIndex("EventName")));
			temp.setLatitude(resultSet.getDouble(resultSet.getColumnIndex("Latitude")));
			temp.setLongitude(resultSet.getDouble(resultSet.getColumnIndex("Longitude")));
			temp.setCategoryId(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
			temp.setExplore(resultSet.getInt(resultSet.getColumnIndex("IsExplore"))==1 ? true : false);
			temp.setObjectTypeId(2);
			
			mapObjectList.add(temp);
		}while(resultSet.moveToNext());
	}
	resultSet.close();
	resultSet=null;
	db.close();
	
	return mapObjectList;
}

/**
 * Despite its name, catId is matched against CategoryId together with IslandId, and only
 * businesses are returned. Closes db.
 */
public ArrayList<MapObject> getMapObjectListByIslandAndTypeId(int islandId, int catId){
	
	ArrayList<MapObject> mapObjectList = new ArrayList<MapObject>();
	String sqlQuery = "SELECT BusinessTable.*,(case when (select count(*) from ExploreBusinessTable where BusinessId=BusinessTable.BusinessId)=1 THEN 1 ELSE 0 END) as IsExplore FROM BusinessTable as BusinessTable where BusinessTable.CategoryId = "+catId+ " and "+"BusinessTable.IslandId = "+islandId;
	Cursor resultSet = db.rawQuery(sqlQuery, null);
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		do{
			
			MapObject temp = new MapObject();
			temp.setObjectId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
			temp.setObjectName(resultSet.getString(resultSet.getColumnIndex("BusinessName")));
			temp.setLatitude(resultSet.getDouble(resultSet.getColumnIndex("Latitude")));
			temp.setLongitude(resultSet.getDouble(resultSet.getColumnIndex("Longitude")));
			temp.setCategoryId(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
			temp.setObjectTypeId(1);
			temp.setTypeIds(getTypeIdsForBusiness(temp.getObjectId()));
			temp.setExplore(resultSet.getInt(resultSet.getColumnIndex("IsExplore"))==1 ? true : false);
			mapObjectList.add(temp);
		}while(resultSet.moveToNext());
	}
	
	db.close();
	
	return mapObjectList;
}

/**
 * Markers for objects that have any of the given feature ids, optionally limited by island and
 * category. featureIds must not be null; an empty array gives an empty list. The markers carry no
 * type ids or explore flag. db is left open.
 */
public ArrayList<MapObject> getMapObjectListByInfoList(String[] featureIds, int islandId, int catId){
	
	ArrayList<MapObject> mapObjectList = new ArrayList<MapObject>();
	
	if(featureIds.length > 0){
		
		// For featureIds {"3", "7"} this builds " IN ('3', '7' ) ", giving the clause FeatureId IN
		// ('3', '7' ), with the ids quoted as text.
		StringBuilder builder = new StringBuilder(" IN (");
		for(int i=0; i<featureIds.length; i++){
			
			builder.append("'");
			builder.append(featureIds[i]);
			builder.append("'");
			if(i < featureIds.length - 1)
				builder.append(", ");
		}
		builder.append(" ) ");
		
		// groupBy ObjectId and ObjectType returns one row per object however many of the requested
		// features it has, so matching any one feature is enough.
		Cursor resultSet = db.query("FeatureListTable", null, "FeatureId"+builder.toString(), null, "ObjectId, ObjectType", null, null);
	
		if(resultSet.getCount() > 0){
			
			resultSet.moveToFirst();
			do{
				
				int objId = resultSet.getInt(resultSet.getColumnIndex("ObjectId"));
				int objectType = resultSet.getInt(resultSet.getColumnIndex("ObjectType"));
				
				if(objectType == 1){
					
					String whereBlock = "BusinessId" + " = "+objId;
					// A zero or negative islandId or catId adds no filter, so 0 means any island
					// or any category.
					if(islandId > 0)
						whereBlock += " AND " + "IslandId" + " = "+islandId;
					if(catId > 0)
						whereBlock += " AND " + "CategoryId" + " = "+catId;
					
					Cursor result = db.query("BusinessTable", new String[]{"BusinessId", "BusinessName", "Latitude", "Longitude", "CategoryId"}, whereBlock, null, null, null, null);
			
					if(result.getCount() > 0){
						
						result.moveToFirst();
						MapObject temp = new MapObject();
						temp.setObjectId(result.getInt(result.getColumnIndex("BusinessId")));
						temp.setObjectName(result.getString(result.getColumnIndex("BusinessName")));
						temp.setLatitude(result.getDouble(result.getColumnIndex("Latitude")));
						temp.setLongitude(result.getDouble(result.getColumnIndex("Longitude")));
						temp.setCategoryId(result.getInt(result.getColumnIndex("CategoryId")));
						temp.setObjectTypeId(1);
						
						mapObjectList.add(temp);
					}
				}else if(objectType == 2){
					
					// Same filter construction for events, checked against EventTable's own
					// IslandId and CategoryId.
					String whereBlock = "EventId" + " = "+objId;
					if(islandId > 0)
						whereBlock += " AND " + "IslandId" + " = "+islandId;
					if(catId > 0)
						whereBlock += " AND " + "CategoryId" + " = "+catId;
					
					Cursor result = db.query("EventTable", new String[]{"EventId", "EventName", "Latitude", "Longitude", "CategoryId"}, whereBlock, null, null, null, null);
			
					if(result.getCount() > 0){
						
						result.moveToFirst();
						MapObject temp = new MapObject();
						temp.setObjectId(result.getInt(result.getColumnIndex("EventId")));
						temp.setObjectName(result.getString(result.getColumnIndex("EventName")));
						temp.setLatitude(result.getDouble(result.getColumnIndex("Latitude")));
						temp.setLongitude(result.getDouble(result.getColumnIndex("Longitude")));
						temp.setCategoryId(result.getInt(result.getColumnIndex("CategoryId")));
						temp.setObjectTypeId(2);
						
						mapObjectList.add(temp);
					}
				}
			}while(resultSet.moveToNext());
		}
	}
	
	return mapObjectList;
}
/**
 * Returns the business's IconUrl, or an empty string when the id is not stored; a NULL column
 * comes back as null. Closes db.
 */
public String getBusinessIconByBusinessId(int businessId)
{
	String iconUrl="";

	Cursor resultSet = db.query("BusinessTable", new String[]{"IconUrl"},"BusinessId" + " = "+businessId, null, null, null, null);
	if(resultSet.getCount()>0)
	{
		resultSet.moveToFirst();
		iconUrl= resultSet.getString(resultSet.getColumnIndex("IconUrl"));
	}
	db.close();
	return iconUrl;
}

/**
 * Always returns three lists, empty ones included, so callers can index them by position.
 */
public ArrayList<ArrayList<SearchItem>> getSearchList(String keyWord){
	
	ArrayList<ArrayList<SearchItem>> searchList = new ArrayList<ArrayList<SearchItem>>();
	
	// results: [0] businesses, [1] coupons, [2] events
	Cursor resultSet = db.query("BusinessTable", new String[]{"BusinessId", "BusinessName", "CategoryId"}, "BusinessName" + " LIKE ?", new String[]{"%"+keyWord+"%"}, null, null, null);
	ArrayList<SearchItem> searchResult = new ArrayList<SearchItem>();
	
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		do{
			
			SearchItem temp = new SearchItem();
			temp.setItemId(resultSet.getInt(resultSet.getColumnIndex("BusinessId")));
			temp.setItemText(resultSet.getString(resultSet.getColumnIndex("BusinessName")));
			temp.setCategoryId(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
			// Each matched business gets its type ids, filtered on OjectTypeId 1.
			Cursor result = db.query("BusinessCateoryTypeTable", null, "ObjectId"+" = "+temp.getItemId() + " AND "+"OjectTypeId"+" = 1", null, null, null, null);
			
			ArrayList<CategoryTypeId> typeIdList = new ArrayList<CategoryTypeId>();
			if(result.getCount() > 0){
				
				result.moveToFirst();
				do{
					
					CategoryTypeId tempTypeId = new CategoryTypeId();
					tempTypeId.setId(result.getString(result.getColumnIndex("CategoryTypeId")));
					typeIdList.add(tempTypeId);
				}while(result.moveToNext());
			}
			
			temp.setTypeList(typeIdList);
			temp.setItemType(1);
			
			searchResult.add(temp);
		}while(resultSet.moveToNext());
	}
	
	searchList.add(searchResult);
	
	resultSet = db.query("CoupnTable", new String[]{"CoupnId", "CoupnName", "CategoryId", "BusinessId"}, "CoupnName" + " LIKE ?", new String[]{"%"+keyWord+"%"}, null, null, null);
	ArrayList<SearchItem> searchResult1 = new ArrayList<SearchItem>();
	
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		do{
			
			SearchItem temp = new SearchItem();
			temp.setItemId(resultSet.getInt(resultSet.getColumnIndex("CoupnId")));
			temp.setItemText(resultSet.getString(resultSet.getColumnIndex("CoupnName")));
			temp.setCategoryId(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
			int businessId = resultSet.getInt(resultSet.getColumnIndex("BusinessId"));
			
			// A coupon takes the type ids of the business it belongs to, found through its
			// BusinessId.
			Cursor result = db.query("BusinessCateoryTypeTable", null, "ObjectId"+" = "+businessId + " AND "+"OjectTypeId"+" = 1", null, null, null, null);
			
			ArrayList<CategoryTypeId> typeIdList = new ArrayList<CategoryTypeId>();
			if(result.getCount() > 0){
				
				result.moveToFirst();
				do{
					
					CategoryTypeId tempTypeId = new CategoryTypeId();
					tempTypeId.setId(result.getString(result.getColumnIndex("CategoryTypeId")));
					typeIdList.add(tempTypeId);
				}while(result.moveToNext());
			}
			
			temp.setTypeList(typeIdList);
			// Coupons get item type 3, businesses 1 and events 2, which is how callers tell the
			// results apart.
			temp.setItemType(3);
			
			searchResult1.add(temp);
		}while(resultSet.moveToNext());
	}
	
	searchList.add(searchResult1);
	
	// Events get no type ids, only their category.
	resultSet = db.query("EventTable", new String[]{"EventId", "EventName", "CategoryId"}, "EventName" + " LIKE ?", new String[]{"%"+keyWord+"%"}, null, null, null);
	ArrayList<SearchItem> searchResult2 = new ArrayList<SearchItem>();
	
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		do{
			
			SearchItem temp = new SearchItem();
			temp.setItemId(resultSet.getInt(resultSet.getColumnIndex("EventId")));
			temp.setItemText(resultSet.getString(resultSet.getColumnIndex("EventName")));
			temp.setCategoryId(resultSet.getInt(resultSet.getColumnIndex("CategoryId")));
			temp.setItemType(2);
			
			searchResult2.add(temp);
		}while(resultSet.moveToNext());
	}
	
	searchList.add(searchResult2);
	
	db.close();
	
	return searchList;
}

/**
 * Returns an unfilled CategoryTable, never null, when the id is not stored. Closes db.
 */
public CategoryTable getCategoryById(int categoryId){
	
	CategoryTable category = new CategoryTable();
	Cursor resultSet = db.query("BusinessCategoryTable", null, "BusinessCategoryId"+" = "+categoryId, null, null, null, null);
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		category.setId(resultSet.getInt(resultSet.getColumnIndex("BusinessCategoryId")));
		category.setCategoryName(resultSet.getString(resultSet.getColumnIndex("BusinessCategoryName")));
		category.setIcon(resultSet.getString(resultSet.getColumnIndex("IconUrl")));
	}
	
	db.close();
	
	return category;
}

/**
 * All images stored under this ExploreBusinessId by the per-business overload; home set rows have
 * NULL there and are not included. db is left open.
 */
public ArrayList<ImageTable> getExploreBusinessImageList(int selectedBusinessId){
	
	ArrayList<ImageTable> imageList = new ArrayList<ImageTable>();
	Cursor resultSet = db.query("ExploreImageTable", null, "ExploreBusinessId"+" = "+selectedBusinessId, null, null, null, null);
	if(resultSet.getCount() > 0){
		
		resultSet.moveToFirst();
		do{
			
			ImageTable temp = new ImageTable();
			temp.setBusinessId(selectedBusinessId);
			temp.setImageUrl(resultSet.getString(resultSet.getColumnIndex("BusinessImageUrl")));
			
			imageList.add(temp);
		}while(resultSet.moveToNext());
	}
	
	return imageList;
}

/**
 * Same lookup as getTypeIdsForBusiness but closes db, so it cannot be used inside another read's
 * loop.
 */
public ArrayList<CategoryTypeId> getTypeListByBusinessId(int businessId){
	
	Cursor result = db.query("BusinessCateoryTypeTable", null, "ObjectId"+" = "+businessId + " AND "+"OjectTypeId"+" = 1", null, null, null, null);
	ArrayList<CategoryTypeId> typeIdList = new ArrayList<CategoryTypeId>();
	if(result.getCount() > 0){
		
		result.moveToFirst();
		do{
			
			CategoryTypeId tempTypeId = new CategoryTypeId();
			tempTypeId.setId(result.getString(result.getColumnIndex("CategoryTypeId")));
			typeIdList.add(tempTypeId);
		}while(result.moveToNext());
	}
	
	db.close();
	
	return typeIdList;
}

/**
 * ExploreName for this explore id, or "Explore" when none is stored. db is left open.
 */
public String getExploreNameById(int exploreId){
	String exploreName = "Explore";
	
	Cursor result = db.query("ExploreTable", new String[]{"ExploreName"}, "ExploreId" + " = "+exploreId, null, null, null, null);
	
	if(result.getCount() > 0){
		
		result.moveToFirst();
		exploreName = result.getString(result.getColumnIndex("ExploreName"));
	}
	
	return exploreName;
}
}
