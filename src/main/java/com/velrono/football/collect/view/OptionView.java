/*
 * A LinearLayout that inflates view_option into itself and shows one option, a sort label next to
 * rich text content. Callers fill it with init, then switch its look with setSelect or
 * setSelectNormal. Each of those changes the label's text color, the label's background and the
 * option_lay background together.
 */
package com.velrono.football.collect.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import velrono.com.view.RichText;

import com.velrono.football.R;

public class OptionView extends LinearLayout {

	private TextView sort;
	private RichText content;
	private LinearLayout optionLayout;
	private Activity mContext;

	public OptionView(Activity context) {
		this(context, null);
	}

	public OptionView(Activity context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Passing true attaches the inflated layout as this view's children, which lets the
		// findViewById calls below find the label, content and layout.
		LayoutInflater.from(mContext).inflate(R.layout.view_option, this, true);
		sort = (TextView) findViewById(R.id.optionSort);
		content = (RichText) findViewById(R.id.optionContext);
		optionLayout= (LinearLayout) findViewById(R.id.option_lay);
	}

	public void init(String sortname, String text) {
		sort.setText(sortname);
		content.init(mContext, null);
		content.setRichText(text);
	}

	public void setSelect() {
		sort.setTextColor(getResources().getColor(R.color.white));
		sort.setBackgroundColor(getResources().getColor(R.color.bg_blue));
		optionLayout.setBackgroundResource(R.drawable.option_layout_shape_sekect);
	}
	public void setSelectNormal(){
		sort.setTextColor(getResources().getColor(R.color.black));
		sort.setBackgroundColor(getResources().getColor(R.color.option_text_bg));
		optionLayout.setBackgroundResource(R.drawable.option_layout_shape);
	}

}
