/*
 * Shows a grid of area choices in a dialog and reports the tapped position to a listener. initView
 * inflates the layout and makes a tap on the root layout close the dialog. setAreaStrings attaches
 * the adapter and the item-click handling. An item click goes through setSelectedPosition, which
 * stores the position, dismisses the dialog, then calls the listener. The private CarAreaAdapter2
 * loads short-to-full name pairs from a JSON asset into a map and highlights the cell whose index
 * equals the dialog's selectedPosition.
 */
package com.sohu.auto.driverhelperlib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.adapter.CarAreaAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车牌区域 弹出框
 */
public class DialogCarArea extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private Context context;

    private GridView carAreaGridView;

    private CarAreaAdapter carAreaAdapter;

    /**
     * Index of the last chosen item; it starts at 0, so before any click the adapter highlights
     * the first cell.
     */
    private int selectedPosition = 0;

    private RelativeLayout parent;

    public DialogCarArea(Context context) {
        super(context);
        initView(context);
    }

    public DialogCarArea(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected DialogCarArea(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        initView(context);
    }

    private void initView(Context context) {

        this.context = context;

        // The layout must contain carAreaGridView and parent, since both are looked up and used
        // right away.
        this.setContentView(R.layout.view_car_area_dialog);

        carAreaGridView = (GridView) findViewById(R.id.carAreaGridView);

        parent = (RelativeLayout) findViewById(R.id.parent);

        // Because this listener sits on the root layout, a tap that reaches it and not a grid item
        // closes the dialog without calling the OK listener.
        parent.setOnClickListener(this);
    }

    private DialogCarAreaOnOkListener dialogCarAreaOnOkListener;

    public void setDialogCarAreaOnOkListener(DialogCarAreaOnOkListener dialogCarAreaOnOkListener) {
        this.dialogCarAreaOnOkListener = dialogCarAreaOnOkListener;
    }

    public interface DialogCarAreaOnOkListener {
        public void onOkListener(int position);
    }

    /**
     * Items cannot be picked until this is called, because item clicks are wired here; the grid
     * shows whatever adapter is passed.
     */
    public void setAreaStrings(CarAreaAdapter carAreaAdapter) {
        carAreaGridView.setAdapter(carAreaAdapter);

        carAreaGridView.setVerticalScrollBarEnabled(false);//设置垂直滚动不可见
        carAreaGridView.setSmoothScrollbarEnabled(false);
        carAreaGridView.setAdapter(carAreaAdapter);
        carAreaGridView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setSelectedPosition(position);


    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.parent) {
            dismiss();
        }
    }

    /**
     * This method is public, so calling it from code also dismisses the dialog and fires the
     * listener. The listener runs after dismiss, with the stored position.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        dismiss();

        if (dialogCarAreaOnOkListener != null) {
            dialogCarAreaOnOkListener.onOkListener(selectedPosition);
        }
    }

    /**
     * Holds one grid cell's views so getView can reuse an inflated cell without repeating the
     * findViewById calls.
     */
    public class HolderView {
        public TextView carAreaTextView;
        public TextView fullNameCarAreaTextView;
        public RelativeLayout outRl;
    }

    private class CarAreaAdapter2 extends BaseAdapter {

        private Context mContext;
        private List<String> mCarAreaStrings;
        /**
         * Maps each short area name to its full name and is filled once in the constructor; if a
         * shortName appears twice in the file, the later full name is kept.
         */
        private HashMap<String, String> mCarNumCarAreaHashMap = new HashMap<String, String>();

        public CarAreaAdapter2(Context context, List<String> carAreString) {

            this.mContext = context;
            this.mCarAreaStrings = carAreString;

            initCarNumArea();

        }

        private void initCarNumArea() {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Reads the whole asset into memory in 1024-byte chunks before parsing, since
                // JSONObject needs the full text.
                InputStream inputStream = mContext.getAssets().open("file/car_num_area.json");
                byte[] bytes = new byte[1024];
                int i = -1;
                while (-1 != (i = inputStream.read(bytes))) {
                    byteArrayOutputStream.write(bytes, 0, i);
                }
                byteArrayOutputStream.flush();
                inputStream.close();
                // Decodes the bytes with the platform default charset.
                String json = byteArrayOutputStream.toString();
                byteArrayOutputStream.close();

                JSONObject jobj = new JSONObject(json);
                // Expects a top-level object whose car_num_area array holds objects with shortName
                // and fullName strings. A missing key throws JSONException and stops the loop,
                // leaving the earlier entries in the map.
                JSONArray jsonArray = jobj.getJSONArray("car_num_area");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    String shortName = jsonObject.getString("shortName");
                    String fullName = jsonObject.getString("fullName");
                    mCarNumCarAreaHashMap.put(shortName, fullName);
                }

            } catch (JSONException e) {
                // On a read or parse error the stack trace is printed and the adapter goes on with
                // whatever the map holds, which may be nothing.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getCount() {

            // A null list is treated as empty.
            return mCarAreaStrings == null ? 0 : mCarAreaStrings.size();
        }

        @Override
        public Object getItem(int position) {

            return mCarAreaStrings == null ? null : mCarAreaStrings.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            HolderView holderView = null;

            if (convertView == null) {
                holderView = new HolderView();

                convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_adapter_car_area, null);

                holderView.carAreaTextView = (TextView) convertView.findViewById(R.id.carAreaTextView);
                holderView.fullNameCarAreaTextView = (TextView) convertView.findViewById(R.id.fullNameCarAreaTextView);
                holderView.outRl = (RelativeLayout) convertView.findViewById(R.id.outRl);

                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }

            // The highlight compares against the outer dialog's selectedPosition. Both branches
            // set the background so that a recycled cell never keeps a stale highlight.
            if (selectedPosition == position) {
                holderView.outRl.setBackgroundResource(R.drawable.list_selector_pressed);
            } else {
                holderView.outRl.setBackgroundResource(R.drawable.item_car_area_xml);
            }


            if (mCarAreaStrings != null) {
                holderView.carAreaTextView.setText(mCarAreaStrings.get(position));
                // A short name with no entry in the map gives a null full-name lookup.
                holderView.fullNameCarAreaTextView.setText(mCarNumCarAreaHashMap.get(mCarAreaStrings.get(position)));
            }



            return convertView;
        }

    }
}
