/*
 * A SAX EntityResolver that refuses every external entity. resolveEntity never returns an
 * InputSource and always throws a SAXException subclass carrying both identifiers, so a parser
 * given INSTANCE fails at the first external entity instead of loading it.
 */
package com.cydatro.hci;

import com.cydatro.util.Utilities;

import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class is used to forbid external entities resolution.
 */
public class EntityUnresolver implements EntityResolver
{

   @Override
   public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException
   {
      throw new ForbiddenEntityResolutionException(publicId, systemId);
   }

   /**
    * Holds no state, so one shared instance can serve every parser.
    */
   public static final EntityUnresolver INSTANCE = new EntityUnresolver();

   /**
    * Exception thrown when an external entity needs to be resolved.
    */
   public static final class ForbiddenEntityResolutionException extends SAXException
   {
      /**
       * Kept so a caller catching this exception can tell which entity was refused.
       */
      private final String publicId;
      private final String systemId;

      public ForbiddenEntityResolutionException(String publicId, String systemId)
      {
         super(
               Utilities.toString("Unsupported entity resolution publicId='", publicId, " and serviceId='", systemId, "'"));
         this.publicId = publicId;
         this.systemId = systemId;
      }

      /**
       * @return the publicId
       */
      public String getPublicId()
      {
         return publicId;
      }

      /**
       * @return the systemId
       */
      public String getSystemId()
      {
         return systemId;
      }
   }
}
