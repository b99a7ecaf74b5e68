/*
 * Empty abstract base with no members, for network data access classes to extend.
 */
package com.sohu.auto.sohuauto.modules.searchcar.dal.net;

public abstract class BaseNetDao {

}
