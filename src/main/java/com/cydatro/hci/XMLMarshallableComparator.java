package com.cydatro.hci;

/**
 * Two models are equal only if their serialized XML text is identical, so any difference in the
 * produced text counts as unequal.
 */
public class XMLMarshallableComparator<T extends XMLMarshallable>
{

   private XMLMarshallableCleaner<T> cleaner;

   public XMLMarshallableComparator(XMLMarshallableCleaner<T> cleaner){
      this.cleaner = cleaner;
   }

   public XMLMarshallableComparator(){}

   /**
    * Check if two models are equals by using the XMLMarshallableCleaner<T> if set.
    * 
    * @param model1
    * @param model2
    * @return true if the two models are equals (alias XML equivalents).
    */
   public boolean areEqual(T model1, T model2){
      // Two nulls are equal; a null never equals a non-null model.
      if (model1 == null){
         if (model2 == null){
            return true;
         }else {
            return false;
         }
      }else if (model2 == null){
         return false;
      }else {
         T source = model1;
         T target = model2;
         // The cleaner returns copies per its contract. Without a cleaner, the models are compared
         // as given.
         if (cleaner != null){
            source = cleaner.clean(model1);
            target = cleaner.clean(model2);
         }
         String sourceXML = XMLUtils.toString(source);
         String targetXML = XMLUtils.toString(target);
         return sourceXML.equals(targetXML);
      }
   }

   /**
    * Some informations are not set if equals to their default one. This class aims at eliminate these values before
    * performing the equals of two objects as toString()
    * 
    * @param <T>
    */
   public static interface XMLMarshallableCleaner<T>
   {
      /**
       * Create a copy of the model by resetting all the values that are not set in the original model.
       * 
       * @param source
       * @return
       */
      public T clean(T source);
   }

}
