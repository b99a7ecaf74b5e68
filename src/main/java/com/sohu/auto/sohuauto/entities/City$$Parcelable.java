/*
 * Lets a City cross Android Parcel boundaries as a Parcelable, wrapped for the Parceler
 * ParcelWrapper interface. Writing starts at writeToParcel, which emits a presence marker and
 * walks City, its QueryParams, the nested QueryLoginInfo and each QueryExtraParams through paired
 * write helpers. Reading starts at the Parcel constructor, which stores the parcel in sourceParcel
 * and runs the matching read helpers. Each nullable value is framed by an int marker (-1 for
 * null), lists by their size, and strings go bare through writeString. Each read helper must
 * consume exactly the ints and strings its write twin emits, in the same order, or every later
 * field shifts.
 */
package com.sohu.auto.sohuauto.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams;
import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo;
import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryParams;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class City$$Parcelable implements Parcelable, ParcelWrapper<City> {

    /**
     * The wrapped object; it may be null, which travels as a single -1 marker.
     */
    private City city;

    /**
     * Used on the writing side; sourceParcel stays null here, so the read helpers are never meant
     * to run on this path.
     */
    public City$$Parcelable(City city) {
        this.city = city;
    }

    /**
     * sourceParcel must be assigned before readCity, because every read helper pulls from that
     * field rather than from a parameter; a leading -1 yields a null city and nothing more is
     * read.
     */
    @SuppressWarnings("unchecked")
    public City$$Parcelable(Parcel parcel$$2) {
        sourceParcel = parcel$$2;
        city = parcel$$2.readInt() == -1 ? null : readCity();
    }

    /**
     * Reads ownerName, cityCode, hint, tmbPassword, tmbAccount and url in exactly the order the
     * QueryLoginInfo write helper emits them.
     */
    private QueryLoginInfo readCom$sohu$auto$sohuauto$modules$violationquery$entities$QueryLoginInfo() {
        QueryLoginInfo queryLoginInfo$;
        // com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo
        queryLoginInfo$ = new QueryLoginInfo();
        // java.lang.Boolean
        Boolean boolean$;
        // Boolean encoding: a negative marker means null; otherwise the next int is the value,
        // where 1 is true and any other int false.
        int int$ = sourceParcel.readInt();
        if (int$ < 0) {
            boolean$ = null;
        } else {
            boolean$ = sourceParcel.readInt() == 1 ? true : false;
        }
        queryLoginInfo$.ownerName = boolean$;
        // java.lang.Integer
        Integer integer$;
        // Integer encoding: marker first, then the value only when the marker is not negative, so
        // a null costs one int and a value costs two.
        if (sourceParcel.readInt() < 0) {
            integer$ = null;
        } else {
            // java.lang.Integer
            integer$ = sourceParcel.readInt();
        }
        queryLoginInfo$.cityCode = integer$;
        // java.lang.String
        String string$;
        // Strings carry no marker of their own, since Parcel.readString and writeString encode
        // null themselves.
        string$ = sourceParcel.readString();
        queryLoginInfo$.hint = string$;
        // java.lang.Boolean
        Boolean boolean$1;
        int int$1 = sourceParcel.readInt();
        if (int$1 < 0) {
            boolean$1 = null;
        } else {
            boolean$1 = sourceParcel.readInt() == 1 ? true : false;
        }
        queryLoginInfo$.tmbPassword = boolean$1;
        // java.lang.Boolean
        Boolean boolean$2;
        int int$2 = sourceParcel.readInt();
        if (int$2 < 0) {
            boolean$2 = null;
        } else {
            boolean$2 = sourceParcel.readInt() == 1 ? true : false;
        }
        queryLoginInfo$.tmbAccount = boolean$2;
        // java.lang.String
        String string$1;
        string$1 = sourceParcel.readString();
        queryLoginInfo$.url = string$1;
        // com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo
        return queryLoginInfo$;
    }

    /**
     * Field order code, name, params, supported must match writeCity; reordering either side
     * misreads every later field.
     */
    private City readCity() {
        City city$;
        // com.sohu.auto.sohuauto.entities.City
        city$ = new City();
        // java.lang.Integer
        Integer integer$;
        int int$ = sourceParcel.readInt();
        if (int$ < 0) {
            integer$ = null;
        } else {
            // java.lang.Integer
            integer$ = sourceParcel.readInt();
        }
        city$.code = integer$;
        // java.lang.String
        String string$;
        string$ = sourceParcel.readString();
        city$.name = string$;
        // com.sohu.auto.sohuauto.modules.violationquery.entities.QueryParams
        QueryParams queryParams$;
        int int$1 = sourceParcel.readInt();
        // The nested object marker is tested with == -1 while scalars use < 0; the writers only
        // ever emit -1 or 1, so both tests agree.
        if (int$1 == -1) {
            queryParams$ = null;
        } else {
            queryParams$ = readCom$sohu$auto$sohuauto$modules$violationquery$entities$QueryParams();
        }
        city$.params = queryParams$;
        // java.lang.Boolean
        Boolean boolean$;
        int int$2 = sourceParcel.readInt();
        if (int$2 < 0) {
            boolean$ = null;
        } else {
            boolean$ = sourceParcel.readInt() == 1 ? true : false;
        }
        city$.supported = boolean$;
        // com.sohu.auto.sohuauto.entities.City
        return city$;
    }

    /**
     * Example: a City with code 110, name "A", params null and supported true writes 1, 1, 110,
     * "A", -1, 1, 1; the first 1 is the marker the Parcel constructor checks.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (city == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeCity(city, parcel, flags);
        }
    }

    /**
     * Mirrors the QueryLoginInfo reader: each Boolean and Integer gets a 1 or -1 marker before its
     * value, each String goes straight through writeString.
     */
    private void writeCom$sohu$auto$sohuauto$modules$violationquery$entities$QueryLoginInfo(QueryLoginInfo queryLoginInfo$, Parcel parcel$$1, int flags) {
        if (queryLoginInfo$.ownerName == null) {
            parcel$$1.writeInt(-1);
        } else {
            // java.lang.Boolean
            parcel$$1.writeInt(1);
            parcel$$1.writeInt(queryLoginInfo$.ownerName ? 1 : 0);
        }
        if (queryLoginInfo$.cityCode == null) {
            parcel$$1.writeInt(-1);
        } else {
            // java.lang.Integer
            parcel$$1.writeInt(1);
            parcel$$1.writeInt(queryLoginInfo$.cityCode);
        }
        // java.lang.String
        parcel$$1.writeString(queryLoginInfo$.hint);
        if (queryLoginInfo$.tmbPassword == null) {
            parcel$$1.writeInt(-1);
        } else {
            // java.lang.Boolean
            parcel$$1.writeInt(1);
            parcel$$1.writeInt(queryLoginInfo$.tmbPassword ? 1 : 0);
        }
        if (queryLoginInfo$.tmbAccount == null) {
            parcel$$1.writeInt(-1);
        } else {
            // java.lang.Boolean
            parcel$$1.writeInt(1);
            parcel$$1.writeInt(queryLoginInfo$.tmbAccount ? 1 : 0);
        }
        // java.lang.String
        parcel$$1.writeString(queryLoginInfo$.url);
    }

    /**
     * Writes City fields in the order readCity expects; params recurses into the QueryParams
     * writer only when non-null.
     */
    private void writeCity(City city$, Parcel parcel$$1, int flags) {
        if (city$.code == null) {
            parcel$$1.writeInt(-1);
        } else {
            // java.lang.Integer
            parcel$$1.writeInt(1);
            parcel$$1.writeInt(city$.code);
        }
        // java.lang.String
        parcel$$1.writeString(city$.name);
        if (city$.params == null) {
            parcel$$1.writeInt(-1);
        } else {
            // com.sohu.auto.sohuauto.modules.violationquery.entities.QueryParams
            parcel$$1.writeInt(1);
            writeCom$sohu$auto$sohuauto$modules$violationquery$entities$QueryParams(city$.params, parcel$$1, flags);
        }
        if (city$.supported == null) {
            parcel$$1.writeInt(-1);
        } else {
            // java.lang.Boolean
            parcel$$1.writeInt(1);
            parcel$$1.writeInt(city$.supported ? 1 : 0);
        }
    }

    /**
     * Returns the wrapped City, which is null when the incoming parcel started with -1.
     */
    public City getParcel() {
        return city;
    }

    /**
     * Reads esn, prefix, loginInfo, extra, vin, vehicleType and initialsSupported in the order the
     * QueryParams writer emits them.
     */
    private QueryParams readCom$sohu$auto$sohuauto$modules$violationquery$entities$QueryParams() {
        QueryParams queryParams$;
        // com.sohu.auto.sohuauto.modules.violationquery.entities.QueryParams
        queryParams$ = new QueryParams();
        // java.lang.Integer
        Integer integer$;
        int int$ = sourceParcel.readInt();
        if (int$ < 0) {
            integer$ = null;
        } else {
            // java.lang.Integer
            integer$ = sourceParcel.readInt();
        }
        queryParams$.esn = integer$;
        // java.util.ArrayList<java.lang.String>
        ArrayList arrayList$;
        // For lists the marker doubles as the length: negative means null, otherwise that many
        // items follow, so a length of 0 rebuilds an empty list rather than null.
        int int$1 = sourceParcel.readInt();
        if (int$1 < 0) {
            arrayList$ = null;
        } else {
            arrayList$ = new java.util.ArrayList<String>();
            for (int i$ = 0; i$ < int$1; i$++) {
                String string$;
                // java.lang.String
                string$ = sourceParcel.readString();
                // java.lang.String
                arrayList$.add(string$);
            }
        }
        queryParams$.prefix = arrayList$;
        // com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo
        QueryLoginInfo queryLoginInfo$;
        int int$2 = sourceParcel.readInt();
        if (int$2 == -1) {
            queryLoginInfo$ = null;
        } else {
            queryLoginInfo$ = readCom$sohu$auto$sohuauto$modules$violationquery$entities$QueryLoginInfo();
        }
        queryParams$.loginInfo = queryLoginInfo$;
        // java.util.ArrayList<com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams>
        ArrayList arrayList$1;
        int int$3 = sourceParcel.readInt();
        if (int$3 < 0) {
            arrayList$1 = null;
        } else {
            arrayList$1 = new java.util.ArrayList<QueryExtraParams>();
            for (int i$ = 0; i$ < int$3; i$++) {
                QueryExtraParams queryExtraParams$;
                // com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams
                if (sourceParcel.readInt() == -1) {
                    queryExtraParams$ = null;
                } else {
                    // com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams
                    queryExtraParams$ = readCom$sohu$auto$sohuauto$modules$violationquery$entities$QueryExtraParams();
                }
                // com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams
                arrayList$1.add(queryExtraParams$);
            }
        }
        queryParams$.extra = arrayList$1;
        // java.lang.Integer
        Integer integer$1;
        int int$4 = sourceParcel.readInt();
        if (int$4 < 0) {
            integer$1 = null;
        } else {
            // java.lang.Integer
            integer$1 = sourceParcel.readInt();
        }
        queryParams$.vin = integer$1;
        // java.util.ArrayList<java.lang.Integer>
        ArrayList arrayList$2;
        int int$5 = sourceParcel.readInt();
        if (int$5 < 0) {
            arrayList$2 = null;
        } else {
            arrayList$2 = new java.util.ArrayList<Integer>();
            for (int i$ = 0; i$ < int$5; i$++) {
                Integer integer$2;
                // Integer list elements also carry a per-item marker; a list [5, null] arrives as
                // 2, 1, 5, -1.
                if (sourceParcel.readInt() < 0) {
                    integer$2 = null;
                } else {
                    // java.lang.Integer
                    integer$2 = sourceParcel.readInt();
                }
                // java.lang.Integer
                arrayList$2.add(integer$2);
            }
        }
        queryParams$.vehicleType = arrayList$2;
        // java.util.ArrayList<java.lang.String>
        ArrayList arrayList$3;
        int int$6 = sourceParcel.readInt();
        if (int$6 < 0) {
            arrayList$3 = null;
        } else {
            arrayList$3 = new java.util.ArrayList<String>();
            for (int i$ = 0; i$ < int$6; i$++) {
                String string$;
                // java.lang.String
                string$ = sourceParcel.readString();
                // java.lang.String
                arrayList$3.add(string$);
            }
        }
        queryParams$.initialsSupported = arrayList$3;
        // com.sohu.auto.sohuauto.modules.violationquery.entities.QueryParams
        return queryParams$;
    }

    /**
     * Reads three bare strings, name, title and placeHolder, with no markers, matching the
     * QueryExtraParams writer.
     */
    private QueryExtraParams readCom$sohu$auto$sohuauto$modules$violationquery$entities$QueryExtraParams() {
        QueryExtraParams queryExtraParams$;
        // com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams
        queryExtraParams$ = new QueryExtraParams();
        // java.lang.String
        String string$;
        string$ = sourceParcel.readString();
        queryExtraParams$.name = string$;
        // java.lang.String
        String string$1;
        string$1 = sourceParcel.readString();
        queryExtraParams$.title = string$1;
        // java.lang.String
        String string$2;
        string$2 = sourceParcel.readString();
        queryExtraParams$.placeHolder = string$2;
        // com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams
        return queryExtraParams$;
    }

    /**
     * Writes QueryParams fields in the order the matching reader consumes them; any field added
     * here needs the same slot on the read side.
     */
    private void writeCom$sohu$auto$sohuauto$modules$violationquery$entities$QueryParams(QueryParams queryParams$, Parcel parcel$$1, int flags) {
        if (queryParams$.esn == null) {
            parcel$$1.writeInt(-1);
        } else {
            // java.lang.Integer
            parcel$$1.writeInt(1);
            parcel$$1.writeInt(queryParams$.esn);
        }
        // Lists are written as their size followed by the items, so prefix ["A", "B"] becomes 2,
        // "A", "B", and a null list becomes just -1.
        if (queryParams$.prefix == null) {
            parcel$$1.writeInt(-1);
        } else {
            // java.util.ArrayList<java.lang.String>
            parcel$$1.writeInt(queryParams$.prefix.size());
            for (String item$ : queryParams$.prefix) {
                // java.lang.String
                parcel$$1.writeString(item$);
            }
        }
        if (queryParams$.loginInfo == null) {
            parcel$$1.writeInt(-1);
        } else {
            // com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo
            parcel$$1.writeInt(1);
            writeCom$sohu$auto$sohuauto$modules$violationquery$entities$QueryLoginInfo(queryParams$.loginInfo, parcel$$1, flags);
        }
        if (queryParams$.extra == null) {
            parcel$$1.writeInt(-1);
        } else {
            // java.util.ArrayList<com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams>
            parcel$$1.writeInt(queryParams$.extra.size());
            // Each QueryExtraParams entry is preceded by 1 or -1, which the reader's per-element
            // check consumes.
            for (QueryExtraParams item$ : queryParams$.extra) {
                if (item$ == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    // com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams
                    parcel$$1.writeInt(1);
                    writeCom$sohu$auto$sohuauto$modules$violationquery$entities$QueryExtraParams(item$, parcel$$1, flags);
                }
            }
        }
        if (queryParams$.vin == null) {
            parcel$$1.writeInt(-1);
        } else {
            // java.lang.Integer
            parcel$$1.writeInt(1);
            parcel$$1.writeInt(queryParams$.vin);
        }
        if (queryParams$.vehicleType == null) {
            parcel$$1.writeInt(-1);
        } else {
            // java.util.ArrayList<java.lang.Integer>
            parcel$$1.writeInt(queryParams$.vehicleType.size());
            // Integer elements need a per-item marker because Parcel.writeInt cannot represent
            // null.
            for (Integer item$1 : queryParams$.vehicleType) {
                if (item$1 == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    // java.lang.Integer
                    parcel$$1.writeInt(1);
                    parcel$$1.writeInt(item$1);
                }
            }
        }
        // String lists write items with no per-item marker, since writeString already encodes null
        // entries.
        if (queryParams$.initialsSupported == null) {
            parcel$$1.writeInt(-1);
        } else {
            // java.util.ArrayList<java.lang.String>
            parcel$$1.writeInt(queryParams$.initialsSupported.size());
            for (String item$2 : queryParams$.initialsSupported) {
                // java.lang.String
                parcel$$1.writeString(item$2);
            }
        }
    }

    /**
     * Emits name, title and placeHolder in the order the QueryExtraParams reader reads them.
     */
    private void writeCom$sohu$auto$sohuauto$modules$violationquery$entities$QueryExtraParams(QueryExtraParams queryExtraParams$, Parcel parcel$$1, int flags) {
        // java.lang.String
        parcel$$1.writeString(queryExtraParams$.name);
        // java.lang.String
        parcel$$1.writeString(queryExtraParams$.title);
        // java.lang.String
        parcel$$1.writeString(queryExtraParams$.placeHolder);
    }

    /**
     * Zero tells Android the parcel holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Set only by the Parcel constructor and read by every read helper during that construction.
     */
    private Parcel sourceParcel;

    /**
     * Android looks up this static CREATOR field to rebuild the wrapper from a Parcel.
     */
    public static final Creator$$1 CREATOR = new Creator$$1();

    public static final class Creator$$1 implements Creator<City$$Parcelable> {
        /**
         * Delegates to the Parcel constructor, which runs the whole read chain.
         */
        public City$$Parcelable createFromParcel(Parcel parcel) {
            return new City$$Parcelable(parcel);
        }

        /**
         * Allocates an empty array of the requested size for Android's typed-array reads.
         */
        public City$$Parcelable[] newArray(int size) {
            return new City$$Parcelable[size];
        }
    }
}
