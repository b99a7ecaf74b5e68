// Stand-in for Douban Rexxar (com.douban.rexxar, the hybrid web container), which is not served here.
package com.douban.rexxar.route;

import java.util.ArrayList;
import java.util.List;

/** The routes file as given: full-page routes (items) and partial ones (partialItems). */
public class Routes {
    public List<Route> items = new ArrayList<>();
    public List<Route> partialItems = new ArrayList<>();

    /** The first route of the list whose pattern matches the uri, or null. */
    static Route find(List<Route> routes, String uri) {
        if (routes != null) {
            for (Route route : routes) {
                if (route.match(uri)) {
                    return route;
                }
            }
        }
        return null;
    }
}
