/*
 * Lists the property value types, DEFAULT and STRING, and builds each one through the byte-taking
 * constructor. Each constant also has its own body. Because of those bodies, every constant is an
 * instance of an anonymous subclass of ValueType, so code that compares types should use == or
 * getDeclaringClass() rather than getClass(). Each constant is built in this order: the byte
 * constructor first calls the no-argument constructor through this(), then finishes its own
 * statements, and then the constant body's initializer block runs.
 */
package app.core.types;

import com.dodola.rocoo.Hack;

/**
 * 属性数据类型
 */

public enum ValueType {
    /**
     * 缺省类型
     */
    DEFAULT((byte) 0x00) {
        {
            // This initializer block belongs to DEFAULT's constant body. It runs once, when the
            // enum class is initialized, and only after the whole constructor chain for DEFAULT
            // has returned.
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
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    },

    /**
     * 字符串类型
     */
    STRING((byte) 0x00) {
        {
            // Constants are created in declaration order, so this block runs after DEFAULT is
            // fully built. STRING gets ordinal 1 and DEFAULT gets ordinal 0. Reordering or
            // inserting constants changes ordinal(), compareTo() and the order of values().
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
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    };

    /**
     * Enum constructors are implicitly private. No constant is declared without an argument, so
     * this constructor is only reached through this() in the byte constructor.
     */
    ValueType() {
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
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both constants are created through this constructor. The this() call must be its first
     * statement, so the no-argument constructor's body always runs before the statements that
     * follow it here.
     */
    ValueType(byte index) {
        this();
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
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
