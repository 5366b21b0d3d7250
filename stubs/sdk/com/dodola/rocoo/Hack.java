package com.dodola.rocoo;

/**
 * Stand-in for the RocooFix hot-fix marker class: first-commit SDK classes only name Hack.class.
 */
public class Hack {
}
