/*
 * Shows ten fixed tips from string resources as a bulleted list. One text view per tip is built at
 * runtime and added to a container from the layout, and the back button returns to the previous
 * screen.
 */
package com.melvotro.bodyyouwantformen;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TipActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout tipsContainer;
	private ImageButton backBtn;
	private TextView headerTitle;

	/**
	 * The order here is the display order. Adding a tip needs only a new entry, because the loop
	 * runs over the array length.
	 */
	private static final int[] TIP_RESOURCE_ID = { R.string.tip1, R.string.tip2,
		R.string.tip3, R.string.tip4, R.string.tip5, R.string.tip6,
		R.string.tip7, R.string.tip8, R.string.tip9, R.string.tip10 };	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tip);
		tipsContainer = (LinearLayout) this.findViewById(R.id.tips_container);
		backBtn = (ImageButton) this.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		
		headerTitle = (TextView) this.findViewById(R.id.bar_title);
		headerTitle.setText("TIPS");
		
		//create a textview for each tip
		int whiteColor = this.getResources().getColor(android.R.color.white);
		for(int i = 0; i< TIP_RESOURCE_ID.length; i++){
			TextView textView = new TextView(TipActivity.this);
			textView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			textView.setTextColor(whiteColor);			
			// Each tip becomes a bullet, the tip text and two line breaks, which leave a blank
			// line before the next tip.
			String text = String.format("\u2022 %s\n\n",
					this.getResources().getString(TIP_RESOURCE_ID[i]));			
			textView.setText(text);
			tipsContainer.addView(textView);
		}		
	}

	@Override
	public void onClick(View v) {
		if(v.equals(backBtn)){
			this.onBackPressed();
		}		
	}

}
