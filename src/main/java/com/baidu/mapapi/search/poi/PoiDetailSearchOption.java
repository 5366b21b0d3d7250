/*
 * Carries one POI uid for a detail query. The uid is set through a fluent setter that returns the
 * same instance, so the call can be chained on a freshly constructed object. Both fields are
 * package-private, so only code in this package reads them.
 */
package com.baidu.mapapi.search.poi;

import com.dodola.rocoo.Hack;

/**
 * POI详情参数类
 */
public class PoiDetailSearchOption {

    /**
     * Stays null until poiUid is called; a null or empty argument is stored as given.
     */
    String uid;
    boolean enabled;
    
    /**
     * 设置poi唯一ID
     * @param uid poi唯一ID
     */
    public PoiDetailSearchOption poiUid(String uid){
        // Returning this lets a caller write new PoiDetailSearchOption().poiUid(id) in one
        // expression; a second call overwrites the earlier uid.
        this.uid = uid;
        return this;
    }
    
    public PoiDetailSearchOption(){
        // The unboxed Boolean.FALSE makes every one of these branches dead, so the constructor
        // only runs super() and leaves uid null and enabled false.
        super();if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);
    }
}
