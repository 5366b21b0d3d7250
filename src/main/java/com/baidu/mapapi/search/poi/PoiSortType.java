/*
 * Names two orderings for POI results as a plain enum whose constants carry no fields: a combined
 * ranking and nearest-first by distance. Ordinal 0 is comprehensive and ordinal 1 is
 * distance_from_near_to_far, so reordering the declarations changes what ordinal() and compareTo
 * return.
 */
package com.baidu.mapapi.search.poi;

import com.dodola.rocoo.Hack;

/**
 * poi排序方式
 */
public enum PoiSortType {

    /**
     * 综合排序
     */
    comprehensive,
    
    /** 
     * 距离最近
     */
    distance_from_near_to_far;
    
    /**
     * Runs once per constant during enum initialization. Each if tests Boolean.FALSE, which
     * unboxes to false, so nothing is printed and the constants hold no state.
     */
    private PoiSortType() {if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);
    }
}
