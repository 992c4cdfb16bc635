// Stand-in for the survey library: only a test fires its listeners.
package com.pollfish.main;

import android.app.*;
import android.graphics.*;
import android.view.*;
import android.widget.*;

import com.pollfish.interfaces.*;

public class PollFish {
	public static ParamsBuilder params;
	public static TextView survey;

	public static void initWith(Activity activity, ParamsBuilder params) {
		PollFish.params = params;
		if (survey != null && survey.getContext() == activity)
			return;
		survey = new TextView(activity);
		survey.setText("Survey");
		survey.setGravity(Gravity.CENTER);
		survey.setBackgroundColor(Color.rgb(255, 193, 7));
		survey.setVisibility(View.GONE);
		activity.addContentView(survey, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}
	public static void show() {
		survey.setVisibility(View.VISIBLE);
	}
	public static void hide() {
		survey.setVisibility(View.GONE);
	}
	public static class ParamsBuilder {
		public PollfishSurveyReceivedListener surveyReceived;
		public PollfishSurveyCompletedListener surveyCompleted;
		public PollfishUserNotEligibleListener userNotEligible;

		public ParamsBuilder(String apiKey) {
		}
		public ParamsBuilder pollfishSurveyReceivedListener(PollfishSurveyReceivedListener l) {
			surveyReceived = l;
			return this;
		}
		/**
		 * This stub drops the listener, so survey-not-available is never reported; the Pollfish
		 * SDK calls it when no survey is available.
		 */
		public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener l) {
			return this;
		}
		public ParamsBuilder pollfishSurveyCompletedListener(PollfishSurveyCompletedListener l) {
			surveyCompleted = l;
			return this;
		}
		public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener l) {
			userNotEligible = l;
			return this;
		}
		public ParamsBuilder pollfishOpenedListener(PollfishOpenedListener l) {
			return this;
		}
		public ParamsBuilder pollfishClosedListener(PollfishClosedListener l) {
			return this;
		}
		public ParamsBuilder releaseMode(boolean release) {
			return this;
		}
		public ParamsBuilder build() {
			return this;
		}
	}
}
