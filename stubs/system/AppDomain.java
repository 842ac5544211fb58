//  Stand-in for the runtime's AppDomain, which no registry serves: one
// current domain whose setup information and data are kept in memory.
package system;

import java.util.HashMap;
import java.util.Map;

/**
 * The application domain that the code runs in.
 */
public class AppDomain
{
   /**
    * Key of the class loader that loads the application's classes.
    */
   public static final String    GHcntxtLoader = "GHcntxtLoader";

   /**
    * Key of the resource loader that loads the application's files.
    */
   public static final String    GHcrsrcLoader = "GHcrsrcLoader";

   private static final AppDomain   _current = new AppDomain( );

   private final AppDomainSetup        _setup = new AppDomainSetup( );
   private final Map<String, Object>   _data = new HashMap<String, Object>( );

   /**
    * Returns the current domain.
    */
   public static AppDomain get_CurrentDomain( )
   {
      return _current;
   }

   /**
    * Returns the domain's setup information.
    */
   public AppDomainSetup get_SetupInformation( )
   {
      return _setup;
   }

   /**
    * Stores a value under the given name.
    */
   public synchronized void SetData( String name, Object data )
   {
      _data.put( name, data );
   }

   /**
    * Returns the value stored under the given name, or null.
    */
   public synchronized Object GetData( String name )
   {
      // A null name is accepted here. .NET's AppDomain throws ArgumentNullException for it.
      return _data.get( name );
   }

}  //  end class AppDomain
