/*
 * Shows the nutrition tips page by reading an HTML file from the app assets, turning it into
 * styled text and placing it in a text view that scrolls. While the HTML is parsed, the activity
 * also serves as the image loader, so each img tag is resolved through getDrawable. The back
 * button returns to the previous screen.
 */
package com.melvotro.bodyyouwantformen;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.InputStream;
import java.io.StringWriter;

import org.apache.commons.io.IOUtils;

public class NutritionActivity extends BaseActivity implements Html.ImageGetter,
									View.OnClickListener{

	private TextView nutritionContent;
	private ImageButton backBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nutrition);
		nutritionContent = (TextView) this.findViewById(R.id.nutrition_content);
		// With the line limit lifted and a scrolling movement method set, the text view scrolls
		// the whole page by itself, with no surrounding scroll view.
		nutritionContent.setMaxLines(Integer.MAX_VALUE);
		nutritionContent.setMovementMethod(new ScrollingMovementMethod());
		backBtn = (ImageButton) this.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		try {
			InputStream is = this.getResources().getAssets()
					.open("nutritiontips.html");
			StringWriter writer = new StringWriter();
			IOUtils.copy(is, writer);	
			is.close();
			// Passing this as the image getter makes fromHtml call getDrawable once for each img
			// source. The null tag handler leaves unknown tags to the default handling.
			Spanned sp = Html
					.fromHtml(writer.toString(), this, null);
			nutritionContent.setText(sp);
						
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public Drawable getDrawable(String source) {
		int id = 0;
		if (source.equals("food.png")) {
			id = R.drawable.food;
		}

		LevelListDrawable d = new LevelListDrawable();
		Drawable image = this.getResources().getDrawable(id);
		d.addLevel(0, 0, image);
		// Setting the bounds to the image's own size gives the inline image its width and height
		// in the text.
		d.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());

		return d;
	}

	@Override
	public void onClick(View v) {
		if(v.equals(backBtn)){
			this.onBackPressed();			
		}		
	}
}
