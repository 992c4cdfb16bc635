// Stand-in for the runtime's Regex.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.*;

import java.util.regex.*;

public class Regex {
	public static final int CASE_INSENSITIVE = Pattern.CASE_INSENSITIVE;
	public static MatcherWrapper Matcher2(String pattern, int options, String text) {
		MatcherWrapper m = new MatcherWrapper();
		m.setObject(Pattern.compile(pattern, options).matcher(text));
		return m;
	}
	public static class MatcherWrapper extends AbsObjectWrapper<Matcher> {
	}
}
