/*
 * Defines the database schema for greenDAO. One list of DAO classes is used three times: to create
 * tables, to drop tables and to register configs, and the registered configs are shared with every
 * DaoSession made by newSession. Schema version 1 goes both to the greenDAO master and, through
 * OpenHelper, to SQLiteOpenHelper, so raising it makes Android call onUpgrade on an existing
 * database file. OpenHelper creates every table when the file is new. DevOpenHelper answers any
 * upgrade by dropping every table and creating it again, which discards all stored rows.
 */
package com.evnera.fitbill.db.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
	/**
	 * When a device holds a database with a lower number, SQLiteOpenHelper runs onUpgrade before
	 * the database is handed out.
	 */
	public static final int SCHEMA_VERSION = 1;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		// Creates 33 tables, one per DAO. An entity added to the schema must also be listed in
		// dropAllTables and in the constructor, or its table or its config will be missing. With
		// ifNotExists false, a table that already exists makes its CREATE TABLE statement fail.
		SportTypeDao.createTable(db, ifNotExists);
		BodyPartsDao.createTable(db, ifNotExists);
		EquipmentTypeDao.createTable(db, ifNotExists);
		SNSTypeDao.createTable(db, ifNotExists);
		EncouragingDao.createTable(db, ifNotExists);
		TipoffDao.createTable(db, ifNotExists);
		BaseDataTimeStampDao.createTable(db, ifNotExists);
		UserDao.createTable(db, ifNotExists);
		AddressDao.createTable(db, ifNotExists);
		SNSDao.createTable(db, ifNotExists);
		SportHobbyDao.createTable(db, ifNotExists);
		ConcernedPartnerDao.createTable(db, ifNotExists);
		BrandDao.createTable(db, ifNotExists);
		DeviceDao.createTable(db, ifNotExists);
		LoginUserDao.createTable(db, ifNotExists);
		SportPlanDao.createTable(db, ifNotExists);
		PlanSportTypeDao.createTable(db, ifNotExists);
		PlanBodyPartsDao.createTable(db, ifNotExists);
		PlanEquipmentTypeDao.createTable(db, ifNotExists);
		PlanUserDao.createTable(db, ifNotExists);
		CommentDao.createTable(db, ifNotExists);
		PersonalizedPlanDao.createTable(db, ifNotExists);
		PersonalPlanSportTypeDao.createTable(db, ifNotExists);
		PersonalPlanBodyPartsDao.createTable(db, ifNotExists);
		PersonalPlanEquipmentTypeDao.createTable(db, ifNotExists);
		PlanSetDao.createTable(db, ifNotExists);
		PlanItemDao.createTable(db, ifNotExists);
		ExercizeItemDao.createTable(db, ifNotExists);
		PlanStateDao.createTable(db, ifNotExists);
		CustomPlanSetDao.createTable(db, ifNotExists);
		ExercizeSetDao.createTable(db, ifNotExists);
		ExercizeDayDao.createTable(db, ifNotExists);
		Plan_PersonalPlanDao.createTable(db, ifNotExists);
	}

	/** Drops underlying database table using DAOs. */
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		// With ifExists true, missing tables are skipped, so a partly built database can still be
		// cleared.
		SportTypeDao.dropTable(db, ifExists);
		BodyPartsDao.dropTable(db, ifExists);
		EquipmentTypeDao.dropTable(db, ifExists);
		SNSTypeDao.dropTable(db, ifExists);
		EncouragingDao.dropTable(db, ifExists);
		TipoffDao.dropTable(db, ifExists);
		BaseDataTimeStampDao.dropTable(db, ifExists);
		UserDao.dropTable(db, ifExists);
		AddressDao.dropTable(db, ifExists);
		SNSDao.dropTable(db, ifExists);
		SportHobbyDao.dropTable(db, ifExists);
		ConcernedPartnerDao.dropTable(db, ifExists);
		BrandDao.dropTable(db, ifExists);
		DeviceDao.dropTable(db, ifExists);
		LoginUserDao.dropTable(db, ifExists);
		SportPlanDao.dropTable(db, ifExists);
		PlanSportTypeDao.dropTable(db, ifExists);
		PlanBodyPartsDao.dropTable(db, ifExists);
		PlanEquipmentTypeDao.dropTable(db, ifExists);
		PlanUserDao.dropTable(db, ifExists);
		CommentDao.dropTable(db, ifExists);
		PersonalizedPlanDao.dropTable(db, ifExists);
		PersonalPlanSportTypeDao.dropTable(db, ifExists);
		PersonalPlanBodyPartsDao.dropTable(db, ifExists);
		PersonalPlanEquipmentTypeDao.dropTable(db, ifExists);
		PlanSetDao.dropTable(db, ifExists);
		PlanItemDao.dropTable(db, ifExists);
		ExercizeItemDao.dropTable(db, ifExists);
		PlanStateDao.dropTable(db, ifExists);
		CustomPlanSetDao.dropTable(db, ifExists);
		ExercizeSetDao.dropTable(db, ifExists);
		ExercizeDayDao.dropTable(db, ifExists);
		Plan_PersonalPlanDao.dropTable(db, ifExists);
	}

	public DaoMaster(SQLiteDatabase db) {
		// Stores the database and version in the base class before any DAO is registered.
		super(db, SCHEMA_VERSION);
		// Each registration builds a config for that DAO and adds it to daoConfigMap, which
		// newSession hands to every session.
		registerDaoClass(SportTypeDao.class);
		registerDaoClass(BodyPartsDao.class);
		registerDaoClass(EquipmentTypeDao.class);
		registerDaoClass(SNSTypeDao.class);
		registerDaoClass(EncouragingDao.class);
		registerDaoClass(TipoffDao.class);
		registerDaoClass(BaseDataTimeStampDao.class);
		registerDaoClass(UserDao.class);
		registerDaoClass(AddressDao.class);
		registerDaoClass(SNSDao.class);
		registerDaoClass(SportHobbyDao.class);
		registerDaoClass(ConcernedPartnerDao.class);
		registerDaoClass(BrandDao.class);
		registerDaoClass(DeviceDao.class);
		registerDaoClass(LoginUserDao.class);
		registerDaoClass(SportPlanDao.class);
		registerDaoClass(PlanSportTypeDao.class);
		registerDaoClass(PlanBodyPartsDao.class);
		registerDaoClass(PlanEquipmentTypeDao.class);
		registerDaoClass(PlanUserDao.class);
		registerDaoClass(CommentDao.class);
		registerDaoClass(PersonalizedPlanDao.class);
		registerDaoClass(PersonalPlanSportTypeDao.class);
		registerDaoClass(PersonalPlanBodyPartsDao.class);
		registerDaoClass(PersonalPlanEquipmentTypeDao.class);
		registerDaoClass(PlanSetDao.class);
		registerDaoClass(PlanItemDao.class);
		registerDaoClass(ExercizeItemDao.class);
		registerDaoClass(PlanStateDao.class);
		registerDaoClass(CustomPlanSetDao.class);
		registerDaoClass(ExercizeSetDao.class);
		registerDaoClass(ExercizeDayDao.class);
		registerDaoClass(Plan_PersonalPlanDao.class);
	}

	@Override
	public DaoSession newSession() {
		// Uses session scope, so within one session an entity loaded twice by the same key comes
		// back as the same object.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		// Lets the caller pick the identity scope, for example IdentityScopeType.None to skip
		// caching loaded entities.
		return new DaoSession(db, type, daoConfigMap);
	}

	/**
	 * Calls {@link #createAllTables(SQLiteDatabase, boolean)} in {@link
	 * #onCreate(SQLiteDatabase)}
	 */
	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			// No version argument is taken, so SCHEMA_VERSION is always used. The class stays
			// abstract because it does not implement onUpgrade, which SQLiteOpenHelper requires;
			// subclasses such as DevOpenHelper supply it.
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
			// onCreate runs only for a new database file, so plain CREATE TABLE with no existence
			// check is used.
			createAllTables(db, false);
		}
	}

	/** WARNING: Drops all table on Upgrade! Use only during development. */
	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Worked case: on a device holding version 1 with a build at version 2, this logs the
			// step, drops all 33 tables, then onCreate builds them again empty.
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion
					+ " by dropping all tables");
			// ifExists true keeps the drop from failing on a table that the old version lacked;
			// once every table is gone, onCreate can create them all without the existence check.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

}
