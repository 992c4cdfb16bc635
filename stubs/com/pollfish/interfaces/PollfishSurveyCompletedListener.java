// Stand-in for the survey library's listener.
package com.pollfish.interfaces;

public interface PollfishSurveyCompletedListener {
	void onPollfishSurveyCompleted(boolean shortSurvey, int surveyPrice);
}
