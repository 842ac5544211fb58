package vmw.internal.j2ee;

/**
 * This interface creates two constructs for mapping JSR 168
 * rendering URLs to non-JSR 168 semantics, and vice versa.
 */
public interface IPortletRenderResponse extends IPortletResponse
{
   /**
    * Returns a render URL, an encoded URL to which a subsequent
    * render call will be targeted.
    */
   String  createRenderURL( String path );
   
   /**
    * Returns an action URL, an encoded URL to which a subsequent
    * action call will be targeted.
    */
   String  createActionURL( String path );
   
}
