/*
 * An empty public class with no fields or methods.
 */
package com.pelrevel.rommarket.manager;

public class symbolDbAdapter {
}
