// Stand-in for the HTTP job: one GET or form POST.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.*;

public class httpjob {
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	public String _link = "";
	public String _post = null;
	public String _text = "";
	public Object _target = null;

	public String _initialize(BA ba, String name, Object target) {
		_jobname = name;
		_target = target;
		return "";
	}
	public String _download(String link) {
		_link = link;
		httputils2service._submitjob(this);
		return "";
	}
	public String _poststring(String link, String text) {
		_post = text;
		return _download(link);
	}
	public String _getstring() {
		return _text;
	}
}
