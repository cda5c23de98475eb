/*
 * Hosts a single CommonPointFragment in the common_point_fragment container and hands it the
 * launching intent's extras as its arguments.
 */
package com.yy.mobile.ui.profile.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.yy.mobile.ui.BaseActivity;
import com.yy.union.builtin.R;

public class CommonPointActivity extends BaseActivity {
	public static final String UID_KEY = "uid";
	public static final String OBJECT_UID_KEY = "objectUid";
	public Fragment currentFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_point);
	}

	@Override
	public void onResume() {
		super.onResume();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

		// The fragment is created and added only on the first resume. Later resumes just show the
		// existing instance, so coming back to the activity does not stack duplicates.
		if (currentFragment == null) {
			currentFragment = new CommonPointFragment();
			Intent intent = getIntent();
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				if (currentFragment != null) {
					currentFragment.setArguments(bundle);
				}
			}
			fragmentTransaction.add(R.id.common_point_fragment, currentFragment);
		}
		fragmentTransaction.show(currentFragment);
		// The commit goes through even if the activity state was already saved, at the cost of the
		// transaction being lost if that state is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}
}
