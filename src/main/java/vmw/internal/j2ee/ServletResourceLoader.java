/*
 * Adapts a servlet context to IResourceLoader: each method throws ArgumentNullException on a null
 * name, prefixes a missing leading "/", then delegates to the matching ServletContext lookup, so
 * relative and rooted names resolve alike.
 */
package vmw.internal.j2ee;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;

import javax.servlet.ServletContext;

import system.ArgumentNullException;

import vmw.internal.io.IResourceLoader;

/**
 * This class implements IResourceLoader for the J2EE runtime.
 * Details on the methods may be read from IResourceLoader
 * documentation.
 */
public class ServletResourceLoader implements IResourceLoader
{
   /**
    * Context whose resources are served; set once by the constructor.
    */
   ServletContext _context;
   
   public ServletResourceLoader( ServletContext context )
   {
      _context = context;
   }

   public URL getResource(String resourceName) throws MalformedURLException
   {
      if ( resourceName == null )
         throw new ArgumentNullException( "resourceName" );

      // Servlet context paths must start with "/", so "img/a.png" becomes "/img/a.png" while
      // "/img/a.png" is passed unchanged.
      if ( !resourceName.startsWith( "/" ) )
         resourceName = "/" + resourceName;
      
      return _context.getResource( resourceName);
   }

   public InputStream getResourceAsStream(String resourceName)
   {
      if ( resourceName == null )
         throw new ArgumentNullException( "resourceName" );

      if ( !resourceName.startsWith( "/" ) )
         resourceName = "/" + resourceName;
      
      return _context.getResourceAsStream( resourceName);
   }

   public Set getResourcePaths(String path)
   {
      if ( path == null )
         throw new ArgumentNullException( "path" );

      if ( !path.startsWith( "/" ) )
         path = "/" + path;
      
      // The set lists the entries directly under the normalized path.
      return _context.getResourcePaths( path);
   }
}
