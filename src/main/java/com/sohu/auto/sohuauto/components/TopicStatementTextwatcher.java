/*
 * Character counter for an EditText that, after each edit, writes the count against the limit num
 * into a TextView. Within the limit it shows grey "count/num"; beyond it, red "-excess".
 * beforeTextChanged saves the text so afterTextChanged can pick the branch from it.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class TopicStatementTextwatcher implements TextWatcher{
	private CharSequence temp;// 监听前的文本
	private TextView text;
	private EditText editText;
	private Context mContext; 
	int num=300;//限制字数
	private int selectionStart;
	private int selectionEnd;
	/**
	 * Changing the limit resets the label to "0/num", whatever text is already in the field.
	 */
	public void setNum(int num) {
		this.num = num;
        text.setText("0/" + num);
	}
	public TopicStatementTextwatcher(Context context, TextView view,
                                     EditText editText) {
		super();
		this.text = view;
		this.editText = editText;
		this.mContext = context;
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
		this.temp = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {

        if (temp.length() < num) {
            text.setTextColor(Color.rgb(119, 119, 119));
            text.setText(s.length() + "/" + num);
        } else if (temp.length() > num) {
            text.setTextColor(Color.rgb(253, 116, 93));
            // With num 300 and 305 characters, the label reads "-5".
            text.setText("-" + (s.length() - num));
        } else if (temp.length() == num) {
            text.setTextColor(Color.rgb(119, 119, 119));
            text.setText(s.length() + "/" + num);
        }
	}

	

}
