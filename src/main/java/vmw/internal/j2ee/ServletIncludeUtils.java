package vmw.internal.j2ee;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import vmw.j2ee.J2EEUtils;

/**
 * This implements a workaround to invoke a servlet passing some additional
 * parameters.  We use shared attributes on the request object to pass
 * the additional parameters but would probably want to redesign to pass
 * some of these values via a bean (create fresh one each time) -- this
 * would allow us to handle the include call to multiple different servlets
 * simultaneously without a chance of an overwrite.
 */
public class ServletIncludeUtils
{
   /**
    * This path is resolved against the context root, and the servlet at it reads the four
    * attributes below through the static getters.
    */
   private static final String   SERVLET_INCLUDE_HELPER_PATH = "/servletincludehelper";
   private static final String   ASPPAGE_ATTRIBUTE_NAME = "vmw.servlet.include.asppage";
   private static final String   SERVLET_PATH_ATTRIBUTE_NAME = "vmw.servlet.include.servlet.path";
   private static final String   SERVLET_PARAMS_ATTRIBUTE_NAME = "vmw.servlet.include.servlet.params";
   private static final String   TEXT_WRITER_ATTRIBUTE_NAME = "vmw.servlet.include.text.writer";


   /**
    * Invoke a servlet such that the text writer needs to buffer up the
    * render and reconstruct with the ASP page latest.
    * 
    * @param servletPath   servlet to be invoked
    * @param textwr   text writer
    * @param aspPage   ASP page to render content
    * @param params   parameters
    * @throws IOException 
    * @throws ServletException 
    */
   public static void  includeServlet( String servletPath,
                                       Object textwr,
                                       Object aspPage,
                                       Object[] params ) throws IOException, ServletException
   {
      //   a real implementation would create a new bean instead of
      // attributes?
      ServletContext servletContext = J2EEUtils.getHttpServlet().getServletContext();
      // The include is dispatched to the helper, not to servletPath, which travels only as a
      // request attribute.
      RequestDispatcher rd = servletContext.getRequestDispatcher( SERVLET_INCLUDE_HELPER_PATH );
      ServletResponse  resp = J2EEUtils.getHttpServletResponse();
      ServletRequest   req = J2EEUtils.getHttpServletRequest();
      
      // The previous values are kept so that a nested include, which overwrites the same four
      // attributes, leaves the outer call's values in place afterwards.
      Object   oldServletPath = setAttribute(req, SERVLET_PATH_ATTRIBUTE_NAME, servletPath );
      Object   oldAspPage = setAttribute(req, ASPPAGE_ATTRIBUTE_NAME, aspPage );
      Object   oldParams = setAttribute(req, SERVLET_PARAMS_ATTRIBUTE_NAME, params );
      Object   oldTextWriter = setAttribute(req, TEXT_WRITER_ATTRIBUTE_NAME, textwr );
      
      rd.include( req, resp );

      // A null old value removes the attribute, because the servlet API treats setAttribute with
      // null like removeAttribute.
      req.setAttribute( SERVLET_PATH_ATTRIBUTE_NAME, oldServletPath );
      req.setAttribute( ASPPAGE_ATTRIBUTE_NAME, oldAspPage );
      req.setAttribute( SERVLET_PARAMS_ATTRIBUTE_NAME, oldParams );
      req.setAttribute( TEXT_WRITER_ATTRIBUTE_NAME, oldTextWriter );
   }

   /**
    * This static interface is intended to be used by "wrapper" servlets
    * to determine the servlet that it should be acting on behalf of.
    * 
    * @return the path of the servlet being included
    */
   public static String getServletPath( ServletRequest req )
   {
      return (String)(req.getAttribute( SERVLET_PATH_ATTRIBUTE_NAME ));

   }  //  end getServletPath( )
   
   /**
    * This static interface is intended to be used by "wrapper" servlets
    * to determine the ASP page that it is servicing.
    * 
    * @return the ASP page passed to the include call
    */
   public static Object getAspPage( ServletRequest req )
   {
      return req.getAttribute( ASPPAGE_ATTRIBUTE_NAME );

   }  //  end getAspPage( )

   /**
    * This returns null when called outside includeServlet or when null params were passed.
    */
   public static Object[] getServletParams( ServletRequest req )
   {
      return (Object[])(req.getAttribute( SERVLET_PARAMS_ATTRIBUTE_NAME ));

   }  //  end getServletParams( )

   /**
    * This holds the object passed as textwr, or null outside an include.
    */
   public static Object getTextWriter( ServletRequest req )
   {
      return req.getAttribute( TEXT_WRITER_ATTRIBUTE_NAME );

   }  //  end getTextWriter( )

   /**
    * This returns the value it replaced, or null if the attribute was unset, so the caller can
    * restore it afterwards.
    */
   private static Object setAttribute( ServletRequest req, String attrname, Object newval )
   {
      Object   oldval = req.getAttribute( attrname );
      req.setAttribute( attrname, newval );
      
      return oldval;
   }
}  //   end class ServletIncludeUtils
