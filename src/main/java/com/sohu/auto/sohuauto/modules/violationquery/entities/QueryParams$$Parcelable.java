/*
 * Wraps a QueryParams so it can travel in an Android Parcel, through the Parcelable and
 * ParcelWrapper interfaces. writeToParcel walks the object through writeQueryParams,
 * writeQueryLoginInfo and writeQueryExtraParams. The Parcel constructor walks back through the
 * matching read methods, so each reader must take ints and strings in exactly the order its writer
 * put them. Nulls are encoded with a leading int: boxed numbers and nested objects get a -1 or 1
 * marker, and lists get -1 or their size. The CREATOR field lets Android rebuild the wrapper from
 * a Parcel.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelWrapper;

public class QueryParams$$Parcelable
    implements Parcelable, ParcelWrapper<QueryParams>
{

    /**
     * The wrapped object; may be null, in which case writeToParcel writes only a -1 marker.
     */
    private QueryParams queryParams;
    /**
     * Android looks up this field by the exact name CREATOR when unparcelling, so it must stay
     * public static and keep this name.
     */
    public static final Creator$$42 CREATOR = new Creator$$42();

    /**
     * Rebuilds from a Parcel written by writeToParcel; the first int is the top-level marker, and
     * -1 means the whole QueryParams was null.
     */
    public QueryParams$$Parcelable(Parcel parcel)
    {
        QueryParams queryparams;
        if(parcel.readInt() == -1)
            queryparams = null;
        else
            queryparams = readQueryParams(parcel);
        queryParams = queryparams;
    }

    /**
     * Stores the reference as given for a later writeToParcel; nothing is read here.
     */
    public QueryParams$$Parcelable(QueryParams queryparams)
    {
        queryParams = queryparams;
    }

    private QueryExtraParams readQueryExtraParams(Parcel parcel)
    {
        // Reads name, title and placeHolder in the same order writeQueryExtraParams writes them.
        QueryExtraParams queryextraparams = new QueryExtraParams();
        queryextraparams.name = parcel.readString();
        queryextraparams.title = parcel.readString();
        queryextraparams.placeHolder = parcel.readString();
        return queryextraparams;
    }

    private QueryLoginInfo readQueryLoginInfo(Parcel parcel)
    {
        QueryLoginInfo queryinfo = new QueryLoginInfo();
        Boolean ownerName;
        Boolean tmbPassword;
        Integer cityCode;
        Boolean tmbAccount;
        // Each Boolean is a marker int followed by 1 for true or 0 for false, so false is stored
        // as [1, 0] and null as [-1] with no second int; any negative marker is read as null.
        if(parcel.readInt() < 0)
            ownerName = null;
        else
            ownerName = Boolean.valueOf(parcel.readInt() == 1);
        queryinfo.ownerName = ownerName;
        // cityCode uses the same marker, but the second int is the value itself.
        if(parcel.readInt() < 0)
            cityCode = null;
        else
            cityCode = Integer.valueOf(parcel.readInt());
        queryinfo.cityCode = cityCode;
        // hint sits between cityCode and tmbPassword because the writer puts it there; strings
        // need no marker since a Parcel string records null itself.
        queryinfo.hint = parcel.readString();
        if(parcel.readInt() < 0)
            tmbPassword = null;
        else
            tmbPassword = Boolean.valueOf(parcel.readInt() == 1);
        queryinfo.tmbPassword = tmbPassword;
        if(parcel.readInt() < 0)
            tmbAccount = null;
        else
            tmbAccount = Boolean.valueOf(parcel.readInt() == 1);
        queryinfo.tmbAccount = tmbAccount;
        queryinfo.url = parcel.readString();
        return queryinfo;
    }

    private QueryParams readQueryParams(Parcel parcel)
    {
        QueryLoginInfo loginInfo;
        int extraSize;
        ArrayList<QueryExtraParams> extra;
        QueryParams queryparams = new QueryParams();
        Integer esn;
        ArrayList<String> prefix;
        int prefixSize;
        Integer vin;
        // Fields are read in the writer's order: esn, prefix, loginInfo, extra, vin, vehicleType,
        // initialsSupported; reading one out of place shifts every later read.
        if(parcel.readInt() < 0)
            esn = null;
        else
            esn = Integer.valueOf(parcel.readInt());
        queryparams.esn = esn;
        // A negative size means a null list, while 0 gives an empty list, so null and empty stay
        // distinct; for example [2, "A", "B"] becomes a two-element list.
        prefixSize = parcel.readInt();
        if(prefixSize < 0)
        {
            prefix = null;
        } else
        {
            prefix = new ArrayList<String>();
            for(int index = 0; index < prefixSize; index++)
                prefix.add(parcel.readString());

        }
        queryparams.prefix = prefix;
        // Nested objects compare the marker with -1 exactly, while boxed numbers treat any
        // negative as null; the writers emit only -1 or 1, so both checks agree.
        if(parcel.readInt() == -1)
            loginInfo = null;
        else
            loginInfo = readQueryLoginInfo(parcel);
        queryparams.loginInfo = loginInfo;
        extraSize = parcel.readInt();
        if(extraSize < 0)
        {
            extra = null;
        } else
        {
            extra = new ArrayList<QueryExtraParams>();
            for(int index = 0; index < extraSize; index++)
            {
                QueryExtraParams queryextraparams;
                // Each element has its own marker, so the list may hold null entries; a list with
                // one null entry is stored as [1, -1].
                if(parcel.readInt() == -1)
                    queryextraparams = null;
                else
                    queryextraparams = readQueryExtraParams(parcel);
                extra.add(queryextraparams);
            }

        }
        queryparams.extra = extra;
        if(parcel.readInt() < 0)
            vin = null;
        else
            vin = Integer.valueOf(parcel.readInt());
        queryparams.vin = vin;
        ArrayList<Integer> vehicleType;
        int vehicleTypeSize = parcel.readInt();
        if(vehicleTypeSize < 0)
        {
            vehicleType = null;
        } else
        {
            vehicleType = new ArrayList<Integer>();
            for(int index = 0; index < vehicleTypeSize; index++)
            {
                Integer type;
                // Example: vehicleType [3, null] is read from [2, 1, 3, -1].
                if(parcel.readInt() < 0)
                    type = null;
                else
                    type = Integer.valueOf(parcel.readInt());
                vehicleType.add(type);
            }

        }
        queryparams.vehicleType = vehicleType;
        ArrayList<String> initialsSupported;
        int initialsSize = parcel.readInt();
        if(initialsSize < 0)
        {
            initialsSupported = null;
        } else
        {
            initialsSupported = new ArrayList<String>();
            for(int index = 0; index < initialsSize; index++)
                initialsSupported.add(parcel.readString());

        }
        queryparams.initialsSupported = initialsSupported;
        return queryparams;
    }

    private void writeQueryExtraParams(QueryExtraParams queryextraparams, Parcel parcel, int i)
    {
        parcel.writeString(queryextraparams.name);
        parcel.writeString(queryextraparams.title);
        parcel.writeString(queryextraparams.placeHolder);
    }

    private void writeQueryLoginInfo(QueryLoginInfo queryinfo, Parcel parcel, int i)
    {
        // j is the constant 1, used both as the non-null marker and as the encoding of true.
        int j = 1;
        if(queryinfo.ownerName == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(j);
            int ownerNameValue;
            if(queryinfo.ownerName.booleanValue())
                ownerNameValue = j;
            else
                ownerNameValue = 0;
            parcel.writeInt(ownerNameValue);
        }
        if(queryinfo.cityCode == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(j);
            parcel.writeInt(queryinfo.cityCode.intValue());
        }
        parcel.writeString(queryinfo.hint);
        if(queryinfo.tmbPassword == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(j);
            int tmbPasswordValue;
            if(queryinfo.tmbPassword.booleanValue())
                tmbPasswordValue = j;
            else
                tmbPasswordValue = 0;
            parcel.writeInt(tmbPasswordValue);
        }
        if(queryinfo.tmbAccount == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(j);
            int tmbAccountValue;
            if(queryinfo.tmbAccount.booleanValue())
                tmbAccountValue = j;
            else
                tmbAccountValue = 0;
            parcel.writeInt(tmbAccountValue);
        }
        parcel.writeString(queryinfo.url);
    }

    private void writeQueryParams(QueryParams queryparams, Parcel parcel, int i)
    {
        // Each nullable number is written as a 1 marker then its value, or -1 alone; esn = 7
        // becomes [1, 7].
        if(queryparams.esn == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(0x1);
            parcel.writeInt(queryparams.esn.intValue());
        }
        if(queryparams.prefix == null)
        {
            parcel.writeInt(-1);
        } else
        {
            // The size doubles as the non-null marker, so an empty list writes just [0] and no
            // strings.
            parcel.writeInt(queryparams.prefix.size());
            String prefix;
            for(Iterator<String> iterator = queryparams.prefix.iterator(); iterator.hasNext(); parcel.writeString(prefix))
                prefix = iterator.next();

        }
        if(queryparams.loginInfo == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(0x1);
            writeQueryLoginInfo(queryparams.loginInfo, parcel, i);
        }
        if(queryparams.extra == null)
        {
            parcel.writeInt(-1);
        } else
        {
            // Each element gets its own -1 or 1 marker before its three strings, matching the
            // per-element check in readQueryParams.
            parcel.writeInt(queryparams.extra.size());
            for(Iterator<QueryExtraParams> iterator = queryparams.extra.iterator(); iterator.hasNext();)
            {
                QueryExtraParams extraParams = iterator.next();
                if(extraParams == null)
                {
                    parcel.writeInt(-1);
                } else
                {
                    parcel.writeInt(0x1);
                    writeQueryExtraParams(extraParams, parcel, i);
                }
            }

        }
        if(queryparams.vin == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(0x1);
            parcel.writeInt(queryparams.vin.intValue());
        }
        if(queryparams.vehicleType == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(queryparams.vehicleType.size());
            for(Iterator<Integer> iterator = queryparams.vehicleType.iterator(); iterator.hasNext();)
            {
                Integer type = iterator.next();
                if(type == null)
                {
                    parcel.writeInt(-1);
                } else
                {
                    parcel.writeInt(0x1);
                    parcel.writeInt(type.intValue());
                }
            }

        }
        // initialsSupported is the last field written and must stay last in readQueryParams too.
        if(queryparams.initialsSupported == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(queryparams.initialsSupported.size());
            String initial;
            for(Iterator<String> iterator = queryparams.initialsSupported.iterator(); iterator.hasNext(); parcel.writeString(initial))
                initial = iterator.next();

        }
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the wrapped object, which is null if null was wrapped or a -1 marker was read.
     */
    public QueryParams getParcel()
    {
        return queryParams;
    }

    /**
     * Writes 1 and then the whole object, or -1 alone when nothing is wrapped; the Parcel
     * constructor checks this marker first.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        if(queryParams == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(0x1);
            writeQueryParams(queryParams, parcel, i);
        }
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final class Creator$$42
        implements Parcelable.Creator<QueryParams$$Parcelable>
    {

        public QueryParams$$Parcelable createFromParcel(Parcel parcel)
        {
            return new QueryParams$$Parcelable(parcel);
        }

        public QueryParams$$Parcelable[] newArray(int i)
        {
            return new QueryParams$$Parcelable[i];
        }
    }

}
