/*
 * Keeps the signed-in user's session data: password, profile, chat model, device id, the user's
 * sport plans and followed partners, and which partner and home page are current. Plans and
 * partners accumulate through the add methods and are found by id with linear scans. The getters
 * hand out the live lists. Height and weight fall back to defaults when the profile has no value.
 */
package com.evnera.fitbill.entity;

import com.evnera.fitbill.chat.model.IMModel;
import com.evnera.fitbill.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EsLoginUser {
	
	private String password;	
	
	/**
	 * Starts non-null because getHeight and getWeight read it directly, so it must stay non-null.
	 */
	private EsUser user = new EsUser();
	
	private IMModel imModel;
	
	private List<EsSportPlan> sportPlans;
	
	private List<EsConcernedPartner> concernedPartners;
	
	private int deviceId;
	
	/**
	 * Id that getCurConcernedPartner matches against each partner's id.
	 */
	private String curConcerned;
	
	private String curHomePage;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public EsUser getUser() {
		return user;
	}

	public void setUser(EsUser user) {
		this.user = user;
	}

	public IMModel getImModel() {
		return imModel;
	}

	public void setImModel(IMModel imModel) {
		this.imModel = imModel;
	}

	public List<EsSportPlan> getSportPlans() {
		return sportPlans;
	}
	
	/**
	 * Appends to the current plans, as the pages of my plans arrive; clearMySportPlans starts
	 * over. A null argument keeps the old plans but still creates the list.
	 */
	public void addSportPlans(List<EsSportPlan> sportPlans){
		if(this.sportPlans == null){
			this.sportPlans = new ArrayList<EsSportPlan>();
		}
		if(sportPlans != null){
			this.sportPlans.addAll(sportPlans);
		}
	}
	
	/**
	 * Empties the list but keeps the object, so a list already taken from getSportPlans is seen
	 * empty too.
	 */
	public void clearMySportPlans(){
		if(sportPlans != null){
			sportPlans.clear();
		}
	}
	
	/**
	 * Creates the list on first use and adds even a null plan.
	 */
	public void addSportPlan(EsSportPlan sportPlan){
		if(sportPlans == null){
			sportPlans = new ArrayList<EsSportPlan>();
		}
		sportPlans.add(sportPlan);
	}
	
	/**
	 * Unlike addSportPlans, a null argument leaves the list null instead of creating it.
	 */
	public void addConcernedPartners(List<EsConcernedPartner> concernedPartners){
		if(concernedPartners != null){
			if(this.concernedPartners == null){
				this.concernedPartners = new ArrayList<EsConcernedPartner>();
			}
			this.concernedPartners.addAll(concernedPartners);
		}
	}
	
	public void addConcernedPartner(EsConcernedPartner concernedPartner){
		if(concernedPartner != null){
			if(this.concernedPartners == null){
				this.concernedPartners = new ArrayList<EsConcernedPartner>();
			}
			this.concernedPartners.add(concernedPartner);
		}
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}
	
	/**
	 * Returns the first partner whose id equals curConcerned by StringUtils.isEqual, or null when
	 * no partner matches or the list is null or empty.
	 */
	public EsConcernedPartner getCurConcernedPartner(){
		EsConcernedPartner concernedPartner = null;
		if(concernedPartners != null && !concernedPartners.isEmpty()){
			Iterator<EsConcernedPartner> iterator = concernedPartners.iterator();
			while(iterator.hasNext()){
				EsConcernedPartner tempPartner = iterator.next();
				if(StringUtils.isEqual(tempPartner.getId(), curConcerned)){
					concernedPartner = tempPartner;
					break;
				}
			}
		}
		return concernedPartner;
	}

	public List<EsConcernedPartner> getConcernedPartners() {
		return concernedPartners;
	}

	public String getCurConcerned() {
		return curConcerned;
	}

	public void setCurConcerned(String curConcerned) {
		this.curConcerned = curConcerned;
	}

	public String getCurHomePage() {
		return curHomePage;
	}

	public void setCurHomePage(String curHomePage) {
		this.curHomePage = curHomePage;
	}
	
	/**
	 * Returns the first plan whose id equals planId, or null.
	 */
	public EsSportPlan getSportPlanById(long planId){
		EsSportPlan sportPlan = null;
		if(sportPlans != null && !sportPlans.isEmpty()){
			Iterator<EsSportPlan> iterator = sportPlans.iterator();
			while(iterator.hasNext()){
				EsSportPlan temPlan = iterator.next();
				if(temPlan.getPlanId() == planId){
					sportPlan = temPlan;
					break;
				}
			}
		}
		return sportPlan;
	}
	
	public EsPlanSet getPlanSet(long planId, long exeId, int dayNo, int customId){
		if(sportPlans != null && sportPlans.isEmpty()){
			
		}
		return null;
	}

	public int getHeight() {
		// A height of 0 counts as unset and gives 170.
		return user.getHeight() == 0 ? 170 : user.getHeight();
	}

	public float getWeight() {
		// Weights under 0.01 count as unset and give 60.
		return user.getWeight() < 0.01f ? 60f : user.getWeight();
	}
}
