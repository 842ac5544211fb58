package vmw.common;

/**
 * This is the base for the classes that set up the app domain in
 * each environment.
 */
public class AppDomainConfig
{
   /**
    * Stands for the web app's root inside the WAR.  It ends in no
    * separator, so that paths below the root can be appended to it.
    */
   public static final String    WAR_ROOT_SYMBOL = "%WAR_ROOT%";

   /**
    * Constructor for the environment-specific subclasses.
    */
   protected AppDomainConfig( ) { }

}  //  end class AppDomainConfig
