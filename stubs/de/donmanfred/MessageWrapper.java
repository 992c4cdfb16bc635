// Stand-in for the chat library's message.
package de.donmanfred;

import anywheresoftware.b4a.*;

public class MessageWrapper extends AbsObjectWrapper<Object> {
}
