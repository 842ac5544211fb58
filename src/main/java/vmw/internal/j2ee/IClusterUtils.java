package vmw.internal.j2ee;

/**
 * Tells whether the web app is running in a clustered environment.
 * Each J2EE server gets its own implementation.
 */
public abstract class IClusterUtils
{
   /**
    * Returns true if the web application is operating in a clustered
    * environment.
    */
   public abstract boolean isClusteredEnv( );

}  //  end class IClusterUtils
