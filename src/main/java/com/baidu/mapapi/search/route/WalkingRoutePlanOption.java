/*
 * Collects the start and end nodes for a walking route search. A caller chains calls on one
 * instance, as in new WalkingRoutePlanOption().from(start).to(end). Code in the same package reads
 * the package-private fromNode and toNode fields directly, with no getters in between.
 */
package com.baidu.mapapi.search.route;

import com.dodola.rocoo.Hack;

/**
 * 步行线路规划检索参数类.
 */
public class WalkingRoutePlanOption {
	/*
	 * 起点信息
	 */
	PlanNode fromNode = null;

	/*
	 * 终点信息
	 */
	PlanNode toNode = null;

	/**
	 * 构造函数
	 */
	public WalkingRoutePlanOption() {
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			// Both nodes stay null after construction. Every branch below tests the same false
			// value, so none of them change any state.
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 设置步行路线起点信息
	 * 
	 * @param nodeFrom
	 *            路线规划检索起点节点
	 * @return 当前线路规划参数类
	 */
	public WalkingRoutePlanOption from(PlanNode nodeFrom) {
		// Replaces any earlier start node and accepts null as is; returning this lets the call
		// chain straight into to.
		this.fromNode = nodeFrom;
		return this;
	}

	/**
	 * 设置步行路线终点信息
	 * 
	 * @param nodeTo
	 *            路线规划检索终点节点
	 * @return 当前线路规划参数类
	 */
	public WalkingRoutePlanOption to(PlanNode nodeTo) {
		// The end node is set the same way. Because from and to each write only their own field,
		// the order of the two calls does not matter.
		this.toNode = nodeTo;
		return this;
	}

}
