package com.cydatro.hci;

/**
 * The XMLMapping class defines how to map XML elements and attributes of a document 
 * to Class definitions in XML external SAX Readers.
 *
 * It takes as input the namespace, local name and attributes of an XML elements 
 * and determines which class to instanciate.
 */
public interface XMLMapping
{

    /**
     * This method takes as input the namespace, local name and attributes
     * of an XML element and determines which class to instanciate.
     *
     * @param nsUri The elements namespace
     * @param tag The elements local name
     * @param atts The elements attributes
     * @return The class to instanciate for the element described by name and atts
     */

    public Class<?> getClass(String nsUri, String tag, XMLAttributes atts);

}
