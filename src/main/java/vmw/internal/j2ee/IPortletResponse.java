package vmw.internal.j2ee;

/**
 * Marks a response that is rendered within a portlet.
 */
public interface IPortletResponse
{
}
