/*
 * Caches in memory the clubs one user has favourited, tied to the user id set by init. Every query
 * or change takes a user id and does nothing unless it equals that id; -1 means no user, which
 * clearAllData restores.
 */
package com.sohu.auto.sohuauto.utils;

import com.sohu.auto.sohuauto.modules.saa.entitys.Club;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 用于缓存本地用户信息
 */
@Deprecated
public class UserDataUtil {

    private LinkedList<Club> mFavoriteClub;

    private long ID = -1;

    private UserDataUtil() {
    }

    /**
     * The holder class creates the instance when it is first loaded, on the first getInstance
     * call.
     */
    public static UserDataUtil getInstance() {
        return UserDataUtilHolder.INSTANCE;
    }

    private static class UserDataUtilHolder {
        private static final UserDataUtil INSTANCE = new UserDataUtil();
    }

    public void init(long userId) {
        LogUtil.d("UserDataUtil", "init " + userId);
        ID = userId;
    }

    /**
     * Returns the live list itself, or null when the id differs or nothing has been added yet.
     */
    public LinkedList<Club> getMyFavoriteClub(long userId) {
        if (userId != ID) return null;
        return mFavoriteClub;
    }

    @Deprecated
    public void setmFavoriteClub(long userId, List<Club> clubList) {
        LogUtil.d("UserDataUtil", "setFavoriteClub ");
        if (clubList == null) return;
        for (Club item : clubList) {
            addMyFavoriteClub(userId, item);
        }
    }

    /**
     * New clubs go to the front, so the list runs newest first; duplicates are not filtered, so a
     * club with the same barId can appear twice.
     */
    public boolean addMyFavoriteClub(long userId, Club club) {
        if (userId != ID) return false;
        if (mFavoriteClub == null) mFavoriteClub = new LinkedList<Club>();
        synchronized (mFavoriteClub) {
            mFavoriteClub.addFirst(club);
            LogUtil.d("UserDataUtil", "addMyFavoriteClub success " + club.barName);
        }
        return true;
    }

    public boolean addMyFavoriteClubList(long userId, List<Club> clubList) {
        if (userId != ID || clubList == null) return false;
        for (Club item : clubList) {
            addMyFavoriteClub(userId, item);
        }
        return true;
    }

    /**
     * Removes only the first club with a matching barId; the loop returns right after the removal.
     */
    public boolean deleteMyFavoriteClub(long userId, Club club) {
        if (userId != ID || club == null || mFavoriteClub == null) return false;
        synchronized (mFavoriteClub) {
            Iterator<Club> iterator = mFavoriteClub.iterator();
            while (iterator.hasNext()) {
                Club item = iterator.next();
                if (item.barId.equals(club.barId)) {
                    mFavoriteClub.remove(item);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null instead of false when the user doesn't match or no list exists yet, so callers
     * can tell "unknown" from "not a member".
     */
    public Boolean isUserInClub(long userId, String clubId) {
        if (userId != ID || mFavoriteClub == null) return null;
        LogUtil.d("isUserInClub", "mFavoriteClub not null");
        synchronized (mFavoriteClub) {
            for (Club club : mFavoriteClub) {
                if (clubId.equals(club.barId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The list object is emptied but kept, so later adds reuse it.
     */
    public void clearAllData() {
        ID = -1;
        if (mFavoriteClub != null) mFavoriteClub.clear();
    }
}
