package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.Prize;

/**
 * @description 摇一摇抽奖返回结果
 */
public class ResponseShakePrize extends BaseResponse {

	/**
	 * 奖品信息
	 */
	private Prize prize;

	/**
	 * 剩余摇一摇次数
	 */
	private Integer remaindercount;

	/**
	 * 是否得到奖励
	 */
	private boolean shaked;

	/**
	 * @description 获取prize
	 * @return prize
	 */
	public Prize getPrize() {
		// May be null, in which case no prize object came back with the result.
		return this.prize;
	}

	/**
	 * @description 获取remaindercount
	 * @return remaindercount
	 */
	public Integer getRemaindercount() {
		// This is a boxed Integer, so it is null when unset. Unboxing it into an int throws
		// NullPointerException.
		return this.remaindercount;
	}

	/**
	 * @description 获取shaked
	 * @return 是否得到奖励
	 */
	public boolean getShaked() {
		// Named getShaked rather than isShaked, so tools that expect the is prefix for booleans
		// will not pair it with setShaked.
		return this.shaked;
	}

	/**
	 * @description 设置获奖信息
	 * @param prize
	 *            获奖信息
	 */
	public void setPrize(Prize prize) {
		this.prize = prize;
	}

	/**
	 * @description 设置remaindercount
	 * @param remaincount
	 *            remaindercount值
	 */
	public void setRemaindercount(Integer remaincount) {
		this.remaindercount = remaincount;
	}

	/**
	 * @description 设置shaked
	 * @param shaked
	 *            shaked值
	 */
	public void setShaked(boolean shaked) {
		this.shaked = shaked;
	}

}
