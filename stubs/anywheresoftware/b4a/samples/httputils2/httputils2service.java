// Stand-in for the HTTP service: real requests off the main thread.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.*;

import java.net.*;
import java.nio.charset.*;

public class httputils2service {
	public static void _submitjob(httpjob job) {
		if (CookieHandler.getDefault() == null)
			CookieHandler.setDefault(new CookieManager());
		new Thread(() -> {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(job._link).openConnection();
				if (job._post != null) {
					c.setDoOutput(true);
					c.getOutputStream().write(job._post.getBytes(StandardCharsets.UTF_8));
				}
				job._success = c.getResponseCode() / 100 == 2;
				if (job._success)
					job._text = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				else
					job._errormessage = c.getResponseMessage();
			} catch (Exception e) {
				job._errormessage = e.toString();
			}
			BA.handler.post(() -> {
				try {
					Common.CallSubNew2(null, job._target, "jobdone", job);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		}).start();
	}
}
