/*
 * Fans each ISynopsisBuilderListener callback out to a fixed array of listeners, so a single
 * SynopsisBuilder pass can feed several consumers. Each event is forwarded with unchanged
 * arguments to the listeners in array order. If one listener throws, the later ones do not receive
 * that event.
 */
package com.cydatro.util.scan;

/**
 * This class provides a list of ISynopsisBuilderListener items.
 * 
 * @see ISynopsisBuilderListener
 */
public class SynopsisBuilderListenerList implements ISynopsisBuilderListener
{
    /**
     * Holds the array reference given to the constructor, so later changes to that array's
     * elements change who receives events.
     */
    private final ISynopsisBuilderListener[] listeners;

    public SynopsisBuilderListenerList(ISynopsisBuilderListener[] listeners)
    {
        this.listeners = listeners;
    }

    public int getLength()
    {
        // Returns the array length, which counts every slot of the array given to the constructor.
        return this.listeners.length;
    }

    @Override
    public void begin()
    {
        for (ISynopsisBuilderListener listener : this.listeners)
        {
            listener.begin();
        }
    }

    @Override
    public void end()
    {
        for (ISynopsisBuilderListener listener : this.listeners)
        {
            listener.end();
        }
    }

    @Override
    public void onAttribute(String name, boolean isUnique, boolean isMandatory)
    {
        for (ISynopsisBuilderListener listener : this.listeners)
        {
            listener.onAttribute(name, isUnique, isMandatory);
        }
    }

    @Override
    public void onCommand(String name, String[] shortcutNames)
    {
        // The same shortcutNames array instance goes to every listener, so a change made by one
        // listener is seen by the next.
        for (ISynopsisBuilderListener listener : this.listeners)
        {
            listener.onCommand(name, shortcutNames);
        }
    }

    @Override
    public void onConstant(String name, int number, boolean isUnique, boolean isMandatory)
    {
        for (ISynopsisBuilderListener listener : this.listeners)
        {
            listener.onConstant(name, number, isUnique, isMandatory);
        }
    }

    @Override
    public void onProperty(String name, boolean isUnique, boolean isMandatory)
    {
        for (ISynopsisBuilderListener listener : this.listeners)
        {
            listener.onProperty(name, isUnique, isMandatory);
        }
    }

    @Override
    public void onSystemProperty(String name, boolean isUnique, boolean isMandatory)
    {
        for (ISynopsisBuilderListener listener : this.listeners)
        {
            listener.onSystemProperty(name, isUnique, isMandatory);
        }
    }

}
