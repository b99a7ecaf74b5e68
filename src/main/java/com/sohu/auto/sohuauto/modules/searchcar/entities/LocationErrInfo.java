/*
 * Declares no fields or methods; it is an empty type.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

public class LocationErrInfo {
}
