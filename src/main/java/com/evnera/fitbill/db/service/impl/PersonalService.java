/*
 * Persists the login user, the user's address, concerned partners and their devices, plus six
 * kinds of base reference data, through DAOs taken from one shared DaoSession. The singleton is
 * built lazily by getService, and initService rebinds its DAOs when MyApp's session has to be read
 * again. saveLoginUser cascades from address to user to login user, then through
 * saveConcernedPartners to saveDevices, and links the current partner last. Each base-data save
 * inserts or updates every item by id and then writes one BaseDataTimeStamp row per type, which
 * getBaseDataTimeStamp reads back. loadBaseData hands every stored row of each type to
 * EsBusinessController.
 */
package com.evnera.fitbill.db.service.impl;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.controller.EsBusinessController;
import com.evnera.fitbill.db.entity.Address;
import com.evnera.fitbill.db.entity.AddressDao;
import com.evnera.fitbill.db.entity.BaseDataTimeStamp;
import com.evnera.fitbill.db.entity.BaseDataTimeStampDao;
import com.evnera.fitbill.db.entity.BodyParts;
import com.evnera.fitbill.db.entity.BodyPartsDao;
import com.evnera.fitbill.db.entity.BrandDao;
import com.evnera.fitbill.db.entity.ConcernedPartner;
import com.evnera.fitbill.db.entity.ConcernedPartnerDao;
import com.evnera.fitbill.db.entity.DaoSession;
import com.evnera.fitbill.db.entity.Device;
import com.evnera.fitbill.db.entity.DeviceDao;
import com.evnera.fitbill.db.entity.Encouraging;
import com.evnera.fitbill.db.entity.EncouragingDao;
import com.evnera.fitbill.db.entity.EquipmentType;
import com.evnera.fitbill.db.entity.EquipmentTypeDao;
import com.evnera.fitbill.db.entity.LoginUser;
import com.evnera.fitbill.db.entity.LoginUserDao;
import com.evnera.fitbill.db.entity.SNSType;
import com.evnera.fitbill.db.entity.SNSTypeDao;
import com.evnera.fitbill.db.entity.SportType;
import com.evnera.fitbill.db.entity.SportTypeDao;
import com.evnera.fitbill.db.entity.Tipoff;
import com.evnera.fitbill.db.entity.TipoffDao;
import com.evnera.fitbill.db.entity.User;
import com.evnera.fitbill.db.entity.UserDao;
import com.evnera.fitbill.db.service.IPersonalService;
import com.evnera.fitbill.entity.EsConcernedPartner;
import com.evnera.fitbill.entity.EsDevice;
import com.evnera.fitbill.entity.EsLoginUser;
import com.evnera.fitbill.entity.EsUser;
import com.evnera.fitbill.entity.base.BaseDataType;
import com.evnera.fitbill.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PersonalService implements IPersonalService {
	/**
	 * Static and shared: set on the first getService call and replaced by initService, and every
	 * DAO field below is taken from it.
	 */
	private static DaoSession daoSession;
	private static PersonalService service;

	/**
	 * The session is read from MyApp before the constructor runs, because init dereferences
	 * daoSession. Later calls return the same instance and DAOs, even if MyApp's session has
	 * changed since; initService handles that case.
	 */
	public static PersonalService getService() {
		if (service == null) {
			daoSession = MyApp.getDaoSession();
			service = new PersonalService();
		}
		return service;
	}

	private UserDao userDao;
	private LoginUserDao loginUserDao;
	private AddressDao addressDao;
	private ConcernedPartnerDao  partnerDao;
	private DeviceDao deviceDao;
	private SportTypeDao sportTypeDao;
	private BodyPartsDao bodyPartsDao;
	private BrandDao brandDao;
	private EquipmentTypeDao equipmentTypeDao;
	private SNSTypeDao snsTypeDao;
	private EncouragingDao encouragingDao;
	private TipoffDao tipoffDao;
	private BaseDataTimeStampDao baseDataTimeStampDao;

	private PersonalService() {
		init();
	}

	/**
	 * Must run only after daoSession is set, or every getter call fails with a
	 * NullPointerException.
	 */
	private void init() {
		userDao = daoSession.getUserDao();
		loginUserDao = daoSession.getLoginUserDao();
		addressDao = daoSession.getAddressDao();
		partnerDao = daoSession.getConcernedPartnerDao();
		deviceDao = daoSession.getDeviceDao();
		brandDao = daoSession.getBrandDao();
		sportTypeDao = daoSession.getSportTypeDao();
		bodyPartsDao = daoSession.getBodyPartsDao();
		equipmentTypeDao = daoSession.getEquipmentTypeDao();
		snsTypeDao = daoSession.getSNSTypeDao();
		encouragingDao = daoSession.getEncouragingDao();
		tipoffDao = daoSession.getTipoffDao();
		baseDataTimeStampDao = daoSession.getBaseDataTimeStampDao();
	}

	/**
	 * With no instance yet, this just builds one. Otherwise it re-reads the session from MyApp and
	 * reassigns every DAO field on the existing instance, so holders of the singleton keep
	 * working.
	 */
	public static void initService() {
		if (PersonalService.service == null) {
			PersonalService.getService();
		} else {
			daoSession = MyApp.getDaoSession();
			PersonalService.service.init();
		}
	}

	@Override
	public void saveLoginUser(final EsLoginUser loginUser) {
		// Requires loginUser.getUser() to be non-null; its userId is the key for the login user,
		// its address and the lookup below.
		long userId = loginUser.getUser().getUserId();
		LoginUser existUser = loginUserDao.load(userId);
		if (existUser == null) {
			// 保存地址
			Address newAddress = loginUser.getUser().getAddress();
			if (newAddress != null) {
				// The address row is keyed by the same userId, which is what lets deleteLoginUser
				// remove it with that key.
				newAddress.setId(userId);
				addressDao.insert(newAddress);
			}
			// 保存用户信息
			User newUser = new User();
			newUser.copyFrom(loginUser.getUser());
			newUser.setAddress(newAddress);
			// insert returns the row key, which becomes the login user's userId and the
			// loginUserId given to the partners.
			long newUserId = userDao.insert(newUser);
			// 保存登录用户
			LoginUser newLoginUser = new LoginUser();
			newLoginUser.setUserId(newUserId);
			newLoginUser.copyFrom(loginUser);
			newLoginUser.setUser(newUser);
			long newLoginUserId = loginUserDao.insert(newLoginUser);
			// 保存关注对象和用户连接对象
			saveConcernedPartners(newLoginUserId, loginUser
					.getConcernedPartners());
			// 保存登录用户,添加关注对象关联
			if (!StringUtils.isEmpty(loginUser.getCurConcerned())) {
				// The lookup runs after saveConcernedPartners so that a partner arriving in this
				// same batch is already stored; unique() yields null when nothing matches, leaving
				// the link null.
				ConcernedPartner partner = partnerDao
						.queryBuilder()
						.where(ConcernedPartnerDao.Properties.PartnerId.eq(loginUser.getCurConcerned()))
						.unique();
				newLoginUser.setConcernedPartner(partner);
			}
			// A second write is needed because the partner link is set after the login user row
			// was first inserted.
			loginUserDao.update(newLoginUser);
		} else {
			// 更新地址
			User user = existUser.getUser();
			Address newAddress = loginUser.getUser().getAddress();
			Address address = user.getAddress();
			if (address != null) {
				address.copyFrom(newAddress);
				addressDao.update(address);
			} else {
				// No address was stored before, so the incoming one is inserted under userId and
				// attached to the user.
				if (newAddress != null) {
					newAddress.setId(userId);
					addressDao.insert(newAddress);
					user.setAddress(newAddress);
				}
			}
			// 更新用户信息
			user.copyFrom(loginUser.getUser());
			userDao.update(user);
			// 更新登录用户信息
			existUser.copyFrom(loginUser);
			// 保存关注对象和用户连接对象
			saveConcernedPartners(existUser.getUserId(),
					loginUser.getConcernedPartners());
			// 更新登录用户,添加关注对象关联
			if (!StringUtils.isEmpty(loginUser.getCurConcerned())) {
				ConcernedPartner partner = partnerDao
						.queryBuilder()
						.where(ConcernedPartnerDao.Properties.PartnerId.eq(loginUser.getCurConcerned()))
						.unique();
				existUser.setConcernedPartner(partner);
			}

			// One update persists both the fields copied from loginUser and any partner link set
			// above.
			loginUserDao.update(existUser);
		}
	}

	@Override
	public void saveConcernedPartners(final long loginUserId,
			final Collection<EsConcernedPartner> partners) {
		// A null or empty collection changes nothing, and no devices are touched either.
		if ((partners == null) || (partners.isEmpty())) {
			return;
		}

		for (EsConcernedPartner esPartner : partners) {
			// Matches on PartnerId against the incoming id. A found row is overwritten and
			// reassigned to this loginUserId, whichever login user held it before.
			ConcernedPartner partner = partnerDao
					.queryBuilder()
					.where(ConcernedPartnerDao.Properties.PartnerId.eq(esPartner
							.getId())).unique();
			if (partner == null) {
				partner = new ConcernedPartner();
				partner.copyFrom(esPartner);
				partner.setLoginUserId(loginUserId);
				// The new row's key is the Pid of its devices; the update branch uses
				// partner.getId() for the same purpose.
				final long newPartnerId = partnerDao.insert(partner);
				saveDevices(newPartnerId, esPartner.getDevices());
			} else {
				partner.copyFrom(esPartner);
				partner.setLoginUserId(loginUserId);
				partnerDao.update(partner);
				saveDevices(partner.getId(), esPartner.getDevices());
			}
		}
	}

	/**
	 * Each device is matched on its Id against getDeviceId(). Either branch sets Pid to partnerId,
	 * so a device already stored under another partner moves to this one.
	 */
	public void saveDevices(final long partnerId, final List<EsDevice> devices) {
		if ((devices == null) || (devices.isEmpty())) {
			return;
		}
		for (EsDevice esDevice : devices) {
			Device device = deviceDao.queryBuilder()
					.where(DeviceDao.Properties.Id.eq(esDevice.getDeviceId()))
					.unique();
			if (device == null) {
				device = new Device();
				device.copyFrom(esDevice);
				device.setPid(partnerId);
				deviceDao.insert(device);
			} else {
				device.copyFrom(esDevice);
				device.setPid(partnerId);
				deviceDao.update(device);
			}
		}
	}

	/**
	 * Upserts by id, writing the incoming object in both branches. Because of the early return, an
	 * empty or null batch leaves the previous time stamp in place.
	 */
	@Override
	public void saveSportTypes(final long timeStamp,
			final Collection<SportType> sportTypes) {
		if ((sportTypes == null) || (sportTypes.isEmpty())) {
			return;
		}
		for (SportType sportType : sportTypes) {
			SportType existSportType = sportTypeDao.queryBuilder()
					.where(SportTypeDao.Properties.Id.eq(sportType.getId()))
					.unique();
			if (existSportType == null) {
				sportTypeDao.insert(sportType);
			} else {
				sportTypeDao.update(sportType);
			}
		}
		saveBaseDataTimeStamp(BaseDataType.SportType.name(), timeStamp);
	}

	@Override
	public void saveBodyParts(final long timeStamp,
			final Collection<BodyParts> bodyParts) {
		if ((bodyParts == null) || (bodyParts.isEmpty())) {
			return;
		}
		for (BodyParts bodyPart : bodyParts) {
			BodyParts existBodyPart = bodyPartsDao
					.queryBuilder()
					.where(BodyPartsDao.Properties.Id.eq(bodyPart.getId()))
					.unique();
			if (existBodyPart == null) {
				bodyPartsDao.insert(bodyPart);
			} else {
				bodyPartsDao.update(bodyPart);
			}
		}
		saveBaseDataTimeStamp(BaseDataType.BodyParts.name(), timeStamp);
	}

	/**
	 * Keeps one row per type name. For example, saveSportTypes(1000, items) followed by
	 * saveSportTypes(2000, items) leaves a single SportType row holding 2000.
	 */
	private void saveBaseDataTimeStamp(final String strType,
			final long timeStamp) {
		BaseDataTimeStamp data = baseDataTimeStampDao
				.queryBuilder()
				.where(BaseDataTimeStampDao.Properties.DataType.eq(strType))
				.unique();
		if (data == null) {
			data = new BaseDataTimeStamp();
			data.setDataType(strType);
			data.setTimeStamp(timeStamp);
			baseDataTimeStampDao.insert(data);
		} else {
			data.setTimeStamp(timeStamp);
			baseDataTimeStampDao.update(data);
		}
	}

	@Override
	public void saveEquipmentTypes(final long timeStamp,
			final Collection<EquipmentType> equipmentTypes) {
		// Same pattern as saveSportTypes: a null or empty batch returns before the time stamp is
		// written.
		if ((equipmentTypes == null) || (equipmentTypes.isEmpty())) {
			return;
		}
		for (EquipmentType equipmentType : equipmentTypes) {
			EquipmentType existEquipmentType = equipmentTypeDao
					.queryBuilder()
					.where(EquipmentTypeDao.Properties.Id.eq(equipmentType
							.getId())).unique();
			if (existEquipmentType == null) {
				equipmentTypeDao.insert(equipmentType);
			} else {
				equipmentTypeDao.update(equipmentType);
			}
		}
		saveBaseDataTimeStamp(BaseDataType.EquipmentType.name(), timeStamp);
	}

	@Override
	public void saveSNSTypes(final long timeStamp,
			final Collection<SNSType> snsTypes) {
		if ((snsTypes == null) || (snsTypes.isEmpty())) {
			return;
		}
		for (SNSType snsType : snsTypes) {
			SNSType existSNSType = snsTypeDao.queryBuilder()
					.where(SNSTypeDao.Properties.Id.eq(snsType.getId()))
					.unique();
			if (existSNSType == null) {
				snsTypeDao.insert(snsType);
			} else {
				snsTypeDao.update(snsType);
			}
		}
		saveBaseDataTimeStamp(BaseDataType.SNSType.name(), timeStamp);
	}

	@Override
	public void saveEncouragings(final long timeStamp, final Collection<Encouraging> encouragings) {
		// A null or empty batch returns early; otherwise the items are upserted by id and the
		// Encouraging stamp is updated.
		if ((encouragings == null) || (encouragings.isEmpty())) {
			return;
		}
		for (Encouraging encouraging : encouragings) {
			Encouraging existEncouraging = encouragingDao
					.queryBuilder()
					.where(EncouragingDao.Properties.Id.eq(encouraging
							.getId())).unique();
			if (existEncouraging == null) {
				encouragingDao.insert(encouraging);
			} else {
				encouragingDao.update(encouraging);
			}
		}
		saveBaseDataTimeStamp(BaseDataType.Encouraging.name(), timeStamp);
	}

	@Override
	public void saveTipoffs(final long timeStamp, final Collection<Tipoff> tipoffs) {
		// Same upsert-then-stamp sequence as the other base-data saves, recorded under the Tipoff
		// type name.
		if ((tipoffs == null) || (tipoffs.isEmpty())) {
			return;
		}
		for (Tipoff tipoff : tipoffs) {
			Tipoff existTipoff = tipoffDao
					.queryBuilder()
					.where(TipoffDao.Properties.Id.eq(tipoff.getId())).unique();
			if (existTipoff == null) {
				tipoffDao.insert(tipoff);
			} else {
				tipoffDao.update(tipoff);
			}
		}
		saveBaseDataTimeStamp(BaseDataType.Tipoff.name(), timeStamp);
	}

	@Override
	public EsLoginUser loadLoginUserInfo(int userId) {
		// The int id is widened to the long primary key used when saving.
		LoginUser loginUser = loginUserDao.load((long) userId);
		EsLoginUser esLoginUser = null;
		// Returns null when no login user is stored under that id.
		if (loginUser != null) {
			esLoginUser = loginUser.copyTo(new EsLoginUser());
			EsUser user = esLoginUser.getUser();
			// The address is set on the copy from the stored user entity itself.
			user.setAddress(loginUser.getUser().getAddress());
			esLoginUser.addConcernedPartners(copyFrom(loginUser
					.getConcernedPartnerList()));
		}
		return esLoginUser;
	}

	/**
	 * Returns null rather than an empty list when there are no partners, so addConcernedPartners
	 * may receive null.
	 */
	private List<EsConcernedPartner> copyFrom(
			final List<ConcernedPartner> partners) {
		List<EsConcernedPartner> newPartners = null;
		if ((partners != null) && (!partners.isEmpty())) {
			newPartners = new ArrayList<EsConcernedPartner>();
			for (ConcernedPartner partner : partners) {
				newPartners.add(partner
						.copyTo(new EsConcernedPartner()));
			}
		}
		return newPartners;
	}

	@Override
	public void loadBaseData() {
		// Replaces each of the six cached lists with every stored row of that type.
		EsBusinessController.setSportTypes(sportTypeDao.loadAll());
		EsBusinessController.setBodyParts(bodyPartsDao.loadAll());
		EsBusinessController.setEquipmentTypes(equipmentTypeDao.loadAll());
		EsBusinessController.setSNSTypes(snsTypeDao.loadAll());
		EsBusinessController.setEncouragings(encouragingDao.loadAll());
		EsBusinessController.setTipoff(tipoffDao.loadAll());
	}

	/**
	 * Returns 0 for a type that has never been saved, for example SportType before its first
	 * saveSportTypes call with items.
	 */
	public long getBaseDataTimeStamp(final String type) {
		BaseDataTimeStamp data = baseDataTimeStampDao
				.queryBuilder()
				.where(BaseDataTimeStampDao.Properties.DataType.eq(type))
				.unique();
		return data == null ? 0 : data.getTimeStamp();
	}

	@Override
	public void deleteLoginUser(int userId) {
		// The user, login user and address rows share the userId key, so each is deleted with the
		// same value.
		userDao.deleteByKey((long)userId);
		loginUserDao.deleteByKey((long)userId);
		addressDao.deleteByKey((long)userId);
		// Clears every concerned partner row, not only those of this user; their devices are not
		// deleted here.
		partnerDao.deleteAll();
	}
}
