/*
 * Holds an address, a name and a LatLng location as public mutable fields with no checks, so
 * callers fill them by direct assignment after calling the no-argument constructor.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.dodola.rocoo.Hack;

public class PoiAddrInfo {

    /**
     * All three fields start as null until a caller assigns them, and nothing here validates them.
     */
    public String address;
    public String name;
    public LatLng location;
    
    public PoiAddrInfo(){
        // Boolean.FALSE unboxes to false, so none of these println calls ever runs. They only
        // leave references to Hack.class in the constructor body, and removing them would change
        // no state of the object.
        super();if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);
    }
}
