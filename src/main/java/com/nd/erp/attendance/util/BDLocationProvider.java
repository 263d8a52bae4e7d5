/*
 * Declares an empty class with no fields or methods.
 */
package com.nd.erp.attendance.util;

public class BDLocationProvider {
}
