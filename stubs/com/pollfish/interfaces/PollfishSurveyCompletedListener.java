// Stand-in for a survey listener.
package com.pollfish.interfaces;

public interface PollfishSurveyCompletedListener {
	void onPollfishSurveyCompleted(boolean shortSurvey, int surveyPrice);
}
