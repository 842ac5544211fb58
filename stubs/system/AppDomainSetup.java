//  Stand-in for the runtime's AppDomainSetup, which no registry serves.
package system;

/**
 * The setup information of an app domain.
 */
public class AppDomainSetup
{
   private String   _applicationName;
   private String   _configurationFile;

   /**
    * Returns the application's name.
    */
   public String get_ApplicationName( )
   {
      return _applicationName;
   }

   /**
    * Sets the application's name.
    */
   public void set_ApplicationName( String name )
   {
      _applicationName = name;
   }

   /**
    * Returns the path of the configuration file.
    */
   public String get_ConfigurationFile( )
   {
      return _configurationFile;
   }

   /**
    * Sets the path of the configuration file.
    */
   public void set_ConfigurationFile( String file )
   {
      _configurationFile = file;
   }

}  //  end class AppDomainSetup
