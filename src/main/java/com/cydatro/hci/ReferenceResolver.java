package com.cydatro.hci;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Maps an id to the handlers waiting for it. One id can have several handlers, and they are called
 * in registration order.
 */
public class ReferenceResolver
{
   // key is an idName
   // value is a Vector<ReferenceHandler>
   private Hashtable<String, Vector<ReferenceHandler>> map;

   public ReferenceResolver(){
      super();
      map = new Hashtable<String, Vector<ReferenceHandler>>();
   }

   /**
    * Register a ReferenceHandler that will be called when the setReference(String ref, String
    * value) will be executed with ref == idName.
    *
    * @param idName can be empty.
    * @param handler the handler to register.
    */
   public void registerHandler(String idName, ReferenceHandler handler){
      // Null or empty ids are never stored, so such references are never resolved.
      if (idName == null || idName.length() <= 0)
         return;
      Vector<ReferenceHandler> handlers = map.get(idName);
      if (handlers == null){
         handlers = new Vector<ReferenceHandler>();
         map.put(idName, handlers);
      }
      handlers.addElement(handler);

   }

   /**
    * Calls the setValue(String value) for all the handlers with the idName given between <ref>
    * tags.
    *
    * @param ref reference to look for.
    * @param value value to be set.
    */
   public void setReference(String ref, String value){
      // An unknown id does nothing. Handlers stay registered after being called, so a repeated
      // call runs them again.
      Vector<ReferenceHandler> handlers = map.get(ref);
      if (handlers != null){
         for (int i=0; i<handlers.size(); i++){
            ReferenceHandler handler = handlers.elementAt(i);
            handler.setValue(value);
         }
      }
   }

}
