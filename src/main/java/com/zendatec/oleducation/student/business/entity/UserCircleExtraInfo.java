package com.zendatec.oleducation.student.business.entity;

/**
 * Plain holder for one user's membership in a circle; it is not Serializable, unlike some sibling
 * entities.
 */
public class UserCircleExtraInfo {

	private long circleid;

	private String circlenickname;

	/**
	 * The boolean fields start with is, so the getter is isCreator() and the setter is
	 * setCreator(). Name-based mappers may expect the property to be called "creator".
	 */
	private boolean isCreator;

	/**
	 * Same pattern as isCreator: the accessors are isManager() and setManager().
	 */
	private boolean isManager;

	/**
	 * Join time, stored as a raw long with no unit applied here.
	 */
	private long jointime;

	/**
	 * An int while circleid is a long, so the two ids have different ranges.
	 */
	private int userid;

	/**
	 * @return the circleid
	 */
	public long getCircleid() {
		return circleid;
	}

	/**
	 * @return the circlenickname
	 */
	public String getCirclenickname() {
		return circlenickname;
	}

	/**
	 * @return the jointime
	 */
	public long getJointime() {
		return jointime;
	}

	/**
	 * @return the userid
	 */
	public int getUserid() {
		return userid;
	}

	/**
	 * @return the isCreator
	 */
	public boolean isCreator() {
		return isCreator;
	}

	/**
	 * @return the isManager
	 */
	public boolean isManager() {
		return isManager;
	}

	/**
	 * @param circleid
	 *            the circleid to set
	 */
	public void setCircleid(long circleid) {
		this.circleid = circleid;
	}

	/**
	 * @param circlenickname
	 *            the circlenickname to set
	 */
	public void setCirclenickname(String circlenickname) {
		this.circlenickname = circlenickname;
	}

	/**
	 * @param isCreator
	 *            the isCreator to set
	 */
	public void setCreator(boolean isCreator) {
		this.isCreator = isCreator;
	}

	/**
	 * @param jointime
	 *            the jointime to set
	 */
	public void setJointime(long jointime) {
		this.jointime = jointime;
	}

	/**
	 * @param isManager
	 *            the isManager to set
	 */
	public void setManager(boolean isManager) {
		this.isManager = isManager;
	}

	/**
	 * @param userid
	 *            the userid to set
	 */
	public void setUserid(int userid) {
		this.userid = userid;
	}

}
