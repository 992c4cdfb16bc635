// Stand-in for the survey library's listener.
package com.pollfish.interfaces;

public interface PollfishSurveyReceivedListener {
	void onPollfishSurveyReceived(boolean shortSurvey, int surveyPrice);
}
