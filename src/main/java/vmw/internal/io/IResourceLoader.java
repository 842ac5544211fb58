package vmw.internal.io;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;

/**
 * This interface loads the web app's resources, by names relative
 * to the root of the web application.
 */
public interface IResourceLoader
{
   /**
    * Returns the URL of the named resource, or null if there is none.
    */
   URL  getResource( String resourceName ) throws MalformedURLException;

   /**
    * Returns a stream over the named resource's content, or null if
    * there is none.
    */
   InputStream  getResourceAsStream( String resourceName );

   /**
    * Returns the paths of the entries directly below the given path,
    * or null if there are none.
    */
   Set  getResourcePaths( String path );

}
