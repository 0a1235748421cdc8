package com.cydatro.util;

/**<p>This interface allows to listen to events recorded using the tracing service. Indeed,
 * if an event listener is defined, {@link com.cydatro.service.tracing.TracingService
 * the tracing service} send record passed to the {@link com.cydatro.service.tracing.TracingService#doTrace(int,String,java.util.Date,String[]) doTrace} methods
 * to the listener.</p>
 * @see com.cydatro.service.tracing.TracingService
 */
public interface IEventListener {

    /**<p>Records an event.</p>
     * @param id the event ID.
     * @param params array of parameters of the event.
     */
    public void trigger(int id, String ... params);

    /**<p>Records an event.</p>
     * @param id the event ID.
     * @param notificationCount the number of notifications that were previously sent for this event.
     * @param params array of parameters of the event.
     */
    public void trigger(int id, long notificationCount, String ... params);

    /**<p>Indicates whether this listener is enabled or not.</p>
     * @return true if enabled, false otherwise.
     */
    public boolean isEnabled();

}
