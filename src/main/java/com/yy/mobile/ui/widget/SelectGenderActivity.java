/*
 * Shows a two-option gender picker, marks the caller's current choice with an arrow and returns
 * the tapped choice. The current value comes from the launching intent's extra and defaults to
 * male when the intent or the extra is missing. Tapping a row sets a result intent holding 0 or 1
 * under resultGenderKey, then finishes. The back button finishes without setting any result.
 */
package com.yy.mobile.ui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.union.builtin.R;

public class SelectGenderActivity extends BaseDarkModeActivity {
	public static final String currentGenderKey = "key_set_current_gender";
	public static final String resultGenderKey = "result_select_gender";
	/**
	 * Passed to setResult as the result code in place of RESULT_OK, so callers must compare the
	 * returned code against 3.
	 */
	public static final int genderResultCode = 3;

	public static final int genderMale = 0;
	public static final int genderFemale = 1;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_gender_select);
		Intent intent = getIntent();
		String title = getString(R.string.str_title_select_gender);
		int currentGender = genderMale;
		if (intent != null) {
			currentGender = intent.getIntExtra(currentGenderKey, currentGender);
		}
		((SimpleTitleBar) findViewById(R.id.title_bar)).setTitlte(title);
		((SimpleTitleBar) findViewById(R.id.title_bar)).setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Any value other than genderMale marks the second row, so an unexpected value such as 5
		// shows the female arrow.
		if(currentGender == genderMale){
			findViewById(R.id.iv_arrow1).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.iv_arrow2).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.male).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra(resultGenderKey, genderMale);
				setResult(genderResultCode,intent);
				finish();
			}
		});
		findViewById(R.id.female).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra(resultGenderKey, genderFemale);
				setResult(genderResultCode,intent);
				finish();
			}
		});
	}
}
