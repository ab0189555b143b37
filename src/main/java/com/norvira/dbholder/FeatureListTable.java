/*
 * Records a feature id together with an object id and an int object type, each paired with a name
 * constant for "FeatureListTable". Unlike most of its neighbours it carries no Gson annotations,
 * so no JSON key is mapped onto it here.
 */
package com.norvira.dbholder;

public class FeatureListTable {
	
	public static final String TABLE_NAME = "FeatureListTable";
	
	public static final String COLUMN_NAME_FEATURE_LIST_ID = "FeatureListId";
	private int id;
	
	public static final String COLUMN_NAME_FEATURE_ID = "FeatureId";
	private int featureId;
	
	public static final String COLUMN_NAME_OBJECT_ID = "ObjectId";
	private int objectId;
	
	/**
	 * The constant text "ObjectType" is the same as ExploreBusinessTable's object type constant.
	 */
	public static final String COLUMN_NAME_OBJECT_TYPE = "ObjectType";
	private int objectTYpe;
	
	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFeatureId() {
		return featureId;
	}

	public void setFeatureId(int featureId) {
		this.featureId = featureId;
	}
	

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public int getObjectTYpe() {
		return objectTYpe;
	}

	public void setObjectTYpe(int objectTYpe) {
		this.objectTYpe = objectTYpe;
	}

}
