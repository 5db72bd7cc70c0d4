package com.evnera.fitbill.db.service;

import com.evnera.fitbill.entity.EsCustomPlanSet;
import com.evnera.fitbill.entity.EsExercizeDay;
import com.evnera.fitbill.entity.EsExercizeSet;
import com.evnera.fitbill.entity.EsSportPlan;

import java.util.Collection;

/**
 * Local store for sport plans and their exercises, keyed by user and plan id; custom plan sets can
 * be saved as a collection or one at a time.
 */
public interface ISportPlanService {
	void saveMySportPlans(Collection<EsSportPlan> sportPlans);
	void saveExercises(Collection<EsExercizeDay> exercizeDays);
	void savePlanExercises(final long userId, final long planId, Collection<EsExercizeSet> exercizeSet);
	Collection<EsExercizeDay> getExercizes(final long userId, final long planId);
	Collection<EsExercizeSet> getExercizeByPlanId(final long userId, final long planId);
	void saveCustomPlanSets(final long userId, final long planId, Collection<EsCustomPlanSet> customPlanSets);
	void saveCustomPlanSets(final long userId, final long planId, EsCustomPlanSet customPlanSet);
	void loadMySportPlans();
	Collection<EsCustomPlanSet> loadCustomPlanSet(final long planId);
}
