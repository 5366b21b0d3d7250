/* Stand-in for the Baidu location SDK's Address: the address of a fix (see LocationClient). */
package com.baidu.location;

public final class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
