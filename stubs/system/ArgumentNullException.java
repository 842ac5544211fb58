//  Stand-in for the runtime's ArgumentNullException, which no registry serves.
package system;

/**
 * Thrown when null is passed for an argument that needs a value.
 */
public class ArgumentNullException extends RuntimeException
{
   /**
    * @param paramName name of the parameter that was null
    */
   public ArgumentNullException( String paramName )
   {
      super( "Value cannot be null: " + paramName );
   }

}  //  end class ArgumentNullException
