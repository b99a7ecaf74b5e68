/*
 * Wraps a StatisticsDataExtra so it can cross an Android Parcel, serving as Parceler's
 * ParcelWrapper for it. Writing runs from writeToParcel into the private write method, which emits
 * the entity's fields in a fixed order. Reading runs from CREATOR.createFromParcel to the Parcel
 * constructor and the private read method, which builds a fresh entity by consuming values in that
 * same order. Nullable boxed fields and arrays are each preceded by an int marker: -1 for null,
 * otherwise 1 or the array length. The two private methods share no state but must stay in
 * lockstep, since a Parcel carries no field names and one misplaced read shifts every later field.
 */
package com.sohu.auto.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Holds the entity to be written, or the one rebuilt on read; getParcel hands it back to the
 * caller.
 */
public class StatisticsDataExtra$$Parcelable implements Parcelable, ParcelWrapper<StatisticsDataExtra> {
    /**
     * May be null; a null entity is sent as a lone -1 and restored as null.
     */
    private StatisticsDataExtra statisticsDataExtra;

    /**
     * Used by CREATOR when unmarshalling. Reads the outer marker written by writeToParcel: -1
     * yields a null wrapped entity, and any other value means the entity's fields follow.
     */
    public StatisticsDataExtra$$Parcelable(Parcel parcel) {
        statisticsDataExtra = parcel.readInt() == -1 ? null
                : readcom_sohu_auto_base_entity_StatisticsDataExtra(parcel);
    }

    /**
     * Wraps an existing entity for writing; only the reference is kept, and its fields are read
     * when writeToParcel runs.
     */
    public StatisticsDataExtra$$Parcelable(StatisticsDataExtra statisticsDataExtra) {
        this.statisticsDataExtra = statisticsDataExtra;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The outer marker lets a null entity round-trip; without it the reader would try to
        // decode fields that were never written.
        if (statisticsDataExtra == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_sohu_auto_base_entity_StatisticsDataExtra(statisticsDataExtra, parcel, flags);
        }
    }

