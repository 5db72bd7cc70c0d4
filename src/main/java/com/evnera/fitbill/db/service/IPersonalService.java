/*
 * Declares the local store for the logged-in user and for base reference data: saving, loading and
 * deleting a login user, saving each kind of base data together with a sync time stamp, loading
 * that data back, and saving concerned partners under a login user id.
 */
package com.evnera.fitbill.db.service;

import com.evnera.fitbill.db.entity.BodyParts;
import com.evnera.fitbill.db.entity.Encouraging;
import com.evnera.fitbill.db.entity.EquipmentType;
import com.evnera.fitbill.db.entity.SNSType;
import com.evnera.fitbill.db.entity.SportType;
import com.evnera.fitbill.db.entity.Tipoff;
import com.evnera.fitbill.entity.EsConcernedPartner;
import com.evnera.fitbill.entity.EsLoginUser;

import java.util.Collection;

public interface IPersonalService {
	void loadBaseData();
	void saveLoginUser(EsLoginUser loginUser);
	EsLoginUser loadLoginUserInfo(int userId);
	void deleteLoginUser(final int userId);
	/**
	 * Each base-data save takes the time stamp of the batch along with its items, and the
	 * implementation records that stamp per data type.
	 */
	void saveSportTypes(final long timeStamp, final Collection<SportType> sportTypes);
	void saveBodyParts(final long timeStamp, final Collection<BodyParts> bodyParts);
	void saveEquipmentTypes(final long timeStamp, final Collection<EquipmentType> equipmentTypes);
	void saveSNSTypes(final long timeStamp, final Collection<SNSType> snsTypes);
	void saveEncouragings(final long timeStamp, final Collection<Encouraging> encouragings);
	void saveTipoffs(final long timeStamp, final Collection<Tipoff> tipoffs);
	void saveConcernedPartners(long loginUserId, Collection<EsConcernedPartner> partners);
}
