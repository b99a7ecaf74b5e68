/*
 * Converts a StatisticsData, together with its nested StatisticsDataExtra, to and from an Android
 * Parcel, so the object can be written into a Parcel and rebuilt from one. Writing starts in
 * writeToParcel, which hands the object to writeStatisticsData and then to
 * writeStatisticsDataExtra. Reading mirrors this path through the Parcel constructor,
 * readStatisticsData and readStatisticsDataExtra. The two sides share no state, but they must
 * agree on one wire format: the fields come in the same fixed order, and each nullable number or
 * array is preceded by an int marker or length. ParcelCreator is the entry point the platform uses
 * to rebuild instances, and getParcel hands the wrapped object back.
 */
package com.sohu.auto.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Implements Parcelable for the platform and Parceler's ParcelWrapper, so a caller can unwrap the
 * rebuilt object through getParcel after reading.
 */
public class StatisticsData$$Parcelable
        implements Parcelable, ParcelWrapper<StatisticsData> {
    /**
     * Android looks up this public static field by name when it recreates the wrapper from a
     * Parcel, so renaming or removing it breaks unparceling.
     */
    public static final StatisticsData$$Parcelable.ParcelCreator CREATOR = new StatisticsData$$Parcelable.ParcelCreator();
    /**
     * The wrapped object may be null. In that case only a -1 marker is written, and reading it
     * back yields null again.
     */
    private StatisticsData statisticsData;

    /**
     * Reading counterpart of writeToParcel. It consumes exactly the values writeToParcel produced,
     * in the same order, so the Parcel must be positioned at the start of this object's data.
     */
    public StatisticsData$$Parcelable(Parcel parcel) {
        // The leading int is the presence marker. A value of -1 means a null object was written
        // and nothing else follows for it; any other value means the full field sequence comes
        // next.
        StatisticsData data = parcel.readInt() == -1 ? null : readStatisticsData(parcel);

        this.statisticsData = data;
    }

    /**
     * Wraps an existing object for writing. Null is accepted and is written as a bare -1 marker.
     */
    public StatisticsData$$Parcelable(StatisticsData statisticsData) {
        this.statisticsData = statisticsData;
    }

    /**
     * Returns 0 because the written content holds no file descriptors; every field goes out as an
     * int, a long or a string.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a 1 marker followed by the object's fields, or just -1 for null. For example, a
     * wrapper holding null produces one int and nothing more.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (this.statisticsData == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeStatisticsData(this.statisticsData, parcel, flags);
        }
    }

    /**
     * Rebuilds a StatisticsData field by field in the order writeStatisticsData wrote them:
     * event_id, extral, session_id, time. Changing the order on one side without the other shifts
     * every later read onto the wrong values.
     */
    private StatisticsData readStatisticsData(Parcel parcel) {
        StatisticsData data = new StatisticsData();
        Long eventId;
        // Nullable Long encoding is an int marker, then the long only when the marker is not
        // negative. For an event_id of 42 the writer emits 1 and then 42L, and this branch reads
        // 42. For null the writer emits only -1, so no long is read.
        if (parcel.readInt() < 0) {
            eventId = null;
        } else {
            eventId = parcel.readLong();
        }
        data.event_id = eventId;
        // The nested extra object has its own marker. A -1 yields null and skips
        // readStatisticsDataExtra entirely.
        data.extral = parcel.readInt() == -1 ? null : readStatisticsDataExtra(parcel);
        // Strings carry no separate marker, because Parcel.readString returns null when
        // writeString was given null.
        data.session_id = parcel.readString();
        Long time;
        if (parcel.readInt() < 0) {
            time = null;
        } else {
            time = parcel.readLong();
        }
        data.time = time;
        return data;
    }

    /**
     * Reads the forty StatisticsDataExtra fields in exactly the order writeStatisticsDataExtra
     * emits them. Boxed Integer and Long fields use a marker int followed by the value, strings
     * are read directly, and arrays start with a length that is -1 for null.
     */
    private StatisticsDataExtra readStatisticsDataExtra(Parcel parcel) {
        StatisticsDataExtra extra = new StatisticsDataExtra();
        String[] totalList;
        Long[] relateItems;
        String[] specialList;
        Integer[] integers;
        int exposureIndex;
        Integer selectTab;
        Long positionId;
        String[] words;
        // The sign test applies to the marker, not to the value. A stored select_tab of -5
        // therefore still round-trips: the writer emits 1 and then -5, and this branch reads -5.
        if (parcel.readInt() < 0) {
            selectTab = null;
        } else {
            selectTab = parcel.readInt();
        }
        extra.select_tab = selectTab;
        Integer itemType;
        if (parcel.readInt() < 0) {
            itemType = null;
        } else {
            itemType = parcel.readInt();
        }
        extra.item_type = itemType;
        // For a string array the first int is the length, or -1 for null. An empty array, with
        // length 0, therefore comes back as an empty array rather than as null.
        int totalCount = parcel.readInt();
        if (totalCount < 0) {
            totalList = null;
        } else {
            // Elements are plain strings with no per-element marker. Null entries inside the array
            // come back as null through readString itself.
            totalList = new String[totalCount];
            int i = 0;
            while (i < totalCount) {
                String item = parcel.readString();
                totalList[i] = item;
                i += 1;
            }
        }
        extra.total_list = totalList;
        Integer source;
        if (parcel.readInt() < 0) {
            source = null;
        } else {
            source = parcel.readInt();
        }
        extra.source = source;
        Long video;
        if (parcel.readInt() < 0) {
            video = null;
        } else {
            video = parcel.readLong();
        }
        extra.video = video;
        Integer percent;
        if (parcel.readInt() < 0) {
            percent = null;
        } else {
            percent = parcel.readInt();
        }
        extra.percent = percent;
        Integer sceneType;
        if (parcel.readInt() < 0) {
            sceneType = null;
        } else {
            sceneType = parcel.readInt();
        }
        extra.scene_type = sceneType;
        Long clickItemId;
        if (parcel.readInt() < 0) {
            clickItemId = null;
        } else {
            clickItemId = parcel.readLong();
        }
        extra.click_item_id = clickItemId;
        Integer launchType;
        if (parcel.readInt() < 0) {
            launchType = null;
        } else {
            launchType = parcel.readInt();
        }
        extra.launch_type = launchType;
        // Integer arrays are encoded as a length followed by a marker-and-value pair for each
        // element. For {3, null} the writer emits 2, 1, 3, -1, and this loop rebuilds a
        // two-element array holding 3 and null.
        int exposureCount = parcel.readInt();
        if (exposureCount < 0) {
            integers = null;
        } else {
            integers = new Integer[exposureCount];
            exposureIndex = 0;
            while (exposureIndex < exposureCount) {
                Integer[] target = integers;
                int position = exposureIndex;
                Integer item;
                // Each element carries its own marker, so null entries inside the array survive
                // the round trip.
                if (parcel.readInt() < 0) {
                    item = null;
                } else {
                    item = parcel.readInt();
                }
                target[position] = item;
                exposureIndex += 1;
            }
        }
        extra.exposure_items = integers;
        Long duration;
        if (parcel.readInt() < 0) {
            duration = null;
        } else {
            duration = parcel.readLong();
        }
        extra.duration = duration;
        // click_word is a plain string, so it is read without a preceding marker. Adding a marker
        // on only one side would misalign every later field.
        extra.click_word = parcel.readString();
        Long lastItemId;
        if (parcel.readInt() < 0) {
            lastItemId = null;
        } else {
            lastItemId = parcel.readLong();
        }
        extra.last_item_id = lastItemId;
        extra.tab_name = parcel.readString();
        Integer rank;
        if (parcel.readInt() < 0) {
            rank = null;
        } else {
            rank = parcel.readInt();
        }
        extra.rank = rank;
        Integer shareContentType;
        if (parcel.readInt() < 0) {
            shareContentType = null;
        } else {
            shareContentType = parcel.readInt();
        }
        extra.share_content_type = shareContentType;
        Integer clickType;
        if (parcel.readInt() < 0) {
            clickType = null;
        } else {
            clickType = parcel.readInt();
        }
        extra.click_type = clickType;
        Long positionItemId;
        if (parcel.readInt() < 0) {
            positionItemId = null;
        } else {
            positionItemId = parcel.readLong();
        }
        extra.position_item_id = positionItemId;
        Integer exitType;
        if (parcel.readInt() < 0) {
            exitType = null;
        } else {
            exitType = parcel.readInt();
        }
        extra.exit_type = exitType;
        Long itemId;
        if (parcel.readInt() < 0) {
            itemId = null;
        } else {
            itemId = parcel.readLong();
        }
        extra.item_id = itemId;
        int wordCount = parcel.readInt();
        if (wordCount < 0) {
            words = null;
        } else {
            words = new String[wordCount];
            int i = 0;
            while (i < wordCount) {
                String item = parcel.readString();
                words[i] = item;
                i += 1;
            }
        }
        extra.words = words;
        Long currentItemId;
        if (parcel.readInt() < 0) {
            currentItemId = null;
        } else {
            currentItemId = parcel.readLong();
        }
        extra.current_item_id = currentItemId;
        Integer count;
        if (parcel.readInt() < 0) {
            count = null;
        } else {
            count = parcel.readInt();
        }
        extra.count = count;
        extra.category_type = parcel.readString();
        Integer index;
        if (parcel.readInt() < 0) {
            index = null;
        } else {
            index = parcel.readInt();
        }
        extra.index = index;
        // Long arrays follow the same layout as the Integer arrays, a length and then a marker for
        // each element, but each present element is read as a long.
        int relateCount = parcel.readInt();
        if (relateCount < 0) {
            relateItems = null;
        } else {
            relateItems = new Long[relateCount];
            int i = 0;
            while (i < relateCount) {
                Long[] target = relateItems;
                int position = i;
                Long item;
                if (parcel.readInt() < 0) {
                    item = null;
                } else {
                    item = parcel.readLong();
                }
                target[position] = item;
                i += 1;
            }
        }
        extra.relate_items = relateItems;
        Long initItemId;
        if (parcel.readInt() < 0) {
            initItemId = null;
        } else {
            initItemId = parcel.readLong();
        }
        extra.init_item_id = initItemId;
        Integer version;
        if (parcel.readInt() < 0) {
            version = null;
        } else {
            version = parcel.readInt();
        }
        extra.version = version;
        Integer selectCategory;
        if (parcel.readInt() < 0) {
            selectCategory = null;
        } else {
            selectCategory = parcel.readInt();
        }
        extra.select_category = selectCategory;
        Integer layout;
        if (parcel.readInt() < 0) {
            layout = null;
        } else {
            layout = parcel.readInt();
        }
        extra.layout = layout;
        extra.input = parcel.readString();
        Integer shareType;
        if (parcel.readInt() < 0) {
            shareType = null;
        } else {
            shareType = parcel.readInt();
        }
        extra.share_type = shareType;
        extra.extra_data = parcel.readString();
        Long exposureItemId;
        if (parcel.readInt() < 0) {
            exposureItemId = null;
        } else {
            exposureItemId = parcel.readLong();
        }
        extra.exposure_item_id = exposureItemId;
        int specialCount = parcel.readInt();
        if (specialCount < 0) {
            specialList = null;
        } else {
            specialList = new String[specialCount];
            int i = 0;
            while (i < specialCount) {
                String item = parcel.readString();
                specialList[i] = item;
                i += 1;
            }
        }
        extra.special_list = specialList;
        // trending_words directly follows special_list and uses the same string-array layout.
        int trendingCount = parcel.readInt();
        String[] trendingWords;
        if (trendingCount < 0) {
            trendingWords = null;
        } else {
            trendingWords = new String[trendingCount];
            int i = 0;
            while (i < trendingCount) {
                String item = parcel.readString();
                trendingWords[i] = item;
                i += 1;
            }
        }
        extra.trending_words = trendingWords;
        Integer page;
        if (parcel.readInt() < 0) {
            page = null;
        } else {
            page = parcel.readInt();
        }
        extra.page = page;
        Long authorId;
        if (parcel.readInt() < 0) {
            authorId = null;
        } else {
            authorId = parcel.readLong();
        }
        extra.author_id = authorId;
        // The integers variable is reassigned to a freshly allocated array. The array already
        // stored in exposure_items is therefore left unchanged.
        int categoryCount = parcel.readInt();
        if (categoryCount < 0) {
            integers = null;
        } else {
            integers = new Integer[categoryCount];
            int i = 0;
            while (i < categoryCount) {
                Integer[] target = integers;
                int position = i;
                Integer item;
                if (parcel.readInt() < 0) {
                    item = null;
                } else {
                    item = parcel.readInt();
                }
                target[position] = item;
                i += 1;
            }
        }
        extra.show_category = integers;
        // position_id is the last value written for the extra block. After this read the Parcel
        // sits at session_id of the outer object.
        if (parcel.readInt() < 0) {
            positionId = null;
        } else {
            positionId = parcel.readLong();
        }
        extra.position_id = positionId;
        return extra;
    }

    /**
     * Writes the outer object's four fields in the order readStatisticsData consumes them. The
     * caller has already written the object's own presence marker.
     */
    private void writeStatisticsData(StatisticsData data, Parcel parcel, int flags) {
        if (data.event_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(data.event_id.longValue());
        }
        // A marker of 1 tells the reader that a full StatisticsDataExtra block follows; -1 means
        // the block is absent.
        if (data.extral == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeStatisticsDataExtra(data.extral, parcel, flags);
        }
        // A null session_id is passed straight to writeString, which records the null itself, so
        // no marker is written here.
        parcel.writeString(data.session_id);
        if (data.time == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(data.time.longValue());
        }
    }

    /**
     * Emits every StatisticsDataExtra field in the fixed order that readStatisticsDataExtra
     * expects. A new field must be added at the same position in both methods, or every read after
     * that point decodes the wrong values.
     */
    private void writeStatisticsDataExtra(StatisticsDataExtra extra, Parcel parcel, int flags) {
        if (extra.select_tab == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.select_tab.intValue());
        }
        if (extra.item_type == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.item_type.intValue());
        }
        // String arrays are written as the length first, or -1 for null, and then each element
        // through writeString with no per-element marker.
        if (extra.total_list == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(extra.total_list.length);
            String[] totalList = extra.total_list;
            int length = totalList.length;
            int i = 0;
            while (i < length) {
                String item = totalList[i];
                parcel.writeString(item);
                i += 1;
            }
        }
        if (extra.source == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.source.intValue());
        }
        if (extra.video == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(extra.video.longValue());
        }
        if (extra.percent == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.percent.intValue());
        }
        if (extra.scene_type == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.scene_type.intValue());
        }
        if (extra.click_item_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(extra.click_item_id.longValue());
        }
        if (extra.launch_type == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.launch_type.intValue());
        }
        // Integer arrays write the length, then for each element a marker and, when the element is
        // present, its value. An array of length n therefore takes between n+1 and 2n+1 ints.
        if (extra.exposure_items == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(extra.exposure_items.length);
            Integer[] exposureItems = extra.exposure_items;
            int length = exposureItems.length;
            int i = 0;
            while (i < length) {
                Integer item = exposureItems[i];
                // A null element gets only -1, which matches the per-element check in
                // readStatisticsDataExtra.
                if (item == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(item.intValue());
                }
                i += 1;
            }
        }
        if (extra.duration == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(extra.duration.longValue());
        }
        // click_word, tab_name, category_type, input and extra_data are all written as bare
        // strings, and the reader takes them with readString at the same positions.
        parcel.writeString(extra.click_word);
        if (extra.last_item_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(extra.last_item_id.longValue());
        }
        parcel.writeString(extra.tab_name);
        if (extra.rank == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.rank.intValue());
        }
        if (extra.share_content_type == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.share_content_type.intValue());
        }
        if (extra.click_type == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.click_type.intValue());
        }
        if (extra.position_item_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(extra.position_item_id.longValue());
        }
        if (extra.exit_type == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.exit_type.intValue());
        }
        if (extra.item_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(extra.item_id.longValue());
        }
        if (extra.words == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(extra.words.length);
            String[] words = extra.words;
            int length = words.length;
            int i = 0;
            while (i < length) {
                String item = words[i];
                parcel.writeString(item);
                i += 1;
            }
        }
        if (extra.current_item_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(extra.current_item_id.longValue());
        }
        if (extra.count == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.count.intValue());
        }
        parcel.writeString(extra.category_type);
        if (extra.index == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.index.intValue());
        }
        // relate_items uses the Integer-array layout but writes each present element as a long, so
        // the reader must use readLong for it.
        if (extra.relate_items == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(extra.relate_items.length);
            Long[] relateItems = extra.relate_items;
            int length = relateItems.length;
            int i = 0;
            while (i < length) {
                Long item = relateItems[i];
                if (item == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(item.longValue());
                }
                i += 1;
            }
        }
        if (extra.init_item_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(extra.init_item_id.longValue());
        }
        if (extra.version == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.version.intValue());
        }
        if (extra.select_category == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.select_category.intValue());
        }
        if (extra.layout == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.layout.intValue());
        }
        parcel.writeString(extra.input);
        if (extra.share_type == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.share_type.intValue());
        }
        parcel.writeString(extra.extra_data);
        if (extra.exposure_item_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(extra.exposure_item_id.longValue());
        }
        if (extra.special_list == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(extra.special_list.length);
            String[] specialList = extra.special_list;
            int length = specialList.length;
            int i = 0;
            while (i < length) {
                String item = specialList[i];
                parcel.writeString(item);
                i += 1;
            }
        }
        if (extra.trending_words == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(extra.trending_words.length);
            String[] trendingWords = extra.trending_words;
            int length = trendingWords.length;
            int i = 0;
            while (i < length) {
                String item = trendingWords[i];
                parcel.writeString(item);
                i += 1;
            }
        }
        if (extra.page == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extra.page.intValue());
        }
        if (extra.author_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(extra.author_id.longValue());
        }
        // show_category is the second Integer array and is laid out the same way as
        // exposure_items.
        if (extra.show_category == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(extra.show_category.length);
            Integer[] showCategory = extra.show_category;
            int length = showCategory.length;
            int i = 0;
            while (i < length) {
                Integer item = showCategory[i];
                if (item == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(item.intValue());
                }
                i += 1;
            }
        }
        // This is the last field of the extra block; writeStatisticsData writes session_id
        // straight after it.
        if (extra.position_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(extra.position_id.longValue());
        }
    }

    /**
     * Returns the wrapped object as set by either constructor. The result is null when null was
     * wrapped or when a -1 marker was read.
     */
    public StatisticsData getParcel() {
        return this.statisticsData;
    }

    /**
     * The creator the platform reaches through CREATOR. It delegates to the Parcel constructor for
     * single objects and allocates plain arrays for newArray.
     */
    public static final class ParcelCreator implements Creator<StatisticsData$$Parcelable> {
        public StatisticsData$$Parcelable createFromParcel(Parcel parcel) {
            return new StatisticsData$$Parcelable(parcel);
        }

        /**
         * Allocates an array of the requested size, with every slot starting out null.
         */
        public StatisticsData$$Parcelable[] newArray(int size) {
            return new StatisticsData$$Parcelable[size];
        }
    }

}