    /**
     * Emits fields in the exact order the read method consumes them, so adding, removing or
     * reordering a field here needs the same change there. Boxed Integer/Long fields become a
     * marker int (-1 null, 1 present) followed by the value; for example select_tab = 5 writes 1
     * then 5, while null writes only -1. Plain String fields go through writeString, which encodes
     * null itself, so they get no marker.
     */
    private void writecom_sohu_auto_base_entity_StatisticsDataExtra(StatisticsDataExtra object, Parcel parcel, int flags) {
        if (object.select_tab == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // Auto-unboxing is reached only after the null check, so it cannot throw here.
            parcel.writeInt(object.select_tab);
        }
        if (object.item_type == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.item_type);
        }
        // String arrays use the length as the marker: -1 for null, else the element count, so an
        // empty array (length 0) comes back empty rather than null. Elements go through
        // writeString alone, so a null element needs no marker; {"a", null} writes 2, "a", null.
        if (object.total_list == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(object.total_list.length);
            for (String value : object.total_list) {
                parcel.writeString(value);
            }
        }
        if (object.source == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.source);
        }
        if (object.video == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // video is a Long, so its value uses writeLong and the reader must match it with
            // readLong; the marker before it stays an int.
            parcel.writeLong(object.video);
        }
        if (object.percent == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.percent);
        }
        if (object.scene_type == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.scene_type);
        }
        if (object.click_item_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(object.click_item_id);
        }
        if (object.launch_type == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.launch_type);
        }
        // Arrays of boxed numbers combine both schemes: the length first, then a -1/1 marker per
        // element, so {3, null} writes 2, 1, 3, -1.
        if (object.exposure_items == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(object.exposure_items.length);
            for (Integer n : object.exposure_items) {
                if (n == null) {
                    parcel.writeInt(-1);
                    continue;
                }
                parcel.writeInt(1);
                parcel.writeInt(n);
            }
        }
        if (object.duration == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(object.duration);
        }
        // click_word gets no marker; writeString encodes a null String on its own and readString
        // restores it.
        parcel.writeString(object.click_word);
        if (object.last_item_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(object.last_item_id);
        }
        // tab_name, category_type, input and extra_data take the same unmarked writeString path.
        parcel.writeString(object.tab_name);
        if (object.rank == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.rank);
        }
        if (object.share_content_type == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.share_content_type);
        }
        if (object.click_type == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.click_type);
        }
        if (object.position_item_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(object.position_item_id);
        }
        if (object.exit_type == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.exit_type);
        }
        if (object.item_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(object.item_id);
        }
        if (object.words == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(object.words.length);
            for (String value : object.words) {
                parcel.writeString(value);
            }
        }
        if (object.current_item_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(object.current_item_id);
        }
        if (object.count == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.count);
        }
        parcel.writeString(object.category_type);
        if (object.index == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.index);
        }
        // Same per-element scheme as exposure_items but with longs: {7L} writes 1, 1, then 7 as a
        // long.
        if (object.relate_items == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(object.relate_items.length);
            for (Long l : object.relate_items) {
                if (l == null) {
                    parcel.writeInt(-1);
                    continue;
                }
                parcel.writeInt(1);
                parcel.writeLong(l);
            }
        }
        if (object.init_item_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(object.init_item_id);
        }
        if (object.version == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.version);
        }
        if (object.select_category == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.select_category);
        }
        if (object.layout == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.layout);
        }
        parcel.writeString(object.input);
        if (object.share_type == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.share_type);
        }
        parcel.writeString(object.extra_data);
        if (object.exposure_item_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(object.exposure_item_id);
        }
        if (object.special_list == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(object.special_list.length);
            for (String value : object.special_list) {
                parcel.writeString(value);
            }
        }
        if (object.trending_words == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(object.trending_words.length);
            for (String value : object.trending_words) {
                parcel.writeString(value);
            }
        }
        if (object.page == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.page);
        }
        if (object.author_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(object.author_id);
        }
        // show_category is the last array; only position_id follows it, and the reader also ends
        // on that field.
        if (object.show_category == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(object.show_category.length);
            for (Integer n : object.show_category) {
                if (n == null) {
                    parcel.writeInt(-1);
                    continue;
                }
                parcel.writeInt(1);
                parcel.writeInt(n);
            }
        }
        if (object.position_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(object.position_id);
        }
    }

    @Override
    public int describeContents() {
        // 0 because none of the written values are file descriptors.
        return 0;
    }

    /**
     * Returns the wrapped entity, which is null when a null was wrapped or read.
     */
    @Override
    public StatisticsDataExtra getParcel() {
        return statisticsDataExtra;
    }

    /**
     * Builds a new entity and fills it by reading the parcel strictly in the writer's order. Each
     * ternary relies on Java evaluating the condition first: the marker int is consumed, and the
     * value is read only when the marker is non-negative. Any non-negative marker counts as
     * present, though the writer always uses 1.
     */
    private StatisticsDataExtra readcom_sohu_auto_base_entity_StatisticsDataExtra(Parcel parcel) {
        StatisticsDataExtra statisticsDataExtra = new StatisticsDataExtra();
        statisticsDataExtra.select_tab = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        statisticsDataExtra.item_type = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // The array length doubles as the marker; a negative size leaves the field null and skips
        // the loop, while size 0 allocates an empty array.
        int totalListSize = parcel.readInt();
        String[] totalList = totalListSize < 0 ? null : new String[totalListSize];
        if (totalList != null) {
            for (int i = 0; i < totalList.length; ++i) {
                totalList[i] = parcel.readString();
            }
        }
        statisticsDataExtra.total_list = totalList;
        statisticsDataExtra.source = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // A present video is read as a long, matching writeLong; only the marker before it is an
        // int.
        statisticsDataExtra.video = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        statisticsDataExtra.percent = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        statisticsDataExtra.scene_type = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        statisticsDataExtra.click_item_id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        statisticsDataExtra.launch_type = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        int exposureItemsSize = parcel.readInt();
        Integer[] exposureItems = exposureItemsSize < 0 ? null : new Integer[exposureItemsSize];
        if (exposureItems != null) {
            for (int i = 0; i < exposureItems.length; ++i) {
                // Each element carries its own marker, read before the element value, mirroring
                // the per-element write.
                exposureItems[i] = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
            }
        }
        statisticsDataExtra.exposure_items = exposureItems;
        statisticsDataExtra.duration = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        // No marker is read here because the writer put none before click_word.
        statisticsDataExtra.click_word = parcel.readString();
        statisticsDataExtra.last_item_id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        statisticsDataExtra.tab_name = parcel.readString();
        statisticsDataExtra.rank = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        statisticsDataExtra.share_content_type = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        statisticsDataExtra.click_type = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        statisticsDataExtra.position_item_id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        statisticsDataExtra.exit_type = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        statisticsDataExtra.item_id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        int wordsSize = parcel.readInt();
        String[] words = wordsSize < 0 ? null : new String[wordsSize];
        if (words != null) {
            for (int i = 0; i < words.length; ++i) {
                words[i] = parcel.readString();
            }
        }
        statisticsDataExtra.words = words;
        statisticsDataExtra.current_item_id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        statisticsDataExtra.count = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        statisticsDataExtra.category_type = parcel.readString();
        statisticsDataExtra.index = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        int relateItemsSize = parcel.readInt();
        Long[] relateItems = relateItemsSize < 0 ? null : new Long[relateItemsSize];
        if (relateItems != null) {
            for (int i = 0; i < relateItems.length; ++i) {
                // Elements are read with readLong to match writeLong; reading an int instead would
                // desynchronize every following field.
                relateItems[i] = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
            }
        }
        statisticsDataExtra.relate_items = relateItems;
        statisticsDataExtra.init_item_id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        statisticsDataExtra.version = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        statisticsDataExtra.select_category = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        statisticsDataExtra.layout = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        statisticsDataExtra.input = parcel.readString();
        statisticsDataExtra.share_type = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        statisticsDataExtra.extra_data = parcel.readString();
        statisticsDataExtra.exposure_item_id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        int specialListSize = parcel.readInt();
        String[] specialList = specialListSize < 0 ? null : new String[specialListSize];
        if (specialList != null) {
            for (int i = 0; i < specialList.length; ++i) {
                specialList[i] = parcel.readString();
            }
        }
        statisticsDataExtra.special_list = specialList;
        int trendingWordsSize = parcel.readInt();
        String[] trendingWords = trendingWordsSize < 0 ? null : new String[trendingWordsSize];
        if (trendingWords != null) {
            for (int i = 0; i < trendingWords.length; ++i) {
                trendingWords[i] = parcel.readString();
            }
        }
        statisticsDataExtra.trending_words = trendingWords;
        statisticsDataExtra.page = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        statisticsDataExtra.author_id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        int showCategorySize = parcel.readInt();
        Integer[] showCategory = showCategorySize < 0 ? null : new Integer[showCategorySize];
        if (showCategory != null) {
            for (int i = 0; i < showCategory.length; ++i) {
                showCategory[i] = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
            }
        }
        statisticsDataExtra.show_category = showCategory;
        // Last read; the parcel position then sits just past this entity's data.
        statisticsDataExtra.position_id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        return statisticsDataExtra;
    }

    /**
     * Android looks up a public static final field named CREATOR to unmarshal a Parcelable, so the
     * name and modifiers must stay.
     */
    public static final ParcelableCreator CREATOR = new ParcelableCreator();

    public static final class ParcelableCreator
    implements Parcelable.Creator<StatisticsDataExtra$$Parcelable> {
        @Override
        public StatisticsDataExtra$$Parcelable createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, which reads the outer null marker and then the
            // fields.
            return new StatisticsDataExtra$$Parcelable(parcel);
        }

        @Override
        public StatisticsDataExtra$$Parcelable[] newArray(int n) {
            // Returns an array of n null slots, as Parcelable.Creator requires for typed array
            // reads.
            return new StatisticsDataExtra$$Parcelable[n];
        }
    }

}
