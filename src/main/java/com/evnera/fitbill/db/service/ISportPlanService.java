package com.evnera.fitbill.db.service;

import com.evnera.fitbill.entity.EsCustomPlanSet;
import com.evnera.fitbill.entity.EsExercizeDay;
import com.evnera.fitbill.entity.EsExercizeSet;
import com.evnera.fitbill.entity.EsSportPlan;

import java.util.Collection;

/**
 * Local store for sport plans and their exercises, keyed by plan and personal plan id; custom
 * plan sets can be saved as a collection or one at a time.
 */
public interface ISportPlanService {
	void saveMySportPlans(Collection<EsSportPlan> sportPlans);
	void saveExercises(Collection<EsExercizeDay> exercizeDays);
	void savePlanExercises(final long orgPlanId, final long exeId, Collection<EsExercizeSet> exercizeSets);
	Collection<EsExercizeDay> getExercizes(final long startDate, final long endDate);
	Collection<EsExercizeSet> getExercizeByPlanId(final long curPlanId, final long curExeId);
	void saveCustomPlanSets(final long orgPlanId, final long exeId, Collection<EsCustomPlanSet> customPlanSets);
	void saveCustomPlanSets(final long orgPlanId, final long exeId, EsCustomPlanSet customPlanSet);
	void loadMySportPlans();
	Collection<EsCustomPlanSet> loadCustomPlanSet(final long exeId);
}
