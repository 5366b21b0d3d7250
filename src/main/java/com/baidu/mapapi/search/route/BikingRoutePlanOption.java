/*
 * Collects the start and end PlanNode for a cycling route request through two fluent setters that
 * each return the same instance, as in new BikingRoutePlanOption().from(a).to(b). The nodes sit in
 * package-private fields for code in this package to read. Either node is still null if its setter
 * was never called.
 */
package com.baidu.mapapi.search.route;

import com.dodola.rocoo.Hack;

/**
 * 骑行路线规划参数类
 */
public class BikingRoutePlanOption {

    /**
     * The explicit null initializers match the default, so a missing from or to call leaves the
     * field null.
     */
    PlanNode fromNode = null;
    
    PlanNode toNode = null;
    
    /** 
     * 设置请求参数
     * @param node 出发节点
     */
    public BikingRoutePlanOption from(PlanNode node){
        // Replaces any earlier start node; a null argument is stored as given.
        this.fromNode = node;
        return this;
    }
    
    /**
     * 设置请求参数
     * @param node 到达节点
     */
    public BikingRoutePlanOption to(PlanNode node){
        // The setters touch separate fields, so from and to may be called in either order.
        this.toNode = node;
        return this;
    }
    
    public BikingRoutePlanOption(){
        // The Boolean.FALSE guards never pass, so construction only runs Object's constructor and
        // both nodes stay null.
        super();if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);
    }
}
