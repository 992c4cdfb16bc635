// Stand-in for a survey listener.
package com.pollfish.interfaces;

public interface PollfishSurveyReceivedListener {
	void onPollfishSurveyReceived(boolean shortSurvey, int surveyPrice);
}
