/*
 * Declares a class with no fields or methods.
 */
package com.priletec.supermarket.utils;

public class MobShareUtils {
}
