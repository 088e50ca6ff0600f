/*
 * Callback contract with a single method that receives an Event.
 */
package listeners;

import events.Event;

public interface EventListener {
  void onEvent(Event event);
}
